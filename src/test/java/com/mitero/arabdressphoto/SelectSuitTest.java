package com.mitero.arabdressphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;
import com.mitero.arabdressphoto.page.MainPage;
import com.mitero.arabdressphoto.page.SelectSuitPage;

import utils.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SelectSuitPage: the suit grid, a photo from gallery or camera, the crop result to the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestData.HostMediaStore.class)
public class SelectSuitTest {

    @Test
    public void gridListsSuitsInNumericOrderAndBackCloses() throws Exception {
        SelectSuitPage page = open();
        // Ten suit tiles at two per row give five rows; the count comes from the data that
        // unpackData extracts.
        assertEquals(5, rows(page).getChildCount());
        File last = new File(page.getFilesDir(), "data/suit/10.png");
        // suitPaths holds full paths in grid order. 10.png at index 9 shows the names are ordered
        // as numbers, since a string sort puts 10.png ahead of 2.png.
        assertEquals(last.getPath(), page.suitPaths.get(9));
        ImageView thumb = tile(page, 9).findViewById(R.id.imgFrame2);
        // sameAs compares size and every pixel, so the thumbnail must be the whole file decoded at
        // full size.
        assertTrue(BitmapFactory.decodeFile(last.getPath()).sameAs(((BitmapDrawable) thumb.getDrawable()).getBitmap()));

        // imgPrv works as the back control: the page finishes itself.
        page.findViewById(R.id.imgPrv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingSuitFolderShowsEmptyGrid() {
        // Built directly instead of through open(), so data.zip is never unpacked; Robolectric
        // gives each test fresh app folders, so no suit folder exists.
        SelectSuitPage page = Robolectric.buildActivity(SelectSuitPage.class).setup().visible().get();
        assertEquals(0, rows(page).getChildCount());
    }

    @Test
    public void galleryPhotoIsTurnedHalvedAndCropped() throws Exception {
        SelectSuitPage page = open();
        Dialog dialog = tapSuit(page, 9);
        // Tapping tile 9 stores its position in the static BitmapUtils.selectedFrame.
        assertEquals(9, BitmapUtils.selectedFrame);
        dialog.findViewById(R.id.btnGallery).performClick();
        // Choosing a source dismisses the dialog as the gallery is launched.
        assertFalse(dialog.isShowing());
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery's row says the photo is stored turned by 90 degrees.
        TestData.save(TestData.photo(2600, 400), new File(page.getFilesDir(), "wide.jpg"));
        // Registers Gallery under the authority media, so the content URI below is served by it,
        // with a stored turn of 90 degrees.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/wide.jpg")));

        assertCropLaunched(page);
        // 2600x400 turned by 90 degrees is 400x2600, and halving gives 200x1300; without the turn
        // the result would be 1300x200.
        assertEquals(200, CropPage.sourceBitmap.getWidth());
        assertEquals(1300, CropPage.sourceBitmap.getHeight());
    }

    @Test
    public void cameraPhotoIsHalvedTurnedAndCropped() throws Exception {
        SelectSuitPage page = open();
        tapSuit(page, 0).findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The page keeps a name part in BitmapUtils.prefs under setCamFileName and has already
        // created filesDir/temp<name>.jpg when the camera launches, so the file exists while still
        // empty.
        File temp = new File(page.getFilesDir(), "temp" + BitmapUtils.prefs.getString("setCamFileName", null) + ".jpg");
        assertTrue(temp.exists());

        // The camera app writes its JPEG, tagged as turned by 90 degrees, to the URI it was given.
        try (OutputStream out = page.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // The EXTRA_OUTPUT URI resolves to that same temp file, which is why the orientation
            // can then be set through temp's path.
            TestData.photo(300, 400).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Bitmap.compress writes no orientation tag, so the turn is added afterwards;
        // saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(temp.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The camera answers with no data Intent; the page reads only its own temp file.
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);

        assertCropLaunched(page);
        // 300x400 halved is 150x200, and turned by 90 degrees it becomes 200x150.
        assertEquals(200, CropPage.sourceBitmap.getWidth());
        assertEquals(150, CropPage.sourceBitmap.getHeight());
        // The page deletes the temp file once the photo has been read.
        assertFalse(temp.exists());
    }

    @Test
    public void cropOkOpensEditorWithErasedPhoto() throws Exception {
        SelectSuitPage page = open();
        tapSuit(page, 0).findViewById(R.id.btnGallery).performClick();
        // A file URI needs no provider: HostMediaStore opens it through the content resolver,
        // which reads file URIs directly.
        Uri photo = Uri.fromFile(TestData.save(TestData.photo(300, 400), new File(page.getFilesDir(), "p.jpg")));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = assertCropLaunched(page);

        // eraserBitmap is set to a known bitmap and EditorPage.sourceBitmap is cleared, so the
        // assertSame below passes only if the page passes on this very object.
        Bitmap erased = TestData.photo(120, 160);
        EraserPage.eraserBitmap = erased;
        EditorPage.sourceBitmap = null;
        // A cancelled crop starts nothing; only RESULT_OK moves on to EditorPage.
        shadowOf(page).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(EditorPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertSame(erased, EditorPage.sourceBitmap);
    }

    @Test
    public void badPicksToastAndLaunchNothing() throws Exception {
        SelectSuitPage page = open();
        Dialog dialog = tapSuit(page, 0);
        // imgClose dismisses the dialog without launching anything.
        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        tapSuit(page, 0).findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Cancelling the gallery is silent: no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        // Files.write returns the Path it wrote. The .jpg name only looks like an image.
        File text = Files.write(new File(page.getFilesDir(), "note.jpg").toPath(), "not a photo".getBytes()).toFile();
        // decodeStream gives null for text, and the page reports that as an unsupported image.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals("Image not supported, select another image", ShadowToast.getTextOfLatestToast());
        // A missing file cannot be opened at all, and the page reports that case with a different
        // message.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(page.getFilesDir(), "gone.jpg"))));
        assertEquals("This photo is not valid select another", ShadowToast.getTextOfLatestToast());

        // The camera app answers OK but leaves the file empty.
        tapSuit(page, 0).findViewById(R.id.btnCamera).performClick();
        // The temp file the page created is still empty, so it decodes to nothing.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Invalid image", ShadowToast.getTextOfLatestToast());
        // None of the failures leads to a crop launch.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // Three toasts come from the text file, the missing file and the empty camera file; the
        // closed dialog and the cancel add none.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /** Taps "Select Suit" on MainPage (data unpacked, permissions granted), starts the page it opens. */
    private static SelectSuitPage open() throws Exception {
        MainPage main = TestData.unpackData();
        shadowOf(main.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.POST_NOTIFICATIONS");
        main.findViewById(R.id.selectSuitBtn).performClick();
        // MainPage's own launch intent is reused, so the suit page starts with whatever extras
        // MainPage put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started-activity queue is shared across the app; without clearing it, a later check
        // on the suit page would first get this MainPage launch.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(SelectSuitPage.class, intent).setup().visible().get();
    }

    /** The grid's rows of two tiles, as the list stand-in lays them out. */
    private static ViewGroup rows(SelectSuitPage page) {
        // Runs posted main-thread work first, so the grid's children exist when they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // suitList's first child wraps a container whose children are the rows.
        return (ViewGroup) ((ViewGroup) page.suitList.getChildAt(0)).getChildAt(0);
    }

    private static View tile(SelectSuitPage page, int position) {
        // Two tiles per row: position 9 is row 4, column 1.
        return ((ViewGroup) rows(page).getChildAt(position / 2)).getChildAt(position % 2);
    }

    private static Dialog tapSuit(SelectSuitPage page, int position) {
        // The click target is the tile's llTop view, not the tile itself.
        tile(page, position).findViewById(R.id.llTop).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Checks the crop launch, then forgets the launches so far. */
    private static Intent assertCropLaunched(SelectSuitPage page) {
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CropPage.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("isMain", false));
        // Clears the queue so the next check sees only launches made after the crop.
        shadowOf(page.getApplication()).clearNextStartedActivities();
        return crop;
    }

    /** The host's gallery: content://media/NAME serves filesDir/NAME, stored turned by 90 degrees. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Assumes a one-column projection: MatrixCursor.addRow throws when the row's length
            // differs from the column count. The single value is 90 for every URI, so every picked
            // photo counts as stored turned.
            MatrixCursor row = new MatrixCursor(projection);
            row.addRow(new Object[] {90});
            return row;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        // A gallery that only reads.
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
