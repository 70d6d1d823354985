/*
 * Checks the editor's composing work under Robolectric: the person, the suit, the background
 * picture and colour, the lock, flip, stickers, text and the panels. open unpacks the data files
 * and gives the editor a 120x160 person with one red pixel on its left edge. It also picks the
 * suit at position 2, which shows as suit/3.png because list positions map to file numbers one
 * higher. List items are reached through a fixed view nesting. Selection is read from the border
 * drawable each item carries: rect_1 when selected, rect_5 otherwise.
 */
package com.mitero.arabdressphoto;

import static com.mitero.arabdressphoto.R.drawable.*;
import static com.mitero.arabdressphoto.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.pack.CustomHorizontalSlideColorPicker;
import com.mitero.arabdressphoto.sticker.StickerView;

import drawing.CheckerBackground;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import textsticker.TextStickerView;
import utils.BitmapUtils;

/** The editor's composing jobs, the editor opened as the app opens it: person cut out, suit 3 chosen. */
@RunWith(RobolectricTestRunner.class)
public class EditorComposeTest {

    private static EditorPage open() throws Exception {
        TestData.unpackData();
        ShadowEnvironment.addExternalDir("media");
        EditorPage.sourceBitmap = TestData.photo(120, 160);
        // The single red pixel at x 0 is what the flip test follows to the opposite edge.
        EditorPage.sourceBitmap.setPixel(0, 80, Color.RED);
        BitmapUtils.selectedFrame = 2;
        // visible() gives the views a real layout, so the sizes and touch positions used in the
        // tests hold.
        EditorPage page = Robolectric.buildActivity(EditorPage.class).setup().visible().get();
        idle();
        return page;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by a click has taken effect
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static ViewGroup item(RecyclerView list, int position) {
        // Goes down two first-child levels before indexing, so a change to that nesting breaks
        // every list check.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    private static int res(Drawable drawable) {
        // The resource id the drawable was loaded from, which tells selected and unselected
        // borders, and pressed and unpressed icons, apart.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int border(RecyclerView list, int position) {
        return res(item(list, position).getChildAt(0).getBackground());
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap data(String name) {
        // Decodes the unpacked data file, so its pixels can be compared with what the editor
        // shows.
        return BitmapFactory.decodeFile(BitmapUtils.dataDir + "/" + name);
    }

    /** Types the text into the open text dialog and taps its add button. */
    private static Dialog enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtSticker)).setText(text);
        // The dialog is returned so the caller can check whether adding closed it.
        click(dialog.findViewById(R.id.imgAdd));
        return dialog;
    }

    @Test
    public void opensWithPersonSuitCheckerBarAndNoBanner() throws Exception {
        EditorPage page = open();
        assertSame(page.drawingView, page.bgContainer.getChildAt(0));
        // sameAs compares pixels, because the view may hold a copy of the source rather than the
        // source itself.
        assertTrue(page.drawingView.bitmap.sameAs(EditorPage.sourceBitmap));
        assertTrue(bitmap(page.frameImage).sameAs(data("suit/3.png")));
        assertTrue(page.topPanel.getBackground() instanceof CheckerBackground);
        assertEquals("Editor", page.headerText.getText().toString());
        // The editing area must take more than a third of the window's height.
        assertTrue(page.editorContainer.getHeight() > page.getWindow().getDecorView().getHeight() / 3);
    }

    @Test
    public void suitListPutsTheTappedSuitIntoTheFrame() throws Exception {
        EditorPage page = open();
        click(page.frameSelectButton);
        assertTrue(shown(page.framePanel));
        // The pressed icon marks the open panel, and the suit chosen at open is already bordered.
        assertEquals(img_suit_opt1_presed, res(page.frameSelectButton.getDrawable()));
        assertEquals(rect_1, border(page.frameList, 2));
        // Tapping item 9 loads suit/10.png and moves the border from item 2 to item 9.
        click(item(page.frameList, 9));
        assertTrue(bitmap(page.frameImage).sameAs(data("suit/10.png")));
        assertEquals(rect_1, border(page.frameList, 9));
        assertEquals(rect_5, border(page.frameList, 2));
    }

    @Test
    public void backgroundPictureShowsAndItemZeroClearsIt() throws Exception {
        EditorPage page = open();
        click(page.bgButton);
        click(item(page.bgList, 4));
        assertTrue(bitmap(page.bgImageView).sameAs(data("bg/5.png")));
        assertEquals(rect_1, border(page.bgList, 4));
        // Item 0 is the no-picture entry: it clears the picture and becomes the selected item.
        click(item(page.bgList, 0));
        assertNull(bitmap(page.bgImageView));
        assertEquals(rect_1, border(page.bgList, 0));
    }

    @Test
    public void colourPickerPaintsBehindThePersonAndUnselectsTheList() throws Exception {
        EditorPage page = open();
        click(page.bgButton);
        click(item(page.bgList, 3));
        click(page.bgColorButton);
        CustomHorizontalSlideColorPicker picker = page.bgColorPicker;
        // A tap at 60% of the picker's width gives the colour that colorAt(0.6) returns; it is set
        // as the view's background, not its picture.
        tap(picker, picker.getWidth() * 0.6f, 10);
        assertEquals(CustomHorizontalSlideColorPicker.colorAt(0.6f), ((ColorDrawable) page.bgImageView.getBackground()).getColor());
        assertNull(bitmap(page.bgImageView));
        click(page.bgButton);
        // Picking a colour leaves all ten pictures unselected.
        for (int i = 0; i < 10; i++) {
            assertEquals(rect_5, border(page.bgList, i));
        }
    }

    @Test
    public void lockButtonTogglesWhetherTheSuitCanBeMovedAndScaled() throws Exception {
        EditorPage page = open();
        ImageView suit = page.frameImage;
        // The suit starts locked, so this first click unlocks it.
        click(page.lockButton);
        assertEquals("Suit unlock, now you can adjust suit", ShadowToast.getTextOfLatestToast());
        // A drag of 40 by 20 moves the suit by the same amount, because moves use raw screen
        // coordinates.
        drag(suit, 100, 100, 140, 120);
        assertEquals(20, suit.getTranslationY(), 0.5);
        pinch(suit, 125, 100, 25, 50);
        // The pinch doubles the suit's scale.
        assertEquals(2, suit.getScaleX(), 0.05);
        click(page.lockButton);
        assertEquals("Suit lock", ShadowToast.getTextOfLatestToast());
        // Once locked again, the same drag leaves the suit in place: translation x is still the 40
        // from the first drag.
        drag(suit, 100, 100, 140, 120);
        assertEquals(40, suit.getTranslationX(), 0.5);
    }

    @Test
    public void flipMirrorsThePersonInPlaceAndASecondTapRestoresIt() throws Exception {
        EditorPage page = open();
        Bitmap person = EditorPage.sourceBitmap;
        // Copied, because the view keeps changing its own matrix.
        Matrix fitted = new Matrix(page.drawingView.transformMatrix);
        // The suit is locked: a drag moves the person.
        drag(page.frameImage, 100, 100, 130, 110);
        Matrix placed = new Matrix(page.drawingView.transformMatrix);
        assertNotEquals(fitted, placed);
        click(page.flipFloatButton);
        Bitmap shown = page.drawingView.bitmap;
        // Mirrored: the red pixel from column 0 is now at column 119, the last of 120.
        assertEquals(Color.RED, shown.getPixel(119, 80));
        assertNotEquals(Color.RED, shown.getPixel(0, 80));
        // Flipping keeps the placement the drag gave.
        assertEquals(placed, page.drawingView.transformMatrix);
        click(page.flipFloatButton);
        assertTrue(page.drawingView.bitmap.sameAs(person));
        assertEquals(placed, page.drawingView.transformMatrix);
    }

    @Test
    public void stickerIsAddedMovedResizedTurnedDeselectedAndClosed() throws Exception {
        EditorPage page = open();
        click(page.stickerButton);
        click(item(page.stickerList, 0));
        StickerView view = EditorPage.stickerView;
        assertTrue(view.showBorder && view.showIcons);
        float[] p = view.corners(view.currentSticker);
        // The midpoint of the first and fourth corners, p[0..1] and p[6..7], is the sticker's
        // centre, where a drag moves the sticker without touching a handle.
        float x = (p[0] + p[6]) / 2, y = (p[1] + p[7]) / 2;
        drag(view, x, y, x + 20, y + 10);
        float[] q = view.corners(view.currentSticker);
        assertEquals(p[0] + 20, q[0], 0.5);
        assertEquals(p[1] + 10, q[1], 0.5);
        x += 20;
        y += 10;
        // Dragging the fourth corner to its mirror image through the centre doubles its distance
        // from the centre, so the first edge doubles in length.
        drag(view, q[6], q[7], 2 * q[6] - x, 2 * q[7] - y);
        p = view.corners(view.currentSticker);
        assertEquals(2 * (q[2] - q[0]), p[2] - p[0], 1);
        // The second corner's offset from the centre, (dx, dy), is dragged to (-dy, dx), which is
        // a quarter turn.
        drag(view, p[2], p[3], x - (p[3] - y), y + (p[2] - x));
        q = view.corners(view.currentSticker);
        // After the quarter turn the first edge stands upright: its old x length is now its y
        // length, and its x length is about zero.
        assertEquals(p[0] - p[2], q[1] - q[3], 1);
        assertEquals(0, q[0] - q[2], 1);
        // A tap on empty canvas deselects the sticker.
        tap(view, 2, 2);
        assertNull(view.currentSticker);
        // A tap on the centre selects it again, so its corners can be read once more.
        tap(view, x, y);
        q = view.corners(view.currentSticker);
        // A tap on the first corner removes the sticker.
        tap(view, q[0], q[1]);
        assertTrue(view.stickers.isEmpty());
    }

    @Test
    public void textIsAddedStyledAndChangedByDoubleTap() throws Exception {
        EditorPage page = open();
        click(EditorPage.addTextButton);
        // Empty text is refused with an error on the field, and the dialog stays open.
        Dialog dialog = enter("");
        TextView title = dialog.findViewById(R.id.txtTitleText);
        // The title is wide enough to draw its whole text.
        assertTrue(title.getWidth() >= title.getPaint().measureText(title.getText().toString()));
        assertEquals("Please enter text", ((EditText) dialog.findViewById(R.id.edtSticker)).getError().toString());
        assertTrue(dialog.isShowing());
        assertFalse(enter("Hello").isShowing());
        TextStickerView sticker = EditorPage.textSticker;
        assertSame(page.editorContainer, sticker.getParent());
        assertEquals("Hello", sticker.textField.getText().toString());
        // New text starts in navy, #000080.
        assertEquals(Color.parseColor("#000080"), sticker.textField.getCurrentTextColor());
        assertEquals(rect_1, res(item(page.fontList, 0).getBackground()));
        click(item(page.fontList, 1));
        // Styles are stored per sticker id, with the font kept under "font" as its list position.
        assertEquals(1, ((HashMap) page.textStyles.get(sticker.getId())).get("font"));
        assertEquals(rect_1, res(item(page.fontList, 1).getBackground()));
        tap(page.textColorPicker, page.textColorPicker.getWidth() * 0.3f, 10);
        assertEquals(CustomHorizontalSlideColorPicker.colorAt(0.3f), sticker.textField.getCurrentTextColor());

        tap(sticker, 10, 10);
        // Two taps 400 ms apart do not count as a double tap, so no new dialog opens.
        Thread.sleep(400);
        tap(sticker, 10, 10);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // This tap comes right after the previous one, so it counts as a double tap and opens the
        // dialog filled with the current text.
        tap(sticker, 10, 10);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) dialog.findViewById(R.id.edtSticker)).getText().toString());
        assertFalse(enter("Bye").isShowing());
        assertEquals("Bye", sticker.textField.getText().toString());
    }

    @Test
    public void closingTextEditingMarksAnEmptyStickerAndApplyDropsIt() throws Exception {
        EditorPage page = open();
        click(EditorPage.addTextButton);
        enter("Hi");
        TextStickerView sticker = EditorPage.textSticker;
        // The text is emptied, then the text panel is left by opening another panel.
        sticker.setText("");
        click(page.bgButton);
        assertFalse(shown(EditorPage.addTextPanel));
        // Closing the editing puts the placeholder text into an empty sticker.
        assertEquals("Double Tap To Edit Text", sticker.textField.getText().toString());
        click(page.applyButton);
        // Apply takes the placeholder sticker off the container before saving.
        assertNull(sticker.getParent());
        // Waits for the save to end so that it does not run past the test.
        waitFor(() -> !page.progressDialog.isShowing());
    }

    @Test
    public void panelsAreExclusiveBackClosesThemThenAsksToDiscard() throws Exception {
        EditorPage page = open();
        click(page.frameSelectButton);
        // Panels are exclusive: opening the background closes the suit panel and unpresses its
        // icon.
        click(page.bgButton);
        assertFalse(shown(page.framePanel));
        assertEquals(img_suit_opt1_unpresed, res(page.frameSelectButton.getDrawable()));
        assertTrue(shown(page.bgPanel));
        Object before = ShadowAlertDialog.getLatestAlertDialog();
        page.onBackPressed();
        assertFalse(shown(page.bgPanel));
        assertEquals(img_suit_opt4_unpresed, res(page.bgButton.getDrawable()));
        // Back only closes the panel; no new dialog appears.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        click(page.stickerButton);
        // Touching the suit closes the sticker panel.
        tap(page.frameImage, 100, 100);
        assertFalse(shown(page.stickerPanel));
        assertEquals(img_suit_opt8_unpresed, res(page.stickerButton.getDrawable()));

        // The previous button asks before discarding, and OK finishes the page.
        click(page.findViewById(R.id.imgPrv));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, ask);
        assertFalse(page.isFinishing());
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(page.isFinishing());
    }
}
