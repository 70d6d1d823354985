/*
 * Maps a numeric type to checkerboard settings. Type 0 is the only one defined, and any other
 * value throws at construction, so no spec can exist with an unset cell size.
 */
package drawing;

import android.graphics.Color;

/** State of a CheckerBackground: square size in px and the two colours. */
public final class CheckerSpec {
    public final int cellSize;
    public final int lightColor;
    public final int darkColor;

    public CheckerSpec(int type) {
        switch (type) {
            case 0:
                // The grey and white board shown behind transparent pixels.
                cellSize = 24;
                lightColor = Color.WHITE;
                darkColor = Color.LTGRAY;
                break;
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
