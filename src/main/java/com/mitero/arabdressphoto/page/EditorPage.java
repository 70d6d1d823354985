/*
 * Runs the photo editor screen, where a drawable and erasable image sits in a background container
 * under a movable suit overlay, with stickers and text stickers on top. onCreate must run first:
 * it binds every view, builds the DrawingView from the static sourceBitmap and fills the frame,
 * sticker, font and background lists from folders under BitmapUtils.dataDir. onClickEditor
 * switches the bottom tool panels and leans on the back-press callback to close whichever panel is
 * open. The camera path goes openCamera, then a provider future, then a listener on the main
 * executor, and bindCamera attaches the preview, analysis and capture use cases. onClickApply
 * flattens the editor container into resultBitmap and hands it to SaveTask on a single-thread
 * executor.
 */
package com.mitero.arabdressphoto.page;

import actions.IconAction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdLoadRequest;
import ads.AdRequestBuilder;
import ads.BannerAd;
import ads.BannerSize;

import backpress.ActivityRef;

import base.ActionHolder;
import base.PageHolder;

import cameracore.UseCaseAdapter;

import cameraprovider.CameraBinder;
import cameraprovider.CameraKey;
import cameraprovider.CameraRecord;

import capture.CaptureBuilder;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.pack.CustomHorizontalSlideColorPicker;
import com.mitero.arabdressphoto.sticker.StickerView;
import app.melbedor.editor.FrameSource;
import futures.CameraFutures;

import concurrent.ProviderFutures;

import config.AnalysisConfig;
import config.CameraConfig;
import config.CameraXUtils;
import config.SelectorFactory;

import contracts.ResultContract;

import drawing.CheckerBackground;
import drawing.CheckerSpec;
import drawing.DrawingView;

import app.melbedor.editor.BrushSizeListener;
import app.melbedor.editor.CallbackDelegate;
import app.melbedor.editor.EditorClickListener;
import app.melbedor.editor.EditorLayoutListener;
import app.melbedor.editor.EditorResultCallback;
import app.melbedor.editor.GalleryAdapter;
import app.melbedor.editor.StickerSource;
import app.melbedor.editor.PageFieldBinder;
import app.melbedor.editor.SaveClickListener;
import app.melbedor.editor.TextStickerClickListener;
import app.melbedor.editor.ViewTouchListener;

import executors.CameraExecutors;

import futures.CameraFuture;

import helpers.BindTask;
import helpers.IntListener;
import helpers.ResultMapper;
import helpers.SortComparator;

import icons.StickerIcon;

import ads.FullscreenAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import launch.ActivityLauncher;

import pending.ProviderFuture;

import registry.CameraRegistry;

import saving.SaveTask;

import tasks.CameraReadyTask;

import textsticker.TextStickerView;

import touch.TouchFilter;

import usecases.AnalysisUseCase;
import usecases.CameraInitializer;
import usecases.CaptureUseCase;
import usecases.PreviewUseCase;
import usecases.UseCaseBuilder;
import usecases.UseCaseCollection;

import utils.BitmapUtils;

/**
 * The static fields can be reached without a reference to this page, and they are shared by every
 * instance of it.
 */
public class EditorPage extends PageHolder {

    /**
     * onCreate hands this bitmap to the new DrawingView, so it has to be assigned before this page
     * is created.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap capturedBitmap;
    public boolean isSaving;
    /**
     * Set in onCreate to the display width in pixels, and used to size the suit overlay.
     */
    public int screenWidth;

    public ImageView flipButton;
    public ImageView flipFloatButton;


    public static ImageView addTextButton;
    public ImageView applyButton;
    public ImageView redoButton;
    public ImageView undoButton;
    public ImageView bgButton;
    public ImageView bgColorButton;
    public ImageView stickerButton;
    public ImageView frameSelectButton;
    public ImageView frameImage;
    public ImageView bgImageView;
    public ImageView lockButton;
    /**
     * Passed unchanged to requireLensFacing in bindCamera, so it picks which camera the selector
     * asks for. As an int field it starts at 0 until something assigns it.
     */
    public int lensFacing;

    public LinearLayout bgColorPanel;
    public CustomHorizontalSlideColorPicker bgColorPicker;
    public LinearLayout bgPanel;
    public RecyclerView bgList;
    public GalleryAdapter bgAdapter;
    public static LinearLayout addTextPanel;
    public LinearLayout bottomPanel;
    public LinearLayout cameraPanel;
    public LinearLayout erasePanel;
    public LinearLayout framePanel;
    public LinearLayout stickerPanel;
    public TextView headerText;
    public ProgressDialog progressDialog;
    public ProgressDialog loadingDialog;
    public LinearLayout topPanel;

    public RecyclerView stickerList;
    public RecyclerView frameList;

    public GalleryAdapter fontAdapter;
    public RecyclerView fontList;
    public RelativeLayout bottomAdsLayout;
    public FrameLayout bgContainer;
    public DrawingView drawingView;
    public String pendingPath;
    public int containerWidth;
    public int containerHeight;
    public FrameLayout editorContainer;
    public long lastTapTime = 0;
    /**
     * Raw list of path strings from the suit folder, sorted in onCreate. BitmapUtils.selectedFrame
     * indexes into it.
     */
    public ArrayList frameFiles;
    public ArrayList bgFiles;
    public List stickerIcons;
    public ArrayList stickerFiles;
    public CustomHorizontalSlideColorPicker textColorPicker;
    public FrameLayout adContainer;
    public ArrayList textStyles;
    public ArrayList fontFiles;
    public FullscreenAd fullscreenAd;
    public SeekBar eraserSizeBar;
    public SeekBar eraserOffsetBar;
    /**
     * Single-thread executor, so SaveTask jobs submitted by repeated taps on apply run one at a
     * time in submission order.
     */
    public final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public File appDir;
    public BannerAd bannerAd;
    public File cacheFile;
    public CameraFuture pendingCamera;
    public PreviewView previewView;
    /**
     * Filled in onClickApply with a bitmap taken from the editor container's drawing cache before
     * that cache is destroyed.
     */
    public Bitmap resultBitmap;
    public static TextStickerView textSticker;
    public static StickerView stickerView;
    /**
     * Set to true just before CropPage is launched from onClickEditor.
     */
    public static boolean returningFromCrop = false;
    /**
     * The four launchers are registered as field initializers, so registration happens when the
     * page is constructed, before onCreate runs. Each one passes this page and a distinct integer
     * to EditorResultCallback. This one is launched for EraserPage.
     */
    public final ActivityLauncher eraseLauncher = registerForActivityResult(
        new EditorResultCallback(this, 0),
        new ResultContract()
    );

    /**
     * Launched for CropPage from the crop tool.
     */
    public final ActivityLauncher cropLauncher = registerForActivityResult(
        new EditorResultCallback(this, 1),
        new ResultContract()
    );

    /**
     * Launched with an ACTION_PICK image intent from the gallery tool.
     */
    public final ActivityLauncher galleryLauncher = registerForActivityResult(
        new EditorResultCallback(this, 2),
        new ResultContract()
    );

    public final ActivityLauncher imagePickLauncher = registerForActivityResult(
        new EditorResultCallback(this, 3),
        new ResultContract()
    );


    /**
     * Glide's assertMainThread throws when it is called off the main thread, so this method has to
     * run on the UI thread. It first clears use cases from every camera record the registry holds,
     * then builds and binds a fresh preview, analysis and capture set.
     */
    public final void bindCamera(CameraBinder cameraProvider) {
        com.bumptech.glide.util.Util.assertMainThread();
        cameraProvider.setOperatingMode(0);
        // Unbind all use cases from every camera that is currently bound
        CameraRegistry registry = cameraProvider.repository;
        // The locks are taken in the order registry, then record, then adapter. Other code that
        // takes the same locks should keep that order so the threads never wait on each other.
        synchronized (registry.lock) {
            for (CameraKey key : registry.cameraMap.keySet()) {
                CameraRecord record = registry.cameraMap.get(key);
                synchronized (record.lock) {
                    UseCaseAdapter adapter = record.adapter;
                    ArrayList useCases = adapter.getUseCases();
                    synchronized (adapter.lock) {
                        // The new set is a copy of adapter.useCases with every entry returned by
                        // getUseCases removed. The copy is passed to updateUseCases with false. A
                        // LinkedHashSet keeps the order of the use cases that remain.
                        LinkedHashSet remaining = new LinkedHashSet<>(adapter.useCases);
                        remaining.removeAll(useCases);
                        adapter.updateUseCases(remaining, false);
                    }
                }
                // The owner is read under the record lock, but deactivate runs after that lock is
                // released, while the registry lock is still held.
                LifecycleOwner owner;
                synchronized (record.lock) {
                    owner = record.owner;
                }
                registry.deactivate(owner);
            }
        }
        // The preview and analysis configs each come from a builder's config. Each one is checked
        // by validateConfig before its use case is built.
        UseCaseBuilder previewBuilder = new UseCaseBuilder(1);
        CameraConfig previewConfig = new CameraConfig(SelectorFactory.from(previewBuilder.config));
        CameraXUtils.validateConfig(previewConfig);
        PreviewUseCase preview = new PreviewUseCase(previewConfig);
        ActionHolder selectorBuilder = new ActionHolder(9);
        // The selector is limited to the lens in lensFacing before its filters are wrapped in the
        // collection passed to bindToLifecycle.
        selectorBuilder.requireLensFacing(lensFacing);
        UseCaseCollection cameraSelector = new UseCaseCollection(selectorBuilder.filters);
        UseCaseBuilder analysisBuilder = new UseCaseBuilder(0);
        AnalysisConfig analysisConfig = new AnalysisConfig(SelectorFactory.from(analysisBuilder.config));
        CameraXUtils.validateConfig(analysisConfig);
        AnalysisUseCase analysis = new AnalysisUseCase(analysisConfig);
        CaptureBuilder captureBuilder = new CaptureBuilder(2);
        // The display rotation is read once, at bind time, and stored as the capture target
        // rotation. If the device turns later, the stored value only changes when bindCamera runs
        // again.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        captureBuilder.config.insertOption(CameraXUtils.TARGET_ROTATION_OPTION, rotation);
        CaptureUseCase capture = captureBuilder.build();
        // Without a surface provider the preview use case has nowhere to draw, so it is pointed at
        // previewView, which onClickEditor makes visible.
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        // This page is the lifecycle owner, so the bound camera follows this page's lifecycle.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, analysis, capture);
        // Each bind replaces the capture button listener with one that holds the newly built
        // capture use case.
        findViewById(R.id.imgCapture).setOnClickListener(new SaveClickListener(this, capture));
    }

    // Reads the stored orientation of an image from the media store, or -1 if unavailable
    public final int getImageOrientation(Context context, Uri imageUri) {
        // Any exception from the query or the cursor is swallowed and the method returns -1. The
        // try-with-resources closes the cursor on every path.
        try {
            try (Cursor cursor = context.getContentResolver().query(
                    imageUri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                    null, null, null)) {

                // Only a single matching row counts. A null cursor, zero rows or two rows all fall
                // through to -1. For example, a URI that matches no row gives a count of 0 and the
                // result is -1.
                if (cursor != null && cursor.getCount() == 1) {
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(0);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Each call replaces pendingCamera, but the provider future underneath is made only once and
     * is reused.
     */
    public final void openCamera() {
        CameraBinder provider = CameraBinder.instance;
        Object lock = provider.lock;
        ProviderFuture providerFuture;
        // The provider future is created lazily under the provider's lock and stored back on the
        // provider. Later calls, from this page or any other holder of CameraBinder.instance,
        // share that same future.
        synchronized (lock) {
            providerFuture = provider.providerFuture;
            if (providerFuture == null) {
                CameraInitializer initializer = new CameraInitializer(this);
                providerFuture = ProviderFutures.getFuture(new BindTask(provider, 5, initializer));
                provider.providerFuture = providerFuture;
            }
        }
        // A direct executor runs the ResultMapper on whatever thread completes the provider
        // future.
        pendingCamera = CameraFutures.transform(providerFuture, new ResultMapper(13, this), CameraExecutors.directExecutor());
        // getMainExecutor makes CameraReadyTask run on the UI thread, which is the thread
        // bindCamera asserts.
        pendingCamera.addListener(new CameraReadyTask(23, this), getMainExecutor());
    }

    /**
     * Ends editing on every TextStickerView child of the editor container. Then it always hides
     * the add-text panel and resets the add-text icon, even when the container holds no text
     * stickers.
     */
    public final void finishTextEditing() {
        int childCount = editorContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (editorContainer.getChildAt(i) instanceof TextStickerView) {
                View currentFocus = getCurrentFocus();
                TextStickerView textView;
                if (currentFocus != null) {
                    ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // The sticker is looked up again by its id. If two children share an id,
                // findViewById returns the first match, which may not be the child at index i.
                textView = this.findViewById(editorContainer.getChildAt(i).getId());
                textView.hideControls();
                // An emptied sticker gets the placeholder text back. removeEmptyTextStickers
                // matches that exact string, so the two literals must stay identical.
                if (textView.textField.getText().toString().isEmpty()) {
                    textView.setText("Double Tap To Edit Text");
                }
            }
        }
        this.addTextPanel.setVisibility(View.GONE);
        addTextButton.setImageResource(R.drawable.img_suit_opt9_unpresed);
    }

    /**
     * Removes every TextStickerView whose text equals the placeholder, including one the user
     * typed that way by hand.
     */
    public final void removeEmptyTextStickers() {
        int childCount = editorContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (editorContainer.getChildAt(i) instanceof TextStickerView) {
                TextStickerView textView = this.findViewById(editorContainer.getChildAt(i).getId());
                if (textView.textField.getText().toString().equals("Double Tap To Edit Text")) {
                    editorContainer.removeView(textView);
                    // After a removal the recursive call scans again from the first child, so the
                    // index shift caused by removeView cannot skip a sticker. The outer loop then
                    // carries on with its old count, and getChildAt past the end returns null,
                    // which fails the instanceof test.
                    removeEmptyTextStickers();
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void onClickApply(View view) {
        if (view.getId() == applyButton.getId()) {
            // The dialog cannot be cancelled, and nothing in this method dismisses it.
            progressDialog = new ProgressDialog(this, R.style.DimAlertDialog);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Stickers are removed, editing is ended and selection is cleared before the drawing
            // cache is built, so the captured bitmap shows the state left by these calls.
            removeEmptyTextStickers();
            finishTextEditing();
            stickerView.deselectAll();
            // Capture the editor layout into a bitmap
            editorContainer.postInvalidate();
            editorContainer.setDrawingCacheEnabled(true);
            editorContainer.buildDrawingCache();
            Bitmap cacheBitmap = editorContainer.getDrawingCache();
            // resultBitmap gets its own bitmap from the cache before destroyDrawingCache runs, so
            // it outlives the cache.
            resultBitmap = Bitmap.createBitmap(cacheBitmap);
            editorContainer.destroyDrawingCache();
            // A handler on the main looper goes to SaveTask along with this page, which lets the
            // background job post work back to the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            
            saveExecutor.execute(new SaveTask(this, 6, handler));
        }
    }

    /**
     * Every button except add-text first ends text editing and clears sticker selection. Each
     * panel tool works in the same way: if a different panel is open, one back press through the
     * callback registered in onCreate closes it. A second back press closes the tool's own panel
     * if it is open, and otherwise the tool shows its panel. For example, with the frame panel
     * open, tapping the background tool sends one back press and then shows bgPanel.
     */
    public void onClickEditor(View view) {
        if (view.getId() != R.id.imgAddText) {
            finishTextEditing();
            stickerView.deselectAll();
        }

        int id = view.getId();
    if (id == R.id.imgPrv) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.imgLockFrame) {
            // The lock state lives in the button's tag as "0" or "1". onCreate sets no tag, so a
            // tag must already exist before the first tap, or toString on null throws.
            if (lockButton.getTag().toString().equals("0")) {
                lockButton.setImageResource(R.drawable.img_unlock);
                lockButton.setTag("1");
                // When unlocked, the same ViewTouchListener is wrapped in a TouchFilter. When
                // locked, it is attached bare, the same way onCreate attaches it.
                frameImage.setOnTouchListener(new TouchFilter(new ViewTouchListener(0, this)));
                Toast.makeText(this, "Suit unlock, now you can adjust suit", Toast.LENGTH_SHORT).show();
            } else {
                lockButton.setImageResource(R.drawable.img_lock);
                lockButton.setTag("0");
                frameImage.setOnTouchListener(new ViewTouchListener(0, this));
                Toast.makeText(this, "Suit lock", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.imgFrameSelect) {
            if (bgPanel.getVisibility() == View.VISIBLE || bgColorPanel.getVisibility() == View.VISIBLE || erasePanel.getVisibility() == View.VISIBLE || addTextPanel.getVisibility() == View.VISIBLE || stickerPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            if (framePanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                frameSelectButton.setImageResource(R.drawable.img_suit_opt1_presed);
                framePanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.imgCamera) {
            if (framePanel.getVisibility() == View.VISIBLE || bgPanel.getVisibility() == View.VISIBLE || bgColorPanel.getVisibility() == View.VISIBLE || erasePanel.getVisibility() == View.VISIBLE || stickerPanel.getVisibility() == View.VISIBLE || addTextPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            if (cameraPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                // The preview shows while the floating flip button, the bottom panel and the apply
                // button are hidden. The camera is opened only when the camera panel is not
                // already showing.
                previewView.setVisibility(View.VISIBLE);
                flipFloatButton.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                cameraPanel.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                stickerView.deselectAll();
                headerText.setText("Capture Photo");
                this.openCamera();
            }
        } else if (id == R.id.imgGallery) {
            if (framePanel.getVisibility() == View.VISIBLE || bgPanel.getVisibility() == View.VISIBLE || bgColorPanel.getVisibility() == View.VISIBLE || erasePanel.getVisibility() == View.VISIBLE || stickerPanel.getVisibility() == View.VISIBLE || addTextPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            // The flag on MainPage is raised before the picker starts. The picked image comes back
            // through galleryLauncher's EditorResultCallback.
            MainPage.isImagePicking = true;
            // Use pick action for gallery
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            galleryLauncher.launch(intent);
        } else if (id == R.id.imgBg) {
            if (framePanel.getVisibility() == View.VISIBLE || bgColorPanel.getVisibility() == View.VISIBLE || erasePanel.getVisibility() == View.VISIBLE || stickerPanel.getVisibility() == View.VISIBLE || addTextPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            if (bgPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                bgButton.setImageResource(R.drawable.img_suit_opt4_presed);
                bgPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.imgBgColor) {
            if (framePanel.getVisibility() == View.VISIBLE || bgPanel.getVisibility() == View.VISIBLE || erasePanel.getVisibility() == View.VISIBLE || stickerPanel.getVisibility() == View.VISIBLE || addTextPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            if (bgColorPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                bgColorButton.setImageResource(R.drawable.img_suit_opt5_presed);
                bgColorPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.imgCrop) {
            if (framePanel.getVisibility() == View.VISIBLE || bgPanel.getVisibility() == View.VISIBLE || bgColorPanel.getVisibility() == View.VISIBLE || erasePanel.getVisibility() == View.VISIBLE || stickerPanel.getVisibility() == View.VISIBLE || addTextPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            // The bitmap reaches CropPage through a static field rather than the intent, so both
            // pages refer to the same Bitmap object.
            CropPage.sourceBitmap = drawingView.bitmap;
            returningFromCrop = true;
            Intent intent = new Intent(this, CropPage.class);
            cropLauncher.launch(intent);
        } else if (id == R.id.imgErase) {
            if (framePanel.getVisibility() == View.VISIBLE || bgPanel.getVisibility() == View.VISIBLE || bgColorPanel.getVisibility() == View.VISIBLE || stickerPanel.getVisibility() == View.VISIBLE || addTextPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            if (erasePanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                // As with crop, EraserPage gets drawingView.bitmap through its static field, and
                // the result comes back through eraseLauncher. This branch only closes erasePanel
                // and never shows it.
                EraserPage.eraserBitmap = drawingView.bitmap;
                Intent intent = new Intent(this, EraserPage.class);
                eraseLauncher.launch(intent);
            }
        } else if (id == R.id.btnEr) {
            drawingView.setToggle( true);
            // A transparent color with PorterDuff CLEAR makes the erase paint wipe pixels to
            // transparency instead of painting over them. Removing the shader stops an earlier
            // shader from affecting the stroke.
            Paint paint = drawingView.erasePaint;
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setShader(null);
            if (drawingView.hasTransform) {
                // Matrix.invert returns false and leaves inverseMatrix unchanged when
                // transformMatrix cannot be inverted. The return value is ignored here.
                drawingView.transformMatrix.invert(drawingView.inverseMatrix);
            }
        } else if (id == R.id.btnRepair) {
            this.drawingView.repair();
            if (drawingView.hasTransform) {
                drawingView.transformMatrix.invert(drawingView.inverseMatrix);
            }
        } else if (id == R.id.imgUd) {
            this.drawingView.undo();
        } else if (id == R.id.imgRd) {
            this.drawingView.redo();
        } else if (id == R.id.imgSticker) {
            if (framePanel.getVisibility() == View.VISIBLE || bgPanel.getVisibility() == View.VISIBLE || bgColorPanel.getVisibility() == View.VISIBLE || erasePanel.getVisibility() == View.VISIBLE || addTextPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            if (stickerPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                stickerButton.setImageResource(R.drawable.img_suit_opt8_presed);
                stickerPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.imgAddText) {
            // Sticker borders and icons are hidden before the panel checks, so this happens even
            // when the tap only closes an open panel.
            stickerView.showBorder = false;
            stickerView.showIcons = false;
            stickerView.invalidate();

            if (framePanel.getVisibility() == View.VISIBLE || bgPanel.getVisibility() == View.VISIBLE || bgColorPanel.getVisibility() == View.VISIBLE || erasePanel.getVisibility() == View.VISIBLE || stickerPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            }
            if (addTextPanel.getVisibility() == View.VISIBLE) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                // A fresh dialog is built on every tap. The close and add buttons share one
                // TextStickerClickListener that holds the dialog and the edit field.
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_add_text);
                TextView textTitle = dialog.findViewById(R.id.txtTitleText);
                ImageView imgClose = dialog.findViewById(R.id.imgCloseTextSticker);
                EditText edtText = dialog.findViewById(R.id.edtSticker);
                ImageView imgApply = dialog.findViewById(R.id.imgAdd);

                textTitle.setText("Add Text");
                imgApply.setImageResource(R.drawable.img_add);
                stickerView.showBorder = false;
                stickerView.showIcons = false;
                stickerView.invalidate();
                edtText.setError(null);
                edtText.setText("");
                edtText.requestFocus();
                // SOFT_INPUT_STATE_VISIBLE opens the keyboard together with the
                // dialog for the focused text field.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                TextStickerClickListener listener = new TextStickerClickListener(this, dialog, edtText, 0);
                imgClose.setOnClickListener(listener);
                imgApply.setOnClickListener(listener);
                
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // 0.98 dims the page behind the dialog almost fully.
                layoutParams.dimAmount = 0.98f;    // 0 for no dim to 1 for full dim
                dialog.getWindow().setAttributes(layoutParams);
                dialog.show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_editor);
        // The BitmapUtils instance is constructed before any of its static members are read below.
        new BitmapUtils(this);


        bottomAdsLayout = findViewById(R.id.bottomads);

        if (BitmapUtils.isAdsEnabled(this)) {
            bottomAdsLayout.setVisibility(View.VISIBLE);
            adContainer = findViewById(R.id.ad_view_container);
            bannerAd = new BannerAd(this);
            bannerAd.setAdUnitId(getString(R.string.banner_id));
            adContainer.addView(bannerAd);

            AdRequestBuilder builder = new AdRequestBuilder();
            AdLoadRequest adRequest = new AdLoadRequest(builder);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // The ad width is the screen width in density-independent pixels, truncated. For
            // example, 1080 pixels at density 2.75 gives 392.7, which becomes 392.
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            BannerSize adSize = BannerSize.forWidth(this, adWidth);
            bannerAd.setAdSize(adSize);
            bannerAd.loadAd(adRequest);
        } else {
            bottomAdsLayout.setVisibility(View.GONE);
        }

        // This page is the callback's lifecycle owner. Every panel toggle in onClickEditor goes
        // through this back dispatcher.
        getOnBackPressedDispatcher().addCallback(this, new ActivityRef(this, true, 2));
        // Any leftover temp file from BitmapUtils is deleted at startup. Failures are ignored, and
        // a null path skips the delete.
        try {
            String tempPath = BitmapUtils.getTempPath();
            if (tempPath != null) {
                File tempFile = new File(tempPath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } catch (Exception ignored) {
        }

        // mkdir creates only the last folder, so the first external media directory must already
        // exist. The result of mkdir is not checked.
        appDir = new File(getExternalMediaDirs()[0] + "/" + getResources().getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        headerText = findViewById(R.id.txtHead);
        applyButton = findViewById(R.id.imgApply);
        undoButton = findViewById(R.id.imgUd);
        redoButton = findViewById(R.id.imgRd);
        topPanel = findViewById(R.id.llTop);
        editorContainer = findViewById(R.id.flEditor);
        stickerView = findViewById(R.id.myStickerView);
        previewView = findViewById(R.id.previewView);
        bgContainer = findViewById(R.id.imgBg1);
        bgImageView = findViewById(R.id.imgBg2);
        frameImage = findViewById(R.id.imgFrame);
        lockButton = findViewById(R.id.imgLockFrame);
        bottomPanel = findViewById(R.id.llBottom);
        frameSelectButton = findViewById(R.id.imgFrameSelect);
        bgButton = findViewById(R.id.imgBg);
        bgColorButton = findViewById(R.id.imgBgColor);
        stickerButton = findViewById(R.id.imgSticker);
        addTextButton = findViewById(R.id.imgAddText);
        cameraPanel = findViewById(R.id.llCamera);
        framePanel = findViewById(R.id.llFrame);
        frameList = findViewById(R.id.rcFrame);
        bgPanel = findViewById(R.id.llBackground);
        bgList = findViewById(R.id.rcBackground);
        bgColorPanel = findViewById(R.id.llBackgroundColor);
        bgColorPicker = findViewById(R.id.backgroundColor);
        erasePanel = findViewById(R.id.llErase);
        eraserSizeBar = findViewById(R.id.sbErSize);
        eraserOffsetBar = findViewById(R.id.sbErOffset);
        stickerPanel = findViewById(R.id.llSticker);
        stickerList = findViewById(R.id.rcSticker);
        addTextPanel = findViewById(R.id.llAddText);
        fontList = findViewById(R.id.rcAddTextFont);
        textColorPicker = findViewById(R.id.textColor);
        flipFloatButton = findViewById(R.id.flipFloatBtn);
        flipButton = findViewById(R.id.imgFlip);
        flipButton.setOnClickListener(new EditorClickListener(this, 1));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // The suit overlay is half the screen height, capped at screenWidth times 700/720.
        // Multiplying before dividing keeps integer precision. For example, a 1080 by 2340 screen
        // gives 1170, capped to 1080*700/720 = 1050.
        int height = displayMetrics.heightPixels / 2;
        int maxHeight = (screenWidth * 700) / 720;
        if (height > maxHeight) {
            height = maxHeight;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, height);
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        frameImage.setLayoutParams(params);

        // The container is emptied before the new DrawingView is added, so it never holds a second
        // drawing view. The view starts with its toggle off, and the btnEr branch turns it on.
        bgContainer.removeAllViews();
        drawingView = new DrawingView(this, sourceBitmap, bgContainer);
        bgContainer.addView(drawingView);
        drawingView.setToggle(false);

        // Both seek bars get a BrushSizeListener built with the same arguments.
        eraserSizeBar.setOnSeekBarChangeListener(new BrushSizeListener(this, 0));
        eraserOffsetBar.setOnSeekBarChangeListener(new BrushSizeListener(this, 0));
        frameImage.setOnTouchListener(new ViewTouchListener(0, this));
        previewView.setVisibility(View.GONE);
        flipFloatButton.setVisibility(View.VISIBLE);
        headerText.setText("Editor");
        topPanel.setBackground(new CheckerBackground(new CheckerSpec(0)));

        bgColorPicker.setOnColorChangedListener(new EditorResultCallback(this, 4));
        frameFiles = new ArrayList();
        String frameDir = BitmapUtils.dataDir + "/suit";
        File frameDirectory = new File(frameDir);
        if (frameDirectory.exists()) {
            // File.list returns names in no guaranteed order, which is why each list here is
            // sorted or reordered afterwards.
            for (String listEntry : frameDirectory.list()) {
                File frameFile = new File(frameDirectory.getPath() + "/" + listEntry);
                frameFiles.add(frameFile.getPath());
            }
        }
        Collections.sort(frameFiles, new SortComparator(4));
        // BitmapUtils.selectedFrame must be a valid index into the sorted suit list. An empty suit
        // folder, or one with fewer entries than that index needs, throws here.
        Bitmap frameBitmap = BitmapFactory.decodeFile(((String) frameFiles.get(BitmapUtils.selectedFrame)));
        frameImage.setImageBitmap(frameBitmap);
        // The selected frame index is stored as a string tag on the list and is also the position
        // the list scrolls to.
        frameList.setTag(BitmapUtils.selectedFrame + "");
        frameList.setLayoutManager(new LinearLayoutManager(LinearLayout.HORIZONTAL));
        frameList.setAdapter(new GalleryAdapter(this, (FrameSource) null));
        frameList.scrollToPosition(BitmapUtils.selectedFrame);
        stickerFiles = new ArrayList();
        File stickersDir = new File(BitmapUtils.dataDir + "/stickers");
        if (stickersDir.exists()) {
            for (String listEntry : stickersDir.list()) {
                File stickerFile = new File(stickersDir.getPath() + "/" + listEntry);
                stickerFiles.add(stickerFile.getPath());
            }
        }
        Collections.sort(stickerFiles, new SortComparator(3));
        stickerList.setLayoutManager(new LinearLayoutManager(LinearLayout.HORIZONTAL));
        stickerList.setAdapter(new GalleryAdapter(this, (StickerSource) null));

        // The icons are listed in the order close, resize, rotate. Rotate uses a CallbackDelegate
        // bound to this page, while close and resize use IconActions.
        StickerIcon closeIcon = new StickerIcon(getDrawable(R.drawable.ic_st_close), 0);
        closeIcon.action = new IconAction(4, 0);
        
        StickerIcon rotateIcon = new StickerIcon(getDrawable(R.drawable.ic_st_rotate), 1);
        rotateIcon.action = new CallbackDelegate(this);
        
        StickerIcon resizeIcon = new StickerIcon(getDrawable(R.drawable.ic_st_resize), 3);
        resizeIcon.action = new IconAction(5, 0);
        
        stickerIcons = Arrays.asList(closeIcon, resizeIcon, rotateIcon);
        stickerView.setIcons(stickerIcons);
        stickerView.stickerCallback = new EditorResultCallback(this, 5);

        textStyles = new ArrayList();
        fontFiles = new ArrayList();
        File fontsDir = new File(BitmapUtils.dataDir + "/font");
        if (fontsDir.exists()) {
            for (String listEntry : fontsDir.list()) {
                fontFiles.add(new File(fontsDir.getPath() + "/" + listEntry).getAbsolutePath());
            }
        }
        // Fonts are only reversed, not sorted, so their order depends on the unordered result of
        // File.list.
        Collections.reverse(fontFiles);
        fontList.setLayoutManager(new LinearLayoutManager(LinearLayout.HORIZONTAL));
        fontAdapter = new GalleryAdapter(this);
        fontList.setAdapter(fontAdapter);
        textColorPicker.setOnColorChangedListener(new IntListener(20));
        bgFiles = new ArrayList();
        String bgDir = BitmapUtils.dataDir + "/bg";
        File bgDirectory = new File(bgDir);
        if (bgDirectory.exists()) {
            for (String listEntry : bgDirectory.list()) {
                File bgFile = new File(bgDirectory.getPath() + "/" + listEntry);
                bgFiles.add(bgFile.getPath());
            }
        }
        // Background paths are sorted with their own comparator before bgAdapter is built on this
        // page.
        Collections.sort(bgFiles, new SortComparator(5));
        bgList.setLayoutManager(new LinearLayoutManager(LinearLayout.HORIZONTAL));
        bgAdapter = new GalleryAdapter(this, (Object) null);
        bgList.setAdapter(bgAdapter);
        flipFloatButton.setOnClickListener(new EditorClickListener(this, 0));

        // The layout listener is registered last, after every view, list and adapter above has
        // been set up.
        editorContainer.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutListener(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onResume() {

        AdRequestBuilder builder = new AdRequestBuilder();
        AdLoadRequest adRequest = new AdLoadRequest(builder);

        // A new fullscreen ad load starts on every resume. Its result is handed to a
        // PageFieldBinder bound to this page, and the load starts before super.onResume runs.
        FullscreenAd.load(this, getString(R.string.full_id), adRequest, new PageFieldBinder(this, 0));

        super.onResume();
    }

}
