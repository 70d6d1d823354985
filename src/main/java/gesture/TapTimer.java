/*
 * Holds the sticker and the action that a double tap triggers. Its touch listener writes the last
 * lift time and the doubleTap flag, and handleTap runs the action with the sticker only while the
 * flag is set.
 */
package gesture;

import base.ActionHolder;
import textsticker.TextStickerView;

/**
 * Double-tap state of a text sticker, updated by ViewTouchListener (mode 1) on every finger lift:
 * doubleTap is true when the lift follows the previous one within 300 ms.
 */
public final class TapTimer {
    public final ActionHolder action;
    public final TextStickerView sticker;
    public long lastTapTime;
    public boolean doubleTap;

    public TapTimer(ActionHolder action, TextStickerView sticker) {
        this.action = action;
        this.sticker = sticker;
    }

    public void handleTap() {
        if (doubleTap) {
            action.run(sticker);
        }
    }
}
