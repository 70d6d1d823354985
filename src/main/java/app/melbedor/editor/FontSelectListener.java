/*
 * On a tap of a font row, applies that font file to the current text sticker and records its index
 * in the sticker's style map. It then rebinds the list so the highlight moves. A tap on the font
 * already selected does nothing.
 */
package app.melbedor.editor;

import android.graphics.Typeface;
import android.view.View;

import com.mitero.arabdressphoto.page.EditorPage;

import java.util.HashMap;

import textsticker.TextStickerView;

/**
 * fontInfo is the same map stored for the current text sticker in textStyles, so changing it also
 * changes that stored entry.
 */
public final class FontSelectListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final HashMap fontInfo;
    public final int fontIndex;

    public FontSelectListener(GalleryAdapter adapter, HashMap fontInfo, int fontIndex) {
        this.adapter = adapter;
        this.fontInfo = fontInfo;
        this.fontIndex = fontIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GalleryAdapter adapter = this.adapter;
        // Unboxing throws NullPointerException if the map has no "font" entry.
        int selectedFont = (Integer) this.fontInfo.get("font");
        int fontIndex = this.fontIndex;
        if (selectedFont != fontIndex) {
            TextStickerView textStickerView = EditorPage.textSticker;
            EditorPage editorPage = adapter.page;
            textStickerView.setTypeface(Typeface.createFromFile((String) editorPage.fontFiles.get(fontIndex)));
            HashMap fontInfo = this.fontInfo;
            fontInfo.put("font", Integer.valueOf(fontIndex));
            // textStyles is indexed by the sticker's id, so that id must be a valid index into the
            // list.
            editorPage.textStyles.set(EditorPage.textSticker.getId(), fontInfo);
            // A full rebind is needed so the old row loses its highlight and the new row gains it.
            adapter.notifyDataSetChanged();
        }
    }
}
