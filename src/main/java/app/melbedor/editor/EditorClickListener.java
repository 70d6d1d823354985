/*
 * Click handler for editor buttons, chosen by mode. Mode 0 mirrors the shared photo left to right,
 * and any other mode switches between the two camera lenses when the flip button is tapped.
 */
package app.melbedor.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.mitero.arabdressphoto.page.EditorPage;

public final class EditorClickListener implements View.OnClickListener {

    public final int mode;
    public final EditorPage editor;

    public EditorClickListener(EditorPage editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                EditorPage editor = this.editor;
                // Mirror the current photo horizontally.
                Bitmap source = EditorPage.sourceBitmap;
                Matrix matrix = new Matrix();
                // A scale of -1 on x mirrors the image, and createBitmap shifts the result back
                // into view, so a pixel at x lands at width-1-x and the size is unchanged.
                matrix.preScale(-1.0f, 1.0f);
                EditorPage.sourceBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
                editor.drawingView.setBitmap(EditorPage.sourceBitmap);
                return;
            default:
                if (view == this.editor.flipButton) {
                    // Lens 0 becomes 1 and any other value becomes 0, then the camera is reopened
                    // so the new lens takes effect.
                    this.editor.lensFacing = this.editor.lensFacing == 0 ? 1 : 0;
                    this.editor.openCamera();
                    return;
                }
                return;
        }
    }
}
