// Stand-in for the Google Mobile Ads request builder: holds nothing.
package ads;

public class AdRequestBuilder {
}
