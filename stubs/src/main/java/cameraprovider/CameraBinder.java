// Stand-in for CameraX's process camera provider: binding records the use cases on the chosen camera.
package cameraprovider;

import java.util.Arrays;

import pending.ProviderFuture;
import registry.CameraRegistry;
import usecases.UseCaseCollection;

public final class CameraBinder {
    public static final CameraBinder instance = new CameraBinder();

    public final Object lock = new Object();
    public ProviderFuture providerFuture;
    public final CameraRegistry repository = new CameraRegistry();

    public void setOperatingMode(int mode) {
    }

    public void bindToLifecycle(Object owner, UseCaseCollection selector, Object... useCases) {
        synchronized (repository.lock) {
            // The owner is ignored here, while CameraX keys each bound camera by its lifecycle
            // owner too.
            CameraRecord record = repository.cameraMap.computeIfAbsent(new CameraKey(selector.filters), key -> new CameraRecord());
            synchronized (record.lock) {
                synchronized (record.adapter.lock) {
                    record.adapter.useCases.addAll(Arrays.asList(useCases));
                }
            }
        }
    }
}
