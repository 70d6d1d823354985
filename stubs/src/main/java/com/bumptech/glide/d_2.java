// Stand-in for Glide's thread checks: g() insists on the main thread.
package com.bumptech.glide;

import android.os.Looper;

public final class d_2 {
    public static void g() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
