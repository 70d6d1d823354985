package app.ui.listener;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.RatingLib.ScaleRatingBar;

/**
 * Sets the fill of one star, and runs the scale animation when the rating lands exactly on it.
 */
public final class RatingStarRunnable implements Runnable {


    @Override
    public void run() {
        if (starIndex == value) {
            // Fill the star partially by the fractional part of the rating
            int level = (int) (rating % 1.0F * 10000.0F);
            // A whole-number rating leaves no fraction, so the star is drawn full.
            if (level == 0) {
                level = 10000;
            }
            holder.filledView.setImageLevel(level);
            holder.emptyView.setImageLevel(10000 - level);
        } else {
            holder.filledView.setImageLevel(10000);
            holder.emptyView.setImageLevel(0);
        }
        // An int compared to the float rating matches only whole ratings, so a 3.0 rating animates
        // star 3 and 3.5 animates nothing.
        if (starIndex == rating) {
            Animation scaleUpAnim = AnimationUtils.loadAnimation(bar.getContext(), R.anim.scale_up);
            Animation scaleDownAnim = AnimationUtils.loadAnimation(bar.getContext(), R.anim.scale_down);
            holder.startAnimation(scaleUpAnim);
            holder.startAnimation(scaleDownAnim);
        }
    }

    public final ScaleRatingBar bar;

    public final PartialStarView holder;

    public final int starIndex;

    public final double value;

    public final float rating;

    public RatingStarRunnable(ScaleRatingBar bar, int starIndex, double value, PartialStarView holder, float rating){
        this.bar = bar;
        this.starIndex = starIndex;
        this.value = value;
        this.holder = holder;
        this.rating = rating;
    }

}
