/*
 * Applies a picked colour to the editor's current text sticker and records it in that sticker's
 * style map, keyed by the sticker's view id.
 */
package helpers;

import com.mitero.arabdressphoto.page.EditorPage;

import java.util.HashMap;

import drawing.ColorPickCallback;
import textsticker.TextStickerView;

/**
 * Type 20 (the only one used) is the text colour picker's callback: the colour goes to the
 * editor's current text sticker and into that sticker's "color" entry of textStyles. The editor
 * is reached as the sticker's context, which is the EditorPage that created it.
 */
public final class IntListener implements ColorPickCallback {
    /**
     * The type is not stored, so every instance behaves the same.
     */
    public IntListener(int type) {
    }

    @Override
    public void onColorSelected(String color) {
        TextStickerView sticker = EditorPage.textSticker;
        // With no sticker selected, the colour is dropped.
        if (sticker == null) {
            return;
        }
        // The string must be a decimal int, which is negative for opaque ARGB colours; anything
        // else throws NumberFormatException.
        int value = Integer.parseInt(color);
        sticker.setColorText(value);
        EditorPage editor = (EditorPage) sticker.getContext();
        ((HashMap) editor.textStyles.get(sticker.getId())).put("color", value);
    }
}
