/*
 * An activity result callback whose behaviour is picked by type; onResult ignores the result for
 * every type.
 */
package callbacks;

import result.ActivityResultCallback;

/**
 * Type 21 is the return from the app's settings page (MainPage.permissionLauncher). Nothing is
 * left to do then: the buttons check the permissions again on their next tap.
 */
public final class PermissionRequestContract implements ActivityResultCallback {
    public final int type;

    public PermissionRequestContract(int type) {
        this.type = type;
    }

    @Override
    public void onResult(Object result) {
    }
}
