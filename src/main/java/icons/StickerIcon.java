/*
 * Pairs a corner drawable with a gravity code and the StickerIconEvent its drags call. action is
 * assigned after construction and is null until then.
 */
package icons;

import android.graphics.drawable.Drawable;

import stickerkit.StickerIconEvent;

/**
 * An icon drawn at one corner of the selected sticker. gravity: 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom. Dragging it runs action.
 */
public final class StickerIcon {
    public final Drawable drawable;
    public final int gravity;
    public StickerIconEvent action;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
