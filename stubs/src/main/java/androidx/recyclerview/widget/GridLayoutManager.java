// Stand-in for AndroidX GridLayoutManager: a vertically scrolling grid of 2 columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager() {
        super(1);
        spanCount = 2;
    }
}
