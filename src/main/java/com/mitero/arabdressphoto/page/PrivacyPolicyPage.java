/*
 * Shows the privacy policy by loading an HTML file bundled in the app's assets into a WebView with
 * JavaScript turned on. The back arrow gets an ActionClickListener that is built with code 6 and
 * this page.
 */
package com.mitero.arabdressphoto.page;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mitero.arabdressphoto.R;

import base.PageHolder;

import app.ui.listener.ActionClickListener;

public class PrivacyPolicyPage extends PageHolder {
    public static final int NO_ACTION = 0;
    public WebView webView;
    public ImageView backButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_privacy_policy);
        this.backButton = this.findViewById(R.id.imgPrv);
        this.webView = this.findViewById(R.id.webPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/privacypolicy.html");
        backButton.setOnClickListener(new ActionClickListener(6, this));
    }
}
