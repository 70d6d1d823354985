/*
 * Reacts to a failed ad load by formatting the error's domain, code and message into one string.
 */
package app.melbedor.editor;

public final class ErrorLogListener extends ads.AdListener {
    @Override
    public final void onAdFailedToLoad(ads.AdLoadError errorInfo) {
        String message = String.format("domain: %s, code: %d, message: %s", errorInfo.domain, errorInfo.code, errorInfo.message);
    }
}
