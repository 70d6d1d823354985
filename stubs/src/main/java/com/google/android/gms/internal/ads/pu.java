// Stand-in for a Google Mobile Ads internal receiver: what CallbackDelegate forwards c(..) to.
package com.google.android.gms.internal.ads;

public interface pu {
    void c(q8_2 value);
}
