/*
 * Drives CropPage under Robolectric through freehand crop, reset, auto crop, the hint dialogs and
 * back handling. Every test opens the page through open, which first resets the static fields the
 * pages use to hand bitmaps and modes to each other, so no state leaks in from an earlier test.
 * Cuts are made by dragging over the crop overlay. The eraser page that the crop starts is either
 * run for real or checked only by its intent, and its result is fed back to the crop page. Work
 * that finishes after a click is awaited with waitFor or idle.
 */
package com.mitero.arabdressphoto;

import static com.mitero.arabdressphoto.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import crop.CropOverlayView;

import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CropPage: freehand crop, reset, auto crop, the editor's crop and back. */
@RunWith(RobolectricTestRunner.class)
public class CropPageTest {
    /** Around the person of a 600x900 photo fitted to the page (269x404). */
    private static final float[] DIAMOND = {130, 40, 175, 105, 220, 170, 175, 250, 130, 330, 85, 250, 40, 170, 85, 105, 130, 41};

    /** Opens the page as the suit page does. */
    private static CropPage open(Bitmap photo) {
        // The static fields are the page's input, so they are set before the activity is built.
        CropPage.sourceBitmap = photo;
        CropPage.isBackgroundRemoved = false;
        EditorPage.returningFromCrop = false;
        EraserPage.isEraserMode = false;
        // The isMain extra is the one the suit page passes when it opens the crop.
        CropPage page = Robolectric.buildActivity(CropPage.class, new Intent().putExtra("isMain", true)).setup().get();
        // The network is switched on after creation so that auto crop is allowed;
        // autoCropOfflineAsksForInternet turns it off again.
        network(page, true);
        idle(200);
        return page;
    }

    private static void freehand(CropPage page) {
        // Opening the crop options shows the sub-options that hold the freehand button.
        page.cropFloatBtn.performClick();
        page.freehandButton.performClick();
        idle(200);
    }

    private static Intent eraserStarted(CropPage page) throws InterruptedException {
        // Polled, because the eraser may start only after the click has returned.
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(EraserPage.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Bitmap shown(CropPage page) {
        return ((BitmapDrawable) page.homeImage.getDrawable()).getBitmap();
    }

    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    @Test
    public void freehandCutGoesToEraserThenFinishesOk() throws Exception {
        CropPage page = open(TestData.photo(600, 900));
        // The page has replaced the static with the photo fitted to the page, so the fitted bitmap
        // is read back here, and the page must show that same object.
        Bitmap fitted = CropPage.sourceBitmap;
        assertSame(fitted, shown(page));
        // The overlay is attached only once freehand is chosen.
        assertNull(page.cropOverlay.getParent());
        page.cropFloatBtn.performClick();
        assertEquals(View.VISIBLE, page.bottomSubOptions.getVisibility());
        page.freehandButton.performClick();
        // A hint comes first; after OK the sub-options close and the overlay is attached to
        // homeLayout.
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Drag your finger on image and crop it.", shadowOf(hint).getMessage());
        pressOk(hint);
        idle(200);
        assertEquals(View.GONE, page.bottomSubOptions.getVisibility());
        assertSame(page.homeLayout, page.cropOverlay.getParent());

        drag(page.cropOverlay, DIAMOND);
        page.applyImg.performClick();
        Intent eraser = eraserStarted(page);
        Bitmap cut = EraserPage.eraserBitmap;
        // The cut is the diamond's bounding box: x from 40 to 220 gives a width of 180, and y from
        // 40 to 330 gives a height of 290.
        assertEquals(180, cut.getWidth());
        assertEquals(290, cut.getHeight());
        // Pixel (5,5) lies outside the diamond near its box corner, so it is cleared.
        assertEquals(Color.TRANSPARENT, cut.getPixel(5, 5));
        // Cut pixels are the fitted photo's pixels shifted by the box's left and top of 40, so
        // (78,200) lands at (38,160); a second point six pixels to the right shows there is no
        // scaling.
        assertEquals(fitted.getPixel(78, 200), cut.getPixel(38, 160));
        assertEquals(fitted.getPixel(84, 200), cut.getPixel(44, 160));
        EraserPage erasing = Robolectric.buildActivity(EraserPage.class, eraser).setup().get();
        erasing.applyImg.performClick();
        // The eraser's result code goes back to the crop page, which then finishes with RESULT_OK
        // itself.
        shadowOf(page).receiveResult(eraser, shadowOf(erasing).getResultCode(), null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void tooLittleDrawnAsksToCropFirst() {
        CropPage page = open(TestData.photo(600, 900));
        freehand(page);
        // A plain closed rectangle of five points is not taken as a cut: a toast asks for a crop
        // and no eraser starts.
        drag(page.cropOverlay, 40, 40, 200, 40, 200, 300, 40, 300, 40, 41);
        page.applyImg.performClick();
        idle(300);
        assertEquals("Please crop image first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void resetClearsTheCut() throws Exception {
        CropPage page = open(TestData.photo(600, 900));
        freehand(page);
        drag(page.cropOverlay, DIAMOND);
        page.resetButton.performClick();
        // Waits until the reset is complete, which is when the page shows the fitted source again.
        waitFor(() -> crop.MaskState.fit_right == 0 && shown(page) == CropPage.sourceBitmap);
        RectF line = new RectF();
        page.cropOverlay.cropPath.computeBounds(line, true);
        // Reset leaves an empty path with a single history entry, so a later apply acts as if
        // nothing was drawn.
        assertTrue(line.isEmpty());
        assertEquals(1, page.cropOverlay.pathHistory.size());

        page.applyImg.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please crop image first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void autoCropShowsReusesAndApplies() throws Exception {
        CropPage page = open(TestData.photo(600, 900));
        page.cropFloatBtn.performClick();
        page.autoCropButton.performClick();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Single face image will give a Perfect result with auto crop option.", shadowOf(hint).getMessage());
        pressOk(hint);
        // Auto crop finishes after the click returns, so its result is polled.
        waitFor(() -> page.autoCropBitmap != null);
        Bitmap person = page.autoCropBitmap;
        assertSame(person, shown(page));
        assertFalse(page.removingDialog.isShowing());
        // At the photo's size, drawn 1:1 over it: the person stays where the photo shows it.
        assertEquals(CropPage.sourceBitmap.getWidth(), person.getWidth());
        assertEquals(CropPage.sourceBitmap.getHeight(), person.getHeight());
        assertEquals(Color.TRANSPARENT, person.getPixel(0, 0));
        assertEquals(CropPage.sourceBitmap.getPixel(134, 300), person.getPixel(134, 300));

        // By now the first run is over; a second auto crop must reuse both the dialog and the
        // bitmap instead of analysing again.
        idle(1500);
        Dialog removing = page.removingDialog;
        page.cropFloatBtn.performClick();
        page.autoCropButton.performClick();
        idle(100);
        assertSame(removing, page.removingDialog);
        assertSame(person, page.autoCropBitmap);
        page.applyImg.performClick();
        eraserStarted(page);
        // Apply hands that same auto-crop bitmap object to the eraser.
        assertSame(person, EraserPage.eraserBitmap);
    }

    @Test
    public void autoCropWithNoBodyTellsSo() throws Exception {
        // A plain grey picture has no body in it, so the analysis reports that none was found.
        Bitmap plain = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.LTGRAY);
        CropPage page = open(plain);
        page.cropFloatBtn.performClick();
        page.autoCropButton.performClick();
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        // The answer is a custom dialog, found by its text view once it exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.inst_text) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        TextView said = alert.findViewById(R.id.inst_text);
        assertEquals("Human body was not detected. Please try using a different photo.", said.getText().toString());
        // Wide enough that no word is broken: two lines hold it.
        assertEquals(2, said.getLineCount());
        assertFalse(page.removingDialog.isShowing());
        // The dialog's close button dismisses it.
        alert.findViewById(R.id.btn_close).performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void freehandAgainKeepsOneOverlay() {
        CropPage page = open(TestData.photo(600, 900));
        freehand(page);
        // Choosing freehand a second time must not add a second overlay.
        freehand(page);
        int overlays = 0;
        for (int i = 0; i < page.homeLayout.getChildCount(); i++) {
            if (page.homeLayout.getChildAt(i) instanceof CropOverlayView) overlays++;
        }
        assertEquals(1, overlays);
        assertSame(page.homeLayout, page.cropOverlay.getParent());
    }

    @Test
    public void autoCropThatFailsClosesItsDialog() throws Exception {
        CropPage page = open(TestData.photo(600, 900));
        // The photo can't be cached for the analysis: a folder stands where its file goes.
        assertTrue(new File(page.getCacheDir(), "processimg.png").mkdirs());
        page.cropFloatBtn.performClick();
        page.autoCropButton.performClick();
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        // Even when the analysis cannot start, the removing dialog is dismissed and no bitmap is
        // kept.
        waitFor(() -> !page.removingDialog.isShowing());
        assertNull(page.autoCropBitmap);
    }

    @Test
    public void autoCropOfflineAsksForInternet() {
        CropPage page = open(TestData.photo(600, 900));
        // Set after open, which had switched the network on.
        network(page, false);
        page.cropFloatBtn.performClick();
        page.autoCropButton.performClick();
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Turn on internet to auto crop photo", ShadowToast.getTextOfLatestToast());
        // Offline, the dialog is never created, so the field stays null.
        assertNull(page.removingDialog);
    }

    @Test
    public void freehandHintShownThreeTimes() {
        AlertDialog last = null;
        // Each round opens a new page, so the count of hints shown must outlive the page. Each of
        // the first three rounds raises a new hint; in the fourth none appears, and the latest
        // dialog is still the one from the third round.
        for (int i = 0; i < 4; i++) {
            CropPage page = open(TestData.photo(300, 450));
            freehand(page);
            AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(i < 3, hint != last);
            last = hint;
        }
    }

    @Test
    public void backClosesOptionsThenAsks() {
        CropPage page = open(TestData.photo(600, 900));
        page.cropFloatBtn.performClick();
        // The first back press only closes the open sub-options and keeps the page.
        page.onBackPressed();
        assertEquals(View.GONE, page.bottomSubOptions.getVisibility());
        assertFalse(page.isFinishing());
        // With nothing open, the back button asks before discarding the photo, and OK finishes the
        // page.
        page.backButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to discard this photo?", shadowOf(ask).getMessage());
        pressOk(ask);
        assertTrue(page.isFinishing());
    }
}
