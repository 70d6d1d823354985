/*
 * Viewer for one saved image whose file path arrives in the "path" intent extra. onCreate loads a
 * banner ad into the bottom bar when ads are enabled and hides the bar otherwise, then decodes the
 * file into the image view. onClick goes back, shares the file through a FileProvider content URI,
 * or asks before deleting, with the delete itself done by DialogClickListener.
 */
package com.mitero.arabdressphoto.page;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.mitero.arabdressphoto.R;

import base.PageHolder;

import utils.BitmapUtils;

import java.io.File;

import app.melbedor.editor.DialogClickListener;

import ads.AdRequestBuilder;
import ads.AdLoadRequest;
import ads.BannerSize;
import ads.BannerAd;

import backpress.ActivityRef;

public class FullViewPage extends PageHolder  {

    public static final int DEFAULT_ID = 0;
    public String imgPath;
    public ImageView imgView;
    public RelativeLayout bottomAdLayout;
    public BannerAd bannerAdView;
    public FrameLayout adContainer;

    public FullViewPage() {
    }

   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.imgPrv) {
         // Going back through the dispatcher lets the ActivityRef callback registered in onCreate
         // handle it like a hardware back press.
         this.getOnBackPressedDispatcher().onBackPressed();
      } else if (id == R.id.imgSr) {
         Intent shareIntent = new Intent(Intent.ACTION_SEND);
         shareIntent.putExtra(Intent.EXTRA_TEXT, "I created this awesome image using this amazing app " + this.getString(R.string.app_name) + ". Click on the link to download now http://play.google.com/store/apps/details?id=" + this.getPackageName());
         shareIntent.setType("image/*");
         // The authority must match a provider declared in the app manifest, or FileProvider
         // cannot build the URI.
         String authority = this.getPackageName() + ".provider";
         File file = new File(this.imgPath);
         Uri uri = FileProvider.getUriForFile(this, file, authority);
         shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
         this.startActivity(Intent.createChooser(shareIntent, "Share via"));
      } else if (id == R.id.imgDel) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
         builder.setMessage("Do you want to delete this image?");
         // A null listener still closes the dialog, because AlertDialog buttons dismiss on click.
         builder.setNegativeButton("No", null);
         builder.setPositiveButton("Yes", new DialogClickListener(3, this));
         builder.show();
      }
   }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.page_full_view);
       new BitmapUtils(this);
      this.bottomAdLayout = this.findViewById(R.id.bottomads);
      if (BitmapUtils.isAdsEnabled(this)) {
         this.bottomAdLayout.setVisibility(View.VISIBLE);
         this.adContainer = this.findViewById(R.id.ad_view_container);
         this.bannerAdView = new BannerAd(this);
         this.bannerAdView.setAdUnitId(this.getString(R.string.banner_id));
         this.adContainer.addView(this.bannerAdView);
         AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
         AdLoadRequest adRequest = new AdLoadRequest(adRequestBuilder);
         BannerSize adSize = this.getAdSize();
         this.bannerAdView.setAdSize(adSize);
         this.bannerAdView.loadAd(adRequest);
      } else {
         this.bottomAdLayout.setVisibility(View.GONE);
      }
      this.getOnBackPressedDispatcher().addCallback(this, new ActivityRef(this, true, 4));
      // Installs a VM policy with no detections enabled. It replaces any earlier policy for the
      // whole process, so no VM-level StrictMode violations are reported afterwards.
      StrictMode.VmPolicy.Builder policyBuilder = new StrictMode.VmPolicy.Builder();
      StrictMode.VmPolicy policy = policyBuilder.build();
      StrictMode.setVmPolicy(policy);
      this.imgView = this.findViewById(R.id.imgView);
      this.imgPath = this.getIntent().getStringExtra("path");
      // decodeFile returns null when the path is absent or the file cannot be decoded, which
      // leaves the view empty.
      this.imgView.setImageBitmap(BitmapFactory.decodeFile(this.imgPath));
   }

   /**
    * The banner width in dp is the pixel width divided by density, truncated. For example, 1080 px
    * at density 2.625 gives 411.43, so 411.
    */
   private BannerSize getAdSize() {
      Display display = this.getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);
      float widthPixels = outMetrics.widthPixels;
      float density = outMetrics.density;
      int adWidth = (int)(widthPixels / density);
      return BannerSize.forWidth(this, adWidth);
   }

}
