/*
 * Keeps stickers in a list whose order is the drawing order, with the last on top, each placed by
 * its own matrix. onTouchEvent either hands the gesture to the icon under the finger, whose action
 * gets down, move and up, or picks the topmost sticker there. A picked sticker goes to the end of
 * the list and is dragged from the matrix saved at touch down. Before any icon action runs, the
 * down step fills downMatrix, midPoint and oldRotation, which actions such as IconAction read.
 * onDraw draws every sticker, then the selected one's border and icons at its mapped corners.
 */
package com.mitero.arabdressphoto.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import icons.StickerIcon;
import stickerkit.DrawableSticker;
import tools.ToolCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds bitmap stickers. A tap on a sticker selects it (border and corner icons); a drag on it
 * moves it; a drag on an icon runs the icon's action; a touch elsewhere deselects and is passed on
 * to the views below.
 */
public class StickerView extends View {
    public final List<DrawableSticker> stickers = new ArrayList<>();
    /**
     * The selected sticker; null means nothing is selected, and then no border or icons are drawn.
     */
    public DrawableSticker currentSticker;
    /**
     * Set true when a sticker is touched; deselectAll leaves this flag and showIcons as they are.
     */
    public boolean showBorder;
    public boolean showIcons;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final PointF midPoint = new PointF();
    /**
     * Scratch matrix built on each move and then copied into the sticker's matrix.
     */
    public final Matrix moveMatrix = new Matrix();
    /**
     * The selected sticker's matrix at touch down; moves start from it rather than from the last
     * move, so error does not build up over many moves.
     */
    public final Matrix downMatrix = new Matrix();
    /**
     * Angle of the finger from the mid point at touch down, set for icon actions; the drag here
     * does not use it.
     */
    public float oldRotation;
    /** Set by the editor; the interface declares no method, so nothing is reported through it. */
    public ToolCallback stickerCallback;
    public List<StickerIcon> icons = new ArrayList<>();
    public StickerIcon activeIcon;
    public float downX;
    public float downY;
    /**
     * Icons are drawn as squares of twice this size around their corner, and a touch counts within
     * 1.5 times it, e.g. 21 dp for 14 dp.
     */
    public final float iconRadius;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public static float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Angle in degrees of the line from (x1, y1) to (x2, y2). */
    public static float calculateRotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds the sticker centred (position 1, the only one used), at most half the view's size, and selects it. */
    public void addStickerNow(DrawableSticker sticker, int position) {
        // Scales the longer sticker side to half the shorter view side: a 400 by 200 sticker in a
        // 1000 by 800 view gets scale 400 / 400 = 1, then moves by (300, 300).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void deselectAll() {
        currentSticker = null;
        activeIcon = null;
        invalidate();
    }

    /** The sticker's corners in view coordinates, in icon gravity order: left-top, right-top, left-bottom, right-bottom. */
    public float[] corners(DrawableSticker sticker) {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        // Corner pairs (x, y) in the sticker's own size, mapped through its matrix; index 2 *
        // gravity picks one corner for gravity 0 to 3.
        float[] points = {0, 0, w, 0, 0, h, w, h};
        sticker.matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableSticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
        if (currentSticker == null) {
            return;
        }
        float[] cornerPoints = corners(currentSticker);
        if (showBorder) {
            // The outline goes through corners 0, 1, 3, 2 and back, so it follows the edges
            // instead of crossing a diagonal.
            canvas.drawLine(cornerPoints[0], cornerPoints[1], cornerPoints[2], cornerPoints[3], borderPaint);
            canvas.drawLine(cornerPoints[2], cornerPoints[3], cornerPoints[6], cornerPoints[7], borderPaint);
            canvas.drawLine(cornerPoints[6], cornerPoints[7], cornerPoints[4], cornerPoints[5], borderPaint);
            canvas.drawLine(cornerPoints[4], cornerPoints[5], cornerPoints[0], cornerPoints[1], borderPaint);
        }
        if (showIcons) {
            for (StickerIcon icon : icons) {
                float x = cornerPoints[2 * icon.gravity];
                float y = cornerPoints[2 * icon.gravity + 1];
                icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
                icon.drawable.draw(canvas);
            }
        }
    }

    public StickerIcon iconAt(float x, float y) {
        // Icons only respond while they are drawn; where two overlap, the earlier one in the list
        // wins.
        if (currentSticker == null || !showIcons) {
            return null;
        }
        float[] cornerPoints = corners(currentSticker);
        for (StickerIcon icon : icons) {
            if (calculateDistance(cornerPoints[2 * icon.gravity], cornerPoints[2 * icon.gravity + 1], x, y) <= iconRadius * 1.5f) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    public DrawableSticker stickerAt(float x, float y) {
        // Searches from the top of the drawing order, so the front sticker wins where stickers
        // overlap. The finger point is mapped back into sticker space and tested against the
        // unscaled box, which also works for rotated stickers. A matrix that cannot be inverted,
        // such as scale 0, skips its sticker.
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            DrawableSticker sticker = stickers.get(i);
            float[] point = {x, y};
            if (sticker.matrix.invert(inverse)) {
                inverse.mapPoints(point);
                if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeIcon = iconAt(x, y);
                if (activeIcon == null) {
                    DrawableSticker hit = stickerAt(x, y);
                    if (hit == null) {
                        deselectAll();
                        // Returning false leaves the down event unconsumed, so this view gets none
                        // of the rest of that gesture and the views below can take it.
                        return false;
                    }
                    // The touched sticker comes to the front.
                    stickers.remove(hit);
                    stickers.add(hit);
                    currentSticker = hit;
                    showBorder = true;
                    showIcons = true;
                }
                downX = x;
                downY = y;
                // With an icon hit, currentSticker is the already selected sticker, which iconAt
                // required to be non-null.
                downMatrix.set(currentSticker.matrix);
                // The mid point in view coordinates: the sticker's unscaled centre mapped through
                // its matrix.
                float[] mid = {currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f};
                currentSticker.matrix.mapPoints(mid);
                midPoint.set(mid[0], mid[1]);
                oldRotation = calculateRotation(midPoint.x, midPoint.y, x, y);
                if (activeIcon != null) {
                    // Called only after the fields above are set, so the action sees the fresh
                    // downMatrix and midPoint.
                    activeIcon.action.onActionDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeIcon != null) {
                    activeIcon.action.onActionMove(this, event);
                } else if (currentSticker != null) {
                    moveMatrix.set(downMatrix);
                    // The finger's offset from the down point is applied after the saved matrix,
                    // so a finger moved 30 px right moves the sticker 30 px right whatever its
                    // scale or rotation.
                    moveMatrix.postTranslate(x - downX, y - downY);
                    currentSticker.matrix.set(moveMatrix);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel ends an icon gesture just like a lift, so a close icon also removes its
            // sticker on cancel.
            case MotionEvent.ACTION_CANCEL:
                if (activeIcon != null) {
                    activeIcon.action.onActionUp(this, event);
                    activeIcon = null;
                }
                break;
            default:
                break;
        }
        // Every handled event redraws, and returning true claims the gesture.
        invalidate();
        return true;
    }
}
