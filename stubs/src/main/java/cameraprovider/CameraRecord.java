// Stand-in for CameraX's lifecycle camera: one camera and the use cases bound to it.
package cameraprovider;

import androidx.lifecycle.LifecycleOwner;

import cameracore.UseCaseAdapter;

public final class CameraRecord {
    public final Object lock = new Object();
    public final UseCaseAdapter adapter = new UseCaseAdapter();
    /** The stand-in tracks no lifecycle, so this stays null. */
    public LifecycleOwner owner;
}
