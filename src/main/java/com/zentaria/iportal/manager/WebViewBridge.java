/*
 * Prepares an existing web view for a pocket page. It enables JavaScript (including opening
 * windows), DOM storage and wide-viewport overview. It loads every link inside the same view and
 * ties the empty-page image to load progress. init must be called once, after construction.
 */
package com.zentaria.iportal.manager;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * Sets up a pocket page's web view (as PocketMangerThreeActivity does for its own): JavaScript and
 * DOM storage on, links open in the same view, and the empty-page image shows until a page has
 * loaded.
 */
public class WebViewBridge {

    private final Activity activity;
    private final WebView webView;
    private final ImageView emptyImage;

    public WebViewBridge(Activity activity, WebView webView, ImageView emptyImage) {
        this.activity = activity;
        this.webView = webView;
        this.emptyImage = emptyImage;
    }

    public void init() {
        // A null web view makes init a no-op, so callers need not check.
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each link in this view instead of
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The image is hidden at progress 100 and shown at any lower value, so each new
                // load brings it back until it finishes. Nothing changes while the activity is
                // finishing.
                if (emptyImage != null && !activity.isFinishing()) {
                    emptyImage.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }
}
