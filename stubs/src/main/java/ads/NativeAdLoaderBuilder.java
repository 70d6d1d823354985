// Stand-in for the Google Mobile Ads native ad loader builder: collects the listeners in settings and builds a loader.
package ads;

import android.content.Context;

public class NativeAdLoaderBuilder {
    public final NativeAdLoaderSettings settings = new NativeAdLoaderSettings();

    public NativeAdLoaderBuilder(Context context, String adUnitId) {
    }

    public NativeAdLoader build() {
        return new NativeAdLoader(settings);
    }
}
