// Stand-in for CameraX's image capture: takes a photo into the requested file.
package camera;

import java.util.concurrent.Executor;

public interface SaveRunner {
    /** Writes the photo on executor, then reports to callback on the same thread. */
    void save(SaveRequest request, Executor executor, SaveCallback callback);
}
