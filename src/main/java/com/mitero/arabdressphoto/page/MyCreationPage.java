/*
 * Shows the files saved in the app's own folder under the first external media directory as an
 * image grid, or a "not found" message when that folder holds no regular files. When ads are
 * enabled it starts loading a fullscreen ad and adds a banner sized to the screen width. The
 * paths, the matching per-item selection flags and the header views are public fields. The grid
 * adapter and the four button listeners are each given this page rather than the data itself.
 */
package com.mitero.arabdressphoto.page;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitero.arabdressphoto.R;

import app.melbedor.editor.ImageGridAdapter;
import app.melbedor.editor.MyCreationClickListener;
import app.melbedor.editor.PageFieldBinder;

import ads.FullscreenAd;

import base.PageHolder;

import utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

import ads.AdRequestBuilder;
import ads.AdLoadRequest;
import ads.BannerSize;
import ads.BannerAd;

import backpress.ActivityRef;

public class MyCreationPage extends PageHolder {
    /**
     * Static, so it holds the list view of whichever MyCreationPage instance last ran onCreate.
     */
    public static RecyclerView creationList;
    /**
     * Absolute paths of the regular files in the app folder. It is final, so imagePaths below
     * points at this same list object rather than a copy.
     */
    public final ArrayList paths = new ArrayList();
    public TextView notFoundText;
    public boolean paused = false;
    public boolean loaded;
    public RelativeLayout bottomAdLayout;
    public FullscreenAd fullscreenAd;
    public FrameLayout adContainer;
    public BannerAd bannerAd;
    public ArrayList selectedFlags = new ArrayList();
    public ArrayList imagePaths;
    public ImageView backButton;
    public ImageView selectAllButton;
    public ImageView deleteButton;
    public ImageView selectButton;
    public File[] files;
    public ImageGridAdapter adapter;
    public boolean selectionMode, isAllSelected;
    public View normalHeader, selectHeader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_mycreation);

        new BitmapUtils(this);

        this.bottomAdLayout = this.findViewById(R.id.bottomads);
        // With ads off, the bottom bar is set to GONE so it takes no layout space at all.
        if (BitmapUtils.isAdsEnabled(this)) {
            FullscreenAd.load(this, this.getString(R.string.full_id), new AdLoadRequest(new AdRequestBuilder()), new PageFieldBinder(this, 1));
            this.bottomAdLayout.setVisibility(View.VISIBLE);
            this.adContainer = this.findViewById(R.id.ad_view_container);
            this.bannerAd = new BannerAd(this);
            this.bannerAd.setAdUnitId(this.getString(R.string.banner_id));
            this.adContainer.addView(this.bannerAd);
            AdLoadRequest adRequest = new AdLoadRequest(new AdRequestBuilder());
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width from pixels to density-independent pixels, for example
            // 1080 px at density 3.0 gives 360, which is the width the banner size is chosen for.
            int adWidth = (int) (widthPixels / density);
            BannerSize adSize = BannerSize.forWidth(this, adWidth);
            this.bannerAd.setAdSize(adSize);
            this.bannerAd.loadAd(adRequest);
        } else {
            this.bottomAdLayout.setVisibility(View.GONE);
        }

        // Registering with this page as lifecycle owner ties the back-press callback to the page,
        // so it is dropped when the page is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new ActivityRef(this, true, 6));

        this.creationList = this.findViewById(R.id.rcMyCreation);
        this.notFoundText = this.findViewById(R.id.txtNotFound);
        this.selectAllButton = this.findViewById(R.id.imgSelAll);
        this.deleteButton = this.findViewById(R.id.img_delsel);
        this.selectButton = this.findViewById(R.id.select_img);
        this.backButton = this.findViewById(R.id.imgPrv);
        this.normalHeader = this.findViewById(R.id.llNormalHeader);
        this.selectHeader = this.findViewById(R.id.llSelectHeader);
        // The folder name comes from the app_name string resource; mkdirs below creates any
        // missing parent folders.
        File myAppDir = new File(getExternalMediaDirs()[0] + "/" + getResources().getString(R.string.app_name));

        if (!myAppDir.exists()) {
            myAppDir.mkdirs();
        }

        // The mkdirs result is not checked, so this test is what keeps listing from running when
        // the folder could not be made.
        if (myAppDir.isDirectory()) {
            this.files = myAppDir.listFiles();
            // listFiles returns null on an I/O error, and then the path list simply stays empty.
            if (this.files != null) {
                // Walking backwards reverses the listing order: a listing of [a, b, c] yields
                // paths [c, b, a]. Entries that are not regular files, such as subfolders, are
                // skipped.
                for(int j = this.files.length - 1; j >= 0; --j) {
                    File file = new File(this.files[j].getAbsolutePath());
                    if (file.isFile()) {
                        this.paths.add(this.files[j].getAbsolutePath());
                    }
                }
            }
        }

        this.imagePaths = this.paths;
        if (!this.imagePaths.isEmpty()) {
            // selectedFlags keeps one flag per path at the same index, all false at first; any
            // change to the paths must keep both lists the same size.
            for(int k = 0; k < this.imagePaths.size(); ++k) {
                this.selectedFlags.add(false);
            }

            // The adapter and the visible grid are set up only when at least one file was found.
            this.creationList.setLayoutManager(new GridLayoutManager());
            this.adapter = new ImageGridAdapter(this);
            this.creationList.setAdapter(this.adapter);
            this.creationList.setVisibility(View.VISIBLE);
            this.notFoundText.setVisibility(View.GONE);
            this.selectButton.setVisibility(View.VISIBLE);
        } else {
            // In the empty state the selection controls are hidden, so select, select-all and
            // delete cannot be used with no items.
            this.creationList.setVisibility(View.GONE);
            this.notFoundText.setVisibility(View.VISIBLE);
            this.selectButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
            this.selectAllButton.setVisibility(View.GONE);
        }

        // Listeners are attached in both states. Each receives this page and an index from 0 to 3,
        // one per button.
        this.selectButton.setOnClickListener(new MyCreationClickListener(this, 0));
        this.selectAllButton.setOnClickListener(new MyCreationClickListener(this, 1));
        this.deleteButton.setOnClickListener(new MyCreationClickListener(this, 2));
        this.backButton.setOnClickListener(new MyCreationClickListener(this, 3));

    }
}
