/*
 * Pairs an action type with an optional target object. For the camera selector, requireLensFacing
 * collects lens facing values in filters. Because filters is a LinkedHashSet, it keeps insertion
 * order and drops duplicates. For text stickers, run reopens the editor's text dialog prefilled
 * with the sticker's current text, and its close and add buttons share one listener.
 */
package base;

import android.app.Dialog;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.EditorPage;

import java.util.LinkedHashSet;

import app.melbedor.editor.TextStickerClickListener;
import textsticker.TextStickerView;

/**
 * Type 9 builds the camera selector: requireLensFacing adds the wanted lens to filters. Type 28 is
 * the double-tap action of a text sticker in the editor given as target (see run).
 */
public final class ActionHolder {
    public final int type;
    public final Object target;
    public final LinkedHashSet filters = new LinkedHashSet();

    /**
     * Leaves target null, so run, which casts target to EditorPage and uses it, needs the
     * two-argument constructor.
     */
    public ActionHolder(int type) {
        this(type, null);
    }

    public ActionHolder(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public void requireLensFacing(int lensFacing) {
        filters.add(lensFacing);
    }

    /** Makes the sticker the editor's current text sticker and opens the text dialog to change its text. */
    public void run(TextStickerView sticker) {
        EditorPage editor = (EditorPage) target;
        EditorPage.textSticker = sticker;
        // The static EditorPage.textSticker now points at this sticker, and the font list is
        // redrawn after the change.
        editor.fontAdapter.notifyDataSetChanged();
        Dialog dialog = new Dialog(editor);
        dialog.setContentView(R.layout.dialog_add_text);
        ((TextView) dialog.findViewById(R.id.txtTitleText)).setText("Edit Text");
        EditText edtText = dialog.findViewById(R.id.edtSticker);
        edtText.setText(sticker.textField.getText());
        edtText.requestFocus();
        // The text field already has focus, so the soft keyboard is asked to open with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // One listener of type 1 serves both buttons, and it also receives the dialog and the text
        // field.
        TextStickerClickListener listener = new TextStickerClickListener(editor, dialog, edtText, 1);
        dialog.findViewById(R.id.imgCloseTextSticker).setOnClickListener(listener);
        dialog.findViewById(R.id.imgAdd).setOnClickListener(listener);
        dialog.show();
    }
}
