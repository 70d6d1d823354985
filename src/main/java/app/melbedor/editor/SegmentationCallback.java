/*
 * Serves CropPage in two roles. As an activity-result callback, an OK result finishes the crop
 * page with OK and any other result runs setupImage again. As the success listener of the
 * segmentation task that SegmentationTask step 0 starts, it stores the foreground and shows it
 * through CropPageTask on the UI thread.
 */
package app.melbedor.editor;

import android.app.Activity;

import result.ActivityResult;
import result.ActivityResultCallback;

import com.mitero.arabdressphoto.page.CropPage;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

public final class SegmentationCallback implements ActivityResultCallback, OnSuccessListener {
    public final CropPage page;

    public SegmentationCallback(CropPage cropPage) {
        this.page = cropPage;
    }

    @Override
    public final void onResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        CropPage cropPage = this.page;

        // On OK the crop page finishes with OK too; any other result reloads the image for another
        // crop.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            cropPage.setResult(Activity.RESULT_OK);
            cropPage.finish();
        } else {
            cropPage.setupImage();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        MLImageSegmentation segmentation = (MLImageSegmentation) result;
        CropPage cropPage = this.page;

        // A null result gives no foreground, so only the removing dialog is closed.
        if (segmentation != null) {
            cropPage.segmentedBitmap = segmentation.getForeground();
            cropPage.runOnUiThread(new CropPageTask(cropPage, 4));
        } else {
            cropPage.removingDialog.dismiss();
        }
    }
}
