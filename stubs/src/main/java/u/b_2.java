// Stand-in for the Google Mobile Ads video options builder: a = start muted.
package u;

public class b_2 {
    public boolean a;

    public b_2() {
    }

    public b_2(b_2 builder) {
        this.a = builder.a;
    }
}
