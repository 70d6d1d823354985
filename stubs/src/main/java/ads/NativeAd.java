// Stand-in for the Google Mobile Ads native ad: never loaded here.
package ads;

public abstract class NativeAd {
}
