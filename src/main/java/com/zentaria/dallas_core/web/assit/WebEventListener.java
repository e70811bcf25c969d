package com.zentaria.dallas_core.web.assit;

import android.graphics.Bitmap;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * WebViewClient和WebChromeClient的事件的监听接口
 */
public interface WebEventListener
{

    /************* WebViewClient *************/

    /**
     * @see WebViewClient#onPageFinished(WebView, String)
     */
    boolean onPageFinished(String url);

    /**
     * @see WebViewClient#onPageStarted(WebView, String, Bitmap)
     */
    boolean onPageStarted(String url, Bitmap favicon);

    /**
     * @see WebViewClient#onReceivedError(WebView, int, String, String)
     */
    boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * @see WebViewClient#shouldOverrideUrlLoading(WebView, WebResourceRequest)
     */
    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    /**
     * @see WebViewClient#shouldOverrideUrlLoading(WebView, String)
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    /************* WebChromeClient *************/

    /**
     * @see WebChromeClient#onCloseWindow(WebView)
     */
    boolean onCloseWindow(WebView window);


    /**
     * @see WebChromeClient#onGeolocationPermissionsShowPrompt(String, GeolocationPermissions.Callback)
     */
    boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    /**
     * @see WebChromeClient#onJsAlert(WebView, String, String, JsResult)
     */
    boolean onJsAlert(WebView view, String url, String message, final JsResult result);

    /**
     * 用于WebView 页面加载进度的回调
     */
    boolean onProgressChanged(int newProgress);

    /**
     * 用户定义WebView标题的回调
     */
    boolean onReceivedTitle(String title);
}
