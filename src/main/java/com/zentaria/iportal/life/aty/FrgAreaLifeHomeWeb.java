/*
 * Hosts a WebView set up for zoomable, uncached pages with JavaScript on. It loads the URL
 * supplied by the hosting AtyAreaLife activity only when loadWebUrl is called. onCreateView must
 * run first, because loadWebUrl uses the WebView that initWebView finds.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportalandroid.R;

public class FrgAreaLifeHomeWeb extends FrgBase {

	private View rootView;

	private WebView webView;
	private WebSettings webSettings;

	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_area_life_home_web, container, false);
		context = this.getActivity();
		initWebView();
		return rootView;
	}

	@SuppressLint("NewApi")
	private void initWebView() {
		webView = (WebView) rootView.findViewById(R.id.webview_life);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webSettings = webView.getSettings();
		webView.setWebChromeClient(new ProgressChromeClient());

		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// Pinch zoom works through the built-in controls while their on-screen buttons stay
		// hidden.
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Every page is fetched from the network, never from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Removes these named JavaScript interfaces so loaded pages cannot reach them.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

	}

	public void loadWebUrl() {
		// Casts the activity to AtyAreaLife, so the fragment must be attached to one.
		webView.loadUrl(((AtyAreaLife) getActivity()).getWebUrl());
	}

	/**
	 * Only forwards progress changes to the default handler.
	 */
	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}

}
