// Stand-in for the Google Mobile Ads error: code, message and domain of a failed load.
package s4;

public class l_2 {
    public final int b;
    public final String c;
    public final String d;

    public l_2(int code, String message, String domain) {
        this.b = code;
        this.c = message;
        this.d = domain;
    }
}
