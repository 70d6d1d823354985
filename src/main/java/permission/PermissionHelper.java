/*
 * Narrows the requested permissions to those not yet granted and answers at once when none are
 * missing. Otherwise it keeps the callback in a static field and asks the system. The page routes
 * the answer back through onRequestPermissionsResult, which reports the refused permissions to the
 * stored callback.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import callbacks.PageCallback;

/**
 * Asks for runtime permissions and tells a PageCallback which were refused. The page forwards its
 * onRequestPermissionsResult here; one request is pending at a time.
 */
public final class PermissionHelper {
    private static final int REQUEST_CODE = 1001;
    /**
     * A second request made before the first is answered replaces this callback, so only the
     * latest caller hears back.
     */
    private static PageCallback pending;

    public static void requestPermissions(Activity activity, String[] permissions, PageCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Before API 23 every permission is granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Answered synchronously; an empty list means everything is granted.
            callback.onPermissionResult(missing);
            return;
        }
        pending = callback;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Empty arrays mean the request was interrupted: then no answer is given. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PageCallback callback = pending;
        if (requestCode != REQUEST_CODE || callback == null || permissions.length == 0) {
            return;
        }
        // Cleared before the callback runs, so the callback can start a new request.
        pending = null;
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching result is counted as refused.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        callback.onPermissionResult(refused);
    }
}
