// Stand-in for AndroidX OnBackPressedDispatcher: hands a back press to the newest enabled callback.
package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;

public class OnBackPressedDispatcher {
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final Runnable fallback;

    /** fallback runs when no callback is enabled (the activity's default back). */
    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** The callback stays registered for the owner's whole life. */
    public void addCallback(Activity owner, OnBackPressedCallback callback) {
        // The owner is ignored here, while AndroidX ties the callback to the owner's lifecycle and
        // removes it on destroy.
        callbacks.add(callback);
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).isEnabled()) {
                callbacks.get(i).handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }
}
