/*
 * Shows a web page in a WebView after fetching, on a background thread, the item that says which
 * page to open. onCreate sets up the views and WebView settings. If the network is available, it
 * runs ItemInfoLoadTask, which builds a request URL from the encrypted user id and encoded device
 * id and parses the reply. onPostExecute acts on the reply's extra name: "0" shows a toast, "1"
 * stores the item and loads its URL, and "5" shows a logout dialog. WebView events become messages
 * to handler, which switches the loading view, error view and WebView and shows progress in the
 * title. The canshow flag, shared by YfsWebViewClient and handler, keeps a failed page hidden.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.net.URLEncoder;

@SuppressLint("HandlerLeak")
public class AtyYfs extends AtyBase implements View.OnClickListener {
	Button btn_back;
	TextView title_tv;
	/** 声明WebView */
	WebView webView1;
	/** 声明WebSettings子类 */
	private WebSettings setting;

	GridViewItemInfo itemInfo;

	RelativeLayout loadingrl;
	View aty_loading_error;

	/**
	 * These are the handler's message codes. ONLOADING carries the progress as an Integer in obj;
	 * the others carry no data.
	 */
	private static final int ONLOADING = 1;// 加载提示
	private static final int ONLOADINGSTART = 0;// 开始加载
	private static final int ONLOADINGFINISH = 2;// 加载完成
	private static final int ONRECEIVEDERROR = -1;// 加载错误

	/**
	 * onReceivedError sets this to false, and each onPageStarted sets it back to true.
	 * onPageFinished and the finish case of handler read it.
	 */
	private boolean canshow = true;

	/**
	 * Created while the activity is constructed on the main thread, so messages are handled there.
	 * WebView callbacks post here instead of changing views directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ONRECEIVEDERROR:// 加载错误
					// Views are null-checked because onmygc nulls webView1, and messages can still
					// arrive after that.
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
				case ONLOADINGSTART:// 开始加载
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
				case ONLOADINGFINISH:// 加载完成
					if (loadingrl != null) {
						loadingrl.setVisibility(View.GONE);
					}
					if (aty_loading_error != null) {
						aty_loading_error.setVisibility(View.GONE);
					}

					if (webView1 != null) {
						// canshow is read again because an error can arrive between sending and
						// handling this message. In that case the WebView stays hidden and the
						// loading view shows.
						if (canshow) {
							webView1.setVisibility(View.VISIBLE);
						} else {
							webView1.setVisibility(View.GONE);
							if (loadingrl != null) {
								loadingrl.setVisibility(View.VISIBLE);
							}
						}
					}

					break;
				case ONLOADING:// 加载提示
					// Progress runs from 0 to 100. For example, 42 shows the loading string
					// followed by "42%".
					int currentProgress = (Integer) msg.obj;
					if (currentProgress < 100) {
						title_tv.setText(mContext.getResources().getString(R.string.loading) + currentProgress + "%");
					} else {
						// At 100 the title returns to the item's menu name. itemInfo is null until
						// a "1" reply is stored and after onmygc, and the catch absorbs the call
						// on null.
						try {
							if (title_tv != null) {
								title_tv.setText(itemInfo.getMenuName());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters from the app after the default back handling, which finishes the activity.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.zentaria.iportalandroid.R.id.btn_back:
				onBackPressed();
				break;
			// Retry drops the WebView history and reloads the stored item's URL.
			case com.zentaria.iportalandroid.R.id.not_network_retry_tv:
				/**
				 * 如果加载错误处理
				 */
				webView1.clearHistory();
				loadData();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.zentaria.iportalandroid.R.layout.aty_yfs);

		// Registration lets finishAllActivities, called from the logout dialog, close this screen
		// too.
		app = App.getInstance();
		app.registerActivity(this);

		initView();

		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key first steps back through the WebView history. It leaves the activity only
		// when there is no page to return to.
		if (webView1.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView1.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 *初始化数据
	 */
	private void initData() {

		// Without network no task runs: only the dialog appears, and the loading view stays
		// visible.
		if (getNetworkstate()) {
			new ItemInfoLoadTask().execute();
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * 初始化View
	 */
	@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
	private void initView() {
		/* 初始化View */
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		// The title id is taken from the ButterKnife library's R class.
		title_tv = (TextView) findViewById(butterknife.R.id.title);
		webView1 = (WebView) findViewById(com.zentaria.iportalandroid.R.id.webView1);
		/* 设置监听 */
		btn_back.setOnClickListener(this);
		/* 设置WebViewClient */
		webView1.setWebViewClient(new YfsWebViewClient());
		/* 设置WebChromeClient */
		webView1.setWebChromeClient(new ProgressWebChromeClient());
		/* 得到WebSettiing对象 */
		setting = webView1.getSettings();
		/* 调用setJavaScriptEnabled(true)让WebView支持JavaScript */
		setting.setJavaScriptEnabled(true);
		/* NARROW_COLUMNS 窄列布局 */
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		/* 支持viewport meta标签 */
		setting.setUseWideViewPort(true);
		/* 提高渲染优先级 */
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		/* 缩放至屏幕大小 */
		setting.setLoadWithOverviewMode(true);
		// Removes these named JavaScript interfaces from the WebView, so page scripts cannot reach
		// them.
		webView1.removeJavascriptInterface("searchBoxJavaBridge_");   // 移除js
		webView1.removeJavascriptInterface("accessibility");
		webView1.removeJavascriptInterface("accessibilityTraversal");

		loadingrl = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.aty_loading);
		aty_loading_error = findViewById(com.zentaria.iportalandroid.R.id.aty_loading_error);
		View not_network_retry_tv = aty_loading_error.findViewById(com.zentaria.iportalandroid.R.id.not_network_retry_tv);
		not_network_retry_tv.setOnClickListener(this);
		// The loading view shows until the first page event posts a message.
		loadingrl.setVisibility(View.VISIBLE);

		// Initial title, which progress text and then the menu name replace.
		title_tv.setText("易丰收");
	}

	private void loadData() {
		AppLog.debug("======  url  ===  " + itemInfo.getWebURL());
		// A nonzero flag loads the item's URL unchanged. Flag 0 appends the user id directly to
		// the end of the URL string.
		if (itemInfo.getFlag() != 0) {
			AppLog.debugWithTag("itemInfo02", itemInfo.toString());
			if (webView1 != null) {
				webView1.loadUrl(itemInfo.getWebURL());
			}
		} else {
			webView1.loadUrl(itemInfo.getWebURL() + getSysUserID());// 在地址后拼接用户ID
		}
	}

	@Override
	public void onmygc() {
		if (webView1 != null) {
			webView1 = null;
		}
		if (itemInfo != null) {
			itemInfo = null;
		}
	}

	class ItemInfoLoadTask extends AsyncTask<String, Integer, GridViewItemInfo> {
		/**
		 * Counts down for the given time and cancels the enclosing task when it finishes.
		 */
		class TimeoutCountdown extends CountDownTimer {
			public TimeoutCountdown(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground. Its result then goes to
				// onCancelled instead of onPostExecute, so no page is loaded.
				ItemInfoLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division floors, so 4500 ms left logs 4.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutCountdown.class, "left time : " + left);
			}
		}

		@Override
		protected GridViewItemInfo doInBackground(String... params) {
			final UrlConstants urlConstants = new UrlConstants();

			String usrID = getSysUserID();
			GridViewItemInfo info = null;
			// With no user id, or if building or parsing throws, info stays null and onPostExecute
			// shows the network-error toast.
			if (usrID != null) {
				String uri;
				try {
					// Fills the format's two placeholders with the encrypted user id and the
					// encoded device id. Each is URL-encoded so characters such as '+', '/' and
					// '=' survive in the query.
					uri = String
							.format(urlConstants.yfsItemInfoUrl, URLEncoder.encode(AesUtils.encrypt(usrID)), URLEncoder.encode(CommonUtils
									.getEncodedDeviceId(AtyYfs.this)));
					ResponseParser parser = new ResponseParser();
					info = parser.parseYfsGridItem(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return info;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(GridViewItemInfo result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(GridViewItemInfo result) {
			super.onPostExecute(result);

			// Each extra name is checked separately. Any value other than "0", "1" or "5" leaves
			// the screen as it is.
			if (result != null) {
				if (result.getExtraName().equals("0")) {
					ToastUtils2.showShortTextToast(AtyYfs.this, result.getExtraValue());
				}
				if (result.getExtraName().equals("1")) {
					itemInfo = result;
					loadData();
				}
				if (result.getExtraName().equals("5")) {

					final LogoutDialog logoutDialog = new LogoutDialog(AtyYfs.this, result.getExtraValue());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							// Confirming closes every registered activity, while cancelling only
							// closes the dialog.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					logoutDialog.show();

				}
			} else {
				ToastUtils2.showShortTextToast(AtyYfs.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}
	}

	public class JsInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		JsInterface(Context context) {
			mContext = context;
		}

		/** Show a toast from the web page */
		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}
	}

	public class ProgressWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Each progress change becomes an ONLOADING message with the value boxed as obj.
			handler.sendMessage(handler.obtainMessage(ONLOADING, newProgress));
		}
	}

	public class YfsWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every navigation in this same WebView. Returning true tells the WebView the
			// request has been handled here.
			view.loadUrl(url);
			return true;
		}

		public boolean confirmJsDialog(WebView view, String url, String message, JsResult result) {
			result.confirm(); //  这里就是拦截点了
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Reset on each start so that a new load after an error can be shown again.
			canshow = true;
			handler.sendEmptyMessage(ONLOADINGSTART);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// After an error the finish message is skipped, so the error view set by
			// ONRECEIVEDERROR stays on screen.
			if (canshow) {
				handler.sendEmptyMessage(ONLOADINGFINISH);
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The flag is cleared before posting, so the handler and onPageFinished both see the
			// failure.
			canshow = false;
			handler.sendEmptyMessage(ONRECEIVEDERROR);
		}
	}
}
