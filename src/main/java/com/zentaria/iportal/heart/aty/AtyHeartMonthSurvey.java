/*
 * Loads the monthly survey state for the "ID" extra, shows its tip text, and shows the two answer
 * buttons only when the server's flag is "1". The left button submits "-1" and the right one
 * submits "0". A successful submit shows a toast and closes the screen. LoadSurveyTask and
 * SubmitSurveyTask follow the same pattern: a cancelable progress dialog, a 10-minute countdown
 * that cancels the task, and status handling where "5" offers a logout and other failures toast
 * the server message. onCreate must read the id before initData builds the load URL.
 */
package com.zentaria.iportal.heart.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.heart.bean.HeartMonthSurvey;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/*
 * 月度调查
 */
public class AtyHeartMonthSurvey extends AtyBase implements View.OnClickListener {

	private TextView title;

	private TextView tv_month_tip;

	private Button btn_back;

	private Button btn_left;

	private Button btn_right;

	
	private String monthId = "";
	/**
	 * Taken from the "ID" extra and inserted into both the load and submit URLs. If the extra is
	 * missing, getStringExtra returns null and String.format writes the text "null".
	 */
	private String id = "";

	private void initData() {

		try {

			// Unlike the submit URL, the load URL carries only the id, with no token and no URL
			// encoding.
			String path1 = String.format(new ServerConfig().monthSurveyUrl, id);

			if (getNetworkstate()) {
				new LoadSurveyTask().execute(path1);
			} else {

				new NetworkErrorDialog(this).show();

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void initView() {

		title = (TextView) findViewById(R.id.title);
		tv_month_tip = (TextView) findViewById(R.id.tv_month_tip);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);

		title.setText(getResources().getString(R.string.heart_month_check));

		// Both answer buttons stay hidden until a "1" response with flag "1" arrives, so nothing
		// can be submitted before the survey state is loaded.
		btn_left.setVisibility(View.GONE);
		btn_right.setVisibility(View.GONE);
		
		btn_back.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	class LoadSurveyTask extends AsyncTask<String, Void, HeartMonthSurvey> {

		ProgressDialog progressDialog;
		LoadSurveyTimeoutTimer timeoutTimer;

		/** 超时后取消任务 */
		class LoadSurveyTimeoutTimer extends CountDownTimer {
			public LoadSurveyTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) lets the request finish, and its result then goes to
				// onCancelled(HeartMonthSurvey) rather than onPostExecute.
				LoadSurveyTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long l = millisUntilFinished;
				long secs = l / 1000;
				LogUtils2.debugTagged(LoadSurveyTimeoutTimer.class, "left time : " + secs);
			}
		};

		@Override
		protected HeartMonthSurvey doInBackground(String... path) {

			String pathUrl = path[0];

			// An empty URL returns null, which shows the network-abnormal toast.
			if (TextUtils.isEmpty(pathUrl)) {
				return null;
			}

			return new ResponseParser().parseMonthSurvey(pathUrl);
		}

		@Override
		protected void onCancelled(HeartMonthSurvey result) {
			// After a timeout this only stops the timer and closes the dialog, so buttons and tip
			// stay as they were.
			timeoutTimer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(HeartMonthSurvey result) {

			super.onPostExecute(result);

			timeoutTimer.cancel();

			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}

			if (result != null) {

				if (TextUtils.equals(result.getIsOk(), "1")) {
					// Only flag "1" shows both buttons, and any other value hides them. The tip
					// text is set in either case.
					if(result.getFlag().equals("1")){
						btn_left.setVisibility(View.VISIBLE);
						btn_right.setVisibility(View.VISIBLE);
					}else{
						btn_left.setVisibility(View.GONE);
						btn_right.setVisibility(View.GONE);
					}
					tv_month_tip.setText(result.getMonthTip());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyHeartMonthSurvey.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {

					ToastUtils2.showTextToast(AtyHeartMonthSurvey.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyHeartMonthSurvey.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {

				// A null result, from an empty URL or from the parser, is treated as a network
				// failure.
				ToastUtils2.showTextToast(AtyHeartMonthSurvey.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// 600000 ms is 10 minutes, and the 1000 ms ticks only log the seconds left.
			timeoutTimer = new LoadSurveyTimeoutTimer(600000, 1000L);
			timeoutTimer.start();

			progressDialog = new ProgressDialog(AtyHeartMonthSurvey.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(AtyHeartMonthSurvey.this.mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * The index is the chosen answer, "-1" or "0". The token is encrypted and URL-encoded, while
	 * id and index are inserted as they are, in that order. Any exception is only printed, so
	 * nothing is sent and nothing is shown.
	 */
	private void submitData(String index) {

		try {
			String path1 = String.format(new ServerConfig().submitMonthSurveyUrl,
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), this.id,index);
			if (getNetworkstate()) {
				// Each tap starts a new SubmitSurveyTask, and the buttons are not disabled while
				// one is running.
				new SubmitSurveyTask().execute(path1);
			} else {

				new NetworkErrorDialog(this).show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class SubmitSurveyTask extends AsyncTask<String, Void, CommonResult> {

		ProgressDialog progressDialog;
		SubmitTimeoutTimer timeoutTimer;

		/** 超时后取消任务 */
		class SubmitTimeoutTimer extends CountDownTimer {
			public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SubmitSurveyTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long l = millisUntilFinished;
				long secs = l / 1000;
				LogUtils2.debugTagged(SubmitTimeoutTimer.class, "left time : " + secs);
			}
		};

		@Override
		protected CommonResult doInBackground(String... path) {

			String pathUrl = path[0];

			if (TextUtils.isEmpty(pathUrl)) {
				return null;
			}

			// "SetMonthSurveyResult" is the key handed to getCommonResult for reading this
			// response.
			return new ResponseParser().getCommonResult(pathUrl, "SetMonthSurveyResult");
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timeoutTimer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(CommonResult result) {

			super.onPostExecute(result);

			timeoutTimer.cancel();

			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}

			if (result != null) {

				if (TextUtils.equals(result.getIsOk(), "1")) {

					ToastUtils2.showTextToast(AtyHeartMonthSurvey.this,
							AtyHeartMonthSurvey.this.mContext.getResources()
									.getString(R.string.submitted_successfully),
							Toast.LENGTH_SHORT);
					// On success, the screen closes through onBackPressed, so it is also
					// unregistered from the app.
					onBackPressed();

				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyHeartMonthSurvey.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {

					ToastUtils2.showTextToast(AtyHeartMonthSurvey.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyHeartMonthSurvey.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {

				ToastUtils2.showTextToast(AtyHeartMonthSurvey.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// This is the same 10-minute limit as the load task, and its expiry drops the submit
			// result without any message.
			timeoutTimer = new SubmitTimeoutTimer(600000, 1000L);
			timeoutTimer.start();

			progressDialog = new ProgressDialog(AtyHeartMonthSurvey.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(AtyHeartMonthSurvey.this.mContext.getResources().getString(R.string.submitting_please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// btn_left sends "-1" and btn_right sends "0"; these are the only two answer values the
		// screen submits.
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_left:
			submitData("-1");
			break;
		case R.id.btn_right:
			submitData("0");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_heart_month_survey);
		this.app.registerActivity(this);
		// The id must be set before initData, which formats it into the load URL.
		id = getIntent().getStringExtra("ID");
		initView();
		initData();
	}

}
