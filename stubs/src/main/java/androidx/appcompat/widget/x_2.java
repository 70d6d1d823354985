// Stand-in for CameraX's output options builder: a file target only, so the other targets b..f stay null.
package androidx.appcompat.widget;

import java.io.File;

public final class x_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public x_2(File file) {
    }
}
