/*
 * Reads the finished camera future and passes the provider to the editor's bindCamera; the type
 * argument is not stored.
 */
package tasks;

import cameraprovider.CameraBinder;

import com.mitero.arabdressphoto.page.EditorPage;

import java.util.concurrent.ExecutionException;

/**
 * Type 23 (the only one used) is the listener run on the main thread once the editor's camera
 * future is done: it binds the editor's use cases to the provider that pendingCamera holds.
 */
public final class CameraReadyTask implements Runnable {
    public final EditorPage editor;

    public CameraReadyTask(int type, EditorPage editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        CameraBinder provider;
        try {
            // The future is already done when this runs, so get returns at once instead of
            // blocking; a failed start surfaces here as an ExecutionException.
            provider = (CameraBinder) editor.pendingCamera.get();
        } catch (InterruptedException | ExecutionException e) {
            // The camera could not be started; the panel keeps showing the placeholder.
            e.printStackTrace();
            return;
        }
        editor.bindCamera(provider);
    }
}
