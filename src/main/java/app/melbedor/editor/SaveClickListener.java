/*
 * Starts saving the editor's picture when the save button is tapped. It drops quick repeat taps,
 * shows a modal progress dialog, prepares a fixed cache path, and hands a save request to the
 * runner on the editor's save executor.
 */
package app.melbedor.editor;

import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.View;

import camera.SaveRequestBuilder;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.EditorPage;

import java.io.File;

import camera.SaveRequest;
import camera.SaveRunner;

public final class SaveClickListener implements View.OnClickListener {

    public final EditorPage editor;
    public final SaveRunner saveRunner;

    public SaveClickListener(EditorPage editor, SaveRunner saveRunner) {
        this.editor = editor;
        this.saveRunner = saveRunner;
    }

    @Override
    public void onClick(View view) {
        EditorPage editor = this.editor;
        // Ignore repeated taps within 500 ms while a save is running.
        if (SystemClock.elapsedRealtime() - editor.lastTapTime < 500 && editor.isSaving) {
            // Both conditions must hold: with the last tap at 10000 ms, a tap at 10300 ms while
            // isSaving is set is skipped, but a tap at 10600 ms goes through even mid-save. A
            // skipped tap does not update lastTapTime.
            return;
        }
        editor.lastTapTime = SystemClock.elapsedRealtime();
        editor.isSaving = true;
        editor.loadingDialog = new ProgressDialog(editor, R.style.DimAlertDialog);
        editor.loadingDialog.setMessage("Please wait...");
        editor.loadingDialog.setCancelable(false);
        editor.loadingDialog.show();
        // cacheFile first names the directory, which is created along with any missing parents,
        // and is then reassigned to photo.jpg inside it, so every save targets the same path.
        editor.cacheFile = new File(editor.getFilesDir(), editor.getString(R.string.app_name) + "/.temp");
        if (!editor.cacheFile.exists()) {
            editor.cacheFile.mkdirs();
        }
        File file = new File(editor.cacheFile, "photo.jpg");
        editor.cacheFile = file;
        SaveRequestBuilder optionsBuilder = new SaveRequestBuilder(file);
        saveRunner.save(new SaveRequest(file, optionsBuilder.contentResolver, optionsBuilder.saveCollection, optionsBuilder.contentValues, optionsBuilder.outputStream, optionsBuilder.metadata), editor.saveExecutor, new EditorPageHolder(editor));
    }
}
