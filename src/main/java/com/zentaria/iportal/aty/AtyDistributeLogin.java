/*
 * Lets a user enter an identifier, runs two chained lookups on it, and opens the distribution
 * screen with both results. A tap on the login button with non-empty text runs initDataBox, which
 * AES-encrypts and URL-encodes the text into the shoe-query URL and starts ShoeQueryTask. That
 * task's onPostExecute calls initData, which builds the distribution URL from the same text and
 * starts DistributeTask, and then keeps the first shoe entry in shoebean. On an isOk of "1",
 * DistributeTask hands its result and shoebean to AtyDistribute in a Bundle. Each of these two
 * tasks starts a ten-minute CountDownTimer that cancels the task if it fires first, and the guide
 * link fetches a page URL to open in AtyWebView.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.DistributeBean;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ShoeQueryResult;
import com.zentaria.iportal.bean.ShoeQueryResultDetail;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyDistributeLogin extends AtyBase implements View.OnClickListener {

	private App app;
	private Button btn_back;
	private Button distribute_login_bt;
	private EditText distribute_login_et;
	private TextView title;
	private TextView tv_guide;
	/**
	 * Holds the shoe entry sent to AtyDistribute. It is reset to null before each shoe-query
	 * result is read and again after it is sent, so an entry from an earlier lookup is never
	 * reused.
	 */
	private ShoeQueryResultDetail shoebean = null;

	/**
	 * Reads the text box again instead of taking a parameter, so it depends on the box still
	 * holding the text used for the shoe query.
	 */
	private void initData() {
		String distribute_login_str = distribute_login_et.getText().toString()
				.trim();
		String jobURL;
		try {
			// If encryption or encoding throws, the catch only prints the trace, so no task starts
			// and the user gets no message.
			String encode = AesUtils.encrypt(distribute_login_str);
			jobURL = String.format(new UrlConstants().distributeUrl,
					URLEncoder.encode(encode), "1",
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
			// With no connection an error dialog is shown and no request is made.
			if (getNetworkstate()) {
				new DistributeTask().execute(jobURL);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 先查询鞋柜信息，查询结束后再查询派发信息
	 */
	private void initDataBox() {
		// Builds the same kind of URL as initData but from shoeQueryUrl, with the same fixed "1"
		// and encoded device id.
		String boxID = distribute_login_et.getText().toString()
				.trim();
		String jobURL;
		try {
			String encode = AesUtils.encrypt(boxID);
			jobURL = String.format(new UrlConstants().shoeQueryUrl,
					URLEncoder.encode(encode), "1",
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
			if (getNetworkstate()) {
				new ShoeQueryTask().execute(jobURL);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		distribute_login_bt = (Button) findViewById(R.id.distribute_login_bt);
		distribute_login_et = (EditText) findViewById(R.id.distribute_login_et);
		// Prefills the box with the stored user token when there is one; onRestart clears the box
		// again.
		if (!TextUtils.isEmpty(app.getUserToken())) {
			distribute_login_et.setText(app.getUserToken());
		}
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_guide = (TextView) findViewById(R.id.tv_guide);
		title.setText(getResources().getString(R.string.new_employee_distribution));
		tv_guide.setText(getResources().getString(R.string.guide_pic));
		btn_back.setOnClickListener(this);
		tv_guide.setOnClickListener(this);
		distribute_login_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		case R.id.distribute_login_bt:
			// Empty or whitespace-only input shows a toast instead of starting a lookup.
			if (!distribute_login_et.getText().toString().trim().equals("")) {
				initDataBox();
			} else {
				ToastUtils2.showTextToast(
						this,
						mContext.getResources().getString(
								R.string.please_enter_the_job1), 0);
			}
			break;
		case R.id.tv_guide:
			// The guide link stays disabled until GuidePicTask's onPostExecute turns it back on,
			// on success or failure, so repeated taps don't start parallel requests.
			tv_guide.setClickable(false);
			String guideURL = String.format(new UrlConstants().guidePicUrl, "1");
			new GuidePicTask().execute(guideURL);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_distribute_login);
		app = App.getInstance();
		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		distribute_login_et.setText("");
	}

	class GuidePicTask extends AsyncTask<String, Void, GetGuidePicResult> {

		@Override
		protected GetGuidePicResult doInBackground(String... params) {
			// An empty URL gives null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(params[0]))
				return null;
			return new ResponseParser().parseGuidePic(params[0]);
		}

		@Override
		protected void onPostExecute(GetGuidePicResult result) {
			super.onPostExecute(result);
			tv_guide.setClickable(true);
			if (result != null) {
				// isOk "1" opens the returned URL in AtyWebView, "5" shows a logout dialog whose
				// confirm finishes every activity through App, and any other value toasts the
				// server message.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					Intent intent = new Intent(AtyDistributeLogin.this,
							AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setMenuName(getResources().getString(
							R.string.guide_pic));
					itemInfo.setWebURL(result.getUrl());
					itemInfo.setFlag(1);
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyDistributeLogin.this, result.getMsg());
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
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyDistributeLogin.this,
							result.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyDistributeLogin.this,
							result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyDistributeLogin.this,
						getString(R.string.network_connection_abnormal), 0);
			}
		}
	}

	class ShoeQueryTask extends AsyncTask<String, Void, ShoeQueryResult> {

		ShoeQueryTimer timer;

		@Override
		protected ShoeQueryResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url))
				return null;
			return new ResponseParser().parseShoeBoxInfo(url);
		}

		@Override
		protected void onPostExecute(ShoeQueryResult result) {
			super.onPostExecute(result);
			// initData runs whatever the result, so the distribution lookup starts even after a
			// failed shoe query. DistributeTask's onPostExecute can only run later on this same UI
			// thread, so shoebean is set below before it is read.
			initData();
			// Stops the countdown so it no longer logs or fires for a task that has already
			// finished.
			timer.cancel();
			shoebean = null;
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// Only the first entry of the list is kept; an empty list leaves shoebean
					// null.
					if (result.getShoeQueryResultList() != null && result.getShoeQueryResultList().size() > 0){
						shoebean = result.getShoeQueryResultList().get(0);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, a ten-minute limit, ticking once a second.
			timer = new ShoeQueryTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		/**
		 * Left empty. When the timer cancels the task, AsyncTask calls this instead of
		 * onPostExecute, so initData never runs and no distribution lookup starts.
		 */
		@Override
		protected void onCancelled(ShoeQueryResult result) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class ShoeQueryTimer extends CountDownTimer {

			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and
			 *            {@link #onFinish()} is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public ShoeQueryTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground. It only marks the task so that
				// onCancelled replaces onPostExecute when the work ends.
				ShoeQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left: for example, 599000 ms logs 599.
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(ShoeQueryTimer.class, "left time : "
						+ second);
			}

		}
	}

	class DistributeTask extends AsyncTask<String, Void, DistributeBean> {

		DistributeTimer timer;

		@Override
		protected DistributeBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url))
				return null;
			return new ResponseParser().parseDistributeInfo(url);
		}

		@Override
		protected void onPostExecute(DistributeBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					DistributeBean distributeBean = new DistributeBean();
					// The new instance is replaced at once, so the Bundle carries the parsed
					// result itself.
					distributeBean = result;
					Intent intent = new Intent(AtyDistributeLogin.this,
							AtyDistribute.class);
					Bundle bundle = new Bundle(); 
					bundle.putSerializable("distribute", distributeBean);
					// This can be null when the shoe query failed, returned an empty list, or gave
					// an isOk other than "1".
					bundle.putSerializable("shoe", shoebean);
					intent.putExtras(bundle);
					startActivity(intent);
					// Cleared after sending so the next lookup starts without it.
					shoebean = null;
				} else {
					ToastUtils2.showTextToast(AtyDistributeLogin.this,
							result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyDistributeLogin.this,
						getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new DistributeTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		/**
		 * Left empty, so a timed-out distribution lookup shows no message.
		 */
		@Override
		protected void onCancelled(DistributeBean result) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class DistributeTimer extends CountDownTimer {

			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and
			 *            {@link #onFinish()} is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public DistributeTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				DistributeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(DistributeTimer.class, "left time : "
						+ second);
			}

		}
	}
}
