// Stand-in for CameraX's preview config: carries nothing the stand-in preview needs.
package config;

public final class CameraConfig {
    public CameraConfig(Object options) {
    }
}
