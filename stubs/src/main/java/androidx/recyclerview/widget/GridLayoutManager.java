// Stand-in for AndroidX GridLayoutManager: a vertically scrolling grid of 2 columns.
package androidx.recyclerview.widget;

import android.widget.LinearLayout;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager() {
        super(LinearLayout.VERTICAL);
        // AndroidX takes this as a constructor argument.
        spanCount = 2;
    }
}
