/*
 * Wraps a drawable, sets its bounds once to its intrinsic size, and carries a matrix that places
 * it.
 */
package stickerkit;

import android.graphics.drawable.Drawable;
import android.graphics.Matrix;

/** A sticker drawn from a drawable at its intrinsic size; matrix places it in the sticker view. */
public final class DrawableSticker {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
        // Drawables without an intrinsic size report -1; the floor of 1 keeps the bounds from
        // being empty or negative.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }
}
