// Stand-in for the Google Mobile Ads banner size: a token, the banner shows nothing anyway.
package s4;

import android.content.Context;

public class g_2 {
    public static g_2 a(Context context, int widthDp) {
        return new g_2();
    }
}
