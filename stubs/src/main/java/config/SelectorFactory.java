// Stand-in for CameraX's options bundle factory: the stand-in config is used as it is.
package config;

public final class SelectorFactory {
    public static Object from(Object config) {
        return config;
    }
}
