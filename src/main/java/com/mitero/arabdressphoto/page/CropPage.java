/*
 * Crop screen that shows the shared static sourceBitmap scaled to the screen and passes its
 * toolbar taps to click listeners. onCreate measures the display, subtracts the action bar height,
 * looks up the views and attaches listeners, and then calls setupImage, which needs those sizes
 * and views to be set already. removeBackground runs segmentation on a worker thread behind a
 * dialog the user cannot cancel, and results come back through a main-looper handler. The result
 * launcher is registered in the constructor, so it exists before the activity starts.
 */
package com.mitero.arabdressphoto.page;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitero.arabdressphoto.R;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import launch.ActivityLauncher;

import contracts.ResultContract;

import base.PageHolder;

import utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.listener.ActionClickListener;
import app.ui.listener.DialogDismissListener;

import crop.MaskState;
import crop.CropOverlayView;

import app.melbedor.editor.CropPageTask;
import app.melbedor.editor.CropRestartHandler;
import app.melbedor.editor.SegmentationCallback;
import app.melbedor.editor.SegmentationTask;

import backpress.ActivityRef;

public class CropPage extends PageHolder {
    /**
     * Static, so it outlives this activity and is shared with other pages in the process. It must
     * be non-null before onCreate runs, because setupImage reads its size and then replaces it
     * with the scaled bitmap.
     */
    public static Bitmap sourceBitmap = null;
    public static boolean isBackgroundRemoved = false;

    public int imageHeight, imageWidth;
    public BitmapDrawable background;
    public ImageView backgroundImgView;
    public RelativeLayout homeLayout;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public int screenWidth;
    public int screenHeightAvailable;
    public long lastClickTime;
    public ProgressDialog loadingDialog;
    public ImageView homeImage;
    public Bitmap cutoutBitmap;
    public Bitmap segmentedBitmap;
    public CropOverlayView cropOverlay;
    public boolean isDrawing = false;
    public ImageView backButton, zoomView, applyImg, cropFloatBtn,
            autoCropButton, freehandButton, lensIcon;
    public LinearLayout bottomSubOptions;
    public Bitmap autoCropBitmap = null;
    public boolean freehandHintChecked = false;
    public boolean autoCropHintShown = false;

    public boolean isZooming = false;
    public ProgressDialog removingDialog;
    public Matrix imageMatrix = new Matrix();
    public ImageView resetButton;
    public int offsetX = 0;
    public int offsetY = 0;
    public final ActivityLauncher cropResultLauncher;

    /**
     * The dialog cannot be closed with back, so the work posted from SegmentationTask must dismiss
     * it. The handler is bound to the main looper so results can reach the UI thread. Each call
     * creates a new single-thread executor, shut down once its one task is done.
     */
    public final void removeBackground() {
        removingDialog = new ProgressDialog(this, R.style.DimAlertDialog);
        removingDialog.setMessage("Removing background....");
        removingDialog.setCancelable(false);
        removingDialog.show();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new SegmentationTask(this, handler, 0));
        executor.shutdown();
    }

    /**
     * The title feature must be requested before setContentView, or the window throws. The
     * transparent window background leaves only the layout's own drawing visible, and dimAmount
     * 0.98 darkens the screen behind almost to black. Unlike the removing dialog, this one can
     * also be closed with back.
     */
    public final void showNoBodyDetectedDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_autocropalert);
        ImageView closeBtn = dialog.findViewById(R.id.btn_close);
        TextView messageText = dialog.findViewById(R.id.inst_text);
        messageText.setText("Human body was not detected. Please try using a different photo.");

        closeBtn.setOnClickListener(new DialogDismissListener(dialog, 2));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.98f;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();
    }

    /**
     * Scales sourceBitmap to fit within screenWidth by screenHeightAvailable, then sizes
     * homeLayout to the exact pixel size of the result.
     */
    public final void setupImage() {
        sourceBitmap = BitmapUtils.scaleToFit(sourceBitmap, screenWidth, screenHeightAvailable);
        homeImage.setImageBitmap(sourceBitmap);
        imageHeight = sourceBitmap.getHeight();
        imageWidth = sourceBitmap.getWidth();

        homeLayout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        // postScale multiplies the existing matrix, so each call shrinks it by a further 0.8: one
        // call gives a scale of 0.8, and a second gives 0.64.
        matrix.postScale(ZOOM_SCALE, ZOOM_SCALE);

        // The MaskState fields are static and survive between crop sessions, so they are zeroed
        // here before a new crop starts.
        MaskState.fit_left = 0;
        MaskState.fit_top = 0;
        MaskState.fit_right = 0;
        MaskState.fit_bottom = 0;

        // The no-argument Handler binds to the calling thread's looper, which is the main one when
        // reached from onCreate. CropPageTask therefore runs 100 ms later, after onCreate has
        // returned.
        new CropRestartHandler(this, this);
        (new Handler()).postDelayed(new CropPageTask(this, 0), 100);
    }


    /**
     * Only networks whose type name is WIFI or MOBILE, in any letter case, count. Any connected
     * one of those gives true, while a device connected only over ethernet gets false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        for (NetworkInfo network : networks) {
            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                if (network.isConnected()) {
                    wifiConnected = true;
                }
            }
            if (network.getTypeName().equalsIgnoreCase("MOBILE"))
                if (network.isConnected()) {
                    mobileConnected = true;
                }
        }
        return wifiConnected || mobileConnected;
    }



    /**
     * registerForActivityResult must be called before the activity is started, so the launcher is
     * registered during construction, paired with SegmentationCallback and ResultContract.
     */
    public CropPage() {
        ResultContract contract = new ResultContract();
        cropResultLauncher = registerForActivityResult(new SegmentationCallback(this), contract);
    }

/**
 * Each call builds a new listener, so every button in onCreate holds its own instance, all with
 * the same selector 1.
 */
public final ActionClickListener createClickListener() {
return new ActionClickListener(1, this);
}

/**
 * Encodes the whole bitmap as PNG in memory, then writes it to processimg.png in the cache
 * directory. The fixed name means each call overwrites the previous file, and quality 100 has no
 * effect on lossless PNG. Write failures propagate as IOException, and the stream is closed either
 * way.
 */
public final File saveBitmapToCache(Bitmap bitmap) throws IOException {
ByteArrayOutputStream bytes = new ByteArrayOutputStream();
bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
File file = new File(getCacheDir() + "/processimg.png");
file.createNewFile();
try (FileOutputStream out = new FileOutputStream(file)) {
out.write(bytes.toByteArray());
}
return file;
}

   /**
    * Instance field initializers run before the constructor body wherever they appear in the
    * class, so ZOOM_SCALE and matrix are ready by the time setupImage runs.
    */
   public final float ZOOM_SCALE = 0.8f;
public final Matrix matrix = new Matrix();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_crop);
        this.getOnBackPressedDispatcher().addCallback(this, new ActivityRef(this, true, 1));
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        new BitmapUtils(this);
        int heightPixels = outMetrics.heightPixels;

        // Height left for the image once the action bar is taken off
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        // Example: an actionBarSize of 56 dp at density 2.75 is 154 px, plus 10 gives 164, so a
        // 2400 px display leaves 2236. When the theme lacks the attribute, a flat 60 px is used.
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics())+10;
        } else {
            actionBarHeight = 60;
        }
        this.screenHeightAvailable = heightPixels - actionBarHeight;
        this.screenWidth = outMetrics.widthPixels;
        this.homeLayout = findViewById(R.id.rlHome);
        this.backButton = this.findViewById(R.id.imgPrv);
        this.resetButton = this.findViewById(R.id.imgSpin);
        this.applyImg = this.findViewById(R.id.imgApply);
        this.homeImage = this.findViewById(R.id.imgHome);
        this.zoomView = this.findViewById(R.id.imgZoomDraw);
        this.cropFloatBtn = this.findViewById(R.id.cropFloatBtn);
        this.bottomSubOptions = this.findViewById(R.id.bottomsuboption);
        this.autoCropButton = this.findViewById(R.id.autocropBtn);
        this.freehandButton = this.findViewById(R.id.freehandBtn);
        this.backButton.setOnClickListener(createClickListener());
        this.resetButton.setOnClickListener(createClickListener());
        this.applyImg.setOnClickListener(createClickListener());
        this.cropFloatBtn.setOnClickListener(createClickListener());
        this.autoCropButton.setOnClickListener(createClickListener());
        this.freehandButton.setOnClickListener(createClickListener());
        // Must come after the screen sizes and homeLayout and homeImage are set, since setupImage
        // reads all of them.
        this.setupImage();

        try {
            this.fromMain = this.getIntent().getBooleanExtra("isMain", false);
        } catch (Exception e) {
            this.fromMain = false;
        }
    }


    public boolean fromMain = false;

}
