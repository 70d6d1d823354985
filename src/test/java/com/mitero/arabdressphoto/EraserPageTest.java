/*
 * Tests the eraser screen by drawing strokes on its DrawingView and reading back the alpha of
 * pixels in eraserView.bitmap. Each test first sets the static eraserBitmap and isEraserMode and
 * then builds the activity, because the page reads them when it is created. Stroke endpoints are
 * given in picture pixels and mapped through the view's current transformMatrix, so checks still
 * hit the right pixels after zooming or panning. The tests cover erase, restore, undo and redo,
 * zoom, reset, apply, back, and the brush-size limits.
 */
package com.mitero.arabdressphoto;

import static com.mitero.arabdressphoto.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EraserPage;

import drawing.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** EraserPage: strokes on its DrawingView, read back as pixel alpha of eraserView.bitmap. */
@RunWith(RobolectricTestRunner.class)
public class EraserPageTest {
    /**
     * Fully opaque and different from the white and light grey checkerboard, so an erased pixel
     * can be told apart both by alpha and on screen.
     */
    private static final int RED = Color.rgb(200, 30, 40);

    /** Opens the page, laid out on screen, as CropPage does: eraserBitmap (solid red) set first. */
    private static EraserPage open(boolean eraserMode) {
        // The static fields must be set before buildActivity, which creates the page. visible()
        // lays the views out so they have real sizes, and idling runs any work the page posted
        // while starting.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RED);
        EraserPage.eraserBitmap = bitmap;
        EraserPage.isEraserMode = eraserMode;
        EraserPage page = Robolectric.buildActivity(EraserPage.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void click(View view) {
        // Idling after the click lets posted work finish before the caller checks anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where a picture pixel shows in the view, through its current transform. */
    private static float[] at(EraserPage page, float x, float y) {
        // The picture is drawn scaled and shifted inside the view, so picture pixels must be
        // mapped to view coordinates before they are used as touch points.
        float[] p = {x, y};
        page.eraserView.transformMatrix.mapPoints(p);
        return p;
    }

    /** A finger stroke from picture pixel (x0, y0) to (x1, y1). */
    private static void stroke(EraserPage page, float x0, float y0, float x1, float y1) {
        float[] a = at(page, x0, y0), b = at(page, x1, y1);
        drag(page.eraserView, a[0], a[1], b[0], b[1]);
    }

    private static void strokeRow(EraserPage page, float y) {
        // The stroke runs from x 30 to 270 on the 300-pixel picture, so x 150 sits well inside it,
        // away from both ends.
        stroke(page, 30, y, 270, y);
    }

    /** The page with erase mode on and row 150 erased. */
    private static EraserPage erased(boolean eraserMode) {
        EraserPage page = open(eraserMode);
        click(page.eraseButton);
        strokeRow(page, 150);
        return page;
    }

    private static int alpha(EraserPage page, int x, int y) {
        // Reads from the view's own bitmap in picture pixels, not from the screen.
        return Color.alpha(page.eraserView.bitmap.getPixel(x, y));
    }

    @Test
    public void eraseClearsPixelsAlongTheStrokeWithSizeAndOffset() {
        EraserPage page = open(false);
        click(page.eraseButton);
        assertEquals("1", page.eraseButton.getTag());
        assertEquals(View.VISIBLE, page.eraseSizeLayout.getVisibility());
        // Brush width 40 gives a band of about 20 px on each side of the erased row. Offset 20
        // moves the erase point 40 px above the finger.
        page.eraserSizeSeekBar.setProgress(40);
        page.eraserOffsetSeekBar.setProgress(20);

        // The finger runs 40 px (2 x 20) below picture row 150.
        float[] a = at(page, 30, 150), b = at(page, 270, 150);
        // Because of the offset, the pixels erased lie on row 150, not under the finger. Rows 150
        // and 165 fall inside the 20-px half-width, while 175 and 188 fall outside it.
        drag(page.eraserView, a[0], a[1] + 40, b[0], b[1] + 40);
        assertEquals(0, alpha(page, 150, 150));
        assertEquals(0, alpha(page, 150, 165));
        assertEquals(255, alpha(page, 150, 175));
        assertEquals(255, alpha(page, 150, 188));
        // On screen the erased row shows the checkerboard.
        View top = page.topLayout;
        Bitmap shot = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(shot));
        // Holds two points mapped together: (150,150) in the erased band and (150,100) well above
        // it, which stays red.
        float[] e = {150, 150, 150, 100};
        page.eraserView.transformMatrix.mapPoints(e);
        int seen = shot.getPixel((int) e[0], (int) e[1]);
        assertTrue(seen == Color.WHITE || seen == Color.LTGRAY);
        assertEquals(RED, shot.getPixel((int) e[2], (int) e[3]));

        // A second tap turns erase mode off, and a stroke made afterwards leaves the pixels
        // untouched.
        click(page.eraseButton);
        assertEquals("0", page.eraseButton.getTag());
        strokeRow(page, 60);
        assertEquals(255, alpha(page, 150, 60));
    }

    @Test
    public void restorePaintsTheOriginalPixelsBackAlongTheStroke() {
        EraserPage page = erased(false);
        click(page.restoreButton);
        assertEquals("0", page.eraseButton.getTag());
        assertEquals("1", page.restoreButton.getTag());
        assertEquals(R.drawable.zoom_opt1_unpresed, shadowOf(page.zoomButton.getDrawable()).getCreatedFromResId());

        // Restore covers only x 30 to 150, so x 100 gets its original red back and x 250 stays
        // erased.
        stroke(page, 30, 150, 150, 150);
        assertEquals(RED, page.eraserView.bitmap.getPixel(100, 150));
        assertEquals(0, alpha(page, 250, 150));
    }

    @Test
    public void undoAndRedoStepThroughTheStrokes() {
        EraserPage page = open(false);
        click(page.eraseButton);
        strokeRow(page, 100);
        strokeRow(page, 200);

        // Undo removes the most recent stroke first (row 200), then row 100. Redo puts them back
        // in the same order.
        click(page.undoImg);
        assertEquals(0, alpha(page, 150, 100));
        assertEquals(255, alpha(page, 150, 200));
        click(page.undoImg);
        assertEquals(255, alpha(page, 150, 100));
        click(page.redoImg);
        assertEquals(0, alpha(page, 150, 100));
        assertEquals(255, alpha(page, 150, 200));
        click(page.redoImg);
        assertEquals(0, alpha(page, 150, 200));
    }

    @Test
    public void zoomPansAndPinchesThenStrokesHitTheRightPixels() {
        EraserPage page = open(false);
        click(page.eraseButton);
        // Zoom mode turns erase off and hides the size controls, so a drag pans the picture
        // instead of erasing it.
        click(page.zoomButton);
        assertEquals("0", page.eraseButton.getTag().toString());
        assertEquals(View.GONE, page.eraseSizeLayout.getVisibility());

        float[] p = at(page, 150, 150);
        // A drag in three points of 10,15 each moves the picture by 20,30 in total, and the mapped
        // position of pixel (150,150) moves by the same amount.
        drag(page.eraserView, p[0], p[1], p[0] + 10, p[1] + 15, p[0] + 20, p[1] + 30);
        float[] q = at(page, 150, 150);
        assertEquals(p[0] + 20, q[0], 0.01);
        assertEquals(p[1] + 30, q[1], 0.01);

        // mapRadius(1) returns the current scale factor of the transform.
        float scale = page.eraserView.transformMatrix.mapRadius(1);
        float x = q[0], y = q[1];
        // A pinch whose finger spread grows from 40 to 80 should double the scale while keeping
        // the pinch centre fixed, so the mapped x of pixel 150 does not change.
        pinch(page.eraserView, x, y, 40, 80);
        assertEquals(2 * scale, page.eraserView.transformMatrix.mapRadius(1), 0.01);
        assertEquals(x, at(page, 150, 150)[0], 0.01);

        click(page.eraseButton);
        // After the zoom, a stroke on row 100 still erases row 100 and leaves row 120 alone, which
        // shows that touch mapping and drawing use the same transform.
        stroke(page, 100, 100, 200, 100);
        assertEquals(0, alpha(page, 150, 100));
        assertEquals(255, alpha(page, 150, 120));
    }

    @Test
    public void resetPutsTheOriginalPictureBackInAFreshView() {
        EraserPage page = erased(false);
        DrawingView old = page.eraserView;
        page.eraserSizeSeekBar.setProgress(60);

        // Reset replaces the DrawingView with a new one, which is the only child of eraserFrame.
        // It also returns the brush to 25 and shows the unedited picture.
        click(page.resetImg);
        assertNotSame(old, page.eraserView);
        assertSame(page.eraserView, page.eraserFrame.getChildAt(0));
        assertEquals(1, page.eraserFrame.getChildCount());
        assertEquals(255, alpha(page, 150, 150));
        assertEquals(25, page.eraserSizeSeekBar.getProgress());
        assertEquals(25, page.eraserView.erasePaint.getStrokeWidth(), 0);

        click(page.eraseButton);
        // With the default width of 25, the band is only about 12 px on each side, so row 165 is
        // no longer erased.
        strokeRow(page, 150);
        assertEquals(0, alpha(page, 150, 150));
        assertEquals(255, alpha(page, 150, 165));
    }

    @Test
    public void applyReturnsTheEditedBitmapByMode() {
        EraserPage page = erased(true);
        // When the eraser was opened in eraser mode, apply writes the edited picture to
        // CropPage.sourceBitmap and clears isEraserMode.
        click(page.applyImg);
        assertEquals(0, Color.alpha(CropPage.sourceBitmap.getPixel(150, 150)));
        assertFalse(EraserPage.isEraserMode);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());

        // sourceBitmap is cleared first so the next check can prove that apply outside eraser mode
        // leaves it alone and writes to eraserBitmap instead.
        CropPage.sourceBitmap = null;
        page = erased(false);
        click(page.applyImg);
        assertEquals(0, Color.alpha(EraserPage.eraserBitmap.getPixel(150, 150)));
        assertEquals(null, CropPage.sourceBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backLeavesAnActiveModeFirstThenClosesThePage() {
        EraserPage page = open(true);
        click(page.eraseButton);
        // The first back only leaves erase mode: zoom is shown as pressed, the size controls are
        // hidden, the page stays open, and a stroke no longer erases.
        page.onBackPressed();
        assertEquals("0", page.eraseButton.getTag());
        assertEquals(R.drawable.zoom_opt1_presed, shadowOf(page.zoomButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, page.eraseSizeLayout.getVisibility());
        assertFalse(page.isFinishing());
        strokeRow(page, 150);
        assertEquals(255, alpha(page, 150, 150));

        click(page.restoreButton);
        // The back button acts the same way: it turns restore off first, and only the next press
        // closes the page.
        click(page.backButton);
        assertEquals("0", page.restoreButton.getTag());
        click(page.backButton);
        assertTrue(page.isFinishing());
        // Closed, not applied: a later eraser opened from the editor hands its result to the editor.
        assertFalse(EraserPage.isEraserMode);
    }

    @Test
    public void undoRedoAndResetWithNothingDoneOnlySaySo() {
        EraserPage page = open(false);
        DrawingView view = page.eraserView;
        // With no history, each button only shows a toast, and reset keeps the same view.
        click(page.undoImg);
        assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast());
        click(page.redoImg);
        assertEquals("Nothing to redo", ShadowToast.getTextOfLatestToast());
        click(page.resetImg);
        assertEquals("Nothing to reset", ShadowToast.getTextOfLatestToast());
        assertSame(view, page.eraserView);
    }

    @Test
    public void brushSizesOfTwentyFiveOrLessAreIgnored() {
        EraserPage page = open(false);
        // A progress of 25 or less is ignored, so the width stays at 40. The radius is always half
        // the width: 40 gives 20, and 26 gives 13.
        page.eraserSizeSeekBar.setProgress(40);
        page.eraserSizeSeekBar.setProgress(25);
        assertEquals(40, page.eraserView.erasePaint.getStrokeWidth(), 0);
        assertEquals(20, page.eraserView.eraserRadius, 0);
        page.eraserSizeSeekBar.setProgress(26);
        assertEquals(26, page.eraserView.erasePaint.getStrokeWidth(), 0);
        assertEquals(13, page.eraserView.eraserRadius, 0);
    }
}
