// Stand-in for the Google Mobile Ads interstitial: every load answers "no fill", nothing is ever shown.
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullscreenAd {
    /** Posts a no-fill error (code 3) to callback.onAdFailedToLoad on the main looper. */
    public static void load(Context context, String adUnitId, AdLoadRequest request, FullscreenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new ErrorInfo(3, "No fill.", "com.google.android.gms.ads")));
    }

    public void setFullScreenContentCallback(FullscreenCallback callback) {
    }

    /**
     * Empty here; the real show displays the ad full screen.
     */
    public void show(Activity activity) {
    }
}
