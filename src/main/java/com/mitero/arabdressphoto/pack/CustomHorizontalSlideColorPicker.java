/*
 * Draws a rounded colour strip as a linear gradient across the view's width, with a rectangle
 * marker at position. A touch sets position from the finger's x and reports colorAt(position).
 * colorAt blends the same nine stops with ArgbEvaluator, so the reported colour follows the drawn
 * stops. setColor goes the other way, searching the strip for the nearest colour.
 */
package com.mitero.arabdressphoto.pack;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import drawing.ColorPickCallback;

/**
 * A horizontal colour strip from white through the hues to black. Touching or sliding on it
 * reports the colour under the finger as a decimal int string; a marker shows the current colour.
 */
public class CustomHorizontalSlideColorPicker extends View {
    /**
     * Nine evenly spaced stops; red appears twice so the hue cycle closes before the strip turns
     * black.
     */
    public static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED, Color.BLACK};
    public static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    public final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the marker sits, 0 (left end) to 1 (right end). */
    public float position;
    public ColorPickCallback listener;

    public CustomHorizontalSlideColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangedListener(ColorPickCallback listener) {
        this.listener = listener;
    }

    /** The strip's colour at position (0 to 1). */
    public static int colorAt(float position) {
        // Clamps to 0..1 and spreads the value over the 8 gaps between stops: position 0.3 gives
        // 2.4, index 2, so the result is 40 percent of the way from yellow to green.
        float scaled = Math.max(0, Math.min(1, position)) * (COLORS.length - 1);
        // The cap at 7 keeps index + 1 inside the array at position 1 (scaled 8), which then gives
        // fraction 1 from red to black, i.e. black.
        int index = Math.min((int) scaled, COLORS.length - 2);
        return (Integer) EVALUATOR.evaluate(scaled - index, COLORS[index], COLORS[index + 1]);
    }

    /** Moves the marker to the place on the strip whose colour is closest to color. */
    public void setColor(int color) {
        // Tries 257 evenly spaced positions and keeps the first with the smallest squared RGB
        // distance, ignoring alpha; ties go to the leftmost, so red, found at two places, lands on
        // 0.125.
        float best = Float.MAX_VALUE;
        for (int step = 0; step <= 256; step++) {
            int candidate = colorAt(step / 256f);
            float r = Color.red(candidate) - Color.red(color);
            float g = Color.green(candidate) - Color.green(color);
            float b = Color.blue(candidate) - Color.blue(color);
            if (r * r + g * g + b * b < best) {
                best = r * r + g * g + b * b;
                position = step / 256f;
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient spans the current width, so it is rebuilt whenever the size changes.
        stripPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The strip fills the middle half of the height, with ends rounded by a quarter of the
        // height.
        canvas.drawRoundRect(0, h / 4, getWidth(), h * 3 / 4, h / 4, h / 4, stripPaint);
        float x = position * getWidth();
        // The marker is a quarter of the height wide, centred on position times the width.
        canvas.drawRect(x - h / 8, 2, x + h / 8, h - 2, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Math.max(1, width) avoids dividing by zero before layout; every event type, including
        // up, updates and reports the colour.
        position = Math.max(0, Math.min(1, event.getX() / Math.max(1, getWidth())));
        if (listener != null) {
            listener.onColorSelected(String.valueOf(colorAt(position)));
        }
        invalidate();
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }
}
