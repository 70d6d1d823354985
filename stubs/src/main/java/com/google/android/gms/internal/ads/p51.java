// Stand-in for the main-thread executor helper.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class p51 {
    public static Executor v(Context context) {
        return context.getMainExecutor();
    }
}
