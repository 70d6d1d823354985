// Stand-in for CameraX's output options: the file a photo is written to (other targets are not supported).
package camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.io.File;
import java.io.OutputStream;

public final class SaveRequest {
    public final File file;

    public SaveRequest(File file, ContentResolver resolver, Uri uri, ContentValues values, OutputStream stream, SaveTarget metadata) {
        this.file = file;
    }
}
