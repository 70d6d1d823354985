// Stand-in for CameraX's image-analysis config: carries nothing the stand-in analysis needs.
package config;

public final class AnalysisConfig {
    public AnalysisConfig(Object options) {
    }
}
