/*
 * A WebView that draws a thin progress bar across its top and relays page and chrome events to one
 * optional WebChromeCallback observer. The constructors only add the indicator. configureSettings
 * runs on every loadPage call: it sets up JavaScript, storage, zoom, a cache mode chosen by
 * network state and a user-agent suffix with the device model, language and app version. It then
 * installs new chrome, view and download clients and the optional JsBridge. setJsBridge must
 * therefore be called before loadPage for the bridge to be added, while setWebViewTitle works
 * either way. Every relaying callback returns false when no observer is set.
 */
package com.zentaria.iportal.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.web.assit.ExtendedWebChromeClient;
import com.zentaria.iportal.web.assit.ExtendedWebViewClient;
import com.zentaria.iportal.web.assit.FileDownloadListener;
import com.zentaria.iportal.web.assit.JsBridge;
import com.zentaria.iportal.web.assit.WebChromeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个网页展示
 *
 */
public class ExtendedWebView extends WebView implements
		ExtendedWebViewClient.PageListener, ExtendedWebChromeClient.ChromeListener {

	/**
	 * Both clients stay null until the first loadPage, because only configureSettings creates
	 * them; navigateBack and onActivityResult depend on them, so they need a prior load.
	 */
	private ExtendedWebChromeClient chromeClient;
	private ExtendedWebViewClient webViewClient;
	private IndicatorView indicator;
	/**
	 * Height in dp, scaled by density in init; with a density of 3.0 it becomes 6 px.
	 */
	private int indicatorHeight = 2; // default
	private FileDownloadListener downloadListener;
	/**
	 * The single receiver of relayed events; while it is null, each relaying callback returns
	 * false.
	 */
	private WebChromeCallback observer;
	private Context context;
	private float density;
	private JsBridge jsBridge;
	private ExtendedWebViewClient.TitleUrlListener titleUrlListener;

	public ExtendedWebView(Context context) {
		super(context);
		init(context);
	}

	public ExtendedWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Runs from each constructor and adds only the indicator as a top-pinned child, leaving
	 * settings and clients to configureSettings.
	 */
	private void init(Context context) {
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;

		// 用于设置进度的indicator
		indicator = new IndicatorView(context);
		FrameLayout.LayoutParams ip = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				(int) (indicatorHeight * density));
		ip.gravity = Gravity.TOP;

		addView(indicator, ip);
	}

	/**
	 * Called from loadPage, so everything here is redone on each load, including new client and
	 * download listener objects that replace the previous ones.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void configureSettings() {
		WebSettings webSettings = getSettings();
		// 启用Javascript
		webSettings.setJavaScriptEnabled(true);
		// 启用file scheme
		webSettings.setAllowFileAccess(true);
		// With file scheme access on, file pages are still barred from reading other file URLs or
		// other origins on API 16 and up.
		if (Build.VERSION.SDK_INT >= 16) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT >= 17) {
			webSettings.setMediaPlaybackRequiresUserGesture(false);
		}

		// 根据设定的User-Agent做请求
		String ll = context.getResources().getConfiguration().locale.getLanguage();
		// Only Chinese adds the country, so a zh-CN locale gives zhCN while English stays en; this
		// is the key matched against the configured mapping below.
		if ("zh".equals(ll)) {
			ll += context.getResources().getConfiguration().locale.getCountry();
		}
		String updateLanguages = AppPrefs.getMenuValue(
				AppContants.MenuKey.UpdateLanguage.toString());
		// The saved UpdateLanguage value is JSON. If it parses with isOK equal to "1" and a
		// non-empty list2, the first entry whose androidLanguage equals ll supplies the language
		// to send; with no match, ll is kept.
		if (!updateLanguages.isEmpty()) {
			GetConfigPara configPara = JSON.parseObject(updateLanguages, GetConfigPara.class);
			if (configPara != null && "1".equals(configPara.getIsOK())) {
				if (configPara.getList2() != null && configPara.getList2().size() != 0) {
					// 按配置的语言映射替换系统语言
					List<GetConfigPara.List2Bean> list2s = configPara.getList2();
					for (GetConfigPara.List2Bean bean : list2s) {
						if (bean.getAndroidLanguage().equals(ll)) {
							ll = bean.getAkdLanguage();
							break;
						}
					}
				}
			}
		}
		// The suffix follows the default agent with no separator: the default agent, then
		// iportal;deviceModel=...;language=zhCN;theme=DefaltCyan;iportal=, then the version name
		// and fdd_authentication.
		webSettings.setUserAgentString(webSettings.getUserAgentString()
                + "iportal;deviceModel=" + CommonUtils.getDeviceModel() +
                ";language=" + ll + ";theme=DefaltCyan;iportal=" + CommonUtils.getVersionName(context) + "fdd_authentication");
		// 有网时使用默认缓存策略，没网时只读取缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Connectivity is checked once per load. The mode chosen here replaces the one set above
		// and stays until the next loadPage, even if the network changes.
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWorkInfo = connMgr.getActiveNetworkInfo();
		if (netWorkInfo != null && netWorkInfo.isAvailable()) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= 11) {
			webSettings.setDisplayZoomControls(false);
		}
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 设置数据库缓存路径
		webSettings.setDatabaseEnabled(true);
		// The app-private database directory, reused as the geolocation database path.
		String dir = context
				.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// 开启地理定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);
		// 设置可以支持localStorage
		webSettings.setDomStorageEnabled(true);

		// This view listens to both clients and relays their events to observer.
		chromeClient = new ExtendedWebChromeClient(this.context);
		chromeClient.setListener(this);
		this.setWebChromeClient(chromeClient);
		webViewClient = new ExtendedWebViewClient();
		webViewClient.setListener(this);
		// A title listener given before the first load is kept in titleUrlListener and attached
		// here to each new client.
		if (titleUrlListener != null)
			webViewClient.setTitleUrlListener(titleUrlListener);
		this.setWebViewClient(webViewClient);

		downloadListener = new FileDownloadListener(context);
		this.setDownloadListener(downloadListener);

		// The bridge is exposed to page scripts as android only if setJsBridge ran before this
		// loadPage.
		if (jsBridge != null)
			addJavascriptInterface(jsBridge, "android");

		// 隐藏滚动条
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);

		// 去掉系统默认注入的js接口
		this.removeJavascriptInterface("searchBoxJavaBridge_");
		this.removeJavascriptInterface("accessibility");
		this.removeJavascriptInterface("accessibilityTraversal");
	}

	/**
	 * Clears the cache, including disk files, then destroys the WebView; the view must not be used
	 * afterwards.
	 */
	public void release() {
		clearCache(true);
		destroy();
	}

	/**
	 * Goes back to the client's recorded previous URL rather than using WebView history, which
	 * loadPage clears. With none recorded it calls onBackPressed, so the context must be an
	 * Activity.
	 */
	public void navigateBack() {
		String prev = webViewClient.getPreviousUrl();
		if (prev != null)
			loadUrl(prev);
		else
			((Activity) context).onBackPressed();
	}

	/**
	 * Every load resets settings and clients and clears cache and history before loading. A saved
	 * token is sent as a Token request header; without one, the URL loads with no extra headers.
	 */
	public void loadPage(String url) {
		configureSettings();
		// Token为空时直接加载
		if (TextUtils.isEmpty(AppPrefs.getTokenValue(getContext()))){
			clearCache(true);
			clearHistory();
			loadUrl(url);
		}else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("Token", AppPrefs.getTokenValue(getContext()));
			clearCache(true);
			clearHistory();
			loadUrl(url, map); // 用map携带token请求网址
		}
	}

	/**
	 * Hands an activity result to the chrome client; this needs a prior loadPage.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		chromeClient.handleActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Returns true only when boo is true and both the GPS and the network providers are enabled;
	 * one provider alone gives false.
	 */
	public boolean isLocationEnabled(boolean boo) {
		if (!boo)
			return false;
		LocationManager manager = (LocationManager)
				context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps && network) {
			return true;
		}
		return false;
	}

	public JsBridge getJsBridge() {
		return jsBridge;
	}

	public WebChromeCallback getObserver() {
		return observer;
	}

	public void setIndicatorVisibility(int visibility) {
		indicator.setVisibility(visibility);
	}

	@Override
	public boolean onCloseWindow(WebView window) {
		if (observer == null) {
			return false;
		}
		return observer.onCloseWindow(window);
	}

	@Override
	public boolean onGeolocationPermissionsShowPrompt(String origin,
													  GeolocationPermissions.Callback callback) {
		if (observer == null) {
			return false;
		}
		return observer.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
							 JsResult result) {
		if (observer == null) {
			return false;
		}
		return observer.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onPageFinished(String url) {
		if (observer == null) {
			return false;
		}
		return observer.onPageFinished(url);
	}

	@Override
	public boolean onPageStarted(String url, Bitmap icon) {
		if (observer == null) {
			return false;
		}
		return observer.onPageStarted(url, icon);
	}

	/**
	 * The indicator is updated only while it is visible; the progress is then relayed to observer.
	 */
	@Override
	public boolean onProgressChanged(int newProgress) {
		isLocationEnabled(true);
		if (indicator.getVisibility() == View.VISIBLE) {
			indicator.setProgress(newProgress);
		}
		if (observer == null) {
			return false;
		}
		return observer.onProgressChanged(newProgress);
	}

	@Override
	public boolean onReceivedError(WebView view, int errorCode,
								   String description, String failingUrl) {
		if (observer == null) {
			return false;
		}
		return observer.onReceivedError(view, errorCode, description,
				failingUrl);
	}

	@Override
	public boolean onReceivedTitle(String title) {
		if (observer == null) {
			return false;
		}
		return observer.onReceivedTitle(title);
	}

	public void setJsBridge(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	public void setObserver(WebChromeCallback observer) {
		this.observer = observer;
	}

	/**
	 * Stores the listener for later loads and, if a client already exists, attaches it now, so it
	 * may be called before or after loadPage.
	 */
	public void setWebViewTitle(ExtendedWebViewClient.TitleUrlListener listener) {
		titleUrlListener = listener;
		if (webViewClient != null)
			webViewClient.setTitleUrlListener(listener);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (observer == null) {
			return false;
		}
		return observer.shouldOverrideUrlLoading(view, url);
	}

	/**
	 * The API 21+ overload taking the request object; it likewise relays to observer or returns
	 * false.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		if (observer == null) {
			return false;
		}
		return observer.shouldOverrideUrlLoading(view, request);
	}
}
