// Stand-in for CameraX's camera instance: the stand-in camera needs no set-up.
package usecases;

import android.content.Context;

public final class CameraInitializer {
    public CameraInitializer(Context context) {
    }
}
