/*
 * Shows a submission-success message taken from the launching Intent, or a default string when
 * none is given. When the Intent also carries a NEXT_ACTION URL, initData starts a short
 * countdown, and its onFinish replaces the message with a WebView that loads that URL. The timer's
 * onFinish hides the success panel, builds and configures the WebView, and adds it to the
 * container. onDestroy cancels the timer and detaches and destroys the WebView. A text view is
 * shown while a page loads and hidden when it finishes.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportalandroid.R;

public class AtyReportOnlineSuccess extends AtyBase implements View.OnClickListener{
	private Button btn_back;
	private String msg_info;
	private TextView msg_success;
	private LinearLayout ll_show_success;
	private LinearLayout ll_contains;
	private String webUrl;
	private WebView webView;
	private TextView tv_show_qrcode;
	/**
	 * Set only when a NEXT_ACTION URL was supplied; onDestroy cancels it so onFinish cannot build
	 * a WebView once the activity is torn down.
	 */
	private WebLoadTimer webLoadTimer;
	@Override
	public void onBackPressed() {
		// Removes this activity from the app's registry and finishes directly, without calling the
		// superclass's back handling.
		app.unregisterActivity(this);
		finish();
	}
	private void initData() {
		msg_info = getIntent().getStringExtra("MSG");
		if(TextUtils.isEmpty(msg_info)){
			msg_info =mContext.getResources().getString(R.string.submitted_successfully);
		}
		msg_success.setText(msg_info);
		// A missing or empty extra means no web page is loaded and the screen keeps showing only
		// the message.
		webUrl = getIntent().getStringExtra("NEXT_ACTION");
		if(!TextUtils.isEmpty(webUrl)){
			// show the success message briefly, then load the next page
			webLoadTimer = new WebLoadTimer(1500, 500);
			webLoadTimer.start();
		}
	}
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		msg_success = (TextView) findViewById(R.id.msg_success);
		ll_show_success = (LinearLayout) findViewById(R.id.ll_show_success);
		ll_contains = (LinearLayout) findViewById(R.id.ll_contains);
		tv_show_qrcode = (TextView) findViewById(R.id.tv_show_qrcode);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back :
				onBackPressed();
				break;
		}
	}
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_report_online_success);
		app = App.getInstance();
		app.addActivity(this);
		// initView must run before initData, because initData writes the message into msg_success,
		// which is only looked up here.
		initView();
		initData();
	}
	@Override
	protected void onDestroy() {
		if (webLoadTimer != null) {
			webLoadTimer.cancel();
		}
		if (webView != null) {
			// The WebView is removed from its parent before destroy() so the destroyed view is no
			// longer in the hierarchy, and the field is nulled so nothing reuses it.
			ll_contains.removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
	class WebLoadTimer extends CountDownTimer {
		public WebLoadTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
		@Override
		public void onFinish() {
			// Hiding the success panel frees the screen space that the WebView added below takes.
			ll_show_success.setVisibility(View.GONE);
			webView = new WebView(AtyReportOnlineSuccess.this);
			WebSettings webSettings = webView.getSettings();
			//app cache 10M
			webSettings.setAppCacheMaxSize(1024*1024*10);
			//dir:app cache
			webSettings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());
			// Web SQL databases are stored under the app-private "database" directory, next to the
			// "cache" directory used for the app cache.
			webSettings.setDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
			webSettings.setAppCacheEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			//支持表单保存
			webSettings.setSaveFormData(true);
			//不保存密码
			webSettings.setSavePassword(false);
			//支持javascript直接打开新窗口
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			//可用JS
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAllowFileAccess(false);
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			//打开页面时， 自适应屏幕：
			webSettings.setUseWideViewPort(true);
			//缩放操作
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setSupportMultipleWindows(false);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			//提高渲染的优先级
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			// LOAD_NO_CACHE makes page loads go to the network instead of being served from cache.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			// Removing these named JavaScript interfaces keeps page scripts from reaching those
			// bridge objects.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every clicked link is loaded in this same WebView, and returning true stops
					// the system from handing it to another app.
					view.loadUrl(url);
					return true;
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// tv_show_qrcode is visible between onPageStarted and onPageFinished, so it
					// shows only while a page is loading.
					tv_show_qrcode.setVisibility(View.VISIBLE);
					super.onPageStarted(view, url, favicon);
				}
				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					tv_show_qrcode.setVisibility(View.GONE);
					super.onPageFinished(view, url);
				}
			});
			webView.loadUrl(webUrl);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The WebView is added only after loadUrl has been called, and it fills the whole
			// container in both directions.
			ll_contains.addView(webView, params);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// The integer division logs whole seconds left, so 1499 ms logs as 1 and 999 ms logs
			// as 0.
			long timeInterval = millisUntilFinished / 1000;
			LogUtils2.debugTagged(WebLoadTimer.class, "left time : " + timeInterval);
		}
	}
}
