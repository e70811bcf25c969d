/*
 * Shows a web page inside the app. onCreate registers the activity with the App singleton and
 * reads the "URL" and "TYPE" intent extras. initView then uses TYPE as the header title and
 * configures a WebView to load URL. The back button and the system back key both go through
 * onBackPressed, which finishes the activity and removes it from the App list. onDestroy releases
 * the WebView.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

/**
 * 网页显示页面
 * 
 */
public class AtyCardWebView extends AtyBase implements View.OnClickListener {
	private TextView title;
	private Button btn_back;
	private WebView webview_card;
	private WebSettings setting;

	private String url;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_card_webview);
		app = App.getInstance();
		app.addActivityList(this);
		// Both extras must be read before initView, which uses them; a missing extra leaves the
		// field null.
		url = getIntent().getStringExtra("URL");
		type = getIntent().getStringExtra("TYPE");
		initView();
	}

	/**
	 * 初始化显示控件
	 * 
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		title = (TextView) this.findViewById(R.id.title);
		btn_back = (Button) this.findViewById(R.id.btn_back);
		webview_card = (WebView) this.findViewById(R.id.webview_card);
		title.setText(type);
		btn_back.setOnClickListener(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webview_card.setWebViewClient(new WebViewClient());
		setting = webview_card.getSettings();
		webview_card
				.setWebChromeClient(new MyWebChromeClient());
		setting.setJavaScriptEnabled(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Wide viewport together with overview mode lays the page out at its declared width and
		// zooms out to fit the screen.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE fetches the page from the network on every load.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 用webview打开一个网页链接
		webview_card.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview_card != null) {
			// Child views are detached before destroy so the WebView holds no references to them
			// when it is freed.
			webview_card.removeAllViews();
			webview_card.destroy();
		}
	}

	/**
	 * Progress updates are only forwarded to the default handler.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removal pairs with addActivityList in onCreate.
		app.removeAtyList(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// Routing through onBackPressed makes the button take the same exit path as the system
			// back key.
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
