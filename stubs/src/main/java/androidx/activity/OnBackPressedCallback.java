// Stand-in for AndroidX OnBackPressedCallback: a back-press handler, on or off from its start.
package androidx.activity;

public abstract class OnBackPressedCallback {
    /**
     * This is fixed at construction here, while AndroidX lets setEnabled change it.
     */
    private final boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return enabled;
    }
}
