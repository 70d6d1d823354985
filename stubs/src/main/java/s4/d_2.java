// Stand-in for the Google Mobile Ads native ad loader: every load answers "no fill" to the ad listener.
package s4;

import android.os.Handler;
import android.os.Looper;

import y4.d0_2;

public class d_2 {
    private final d0_2 adapter;

    d_2(d0_2 adapter) {
        this.adapter = adapter;
    }

    /** Posts a no-fill error (code 3) to the listener given to g3, on the main looper. */
    public void a(f_2 request) {
        b_2 listener = adapter.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.b(new l_2(3, "No fill.", "com.google.android.gms.ads")));
        }
    }
}
