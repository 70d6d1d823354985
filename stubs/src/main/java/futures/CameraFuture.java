// Stand-in for the listenable future CameraX hands out: a CompletableFuture with addListener.
package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class CameraFuture extends CompletableFuture<Object> {
    /** Runs listener on executor once this future is done, with a value or a failure. */
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((result, error) -> listener.run(), executor);
    }
}
