/*
 * Shows one card's detail page in a WebView. onCreate reads the "CARDID" extra, configures the
 * WebView, then initData sends the card action request with action "0" through CardDetailTask.
 * When the reply's isOk is "1" its message is loaded as the page URL; "5" shows a LogoutDialog and
 * other codes or a null reply toast. CardDetailTimer cancels the task after 10 minutes.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyAreaLifeWalkCardInfoForDetail extends AtyBase implements View.OnClickListener{

	private TextView title;
	private Button btn_back;
	private WebView webview_card_info;
	private WebSettings setting;
	
	//Card_ID
	private String cardId = "";
	
	private void initData() {

		// Fills cardActionUrl with the URL-encoded device id, the card id, action "0", and the uid
		// and user token each passed through CommonUtils.encodeText and URL-encoded. The list
		// screen fills the same URL using AesUtils.encrypt instead.
		String url = String.format(new UrlConstants().cardActionUrl,
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
				cardId,
				"0",
				URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(this))),
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())));
		
		if(getNetworkstate()){
			new CardDetailTask().execute(url);
		}else{
			new NetworkErrorDialog(this).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_walk_card_info_for_detail);
		app.registerActivity(this);
		
		cardId = this.getIntent().getStringExtra("CARDID");
		
		// initView must run first so the WebView exists when CardDetailTask loads the returned
		// URL.
		initView();
		initData();
	}

	@SuppressLint("NewApi")
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		webview_card_info = (WebView) findViewById(R.id.webview_card_info);
		title.setText(mContext.getResources().getString(R.string.ride_information));
		btn_back.setOnClickListener(this);
		
		// enable javascript
		webview_card_info.setWebViewClient(new WebViewClient());
		// Keeps the settings object in a field because seting() applies the remaining options
		// through it.
		setting = webview_card_info.getSettings();
		webview_card_info.setWebChromeClient(new ProgressChromeClient());
		setting.setJavaScriptEnabled(true);
		seting();
		
		// Removes any JavaScript interfaces registered under these names, so page script enabled
		// above cannot reach objects by them.
		webview_card_info.removeJavascriptInterface("searchBoxJavaBridge_");
		webview_card_info.removeJavascriptInterface("accessibility");
		webview_card_info.removeJavascriptInterface("accessibilityTraversal");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch(id){
		case R.id.btn_back:
			this.onBackPressed();
			break;
		}
	}
	
	/**
	 * Runs the card action request without a progress dialog; CardDetailTimer cancels it after
	 * 600000 ms, after which the result goes to onCancelled instead of onPostExecute.
	 */
	class CardDetailTask extends AsyncTask<String, Void, CommonResult> {
		CardDetailTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			// A null result, including one from an empty URL, is reported as a network error
			// toast.
			return new ResponseParser().parseUpdateCartInfoCount(url);
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					// On success the reply's message field holds the detail page URL.
					webview_card_info.loadUrl(result.getMsg());
				} else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog dialog = new LogoutDialog(AtyAreaLifeWalkCardInfoForDetail.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				}else {
					ToastUtils2.showTextToast(AtyAreaLifeWalkCardInfoForDetail.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeWalkCardInfoForDetail.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new CardDetailTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class CardDetailTimer extends CountDownTimer{

			public CardDetailTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) lets the request finish but sends its result to onCancelled, which
				// only stops the timer.
				CardDetailTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				LogUtils2.debugTagged(CardDetailTimer.class, "left time : " + second);
			}
			
		}
	}

	/**
	 * Only forwards progress to the superclass; no progress is shown.
	 */
	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * Allows pinch zoom without on-screen zoom buttons, lays the page out on a wide viewport
	 * zoomed out to the screen width, and disables caching so each opening fetches the page again.
	 */
	private void seting() {
		setting.setBuiltInZoomControls(true);
		//hide webview zoom
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true); // 支持缩放
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}
}
