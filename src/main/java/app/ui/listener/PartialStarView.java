/*
 * Draws one rating star as two stacked image views of the same five-pointed shape, each wrapped in
 * a horizontal ClipDrawable. The grey view is clipped from the right and starts fully shown (level
 * 10000). The gold view is clipped from the left and starts hidden (level 0). A caller fills the
 * star by raising the gold level and lowering the grey one.
 */
package app.ui.listener;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One star of the rating bar: a grey star under a gold one. The image level (0..10000) of each
 * says how much of it shows, the gold from the left and the grey from the right.
 */
public class PartialStarView extends FrameLayout {
    public final ImageView emptyView;
    public final ImageView filledView;

    public PartialStarView(Context context) {
        super(context);
        emptyView = addStar(0xFFBDBDBD, Gravity.RIGHT, 10000);
        filledView = addStar(0xFFFFC107, Gravity.LEFT, 0);
    }

    private ImageView addStar(int color, int gravity, int level) {
        Path star = new Path();
        // Ten points alternate between outer radius 50 and inner radius 20, 36 degrees apart,
        // starting straight up at angle -90 degrees, so point 0 is (50, 2) in a 100 by 100 box.
        for (int i = 0; i < 10; i++) {
            double radius = i % 2 == 0 ? 50 : 20, angle = Math.PI * i / 5 - Math.PI / 2;
            float x = (float) (50 + radius * Math.cos(angle)), y = (float) (52 + radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        // The path is laid out in a 100 by 100 space, which PathShape scales to the drawable's
        // bounds when drawn.
        ShapeDrawable shape = new ShapeDrawable(new PathShape(star, 100, 100));
        shape.getPaint().setColor(color);
        shape.setIntrinsicWidth(100);
        shape.setIntrinsicHeight(100);
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(new ClipDrawable(shape, gravity, ClipDrawable.HORIZONTAL));
        view.setImageLevel(level);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}
