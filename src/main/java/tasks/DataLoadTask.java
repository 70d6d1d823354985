/*
 * One class covers both steps: type 9 does the slow unpacking and then posts a type 10 instance to
 * the handler for the dialog and the flag.
 */
package tasks;

import android.os.Handler;

import com.mitero.arabdressphoto.page.MainPage;

import utils.BitmapUtils;

/**
 * Type 9 unpacks data.zip on first launch: it runs MainPage.unzipAssets on the executor thread,
 * records "setAllAssetsSave" so later launches skip it, then on the handler closes the page's
 * loading dialog and sets MainPage.isDataExtracted (type 10).
 */
public final class DataLoadTask implements Runnable {
    public final MainPage page;
    public final int type;
    public final Handler handler;

    public DataLoadTask(MainPage page, int type, Handler handler) {
        this.page = page;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (type) {
            case 9:
                page.unzipAssets();
                // The flag is written only after unzipAssets returns, so a launch interrupted
                // mid-unpack unpacks again next time. commit writes synchronously, on the executor
                // thread.
                BitmapUtils.prefsEditor.putBoolean("setAllAssetsSave", true);
                BitmapUtils.prefsEditor.commit();
                handler.post(new DataLoadTask(page, 10, handler));
                return;
            case 10:
                page.loadingDialog.dismiss();
                MainPage.isDataExtracted = true;
                return;
        }
    }
}
