/*
 * Holds one frame thumbnail, sized in density-independent units to an 85 square.
 */
package app.melbedor.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitero.arabdressphoto.R;

import utils.BitmapUtils;
import recycler.ItemViewHolder;

public final class SquareFrameViewHolder extends ItemViewHolder {
    public final ImageView frameImage;
    public final LinearLayout borderLayout;
    public final LinearLayout mainLayout;

    public SquareFrameViewHolder(GalleryAdapter galleryAdapter, View view) {
        super(view);
        this.mainLayout = view.findViewById(R.id.llMain);
        this.borderLayout = view.findViewById(R.id.llBorder);
        this.frameImage = view.findViewById(R.id.imgFrame);
        // Density 2.0 gives 170 by 170 pixels, and the fraction is truncated.
        float size = BitmapUtils.getDensity(galleryAdapter.page) * 85.0f;
        this.frameImage.setLayoutParams(new LinearLayout.LayoutParams((int) size, (int) size));
        // This padding is a fixed 10 pixels that ignores density, unlike the other holders, so it
        // looks thinner on denser screens.
        this.borderLayout.setPadding(10, 10, 10, 10);
    }
}
