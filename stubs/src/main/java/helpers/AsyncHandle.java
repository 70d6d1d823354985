// Stand-in for a Play services pending-result handle.
package helpers;

public interface AsyncHandle {
    void addListener(AsyncStep step);
}
