// Stand-in for the Google Mobile Ads interstitial: every load answers "no fill", nothing is ever shown.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.d41;

import adcallback.FullscreenCallback;
import adsbase.ErrorInfo;
import s4.f_2;

public class FullscreenAd {
    /** Posts a no-fill error (code 3) to callback.i on the main looper. */
    public static void load(Context context, String adUnitId, f_2 request, d41 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.i(new ErrorInfo(3, "No fill.", "com.google.android.gms.ads")));
    }

    public void setFullScreenContentCallback(FullscreenCallback callback) {
    }

    public void show(Activity activity) {
    }
}
