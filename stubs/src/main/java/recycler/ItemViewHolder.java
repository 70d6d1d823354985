// Stand-in for AndroidX RecyclerView.ViewHolder: holds one item view.
package recycler;

import android.view.View;

public class ItemViewHolder {
    public final View itemView;

    /**
     * Null itemView accepted; AndroidX throws.
     */
    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
