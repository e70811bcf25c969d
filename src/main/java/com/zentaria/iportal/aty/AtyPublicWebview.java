/*
 * Opens a server-chosen web page inside the app for the menu id passed in the starting intent.
 * onCreate binds the views and reads that id, then initData builds a request URL from the device
 * id, the encrypted page id, the device model and the encrypted user token, and runs
 * PublicWebviewLoadTask off the main thread. When the server answers with code "1", its message is
 * the page URL: the WebView is configured, loaded and added to the container. Other codes show a
 * toast or a logout dialog. The title tracks load progress and then switches to a fixed name for
 * three known page ids, while the back button and back key walk the WebView history before closing
 * the screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class AtyPublicWebview extends AtyBase implements View.OnClickListener {
	private Context context;
	private Button btn_back;
	private WebView mWebview;
	private WebSettings mWebsetting;
	private ImageView img_close;
	private FrameLayout fl_contain_webview;
	private TextView title;

	/**
	 * Titles shown once loading reaches 100%, chosen by matching pageId against the id noted
	 * beside each.
	 */
	private static final String TAG1 = "充值"; // pageId = "23"
	private static final String TAG2 = "招贤纳士"; // pageId = "14"
	private static final String TAG3 = "普工推荐"; // pageId = "17"
	/**
	 * Menu id taken from the intent extra ParentMenuId in initView and sent encrypted in the
	 * request URL.
	 */
	private String pageId = "";
	/**
	 * Kept so onDestroy can cancel the request along with its timer and dialog.
	 */
	private PublicWebviewLoadTask loadTask;

	private void initData() {

		// The WebView is created before the request so onKeyDown, onClick and onDestroy have an
		// instance, but it is configured and attached to the layout only once the server returns
		// code 1.
		mWebview = new WebView(context);

		String encodingUrl = null;
		String userToken = app.getUserToken();
		try {

			UrlConstants constants = new UrlConstants();
			// The four values fill the pageUrl placeholders in this order, and each is URL-encoded
			// so characters in the encrypted text survive the query string.
			encodingUrl = String.format(constants.pageUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(pageId)),
					URLEncoder.encode(AesUtils.encrypt(CommonUtils
							.getDeviceModel())),
					URLEncoder.encode(AesUtils.encrypt(userToken)));

			// Without a network the request is skipped and only an error dialog is shown, leaving
			// the container empty.
			if (getNetworkstate()) {
				(loadTask = new PublicWebviewLoadTask()).execute(encodingUrl);
			} else {
				new NetworkErrorDialog(context).show();
			}

		} catch (Exception e) {
			// Encryption or formatting failures are only logged, so no task starts and no message
			// is shown.
			e.printStackTrace();
		}

	}

	private void initView() {
		pageId = this.getIntent().getStringExtra("ParentMenuId");

		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		img_close = (ImageView) findViewById(R.id.img_close);
		fl_contain_webview = (FrameLayout) findViewById(R.id.fl_contain_webview);

		// context must be set here, before initData runs, because initData uses it for the device
		// id, the WebView and the dialogs.
		context = this;

		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);
	}

	private void setTitle(String title) {
		this.title.setText(title);
	}

	@SuppressLint("NewApi")
	private void setWebview() {
		mWebsetting = mWebview.getSettings();

		mWebsetting.setDisplayZoomControls(true);
		mWebsetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebsetting.setJavaScriptEnabled(true);

		// Removes these named objects from the page's JavaScript, since JavaScript is enabled just
		// above.
		mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebview.removeJavascriptInterface("accessibility");
		mWebview.removeJavascriptInterface("accessibilityTraversal");

		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Shows the loading text followed by the percent; for example, progress 45 gives
				// the loading string plus "45%".
				setTitle(context.getResources().getString(R.string.loading1)
						+ newProgress + "%");

				// At 100 the title becomes the page name for ids 23, 14 or 17, and any other id
				// keeps the "100%" loading title.
				if (newProgress == 100) {
					if (pageId.equals("23")) {
						setTitle(TAG1);
					} else if (pageId.equals("14")) {
						setTitle(TAG2);
					} else if (pageId.equals("17")) {
						setTitle(TAG3);
					}
				}
			}
		});

		mWebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				AppLog.infoWithTag("onloading resource", view.getProgress()
						+ "");
				super.onLoadResource(view, url);
			}

			public void onPageFinished(WebView view, String url) {
				AppLog.infoWithTag("loaded", view.getProgress() + "");

				// The close icon appears only when the WebView has history to go back through,
				// giving a one-tap way out.
				if (mWebview.canGoBack()) {
					img_close.setVisibility(View.VISIBLE);
				} else {
					img_close.setVisibility(View.GONE);
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				AppLog.infoWithTag("webview start", "start");

				super.onPageStarted(view, url, favicon);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http and https links stay in this WebView by returning false.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				}

				// Otherwise allow the OS to handle it
				try {
					// Other schemes go to whatever app handles them. If none does, the exception
					// is swallowed, and returning true still keeps the WebView from loading the
					// link.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {

				}

				return true;
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back steps through web history first and closes the screen only when there is none.
			if (mWebview.canGoBack()) {
				mWebview.goBack();
			} else {
				onBackPressed();
				app.unregisterActivity(this);
				finish();
			}

			break;
		case R.id.img_close:
			// Closes the screen at once, whatever the web history.
			app.unregisterActivity(this);
			finish();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_invite);
		app = App.getInstance();
		app.registerActivity(this);

		// initView must run first because it sets context and pageId, which initData reads.
		initView();
		initData();

	}

	@Override
	protected void onDestroy() {
		// Stops the request, its timeout and its dialog so none of them touch this activity after
		// it is gone.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask.timeoutTimer.cancel();
			loadTask.progressDialog.dismiss();
		}
		super.onDestroy();
		// The WebView is stopped and destroyed even if it was never attached to the layout.
		if (mWebview != null) {
			mWebview.stopLoading();
			mWebview.removeAllViews();
			mWebview.destroy();
		}

	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed, and only when the WebView has history; every other key
		// goes to the default handling.
		if (mWebview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			mWebview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean parseScheme(String url) {
		// True when the fixed host prefix appears anywhere in url, not only at its start.
		if (url.contains("https://mapi.alipay.com"))
			return true;
		return false;
	}

	protected class PublicWebviewLoadTask extends
			AsyncTask<String, Integer, CommonResult> {
		/**
		 * Both are created in onPreExecute and then used by onPostExecute, the timer and
		 * onDestroy.
		 */
		TimeoutTimer timeoutTimer;
		ProgressDialog progressDialog;

		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			// The parser receives the full encoded URL, so fetching and parsing both happen here
			// off the main thread.
			CommonResult commonResult = parser.parsePageUrl(params[0]);
			return commonResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// A reply cancels the timeout and removes the dialog before the result is handled.
			timeoutTimer.cancel();
			progressDialog.dismiss();

			if (result != null) {
				String isOk = result.getIsOk();

				if (!TextUtils.isEmpty(isOk)) {
					// Code 1 means msg carries the page URL to open.
					if (TextUtils.equals(isOk, "1")) {
						String url = result.getMsg();

						setWebview();

						mWebview.loadUrl(url);
						fl_contain_webview.addView(mWebview);

					} else if (TextUtils.equals(isOk, "0")) {

						// Code 0 means msg is a message for the user.
						ToastUtils2.showTextToast(context, result.getMsg(), 1);
					} else if (TextUtils.equals(isOk, "5")) {

						// Code 5 shows msg in a logout dialog. Confirming finishes every
						// registered activity, and cancelling only closes the dialog. Any other
						// non-empty code does nothing.
						LogoutDialog logoutDialog = new LogoutDialog(context,
								result.getMsg());

						logoutDialog
								.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

									@Override
									public void onConfirm() {
										app.finishAllActivities();
									}

									@Override
									public void onCancel() {
									}
								});
						logoutDialog.show();
					}
				}

			} else {
				// A null result is reported as a network problem.
				ToastUtils2.showShortTextToast(getApplicationContext(),
						getResources()
								.getString(R.string.network_connection_abnormal));
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在获取...");
			progressDialog.show();

			// 10000 * 60 ms is 600000 ms, a ten-minute limit; the one-second ticks are ignored.
			timeoutTimer = new TimeoutTimer(10000 * 60, 1000);
			timeoutTimer.start();
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// On timeout the task is cancelled without interrupting its thread, so
				// onPostExecute is skipped when it ends and the dialog is closed here instead.
				PublicWebviewLoadTask.this.cancel(false);
				progressDialog.dismiss();
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}

		}

	}
}
