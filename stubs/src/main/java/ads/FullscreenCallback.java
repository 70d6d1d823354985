// Stand-in for the Google Mobile Ads full-screen content callback: the base PageFieldClearer fills in.
package ads;

public abstract class FullscreenCallback {
    public FullscreenCallback(int unused) {
    }

    public abstract void clearPageField();

    public abstract void onShowFailed(AdFault fault);

    public abstract void onStarted();
}
