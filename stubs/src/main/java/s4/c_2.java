// Stand-in for the Google Mobile Ads native ad loader builder: collects the listeners in b and builds a loader.
package s4;

import android.content.Context;

import y4.d0_2;

public class c_2 {
    public final d0_2 b = new d0_2();

    public c_2(Context context, String adUnitId) {
    }

    public d_2 a() {
        return new d_2(b);
    }
}
