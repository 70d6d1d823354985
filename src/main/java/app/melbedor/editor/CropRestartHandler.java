/*
 * Handler bound to one CropPage. A message posted to it can replace that page with a fresh
 * instance, and any code other than 3 falls through with no effect.
 */
package app.melbedor.editor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mitero.arabdressphoto.page.CropPage;

public final class CropRestartHandler extends Handler {

    public final CropPage cropPage;

    public CropRestartHandler(CropPage cropPage, CropPage currentInstance) {
        this.cropPage = cropPage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 3 reopens the crop page and closes the current one.
        if (msg.what == 3) {
            cropPage.startActivity(new Intent(cropPage.getApplicationContext(), CropPage.class));
            cropPage.finish();
        }
    }
}
