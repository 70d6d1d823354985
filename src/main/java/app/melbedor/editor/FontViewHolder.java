/*
 * Holds the views of one font row: the whole row, whose background marks the selected font, and
 * the label that is drawn in that font.
 */
package app.melbedor.editor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitero.arabdressphoto.R;

import recycler.ItemViewHolder;

public final class FontViewHolder extends ItemViewHolder {
    public final TextView fontLabel;
    public final LinearLayout mainLayout;

    public FontViewHolder(View view) {
        super(view);
        this.mainLayout = view.findViewById(R.id.llMain);
        this.fontLabel = view.findViewById(R.id.txtFont);
    }
}
