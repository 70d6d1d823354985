// Stand-in for the Google Mobile Ads banner view: an empty view that never shows an ad.
package ads;

import android.content.Context;
import android.view.View;

public class BannerAd extends View {
    public BannerAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerSize size) {
    }

    /**
     * Does nothing here; the real loadAd requests an ad.
     */
    public void loadAd(AdLoadRequest request) {
    }

    /** No ad ever loads, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
