// Stand-in for the Google Mobile Ads request: holds nothing.
package ads;

public class AdLoadRequest {
    public AdLoadRequest(AdRequestBuilder builder) {
    }
}
