// Stand-in for AndroidX ActivityResultLauncher: starts an activity for a result under its own request code.
package launch;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {
    private final Activity page;
    private final int requestCode;

    public ActivityLauncher(Activity page, int requestCode) {
        this.page = page;
        this.requestCode = requestCode;
    }

    /**
     * Starts directly; AndroidX dispatches through ActivityResultRegistry instead.
     */
    public void launch(Intent intent) {
        page.startActivityForResult(intent, requestCode);
    }
}
