// Stand-in for the Google Mobile Ads listener wrapper: carries the ad listener to the loader.
package y4;

import s4.b_2;

public class t2_2 {
    public final b_2 a;

    public t2_2(b_2 listener) {
        this.a = listener;
    }
}
