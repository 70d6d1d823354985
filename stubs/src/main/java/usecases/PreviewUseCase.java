// Stand-in for CameraX's preview use case: the placeholder PreviewView draws itself, so no frames are sent.
package usecases;

import config.CameraConfig;

public final class PreviewUseCase {
    public PreviewUseCase(CameraConfig config) {
    }

    public void setSurfaceProvider(Object surfaceProvider) {
    }
}
