// Stand-in for AndroidX ActivityCompat: whether to show the rationale for a permission.
package b1;

import android.app.Activity;

public class b_2 {
    public static boolean b(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
