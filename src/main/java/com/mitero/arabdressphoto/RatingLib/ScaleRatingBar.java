/*
 * Builds five 40 dp PartialStarView children when constructed and makes itself the click listener
 * of each. A tap turns the star's child index into a rating. setRating then updates the stars.
 * Stars past the rounded-up rating are emptied at once, and the rest go to RatingStarRunnable
 * tasks posted to this view's message queue.
 */
package com.mitero.arabdressphoto.RatingLib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.listener.PartialStarView;
import app.ui.listener.RatingStarRunnable;

/** A row of five stars; tapping star n sets the rating to n. */
public class ScaleRatingBar extends LinearLayout implements View.OnClickListener {
    private float rating;

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= 5; i++) {
            PartialStarView view = new PartialStarView(context);
            view.setOnClickListener(this);
            addView(view, new LayoutParams(size, size));
        }
    }

    @Override
    public void onClick(View star) {
        // Child index 0 to 4 becomes rating 1 to 5.
        setRating(indexOfChild(star) + 1);
    }

    public float getRating() {
        return rating;
    }

    /** Stars above the rating empty at once; each star up to it is filled by a posted RatingStarRunnable. */
    public void setRating(float rating) {
        this.rating = rating;
        // Rounding up counts a part star as reached: rating 3.5 gives last 4, so stars 1 to 4 go
        // to the runnable and only star 5 is emptied here.
        double last = Math.ceil(rating);
        for (int i = 1; i <= getChildCount(); i++) {
            PartialStarView star = (PartialStarView) getChildAt(i - 1);
            if (i > last) {
                star.filledView.setImageLevel(0);
                star.emptyView.setImageLevel(10000);
            } else {
                post(new RatingStarRunnable(this, i, last, star, rating));
            }
        }
    }
}
