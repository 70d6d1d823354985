/*
 * Updates one star of a ScaleRatingBar when run. The star whose index equals lastStar is filled by
 * the fractional part of the rating, using drawable levels out of 10000, and every other star is
 * shown fully filled. When the index equals the rating, the star also starts scale-up and
 * scale-down animations.
 */
package app.ui.listener;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.RatingLib.ScaleRatingBar;

public final class RatingStarRunnable implements Runnable {


    @Override
    public void run() {
        if (starIndex == lastStar) {
            // Fill the star partially by the fractional part of the rating
            int level = (int) (rating % 1.0F * 10000.0F);
            if (level == 0) {
                level = 10000;
            }
            star.filledView.setImageLevel(level);
            star.emptyView.setImageLevel(10000 - level);
        } else {
            star.filledView.setImageLevel(10000);
            star.emptyView.setImageLevel(0);
        }
        // An int index equals the float rating only for whole ratings, e.g. index 3 with rating
        // 3.0.
        if (starIndex == rating) {
            Animation scaleUpAnim = AnimationUtils.loadAnimation(bar.getContext(), R.anim.scale_up);
            Animation scaleDownAnim = AnimationUtils.loadAnimation(bar.getContext(), R.anim.scale_down);
            star.startAnimation(scaleUpAnim);
            star.startAnimation(scaleDownAnim);
        }
    }

    public final ScaleRatingBar bar;

    public final PartialStarView star;

    public final int starIndex;

    public final double lastStar;

    public final float rating;

    public RatingStarRunnable(ScaleRatingBar bar, int starIndex, double lastStar, PartialStarView star, float rating){
        this.bar = bar;
        this.starIndex = starIndex;
        this.lastStar = lastStar;
        this.star = star;
        this.rating = rating;
    }

}
