// Stand-in for the Google Mobile Ads native ad options parcel: holds nothing.
package ads;

public class NativeAdOptions {
    public NativeAdOptions(int a, boolean b, int c, boolean d, int e, VideoOptionsParcel videoOptions, boolean g, int h, int i, boolean j, int k) {
    }
}
