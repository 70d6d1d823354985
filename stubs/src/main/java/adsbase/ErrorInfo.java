// Stand-in for the Google Mobile Ads load error: the error a failed interstitial load reports.
package adsbase;

import s4.l_2;

public class ErrorInfo extends l_2 {
    public ErrorInfo(int code, String message, String domain) {
        super(code, message, domain);
    }
}
