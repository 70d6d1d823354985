/*
 * Callback for showing a fullscreen ad, which clears the page's fullscreenAd field. Types map to
 * pages as in PageFieldBinder: 0 EditorPage, 1 MyCreationPage and any other value StartPage. Show
 * failures and the start of showing are ignored.
 */
package app.melbedor.editor;

import android.app.Activity;

import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.MyCreationPage;
import com.mitero.arabdressphoto.page.StartPage;

import ads.FullscreenCallback;
import ads.AdFault;

public final class PageFieldClearer extends FullscreenCallback {
    public final int type;
    public final Activity activity;

    public PageFieldClearer(Activity activity, int type) {
        super(0);
        this.type = type;
        this.activity = activity;
    }

    /**
     * After this the page holds no ad until another load stores one.
     */
    @Override
    public final void clearPageField() {
        switch (this.type) {
            case 0:
                ((EditorPage) this.activity).fullscreenAd = null;
                return;
            case 1:
                ((MyCreationPage) this.activity).fullscreenAd = null;
                return;
            default:
                ((StartPage) this.activity).fullscreenAd = null;
                return;
        }
    }

    @Override
    public final void onShowFailed(AdFault fault) {
    }

    @Override
    public final void onStarted() {
    }
}
