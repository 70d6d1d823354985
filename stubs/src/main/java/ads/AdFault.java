// Stand-in for the Google Mobile Ads show error: never made, since no ad is shown.
package ads;

public class AdFault {
}
