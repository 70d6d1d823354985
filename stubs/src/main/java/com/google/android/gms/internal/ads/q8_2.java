// Stand-in for a Google Mobile Ads internal value type: holds nothing.
package com.google.android.gms.internal.ads;

public class q8_2 {
}
