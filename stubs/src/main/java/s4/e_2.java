// Stand-in for the Google Mobile Ads request builder: holds nothing.
package s4;

public class e_2 {
}
