// Stand-in for CameraX's lifecycle camera repository: the cameras bound so far, by key.
package registry;

import androidx.lifecycle.LifecycleOwner;

import cameraprovider.CameraKey;
import cameraprovider.CameraRecord;

import java.util.HashMap;
import java.util.Map;

public final class CameraRegistry {
    public final Object lock = new Object();
    public final Map<CameraKey, CameraRecord> cameraMap = new HashMap<>();

    /** Nothing runs without use cases here, so there is nothing to stop. */
    public void deactivate(LifecycleOwner owner) {
    }
}
