// Stand-in for the Google Mobile Ads native ad options parcel: holds nothing.
package com.google.android.gms.internal.ads;

import y4.s2_2;

public class nj {
    public nj(int a, boolean b, int c, boolean d, int e, s2_2 videoOptions, boolean g, int h, int i, boolean j, int k) {
    }
}
