/*
 * Keeps two bitmaps: the untouched original and an editable copy that strokes are drawn into
 * directly. Each finished stroke is stored in bitmap coordinates with its own copy of the brush.
 * Undo can then rebuild the copy from the original by replaying the remaining strokes, and redo
 * replays one stroke. A matrix built from the parent's size plus the user's zoom maps the bitmap
 * to the screen, and its inverse maps touches back to bitmap pixels.
 */
package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture fitted and centred in its parent. With the toggle on, a drag erases (or, after
 * repair(), restores) pixels of bitmap along the stroke; with it off, a drag pans and a pinch zooms.
 */
public class DrawingView extends View {
    /** The edited picture: a mutable copy, so the bitmap passed in stays untouched. */
    public Bitmap bitmap;
    /** The brush; callers set CLEAR + transparent to erase, repair() switches it to restore. */
    public final Paint erasePaint = new Paint();
    /** The brush is drawn this many px above the finger. */
    public int eraserOffset;
    /**
     * Radius of the brush circle in bitmap pixels; onDraw scales it to screen size through the
     * transform. It does not change the stroke width of erasePaint.
     */
    public float eraserRadius = 12.5F;
    /** Bitmap to view transform (fit, then the user's pan and zoom) and its inverse. */
    public boolean hasTransform;
    public final Matrix transformMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    /** Finished strokes in bitmap coordinates, each with a copy of the brush it was drawn with. */
    public final List<Pair<Path, Paint>> undoList = new ArrayList<>();
    public final List<Pair<Path, Paint>> redoList = new ArrayList<>();

    private final FrameLayout parent;
    /**
     * The user's pan and zoom in view coordinates, applied after the fit. It survives resizes
     * because updateMatrix rebuilds the fit part each time.
     */
    private final Matrix zoom = new Matrix();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Nothing is ever drawn onto original; undo and the restore shader both read from it.
     */
    private Bitmap original;
    private Canvas bitmapCanvas;
    private boolean toggle;
    private Path stroke;
    /**
     * lastX and lastY are in view pixels: the brush position while erasing, or the previous finger
     * mean while panning. strokeX and strokeY are the end of the last drawn segment, in bitmap
     * pixels.
     */
    private float lastX, lastY, lastSpan, strokeX, strokeY;
    private boolean showBrush;

    public DrawingView(Context context, Bitmap bitmap, FrameLayout parent) {
        super(context);
        this.parent = parent;
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(25.0F);
        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3.0F);
        brushPaint.setColor(Color.RED);
        setBitmap(bitmap);
    }

    /**
     * Shows a new picture: edits and undo history start again from it. Zoom and pan stay for a
     * picture of the same size (the flipped one) and start again otherwise.
     */
    public void setBitmap(Bitmap newBitmap) {
        // A null bitmap means this is the first call, made from the constructor.
        if (bitmap == null || bitmap.getWidth() != newBitmap.getWidth() || bitmap.getHeight() != newBitmap.getHeight()) {
            zoom.reset();
        }
        original = newBitmap;
        // An ARGB_8888 copy that has alpha lets CLEAR leave transparent pixels even when the
        // source picture has no alpha.
        bitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.setHasAlpha(true);
        bitmapCanvas = new Canvas(bitmap);
        undoList.clear();
        redoList.clear();
        // In restore mode the shader must be rebuilt on the new original; otherwise strokes would
        // paint back pixels of the previous picture.
        if (erasePaint.getShader() != null) {
            erasePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        updateMatrix();
    }

    /** true: strokes erase or restore; false: drag pans and pinch zooms. */
    public void setToggle(boolean on) {
        toggle = on;
        // The brush circle stays hidden until the next stroke starts.
        showBrush = false;
        invalidate();
    }

    /** Restore mode: strokes paint the original pixels back. */
    public void repair() {
        erasePaint.setColor(Color.BLACK);
        // SRC with a shader of the original copies the original's pixels under the stroke, alpha
        // included. The opaque black colour keeps the shader from being faded.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        erasePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        setToggle(true);
    }

    public void undo() {
        if (undoList.isEmpty()) {
            return;
        }
        // The bitmap cannot be rolled back by one stroke, so it is rebuilt: it is cleared, the
        // original is drawn on it, then every remaining stroke is replayed in order with the brush
        // it was drawn with.
        redoList.add(undoList.remove(undoList.size() - 1));
        // Clearing first makes the default src-over draw an exact copy, even where the original is
        // transparent.
        bitmap.eraseColor(Color.TRANSPARENT);
        bitmapCanvas.drawBitmap(original, 0, 0, null);
        for (Pair<Path, Paint> done : undoList) {
            bitmapCanvas.drawPath(done.first, done.second);
        }
        invalidate();
    }

    public void redo() {
        if (redoList.isEmpty()) {
            return;
        }
        Pair<Path, Paint> redone = redoList.remove(redoList.size() - 1);
        undoList.add(redone);
        // Redo only adds one stroke, so it draws on top of the current bitmap instead of
        // rebuilding it.
        bitmapCanvas.drawPath(redone.first, redone.second);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The fit depends on the parent's size, not on w and h.
        updateMatrix();
    }

    /** Fits the bitmap centred into the parent, then applies the user's pan and zoom. */
    private void updateMatrix() {
        int width = parent.getWidth(), height = parent.getHeight();
        // Before layout the parent measures 0 by 0. The matrix then stays unset, and hasTransform
        // stays false until a later call.
        if (width == 0 || height == 0) {
            return;
        }
        // Example: for a parent of 1080 by 1920 and a bitmap of 540 by 540, scale is min(2, 3.56)
        // = 2. The picture becomes 1080 wide and is shifted down by (1920 - 1080) / 2 = 420.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        transformMatrix.setScale(scale, scale);
        transformMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        // postConcat applies zoom after the fit, so pan offsets and pinch centres are in screen
        // pixels.
        transformMatrix.postConcat(zoom);
        transformMatrix.invert(inverseMatrix);
        hasTransform = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, transformMatrix, null);
        if (showBrush) {
            // lastX and lastY are already in view coordinates, offset above the finger.
            canvas.drawCircle(lastX, lastY, transformMatrix.mapRadius(eraserRadius), brushPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (toggle) {
            lastX = e.getX();
            // The offset keeps the brush visible above the finger; the point is then mapped into
            // bitmap pixels.
            lastY = e.getY() - eraserOffset;
            float[] point = {lastX, lastY};
            inverseMatrix.mapPoints(point);
            if (action == MotionEvent.ACTION_DOWN) {
                stroke = new Path();
                stroke.moveTo(point[0], point[1]);
                strokeX = point[0];
                strokeY = point[1];
            } else if (action == MotionEvent.ACTION_MOVE && stroke != null) {
                // A stroke enters the undo list with its first segment, so a tap adds nothing.
                if (undoList.isEmpty() || undoList.get(undoList.size() - 1).first != stroke) {
                    undoList.add(new Pair<>(stroke, new Paint(erasePaint)));
                    redoList.clear();
                }
                stroke.lineTo(point[0], point[1]);
                // Only the new segment is drawn; CLEAR and SRC give the same result when repeated.
                bitmapCanvas.drawLine(strokeX, strokeY, point[0], point[1], erasePaint);
                strokeX = point[0];
                strokeY = point[1];
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                stroke = null;
            }
            // The circle shows only between down and up.
            showBrush = stroke != null;
            invalidate();
            return true;
        }
        // Pan follows the mean of the fingers; with two or more, their spread scales the picture.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        float focusX = 0, focusY = 0, span = 0;
        int fingers = 0;
        for (int i = 0; i < e.getPointerCount(); i++) {
            if (i != skip) {
                focusX += e.getX(i);
                focusY += e.getY(i);
                fingers++;
            }
        }
        focusX /= fingers;
        focusY /= fingers;
        for (int i = 0; i < e.getPointerCount(); i++) {
            if (i != skip) {
                span += (float) Math.hypot(e.getX(i) - focusX, e.getY(i) - focusY) / fingers;
            }
        }
        // Only moves change zoom. Down and pointer events just reset lastX, lastY and lastSpan
        // below, so a finger joining or leaving does not make the picture jump.
        if (action == MotionEvent.ACTION_MOVE) {
            zoom.postTranslate(focusX - lastX, focusY - lastY);
            if (fingers > 1 && lastSpan > 0) {
                // Example: if the mean distance from the centre grows from 100 to 150 px, the
                // picture scales by 1.5 about the fingers' centre.
                zoom.postScale(span / lastSpan, span / lastSpan, focusX, focusY);
            }
            updateMatrix();
        }
        lastX = focusX;
        lastY = focusY;
        // Zero marks a one-finger gesture, so the next move pans without scaling.
        lastSpan = fingers > 1 ? span : 0;
        return true;
    }
}
