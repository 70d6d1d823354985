// Stand-in for the Google Mobile Ads listener wrapper: carries the ad listener to the loader.
package ads;

public class AdListenerWrapper {
    public final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }
}
