/*
 * Routes clicks from several screens through one View.OnClickListener. The constructor stores a
 * branch number and a target object, and onClick casts the target to the type that branch expects
 * before acting on it. The crop and eraser branches compare the clicked view by identity with the
 * page's own button fields to pick an action. They also pass state between pages through static
 * fields on CropPage, EraserPage, EditorPage and MaskState, so those fields must be set before a
 * page is launched or finished. The other branches forward the click to a single method of the
 * target, such as opening a menu, clicking a checkbox, clearing a text field or toggling password
 * visibility.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;
import com.mitero.arabdressphoto.page.MainPage;
import com.mitero.arabdressphoto.page.MyCreationPage;
import com.mitero.arabdressphoto.page.PrivacyPolicyPage;
import com.google.android.material.datepicker.DatePickerClickTarget;

import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.melbedor.editor.CreatedImageHolder;
import app.melbedor.editor.CropPageTask;
import app.melbedor.editor.DialogClickListener;
import app.melbedor.editor.DismissClickListener;
import app.melbedor.editor.ImageGridAdapter;
import app.melbedor.editor.SegmentationTask;

import crop.CropOverlayView;
import crop.MaskState;

import drawing.DrawingView;

import utils.BitmapUtils;

/**
 * Handles clicks for several screens; type picks the branch and fixes the runtime type of target
 * (0 TextView, 1 CropPage, 2 EraserPage, 3 MainPage, 4 CreatedImageHolder, 5 ImageGridAdapter, 6
 * PrivacyPolicyPage, 7 DatePickerClickTarget, 8 ClearTextEndIconDelegate, 9 DropdownMenuEndIconDelegate,
 * anything else PasswordToggleEndIconDelegate). A mismatched pair fails with
 * ClassCastException on the first click.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on every click, so one instance always takes the same branch
     * of the switch.
     */
    public final int type;

    /**
     * Kept as Object and cast again at each use; the branch chosen by type decides which cast is
     * applied.
     */
    public final Object target;

    public ActionClickListener(int type, Object target){
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Each case ends with break, so only one branch runs per click; the cast in a branch
        // succeeds or fails the same way on every click.
        switch (type){
            case 0: {
                ((TextView)target).performClick();
                break;
            }
            case 1:{
                // The clicked view is checked against the back, reset, apply, float, auto-crop and
                // freehand buttons in that order; a view matching none of them does nothing.
                if(view == ((CropPage)target).backButton)
                    ((CropPage)target).getOnBackPressedDispatcher().onBackPressed();
                else if(view == ((CropPage)target).resetButton){
                    // The path history is emptied and then holds only the current crop path paired
                    // with the shared draw paint; the same pair is also appended to
                    // MaskState.paths.
                    ArrayList history = ((CropPage)target).cropOverlay.pathHistory;
                    // Clearing first means the history holds exactly one entry after a reset,
                    // whatever it held before.
                    history.clear();
                    history.add(new Pair(((CropPage)target).cropOverlay.cropPath, CropOverlayView.drawPaint));
                    MaskState.paths.add(new Pair(((CropPage)target).cropOverlay.cropPath, CropOverlayView.drawPaint));
                    ((CropPage)target).cropOverlay.cropPath.reset();
                    ((CropPage)target).cropOverlay.drawPath.reset();
                    ((CropPage)target).cropOverlay.cropPath.moveTo(0.0F, 0.0F);
                    ((CropPage)target).cropOverlay.drawPath.moveTo(0.0F, 0.0F);
                    ((CropPage)target).cropOverlay.startX = 0.0F;
                    ((CropPage)target).cropOverlay.startY = 0.0F;
                    ((CropPage)target).cropOverlay.lastX = 0.0F;
                    ((CropPage)target).cropOverlay.lastY = 0.0F;
                    ((CropPage)target).cropOverlay.currentX = 0.0F;
                    ((CropPage)target).cropOverlay.currentY = 0.0F;
                    ((CropPage)target).cropOverlay.invalidate();
                    // The segmentation task runs off the UI thread on a new single-thread
                    // executor, and it is given a Handler bound to the main looper, which offers a
                    // way to post work back to the UI thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new SegmentationTask(((CropPage)target), handler, 1));
                    // shutdown() lets the already submitted task finish and then retires the
                    // thread, so each reset tap creates and releases its own executor.
                    executor.shutdown();
                }
                else if(view == ((CropPage)target).applyImg){
                    ((CropPage)target).isZooming = false;
                    ((CropPage)target).autoCropButton.setImageResource(R.drawable.autocrop_presed);
                    ((CropPage)target).freehandButton.setImageResource(R.drawable.freehand_presed);

                    // Any camera capture file whose name is stored in preferences is deleted when
                    // apply is tapped; with no stored name this step is skipped.
                    if (BitmapUtils.getCamFileName() != null) {
                        File file = new File(BitmapUtils.getCamFileName());
                        if (file.exists())
                            file.delete();
                    }
                    // The path depends on CropPage.isBackgroundRemoved, which the auto-crop button
                    // sets to true and the freehand button sets to false.
                    if(!CropPage.isBackgroundRemoved){
                        // Freehand crop goes ahead only after more than 5 draw events since
                        // startCount; e.g. startCount 10 and drawCount 16 gives 6 and proceeds,
                        // while drawCount 15 gives 5 and shows the toast.
                        if(MaskState.drawCount - MaskState.startCount > 5) {
                            // The shared draw paint turns transparent and a redraw of the overlay
                            // is requested before the crop task is scheduled.
                            CropOverlayView.drawPaint.setColor(Color.TRANSPARENT);
                            ((CropPage)target).cropOverlay.invalidate();
                            // A Handler built without a looper binds to the calling thread's
                            // looper, which here is the UI thread that runs onClick, so
                            // CropPageTask runs there after 100 ms.
                            new Handler().postDelayed(new CropPageTask(((CropPage)target), 1), 100L);
                        }
                        else
                            Toast.makeText(((CropPage)target), "Please crop image first", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // If auto crop has not produced a bitmap yet, apply in this mode does
                        // nothing at all, with no toast.
                        if(((CropPage)target).autoCropBitmap != null) {
                            // Clearing the flag means the next apply on this page goes through the
                            // freehand draw-count check, unless auto crop is tapped again.
                            CropPage.isBackgroundRemoved = false;
                            EraserPage.eraserBitmap = BitmapUtils.copyBitmap(((CropPage)target).autoCropBitmap);
                            if (((CropPage)target).fromMain) {
                                // From the main page the eraser receives the auto-crop bitmap
                                // object itself, not a copy, so EraserPage and CropPage hold the
                                // same bitmap.
                                EraserPage.eraserBitmap = ((CropPage)target).autoCropBitmap;
                                ((CropPage)target).cropResultLauncher.launch(new Intent(((CropPage)target), EraserPage.class));
                            } else {
                                // On every other path the eraser gets its own copy of the
                                // auto-crop bitmap.
                                EraserPage.eraserBitmap = BitmapUtils.copyBitmap(((CropPage)target).autoCropBitmap);
                                // When the editor opened this page, the flag is consumed (set back
                                // to false) and the page returns RESULT_OK at once instead of
                                // opening the eraser.
                                if (EditorPage.returningFromCrop) {
                                    EditorPage.returningFromCrop = false;
                                    ((CropPage)target).setResult(Activity.RESULT_OK);
                                    ((CropPage)target).finish();
                                } else {
                                    // This flag makes the eraser's apply write its result into
                                    // CropPage.sourceBitmap instead of EraserPage.eraserBitmap.
                                    EraserPage.isEraserMode = true;
                                    ((CropPage)target).cropResultLauncher.launch(new Intent(((CropPage)target), EraserPage.class));
                                }
                            }
                        }
                    }
                }
                else if(view == ((CropPage)target).cropFloatBtn){
                    // The sub-options panel toggles between VISIBLE and GONE; an INVISIBLE panel
                    // counts as hidden and becomes VISIBLE.
                    if(((CropPage)target).bottomSubOptions.getVisibility() == View.VISIBLE)
                        ((CropPage)target).bottomSubOptions.setVisibility(View.GONE);
                    else
                        ((CropPage)target).bottomSubOptions.setVisibility(View.VISIBLE);
                }
                else if(view == ((CropPage)target).autoCropButton){
                    // A repeat tap within 1000 ms is dropped only while isDrawing is true; e.g.
                    // taps at 5000 ms and 5400 ms with isDrawing set drop the second, while a tap
                    // at 6100 ms runs.
                    if(SystemClock.elapsedRealtime() - ((CropPage)target).lastClickTime < 1000 && ((CropPage)target).isDrawing)
                        return;

                    ((CropPage)target).lastClickTime = SystemClock.elapsedRealtime();
                    ((CropPage)target).isDrawing = true;
                    ((CropPage)target).bottomSubOptions.setVisibility(View.GONE);
                    // The hint is shown on at most 3 taps in total, counted in shared preferences,
                    // and never once autoCropHintShown is true; setting autoCropHintShown makes the
                    // next tap go straight to auto crop.
                    if(!((CropPage)target).autoCropHintShown && BitmapUtils.prefs.getInt("setAutoInstructionCount" , 0) < 3){
                        BitmapUtils.prefsEditor.putInt("setAutoInstructionCount" , (BitmapUtils.prefs.getInt("setAutoInstructionCount" , 0)+1));
                        // commit() writes synchronously, so the incremented count is stored before
                        // the dialog is shown.
                        BitmapUtils.prefsEditor.commit();
                        ((CropPage)target).autoCropHintShown = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(((CropPage)target), R.style.DimAlertDialog);
                        builder.setMessage("Single face image will give a Perfect result with auto crop option.");
                        builder.setCancelable(false);
                        // The Ok handler receives this page, so the dialog's positive button acts
                        // on this CropPage.
                        builder.setPositiveButton("Ok", new DialogClickListener(0, ((CropPage)target)));
                        builder.setNegativeButton("", null);
                        builder.show();
                    }
                    else{
                        // The freehand overlay is taken out of the layout before the auto-crop
                        // result is shown.
                        if(((CropPage)target).cropOverlay != null)
                            ((CropPage)target).homeLayout.removeView(((CropPage)target).cropOverlay);
                        // The flag and button images switch to auto crop before any result exists,
                        // so a later apply waits for autoCropBitmap to become non-null.
                        CropPage.isBackgroundRemoved = true;
                        ((CropPage)target).autoCropButton.setImageResource(R.drawable.autocrop_unpresed);
                        ((CropPage)target).freehandButton.setImageResource(R.drawable.freehand_presed);
                        // The online background removal runs only when no earlier result exists;
                        // otherwise the cached autoCropBitmap is shown again without another
                        // request.
                        if(((CropPage)target).autoCropBitmap == null) {
                            // Without a network only a toast appears; the flag and button images
                            // stay switched to auto crop.
                            if (((CropPage)target).isNetworkAvailable())
                                ((CropPage)target).removeBackground();
                            else
                                Toast.makeText(((CropPage)target), "Turn on internet to auto crop photo", Toast.LENGTH_SHORT).show();
                        }
                        else
                            ((CropPage)target).homeImage.setImageBitmap(((CropPage)target).autoCropBitmap);
                        ((CropPage)target).bottomSubOptions.setVisibility(View.GONE);
                    }
                }
                else if(view == ((CropPage)target).freehandButton){
                    // freehandHintChecked limits the stored-count check to the first freehand tap
                    // on this page, and the stored count limits the hint to 3 showings across
                    // launches; e.g. a count of 2 shows the hint and stores 3, after which it
                    // never appears again.
                    if(!((CropPage)target).freehandHintChecked) {
                        ((CropPage)target).freehandHintChecked = true;
                        if(BitmapUtils.prefs.getInt("setInstructionCount" , 0) < 3) {
                            BitmapUtils.prefsEditor.putInt("setInstructionCount", (BitmapUtils.prefs.getInt("setInstructionCount", 0) + 1));
                            BitmapUtils.prefsEditor.commit();
                            AlertDialog.Builder builder = new AlertDialog.Builder(((CropPage) target), R.style.DimAlertDialog);
                            builder.setMessage("Drag your finger on image and crop it.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DismissClickListener(0));
                            builder.setNegativeButton("", null);
                            builder.show();
                        }
                    }
                    ((CropPage)target).autoCropButton.setImageResource(R.drawable.autocrop_presed);
                    ((CropPage)target).freehandButton.setImageResource(R.drawable.freehand_unpresed);
                    // Switching to freehand clears the auto-crop flag but keeps autoCropBitmap, so
                    // a later auto-crop tap shows the cached result without a new request.
                    CropPage.isBackgroundRemoved = false;
                    ((CropPage)target).setupImage();
                    ((CropPage)target).bottomSubOptions.setVisibility(View.GONE);
                }
                break;
            }
            case 2:{
                // The clicked view is matched by identity against the eraser page's back, reset,
                // apply, erase, restore, undo, redo and zoom buttons.
                if(view == ((EraserPage)target).backButton)
                    ((EraserPage)target).getOnBackPressedDispatcher().onBackPressed();
                else if(view == ((EraserPage)target).resetImg){
                    // A tag of "1" marks erase or restore as the active mode; when either is
                    // active, a back press is dispatched before the reset runs.
                    if(((EraserPage)target).eraseButton.getTag().toString().equals("1") || ((EraserPage)target).restoreButton.getTag().toString().equals("1"))
                        ((EraserPage)target).getOnBackPressedDispatcher().onBackPressed();

                    ((EraserPage)target).zoomButton.setImageResource(R.drawable.zoom_opt1_presed);
                    // Reset is refused when both undo and redo are empty; otherwise a fresh
                    // DrawingView replaces the old one in the frame.
                    if (((EraserPage)target).eraserView.undoList.isEmpty() && ((EraserPage)target).eraserView.redoList.isEmpty())
                        Toast.makeText(((EraserPage)target), "Nothing to reset", Toast.LENGTH_SHORT).show();
                    else {
                        ((EraserPage)target).eraserView = new DrawingView(((EraserPage)target), EraserPage.eraserBitmap, ((EraserPage)target).eraserFrame);
                        ((EraserPage)target).eraserFrame.removeAllViews();
                        ((EraserPage)target).eraserFrame.addView(((EraserPage)target).eraserView);
                        ((EraserPage)target).eraserSizeSeekBar.setProgress(25);
                        ((EraserPage)target).eraserView.erasePaint.setStrokeWidth(25.0F);
                        ((EraserPage)target).eraserView.eraserRadius = 12.5F;
                        ((EraserPage)target).eraserView.setToggle(false);
                    }
                }
                else if(view == ((EraserPage)target).applyImg){
                    if (BitmapUtils.getCamFileName() != null) {
                        File file = new File(BitmapUtils.getCamFileName());
                        if (file.exists())
                            file.delete();
                    }
                    // The flag is consumed here: when CropPage launched the eraser in eraser mode,
                    // the edited bitmap goes to CropPage.sourceBitmap; otherwise it replaces
                    // EraserPage.eraserBitmap. Both paths return RESULT_OK.
                    if (EraserPage.isEraserMode) {
                        EraserPage.isEraserMode = false;
                        CropPage.sourceBitmap = ((EraserPage)target).eraserView.bitmap;
                        ((EraserPage)target).setResult(Activity.RESULT_OK);
                        ((EraserPage)target).finish();
                    } else {
                        EraserPage.eraserBitmap = ((EraserPage)target).eraserView.bitmap;
                        ((EraserPage)target).setResult(Activity.RESULT_OK);
                        ((EraserPage)target).finish();
                    }
                }
                else if(view == ((EraserPage)target).eraseButton){
                    // Erase and restore exclude each other, so an active restore mode gets a back
                    // press before erase is handled.
                    if (((EraserPage)target).restoreButton.getTag().toString().equals("1"))
                        ((EraserPage)target).getOnBackPressedDispatcher().onBackPressed();
                    ((EraserPage)target).zoomButton.setImageResource(R.drawable.zoom_opt1_unpresed);
                    // A second tap on an already active erase button dispatches back and marks
                    // zoom as selected. Otherwise erase mode starts: a transparent colour with the
                    // CLEAR xfermode and no shader makes each stroke remove pixels from the
                    // bitmap.
                    if(((EraserPage)target).eraseButton.getTag().toString().equals("1")) {
                        ((EraserPage)target).zoomButton.setImageResource(R.drawable.zoom_opt1_presed);
                        ((EraserPage)target).getOnBackPressedDispatcher().onBackPressed();
                    }
                    else{
                        ((EraserPage)target).eraseButton.setTag("1");
                        ((EraserPage)target).eraseButton.setImageResource(R.drawable.erase_opt1_presed);
                        ((EraserPage)target).eraserView.setToggle(true);
                        ((EraserPage)target).eraserView.erasePaint.setColor(Color.TRANSPARENT);
                        ((EraserPage)target).eraserView.erasePaint.setXfermode(
                                new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        ((EraserPage)target).eraserView.erasePaint.setShader(null);
                        ((EraserPage)target).eraseSizeLayout.setVisibility(View.VISIBLE);
                        // inverseMatrix is refreshed from transformMatrix only after a matrix has been
                        // set.
                        if (((EraserPage)target).eraserView.hasTransform) {
                            ((EraserPage)target).eraserView.transformMatrix.invert(((EraserPage)target).eraserView.inverseMatrix);
                        }
                    }
                }
                else if(view == ((EraserPage)target).restoreButton){
                    // An active erase mode gets a back press before restore is handled.
                    if(((EraserPage)target).eraseButton.getTag().toString().equals("1"))
                        ((EraserPage)target).getOnBackPressedDispatcher().onBackPressed();
                    ((EraserPage)target).zoomButton.setImageResource(R.drawable.zoom_opt1_unpresed);
                    // A second tap on an already active restore button dispatches back and marks
                    // zoom as selected. Otherwise restore is tagged active and the drawing view's
                    // repair() sets it up.
                    if(((EraserPage)target).restoreButton.getTag().toString().equals("1")) {
                        ((EraserPage)target).zoomButton.setImageResource(R.drawable.zoom_opt1_presed);
                        ((EraserPage)target).getOnBackPressedDispatcher().onBackPressed();
                    }
                    else {
                        ((EraserPage)target).restoreButton.setTag("1");
                        ((EraserPage)target).restoreButton.setImageResource(R.drawable.img_erase_opt2_presed);
                        ((EraserPage)target).eraserView.repair();
                        ((EraserPage)target).eraseSizeLayout.setVisibility(View.VISIBLE);
                        if (((EraserPage)target).eraserView.hasTransform) {
                            ((EraserPage)target).eraserView.transformMatrix.invert(((EraserPage)target).eraserView.inverseMatrix);
                        }
                    }
                }
                else if(view == ((EraserPage)target).undoImg){
                    // Undo leaves any active erase or restore mode first, then acts only when the
                    // undo list is non-empty.
                    if(((EraserPage)target).eraseButton.getTag().toString().equals("1") || ((EraserPage)target).restoreButton.getTag().toString().equals("1"))
                        ((EraserPage)target).getOnBackPressedDispatcher().onBackPressed();
                    if(((EraserPage)target).eraserView.undoList.isEmpty())
                        Toast.makeText(((EraserPage)target), "Nothing to undo", Toast.LENGTH_SHORT).show();
                    else
                        ((EraserPage)target).eraserView.undo();
                }
                else if(view == ((EraserPage)target).redoImg){
                    // Redo follows the same order as undo: leave the active mode first, then act
                    // only on a non-empty redo list.
                    if(((EraserPage)target).eraseButton.getTag().toString().equals("1") || ((EraserPage)target).restoreButton.getTag().toString().equals("1"))
                        ((EraserPage)target).getOnBackPressedDispatcher().onBackPressed();
                    if(((EraserPage)target).eraserView.redoList.isEmpty())
                        Toast.makeText(((EraserPage)target), "Nothing to redo", Toast.LENGTH_SHORT).show();
                    else
                        ((EraserPage)target).eraserView.redo();
                }
                else if(view == ((EraserPage)target).zoomButton){
                    ((EraserPage)target).eraseSizeLayout.setVisibility(View.GONE);
                    ((EraserPage)target).zoomButton.setImageResource(R.drawable.zoom_opt1_presed);
                    ((EraserPage)target).eraseButton.setTag(0);
                    ((EraserPage)target).eraseButton.setImageResource(R.drawable.img_erase_erase_unpresed);
                    ((EraserPage)target).restoreButton.setTag(0);
                    ((EraserPage)target).restoreButton.setImageResource(R.drawable.img_erase_repair_unpresed);
                    ((EraserPage)target).eraserView.setToggle(false);
                }
                break;
            }
            case 3:{
                ((MainPage)target).showMoreMenu();
                break;
            }
            // performClick() toggles the checkbox and fires any click listener it has, just as a
            // direct tap on the checkbox would.
            case 4:{
                ((CreatedImageHolder)target).checkBox.performClick();
                break;
            }
            case 5:{
                // The checkbox id is used as the index into selectedFlags, so ids must equal item
                // positions.
                int checkboxId = ((CheckBox)view).getId();
                // The flag at checkboxId is flipped, e.g. TRUE becomes FALSE.
                if ((Boolean) ((MyCreationPage)((ImageGridAdapter)target).page).selectedFlags.get(checkboxId)) {
                    ((MyCreationPage)((ImageGridAdapter)target).page).selectedFlags.set(checkboxId, Boolean.FALSE);
                } else {
                    ((MyCreationPage)((ImageGridAdapter)target).page).selectedFlags.set(checkboxId, Boolean.TRUE);
                }
                // The flags are scanned to recompute select-all. The first false flag turns it off
                // and stops the loop, and it ends on only when every flag is true; e.g. [true,
                // false, true] stops at index 1 with isAllSelected false.
                for (int i = 0; i < ((MyCreationPage)((ImageGridAdapter)target).page).selectedFlags.size(); i++) {
                    if (!(Boolean) ((MyCreationPage)((ImageGridAdapter)target).page).selectedFlags.get(i)) {
                        ((MyCreationPage)((ImageGridAdapter)target).page).isAllSelected = false;
                        ((MyCreationPage)((ImageGridAdapter)target).page).selectAllButton.setImageResource(R.drawable.ic_select_normal);
                        break;
                    } else {
                        ((MyCreationPage)((ImageGridAdapter)target).page).isAllSelected = true;
                        ((MyCreationPage)((ImageGridAdapter)target).page).selectAllButton.setImageResource(R.drawable.ic_select_press);
                    }
                }
                break;
            }
            case 6:{
                ((PrivacyPolicyPage)target).getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 7:{
                ((DatePickerClickTarget)target).handleClick();
                throw null;
            }
            case 8:{
                // Field editText may be null, in which case nothing happens, including the
                // refreshIconState() call.
                EditText editText = ((ClearTextEndIconDelegate)target).editText;
                if (editText != null) {
                    // getText() can return null; in that case nothing is cleared, but the icon
                    // state is still refreshed.
                    Editable text = editText.getText();
                    if (text != null)
                        text.clear();
                    ((ClearTextEndIconDelegate)target).refreshIconState();
                }
                break;
            }
            case 9:{
                ((DropdownMenuEndIconDelegate)target).showHideDropdown();
                break;
            }
            default:{
                // Toggle the password transformation while keeping the cursor position
                if(((PasswordToggleEndIconDelegate)target).editText != null) {
                    // getSelectionEnd() returns -1 when there is no selection, which is why the
                    // cursor is restored below only when selectionPos >= 0.
                    int selectionPos = ((PasswordToggleEndIconDelegate)target).editText.getSelectionEnd();
                    // A PasswordTransformationMethod means the text is hidden, so it is removed to
                    // show the text; any other method, including none, is replaced with the
                    // password method to hide it.
                    if(((PasswordToggleEndIconDelegate)target).editText != null && ((PasswordToggleEndIconDelegate)target).editText.getTransformationMethod() instanceof PasswordTransformationMethod)
                        ((PasswordToggleEndIconDelegate)target).editText.setTransformationMethod(null);
                    else
                        ((PasswordToggleEndIconDelegate)target).editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    if(selectionPos >= 0)
                        ((PasswordToggleEndIconDelegate)target).editText.setSelection(selectionPos);
                    ((PasswordToggleEndIconDelegate)target).refreshIconState();
                }
                break;
            }
        }
    }
}
