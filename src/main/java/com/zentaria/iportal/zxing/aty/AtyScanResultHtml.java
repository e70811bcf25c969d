/*
 * Opens the URL carried in the SCAN_RESULT extra in a WebView. The screen switches between a
 * loading panel, an error panel and the page itself. PageWebViewClient and ProgressChromeClient
 * post state codes to handler, which sets visibility and shows the load percentage in the title.
 * canshow is cleared on a load error and set again on each page start, so a finished load never
 * reveals a failed page. Downloads are passed to another app through ACTION_VIEW, and the back key
 * steps through web history before leaving.
 */
package com.zentaria.iportal.zxing.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.view.NetworkErrorDialog;

public class AtyScanResultHtml extends AtyBase implements
		OnClickListener {
	private WebView wv_working_hours;
	private Button btn_back;
	private WebSettings setting;
	private TextView title;
	private RelativeLayout loadingrl;
	private View aty_loading_error;
	/**
	 * False after onReceivedError until the next onPageStarted; it gates both the finish message
	 * and the handler's reveal of the WebView.
	 */
	private boolean canshow = true;
	/**
	 * Message codes shared by the WebView callbacks and handler.
	 */
	private final static int ONLOADINGSTART = 0;
	private final static int ONLOADING = 1;
	private final static int ONLOADINGFINISH = 2;
	private final static int ONRECEIVEDERROR = -1;
	/**
	 * Runs on the main thread, so the callbacks post their state here instead of touching views
	 * themselves.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ONRECEIVEDERROR:
				if (loadingrl != null) {
					loadingrl.setVisibility(View.GONE);
				}
				if (wv_working_hours != null) {
					wv_working_hours.setVisibility(View.GONE);
				}
				if (aty_loading_error != null) {
					aty_loading_error.setVisibility(View.VISIBLE);
				}
				break;
			case ONLOADINGSTART:
				if (loadingrl != null) {
					loadingrl.setVisibility(View.VISIBLE);
				}
				if (aty_loading_error != null) {
					aty_loading_error.setVisibility(View.GONE);
				}
				if (wv_working_hours != null) {
					wv_working_hours.setVisibility(View.GONE);
				}
				break;
			case ONLOADING:
				Integer newProgress = (Integer) msg.obj;
				// Example: at 45 the title becomes the loading string followed by "45%". At 100
				// the fixed title from initView is restored.
				if (newProgress < 100) {
					String progress10 = newProgress + "%";
					title.setText(mContext.getResources().getString(R.string.loading)+ progress10);
				} else{
					try {
						if (title != null)
							title.setText("扫码结果");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case ONLOADINGFINISH:
				if (loadingrl != null) {
					loadingrl.setVisibility(View.GONE);
				}
				if (aty_loading_error != null) {
					aty_loading_error.setVisibility(View.GONE);
				}
				if (wv_working_hours != null) {
					// canshow can turn false between posting and handling, so the reveal is
					// checked again here. In that case the page stays hidden and the loading panel
					// is shown.
					if (canshow) {
						wv_working_hours.setVisibility(View.VISIBLE);
					} else {
						wv_working_hours.setVisibility(View.GONE);
						if (loadingrl != null) {
							loadingrl.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			}
		}

	};

	/**
	 * Offline, nothing is loaded and only the dialog shows. The retry view calls reload to try
	 * again.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		String resultUrl = (String) bundle.get("SCAN_RESULT");
		if (getNetworkstate()) {
			wv_working_hours.loadUrl(resultUrl);
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * Enables JavaScript and DOM storage but disables file access, file-URL access and universal
	 * access from file URLs. It also removes the three interface names that older Android WebViews
	 * register by default.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("扫码结果");
		loadingrl = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.aty_loading);
		aty_loading_error = findViewById(com.zentaria.iportalandroid.R.id.aty_loading_error);
		aty_loading_error.findViewById(com.zentaria.iportalandroid.R.id.not_network_retry_tv)
				.setOnClickListener(this);
		wv_working_hours = (WebView) findViewById(com.zentaria.iportalandroid.R.id.wv_working_hours);

		wv_working_hours.setWebViewClient(new PageWebViewClient());
		wv_working_hours.setWebChromeClient(new ProgressChromeClient());
		wv_working_hours.setDownloadListener(new ExternalDownloadListener());
		setting = wv_working_hours.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(false);
		setting.setAllowFileAccessFromFileURLs(false);
		setting.setAllowUniversalAccessFromFileURLs(false);
		setting.setRenderPriority(RenderPriority.HIGH);
		setting.setDomStorageEnabled(true);

		wv_working_hours.removeJavascriptInterface("searchBoxJavaBridge_");
		wv_working_hours.removeJavascriptInterface("accessibility");
		wv_working_hours.removeJavascriptInterface("accessibilityTraversal");
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.not_network_retry_tv:
			// reload fires onPageStarted again, which resets canshow and brings the loading panel
			// back.
			wv_working_hours.reload();
			break;
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_today_working_hours);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	/**
	 * Stops loading, detaches child views and destroys the WebView so its resources are released
	 * with the activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (wv_working_hours != null) {
			wv_working_hours.stopLoading();
			wv_working_hours.removeAllViews();
			wv_working_hours.destroy();
		}
	}

	/**
	 * Back goes to the previous page while the WebView has history; otherwise the normal back
	 * handling runs.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if ((this.wv_working_hours.canGoBack())
				&& (paramInt == KeyEvent.KEYCODE_BACK)) {
			this.wv_working_hours.goBack();
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	public class JsToastBridge {
		Context context;

		JsToastBridge(Context c) {
			context = c;
		}

		@JavascriptInterface
		public void showToast(String stringExtra) {
			Toast.makeText(context, stringExtra, Toast.LENGTH_SHORT).show();
		}
	}

	public class PageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link, including other schemes, is loaded in this same WebView; returning true
			// tells the WebView the app has handled it.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Only sends the finish message when no error arrived since the page started.
			if (canshow) {
				handler.sendEmptyMessage(ONLOADINGFINISH);
			}
		}

		/**
		 * 打开页面开始的调用
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			canshow = true;
			handler.sendEmptyMessage(ONLOADINGSTART);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Clears canshow first so a later onPageFinished cannot reveal the failed page.
			canshow = false;
			handler.sendEmptyMessage(ONRECEIVEDERROR);
		}

		/**
		 * js alert 方法拦截
		 */
		public boolean confirmJsDialog(WebView view, String url,
				String message, JsResult result) {
			result.confirm();
			return true;
		}

	}

	public class ProgressChromeClient extends WebChromeClient {

		/**
		 * 加载的进度, 并显示
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The progress is boxed into msg.obj and read back as an Integer in the ONLOADING
			// case.
			handler.sendMessage(handler.obtainMessage(ONLOADING, newProgress));
		}

	}

	/***
	 * 下载请求交由外部应用打开
	 */
	private class ExternalDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The download URL is sent as an ACTION_VIEW intent, and the system picks the app that
			// opens it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}
}
