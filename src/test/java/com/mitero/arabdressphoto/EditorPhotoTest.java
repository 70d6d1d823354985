/*
 * Covers the editor's photo jobs end to end under Robolectric: erase, crop again, a new photo from
 * the gallery or the camera, and save. Each test starts from a 120x300 bitmap filled with PERSON,
 * reset static hand-offs and suit 0. It then drives the pages the editor starts for a result and
 * feeds their result codes back in order: the eraser's into the crop, then the crop's into the
 * editor. assertErasedMiddle checks the final picture the editor shows: the middle row erased by
 * the drag, and the part above it kept.
 */
package com.mitero.arabdressphoto;

import static com.mitero.arabdressphoto.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import cameraprovider.CameraBinder;
import cameraprovider.CameraKey;

import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;
import com.mitero.arabdressphoto.page.FullViewPage;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editor photo jobs: erase, crop again, a new photo from the gallery or the camera, save. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestData.HostMediaStore.class)
public class EditorPhotoTest {
    private static final int PERSON = Color.rgb(200, 40, 40);
    private EditorPage editor;

    @Before
    public void openEditor() throws Exception {
        // A single colour means any kept pixel can be checked against PERSON.
        EditorPage.sourceBitmap = Bitmap.createBitmap(120, 300, Bitmap.Config.ARGB_8888);
        EditorPage.sourceBitmap.eraseColor(PERSON);
        EditorPage.capturedBitmap = null;
        // The statics are reset so that crop or eraser mode from an earlier test cannot leak in.
        EditorPage.returningFromCrop = EraserPage.isEraserMode = CropPage.isBackgroundRemoved = false;
        utils.BitmapUtils.selectedFrame = 0;
        TestData.unpackData();
        ShadowEnvironment.addExternalDir("media");
        editor = Robolectric.buildActivity(EditorPage.class).setup().visible().get();
        idle(100);
    }

    @Test
    public void eraseShowsTheErasedPerson() {
        Intent started = click(R.id.imgErase);
        // The eraser's result code goes straight back to the editor, which then shows the erased
        // bitmap.
        shadowOf(editor).receiveResult(started, eraseMiddleAndApply(started), null);
        assertErasedMiddle(PERSON);
    }

    @Test
    public void cropAgainShowsTheCrop() throws Exception {
        Intent started = click(R.id.imgCrop);
        CropPage crop = Robolectric.buildActivity(CropPage.class, started).setup().visible().get();
        freehandCrop(crop);
        shadowOf(editor).receiveResult(started, shadowOf(crop).getResultCode(), null);
        Bitmap shown = editor.drawingView.bitmap;
        // The freehand cut goes round the middle half, so the person shown is about half the crop
        // page's image width.
        assertEquals(crop.imageWidth / 2f, shown.getWidth(), 2);
        assertEquals(PERSON, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void galleryPhotoIsCroppedErasedAndShown() throws Exception {
        Intent started = pick(TestData.save(TestData.photo(300, 400), new File(editor.getFilesDir(), "p.jpg")));
        CropPage crop = Robolectric.buildActivity(CropPage.class, started).setup().visible().get();
        network(crop, true);
        idle(200);
        // Auto crop needs the network switched on for this page, and it starts only after the
        // hint's OK.
        crop.autoCropButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> crop.autoCropBitmap != null);
        crop.applyImg.performClick();
        finishCrop(crop, started);
        assertErasedMiddle(Color.rgb(40, 60, 120));
        // Auto crop leaves the corner transparent.
        assertEquals(0, Color.alpha(editor.drawingView.bitmap.getPixel(0, 0)));
    }

    @Test
    public void cameraPhotoIsCroppedErasedAndShown() throws Exception {
        click(R.id.imgCamera);
        assertEquals("Capture Photo", editor.headerText.getText().toString());
        // GONE is 8, VISIBLE is 0 and INVISIBLE is 4, so the AND equals GONE only when all three
        // views are GONE.
        assertEquals(View.GONE, editor.bottomPanel.getVisibility() & editor.applyButton.getVisibility() & editor.flipFloatButton.getVisibility());
        idle(100);
        // Three use cases are bound to lens 0.
        assertEquals(3, boundTo(0));
        click(R.id.imgFlip);
        idle(100);
        // Flipping moves all three use cases to lens 1 and leaves lens 0 with none.
        assertEquals(3, boundTo(1));
        assertEquals(0, boundTo(0));
        // Back closes the camera panel; it is opened again below for the capture.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.cameraPanel.getVisibility());
        click(R.id.imgCamera);
        idle(100);
        click(R.id.imgCapture);
        AlertDialog waiting = editor.loadingDialog;
        assertEquals("Please wait...", shadowOf(waiting).getMessage());
        // A second tap while waiting does not create a new dialog.
        click(R.id.imgCapture);
        assertSame(waiting, editor.loadingDialog);
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        // By the time the crop page starts, the wait dialog is gone and the camera panel is
        // hidden.
        assertFalse(waiting.isShowing() || editor.cameraPanel.getVisibility() == View.VISIBLE);
        Intent started = started();
        CropPage crop = Robolectric.buildActivity(CropPage.class, started).setup().visible().get();
        freehandCrop(crop);
        finishCrop(crop, started);
        assertErasedMiddle(Color.rgb(40, 80, 160));
    }

    @Test
    public void saveWritesTheComposedPictureAndOpensIt() throws Exception {
        click(R.id.imgBg);
        idle(100);
        // Background picture 1 and sticker 0 go into the composition.
        item(editor.bgList, 1).performClick();
        click(R.id.imgSticker);
        idle(100);
        item(editor.stickerList, 0).performClick();
        idle(100);
        // The selected sticker's first corner is recorded so that the saved picture can be checked
        // for the absence of an icon there.
        float[] corner = EditorPage.stickerView.corners(EditorPage.stickerView.currentSticker);
        click(R.id.imgApply);
        assertEquals("Please wait", shadowOf(editor.progressDialog).getMessage());
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent full = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullViewPage.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getBooleanExtra("isFromEditor", false));
        File file = new File(full.getStringExtra("path"));
        // The picture is written to the editor's app folder.
        assertEquals(editor.appDir, file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The centre pixel of that background file, expected at the saved picture's corner.
        int background = pixelOf(editor.bgFiles.get(1), 0.5f);
        assertEquals(background, saved.getPixel(1, 1));
        // Deselected first: no sticker icon at the corner.
        assertEquals(background, saved.getPixel((int) corner[0], (int) corner[1]));
        float[] head = {60, 10};
        // The person's point (60,10), near the top, is mapped through the view's matrix to where
        // the saved picture holds it.
        editor.drawingView.transformMatrix.mapPoints(head);
        assertEquals(PERSON, saved.getPixel((int) head[0], (int) head[1]));
        // The sticker was added at the picture's centre, so its centre pixel is found there.
        assertEquals(pixelOf(editor.stickerFiles.get(0), 0.5f), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // The suit fills the height of its view at the bottom.
        assertEquals(pixelOf(editor.frameFiles.get(0), 0.98f), saved.getPixel(saved.getWidth() / 2, editor.frameImage.getBottom() - 3));
        FullViewPage shown = Robolectric.buildActivity(FullViewPage.class, full).setup().get();
        assertEquals(file.getPath(), shown.imgPath);
        // Back from a picture the editor saved goes back to the editor.
        shown.onBackPressed();
        assertTrue(shown.isFinishing());
        // Going back starts no page.
        assertNull(shadowOf(shown).getNextStartedActivity());
    }

    @Test
    public void pickCancelledOrOfNoImageOrOfNoFileChangesNothing() throws Exception {
        View before = editor.drawingView;
        // A cancelled pick (code 0) rebuilds the drawing view but still leaves one child showing
        // the same person.
        shadowOf(editor).receiveResult(click(R.id.imgGallery), 0, null);
        assertNotSame(before, editor.drawingView);
        assertEquals(1, editor.bgContainer.getChildCount());
        assertSame(editor.drawingView, editor.bgContainer.getChildAt(0));
        assertEquals(PERSON, editor.drawingView.bitmap.getPixel(60, 150));
        File text = Files.writeString(new File(editor.getFilesDir(), "notes.jpg").toPath(), "no picture").toFile();
        // A file that is not an image gives a toast, and no crop page starts.
        assertNull(pick(text));
        assertEquals("Image not supported, select another image", ShadowToast.getTextOfLatestToast());
        // A missing file gives a different toast, and again no crop page starts.
        assertNull(pick(new File(editor.getFilesDir(), "gone.jpg")));
        assertEquals("This photo is not valid select another", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledCropKeepsThePicture() {
        Intent started = click(R.id.imgCrop);
        CropPage crop = Robolectric.buildActivity(CropPage.class, started).setup().visible().get();
        // Back asks first, and OK closes the crop without a cut.
        crop.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(crop.isFinishing());
        shadowOf(editor).receiveResult(started, shadowOf(crop).getResultCode(), null);
        // The editor keeps the 120-wide person.
        assertEquals(120, editor.drawingView.bitmap.getWidth());
        assertEquals(PERSON, editor.drawingView.bitmap.getPixel(60, 150));
    }

    private Intent click(int id) {
        editor.findViewById(id).performClick();
        return started();
    }

    /** The page the editor started for a result, if any. */
    private Intent started() {
        var started = shadowOf(editor).getNextStartedActivityForResult();
        // Null when nothing was started, so callers can assert that no page was started.
        return started == null ? null : started.intent;
    }

    /** Picks the file in the gallery, which answers with its content URI; gives the page started next. */
    private Intent pick(File file) {
        Intent pick = click(R.id.imgGallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // -1 is RESULT_OK; the authority is the package name plus ".provider", which has to match
        // the app's file provider.
        shadowOf(editor).receiveResult(pick, -1, new Intent().setData(FileProvider.getUriForFile(editor, file, editor.getPackageName() + ".provider")));
        return started();
    }

    private static int boundTo(int lens) {
        // Counts the use cases kept for the camera keyed by that single lens.
        return CameraBinder.instance.repository.cameraMap.get(new CameraKey(Set.of(lens))).adapter.useCases.size();
    }

    private static View item(View list, int position) {
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    private static int pixelOf(Object path, float y) {
        Bitmap bitmap = BitmapFactory.decodeFile((String) path);
        // Takes the centre column at fraction y of the height, so y 0.5 is the middle.
        return bitmap.getPixel(bitmap.getWidth() / 2, (int) (bitmap.getHeight() * y));
    }

    /** Runs EraserPage: erases a line across the middle and applies; gives its result code. */
    private static int eraseMiddleAndApply(Intent started) {
        EraserPage eraser = Robolectric.buildActivity(EraserPage.class, started).setup().visible().get();
        idle(100);
        eraser.eraseButton.performClick();
        // The size bars now show: let the page lay out again before aiming.
        idle(10);
        Bitmap b = eraser.eraserView.bitmap;
        // The middle row in bitmap pixels is mapped to view coordinates, so the drag lands on it
        // however the bitmap is fitted.
        float[] line = {0, b.getHeight() / 2f, b.getWidth(), b.getHeight() / 2f};
        eraser.eraserView.transformMatrix.mapPoints(line);
        drag(eraser.eraserView, line);
        eraser.applyImg.performClick();
        return shadowOf(eraser).getResultCode();
    }

    private void assertErasedMiddle(int colour) {
        Bitmap shown = editor.drawingView.bitmap;
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        int kept = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 3);
        // A kept pixel must be opaque, and its red and blue together may differ from the expected
        // colour by less than 20.
        assertTrue(Color.alpha(kept) == 255 && Math.abs(Color.red(kept) - Color.red(colour)) + Math.abs(Color.blue(kept) - Color.blue(colour)) < 20);
    }

    /** The crop opened the eraser in eraser mode: erase there, then hand the results back. */
    private void finishCrop(CropPage crop, Intent started) {
        // The crop has started the eraser; the eraser's result must reach the crop before the
        // crop's result reaches the editor.
        Intent erase = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(erase, eraseMiddleAndApply(erase), null);
        shadowOf(editor).receiveResult(started, shadowOf(crop).getResultCode(), null);
    }

    /** Taps freehand, draws a cut round the middle half of the picture and applies. */
    private static void freehandCrop(CropPage crop) throws Exception {
        idle(200);
        crop.freehandButton.performClick();
        idle(200);
        float w = crop.imageWidth, h = crop.imageHeight;
        // Eight points go round the middle half of the image and end where they began.
        drag(crop.cropOverlay, w / 4, h / 4, w / 2, h / 4, w * 3 / 4, h / 4, w * 3 / 4, h / 2,
                w * 3 / 4, h * 3 / 4, w / 4, h * 3 / 4, w / 4, h / 2, w / 4, h / 4);
        crop.applyImg.performClick();
        // The loading dialog exists only after apply, so the wait checks that it exists and has
        // closed.
        waitFor(() -> crop.loadingDialog != null && !crop.loadingDialog.isShowing());
    }
}
