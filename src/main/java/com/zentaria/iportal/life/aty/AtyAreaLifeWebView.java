/*
 * Hosts one web page described by the GridViewItemInfo in the launching intent, with a loading
 * overlay, load progress in the title and an error view with a retry button. The two WebView
 * client classes post messages to the handler, which switches the loading, error and web views on
 * the UI thread; the canshow flag passes a load error from one callback to the handler's later
 * steps. Pages on an allowed host can call JsBridge as "android" to start a verification screen,
 * whose result reloads the contract URL with the user token, or to open another menu item. If
 * sharing is on, the share button fetches the icon and sends a page message through IWXAPI.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.WebPage;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SharePopupWindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for back, share and retry, and as the share popup's listener, where
 * only shareToWX does any work.
 */
public class AtyAreaLifeWebView extends AtyBase implements View.OnClickListener,SharePopupWindow.ShareListener{
	WebView webView1;
	RelativeLayout loadingrl;
	/**
	 * Set to true when each page starts and to false on a load error, so a failed page stays
	 * hidden when onPageFinished follows the error.
	 */
	private  boolean canshow = true;
	private IWXAPI wxApi;
	private byte[] bitTobyte;
	GridViewItemInfo itemInfo;
	/**
	 * Message codes for the handler; ONLOADING carries the progress, from 0 to 100, as an Integer
	 * in msg.obj.
	 */
	private static final int ONRECEIVEDERROR = -1;
	private static final int ONLOADINGSTART = 0;
	private static final int ONLOADING = 1;
	private static final int ONLOADINGFINISH = 2;
	TextView title_tv;
	private AtyGridView atyGridView;
	private ImageView img_share_content;
	Button btn_back;
	/**
	 * Request code for the password login screen; the face check is started with 178, and
	 * onActivityResult handles both.
	 */
	private static final int REQUEST_CODE = 11;
	public static final int RESULT_CODE = 1;
	private WebSettings setting;
	RelativeLayout rl_bg_title;
	View aty_loading_error;
	private boolean flag2=true;
	/**
	 * Written in onPageStarted on the UI thread and read by isTrustedPage from the JavaScript
	 * bridge calls, which the WebView makes on its own thread, hence volatile.
	 */
	private volatile String currentUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_area_webview);
		// Anonymous subclass with an empty initData; getCall uses it only to reach clickStartAty.
		atyGridView = new AtyGridView() {

			@Override
			protected void initData() {
			}
		};
		app = App.getInstance();
		app.addActivity(this);

		// initView and loadData use itemInfo without a null check, so the intent must carry the
		// "itemInfo" extra.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
	
		// initView must run first because loadData uses webView1, which initView looks up.
		initView();
		loadData();
	}

	/**
	 * Filled only when the item's share value is "Y"; shareWebPage refuses to go on if its icon
	 * URL is empty.
	 */
	private WebPage webPage = new WebPage();
	/**
	 * Default target is a chat session; shareToWX replaces it with the popup's choice before each
	 * share.
	 */
	private int scene = SendMessageToWX.Req.WXSceneSession;

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initView() {
		
		img_share_content = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_share_content);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		rl_bg_title = (RelativeLayout)findViewById(com.zentaria.dallas_mo.R.id.rl_bg_title);
		// A colour id of zero keeps the title bar background set in the layout.
		if(itemInfo.getColorId() != 0)
		rl_bg_title.setBackgroundResource(itemInfo.getColorId());
		title_tv = (TextView) findViewById(butterknife.R.id.title);
		webView1 = (WebView) findViewById(com.zentaria.iportalandroid.R.id.webView1);
		img_share_content.setVisibility(View.GONE);

		img_share_content.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		webView1.setWebViewClient(new PageWebViewClient());
		// 设置WebChromeClient类
		webView1.setWebChromeClient(new ProgressChromeClient());
		setting = webView1.getSettings();
		setting.setJavaScriptEnabled(true);
		// Page scripts reach JsBridge as window.android; its methods check the page's host before
		// acting.
		webView1.addJavascriptInterface(new JsBridge(), "android");
		//对网页可能加载的各个类型的文件类型进行设置
		exSetting();
		setting.setAllowFileAccessFromFileURLs(true);

		// 设置可以支持缩放
		setting.setSupportZoom(true);
		// 设置出现缩放工具
		setting.setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API 11; pinch zoom stays on while the on-screen
		// zoom buttons are hidden.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setting.setDisplayZoomControls(false);
		} 
		// 扩大比例的缩放
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);	
	
		// Pages always come from the network, so a retry never shows a stale copy.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Removes these three names from the page's JavaScript globals, so that only "android" is
		// exposed.
		webView1.removeJavascriptInterface("searchBoxJavaBridge_");
		webView1.removeJavascriptInterface("accessibility");
		webView1.removeJavascriptInterface("accessibilityTraversal");
		loadingrl = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.aty_loading);
		aty_loading_error = findViewById(com.zentaria.iportalandroid.R.id.aty_loading_error);

		aty_loading_error.findViewById(com.zentaria.iportalandroid.R.id.not_network_retry_tv).setOnClickListener(this);
		// The handler replaces this with the loading percentage until progress reaches 100, then
		// sets the menu name again.
		title_tv.setText(itemInfo.getMenuName());


		// Only the exact value "Y" shows the share button; null or any other value hides it.
		if (itemInfo.getShare() != null && itemInfo.getShare().equals("Y")) {
			img_share_content.setVisibility(View.VISIBLE);
			webPage.setTitle(itemInfo.getShareTitle());
			webPage.setDes(itemInfo.getShareDes());
			webPage.setIconUrl(itemInfo.getShareIcon());
			webPage.setLinkUrl(itemInfo.getWebURL());
		} else {
			img_share_content.setVisibility(View.GONE);
		}


	}

	private void loadData() {
		AppLog.info("JsonAccount" + itemInfo.getWebURL());

		if (itemInfo.getFlag() != 0)
			webView1.loadUrl(itemInfo.getWebURL());
		else
			webView1.loadUrl(itemInfo.getWebURL() + getSysUserID());
	}

	/**
	 * 设置网页的应用缓存、表单保存、数据库、定位及DOM存储
	 */
	private void exSetting() {
		// 设置应用缓存的最大容量
		setting.setAppCacheMaxSize(1024*1024*10);
		// 设置应用缓存的路径
		setting.setAppCachePath(this.getDir("cache", Context.MODE_PRIVATE).getPath());
		// 设置应用缓存是否可用 默认的是不可用的
		setting.setAppCacheEnabled(true);

		//设置表单自动填充
		setting.setSaveFormData(true);
		setting.setSavePassword(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);

		// 设置数据库
		setting.setDatabaseEnabled(true);
		// Web databases and geolocation data share the same private "database" directory.
		setting.setDatabasePath(this.getDir("database",Context.MODE_PRIVATE).getPath());
		// 设置定位的数据库路径
		setting.setGeolocationEnabled(true);
		setting.setGeolocationDatabasePath(this.getDir("database", Context.MODE_PRIVATE).getPath());
		setting.setDomStorageEnabled(true);


	}

	public class PageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links open the dialer with the number filled in, other non-http schemes go to
			// any app that handles ACTION_VIEW, and http or https load in this view; every branch
			// returns true.
			if(url.startsWith("tel:")){
				// 拨打电话
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
				//返回true，自己处理url跳转请求，WebView不做处理
				return true;
			}else if (!url.startsWith("http:") && !url.startsWith("https:")){
				// startActivity throws when no app handles the scheme; the catch keeps the current
				// page open.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				}catch (Exception e){
					
				}
				return  true;
			} else {
				view.loadUrl(url);
				return true;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Updated at every page start so the bridge compares the host of the page now showing,
			// redirects included.
			currentUrl = url;
			// Reset so an error on an earlier page does not hide this one.
			canshow = true;
			handler.sendEmptyMessage(ONLOADINGSTART);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// After an error the finish message is skipped, so the error view stays on screen.
			if (canshow) {
				handler.sendEmptyMessage(ONLOADINGFINISH);
			}
			// After each page finishes, this script calls play() on every audio element in the
			// document.
			view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// canshow must be false before the message is posted, because onPageFinished reads it
			// right after.
			canshow = false;
			handler.sendEmptyMessage(ONRECEIVEDERROR);
		}

		// 只显示确认
		public boolean handleJsConfirm(WebView view, String url, String message,
									   JsResult result) {
			result.confirm();
			return true;
		}
	}

	/**
	 * 处理网页加载状态 ，进度条变化监听
	 *
	 */
	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress is boxed into msg.obj; the ONLOADING case unboxes it.
			handler.sendMessage(handler.obtainMessage(ONLOADING, newProgress));
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			// Shows the requesting origin; OK grants and Cancel denies, and retain is false, so
			// the choice is not stored and the prompt comes back on the next request.
			new AlertDialog.Builder(AtyAreaLifeWebView.this)
					.setMessage(origin)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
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

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// An error hides both the overlay and the page; the retry button in the error view
			// calls loadData.
			case ONRECEIVEDERROR:// 加载错误
				if (loadingrl != null) {
					loadingrl.setVisibility(View.GONE);
				}
				if (webView1 != null)
					webView1.setVisibility(View.GONE);
				if (aty_loading_error != null)
					aty_loading_error.setVisibility(View.VISIBLE);

				break;
			// The page stays hidden while loading, so only the overlay shows.
			case ONLOADINGSTART:// 开始加载
				if (loadingrl != null) {
					loadingrl.setVisibility(View.VISIBLE);
				}
				if (aty_loading_error != null)
					aty_loading_error.setVisibility(View.GONE);
				if (webView1 != null)
					webView1.setVisibility(View.GONE);
				break;
			case ONLOADING:// 加载进度状态改变
				Integer progress = (Integer) msg.obj;

				// For example, progress 45 shows the loading string followed by "45%"; at 100 the
				// menu name comes back.
				if (progress < 100) {
					title_tv.setText(mContext.getResources().getString(R.string.loading) + progress + "%");
				} else {
					// itemInfo is null after onmygc, so this may throw; the exception is printed
					// and the title left as it is.
					try {
						if (title_tv != null)
							title_tv.setText(itemInfo.getMenuName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case ONLOADINGFINISH:// 加载结束，将加载框隐藏

				if (loadingrl != null) {
					loadingrl.setVisibility(View.GONE);
				}
				if (aty_loading_error != null)
					aty_loading_error.setVisibility(View.GONE);
				if (webView1 != null) {
					// With canshow false the page stays hidden and the loading overlay is shown
					// again.
					if (canshow) {
						webView1.setVisibility(View.VISIBLE);
					} else {
						webView1.setVisibility(View.GONE);
						loadingrl.setVisibility(View.VISIBLE);
					}
				}
				testGeolocationOK();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Makes an id from the type and the current milliseconds, "webpage" followed by the digits
	 * here; a null type gives the digits alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Launches the installed package with the login state and uid as extras; if it is not
	 * installed and url is non-empty, opens url with ACTION_VIEW; exceptions are printed.
	 */
	private void openIRecurit(String url) {
		try {
			String packageName = "com.zentaria.irecruit";
			PackageManager pckMan = this.getPackageManager();
			Intent intent = new Intent();
			intent = pckMan.getLaunchIntentForPackage(packageName); // 根据包名打开对应的"包名"应用
			if (intent != null) {
				intent.putExtra("Key", "Iportal");
				intent.putExtra("IsLogin", AppPrefs.isLogin(this));
				intent.putExtra("Uid", AppPrefs.getUid(this));
				startActivity(intent);
			} else if (!TextUtils.isEmpty(url)) {
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse(url));
				startActivity(intent2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isTrustedPage() {
		GridViewItemInfo info = itemInfo;
		// Reads the volatile field once so the null check and the parse use the same value.
		String url = currentUrl;
		if (info == null || url == null || info.getWebURL() == null) return false;
		String host = Uri.parse(url).getHost();
		if (host == null) return false;
		return host.equalsIgnoreCase(Uri.parse(info.getWebURL()).getHost())
				|| host.equalsIgnoreCase(Uri.parse(new UrlConstants().terminateContractUrl).getHost());
	}

	public class ToastBridge {
		Context context;

		ToastBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void showToast(String content) {

			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		}

	}

	public class JsBridge {
		@JavascriptInterface
		public void TerminateTheContract() {
			if (!isTrustedPage()) return;
			// If the face recognition menu code contains "1", starts the face check for request
			// 178; otherwise starts the password login with REQUEST_CODE.
			if(AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")){
				Intent mainIntent = new Intent();
				mainIntent.putExtra("TYPEFACE", "F-ATYAREALIFEWEBVIEW");
		
				mainIntent.setClass(AtyAreaLifeWebView.this, AtyCheckFaceLiving.class);
				startActivityForResult(mainIntent,178);
				overridePendingTransition(com.zentaria.iportalandroid.R.anim.face_bottom_in, com.zentaria.iportalandroid.R.anim.face_top_out);
			}else{
				Intent intent = new Intent(AtyAreaLifeWebView.this, SalaryPwdLoginActivity.class);
				intent.putExtra("FLAG",AtyAreaLifeWebView.class.getSimpleName());
				startActivityForResult(intent, REQUEST_CODE);
			}
		}

		// 入参为json，取其中的"id"作为菜单编号
		@JavascriptInterface
		public void getCall(String str){
			if (!isTrustedPage()) return;
			String menuId;
			try {
				// For '{"id":"M01"}' the menu id is "M01"; bad JSON or a missing "id" throws
				// JSONException, which is caught, and nothing opens.
				menuId = new JSONObject(str).getString("id");
				GridViewItemInfo gridViewItemInfo= new OfflineDBHelper(AtyAreaLifeWebView.this).queryMenuGuideByMenuId(menuId);
				// The row looked up for the menu id goes to clickStartAty exactly as returned.
				atyGridView.clickStartAty(gridViewItemInfo, AtyAreaLifeWebView.this, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView1 may already be null after onmygc.
		if (webView1 != null) {
			webView1.removeAllViews();
			webView1.destroy();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks the WebView history first and falls back to the default handling only
		// when there is no earlier page.
		if (webView1.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
			webView1.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Removes the activity from the App list it joined in onCreate.
		super.onBackPressed();
		app.unregisterActivity(this);
		finish();
	}

	@Override
	public void onmygc() {
		// Clears history and cache, destroys the view and drops the reference; the handler checks
		// webView1 for null before using it.
		if (webView1 != null) {
			webView1.clearHistory();
			webView1.clearCache(true);
			webView1.destroy();
			webView1 = null;
		}

		if (itemInfo != null)
			itemInfo=null;
		
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.img_share_content:// 分享
			showDialogFrBottom();
			break;
		case com.zentaria.iportalandroid.R.id.not_network_retry_tv:// 重新加载
			// Retry reloads the item's starting URL, not the URL that failed.
			loadData();
			break;
		default:
			break;
		}

	}


	private void showDialogFrBottom() {
		// 实例化分享弹窗
		SharePopupWindow menuWindow = new SharePopupWindow(this,itemInfo.getShareType());
		// 设置按钮监听
		menuWindow.setListener(this);
		// The popup is anchored at the bottom of the root layout rl_parent.
		menuWindow.showAtLocation((View) findViewById(com.zentaria.dallas_mo.R.id.rl_parent), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void collection() {
	}
	
	@Override
	public void copy() {
	}
	@Override
	public void shareToWX(int type) {
		// wechatShare maps 0 to a chat session and any other value to the timeline.
		scene = type;
		shareWebPage();
	}
	private void shareWebPage() {
		// A null or empty icon URL shows a toast, and nothing is shared.
		if (TextUtils.isEmpty(webPage.getIconUrl())) {
			ToastUtils2.showShortTextToast(this, "参数错误");
			return;
		}
		// The icon is downloaded only when getNetworkstate returns true; otherwise a network error
		// dialog is shown.
		if(getNetworkstate()){
			new LoadBitmapTask().execute(webPage.getIconUrl());

		}else{
			new NetworkErrorDialog(AtyAreaLifeWebView.this).show();
		}
	}
	class LoadBitmapTask extends AsyncTask<String,Void,Bitmap>{
		@Override
		protected Bitmap doInBackground(String... params) {
			// Runs off the main thread; any failure returns null, and onPostExecute then skips the
			// share without a message.
			String iconUrl = params[0];
			Bitmap bmp;
			InputStream in = null;
			try {
				in = new URL(iconUrl).openStream();
				bmp = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
				bmp = null;
			} finally {
				// The stream is closed whether the decode worked or not.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bmp;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			if(result !=null){
				wechatShare(scene, result);
			}
		}
	}
	private void wechatShare(int flag, Bitmap img) {
		// The API object is created and registered again on every share.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		if (wxApi.isWXAppInstalled()){
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webPage.getLinkUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = webPage.getTitle();
			msg.description = webPage.getDes();
			Bitmap thumb = img;
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// flag 0 sends to a chat session; 1, or any other value, sends to the timeline.
			req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		} else {
			ToastUtils2.showShortTextToast(AtyAreaLifeWebView.this,
					getResources().getString(com.zentaria.iportalandroid.R.string.labor_install_weixin));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both verification paths end in the same step: earlier history entries are cleared and
		// the contract URL is loaded with the user token appended.
		if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			webView1.clearHistory();
			webView1.loadUrl((new UrlConstants().terminateContractUrl)+(app.getUserToken()));
		}
		if (requestCode == 178 && resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
			webView1.clearHistory();
			webView1.loadUrl((new UrlConstants().terminateContractUrl)+(app.getUserToken()));
		}
	}

	public void startInputFunction(){
		ToastUtils2.showShortTextToast(AtyAreaLifeWebView.this, "show");
	}

	private void testGeolocationOK() {

		// Logs whether the GPS and network providers are on, with geoLocationOK true only when
		// both are; nothing is returned or stored.
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gpsProviderOK = lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		boolean networkProviderOK = lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
		AppLog.infoWithTag("LOGTAG", "gpsProviderOK = " + gpsProviderOK + "; networkProviderOK = " + networkProviderOK + "; geoLocationOK=" + (gpsProviderOK && networkProviderOK));
		return;
	}
}
