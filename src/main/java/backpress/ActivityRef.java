/*
 * Handles the system back press for one page, chosen by type and cast from the activity it was
 * built with. The type must therefore match the activity's class, or the cast throws. Closing a
 * panel or mode uses up the press. A page with nothing open leaves either at once or through a
 * yes/no dialog. That dialog's Yes runs a DialogClickListener that carries the same type and this
 * callback.
 */
package backpress;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;
import com.mitero.arabdressphoto.page.MyCreationPage;

import java.util.Collections;

import app.melbedor.editor.DialogClickListener;

/**
 * The back press of one page, by type: 1 CropPage, 2 EditorPage, 3 EraserPage, 4 FullViewPage,
 * 5 MainPage, 6 MyCreationPage, 7 SelectSuitPage. Back first leaves an open panel or mode; only
 * then it leaves the page (asking first on the crop page, the editor and the main page).
 */
public final class ActivityRef extends OnBackPressedCallback {
    public final Activity activity;
    public final int type;

    public ActivityRef(Activity activity, boolean enabled, int type) {
        super(enabled);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void handleOnBackPressed() {
        switch (type) {
            case 1: {
                CropPage page = (CropPage) activity;
                if (page.bottomSubOptions.getVisibility() == View.VISIBLE) {
                    page.bottomSubOptions.setVisibility(View.GONE);
                } else {
                    ask("Do you want to discard this photo?", new DialogClickListener(1, this));
                }
                return;
            }
            case 2: {
                EditorPage page = (EditorPage) activity;
                // open records whether any panel was visible before all are hidden, so one press
                // closes every panel at once and the discard question only comes when none was
                // open.
                boolean open = false;
                for (View panel : new View[]{page.framePanel, page.bgPanel, page.bgColorPanel, page.erasePanel,
                        page.stickerPanel, EditorPage.addTextPanel, page.cameraPanel}) {
                    open |= panel.getVisibility() == View.VISIBLE;
                    panel.setVisibility(View.GONE);
                }
                if (!open) {
                    ask("Do you want to discard your changes?", new DialogClickListener(2, this));
                    return;
                }
                // With no panel open now, every panel button goes back to its unpressed image.
                page.frameSelectButton.setImageResource(R.drawable.img_suit_opt1_unpresed);
                page.bgButton.setImageResource(R.drawable.img_suit_opt4_unpresed);
                page.bgColorButton.setImageResource(R.drawable.img_suit_opt5_unpresed);
                page.stickerButton.setImageResource(R.drawable.img_suit_opt8_unpresed);
                EditorPage.addTextButton.setImageResource(R.drawable.img_suit_opt9_unpresed);
                // The camera panel had swapped the editor chrome for the preview: put it back.
                page.headerText.setText("Editor");
                page.previewView.setVisibility(View.GONE);
                page.flipFloatButton.setVisibility(View.VISIBLE);
                page.bottomPanel.setVisibility(View.VISIBLE);
                page.applyButton.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                EraserPage page = (EraserPage) activity;
                // A tag of "1" means the erase or restore mode is on; String.valueOf turns a null
                // tag into "null", which counts as off.
                if ("1".equals(String.valueOf(page.eraseButton.getTag())) || "1".equals(String.valueOf(page.restoreButton.getTag()))) {
                    page.eraseButton.setTag("0");
                    page.eraseButton.setImageResource(R.drawable.img_erase_erase_unpresed);
                    page.restoreButton.setTag("0");
                    page.restoreButton.setImageResource(R.drawable.img_erase_repair_unpresed);
                    page.eraseSizeLayout.setVisibility(View.GONE);
                    page.eraserView.setToggle(false);
                    page.zoomButton.setImageResource(R.drawable.zoom_opt1_presed);
                } else {
                    // isEraserMode is static and outlives this activity, so it is cleared before
                    // the page finishes.
                    EraserPage.isEraserMode = false;
                    page.finish();
                }
                return;
            }
            case 4:
                // A picture opened from My creations (which closed itself) goes back to that list.
                if (!activity.getIntent().getBooleanExtra("isFromEditor", false)) {
                    activity.startActivity(new Intent(activity, MyCreationPage.class));
                }
                activity.finish();
                return;
            case 5:
                ask("Do you want to exit?", new DialogClickListener(5, this));
                return;
            case 6: {
                MyCreationPage page = (MyCreationPage) activity;
                // Outside selection mode, back just leaves; inside it, back only ends selection
                // and the page stays.
                if (!page.selectionMode) {
                    page.finish();
                    return;
                }
                page.normalHeader.setVisibility(View.VISIBLE);
                page.selectHeader.setVisibility(View.GONE);
                page.selectionMode = false;
                page.isAllSelected = false;
                page.selectAllButton.setImageResource(R.drawable.ic_select_normal);
                // Every per-item flag goes back to false while the list keeps its size; the null
                // check skips the refresh when no adapter is set.
                Collections.fill(page.selectedFlags, false);
                if (page.adapter != null) {
                    page.adapter.notifyDataSetChanged();
                }
                return;
            }
            // Type 7 (SelectSuitPage) and any unknown type just close the page.
            default:
                activity.finish();
        }
    }

    /**
     * Builds a dimmed confirm dialog; No has no listener, so it only dismisses the dialog and the
     * page stays open.
     */
    private void ask(String message, DialogInterface.OnClickListener yes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DimAlertDialog);
        builder.setMessage(message);
        builder.setPositiveButton("Yes", yes);
        builder.setNegativeButton("No", null);
        builder.show();
    }
}
