/*
 * RecyclerView adapter that builds, binds and counts grid cells from a list of file paths held on
 * the owning page. onCreateViewHolder picks the holder type from kind, onBindViewHolder loads the
 * file at the position into the thumbnail with Glide and attaches click listeners, and
 * getItemCount reads the size of the same list. The list and any per-position state must therefore
 * stay in step with that list, and the page is read again on every bind.
 */
package app.melbedor.editor;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.MyCreationPage;
import com.mitero.arabdressphoto.page.SelectSuitPage;

import base.PageHolder;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;
import app.ui.listener.ActionClickListener;

/**
 * Serves two grids. Kind 0 lists creations from MyCreationPage.imagePaths, and kind 1 lists frames
 * from SelectSuitPage.suitPaths. page is cast to the type that matches kind, so the two must
 * agree.
 */
public final class ImageGridAdapter extends ItemAdapter {

    public final int kind;
    public final PageHolder page;
    /**
     * Screen width in pixels taken at construction, less 6 for the creations grid; it is final, so
     * it is not updated if the display changes later.
     */
    public final int itemWidth;

    public ImageGridAdapter(SelectSuitPage page) {
        this.kind = 1;
        this.page = page;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        page.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        itemWidth = displayMetrics.widthPixels;
    }

    public ImageGridAdapter(MyCreationPage page) {
        this.kind = 0;
        this.page = page;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        page.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        itemWidth = displayMetrics.widthPixels - 6;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        switch (kind) {
            case 0:
                return new CreatedImageHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.crtdimgitem, null));
            default:
                return new FrameItemHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_select_frame, null));
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        switch (kind) {
            case 0:
                CreatedImageHolder myCreatedHolder = (CreatedImageHolder) viewHolder;
                MyCreationPage creationPage = (MyCreationPage) this.page;
                // Throws before any load starts if the page is null.
                if (creationPage == null) {
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                }
                RequestBuilder request = Glide.get(creationPage).requestManagerRetriever.get(creationPage)
                        .load(Uri.parse("file://" + (String) creationPage.imagePaths.get(position)));
                ImageView createdThumbnail = myCreatedHolder.thumbnail;
                request.into(createdThumbnail);
                CheckBox checkBox = myCreatedHolder.checkBox;
                // Checkboxes appear only while the page is in selection mode; visibility is set on
                // every bind because holders are recycled.
                if (creationPage.selectionMode) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                // The checkbox and thumbnail take the position as their view id, so a recycled
                // cell always carries the id of the position it last showed.
                checkBox.setId(position);
                createdThumbnail.setId(position);
                myCreatedHolder.checkBoxLayout.setOnClickListener(new ActionClickListener(4, myCreatedHolder));
                checkBox.setOnClickListener(new ActionClickListener(5, this));
                // selectedFlags needs an entry for every position. A missing entry throws, and a
                // null entry throws when it is unboxed.
                checkBox.setChecked((Boolean) creationPage.selectedFlags.get(position));
                // New listeners are made on each bind with the current position, replacing those
                // left from the cell's earlier position.
                myCreatedHolder.mainLayout.setOnClickListener(new GalleryItemClickListener(this, position, 3));
                return;
            default:
                FrameItemHolder frameItemHolder = (FrameItemHolder) viewHolder;
                // Frame thumbnails are half the screen width tall and 10 px narrower than that,
                // e.g. a 1080 px screen gives 530x540.
                frameItemHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams((this.itemWidth / 2) - 10, this.itemWidth / 2));
                SelectSuitPage suitPage = (SelectSuitPage) this.page;
                if (suitPage == null) {
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                }
                Glide.get(suitPage).requestManagerRetriever.get(suitPage)
                        .load(Uri.parse("file://" + (String) suitPage.suitPaths.get(position))).into(frameItemHolder.thumbnail);
                frameItemHolder.header.setOnClickListener(new GalleryItemClickListener(this, position, 4));
                return;
        }
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            case 0:
                // The count comes straight from the page's list, so the RecyclerView rule applies:
                // that list may change only together with a matching notify call.
                return ((MyCreationPage) page).imagePaths.size();
            default:
                return ((SelectSuitPage) page).suitPaths.size();
        }
    }
}
