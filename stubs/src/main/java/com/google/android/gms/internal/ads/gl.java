// Stand-in for the Google Mobile Ads native-ad-loaded wrapper: never called, since nothing loads.
package com.google.android.gms.internal.ads;

import callbacks.NativeAdLoadedListener;

public class gl {
    public gl(int type, NativeAdLoadedListener listener) {
    }
}
