package saving;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.Toast;

import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.FullViewPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Type 6 saves the editor's picture: it writes EditorPage.resultBitmap as &lt;time&gt;.png into
 * appDir and scans it, then on the handler closes the progress dialog and opens FullViewPage on
 * the file. A failed write only closes the dialog and says so.
 */
public final class SaveTask implements Runnable {
    public final EditorPage editor;
    public final int type;
    public final Handler handler;

    public SaveTask(EditorPage editor, int type, Handler handler) {
        this.editor = editor;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (type) {
            case 6:
                File file = new File(editor.appDir, System.currentTimeMillis() + ".png");
                boolean saved;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    saved = editor.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    saved = false;
                }
                if (saved) {
                    MediaScannerConnection.scanFile(editor, new String[]{file.getAbsolutePath()}, null, null);
                }
                boolean ok = saved;
                handler.post(() -> {
                    editor.progressDialog.dismiss();
                    if (!ok) {
                        Toast.makeText(editor, "Could not save the picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(editor, FullViewPage.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    intent.putExtra("isFromEditor", true);
                    editor.startActivity(intent);
                });
                return;
        }
    }
}
