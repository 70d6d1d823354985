// Stand-in for CameraX's image-saved callback: told once the photo is written or has failed.
package camera;

public interface SaveCallback {
    void onImageSaved(SaveRequest request);

    void onError(Exception error);
}
