/*
 * Sets up a web view with JavaScript and DOM storage and registers the bridge object, which posts
 * show or hide requests to the handler. Results from the ID-card OCR screen return through
 * onActivityResult and go to the photo-upload service. The back key walks the page history before
 * closing the screen.
 */
package com.icbc.ifop.idcard.ocr.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.icbc.ifop.idcard.ocr.component.service.ICBCUploadPhotoService;
import com.icbc.ifop.idcard.ocr.component.webview.CustomWebView;
import com.icbc.ifop.idcard.ocr.component.webview.ExtendNativeWebViewProxy;
import com.icbc.ifop.idcard.ocr.component.webview.ExtendWebChromeClient;

/**
 * The bank's H5 page (intent extra "url") in a web view with the component's native bridge: the page can
 * show/hide a loading indicator, close the screen and start the ID-card (request 7777) or bank-card OCR;
 * an ID-card OCR result is uploaded by ICBCUploadPhotoService.
 */
public class WebViewActivity extends Activity {
    /**
     * Must match the request code used when the ID-card OCR screen is started; other codes are not
     * uploaded.
     */
    private static final int ID_CARD_OCR_REQUESTCODE = 7777;

    private CustomWebView webView;
    private ProgressDialog indicator;

    /**
     * The handler is created with the activity on the main thread, so the dialog is always touched
     * there. Messages with any other obj are still reported as handled.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj == ExtendNativeWebViewProxy.HandleType.SHOW_INDICATOR) {
                // The dialog is made on the first show request and reused afterwards.
                if (indicator == null) {
                    indicator = new ProgressDialog(WebViewActivity.this);
                }
                indicator.show();
            } else if (msg.obj == ExtendNativeWebViewProxy.HandleType.HIDE_INDICATOR) {
                if (indicator != null) {
                    indicator.dismiss();
                }
            }
            return true;
        }
    });

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new CustomWebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        ExtendNativeWebViewProxy proxy = new ExtendNativeWebViewProxy(this, webView, handler);
        // The name the page's JavaScript uses to reach the bridge.
        webView.addJavascriptInterface(proxy, "ExtendNativeWebViewProxy");
        webView.setWebChromeClient(new ExtendWebChromeClient(this, proxy));
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ID_CARD_OCR_REQUESTCODE && resultCode == RESULT_OK) {
            ICBCUploadPhotoService.uploadOCRPhotoToServer(this, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached to a
        // finished activity.
        if (indicator != null) {
            indicator.dismiss();
        }
        webView.destroy();
        super.onDestroy();
    }
}
