/*
 * Fills the drawable's bounds with alternating squares taken from a CheckerSpec, faded by whatever
 * alpha setAlpha last received.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Paints its bounds as a checkerboard, as described by a CheckerSpec. */
public class CheckerBackground extends Drawable {
    private final CheckerSpec spec;
    private final Paint paint = new Paint();
    private int alpha = 255;

    public CheckerBackground(CheckerSpec spec) {
        this.spec = spec;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Squares start from the bounds' top-left corner, so the first square is always
        // lightColor. With a row 50 wide and cells of 24, squares sit at 0, 24 and 48, and the
        // last one is clipped to 2 px.
        int cell = spec.cellSize;
        for (int y = bounds.top; y < bounds.bottom; y += cell) {
            for (int x = bounds.left; x < bounds.right; x += cell) {
                paint.setColor(((x - bounds.left) / cell + (y - bounds.top) / cell) % 2 == 0 ? spec.lightColor : spec.darkColor);
                // setColor also sets the paint's alpha from the colour, so the drawable's alpha
                // must be applied after it on every square.
                paint.setAlpha(alpha);
                canvas.drawRect(x, y, Math.min(x + cell, bounds.right), Math.min(y + cell, bounds.bottom), paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return alpha == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
