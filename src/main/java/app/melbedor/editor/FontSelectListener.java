package app.melbedor.editor;

import android.graphics.Typeface;
import android.view.View;

import com.mitero.arabdressphoto.page.EditorPage;

import java.util.HashMap;

import textsticker.TextStickerView;

/**
 * fontInfo is the same map stored for the current text sticker in recentPaths, so changing it also
 * changes that stored entry.
 */
public final class FontSelectListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final HashMap fontInfo;
    public final int fontIndex;

    public FontSelectListener(GalleryAdapter galleryAdapter, HashMap hashMap, int i2) {
        this.adapter = galleryAdapter;
        this.fontInfo = hashMap;
        this.fontIndex = i2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GalleryAdapter adapter2 = this.adapter;
        // Unboxing throws NullPointerException if the map has no "font" entry. Clicking the font
        // already chosen does nothing.
        int intValue = (Integer) this.fontInfo.get("font");
        int i2 = this.fontIndex;
        if (intValue != i2) {
            TextStickerView textStickerView = EditorPage.textSticker;
            EditorPage editorPage = adapter2.page;
            textStickerView.setTypeface(Typeface.createFromFile((String) editorPage.fontFiles.get(i2)));
            HashMap hashMap = this.fontInfo;
            hashMap.put("font", Integer.valueOf(i2));
            // The map goes back under the sticker's id, so rebinding highlights the new font.
            editorPage.recentPaths.set(EditorPage.textSticker.getId(), hashMap);
            adapter2.notifyDataSetChanged();
        }
    }
}
