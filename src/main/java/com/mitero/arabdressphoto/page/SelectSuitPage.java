/*
 * Lists the suit images stored in the data/suit folder under the app's internal files directory,
 * sorts them, and shows them in a grid. When ads are enabled it adds a banner sized to the screen
 * width. Three result launchers are registered when the page is constructed, one each for
 * cropping, the camera and the gallery. The page also stores itself in a static field. The back
 * arrow goes through the back-press dispatcher.
 */
package com.mitero.arabdressphoto.page;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitero.arabdressphoto.R;

import launch.ActivityLauncher;

import contracts.ResultContract;

import base.PageHolder;

import utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.melbedor.editor.ImageGridAdapter;
import app.melbedor.editor.SuitResultCallback;

import helpers.SortComparator;

import ads.AdLoadRequest;
import ads.BannerSize;
import ads.BannerAd;

import backpress.ActivityRef;

public class SelectSuitPage extends PageHolder implements View.OnClickListener {
    /**
     * Set in onCreate, so it refers to the most recently created SelectSuitPage.
     */
    public static SelectSuitPage instance;
    public final ActivityLauncher cropLauncher;
    public final ActivityLauncher cameraLauncher;
    public final ActivityLauncher galleryLauncher;
    public ArrayList suitPaths;
    public RelativeLayout bottomAdLayout;
    public FrameLayout adContainer;
    public RecyclerView suitList;
    public BannerAd bannerAd;

    /**
     * registerForActivityResult has to be called before the page reaches the started state, which
     * is why all three launchers are created here. Each SuitResultCallback gets this page and the
     * index 0, 1 or 2 of its launcher.
     */
    public SelectSuitPage() {
        this.cropLauncher = this.registerForActivityResult(new SuitResultCallback(this, 0), new ResultContract());
        this.cameraLauncher = this.registerForActivityResult(new SuitResultCallback(this, 1), new ResultContract());
        this.galleryLauncher = this.registerForActivityResult(new SuitResultCallback(this, 2), new ResultContract());
    }

    // Reads the stored orientation of the image, or -1 when it can't be read.
    public final int getImageOrientation(Context context, Uri photoUri) {
        // Only the orientation column is requested. The try-with-resources block closes the cursor
        // on every path out.
        try (Cursor cursor = context.getContentResolver().query(photoUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {
            // Any row count other than one gives -1; for example, a query matching no rows returns
            // -1. A null cursor skips both checks and also ends at -1.
            if (cursor != null && cursor.getCount() != 1) {
                cursor.close();
                return -1;
            }

            if (cursor != null && cursor.moveToFirst()) {
                int orientation = cursor.getInt(0);
                cursor.close();
                return orientation;
            }
        } catch (Exception ignored) {

        }

        // Reached when the cursor is null, when moveToFirst fails, or when the query throws.
        return -1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Sending the back arrow through the dispatcher means the callback registered in onCreate
        // handles it the same way as a system back press.
        if (id == R.id.imgPrv) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_select_suit);

        new BitmapUtils(this);
        this.bottomAdLayout = this.findViewById(R.id.bottomads);
        if (BitmapUtils.isAdsEnabled(this)) {
            this.bottomAdLayout.setVisibility(View.VISIBLE);
            this.adContainer = this.findViewById(R.id.ad_view_container);
            this.bannerAd = new BannerAd(this);
            this.bannerAd.setAdUnitId(this.getString(R.string.banner_id));
            this.adContainer.addView(this.bannerAd);
            AdLoadRequest adRequest = new AdLoadRequest(new ads.AdRequestBuilder());
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Same pixel-to-dp conversion as the banner width: 1080 px at density 3.0 gives 360.
            int adWidth = (int)(widthPixels / density);
            BannerSize adSize = BannerSize.forWidth(this, adWidth);
            this.bannerAd.setAdSize(adSize);
            this.bannerAd.loadAd(adRequest);
        } else {
            this.bottomAdLayout.setVisibility(View.GONE);
        }

        this.getOnBackPressedDispatcher().addCallback(this, new ActivityRef(this, true, 7));
        SelectSuitPage.instance = this;

        this.suitList = this.findViewById(R.id.rcList);
        // dataDir is a static field, so this assignment changes the value for every later reader
        // of BitmapUtils.dataDir. The suit folder path below is built from it.
        BitmapUtils.dataDir = new File(this.getFilesDir(), "data");
        this.findViewById(R.id.imgPrv).setOnClickListener(this);
        this.suitPaths = new ArrayList();

        String suitDirPath = BitmapUtils.dataDir + "/suit";
        File suitDir = new File(suitDirPath);
        // When the folder is absent the list stays empty, yet the adapter is still attached, so
        // the page shows an empty grid with no message.
        if (suitDir.exists()) {
            String[] names = suitDir.list();

            // Every entry name is added without a type check, so subfolders are included along
            // with files.
            for (  String name : names) {
                File file = new File(suitDir.getPath() + "/" + name);
                this.suitPaths.add(file.getPath());
            }
        }

        // Sorting comes after collection because suitDir.list gives no defined order.
        Collections.sort(this.suitPaths, new SortComparator(6));
        this.suitList.setLayoutManager(new GridLayoutManager());
        // The adapter is not kept in a field and receives this page rather than the path list.
        ImageGridAdapter adapter = new ImageGridAdapter(this);
        this.suitList.setAdapter(adapter);
    }
}
