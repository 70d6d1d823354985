/*
 * Builds and shows a rating dialog with no title. Its submit button is handled by a
 * DialogViewClickListener given the bar, the activity, the dialog and the preferences editor.
 */
package helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.RatingLib.ScaleRatingBar;

import app.ui.listener.DialogViewClickListener;
import rate.RatePreferences;
import utils.BitmapUtils;

public final class AppHelper {

    /** Shows the rating dialog: five stars and a submit button (DialogViewClickListener type 0). */
    public static void rateApp(Activity activity) {
        // The instance is discarded; the static prefs and prefsEditor fields of BitmapUtils are
        // read right after it is built.
        new BitmapUtils(activity);
        // Loads the saved count into RatePreferences, or 0 if it was never stored.
        RatePreferences.rateCount = BitmapUtils.prefs.getInt("rate_count", 0);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_dialog);
        ScaleRatingBar bar = dialog.findViewById(R.id.rate_bar);
        dialog.findViewById(R.id.rate_submit).setOnClickListener(
                new DialogViewClickListener(bar, activity, dialog, BitmapUtils.prefsEditor));
        dialog.show();
    }
}
