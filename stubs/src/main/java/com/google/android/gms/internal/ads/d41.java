// Stand-in for the Google Mobile Ads interstitial load callback: i(..) hears a failure, j(..) a loaded ad.
package com.google.android.gms.internal.ads;

import adsbase.ErrorInfo;

public abstract class d41 {
    public abstract void i(ErrorInfo error);

    public abstract void j(Object ad);
}
