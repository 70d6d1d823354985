/*
 * Lets the user trace a cut line with one finger and turns it into a closed path for the crop.
 * Each new touch clears the previous cut, both here and in the shared MaskState. Every move then
 * extends both paths, widens the MaskState.fit_* box and counts up drawCount. The magnifier only
 * shows once the lens icon, zoom view and main have been set through their setters.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Freehand crop overlay over the crop page's image layout. A drag draws the cut line; lifting the
 * finger closes it into cropPath, which goes into MaskState.paths with its bounds in MaskState.fit_*.
 * While dragging, the zoom view shows the area under the finger magnified, with lensIcon over it.
 */
public class CropOverlayView extends View {
    private static final int LINE_COLOR = Color.RED;
    private static final int LENS_SIZE = 200;

    /** The cut line paint, shared; made transparent before the crop snapshot. */
    public static final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(6.0F);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Finished cut paths, drawn as Pair(Path, Paint). */
    public final ArrayList<Pair> pathHistory = new ArrayList<>();
    /** The closed cut outline (mask) and the line being drawn. */
    public final Path cropPath = new Path();
    /**
     * Only the line still being traced; it is reset on lift, after which the cut shows through
     * pathHistory.
     */
    public final Path drawPath = new Path();
    public float startX, startY, lastX, lastY, currentX, currentY;

    private ImageView lensIcon;
    private ImageView zoomView;
    private RelativeLayout main;
    private Bitmap lens;

    public CropOverlayView(Context context) {
        super(context);
        // Resets the red line colour, since the shared paint may have been left transparent, and
        // empties the shared cut list.
        drawPaint.setColor(LINE_COLOR);
        MaskState.paths.clear();
        // startCount takes drawCount's value here, so their difference counts only moves made
        // after this point.
        MaskState.startCount = MaskState.drawCount;
    }

    public void setLensIcon(ImageView lensIcon) {
        this.lensIcon = lensIcon;
    }

    public void setZoomView(ImageView zoomView) {
        this.zoomView = zoomView;
    }

    public void setMain(RelativeLayout main) {
        this.main = main;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair cut : pathHistory) {
            canvas.drawPath((Path) cut.first, (Paint) cut.second);
        }
        canvas.drawPath(drawPath, drawPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        currentX = e.getX();
        currentY = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new cut line replaces the earlier one.
                drawPaint.setColor(LINE_COLOR);
                // Only one cut is ever kept: the history, the shared list and both paths all start
                // over.
                pathHistory.clear();
                MaskState.paths.clear();
                cropPath.reset();
                drawPath.reset();
                cropPath.moveTo(currentX, currentY);
                drawPath.moveTo(currentX, currentY);
                startX = currentX;
                startY = currentY;
                // The bounding box starts as the single touched point, truncated to int.
                MaskState.fit_left = MaskState.fit_right = (int) currentX;
                MaskState.fit_top = MaskState.fit_bottom = (int) currentY;
                MaskState.startCount = MaskState.drawCount;
                break;
            case MotionEvent.ACTION_MOVE:
                cropPath.lineTo(currentX, currentY);
                drawPath.lineTo(currentX, currentY);
                // Floor for the low edges and ceil for the high edges keeps the integer box around
                // the fractional point: x 10.6 keeps left at most 10 and right at least 11.
                MaskState.fit_left = Math.min(MaskState.fit_left, (int) Math.floor(currentX));
                MaskState.fit_top = Math.min(MaskState.fit_top, (int) Math.floor(currentY));
                MaskState.fit_right = Math.max(MaskState.fit_right, (int) Math.ceil(currentX));
                MaskState.fit_bottom = Math.max(MaskState.fit_bottom, (int) Math.ceil(currentY));
                // drawCount only grows; startCount, set at touch down, holds its value then, so
                // drawCount minus startCount is this cut's move count.
                MaskState.drawCount++;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Closing joins the last point straight back to the start point.
                cropPath.close();
                drawPath.reset();
                // The pair holds the same cropPath and drawPaint objects, so a later colour change
                // to drawPaint also shows in how the stored cut is drawn.
                Pair cut = new Pair(cropPath, drawPaint);
                pathHistory.add(cut);
                MaskState.paths.add(cut);
                break;
            default:
                // Other actions, such as a second finger, are consumed without drawing or moving
                // the lens.
                return true;
        }
        lastX = currentX;
        lastY = currentY;
        invalidate();
        // The lens shows on down and move and hides on up or cancel.
        showLens(e.getActionMasked() != MotionEvent.ACTION_UP && e.getActionMasked() != MotionEvent.ACTION_CANCEL);
        return true;
    }

    /** Shows the area of main under the finger, twice as large, in the zoom view. */
    private void showLens(boolean show) {
        if (zoomView == null || main == null) {
            return;
        }
        zoomView.setVisibility(show ? VISIBLE : INVISIBLE);
        if (lensIcon != null) {
            lensIcon.setVisibility(show ? VISIBLE : INVISIBLE);
        }
        if (!show) {
            return;
        }
        // One 200 by 200 bitmap is made on first use and reused for every later move.
        if (lens == null) {
            lens = Bitmap.createBitmap(LENS_SIZE, LENS_SIZE, Bitmap.Config.ARGB_8888);
        }
        // White fills whatever part of the lens falls outside main.
        lens.eraseColor(Color.WHITE);
        Canvas lensCanvas = new Canvas(lens);
        // Scaled by 2, then shifted so the touch point lands at (50, 50) before scaling, which is
        // the lens centre (100, 100); the lens therefore covers a 100 by 100 area of main around
        // the finger.
        lensCanvas.scale(2.0F, 2.0F);
        lensCanvas.translate(LENS_SIZE / 4.0F - currentX, LENS_SIZE / 4.0F - currentY);
        main.draw(lensCanvas);
        zoomView.setImageBitmap(lens);
    }
}
