// Stand-in for a Play services result step: holds nothing.
package helpers;

public class AsyncStep {
    public AsyncStep(Object owner, int type, AsyncResult result) {
    }
}
