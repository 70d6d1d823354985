/*
 * Holds one background thumbnail, sized in density-independent units to a 50 by 60 image. The
 * border layout around the image gets a padding of 2 and shows selection.
 */
package app.melbedor.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitero.arabdressphoto.R;

import utils.BitmapUtils;
import recycler.ItemViewHolder;

public final class FrameViewHolder extends ItemViewHolder {
    public final ImageView frameImage;
    public final LinearLayout borderLayout;
    public final LinearLayout mainLayout;

    public FrameViewHolder(GalleryAdapter galleryAdapter, View view) {
        super(view);
        this.mainLayout = view.findViewById(R.id.llMain);
        this.borderLayout = view.findViewById(R.id.llBorder);
        this.frameImage = view.findViewById(R.id.imgFrame);
        // Sizes are multiplied by the screen density and then truncated to ints. Density 1.3 gives
        // 65 by 78 pixels, and a padding of 2.6 becomes 2.
        float width = BitmapUtils.getDensity(galleryAdapter.page) * 50.0f;
        float height = BitmapUtils.getDensity(galleryAdapter.page) * 60.0f;
        float padding = BitmapUtils.getDensity(galleryAdapter.page) * 2.0f;
        this.frameImage.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) height));
        this.borderLayout.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
    }
}
