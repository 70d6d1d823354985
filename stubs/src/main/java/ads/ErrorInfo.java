// Stand-in for the Google Mobile Ads load error: the error a failed interstitial load reports.
package ads;

public class ErrorInfo extends AdLoadError {
    public ErrorInfo(int code, String message, String domain) {
        super(code, message, domain);
    }
}
