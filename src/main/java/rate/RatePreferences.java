/*
 * A static holder; AppHelper loads it from the preferences before showing the dialog.
 */
package rate;

/** The saved "rate_count" (times the store page was opened from the rating dialog). */
public final class RatePreferences {
    public static int rateCount;
}
