// Stand-in for the futures transform helper: maps a camera future's value on an executor.
package futures;

import java.util.concurrent.Executor;
import java.util.function.Function;

public final class CameraFutures {
    /** The returned future holds mapper's result, or the input's or mapper's failure. */
    public static CameraFuture transform(CameraFuture input, Function<Object, Object> mapper, Executor executor) {
        CameraFuture output = new CameraFuture();
        input.thenApplyAsync(mapper, executor).whenComplete((result, error) -> {
            if (error != null) {
                output.completeExceptionally(error);
            } else {
                output.complete(result);
            }
        });
        return output;
    }
}
