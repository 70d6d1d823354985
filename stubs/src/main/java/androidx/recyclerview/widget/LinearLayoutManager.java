// Stand-in for AndroidX LinearLayoutManager: lays a RecyclerView's items out in one scrolling row or column.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    /** 0 = horizontal, 1 = vertical. */
    public final int orientation;
    /** Items side by side across the scrolling direction. */
    public int spanCount = 1;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
