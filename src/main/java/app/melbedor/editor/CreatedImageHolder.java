/*
 * Looks up the views of one cell in the creations grid once, when the holder is made, so binding
 * can reach the thumbnail, the selection checkbox and its tap area, and the whole cell without
 * searching again.
 */
package app.melbedor.editor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitero.arabdressphoto.R;

import recycler.ItemViewHolder;

public final class CreatedImageHolder extends ItemViewHolder {
    public final ImageView thumbnail;
    public final CheckBox checkBox;
    public final RelativeLayout mainLayout;
    public final RelativeLayout checkBoxLayout;

    public CreatedImageHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.adptimgitem);
        checkBoxLayout = view.findViewById(R.id.lincheckbox);
        checkBox = view.findViewById(R.id.imgcheckbox);
        mainLayout = view.findViewById(R.id.mygeneratemain);
    }
}
