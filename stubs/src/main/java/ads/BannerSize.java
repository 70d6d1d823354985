// Stand-in for the Google Mobile Ads banner size: a token, the banner shows nothing anyway.
package ads;

import android.content.Context;

public class BannerSize {
    public static BannerSize forWidth(Context context, int widthDp) {
        return new BannerSize();
    }
}
