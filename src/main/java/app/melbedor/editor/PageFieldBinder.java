/*
 * Receives the result of loading a fullscreen ad. A loaded ad is stored in the fullscreenAd field
 * of one page, and on failure that field is set to null. Type 0 means EditorPage, 1 MyCreationPage
 * and any other value StartPage. The activity must be of that class, or the cast throws
 * ClassCastException.
 */
package app.melbedor.editor;

import android.app.Activity;

import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.MyCreationPage;
import com.mitero.arabdressphoto.page.StartPage;
import ads.FullscreenAdLoadCallback;

import ads.FullscreenAd;
import ads.ErrorInfo;

public final class PageFieldBinder extends FullscreenAdLoadCallback {
    public final int type;
    public final Activity activity;

    public PageFieldBinder(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * On failure the field is cleared, so the page never keeps an ad left from an earlier load.
     */
    @Override
    public final void onAdFailedToLoad(ErrorInfo errorInfo) {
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

    public final void setPageField(FullscreenAd ad) {
        switch (type) {
            case 0:
                ((EditorPage) activity).fullscreenAd = ad;
                return;
            case 1:
                ((MyCreationPage) activity).fullscreenAd = ad;
                return;
            default:
                ((StartPage) activity).fullscreenAd = ad;
                return;
        }
    }

    @Override
    public final void onAdLoaded(Object ad) {
        // A loaded object that is not a FullscreenAd throws ClassCastException here.
        setPageField((FullscreenAd) ad);
    }
}
