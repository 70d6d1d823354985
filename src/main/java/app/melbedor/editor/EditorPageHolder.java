package app.melbedor.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import camera.SaveCallback;
import camera.SaveRequest;

import com.mitero.arabdressphoto.page.EditorPage;

import result.ActivityResult;

/**
 * The camera's saved-callback for one capture (see SaveClickListener). Both answers arrive on the
 * save executor's thread and are handled on the main thread, as type 1 (saved) or 2 (failed).
 * Saved: the loading dialog goes, the camera panel closes, the shown photo is kept in
 * capturedBitmap (put back if the crop is cancelled) and the new photo in editor.cacheFile goes on
 * as a gallery pick does. Failed: the loading dialog goes and a toast says so.
 */
public final class EditorPageHolder implements SaveCallback, Runnable {
    public final EditorPage page;
    public int type;

    public EditorPageHolder(EditorPage editorPage) {
        this.page = editorPage;
    }

    public EditorPageHolder(EditorPage editorPage, int type) {
        this.page = editorPage;
        this.type = type;
    }

    @Override
    public void onImageSaved(SaveRequest request) {
        page.runOnUiThread(new EditorPageHolder(page, 1));
    }

    @Override
    public void onError(Exception error) {
        page.runOnUiThread(new EditorPageHolder(page, 2));
    }

    @Override
    public void run() {
        EditorPage editor = page;
        editor.loadingDialog.dismiss();
        editor.isSaving = false;
        switch (type) {
            case 1:
                // Back closes every open panel; with none open it would ask to discard the edit.
                if (editor.cameraPanel.getVisibility() == View.VISIBLE) {
                    editor.getOnBackPressedDispatcher().onBackPressed();
                }
                EditorPage.capturedBitmap = EditorPage.sourceBitmap;
                new EditorResultCallback(editor, 2).onResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(editor.cacheFile))));
                return;
            case 2:
                Toast.makeText(editor, "Could not take the photo", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
