// Stand-in for a Google Mobile Ads internal callback interface: one of CallbackDelegate's roles.
package com.google.android.gms.internal.ads;

public interface o8_2 {
    void c(q8_2 value);
}
