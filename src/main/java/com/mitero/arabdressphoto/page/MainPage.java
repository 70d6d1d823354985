/*
 * Home screen. onCreate optionally loads a native ad, tints the status bar and wires the buttons.
 * Until a saved preference marks the assets as done, it also shows a blocking dialog while
 * DataLoadTask runs on a worker thread with a main-looper handler. Both main buttons request the
 * camera permission, plus notifications on API 33 and later, through PermissionHelper, which also
 * receives the system results forwarded from onRequestPermissionsResult. saveDataZip copies the
 * bundled data.zip asset into app storage and unzipAssets extracts it there, while onDestroy
 * releases the native ad.
 */
package com.mitero.arabdressphoto.page;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.mitero.arabdressphoto.R;
import ads.NativeAdLoadedWrapper;
import ads.AdLog;
import ads.NativeAdOptions;
import ads.LoadedNativeAd;

import launch.ActivityLauncher;

import base.PageHolder;

import ads.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.DataLoadTask;

import app.melbedor.editor.MainMenuItemListener;
import app.melbedor.editor.ErrorLogListener;
import app.melbedor.editor.DialogClickListener;
import app.melbedor.editor.DismissClickListener;
import app.melbedor.editor.MainPageCallback;

import callbacks.NativeAdLoadedListener;
import callbacks.PermissionRequestContract;

import ads.AdLoadRequest;

import ads.NativeAdLoaderSettings;
import ads.VideoOptionsParcel;
import ads.AdListenerWrapper;

import app.ui.listener.ActionClickListener;

import permission.PermissionHelper;

import utils.BitmapUtils;

import backpress.ActivityRef;

public class MainPage extends PageHolder implements View.OnClickListener {

    public LinearLayout bottomAdLayout;

    public LinearLayout nativeExitAdView;
    public NativeAd nativeAd;

    public MainPage() {
        contracts.ResultContract contract = new contracts.ResultContract();
        // registerForActivityResult must run before the activity is started, so the launcher is
        // registered here. The final field is declared below but assigned only in this
        // constructor.
        this.permissionLauncher = registerForActivityResult(new PermissionRequestContract(21), contract);
    }

    public final ActivityLauncher permissionLauncher;
    public ProgressDialog loadingDialog;
    public ImageView moreBtn, selectSuitBtn, myCreationBtn;


    /**
     * Static flags keep their values across instances of this page for the life of the process.
     */
    public static boolean isPermissionGranted = false;
    public static boolean isDataExtracted = false;
    public static boolean isImagePicking = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_main);
        this.nativeExitAdView = this.findViewById(R.id.tv_nativeexit);
        new BitmapUtils(this);
        this.bottomAdLayout = this.findViewById(R.id.bottomads);
        if (BitmapUtils.isAdsEnabled(this)) {
            this.bottomAdLayout.setVisibility(View.VISIBLE);
            // Each settings call can throw RemoteException. The failure is logged and loading
            // continues without that setting, so one failure does not stop the ad request.
            ads.NativeAdLoaderBuilder loaderBuilder = new ads.NativeAdLoaderBuilder(this, this.getString(R.string.native_id));
            NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(15, this);
            NativeAdLoaderSettings settings = loaderBuilder.settings;
            try {
                settings.addNativeAdLoadedListener(new NativeAdLoadedWrapper(1, loadedListener));
            } catch (RemoteException remoteException) {
                AdLog.warn("Failed to add google native ad listener", remoteException);
            }

            ads.VideoOptions videoOptionsBuilder = new ads.VideoOptions();
            // The builder is filled first and then copied into the VideoOptions passed on, so
            // video ads start muted.
            videoOptionsBuilder.startMuted = true;
            ads.VideoOptions videoOptions = new ads.VideoOptions(videoOptionsBuilder);

            try {
                settings.setNativeAdOptions(new NativeAdOptions(4, false, -1, false, 1, new VideoOptionsParcel(videoOptions), false, 0, 0, false, 0));
            } catch (RemoteException remoteException) {
                AdLog.warn("Failed to specify native ad options", remoteException);
            }

            ErrorLogListener errorListener = new ErrorLogListener();

            try {
                settings.setAdListener(new AdListenerWrapper(errorListener));
            } catch (RemoteException remoteException) {
                AdLog.warn("Failed to set AdListener.", remoteException);
            }

            ads.NativeAdLoader adLoader = loaderBuilder.build();
            AdLoadRequest adRequest = new AdLoadRequest(new ads.AdRequestBuilder());
            adLoader.loadAd(adRequest);
        } else {
            this.bottomAdLayout.setVisibility(View.GONE);
        }
        this.getOnBackPressedDispatcher().addCallback(this, new ActivityRef(this, true, 5));

        int statusBarColor = Color.parseColor("#F8FFAB");
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // Dark status bar icons on the light background
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        this.moreBtn = this.findViewById(R.id.imgMore);
        this.selectSuitBtn = this.findViewById(R.id.selectSuitBtn);
        this.myCreationBtn = this.findViewById(R.id.myCreationBtn);
        // moreBtn is not given this page as its listener. It gets an ActionClickListener below, so
        // its taps do not come through this onClick.
        this.selectSuitBtn.setOnClickListener(this);
        this.myCreationBtn.setOnClickListener(this);
        // The flag reads false when absent, so the first launch runs the load. The dialog cannot
        // be dismissed by the user, and a new single-thread executor runs the one task and then
        // shuts down.
        if (!BitmapUtils.prefs.getBoolean("setAllAssetsSave", false)) {
            this.loadingDialog = new ProgressDialog(this, R.style.DimAlertDialog);
            this.loadingDialog.setMessage("Loading data...");
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new DataLoadTask(this, 9, handler));
            executor.shutdown();
        }

        this.moreBtn.setOnClickListener(new ActionClickListener(3, this));
    }

    /**
     * Deletes depth-first, children before the directory, because File.delete fails on a non-empty
     * directory. Failures are not reported, and a child that cannot be deleted also leaves its
     * parent in place. A plain file is deleted directly.
     */
    public static void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        dir.delete();
    }

    /**
     * A rationale is due when the user has denied the permission once but can still be asked, so a
     * short toast is enough. Otherwise, including after a permanent denial, a dialog offers to
     * open settings. That dialog cannot be cancelled, so one of its two buttons must be chosen.
     */
    public final void checkPermission(String permission) {
        boolean showRationale;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Before API 33 the notification permission never asks for a rationale
        if (sdkVersion < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
            showRationale = false;
        } else {
            showRationale = shouldShowRequestPermissionRationale(permission);
        }
        if (showRationale) {
            Toast.makeText(this, "Please allow the permission", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
            builder.setMessage("Please allow the permission or you can't use this application");
            builder.setPositiveButton("Open settings", new DialogClickListener(4, this));
            builder.setNegativeButton("Later", new DismissClickListener(2));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Copies the stream to data.zip in the files directory in 1024-byte chunks, overwriting any
     * earlier copy. It returns that file, or null after an IOException. For a 2500-byte asset the
     * reads return 1024, 1024 and 452, then -1 ends the loop. The input stream is closed here, so
     * callers must not reuse it.
     */
    public final File saveDataZip(InputStream assetInput) {
        File assetFile = null;
        OutputStream out = null;
        try {
            assetFile = new File(getFilesDir() + "/data.zip");
            out = new FileOutputStream(assetFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = assetInput.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            assetInput.close();
        } catch (IOException e) {
            Log.e("error", e.getMessage());
            assetFile = null;
        } finally {
            // After a failure the streams are still open; closing a closed stream does nothing.
            try {
                if (out != null) out.close();
                assetInput.close();
            } catch (IOException e) {
                Log.e("error", e.getMessage());
            }
        }

        return assetFile;
    }

    /**
     * Items carry only titles, with no ids or order values, so the listener receives them as plain
     * text entries.
     */
    public final void showMoreMenu() {
        PopupMenu menu = new PopupMenu(this, this.moreBtn);
        menu.getMenu().add("Share App");
        menu.getMenu().add("Rate App");
        menu.getMenu().add("Privacy Policy");
        menu.setOnMenuItemClickListener(new MainMenuItemListener(this));
        menu.show();
    }

    /**
     * Extracts into the files directory. A ZipException is logged and ends the extraction. An
     * IOException from opening the asset, for example when data.zip is absent, is logged too, and
     * neither reaches the caller.
     */
    public final void unzipAssets() {
        AssetManager assetManager = this.getAssets();
        try {
            File assetFile = this.saveDataZip(assetManager.open("data.zip"));

            try {
                net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(assetFile);
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(new char[0]);
                }

                zipFile.extractAll(this.getFilesDir() + "/");
            } catch (net.lingala.zip4j.exception.ZipException e) {
                Log.e("error", e.getMessage());
            }

        } catch (IOException e) {
            Log.e("error", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the four button and API-level combinations passes a different MainPageCallback
        // selector, from 0 to 3.
        int id = view.getId();
        if (id == R.id.imgMore) {
            this.showMoreMenu();
        } else if (id == R.id.selectSuitBtn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS}, new MainPageCallback(this, 0));
            } else {
                 PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, new MainPageCallback(this, 1));
            }
        } else if (id == R.id.myCreationBtn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS}, new MainPageCallback(this,2));
            } else {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, new MainPageCallback(this,3));
            }
        }

    }



    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the default handling first, then forwards every result to PermissionHelper,
        // whatever its request code.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onDestroy() {
        // The ad is destroyed through its remote handle before super.onDestroy. A RemoteException
        // is logged and destruction of the page continues.
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            LoadedNativeAd loadedAd = (LoadedNativeAd) ad;
            try {
                loadedAd.remote.destroy();
            } catch (RemoteException e) {
                AdLog.error("", e);
            }
        }
        super.onDestroy();
    }
}
