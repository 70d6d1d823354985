// Stand-in for CameraX's camera-initialisation future.
package pending;

import futures.CameraFuture;

public final class ProviderFuture extends CameraFuture {
}
