/*
 * One class serves both halves of the save. Type 6 does the file work and builds a type 7 instance
 * that carries the saved file. That instance is posted to the handler to close the dialog and open
 * the viewer. Any other type does nothing.
 */
package saving;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;

import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.FullViewPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Type 6 saves the editor's picture: it writes EditorPage.resultBitmap as &lt;time&gt;.png into
 * appDir and scans it, then type 7 on the handler closes the progress dialog and opens
 * FullViewPage on the saved file. A failed write only closes the dialog.
 */
public final class SaveTask implements Runnable {
    public final EditorPage editor;
    public final int type;
    public final Handler handler;
    /**
     * Set only on the type 7 instance, and only after a successful compress; null means there is
     * nothing to show.
     */
    public File saved;

    public SaveTask(EditorPage editor, int type, Handler handler) {
        this.editor = editor;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (type) {
            case 6:
                // Millisecond timestamps give different names to saves made at different times.
                File file = new File(editor.appDir, System.currentTimeMillis() + ".png");
                SaveTask done = new SaveTask(editor, 7, handler);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // compress returns false when it cannot encode. The file may then exist, but
                    // it is not reported.
                    if (editor.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        done.saved = file;
                    }
                } catch (IOException e) {
                    // Not saved: type 7 only closes the dialog.
                }
                if (done.saved != null) {
                    // The scan makes the new PNG visible to media apps; the editor serves as the
                    // Context.
                    MediaScannerConnection.scanFile(editor, new String[]{file.getAbsolutePath()}, null, null);
                }
                // Posted on every path, so the progress dialog is always dismissed.
                handler.post(done);
                return;
            case 7:
                editor.progressDialog.dismiss();
                if (saved != null) {
                    Intent intent = new Intent(editor, FullViewPage.class);
                    intent.putExtra("path", saved.getAbsolutePath());
                    intent.putExtra("isFromEditor", true);
                    editor.startActivity(intent);
                }
                return;
        }
    }
}
