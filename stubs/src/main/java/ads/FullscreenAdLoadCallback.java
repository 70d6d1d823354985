// Stand-in for the Google Mobile Ads interstitial load callback: onAdFailedToLoad(..) hears a failure, onAdLoaded(..) a loaded ad.
package ads;

public abstract class FullscreenAdLoadCallback {
    public abstract void onAdFailedToLoad(ErrorInfo error);

    public abstract void onAdLoaded(Object ad);
}
