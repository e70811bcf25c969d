/*
 * Shows a park shuttle bus detail as a web page, identified by the STRCARID intent extra. onCreate
 * sets the layout, binds the views and configures the WebView. It then posts a request whose JSON
 * body carries the app id, user token, encoded device id and car id. On isOK "1" the reply's car
 * picture field is loaded as a URL into the WebView; "5" offers a logout dialog, anything else
 * toasts the server message, and an unparseable reply shows the network-error toast. The nested
 * BusDetailLoadTask does the same branching on a LifeWalkDetailBean parsed off the main thread,
 * and a ten-minute countdown cancels it.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeWalkBean1;
import com.zentaria.iportal.life.bean.LifeWalkDetailBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

public class AtyAreaLifeWalkDetailForBus extends AtyBase implements
		View.OnClickListener {

	private WebView webview_bus;
	private Button btn_back;
	private TextView title;
	private String strCarId="";
	/**
	 * Held from initView so all WebView settings are configured through one reference.
	 */
	private WebSettings setting;

	@Override
    public void onBackPressed() {
        // Default back handling runs first, then the page is unregistered from App.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        	case R.id.btn_back:
        		onBackPressed();
        	break;
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_area_life_walk_detail_for_bus);
		strCarId = getIntent().getStringExtra("STRCARID");

		// initView must come first, because it binds webview_bus, which the success handler loads
		// into.
		initView();
		initData();
	}

	/**
	 * The error and failure callbacks only log, so on those paths the WebView stays empty.
	 */
	private void initData() {
		ArrayMap<String, String> map = new ArrayMap<String, String> ();
		map.put("appId", "1");
		map.put("userNo", App.getInstance().getUserToken());
		map.put("deviceNo", CommonUtils.getEncodedDeviceId(mContext));
		map.put("carId", strCarId);

		RestCall.builder()
				.url("https://gateway.example/api/gateway/v2/request")
				.authorization(
						"YOUR_API_KEY")
				.body(GsonUtils.toJson(map))
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						CommonUtils.parseResultText(response);
						Log.e("爱口袋班车详情页面-查询==", response);

						// TextUtils.equals is null-safe, so a reply without isOK ends in the
						// message toast.
						LifeWalkBean1 myInfo = JSON.parseObject(response, LifeWalkBean1.class);
						if (null != myInfo) {
							// success
							if (TextUtils.equals(myInfo.getIsOK(), "1")) {
								// The car picture field is used here as the page URL to show.
								webview_bus.loadUrl(myInfo.getCarPic());
							} else if (TextUtils.equals(myInfo.getIsOK(), "5")) {
								LogoutDialog dialog = new LogoutDialog(
										mContext, myInfo.getMsg());
								dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
									@Override
									public void onConfirm() {
										App.getInstance()
												.finishAllActivities();
									}

									@Override
									public void onCancel() {

									}
								});
								dialog.show();
							} else {
								ToastUtils2.showTextToast(mContext,
										myInfo.getMsg(),
										Toast.LENGTH_SHORT);
							}
						} else {
							ToastUtils2.showTextToast(mContext,
									getString(R.string.network_connection_abnormal),
									Toast.LENGTH_SHORT);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						AppLog.debugWithTag("onError", code + msg);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						AppLog.debugWithTag("onFailure", "onFailure");
					}
				})
				.createBytesCallback()
				.post();
	}

	/**
	 * NewApi is suppressed for the WebSettings and WebView calls in this method that lint ties to
	 * newer API levels.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		webview_bus = (WebView) findViewById(R.id.webview_bus);
		btn_back = (Button) findViewById(R.id.btn_back);

		title.setText(mContext.getResources().getString(R.string.park_shuttle_bus));
		btn_back.setOnClickListener(this);

		// With a plain WebViewClient set, navigations stay inside this WebView instead of being
		// handed to a browser.
		webview_bus.setWebViewClient(new WebViewClient());
		setting = webview_bus.getSettings();
		webview_bus.setWebChromeClient(new ProgressChromeClient());
				// 设置setSupportZoom 是按比例放大缩小webview的
		setting.setJavaScriptEnabled(true); // 设置支持javascript脚本

		// Together with the next setting, this enables pinch zoom without showing the on-screen
		// zoom buttons.
		setting.setBuiltInZoomControls(true);

		setting.setDisplayZoomControls(false);

		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		// 支持内容重新布局

		setting.setSupportZoom(true); // 支持缩放

		// Wide viewport plus overview mode lays the page out at its own viewport width, then zooms
		// it out to fit the screen.
		setting.setUseWideViewPort(true);

		// 缩放至屏幕的大小

		setting.setLoadWithOverviewMode(true);

		setting.setSupportMultipleWindows(false);

		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// LOAD_NO_CACHE fetches every load from the network, so an updated bus page is not served
		// from cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 移除通过addJavascriptInterface暴露出来的接口

		webview_bus.removeJavascriptInterface("searchBoxJavaBridge_");

		webview_bus.removeJavascriptInterface("accessibility");

		webview_bus.removeJavascriptInterface("accessibilityTraversal");
	}

	/**
	 * Only forwards progress updates to the default implementation.
	 */
	public class ProgressChromeClient extends WebChromeClient {
		public ProgressChromeClient() {
			super();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

		}

	}

	/**
	 * Parses the bus detail off the main thread through ResponseParser. The car id must be the
	 * first execute argument, and an empty one yields null and the network-error toast.
	 */
	class BusDetailLoadTask extends AsyncTask<String, Void, LifeWalkDetailBean> {
		BusTimeoutTimer timer;

		@Override
		protected LifeWalkDetailBean doInBackground(String... arg0) {
			String carId = arg0[0];
			if (TextUtils.isEmpty(carId)) {
				return null;
			}
			return new ResponseParser().parseCarDetail(carId);
		}

		/**
		 * Called in place of onPostExecute after any cancel, including one from the timer, and
		 * stops the countdown.
		 */
		@Override
		protected void onCancelled(LifeWalkDetailBean result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(LifeWalkDetailBean result) {
			super.onPostExecute(result);
			timer.cancel();

			if (result != null) {
				// success
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// As on the request path, the car picture value is loaded as the page URL.
					webview_bus.loadUrl(result.getCarPic());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyAreaLifeWalkDetailForBus.this,
							result.getMsg());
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
				} else {
					ToastUtils2.showTextToast(
							AtyAreaLifeWalkDetailForBus.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeWalkDetailForBus.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Ten minutes (600000 ms) with one tick per second. The timer is created on the main
			// thread before doInBackground, so onPostExecute and onCancelled find it set.
			timer = new BusTimeoutTimer(600000L,
					1000L);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class BusTimeoutTimer extends CountDownTimer {

			public BusTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * cancel(false) lets a parse that is running finish, but its result then goes to
			 * onCancelled instead of onPostExecute.
			 */
			@Override
			public void onFinish() {
				// time is up: cancel the enclosing task
				BusDetailLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, rounded down: 1500 ms logs 1.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(BusTimeoutTimer.class, "left time : " + left);
			}

		}
	}
}
