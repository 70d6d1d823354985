// Stand-in for the Google Mobile Ads native-ad-loaded wrapper: never called, since nothing loads.
package ads;

import callbacks.NativeAdLoadedListener;

public class NativeAdLoadedWrapper {
    public NativeAdLoadedWrapper(int type, NativeAdLoadedListener listener) {
    }
}
