/*
 * A Runnable that calls StickerView.addStickerNow with the sticker and position it was built with;
 * the type argument is not kept.
 */
package runnables;

import com.mitero.arabdressphoto.sticker.StickerView;

import stickerkit.DrawableSticker;

/** Adds a sticker once the sticker view has been laid out (type 9, the only one used). */
public final class PendingAction implements Runnable {
    public final StickerView stickerView;
    public final DrawableSticker sticker;
    public final int position;

    public PendingAction(StickerView stickerView, DrawableSticker sticker, int position, int type) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        // The instance keeps no flag, so every run adds the sticker again.
        stickerView.addStickerNow(sticker, position);
    }
}
