/*
 * Forwards every touch to the wrapped listener, then moves or scales the view itself from the same
 * events. The public fields carry the previous event from one call to the next: the raw finger
 * position for drags, and the on-screen finger span for pinches. A drag step is applied only when
 * the previous event left dragging set. A pinch step is applied only once a span has been recorded
 * since the last event that was not a move.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch on to the wrapped listener, then lets a one-finger drag move the view and a
 * two-finger pinch scale it.
 */
public final class TouchFilter implements View.OnTouchListener {
    public final View.OnTouchListener listener;
    public float lastX;
    public float lastY;
    public float lastSpan;
    public boolean dragging;

    public TouchFilter(View.OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The wrapped listener's answer is ignored, and onTouch always returns true so the view
        // keeps getting the rest of the gesture.
        listener.onTouch(view, event);
        int action = event.getActionMasked();
        boolean move = action == MotionEvent.ACTION_MOVE;
        if (move && event.getPointerCount() > 1) {
            // Span on screen: local coordinates shrink as the view is scaled up.
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
            // Zero means this is the pinch's first move, so only the span is recorded. Example:
            // spans of 50 and then 100 at scale 1 give 1 * 100 / 50 = 2.
            if (lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            lastSpan = span;
        } else if (move && dragging) {
            // Raw screen coordinates are used because translating the view shifts its local
            // coordinates along with the finger.
            view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
            view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
        }
        // Any down, up or pointer change resets the span, so a new pinch is never compared against
        // an old one.
        if (!move) {
            lastSpan = 0;
        }
        // After a pinch the first one-finger move only records where the finger is.
        dragging = action == MotionEvent.ACTION_DOWN || move && event.getPointerCount() == 1;
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
