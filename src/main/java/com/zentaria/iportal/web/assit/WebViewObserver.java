/*
 * Callbacks whose parameters match the platform WebView client and chrome client events, each
 * returning a boolean to the caller.
 */
package com.zentaria.iportal.web.assit;

import android.graphics.Bitmap;
import android.webkit.JsResult;
import android.webkit.WebView;

public interface WebViewObserver {
	boolean shouldOverrideUrlLoading(WebView view, String url);

	boolean onPageStarted(String url, Bitmap favicon);

	boolean onPageFinished(String url);

	boolean onReceivedError(WebView view, int errorCode,
			String description, String failingUrl);
	
	boolean onCloseWindow(WebView window);

	boolean onJsAlert(WebView view, String url, String message,
			final JsResult result);

	boolean onProgressChanged(int newProgress);

	boolean onReceivedTitle(String title);
	
	/**
	 * The callback takes the origin, whether to allow it, and whether to retain that choice, as in
	 * the platform geolocation API.
	 */
	boolean onGeolocationPermissionsShowPrompt(
			final String origin,
			final android.webkit.GeolocationPermissions.Callback callback);
	
}
