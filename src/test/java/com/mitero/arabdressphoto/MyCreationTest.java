/*
 * Tests the saved-pictures list and its full view against a real folder named after the app inside
 * the first external media directory. Each test empties that folder, writes small JPEGs into it,
 * and opens the page visible so the list builds its item views. Item views are found by walking
 * the list's view tree for their root id, and check state is read from the check box inside each
 * item. The tests cover listing, select mode, delete with its confirmation dialogs, opening a
 * picture in full view, sharing it, and back.
 */
package com.mitero.arabdressphoto;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.mitero.arabdressphoto.page.FullViewPage;
import com.mitero.arabdressphoto.page.MyCreationPage;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My creations: saved pictures listed, selected, deleted, opened in full view, shared; and back. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Files are written to the same folder the page reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;

    @Before
    public void emptyFolder() {
        // Registers an external media directory so getExternalMediaDirs has a real folder to
        // return. The app-name folder is emptied so pictures from earlier tests do not count.
        ShadowEnvironment.addExternalDir("media");
        dir = new File(app.getExternalMediaDirs()[0], app.getString(R.string.app_name));
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    @Test
    public void listShowsEveryPictureLastListedFirst() throws Exception {
        pictures(3);
        MyCreationPage page = open();
        List<String> listed = new ArrayList<>();
        // The page lists pictures in the reverse of the folder listing order, so each path is
        // inserted at the front before comparing.
        for (File f : dir.listFiles()) {
            listed.add(0, f.getPath());
        }
        assertEquals(listed, page.imagePaths);
        assertEquals(3, items().size());
        for (View item : items()) {
            // The first child of each item is the thumbnail, and a BitmapDrawable there means the
            // picture was loaded.
            assertTrue(((ImageView) ((ViewGroup) item).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        }
        assertEquals(asList(false, false, false), checks());
        assertEquals(View.GONE, page.notFoundText.getVisibility());
    }

    @Test
    public void emptyFolderShowsNotFoundAndHidesSelectControls() {
        MyCreationPage page = open();
        assertEquals(View.VISIBLE, page.notFoundText.getVisibility());
        // creationList is static, so it is read from the class.
        assertEquals(View.GONE, MyCreationPage.creationList.getVisibility());
        assertEquals(View.GONE, page.selectButton.getVisibility());
    }

    @Test
    public void selectModeTogglesItemsAndShowsAllChecked() throws Exception {
        pictures(2);
        MyCreationPage page = open();
        click(page.selectButton);
        assertEquals(View.GONE, page.normalHeader.getVisibility());
        assertEquals(View.VISIBLE, page.selectHeader.getVisibility());
        assertEquals(View.VISIBLE, checkBox(items().get(0)).getVisibility());

        // In select mode, tapping an item checks it instead of opening it. Tapping its check
        // container or the check box itself also toggles it.
        click(items().get(0));
        assertEquals(asList(true, false), checks());
        assertIcon(R.drawable.ic_select_normal, page);
        click(items().get(1).findViewById(R.id.lincheckbox));
        assertEquals(asList(true, true), page.selectedFlags);
        // The select-all icon shows pressed only while every item is checked.
        assertIcon(R.drawable.ic_select_press, page);
        click(checkBox(items().get(0)));
        assertEquals(asList(false, true), page.selectedFlags);
        assertIcon(R.drawable.ic_select_normal, page);
    }

    @Test
    public void selectAllChecksEveryItemAndSecondTapClearsThem() throws Exception {
        pictures(3);
        MyCreationPage page = open();
        click(page.selectButton);
        click(page.selectAllButton);
        assertEquals(asList(true, true, true), checks());
        assertIcon(R.drawable.ic_select_press, page);
        // Select all is a toggle: with everything checked, a second tap clears everything.
        click(page.selectAllButton);
        assertEquals(asList(false, false, false), checks());
        assertIcon(R.drawable.ic_select_normal, page);
    }

    @Test
    public void deleteWithNoneCheckedSaysNotSelected() throws Exception {
        pictures(2);
        MyCreationPage page = open();
        click(page.selectButton);
        click(page.deleteButton);
        assertEquals("Image not selected", ShadowToast.getTextOfLatestToast());
        // With nothing checked, only a toast is shown and no dialog is created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deleteOneCheckedAsksThenDeletesAndReloads() throws Exception {
        pictures(3);
        MyCreationPage page = open();
        // This is the first listed path, which is the one item 0 shows.
        String gone = (String) page.imagePaths.get(0);
        click(page.selectButton);
        click(items().get(0));
        click(page.deleteButton);
        answer("Do you want to delete selected image?", AlertDialog.BUTTON_POSITIVE);

        assertFalse(new File(gone).exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // After deleting, the page reloads by finishing and starting itself again. The restarted
        // page is built from that intent and shows the 2 pictures left.
        assertTrue(page.isFinishing());
        Intent reload = shadowOf(page).getNextStartedActivity();
        assertEquals(MyCreationPage.class.getName(), reload.getComponent().getClassName());
        Robolectric.buildActivity(MyCreationPage.class, reload).setup().visible();
        idle();
        assertEquals(2, items().size());
    }

    @Test
    public void deleteSeveralCheckedAsksInPluralAndNoKeepsThem() throws Exception {
        pictures(3);
        MyCreationPage page = open();
        click(page.selectButton);
        click(items().get(0));
        click(items().get(2));
        click(page.deleteButton);
        // With more than one item checked, the question is plural. No closes the dialog and keeps
        // all 3 files.
        answer("Do you want to delete selected images?", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(3, dir.listFiles().length);
    }

    @Test
    public void tappingAnItemOpensItInFullView() throws Exception {
        pictures(2);
        MyCreationPage page = open();
        click(items().get(1));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(FullViewPage.class.getName(), intent.getComponent().getClassName());
        assertEquals(page.imagePaths.get(1), intent.getStringExtra("path"));
        // The list closes itself when it opens the full view, passing the picture path in the
        // "path" extra. The full view shows the 80-px-wide picture.
        assertTrue(page.isFinishing());

        FullViewPage full = Robolectric.buildActivity(FullViewPage.class, intent).setup().get();
        assertEquals(80, ((BitmapDrawable) full.imgView.getDrawable()).getBitmap().getWidth());
        // My creations closed itself: back opens it again.
        click(full.findViewById(R.id.imgPrv));
        assertTrue(full.isFinishing());
        assertEquals(MyCreationPage.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullViewSharesContentUriThroughChooser() throws Exception {
        FullViewPage full = fullView(pictures(1)[0]);
        click(full.findViewById(R.id.imgSr));
        Intent send = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));
        // The picture is shared as a content URI, and reading it through the resolver must return
        // exactly the file's bytes.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(new File(full.imgPath).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void fullViewDeleteAsksNoKeepsYesDeletesAndOpensList() throws Exception {
        File file = pictures(1)[0];
        FullViewPage full = fullView(file);
        // No keeps the file. Yes deletes it, shows a toast, reopens the list and finishes the full
        // view.
        click(full.findViewById(R.id.imgDel));
        answer("Do you want to delete this image?", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(file.exists());

        click(full.findViewById(R.id.imgDel));
        answer("Do you want to delete this image?", AlertDialog.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(MyCreationPage.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        assertTrue(full.isFinishing());
    }

    @Test
    public void backLeavesSelectionModeThenClosesThePage() throws Exception {
        pictures(2);
        MyCreationPage page = open();
        click(page.selectButton);
        click(page.selectAllButton);
        // The first back only leaves select mode: it restores the normal header, clears every
        // flag, hides the check boxes and keeps the page open.
        page.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, page.normalHeader.getVisibility());
        assertEquals(View.GONE, page.selectHeader.getVisibility());
        assertEquals(asList(false, false), page.selectedFlags);
        assertEquals(View.GONE, checkBox(items().get(0)).getVisibility());
        assertIcon(R.drawable.ic_select_normal, page);
        assertFalse(page.isFinishing());
        click(page.backButton);
        assertTrue(page.isFinishing());
    }

    private File[] pictures(int count) throws Exception {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // Files are named 1.jpg, 2.jpg and so on, and each holds an 80 x 90 picture.
            files[i] = TestData.save(TestData.photo(80, 90), new File(dir, (i + 1) + ".jpg"));
        }
        return files;
    }

    private static MyCreationPage open() {
        // visible() attaches and lays out the page so the list creates item views that items() can
        // find.
        MyCreationPage page = Robolectric.buildActivity(MyCreationPage.class).setup().visible().get();
        idle();
        return page;
    }

    private static FullViewPage fullView(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewPage.class).putExtra("path", file.getPath());
        return Robolectric.buildActivity(FullViewPage.class, intent).setup().visible().get();
    }

    /** The item views of the shown list, in position order. */
    private static List<View> items() {
        List<View> found = new ArrayList<>();
        collect(MyCreationPage.creationList, found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        // Stops at each item root rather than descending into it, so nested views are not counted
        // as items.
        if (view.getId() == R.id.mygeneratemain) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static CheckBox checkBox(View item) {
        // The check box is the first child of the item's check container.
        return (CheckBox) ((ViewGroup) item.findViewById(R.id.lincheckbox)).getChildAt(0);
    }

    /** What the items' check boxes show. */
    private static List<Boolean> checks() {
        List<Boolean> checked = new ArrayList<>();
        for (View item : items()) {
            checked.add(checkBox(item).isChecked());
        }
        return checked;
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a tap that nothing handled
        // fails here.
        assertTrue(view.performClick());
        idle();
    }

    /** Checks the latest dialog's question and presses one of its buttons. */
    private static void answer(String question, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    private static void assertIcon(int drawable, MyCreationPage page) {
        assertEquals(drawable, shadowOf(page.selectAllButton.getDrawable()).getCreatedFromResId());
    }

    private static void idle() {
        // Advances the clock 200 ms so short delayed posts run as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
