/*
 * Shows one web page, whose address comes from the fragment's "url" argument, inside a WebView.
 * onCreateView reads that address and calls initView, which attaches the clients, applies the
 * settings and loads the page. The WebViewClient sends tel: links to the dialer and lets only http
 * and https pages load. A click on btn_back moves back one page, and reload clears cookies and
 * cache before loading the first address again.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.WebPage;
import com.zentaria.iportalandroid.R;

public class FrgWebView extends FrgBase implements View.OnClickListener {
	private static final int SHARE = 3;
	private static final String TAG = FrgWebView.class.getSimpleName();
	private WebView webView1;
	private TextView title;
	/**
	 * Set once in onCreateView, so wbLoadUrl and reload always load this starting address rather
	 * than the page currently shown.
	 */
	private String url;
	private WebSettings setting;
	private String strTitle = "";
	Context context;
	private WebPage webPage = new WebPage();
	private RelativeLayout rl_title_bar;
	private View parentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.frg_web_view, container, false);
		context = getActivity();
		// The fragment must be created with an arguments Bundle, or getArguments() returns null
		// and this line throws.
		url = getArguments().getString("url");
		initView();
		return parentView;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initView() {
		webView1 = (WebView) parentView.findViewById(R.id.webView);
		title = (TextView) parentView.findViewById(R.id.title);
		webView1.setWebChromeClient(new WebChromeClient());
		webView1.setWebViewClient(new WebPageClient());

		setting = webView1.getSettings();
		setting.setJavaScriptEnabled(true);// 设置是否允许使用Javascript脚本
		// Must run after the settings object is assigned on the line above, because exSetting
		// works on that field.
		exSetting();
		setting.setAllowFileAccessFromFileURLs(false);
		setting.setUseWideViewPort(true);// 进行缩放到合适大小显示
		setting.setLoadWithOverviewMode(true);// 当加载的内容过大时自动进行缩放

		setting.setSupportMultipleWindows(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 设置排版模式
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级
		// 设置缓存模式
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView1.requestFocus();
		title.setText("攻略");
		wbLoadUrl();
	}

	public class MyWebChromeClient extends WebChromeClient {
		public MyWebChromeClient() {
			super();
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			result.confirm();
			return true;
		}
	}

	public class WebPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means the WebView does not load the address itself; for example, a
			// "tel:123" link opens the dialer and returns true.
			boolean handled = true;
			// Links starting with "tel:" open the dialer and are consumed. Schemes other than http
			// and https are also consumed, so they do not load.
			if (url.startsWith("tel:")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
				handled = false;
			}
			return handled;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	public void wbLoadUrl() {
		webView1.loadUrl(url);

	}

	// 扩展一些设置 //
	private void exSetting() {
		// 设置缓存大小
		setting.setAppCacheMaxSize(1024 * 1024 * 10);
		// 设置缓存的路径
		String appCachePath = getActivity().getDir("cache", 0).getPath();
		// The cache sits in a private app directory named "cache", with a maximum size of 1024 *
		// 1024 * 10 = 10,485,760 bytes.
		setting.setAppCachePath(appCachePath);
		// 设置缓存允许访问
		setting.setAppCacheEnabled(true);
		setting.setSaveFormData(true);// 保存表单数据
		setting.setSavePassword(true);// 保存密码
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setDatabaseEnabled(true);
		// getDir with mode 0 (MODE_PRIVATE) creates the directory if needed; the geolocation
		// database below uses this same directory.
		String dbPath = getActivity().getDir("database", 0).getPath();
		setting.setDatabasePath(dbPath);
		setting.setGeolocationEnabled(true);

		// 设置定位的数据库路径
		String dir = getActivity().getDir("database", 0).getPath();
		setting.setGeolocationDatabasePath(dir);

		setting.setDomStorageEnabled(true);

	}

	/**
	 * Does nothing when there is no earlier page in the history.
	 */
	private void goBack() {
		if (webView1.canGoBack()) {// 如果前一页存在，则返回
			webView1.goBack();
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and the switch only adds the btn_back case.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			goBack();
			break;
		default:
			break;
		}

	}

	public void reload() {

		CookieManager cm = CookieManager.getInstance();// 清理Cookie
		// CookieManager is a single shared instance, so this removes the cookies of every WebView
		// in the app, not just this one.
		cm.removeAllCookie();
		// Passing true also deletes the cache files on disk, so the load that follows must fetch
		// the page from the network.
		webView1.clearCache(true);
		webView1.loadUrl(url);
	}
}
