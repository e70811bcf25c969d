/*
 * Shows a web page whose address comes from the server, inside a tab of AtyILoveReadingHome.
 * onCreateView binds the views and calls fetchReadingPage, which builds an encrypted request URL
 * and runs LoadPageTask when the host reports a network. The task shows a progress dialog guarded
 * by a ten-minute timer and asks the server for the page address. On success it creates a
 * configured WebView, loads the address and adds the WebView to the container. The back button and
 * handleBackPressed step back through WebView history when there is any. Otherwise the back
 * button, like the close icon, switches the host to tab 0, while handleBackPressed leaves the
 * press to the host.
 */
package com.zentaria.iportal.lovereading.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class FrgLoveReadingReadInPerson extends FrgBackHandled implements View.OnClickListener {

	private View rootView;
	private FrameLayout webContainer;
	/**
	 * Stays null until the first successful LoadPageTask, so uses outside the WebView's own
	 * callbacks check for null.
	 */
	private WebView webView;
	private WebSettings webSettings;
	private Button backBtn ;
	private TextView title;
	private ImageView closeBtn;
	private Context context;
	/**
	 * Host activity, set in onAttach; the cast throws ClassCastException for any other activity
	 * type. It supplies the network state, the back-to-home flag and changeTab.
	 */
	private AtyILoveReadingHome activity;
	/**
	 * Title shown once the page reports 100% progress.
	 */
	private static final String pageTitle = "亲子阅读";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AtyILoveReadingHome) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.webview_love_reading, container, false);
		context = getActivity();
		bindViews();
		
		fetchReadingPage();
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView exists only after a successful load, so there may be nothing to release.
		if (webView != null) {
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
		}
	}
	
	private void bindViews() {
		webContainer = (FrameLayout)rootView.findViewById(R.id.fl_contain_webview);

		backBtn = (Button) rootView.findViewById(R.id.btn_back);
		title = (TextView) rootView.findViewById(butterknife.R.id.title);
		closeBtn = (ImageView)rootView.findViewById(R.id.img_close);
	}
	
	private void fetchReadingPage() {
		LoadPageTask task = new LoadPageTask();
		String url = "";
		String userToken = App.getInstance().getUserToken();
		try {
			// Fills proEnvironmentUrl with four URL-encoded values: the encoded device id, then an
			// AES-encrypted fixed code, the device info and the user token.
			url = String.format(api.proEnvironmentUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt("0503")),
					URLEncoder.encode(AesUtils.encrypt(CommonUtils.getEncodedDeviceInfo())),
					URLEncoder.encode(AesUtils.encrypt(userToken)));
			if(activity.getNetworkstate()){
				task.execute(url);
			}else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			// If the URL cannot be built, the failure is only logged: no request runs and no
			// message appears.
			e.printStackTrace();
		}
		// Set after the try, so back and close still work when the URL could not be built or there
		// is no network.
		backBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
	}
	
	protected class LoadPageTask extends AsyncTask<String, Integer, CommonResult> {
		
		ProgressDialog loadingDialog;
		TimeoutTimer timeoutTimer;
		
		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			ResponseParser parser = new ResponseParser();
			// A null result reaches onPostExecute, which shows a connection-problem toast.
			return parser.parsePageUrl(url);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			loadingDialog.setMessage("正在获取...");
			loadingDialog.show();
			// 600000 ms is ten minutes. The one-second ticks do nothing, so only onFinish matters.
			timeoutTimer = new TimeoutTimer(600000, 1000);
			timeoutTimer.start();
		}
		
		// Cancels the request once the timeout elapses
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the background work, but AsyncTask then skips
				// onPostExecute, so the dialog must be dismissed here.
				LoadPageTask.this.cancel(false);
				loadingDialog.dismiss();
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}
		
		@Override
		protected void onPostExecute(CommonResult result) {
			// Stops the timer so its onFinish cannot fire after the result has arrived.
			timeoutTimer.cancel();
			loadingDialog.dismiss();
			if (result != null) {
				String isOk = result.getIsOk();
				if (!TextUtils.isEmpty(isOk)) {
					// Code 1 carries the page address in msg, 0 shows msg as a long toast, and 5
					// offers logout. Any other code, or an empty one, does nothing beyond closing
					// the dialog.
					if (TextUtils.equals(isOk, "1")) {
						String pageUrl = result.getMsg();
						// The WebView is created only here, once the address is known, so each
						// success adds a new WebView to the container.
						setupWebView();
						webView.loadUrl(pageUrl);
						webContainer.addView(webView);
					} else if (TextUtils.equals(isOk, "0")) {
						ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_LONG);
					} else if (TextUtils.equals(isOk, "5")) {
						LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								// Confirming finishes every activity tracked by App; cancelling
								// does nothing here.
								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						logoutDialog.show();
					}
				}
			} else {
				CommonUtils.showToast(context, context.getString(R.string.network_connection_abnormal));
			}
		}
	}

	
	private void setTitleText(String text) {
		title.setText(text);
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	private void setupWebView() {
		webView = new WebView(context);
		webView.setBackgroundResource(com.zentaria.dallas_mo.R.color.detail_bgColor);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Page loads bypass the HTTP cache, while the app cache, DOM storage and database settings
		// below stay enabled.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 1024 * 1024 * 10 = 10,485,760 bytes, a 10 MB app cache limit.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
		// getDir with mode 0, which is Context.MODE_PRIVATE, returns a private app directory and
		// creates it if needed.
		webSettings.setAppCachePath(context.getDir("cache", 0).getPath());
		// 设置数据库缓存路径
		webSettings.setDatabasePath(context.getDir("database", 0).getPath());
		// 支持离线缓存
		webSettings.setAppCacheEnabled(true);
		// 设置可以使用localStorage
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		webSettings.setSaveFormData(true); // 保存表单数据
		webSettings.setSavePassword(true); // 保存密码

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Shows progress in the title: for example, 45 gives the loading text followed by
				// 45%. At 100 the text is replaced by pageTitle.
				setTitleText("加载中,请稍后" + newProgress + "%");
				if (newProgress == 100) {
					setTitleText(pageTitle);
				} 

			}
		});

		webView.setWebViewClient(new WebViewClient() {

			// 加载资源
			@Override
			public void onLoadResource(WebView view, String url) {
				AppLog.log("onloading resource", view.getProgress() + "");
				super.onLoadResource(view, url);
			}

			// 页面加载完
			@Override
			public void onPageFinished(WebView view, String url) {
				AppLog.log("loaded", view.getProgress() + "");
				// After each page finishes, the close icon is shown only when there is history to
				// leave.
				if (webView.canGoBack()) {
					closeBtn.setVisibility(View.VISIBLE);
				}else {
					closeBtn.setVisibility(View.GONE);
				}
			}

			// 页面开始加载
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				AppLog.log("webview start", "start");
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 设置在webView点击打开的新链接在当前界面显示,而不跳转到外部浏览器 .
				view.loadUrl(url);
				return true;
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
				// Back steps through page history first. With no history, or before any WebView
				// exists, the host switches to tab 0.
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				}else {
					((AtyILoveReadingHome)getActivity()).changeTab(0);
				}
				break;
		// Close always returns to tab 0 and skips any history.
		case R.id.img_close:
			((AtyILoveReadingHome)getActivity()).changeTab(0);
			
			break;
		}
	}
	
	@Override
	public boolean handleBackPressed() {
		// When the host reports it is going back to home, the press is never consumed. Otherwise
		// it is consumed only if the WebView can go back.
		if(!activity.isBackToHome()){
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
		}else{
			return false;
			
		}
	}
	
	/**
	 * Supplies proEnvironmentUrl to fetchReadingPage.
	 */
	UrlConstants api = new UrlConstants();
}
