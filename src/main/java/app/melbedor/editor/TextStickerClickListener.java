/*
 * Handles the two buttons of the text-sticker dialog: close hides the soft keyboard and dismisses
 * the dialog, and add checks the input and applies it. In mode 0, add creates a new
 * TextStickerView, places it in the editor container, records a default style entry and opens the
 * text panel. In any other mode, add replaces the text of the sticker held in
 * EditorPage.textSticker. Empty input keeps the dialog open with an error, and clicks on other
 * view ids are ignored.
 */
package app.melbedor.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.EditorPage;

import base.ActionHolder;
import textsticker.TextStickerView;

import java.util.HashMap;

public final class TextStickerClickListener implements View.OnClickListener {

    /**
     * 0 creates a sticker; every other value edits EditorPage.textSticker, which must already be
     * non-null.
     */
    public final int mode;
    public final EditorPage editor;
    public final Dialog dialog;
    public final EditText textInput;

    public TextStickerClickListener(EditorPage editor, Dialog dialog, EditText textInput, int mode) {
        this.mode = mode;
        this.editor = editor;
        this.dialog = dialog;
        this.textInput = textInput;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                EditorPage editor = this.editor;
                int clickedId = view.getId();
                if (clickedId == R.id.imgCloseTextSticker) {
                    View focusedView = editor.getCurrentFocus();
                    // getCurrentFocus is null when nothing has focus, and hideSoftInputFromWindow
                    // needs a window token, so the keyboard is hidden only when a focused view
                    // exists.
                    if (focusedView != null) {
                        ((InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                    dialog.dismiss();
                    return;
                } else {
                    if (clickedId == R.id.imgAdd) {
                        // isEmpty treats null and zero-length text alike; text made only of spaces
                        // still passes.
                        if (TextUtils.isEmpty(textInput.getText())) {
                            textInput.setError("Please enter text");
                            textInput.requestFocus();
                            return;
                        }
                        // The new sticker replaces the static textSticker reference, so later
                        // edits in the other mode apply to the newest sticker.
                        EditorPage.textSticker = new TextStickerView(editor, new ActionHolder(28, editor));
                        EditorPage.textSticker.setText(textInput.getText().toString());
                        // The sticker starts with the first font file and colour #000080;
                        // fontFiles must hold at least one entry or get(0) throws.
                        EditorPage.textSticker.setTypeface(Typeface.createFromFile((String) editor.fontFiles.get(0)));
                        EditorPage.textSticker.setColorText(Color.parseColor("#000080"));
                        // The id equals the index the sticker's style entry gets in textStyles,
                        // because that entry is added just below.
                        EditorPage.textSticker.setId(editor.textStyles.size());
                        editor.editorContainer.addView(EditorPage.textSticker);
                        // The params are read after addView, once the sticker is attached to the
                        // FrameLayout container. With a fixed width, a 1080 px screen and a 600 px
                        // sticker give a left margin of 240.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) EditorPage.textSticker.getLayoutParams();
                        // Center the new sticker horizontally.
                        layoutParams.leftMargin = (editor.screenWidth - layoutParams.width) / 2;
                        HashMap map = new HashMap();
                        map.put("font", 0);
                        map.put("color", 0);
                        // The style map starts at font 0 and colour 0 and sits at the index used
                        // as the sticker's id, so ids and textStyles entries stay in step only
                        // while entries are appended.
                        editor.textStyles.add(map);
                        // The picker and font list are reset to match the new sticker's defaults.
                        editor.textColorPicker.setColor(Color.parseColor("#000080"));
                        editor.fontAdapter.notifyDataSetChanged();
                        editor.fontList.scrollToPosition(0);
                        EditorPage.addTextPanel.setVisibility(View.VISIBLE);
                        EditorPage.addTextButton.setImageResource(R.drawable.img_suit_opt9_presed);
                        View focusedView = editor.getCurrentFocus();
                        if (focusedView != null) {
                            ((InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        }
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
            default:
                EditorPage editorPage = this.editor;
                int editClickedId = view.getId();
                if (editClickedId == R.id.imgCloseTextSticker) {
                    View focusedView = editorPage.getCurrentFocus();
                    if (focusedView != null) {
                        ((InputMethodManager) editorPage.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                    dialog.dismiss();
                    return;
                } else {
                    if (editClickedId == R.id.imgAdd) {
                        if (TextUtils.isEmpty(textInput.getText())) {
                            textInput.setError("Please enter text");
                            textInput.requestFocus();
                            return;
                        }
                        // Only the text changes here. The input is cleared after its text is
                        // copied, so the field is empty if the dialog is shown again.
                        EditorPage.textSticker.setText(textInput.getText().toString());
                        textInput.setText("");
                        View focusedView = editorPage.getCurrentFocus();
                        if (focusedView != null) {
                            ((InputMethodManager) editorPage.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        }
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
        }
    }
}
