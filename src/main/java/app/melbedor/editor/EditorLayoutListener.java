/*
 * Records the editor container's size on each layout pass until both width and height are
 * non-zero; after that, later layouts leave the stored size untouched.
 */
package app.melbedor.editor;

import android.view.ViewTreeObserver;

import com.mitero.arabdressphoto.page.EditorPage;

public final class EditorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EditorPage editor;

    public EditorLayoutListener(EditorPage editor) {
        this.editor = editor;
    }

    @Override
    public void onGlobalLayout() {
        if (editor.containerWidth == 0 || editor.containerHeight == 0) {
            editor.containerWidth = editor.editorContainer.getWidth();
            editor.containerHeight = editor.editorContainer.getHeight();
        }
    }
}
