package com.zentaria.iportal.aty;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view of AtyActivityDetailShow and reports start, finish and error
 * of each load to its handler.
 */
class DetailWebViewClient extends WebViewClient {
	final AtyActivityDetailShow activity;

	DetailWebViewClient(AtyActivityDetailShow activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Each new page can be shown until an error says otherwise.
		activity.canshow = true;
		activity.handler.sendEmptyMessage(AtyActivityDetailShow.ONLOADINGSTART);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.canshow) {
			activity.handler.sendEmptyMessage(AtyActivityDetailShow.ONLOADINGFINISH);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Set before the message, so the onPageFinished of the same load does not show the page.
		activity.canshow = false;
		activity.handler.sendEmptyMessage(AtyActivityDetailShow.ONRECEIVEDERROR);
	}
}
