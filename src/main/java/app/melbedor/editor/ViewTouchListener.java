/*
 * Touch handler with two uses, chosen by mode: mode 0 treats a touch on the editor as leaving any
 * open tool, and other modes feed finger-up events to a TapTimer to detect double taps. It always
 * returns false, so the event is not consumed and the view's own handling still runs.
 */
package app.melbedor.editor;

import android.view.MotionEvent;
import android.view.View;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.EditorPage;

import gesture.TapTimer;

public final class ViewTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public ViewTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        EditorPage editor;
        switch (mode) {
            case 0:
                // Every touch event, not just the first, ends text editing, deselects stickers,
                // and resets the frame, background, background colour and sticker buttons along
                // with their panels.
                editor = (EditorPage) target;
                editor.finishTextEditing();
                EditorPage.stickerView.deselectAll();
                editor.frameSelectButton.setImageResource(R.drawable.img_suit_opt1_unpresed);
                editor.framePanel.setVisibility(View.GONE);
                editor.bgButton.setImageResource(R.drawable.img_suit_opt4_unpresed);
                editor.bgPanel.setVisibility(View.GONE);
                editor.bgColorButton.setImageResource(R.drawable.img_suit_opt5_unpresed);
                editor.bgColorPanel.setVisibility(View.GONE);
                editor.stickerButton.setImageResource(R.drawable.img_suit_opt8_unpresed);
                editor.stickerPanel.setVisibility(View.GONE);
                return false;
            default:
                TapTimer tapTimer = (TapTimer) this.target;
                // Taps are counted when the finger is released.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Taps more than 300 ms apart do not count as a double tap.
                    long sinceLastTap = System.currentTimeMillis() - tapTimer.lastTapTime;
                    // A negative gap, from the wall clock moving back, also clears the flag.
                    // handleTap sees doubleTap true only after a recent tap, e.g. taps at 1000 and
                    // 1200 ms give true, while taps at 1000 and 1400 ms give false.
                    if (sinceLastTap < 0 || sinceLastTap > 300) {
                        tapTimer.doubleTap = false;
                    }
                    tapTimer.handleTap();
                    tapTimer.doubleTap = true;
                    tapTimer.lastTapTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
