// Stand-in for AndroidX RecyclerView: a scroll view holding one adapter-bound view per item, (re)built at layout.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public class RecyclerView extends FrameLayout {
    private final ArrayList<ItemViewHolder> holders = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;
    private FrameLayout scroller;
    private LinearLayout content;
    private boolean dirty;
    private int scrollTarget = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        boolean horizontal = layoutManager.orientation == LinearLayout.HORIZONTAL;
        removeAllViews();
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content);
        addView(scroller);
        dirty = true;
        requestLayout();
    }

    /** Also called by notifyDataSetChanged: the items are re-bound at the next layout. */
    public void setAdapter(ItemAdapter adapter) {
        if (adapter != this.adapter) {
            holders.clear();
        }
        this.adapter = adapter;
        // A null adapter throws here, while AndroidX accepts null to clear the list.
        adapter.recyclerView = this;
        dirty = true;
        requestLayout();
    }

    /** Scrolls to the item at position once it is laid out. */
    public void scrollToPosition(int position) {
        scrollTarget = position;
        requestLayout();
    }

    /** Like the real list, binds only when measured, so a hidden (GONE) list binds nothing. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dirty && content != null && adapter != null) {
            dirty = false;
            bindItems();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void bindItems() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        content.removeAllViews();
        LinearLayout row = null;
        // Creates and binds a holder for every item, visible or not, where AndroidX binds only
        // those on screen and recycles the rest.
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                holders.add(adapter.onCreateViewHolder(this));
            }
            ItemViewHolder holder = holders.get(i);
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            adapter.onBindViewHolder(holder, i);
            int spans = layoutManager.spanCount;
            if (spans == 1) {
                content.addView(holder.itemView);
                continue;
            }
            if (i % spans == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spans);
                content.addView(row);
            }
            row.addView(holder.itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (scrollTarget >= 0 && scrollTarget < holders.size()) {
            View item = holders.get(scrollTarget).itemView;
            View line = layoutManager.spanCount == 1 ? item : (View) item.getParent();
            scroller.scrollTo(line.getLeft(), line.getTop());
            scrollTarget = -1;
        }
    }
}
