/*
 * One click handler serves five kinds of grid items, chosen by type. 0 is a background, 1 a frame
 * and 2 a sticker, and these need a GalleryAdapter. 3 is a saved creation and any other value a
 * suit, and these need an ImageGridAdapter. Backgrounds and frames keep the selected index as a
 * string tag on their list. A tap on a different position applies the item, rewrites the tag and
 * rebinds the list. A creation tap either toggles its selection or opens it full screen, and a
 * suit tap records the choice and opens a photo-source dialog.
 */
package app.melbedor.editor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.FullViewPage;
import com.mitero.arabdressphoto.page.MyCreationPage;
import com.mitero.arabdressphoto.page.SelectSuitPage;
import com.mitero.arabdressphoto.sticker.StickerView;

import java.io.File;

import app.ui.listener.DialogViewClickListener;
import utils.BitmapUtils;
import recycler.ItemAdapter;
import runnables.PendingAction;
import stickerkit.DrawableSticker;

public final class GalleryItemClickListener implements View.OnClickListener {
    public final int type;
    public final ItemAdapter adapter;
    public final int position;

    public GalleryItemClickListener(ItemAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        ItemAdapter itemAdapter = this.adapter;
        switch (this.type) {
            case 0:
                GalleryAdapter galleryAdapter = (GalleryAdapter) itemAdapter;
                EditorPage editorPage = galleryAdapter.page;
                // A tap on the background already selected does nothing. Otherwise the color
                // picker goes back to white and the view's background color is cleared, so no
                // earlier color fill shows behind the new image.
                if (Integer.parseInt(editorPage.bgList.getTag().toString()) != position) {
                    editorPage.bgColorPicker.setColor(Color.WHITE);
                    editorPage.bgImageView.setBackgroundColor(Color.TRANSPARENT);
                    // Position 0 shows no image, and bgFiles.get(0) is never decoded here.
                    if (position == 0) {
                        editorPage.bgImageView.setImageBitmap(null);
                    } else {
                        editorPage.bgImageView.setImageBitmap(BitmapFactory.decodeFile((String) editorPage.bgFiles.get(position)));
                    }
                    // The index is stored as a decimal string, which GalleryAdapter reads back
                    // with parseInt.
                    editorPage.bgList.setTag("" + position);
                    galleryAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                GalleryAdapter frameAdapter = (GalleryAdapter) itemAdapter;
                EditorPage frameEditor = frameAdapter.page;
                if (Integer.parseInt(frameEditor.frameList.getTag().toString()) != position) {
                    // Frames have no special case for position 0, so every position decodes its
                    // file.
                    Bitmap frameBitmap = BitmapFactory.decodeFile((String) frameEditor.frameFiles.get(position));
                    frameEditor.frameImage.setImageBitmap(frameBitmap);
                    frameEditor.frameList.setTag("" + position);
                    frameAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                EditorPage stickerEditor = ((GalleryAdapter) itemAdapter).page;
                try {
                    // Any exception in this block is printed and swallowed, so a file that fails
                    // to load adds no sticker.
                    Bitmap bitmap = BitmapUtils.loadBitmap(new File((String) stickerEditor.stickerFiles.get(position)));
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    StickerView stickerView = EditorPage.stickerView;
                    DrawableSticker sticker = new DrawableSticker(bitmapDrawable);
                    // Before the sticker view is laid out, the add is posted to run later with the
                    // same sticker and argument 1.
                    if (stickerView.isLaidOut()) {
                        stickerView.addStickerNow(sticker, 1);
                    } else {
                        stickerView.post(new PendingAction(stickerView, sticker, 1, 9));
                    }
                    // The border and icons are turned on at once, even when the add itself was
                    // posted for later.
                    stickerView.showBorder = true;
                    stickerView.showIcons = true;
                    stickerView.borderPaint.setAlpha(200);
                    stickerView.invalidate();
                    EditorPage.stickerView.setIcons(stickerEditor.stickerIcons);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                ImageGridAdapter creationAdapter = (ImageGridAdapter) itemAdapter;
                MyCreationPage myCreationPage = (MyCreationPage) creationAdapter.page;
                if (myCreationPage.selectionMode) {
                    // Each tap in selection mode flips this item's flag.
                    if (((Boolean) myCreationPage.selectedFlags.get(position)).booleanValue()) {
                        myCreationPage.selectedFlags.set(position, Boolean.FALSE);
                    } else {
                        myCreationPage.selectedFlags.set(position, Boolean.TRUE);
                    }
                    // The scan stops at the first false flag and marks the page as not all
                    // selected; when every flag is true it ends marked as all selected. For flags
                    // [true, false, true], index 0 sets all-selected, then index 1 clears it and
                    // stops. An empty list leaves the flag and icon unchanged.
                    int index = 0;
                    while (true) {
                        if (index >= myCreationPage.selectedFlags.size()) {
                            break;
                        } else if (!((Boolean) myCreationPage.selectedFlags.get(index)).booleanValue()) {
                            myCreationPage.isAllSelected = false;
                            myCreationPage.selectAllButton.setImageResource(R.drawable.ic_select_normal);
                            break;
                        } else {
                            myCreationPage.isAllSelected = true;
                            myCreationPage.selectAllButton.setImageResource(R.drawable.ic_select_press);
                            index++;
                        }
                    }
                    creationAdapter.notifyDataSetChanged();
                    return;
                }
                // Outside selection mode, the image opens full screen and this page finishes, so
                // going back does not return to it.
                Intent intent = new Intent(myCreationPage, FullViewPage.class);
                intent.putExtra("path", (String) myCreationPage.imagePaths.get(position));
                intent.putExtra("isFromEditor", false);
                myCreationPage.startActivity(intent);
                myCreationPage.finish();
                return;
            default:
                ImageGridAdapter suitAdapter = (ImageGridAdapter) itemAdapter;
                // The chosen suit index is stored in the static selectedFrame before the dialog
                // appears.
                BitmapUtils.selectedFrame = position;
                Dialog dialog = new Dialog((SelectSuitPage) suitAdapter.page);
                dialog.setContentView(R.layout.dialog_select_photo);
                // Back presses and touches outside the dialog do not close it.
                dialog.setCancelable(false);
                DialogViewClickListener dialogClickListener = new DialogViewClickListener(suitAdapter, (ImageView) dialog.findViewById(R.id.btnGallery), (ImageView) dialog.findViewById(R.id.btnCamera), dialog);
                dialog.findViewById(R.id.imgClose).setOnClickListener(dialogClickListener);
                dialog.findViewById(R.id.btnGallery).setOnClickListener(dialogClickListener);
                dialog.findViewById(R.id.btnCamera).setOnClickListener(dialogClickListener);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // getAttributes returns the window's attributes, and setAttributes applies the
                // near-opaque dim of 0.98 behind the dialog.
                attributes.dimAmount = 0.98f;
                dialog.getWindow().setAttributes(attributes);
                dialog.show();
                return;
        }
    }
}
