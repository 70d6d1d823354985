// Stand-in for CameraX's output options builder: a file target only, so the other targets stay null.
package camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.io.File;
import java.io.OutputStream;

public final class SaveRequestBuilder {
    public ContentResolver contentResolver;
    public Uri saveCollection;
    public ContentValues contentValues;
    public OutputStream outputStream;
    public SaveTarget metadata;

    /**
     * The file is ignored, unlike CameraX, whose builder keeps it.
     */
    public SaveRequestBuilder(File file) {
    }
}
