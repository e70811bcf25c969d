/*
 * Declares boolean callbacks a page host can implement for browser chrome events (alerts,
 * progress, titles, full-screen video, window close, geolocation prompts) and for page loading.
 * What each returned boolean means is not fixed here.
 */
package com.zentaria.iportal.webTBS.assit;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

public interface WebChromeListener{

    boolean onJsAlert(WebView webView, String url, String message, JsResult result);

    boolean onProgressChanged(int newProgress);

    boolean onReceivedTitle(String title);

    boolean onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);
    /**
     * 视频播放退出全屏会被调用，是全屏播放网页视频时的onHideCustomView
     */
    boolean onHideCustomView();
    /**
     * Html 里面调用 JS 的关闭方法时
     */
    boolean onCloseWindow(WebView webView);
    /**
     * 请求地图定位的
     */
    boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback);

    /**
     * These five page methods have the same signatures as ExtendedWebViewClient.PageEventListener,
     * so a class implementing both interfaces serves both with one body per method.
     */
    boolean onPageStarted(String url, Bitmap favicon);

    boolean onPageFinished(String url);

    boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);
}
