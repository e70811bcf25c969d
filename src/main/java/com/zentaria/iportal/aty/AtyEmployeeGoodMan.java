/*
 * Opens the recruitment page inside the app. It first asks the server for the page address, using
 * a URL built from the client id, an encrypted fixed "c1", the encrypted OS version and the
 * encrypted user token. The fetch runs as soon as the screen is created, on an AsyncTask with a
 * progress dialog and a ten-minute timer that cancels it. Result code "1" builds a WebView at
 * runtime, loads the returned address and adds the view to a frame layout; "0" shows the message,
 * and "5" offers re-login. While the page loads, the title shows the percentage, and onDestroy
 * tears down the WebView only if one was built.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyEmployeeGoodMan extends AtyBase implements View.OnClickListener {

	/**
	 * Used as the screen title once the page reaches 100 percent.
	 */
	private static final String ACTIVITY_TAG = "招贤纳士";
	
	private Button btn_back;			//返回按钮
	private FrameLayout fl_contain_webview;	//盛放webview的容器
	private WebView mWebview;			//webview
	private WebSettings mWebsetting;	//webview设置
	/**
	 * Holds this activity, set in onCreate, and is used for the WebView, dialogs and toasts.
	 */
	private Context context;			//上下文
	private TextView title;				//标题
	
	
	
	/** 
	 * 向服务器请求网址 
	 * */
	private void initData() {
		// Depends on app and context, both set in onCreate before this runs.
		// Typed, so execute(url) passes a String[]: a raw AsyncTask passes an Object[], which doInBackground(String...) cannot take.
		InvitePageTask invitePageTask = new InvitePageTask();
		String userNo = app.getUserToken();
		try {
			ServerConfig conf = new ServerConfig();
			// The format arguments, in order, are the client id, the encrypted "c1", the encrypted
			// OS version and the encrypted user token, each URL-encoded.
			String url = String.format(conf.inviteUrl,URLEncoder.encode(AppUtils.getClientId(context)), URLEncoder.encode(AesUtils.encrypt("c1")),URLEncoder.encode(AesUtils.encrypt(AppUtils.getEncodedOsVersion())),URLEncoder.encode(AesUtils.encrypt(userNo)));
			if(getNetworkstate()) {
				invitePageTask.execute(url);
			} else {
				(new NetworkErrorDialog(context)).show();
			}	
		} catch(Exception e) {
			// A failure while building the URL is only printed; no request is sent and the user
			// sees nothing.
			e.printStackTrace();
		}
		// Set after the request branch in every case, so back still works when offline or after an
		// exception.
		btn_back.setOnClickListener(this);		//设置返回点击事件
	}
	
	/**
	 * 设置标题
	 * @param str 标题文字
	 */
	private void setTitle(String str) {
		title.setText(str);
	}

	
	/**
	 * 设置webviews
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setWebview() {
		mWebview = new WebView(context);
		mWebsetting = mWebview.getSettings();
		mWebsetting.setDisplayZoomControls(true);// 显示缩放控件
		mWebsetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebsetting.setJavaScriptEnabled(true);
		// All three interfaces are removed before any page is loaded, because JavaScript was just
		// enabled.
		mWebview.removeJavascriptInterface("searchBoxJavaBridge_");// 移除不安全的JavaScript接口
		mWebview.removeJavascriptInterface("accessibility");
		mWebview.removeJavascriptInterface("accessibilityTraversal");
		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// For example, progress 45 shows "加载中,请稍后45%". At 100 the line below replaces that
				// with ACTIVITY_TAG.
				setTitle("加载中,请稍后"+newProgress+"%");
				if (newProgress == 100) {
					setTitle(ACTIVITY_TAG);
				}
			}

		});

		mWebview.setWebViewClient(new WebViewClient() {// 在webview内打开网页

			@Override
			public void onLoadResource(WebView view, String url) {
				AppLog.infoWithTag("onloading resource",view.getProgress()+"");
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Only logs the progress; the super method is not called.
				AppLog.infoWithTag("loaded",view.getProgress()+"");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				AppLog.infoWithTag("webview start", "start");
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link opens in this same WebView. Returning true tells the WebView the app
				// has handled the load itself.
				view.loadUrl(url);
				return true;
			}
		});
	}

	
	/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			// The screen is removed from App's registry before finishing, matching the
			// registration in onCreate.
			app.unregisterActivity(this);
			finish();
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_invite);
		app = App.getInstance();
		// Registration lets App.finishAllActivities, called from the re-login dialog, close this
		// screen too.
		app.registerActivity(this);
		fl_contain_webview = (FrameLayout) findViewById(R.id.fl_contain_webview);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		context = AtyEmployeeGoodMan.this;
		// The server request starts at once; btn_back is wired inside initData.
		initData();
	}
	
@Override
protected void onDestroy() {
	super.onDestroy();
	// webview只在请求成功后才创建
	if (mWebview != null) {
		// Loading is stopped and the child views removed before destroy releases the WebView.
		mWebview.stopLoading();
		mWebview.removeAllViews();
		mWebview.destroy();
	}
}

/**
 * 此内部类实现获取服务器招聘网址的功能
 *
 */
protected class InvitePageTask extends AsyncTask<String, Integer, CommonResult> {

	InviteTimeoutTimer timer;
	ProgressDialog progressDialog;

	@Override
	protected void onPostExecute(CommonResult result) {
		// The timer is stopped so its onFinish does not cancel a task that has already finished.
		timer.cancel();
		progressDialog.dismiss();

		String isOk = result.getIsOk();
		// A null or empty code does nothing beyond closing the dialog and stopping the timer.
		if (!TextUtils.isEmpty(isOk)) {
			if (TextUtils.equals(isOk, "1")) {
				String url = result.getMsg();
				// The WebView is built only on success, so onDestroy must check it for null.
				setWebview();
				mWebview.loadUrl(url);
				fl_contain_webview.addView(mWebview);
			} else if (TextUtils.equals(isOk, "0")) {
				ToastUtils2.showTextToast(context, result.getMsg(),
						1);
			} else if (TextUtils.equals(isOk, "5")) {
				LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
				dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

					@Override
					public void onConfirm() {
						app.finishAllActivities();
					}

					@Override
					public void onCancel() {

					}
				});
				dialog.show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context,
				ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在获取...");
		progressDialog.show();
		// 10*60*1000 = 600000 ms, or ten minutes, ticking every second.
		timer = new InviteTimeoutTimer(10 * 60 * 1000, 1000);
		timer.start();
	}

	@Override
	protected CommonResult doInBackground(String... params) {
		String url = params[0];
		// The server is fetched here, off the UI thread, and the page address is parsed from the
		// response.
		CommonResult result = new ResponseParser().parsePageUrl(url);
		return result;
	}

	class InviteTimeoutTimer extends CountDownTimer {

		public InviteTimeoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// cancel(false) marks the task cancelled without interrupting the fetch. Once the
			// fetch ends, onPostExecute is not called.
			InvitePageTask.this.cancel(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

}

}
