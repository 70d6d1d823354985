package app.melbedor.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import camera.SaveCallback;
import camera.SaveRequest;

import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;

/**
 * The camera's saved-callback for one capture (see SaveClickListener). Both answers arrive on the
 * save executor's thread and are handled on the main thread. Saved: the loading dialog goes, the
 * camera panel closes, the shown photo is kept in capturedBitmap (put back if the crop is
 * cancelled) and the new photo in editor.cacheFile goes to CropPage the way a gallery pick does.
 * Failed: the loading dialog goes and a toast says so.
 */
public final class EditorPageHolder implements SaveCallback {
    public final EditorPage page;

    public EditorPageHolder(EditorPage editorPage) {
        this.page = editorPage;
    }

    @Override
    public void onImageSaved(SaveRequest request) {
        EditorPage editor = page;
        editor.runOnUiThread(() -> {
            editor.loadingDialog.dismiss();
            editor.isSaving = false;
            // Back closes every open panel; with none open it would ask to discard the edit.
            if (editor.cameraPanel.getVisibility() == View.VISIBLE) {
                editor.getOnBackPressedDispatcher().onBackPressed();
            }
            Bitmap photo = BitmapFactory.decodeFile(editor.cacheFile.getAbsolutePath());
            if (photo == null) {
                Toast.makeText(editor, "This photo is not valid select another", Toast.LENGTH_SHORT).show();
                return;
            }
            EditorPage.capturedBitmap = EditorPage.sourceBitmap;
            EditorPage.returningFromCrop = false;
            // Halved once above 2500 px on either side, as in the gallery path.
            if (photo.getWidth() <= 2500 && photo.getHeight() <= 2500) {
                CropPage.sourceBitmap = photo;
            } else {
                CropPage.sourceBitmap = Bitmap.createScaledBitmap(photo, photo.getWidth() / 2, photo.getHeight() / 2, false);
            }
            editor.imagePickLauncher.launch(new Intent(editor, CropPage.class));
        });
    }

    @Override
    public void onError(Exception error) {
        EditorPage editor = page;
        editor.runOnUiThread(() -> {
            editor.loadingDialog.dismiss();
            editor.isSaving = false;
            Toast.makeText(editor, "Could not take the photo", Toast.LENGTH_SHORT).show();
        });
    }
}
