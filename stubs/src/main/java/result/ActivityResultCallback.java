// Stand-in for AndroidX ActivityResultCallback: receives the ActivityResult of a launched activity.
package result;

public interface ActivityResultCallback {
    void onResult(Object result);
}
