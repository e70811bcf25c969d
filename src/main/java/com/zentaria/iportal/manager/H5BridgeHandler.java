/*
 * Sets up the web view of an H5 home section and links its touches to the enclosing scroll view.
 * bindView enables JavaScript and DOM storage, keeps navigation in the view and loads the
 * section's link when one is set. A long press on an image starts a background download and
 * decode. Back on the UI thread, it asks for write-storage permission through TedPermission and
 * hands the bitmap to SaveBitmapCallback together with this handler.
 */
package com.zentaria.iportal.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.gun0912.tedpermission.TedPermission;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportalandroid.R;

import java.io.InputStream;
import java.net.URL;

/**
 * H5 section (type "30"): shows the section's LinkUrl in the embedded web view. While a finger is
 * on the web view the page's scroll view does not intercept, so the H5 page can scroll itself. A long
 * press on a picture saves it once storage permission is granted (SaveBitmapCallback).
 */
public class H5BridgeHandler {
    FragmentActivity activity;
    private HomeFirstItem firstItem;
    private AtyGridView gridView;
    private MyScrollView03 scrollView;

    public H5BridgeHandler(FragmentActivity activity, HomeFirstItem firstItem, AtyGridView gridView, MyScrollView03 scrollView) {
        this.activity = activity;
        this.firstItem = firstItem;
        this.gridView = gridView;
        this.scrollView = scrollView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public void bindView(View view) {
        final WebView webView = view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes tapped links load inside this view rather than leaving the
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                // A long press on anything but an image returns false, so the web view's default
                // long-press handling still runs.
                if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                        && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return false;
                }
                // For image hit types, getExtra holds the image's URL.
                final String imageUrl = result.getExtra();
                // Android forbids network access on the main thread, so the download runs on a new
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream in = new URL(imageUrl).openStream();
                            final Bitmap bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            // decodeStream returns null for data it cannot decode; in that case
                            // nothing is saved and no permission is requested.
                            if (bitmap == null) {
                                return;
                            }
                            // The permission request shows UI, so it is posted back to the main
                            // thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new TedPermission(activity)
                                            .setPermissionListener(new SaveBitmapCallback(H5BridgeHandler.this, bitmap))
                                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .check();
                                }
                            });
                        } catch (Exception e) {
                            // Any failure (bad URL, network error) is only printed, and the long
                            // press just has no effect.
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Returning true consumes the long press once an image was hit, even before the
                // download finishes.
                return true;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollView != null) {
                    int action = event.getAction();
                    // While a finger is down or moving this passes true, so the scroll view leaves
                    // the gesture to the page. ACTION_UP or ACTION_CANCEL passes false and gives
                    // scrolling back.
                    scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
                }
                // Returning false lets the web view still handle the touch itself.
                return false;
            }
        });
        // A null or empty link leaves the web view blank.
        if (!TextUtils.isEmpty(firstItem.getLinkUrl())) {
            webView.loadUrl(firstItem.getLinkUrl());
        }
    }
}
