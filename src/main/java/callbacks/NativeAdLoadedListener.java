/*
 * A native ad load callback that hands the ad to its target by type; with type 15 the target must
 * be a MainPage, or the cast throws.
 */
package callbacks;

import com.mitero.arabdressphoto.page.MainPage;

import ads.NativeAd;

/**
 * Receives a loaded native ad. Type 15 stores it in the MainPage target's nativeAd, where
 * onDestroy releases it; other types ignore it.
 */
public final class NativeAdLoadedListener {
    public final int type;
    public final Object target;

    public NativeAdLoadedListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void onNativeAdLoaded(NativeAd ad) {
        switch (type) {
            case 15:
                ((MainPage) target).nativeAd = ad;
                break;
        }
    }
}
