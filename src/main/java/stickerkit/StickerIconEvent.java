/*
 * Three hooks that match a drag's down, move and up events; each gets the sticker view and the
 * event.
 */
package stickerkit;

import android.view.MotionEvent;

import com.mitero.arabdressphoto.sticker.StickerView;

/** What a sticker icon does while it is dragged; the view calls these with the icon's touch events. */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
