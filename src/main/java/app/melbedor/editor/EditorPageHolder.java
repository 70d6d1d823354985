package app.melbedor.editor;

import com.mitero.arabdressphoto.page.EditorPage;

/**
 * Keeps a reference to one EditorPage; it does nothing else.
 */
public final class EditorPageHolder {
    public final EditorPage page;

    public EditorPageHolder(EditorPage editorPage) {
        this.page = editorPage;
    }
}
