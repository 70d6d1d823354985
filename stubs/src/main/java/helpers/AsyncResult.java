// Stand-in for a Play services task result wrapper: holds nothing.
package helpers;

public class AsyncResult {
    public AsyncResult(AsyncHandle handle) {
    }
}
