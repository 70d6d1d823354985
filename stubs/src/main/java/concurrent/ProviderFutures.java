// Stand-in for the AndroidX callback-to-future adapter: makes the future a BindTask completes.
package concurrent;

import helpers.BindTask;
import pending.ProviderFuture;

public final class ProviderFutures {
    public static ProviderFuture getFuture(BindTask task) {
        ProviderFuture future = new ProviderFuture();
        task.attach(future);
        return future;
    }
}
