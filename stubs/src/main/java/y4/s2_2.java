// Stand-in for the Google Mobile Ads video options parcel: holds nothing.
package y4;

public class s2_2 {
    public s2_2(u.b_2 options) {
    }
}
