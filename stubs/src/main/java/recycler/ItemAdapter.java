// Stand-in for AndroidX RecyclerView.Adapter: creates and binds the item views of a RecyclerView.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter {
    /** The list showing this adapter; set by RecyclerView.setAdapter. */
    public RecyclerView recyclerView;

    public abstract ItemViewHolder onCreateViewHolder(RecyclerView parent);

    public abstract void onBindViewHolder(ItemViewHolder holder, int position);

    public abstract int getItemCount();

    /** The list re-binds every item at its next layout. */
    public final void notifyDataSetChanged() {
        // Re-sets the adapter; AndroidX instead notifies registered adapter observers.
        if (recyclerView != null) {
            recyclerView.setAdapter(this);
        }
    }
}
