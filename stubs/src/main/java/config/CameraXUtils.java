// Stand-in for CameraX's config helpers: the option key for the target rotation; configs need no checks.
package config;

public final class CameraXUtils {
    public static final Object TARGET_ROTATION_OPTION = "targetRotation";

    public static void validateConfig(Object config) {
    }
}
