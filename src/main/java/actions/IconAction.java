/*
 * Handles touches on the corner icons of a selected sticker. StickerView.onTouchEvent calls down,
 * then move, then up, and it sets midPoint and downMatrix before the down call. The down step
 * records how far the finger is from the sticker's mid point. Each move divides the new distance
 * by that one to get a scale factor. The up step removes the sticker when the type is the close
 * type.
 */
package actions;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.mitero.arabdressphoto.sticker.StickerView;

import stickerkit.StickerIconEvent;

/**
 * Type 4 (close icon) removes the selected sticker when the finger is lifted. Type 5 (resize icon)
 * scales it about its mid point by how far the finger is from that point compared with the touch
 * down. The second constructor argument is unused (always 0).
 */
public final class IconAction implements StickerIconEvent {
    public final int type;
    /**
     * Finger-to-mid-point distance at touch down, the divisor for every later move; it is 0 when
     * the finger lands exactly on the mid point, and then moves do nothing.
     */
    public float downDistance;

    public IconAction(int type, int unused) {
        this.type = type;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        PointF mid = stickerView.midPoint;
        downDistance = StickerView.calculateDistance(mid.x, mid.y, event.getX(), event.getY());
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (type != 5 || stickerView.currentSticker == null || downDistance == 0) {
            return;
        }
        PointF mid = stickerView.midPoint;
        // Kept above 0.1 of the size at touch down, so the sticker never collapses to a point.
        float scale = Math.max(0.1f, StickerView.calculateDistance(mid.x, mid.y, event.getX(), event.getY()) / downDistance);
        // Each move starts again from the matrix saved at touch down, so scales never compound: a
        // finger at twice the down distance gives scale 2, whatever moves came before.
        stickerView.moveMatrix.set(stickerView.downMatrix);
        stickerView.moveMatrix.postScale(scale, scale, mid.x, mid.y);
        stickerView.currentSticker.matrix.set(stickerView.moveMatrix);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (type == 4 && stickerView.currentSticker != null) {
            // Removing it from the list stops it being drawn, and a null currentSticker makes
            // StickerView skip the border and icons.
            stickerView.stickers.remove(stickerView.currentSticker);
            stickerView.currentSticker = null;
        }
    }
}
