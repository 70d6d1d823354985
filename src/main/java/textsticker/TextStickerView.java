/*
 * A frame around a centred TextView, with a fixed width and a height that follows the text. Its
 * own touch handling shows a white border on down and moves the view by translation as the finger
 * moves. A ViewTouchListener holding a TapTimer handles the double tap. The text, colour and
 * typeface setters pass straight to the inner TextView.
 */
package textsticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.melbedor.editor.ViewTouchListener;
import base.ActionHolder;
import gesture.TapTimer;

/**
 * A text sticker in the editor: a text field in a frame with a fixed width (two thirds of the
 * screen). Touching it shows its border and a drag moves it; a double tap runs the action it was
 * built with.
 */
public class TextStickerView extends FrameLayout {
    public final TextView textField;
    /**
     * The last raw touch position in screen pixels, updated on every event.
     */
    public float lastX;
    public float lastY;

    public TextStickerView(Context context, ActionHolder doubleTapAction) {
        super(context);
        textField = new TextView(context);
        textField.setGravity(Gravity.CENTER);
        textField.setTextSize(28);
        // 8 dp in pixels; at density 2 that is 16 px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textField.setPadding(padding, padding, padding, padding);
        addView(textField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Example: a screen 1080 px wide gives a sticker 720 px wide.
        LayoutParams params = new LayoutParams(getResources().getDisplayMetrics().widthPixels * 2 / 3, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(params);
        setOnTouchListener(new ViewTouchListener(1, new TapTimer(doubleTapAction, this)));
        showControls();
    }

    public void showControls() {
        GradientDrawable border = new GradientDrawable();
        // The border is 2 dp wide, and a new drawable is built on each call.
        border.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.WHITE);
        setBackground(border);
    }

    public void hideControls() {
        setBackground(null);
    }

    public void setColorText(int color) {
        textField.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textField.setTypeface(typeface);
    }

    public void setText(String text) {
        textField.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                showControls();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because getX is relative to this view, which moves
                // under the finger. The change since the last event is added to the translation.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                break;
            default:
                break;
        }
        // Also updated on down, so the first move measures from where the finger landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
