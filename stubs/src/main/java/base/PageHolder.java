// Stand-in for AndroidX ComponentActivity: the pages' Activity base with result launchers and a back-press dispatcher.
package base;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ArrayList;

import contracts.ResultContract;
import launch.ActivityLauncher;
import result.ActivityResult;
import result.ActivityResultCallback;

public class PageHolder extends Activity {
    /** Index = request code of the launcher registered with the callback. */
    private final ArrayList<ActivityResultCallback> resultCallbacks = new ArrayList<>();
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(super::onBackPressed);

    /** Only records the callback, so pages may call it from field initialisers. */
    public final ActivityLauncher registerForActivityResult(ActivityResultCallback callback, ResultContract contract) {
        // The contract is ignored, so the callback always gets the raw ActivityResult, where
        // AndroidX passes the contract's parsed output.
        resultCallbacks.add(callback);
        return new ActivityLauncher(this, resultCallbacks.size() - 1);
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            resultCallbacks.get(requestCode).onResult(new ActivityResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
