/*
 * Eraser screen that builds a DrawingView from the static eraserBitmap and makes it the only child
 * of the eraser frame, with a checker background on the top layout. Both seek bars get a
 * BrushSizeListener with the same selector. All eight buttons get ActionClickListener instances
 * with selector 2, so their behaviour lives in those listeners.
 */
package com.mitero.arabdressphoto.page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.mitero.arabdressphoto.R;

import base.PageHolder;

import utils.BitmapUtils;

import drawing.CheckerSpec;
import drawing.CheckerBackground;
import drawing.DrawingView;

import app.melbedor.editor.BrushSizeListener;
import app.ui.listener.ActionClickListener;

import backpress.ActivityRef;

public class EraserPage extends PageHolder {

    /**
     * Static and read in onCreate, so it must be set before this page is launched. It keeps its
     * value across instances for the life of the process.
     */
    public static Bitmap eraserBitmap;
    public static boolean isEraserMode = false;
    public DrawingView eraserView;
    public FrameLayout eraserFrame;
    public ImageView backButton, resetImg, applyImg,
            eraseButton, restoreButton, undoImg, redoImg, zoomButton;
    public LinearLayout topLayout,eraseSizeLayout;
    public SeekBar eraserSizeSeekBar,eraserOffsetSeekBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_eraser);
        this.getOnBackPressedDispatcher().addCallback(this, new ActivityRef(this, true, 3));
        new BitmapUtils(this);


        backButton = findViewById(R.id.imgPrv);
        resetImg = findViewById(R.id.imgReset);
        applyImg = findViewById(R.id.imgApply);
        topLayout = findViewById(R.id.llTop);
        eraserFrame = findViewById(R.id.flEraser);
        eraseButton = findViewById(R.id.imgEr);
        restoreButton = findViewById(R.id.imgRpr);
        undoImg = findViewById(R.id.imgUd);
        redoImg = findViewById(R.id.imgRd);
        zoomButton = findViewById(R.id.imgZoom);
        eraseSizeLayout = findViewById(R.id.llEraseSize);
        eraserSizeSeekBar = findViewById(R.id.sbEraserSize);
        eraserOffsetSeekBar = findViewById(R.id.sbEraserOffset);



        eraserView = new DrawingView(this, eraserBitmap, eraserFrame);
        // Clearing the frame first leaves the new DrawingView as its single child, whatever views
        // the layout had placed there.
        eraserFrame.removeAllViews();
        eraserFrame.addView(eraserView);
        eraserView.setToggle(false);
        topLayout.setBackground(new CheckerBackground(new CheckerSpec(0)));

        eraserSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this, 1));
        eraserOffsetSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this, 1));

        backButton.setOnClickListener(createClickListener());
        resetImg.setOnClickListener(createClickListener());
        applyImg.setOnClickListener(createClickListener());
        eraseButton.setOnClickListener(createClickListener());
        restoreButton.setOnClickListener(createClickListener());
        undoImg.setOnClickListener(createClickListener());
        redoImg.setOnClickListener(createClickListener());
        zoomButton.setOnClickListener(createClickListener());

    }



    /**
     * A new listener is built on each call, so each button holds its own instance.
     */
    public final ActionClickListener createClickListener() {
        return new ActionClickListener(2, this);
    }
}
