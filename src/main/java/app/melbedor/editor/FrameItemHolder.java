/*
 * Holds one frame-grid cell, keeping the tap header and the thumbnail, and at creation it hides
 * the imgFrame view and shows the rl2 layout.
 */
package app.melbedor.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitero.arabdressphoto.R;

import recycler.ItemViewHolder;

public final class FrameItemHolder extends ItemViewHolder {

    public final RelativeLayout header;
    public final ImageView thumbnail;

    public FrameItemHolder(View view) {
        super(view);
        header = view.findViewById(R.id.llTop);
        thumbnail = view.findViewById(R.id.imgFrame2);
        ImageView imageView = view.findViewById(R.id.imgFrame);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl2);
        imageView.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
    }
}
