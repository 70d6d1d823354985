// Stand-in for CameraX's provider initialisation step: completes the future with the initialised camera.
package helpers;

import cameraprovider.CameraBinder;

import java.util.concurrent.CompletableFuture;

import usecases.CameraInitializer;

public final class BindTask {
    public final CameraInitializer initializer;

    public BindTask(CameraBinder binder, int type, CameraInitializer initializer) {
        this.initializer = initializer;
    }

    /** The stand-in camera needs no start-up, so the future completes at once. */
    public void attach(CompletableFuture<Object> completer) {
        completer.complete(initializer);
    }
}
