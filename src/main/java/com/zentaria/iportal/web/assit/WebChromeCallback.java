/*
 * Declares one listener for both WebChromeClient-style events (closing a window, JS alerts,
 * progress, title, geolocation prompt) and WebViewClient-style page and navigation events. Each
 * method returns a boolean.
 */
package com.zentaria.iportal.web.assit;

import android.graphics.Bitmap;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface WebChromeCallback {

    boolean shouldOverrideUrlLoading(WebView view, String url);
    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
    boolean onCloseWindow(WebView view);
    boolean onJsAlert(WebView view, String url, String message, JsResult result);
    boolean onProgressChanged(int newProgress);
    boolean onReceivedTitle(String title);
    boolean onPageFinished(String url);
    boolean onPageStarted(String url, Bitmap favicon);
    boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    /**
     * Passes the requesting origin with the platform callback, whose invoke(origin, allow, retain)
     * answers the prompt.
     */
    boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);


}
