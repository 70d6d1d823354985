/*
 * Holds one sticker thumbnail, sized in density-independent units to a 40 square, with a padding
 * of 5 around the border layout.
 */
package app.melbedor.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitero.arabdressphoto.R;

import utils.BitmapUtils;
import recycler.ItemViewHolder;

public final class SmallFrameViewHolder extends ItemViewHolder {
    public final ImageView frameImage;
    public final LinearLayout borderLayout;
    public final LinearLayout mainLayout;

    public SmallFrameViewHolder(GalleryAdapter galleryAdapter, View view) {
        super(view);
        this.mainLayout = view.findViewById(R.id.llMain);
        this.borderLayout = view.findViewById(R.id.llBorder);
        this.frameImage = view.findViewById(R.id.imgFrame);
        // Sizes are multiplied by the density and truncated. Density 2.0 gives an image of 80 by
        // 80 pixels with 10 pixels of padding.
        float size = BitmapUtils.getDensity(galleryAdapter.page) * 40.0f;
        float padding = BitmapUtils.getDensity(galleryAdapter.page) * 5.0f;
        this.frameImage.setLayoutParams(new LinearLayout.LayoutParams((int) size, (int) size));
        this.borderLayout.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
    }
}
