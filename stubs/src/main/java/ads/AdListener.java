// Stand-in for the Google Mobile Ads ad listener: the base whose onAdFailedToLoad(..) hears a failed load.
package ads;

public class AdListener {
    public void onAdFailedToLoad(AdLoadError error) {
    }
}
