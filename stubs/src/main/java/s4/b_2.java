// Stand-in for the Google Mobile Ads ad listener: the base whose b(..) hears a failed load.
package s4;

public class b_2 {
    public void b(l_2 error) {
    }
}
