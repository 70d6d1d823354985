/*
 * Runs crop-screen work that may happen off the UI thread, chosen by step, and reports back
 * through the given Handler. Step 0 saves the source to a cache file and starts asynchronous HMS
 * ML Kit image segmentation, whose result arrives in SegmentationCallback. Step 1 zeroes the
 * MaskState fit bounds and posts CropPageTask step 3. Any other step paints the drawn paths as a
 * mask over a snapshot of the home layout, clamps the bounds and posts CropPageTask step 2.
 * CropPageTask step 1 runs that last step on a single-thread executor.
 */
package app.melbedor.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import com.mitero.arabdressphoto.page.CropPage;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.util.ArrayList;

import crop.MaskState;

public final class SegmentationTask implements Runnable {
    public final int step;
    public final Handler handler;
    public final CropPage page;

    public SegmentationTask(CropPage page, Handler handler, int step) {
        this.step = step;
        this.page = page;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                {
                    CropPage cropPage = this.page;
                    // Without a network nothing is started here; ProgressTask 3 is still posted.
                    if (cropPage.isNetworkAvailable()) {
                        // A cached auto-crop result is shown again instead of running segmentation
                        // again.
                        if (cropPage.autoCropBitmap == null) {
                            try {
                                // The source goes through a cache file and is decoded back before
                                // the frame is built from it.
                                Bitmap decoded = BitmapFactory.decodeFile(cropPage.saveBitmapToCache(CropPage.sourceBitmap).getAbsolutePath());
                                final MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                                        .setExact(true)
                                        .setAnalyzerType(0)
                                        .setScene(2)
                                        .create();
                                // The analyzer is kept on the page, so a later run replaces the
                                // reference.
                                cropPage.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                                MLFrame frame = new MLFrame.Creator().setBitmap(decoded).create();
                                Task<MLImageSegmentation> task = cropPage.segmentationAnalyzer.asyncAnalyseFrame(frame);
                                task.addOnSuccessListener(new SegmentationCallback(cropPage));

                            } catch (Exception e) {
                                e.printStackTrace();
                                // No result will come, so the dialog is closed here (dismiss is
                                // safe from any thread) and auto crop can be tried again.
                                cropPage.removingDialog.dismiss();
                            }
                        } else {
                            cropPage.removingDialog.dismiss();
                            cropPage.homeImage.setImageBitmap(cropPage.autoCropBitmap);
                        }
                    }
                    // Posted in every outcome of step 0, including no network and a caught
                    // exception.
                    handler.post(new tasks.ProgressTask(3));
                    return;

                }

            case 1:
                {
                    CropPage cropPage = this.page;
                    // Bounds are reset before step 3 reloads the image, so no box from an earlier
                    // image survives.
                    MaskState.fit_right = 0;
                    MaskState.fit_left = 0;
                    MaskState.fit_bottom = 0;
                    MaskState.fit_top = 0;
                    handler.post(new CropPageTask(cropPage, 3));
                    return;

                }
            default:
                {
                    CropPage cropPage = this.page;

                    View view = cropPage.homeLayout;

                    // The snapshot is imageWidth by imageHeight, the size CropPageTask step 3 set
                    // on homeLayout.
                    Bitmap snapshot = Bitmap.createBitmap(cropPage.imageWidth, cropPage.imageHeight, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(snapshot);
                    view.draw(canvas);

                    // A blank bitmap of the same size whose pixels start fully transparent.
                    cropPage.cutoutBitmap = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), snapshot.getConfig());
                    Canvas cutoutCanvas = new Canvas(cropPage.cutoutBitmap);

                    Paint paint = new Paint();
                    paint.setAntiAlias(true);

                    // Each path is filled with the default paint, which gives an opaque mask where
                    // the user drew.
                    for (Pair pair : (ArrayList<Pair>) MaskState.paths) {
                        cutoutCanvas.drawPath((Path) pair.first, paint);
                    }

                    // SRC_IN keeps snapshot pixels only where the mask has alpha, so everything
                    // outside the paths stays transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    cutoutCanvas.drawBitmap(snapshot, 0, 0, paint);

                    cropPage.imageMatrix.postScale(1f, 1f);

                    // Clamping keeps the box inside the cutout for the createBitmap call in
                    // CropPageTask step 2: left -12 becomes 0, and right 1100 on a 1080-wide
                    // bitmap becomes 1080.
                    if (MaskState.fit_left < 0)
                        MaskState.fit_left = 0;

                    if (MaskState.fit_top < 0)
                        MaskState.fit_top = 0;

                    if (MaskState.fit_bottom > cropPage.cutoutBitmap.getHeight())
                        MaskState.fit_bottom = cropPage.cutoutBitmap.getHeight();

                    if (MaskState.fit_right > cropPage.cutoutBitmap.getWidth())
                        MaskState.fit_right = cropPage.cutoutBitmap.getWidth();

                    // Posted to the main looper so the crop and the navigation run on the UI
                    // thread.
                    handler.post(new CropPageTask(cropPage, 2));
                    return;

                }
        }
    }
}
