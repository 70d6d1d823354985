/*
 * Runs one of several main-thread steps of the crop screen against a shared CropPage, chosen by
 * step. Step 0 snapshots the home layout and installs a fresh CropOverlayView. Step 1 shows a
 * blocking dialog and hands the cutout work to SegmentationTask on a single background thread,
 * whose default branch posts step 2 back through a main-looper Handler. Step 2 crops the cutout to
 * the MaskState fit bounds, then opens EraserPage or finishes. Step 3 fits the image to the screen
 * and, except when a cached auto-crop result is reused, zeroes the bounds. Any higher step shows a
 * background-removal result delivered by SegmentationCallback.
 */
package app.melbedor.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import crop.CropOverlayView;
import crop.MaskState;

public final class CropPageTask implements Runnable {
    /**
     * Selects the branch in run(); every value other than 0 to 3 takes the default branch, which
     * SegmentationCallback reaches with 4.
     */
    public final int step;
    public final CropPage page;

    public CropPageTask(CropPage page, int step) {
        this.step = step;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                // Prepares the crop overlay on top of the home layout.
                {
                    CropPage activity = this.page;
                    activity.findViewById(R.id.imgBit).setEnabled(false);
                    // offsetX starts from the image view's height and offsetY from its width; one
                    // of them is then shrunk below so the pair keeps the snapshot's aspect ratio.
                    activity.offsetX = activity.homeImage.getHeight();
                    activity.offsetY = activity.homeImage.getWidth();
                    // 1. Capture the home layout into the background drawable.
                    View homeLayout = activity.homeLayout;
                    // The snapshot is imageWidth by imageHeight, the size step 3 gave homeLayout.
                    // It is drawn before homeLayout is fetched again and before the old overlay is
                    // removed, so an overlay still attached appears in the picture.
                    Bitmap snapshot = Bitmap.createBitmap(activity.imageWidth, activity.imageHeight, Bitmap.Config.ARGB_8888);
                    homeLayout.draw(new Canvas(snapshot));
                    activity.background = new BitmapDrawable(snapshot);
                    // Example: a 400 wide, 800 high snapshot with an image view 1000 high and 600
                    // wide gives offsetX 1000 and offsetY 1000 * 400 / 800 = 500; a landscape or
                    // square snapshot instead scales offsetX down from offsetY.
                    if (activity.background.getIntrinsicHeight() > activity.background.getIntrinsicWidth()) {
                        activity.offsetY = activity.offsetX * activity.background.getIntrinsicWidth() / activity.background.getIntrinsicHeight();
                    } else {
                        activity.offsetX = activity.offsetY * activity.background.getIntrinsicHeight() / activity.background.getIntrinsicWidth();
                    }

                    // MATRIX makes the view draw the bitmap through its image matrix instead of
                    // fitting it to the view.
                    activity.homeImage.setScaleType(ImageView.ScaleType.MATRIX);
                    activity.homeLayout = activity.findViewById(R.id.rlHome);
                    activity.lensIcon = activity.findViewById(R.id.imgBit);
                    // 2. Take an earlier overlay out of the layout before it is replaced.
                    activity.homeLayout.removeView(activity.cropOverlay);
                    // 3. Create and configure the crop overlay view.
                    activity.cropOverlay = new CropOverlayView(activity.getApplicationContext());
                    // 4. Pass necessary views to the overlay.
                    activity.cropOverlay.setLensIcon(activity.lensIcon);
                    activity.cropOverlay.setZoomView(activity.zoomView);
                    activity.cropOverlay.setMain(activity.homeLayout);
                    // 5. Attach the new overlay.
                    // The first run only sets isZooming. The overlay is attached only when
                    // isZooming was already true.
                    if (!activity.isZooming) {
                        activity.isZooming = true;
                    } else {
                        activity.homeLayout.addView(activity.cropOverlay);
                    }
                    return;

                }

            case 1:
                // Shows the progress dialog and starts building the cutout in the background.
                {
                    CropPage activity = this.page;
                    // A fresh identity matrix; SegmentationTask only post-scales it by 1, so the
                    // createBitmap call in step 2 crops without resizing.
                    activity.imageMatrix = new Matrix();
                    activity.loadingDialog = new ProgressDialog(activity, R.style.DimAlertDialog);
                    activity.loadingDialog.setMessage("Please wait");
                    // Not cancelable, so the screen stays blocked until step 2 dismisses the
                    // dialog.
                    activity.loadingDialog.setCancelable(false);
                    activity.loadingDialog.show();
                    // The shared overlay paint is cleared before SegmentationTask draws homeLayout
                    // into its snapshot.
                    CropOverlayView.drawPaint.setColor(Color.TRANSPARENT);
                    activity.cropOverlay.invalidate();
                    // The single-thread executor keeps the snapshot and mask work off the UI
                    // thread, and the main-looper Handler lets that work post step 2 back to the
                    // UI thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    final Handler handler = new Handler(Looper.getMainLooper());

                    executor.execute(new SegmentationTask(activity, handler, 2));
                    // shutdown still lets the queued task run and then lets the thread end, so
                    // each run of this step creates and releases its own executor.
                    executor.shutdown();
                    return;

                }

            case 2:
                // Handles the final result after the cutout has been built.
                {
                    CropPage activity = this.page;
                    // A crop is accepted only when the fit box is more than 5 pixels wide. Left 10
                    // and right 14 give 4 and show the toast, and so do the zeroed bounds left by
                    // step 3.
                    if (MaskState.fit_right - MaskState.fit_left > 5) {
                        // Cuts the fit box out of the masked cutout. SegmentationTask has already
                        // clamped each bound to the bitmap's edges, and filtering has no visible
                        // effect because the matrix does not scale.
                        activity.cutoutBitmap = Bitmap.createBitmap(activity.cutoutBitmap, MaskState.fit_left, MaskState.fit_top, MaskState.fit_right - MaskState.fit_left, MaskState.fit_bottom - MaskState.fit_top, activity.imageMatrix, true);
                        MaskState.croppedBitmap = activity.cutoutBitmap;
                        activity.homeLayout.removeView(activity.cropOverlay);
                        activity.sourceBitmap = MaskState.croppedBitmap;
                        // From the main screen the eraser always opens. Otherwise
                        // returningFromCrop decides: when set, it is cleared and OK is returned to
                        // the caller at once; when not set, the eraser opens with isEraserMode on.
                        if (activity.fromMain) {
                            EraserPage.eraserBitmap = activity.sourceBitmap;
                            activity.cropResultLauncher.launch(new Intent(activity, EraserPage.class));
                        } else {
                            EraserPage.eraserBitmap = activity.sourceBitmap;
                            if (EditorPage.returningFromCrop) {
                                EditorPage.returningFromCrop = false;
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                EraserPage.isEraserMode = true;
                                EraserPage.eraserBitmap = activity.sourceBitmap;
                                activity.cropResultLauncher.launch(new Intent(activity, EraserPage.class));
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Please crop image first", Toast.LENGTH_SHORT).show();
                    }

                    // Dismissed on both the accepted and the rejected path, closing the dialog
                    // that step 1 opened.
                    activity.loadingDialog.dismiss();
                    return;

                }

            case 3:

                // Shows the prepared image and resets the crop bounds.
                {
                    CropPage activity = this.page;
                    Bitmap previous;
                    // ZOOM_SCALE is applied to the page's matrix only on the paths that also reset
                    // the bounds.
                    float sx = activity.ZOOM_SCALE;
                    float sy = activity.ZOOM_SCALE;
                    Matrix scaleMatrix = activity.matrix;

                    // With background removal on and a cached auto-crop result, that result is
                    // oriented, fitted to the screen and shown, and the fit bounds are kept. Every
                    // other case reloads sourceBitmap the same way and zeroes the bounds.
                    if (CropPage.isBackgroundRemoved) {
                        if (activity.autoCropBitmap != null) {
                            activity.autoCropBitmap = utils.BitmapUtils.correctOrientation(activity.autoCropBitmap);
                            previous = activity.autoCropBitmap;
                            previous = utils.BitmapUtils.scaleToFit(previous, activity.screenWidth, activity.screenHeightAvailable);
                            activity.homeImage.setImageBitmap(previous);
                            activity.autoCropBitmap = previous;
                            // homeLayout is resized to the fitted bitmap, and imageWidth and
                            // imageHeight become the snapshot size used by step 0 and by
                            // SegmentationTask.
                            activity.imageHeight = activity.autoCropBitmap.getHeight();
                            activity.imageWidth = activity.autoCropBitmap.getWidth();
                            activity.homeLayout.setLayoutParams(new LinearLayout.LayoutParams(activity.imageWidth, activity.imageHeight));
                        } else {
                            CropPage.sourceBitmap = utils.BitmapUtils.correctOrientation(CropPage.sourceBitmap);
                            Bitmap source = CropPage.sourceBitmap;
                            source = utils.BitmapUtils.scaleToFit(source, activity.screenWidth, activity.screenHeightAvailable);
                            activity.homeImage.setImageBitmap(source);
                            CropPage.sourceBitmap = source;
                            activity.imageHeight = CropPage.sourceBitmap.getHeight();
                            activity.imageWidth = CropPage.sourceBitmap.getWidth();
                            activity.homeLayout.setLayoutParams(new LinearLayout.LayoutParams(activity.imageWidth, activity.imageHeight));
                            scaleMatrix.postScale(sx, sy);
                            // Zero bounds give a width of 0, so step 2 refuses to crop until new
                            // bounds are set.
                            MaskState.fit_right = 0;
                            MaskState.fit_left = 0;
                            MaskState.fit_bottom = 0;
                            MaskState.fit_top = 0;
                        }
                    } else {
                        CropPage.sourceBitmap = utils.BitmapUtils.correctOrientation(CropPage.sourceBitmap);
                        Bitmap source = CropPage.sourceBitmap;
                        source = utils.BitmapUtils.scaleToFit(source, activity.screenWidth, activity.screenHeightAvailable);
                        activity.homeImage.setImageBitmap(source);
                        CropPage.sourceBitmap = source;
                        activity.imageHeight = CropPage.sourceBitmap.getHeight();
                        activity.imageWidth = CropPage.sourceBitmap.getWidth();
                        activity.homeLayout.setLayoutParams(new LinearLayout.LayoutParams(activity.imageWidth, activity.imageHeight));
                        scaleMatrix.postScale(sx, sy);
                        MaskState.fit_right = 0;
                        MaskState.fit_left = 0;
                        MaskState.fit_bottom = 0;
                        MaskState.fit_top = 0;
                    }

                    return;

                }

            default:
                // This task updates the UI once the background removal is complete.
                {
                    CropPage activity = this.page;
                    try {
                        // The copy is used only to check the size. A foreground 50 pixels or less
                        // on either side, or any exception while copying, shows the no-body dialog
                        // instead.
                        Bitmap foregroundCopy = utils.BitmapUtils.copyBitmap(activity.segmentedBitmap);
                        if (foregroundCopy.getWidth() > 50 && foregroundCopy.getHeight() > 50) {
                            activity.removingDialog.dismiss();
                            // The foreground becomes the cached auto-crop result, which
                            // DialogClickListener action 0 and step 3 reuse.
                            activity.autoCropBitmap = activity.segmentedBitmap;
                            activity.homeImage.setImageBitmap(activity.autoCropBitmap);
                            activity.removingDialog.dismiss();
                        } else {
                            activity.showNoBodyDetectedDialog();
                            activity.removingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        activity.showNoBodyDetectedDialog();
                        activity.removingDialog.dismiss();
                    }
                    return;

                }
        }
    }

}
