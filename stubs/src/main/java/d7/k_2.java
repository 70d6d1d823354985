// Stand-in for a Material end-icon delegate: u() does nothing.
package d7;

public class k_2 {
    public void u() {
    }
}
