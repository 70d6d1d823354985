// Stand-in for CameraX's output metadata type: only named, never used.
package camera;

public final class SaveTarget {
}
