/*
 * Hosts a WebView screen for a single menu item passed in the launching intent, loading its URL
 * and swapping between a loading panel, the page and an error panel as loading proceeds. Page and
 * chrome callbacks run as WebView events and post messages to one Handler, which updates the title
 * with progress and toggles visibility. The canshow flag is their shared state: page start sets
 * it, an error clears it, and it decides whether a finished page is shown. Links are handled
 * in-app, and page script can call into the activity through the object registered as "android" to
 * open the salary password screen, whose result reloads a confirmation page.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportalandroid.R;

/**
 * 用于加载临时的H5页面的界面。
 */
@SuppressLint("HandlerLeak")
public class AtyWebViewTemporary extends AtyBase implements View.OnClickListener {
	private WebView webView1;
	private RelativeLayout loadingrl;
	private RelativeLayout rl_bg_title;
	private TextView title_tv;
	View aty_loading_error;
	private Button btn_back;
	private GridViewItemInfo itemInfo;
	/**
	 * Message codes sent to the handler: 0 start, 1 progress, 2 finished, -1 error.
	 */
	private static final int ONLOADING = 1;
	private static final int ONLOADINGFINISH = 2;
	private static final int ONLOADINGSTART = 0;
	private static final int ONRECEIVEDERROR = -1;
	private static final int REQUEST_CODE = 11;
	/**
	 * Reset to true on every page start and set to false by a load error, so a page that fails
	 * stays hidden even after it finishes.
	 */
	private boolean canshow = true;
	private WebSettings setting;

	/**
	 * Result code the launched password screen must return for onActivityResult to load the
	 * confirmation page.
	 */
	public static final int RESULT_CODE = 1;
	private TextView tv_guide;

	/**
	 * itemInfo must be read before initView and loadData, since both dereference it without a null
	 * check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_web_view_temporary);
		app = App.getInstance();
		app.addActivity(this);
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		initView();
		loadData();
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		rl_bg_title = (RelativeLayout) findViewById(R.id.rl_bg_title);
		// A colour id of 0 keeps the title bar background from the layout.
		if (itemInfo.getColorId() != 0) {
			rl_bg_title.setBackgroundResource(itemInfo.getColorId());
		}
		title_tv = (TextView) findViewById(R.id.title);
		webView1 = (WebView) findViewById(R.id.webView1);

		btn_back.setOnClickListener(this);

		webView1.setWebViewClient(new WebPageClient());
		webView1.setWebChromeClient(new MyWebChromeClient());
		setting = webView1.getSettings();
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		setting.setSupportZoom(true);
		setting.setJavaScriptEnabled(true);
		// Page script reaches the Interface methods as window.android.
		webView1.addJavascriptInterface(new Interface(), "android");
		exSetting();

		setting.setAllowFileAccessFromFileURLs(true);//开启从URL访问文件
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Each load goes to the network rather than the HTTP cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		loadingrl =(RelativeLayout) findViewById(R.id.aty_loading);
		aty_loading_error =  findViewById(R.id.aty_loading_error);
		// The retry text inside the error panel reruns loadData through onClick.
		aty_loading_error.findViewById(R.id.not_network_retry_tv)
				.setOnClickListener(this);
		title_tv.setText(itemInfo.getMenuName());

		tv_guide=(TextView) findViewById(R.id.tv_guide);
		tv_guide.setText(R.string.guide_shoe);
		tv_guide.setOnClickListener(this);

	}

	/**
	 * 缓存、数据库、定位等扩展设置
	 */
	private void exSetting() {
		// 1024 * 1024 * 10 gives a 10,485,760-byte application cache.
		setting.setAppCacheMaxSize(1024 * 1024 * 10);
		String appCachePath = getDir("cache", Context.MODE_PRIVATE).getPath();
		setting.setAppCachePath(appCachePath);
		setting.setAppCacheEnabled(true);
		setting.setSaveFormData(true);
		setting.setSavePassword(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setDatabaseEnabled(true);
		String databasePath = this
				.getDir("database", Context.MODE_PRIVATE).getPath();
		setting.setDatabasePath(databasePath);
		setting.setGeolocationEnabled(true);
		// Geolocation permissions are stored in the same "database" directory as web databases.
		setting.setGeolocationDatabasePath(this
				.getDir("database", Context.MODE_PRIVATE).getPath());
		setting.setDomStorageEnabled(true);//开启 DOM storage API 功能
	}

	/**
	 * 加载网页数据
	 */
	private void loadData() {
		L.d("======  url  ===  "+itemInfo.getWebURL());
		// A non-zero flag loads the URL unchanged; flag 0 appends the user id, so "…?uid=" with id
		// 42 loads "…?uid=42".
		if (itemInfo.getFlag() != 0) {
			webView1.loadUrl(itemInfo.getWebURL());
		}else{
			webView1.loadUrl(itemInfo.getWebURL()+getSysUserID());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_guide:
			// Loads the item's alternate path in the same WebView, so back navigation returns to
			// the previous page.
			webView1.loadUrl(itemInfo.getNewPath());
			break;
		case R.id.not_network_retry_tv:
			loadData();
			break;
		}
	}

	/**
	 * Tears the WebView down and nulls it so later code, including onDestroy, skips it when it is
	 * null.
	 */
	@Override
	public void onmygc() {
		if (webView1 != null) {
			webView1.clearHistory();
			webView1.clearCache(true);
			webView1.destroy();
			webView1 = null;
		}
		if (itemInfo != null) {
			itemInfo = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {

		// The back key first steps back through web history and only leaves the screen when there
		// is none.
		if (webView1.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
			webView1.goBack();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

	/**
	 * All UI changes from WebView callbacks go through here, keeping them on the main thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ONLOADING:
				Integer s = (Integer) msg.obj;
				// Below 100 the title shows a loading percentage; at 100 it returns to the menu
				// name.
				if (s < 100) {
					title_tv.setText("加载中…" + s + "%");
				} else {
					try {
						if (title_tv != null) {
							title_tv.setText(itemInfo.getMenuName());
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case ONLOADINGSTART:
				if (loadingrl != null) {
					loadingrl.setVisibility(View.VISIBLE);
				}
				if (aty_loading_error != null) {
					aty_loading_error.setVisibility(View.GONE);
				}
				if (webView1 != null) {
					webView1.setVisibility(View.GONE);
				}
				break;
			case ONLOADINGFINISH:
				if (loadingrl != null) {
					loadingrl.setVisibility(View.GONE);
				}
				if (aty_loading_error != null) {
					aty_loading_error.setVisibility(View.GONE);
				}
				if (webView1 != null) {
					// If an error arrived after the finish message was posted, the page stays
					// hidden and the loading panel is shown instead.
					if (canshow) {
						webView1.setVisibility(View.VISIBLE);
					} else {
						webView1.setVisibility(View.GONE);
						loadingrl.setVisibility(View.VISIBLE);
					}
				}
				// Runs after each finished load, only to log whether location providers are on.
				testGeolocationOK();
				break;
			case ONRECEIVEDERROR:
				if (loadingrl != null) {
					loadingrl.setVisibility(View.GONE);
				}
				if (webView1 != null) {
					webView1.setVisibility(View.GONE);
				}
				if (aty_loading_error != null) {
					aty_loading_error.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
	/**
	 * Forwards every progress value, 0 to 100, to the handler as a boxed Integer.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			handler.sendMessage(handler.obtainMessage(ONLOADING, newProgress));
		}
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			// Asks the user with the requesting origin as the message; the dialog cannot be
			// dismissed without choosing.
			new AlertDialog.Builder(AtyWebViewTemporary.this)
					.setMessage(origin)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The third argument false means the grant is not remembered, so the
							// prompt appears again next time.
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

	public class WebPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links open the dialer with the number filled in rather than calling directly.
			if (url.startsWith("tel:")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			} else {
				if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
					return true;
				} else {
					// Other schemes go to any app that can view them; if none can, the exception
					// is dropped and nothing happens.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {

					}
				}
			}
			// Returning true in every branch means the WebView never loads a URL on its own; http
			// and https were loaded explicitly above.
			return true;
		}

		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			result.confirm();
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Finish is reported only when no error occurred during this load.
			if (canshow) {
				handler.sendEmptyMessage(ONLOADINGFINISH);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Clears any error flag left from the previous load before the new one starts.
			canshow = true;
			handler.sendEmptyMessage(ONLOADINGSTART);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Marks the load as failed so the later finish callback does not show the page.
			canshow = false;
			handler.sendEmptyMessage(ONRECEIVEDERROR);
		}

	}

	/**
	 * Releases the WebView if onmygc has not already destroyed it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView1 != null) {
			webView1.removeAllViews();
			webView1.destroy();
		}
	}

	// 重载 onBackPressed()
	@Override
	public void onBackPressed() {
		// Removes this activity from the app's activity list before finishing.
		super.onBackPressed();
		/*** 移除ActivityList里面当前指向的Activity**/
		app.removeAtyList(this);
		finish();
	}
	
	/**
	 * Methods here are callable from page JavaScript; TerminateTheContract opens the password
	 * screen tagged with this class name and expects REQUEST_CODE back.
	 */
	public class Interface{
		@JavascriptInterface
		public void TerminateTheContract(){
			Intent intent = new Intent(AtyWebViewTemporary.this, SalaryPwdLoginActivity.class);
			intent.putExtra("FLAG", AtyWebViewTemporary.class.getSimpleName());
			startActivityForResult(intent, REQUEST_CODE);
		}
	}
	
	/**
	 * 提供给网页调用的接口
	 */
	public class WebAppInterface {
	    /**
	     * Context used for the toast; set once by the package-private constructor.
	     */
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }

	    /** Show a toast from the web page */
	    @JavascriptInterface
	    public void showToast(String toast) {
	        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	    }
	}
	
	
	/**
	 * geoLocationOK is true only when both GPS and network providers are enabled; the result is
	 * only logged.
	 */
	private void testGeolocationOK() {
		LocationManager mLM = (LocationManager)getSystemService(LOCATION_SERVICE);
		boolean gpsProviderOK = mLM.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkProviderOK = mLM.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean geoLocationOK = gpsProviderOK && networkProviderOK;
		L.i("LOGTAG","gpsProviderOK = " + gpsProviderOK + "; networkProviderOK = " + networkProviderOK + "; geoLocationOK=" + geoLocationOK);
	}
	
	/**
	 * Only the password screen's request is handled, and only when it returns RESULT_CODE.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		switch (arg0) {
		case REQUEST_CODE:
			if(arg1 == RESULT_CODE){
				webView1.clearHistory();
				// History is cleared first so back cannot return to pages from before the
				// confirmation.
				webView1.loadUrl(new UrlUtil().EXPULSION_CONFIRMATION_FINISH+app.getSysUserID());
			}
			break;
		}
	}
	
	public void startInputFunction(){
		T.showShort(this, "show");
	}
	
}
