// Stand-in for the Google Mobile Ads native ad loader: every load answers "no fill" to the ad listener.
package ads;

import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {
    private final NativeAdLoaderSettings settings;

    NativeAdLoader(NativeAdLoaderSettings settings) {
        this.settings = settings;
    }

    /** Posts a no-fill error (code 3) to the listener given to setAdListener, on the main looper. */
    public void loadAd(AdLoadRequest request) {
        AdListener listener = settings.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new AdLoadError(3, "No fill.", "com.google.android.gms.ads")));
        }
    }
}
