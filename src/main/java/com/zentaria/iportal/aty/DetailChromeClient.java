package com.zentaria.iportal.aty;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Posts the load progress of AtyActivityDetailShow's web view to its handler (title "loading n%").
 */
class DetailChromeClient extends WebChromeClient {
	final AtyActivityDetailShow activity;

	DetailChromeClient(AtyActivityDetailShow activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.handler.sendMessage(activity.handler.obtainMessage(AtyActivityDetailShow.ONLOADING, newProgress));
	}
}
