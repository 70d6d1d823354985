/*
 * A splash step that reposts itself: the same instance is posted again until the bar reaches its
 * maximum, then it hands off to MainPage.
 */
package tasks;

import android.content.Intent;

import com.mitero.arabdressphoto.page.MainPage;
import com.mitero.arabdressphoto.page.StartPage;

import app.melbedor.editor.PageFieldClearer;

/**
 * Type 26 is the splash: each run advances StartPage.counter and its progress bar by one and
 * posts the next step through StartPage.handler; when the bar is full it shows the interstitial
 * (if one loaded), opens MainPage and finishes the splash.
 */
public final class StartTask implements Runnable {
    public final int type;
    public final StartPage page;

    public StartTask(int type, StartPage page) {
        this.type = type;
        this.page = page;
    }

    @Override
    public void run() {
        switch (type) {
            case 26:
                // The counter and the bar advance together, one unit per run. With a maximum of
                // 100, the final branch runs once counter already equals 100.
                if (page.counter < page.progressBar.getMax()) {
                    page.progressBar.setProgress(++page.counter);
                    // 100 steps of 30 ms: about three seconds.
                    page.handler.postDelayed(this, 30);
                    return;
                }
                if (page.fullscreenAd != null) {
                    // PageFieldClearer type 2 receives the ad's full-screen callbacks. MainPage is
                    // started right after show, without waiting for the ad to close.
                    page.fullscreenAd.setFullScreenContentCallback(new PageFieldClearer(page, 2));
                    page.fullscreenAd.show(page);
                }
                page.startActivity(new Intent(page, MainPage.class));
                page.finish();
                return;
        }
    }
}
