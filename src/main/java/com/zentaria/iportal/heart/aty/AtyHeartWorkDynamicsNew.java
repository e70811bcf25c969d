/*
 * Shows the category and reason of one attendance anomaly, and lets the user either submit a
 * status or move to a message screen. onCreate reads the attendance id and user type from the
 * intent; initData then formats a list URL with the encrypted, URL-encoded user token and runs
 * LoadTask. btn_right runs submitData with status "0" through SubmitTask. Each task shows a
 * cancelable progress dialog and starts a timeout timer before running, then parses the response
 * off the main thread with ResponseParser. In onPostExecute or onCancelled it stops the timer and
 * dismisses the dialog, and on server code "5" it offers a logout dialog.
 */
package com.zentaria.iportal.heart.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartReasonBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyHeartWorkDynamicsNew extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	private TextView title;

	private TextView tv_03;
	private TextView tv_06;

	private Button btn_left;
	private Button btn_right;
	
	/**
	 * Both come from intent extras in onCreate; they are reused in every URL built here and
	 * forwarded by btn_left to the message screen.
	 */
	private String attendanceID = "";
	private String userType = "";
	
	/**
	 * Status passed to submitData; btn_right sets it to "0" right before each submit.
	 */
	private String flag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_heart_work_dynamics_new);
		
		attendanceID = getIntent().getStringExtra("ATTENDANCEID");
		userType = getIntent().getStringExtra("USERTYPE");
		app.registerActivity(this);

		initView();
		initData();
	}

	/**
	 * The list URL is formatted with four values: the AES-encrypted token URL-encoded with the
	 * single-argument encode (platform default charset), the attendance id, the user type and an
	 * empty string.
	 */
	private void initData() {
		String url = "";
		try {
			url = String.format(
					new UrlConstants().heartAbnormalListUrl, 
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 
					attendanceID, 
					userType, 
					"");
			// Without a network only NetworkErrorDialog appears and no task starts; an exception
			// from encryption or formatting is printed and nothing loads.
			if (getNetworkstate()) {
				LoadTask loadTask = new LoadTask();
				loadTask.execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(AtyHeartWorkDynamicsNew.this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		tv_06 = (TextView) findViewById(R.id.tv_06);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		title.setText(getResources().getString(
				R.string.heart_attendance_updates));
		btn_back.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}
	
	/**
	 * Builds the submit URL from the encrypted token, the attendance id and the given status, with
	 * the same network check and exception handling as initData.
	 */
	private void submitData(String status) {
		String url = "";
		try {
			url = String.format(
					new UrlConstants().setAbnormalInfoUrl, 
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 
					attendanceID, 
					status);
			if (getNetworkstate()) {
				SubmitTask loadTask = new SubmitTask();
				loadTask.execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(AtyHeartWorkDynamicsNew.this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The submit success path and btn_left also leave through here, so each way out unregisters
	 * the activity.
	 */
	@Override
    public void onBackPressed() {
	    super.onBackPressed();
	    
	    app.unregisterActivity(this);
    }
	
	/**
	 * Each initData call starts one instance, which owns its own progress dialog and timeout
	 * timer.
	 */
	class LoadTask extends AsyncTask<String, Void, HeartBean> {
		ProgressDialog dialog;
		LoadTimeoutTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 600000 ms with 1000 ms ticks gives the request ten minutes before onFinish cancels
			// the task; each tick logs the remaining seconds.
			timer = new LoadTimeoutTimer(600000, 1000);
			timer.start();
			dialog = new ProgressDialog(AtyHeartWorkDynamicsNew.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			// The user can dismiss the dialog, but that does not cancel the task; its result is
			// still applied in onPostExecute.
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected HeartBean doInBackground(String... url) {
			String str = url[0];
			// An empty URL skips parsing and returns null, which onPostExecute reports as a
			// network error.
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			// 请求给定路径的json
			ResponseParser jsonParser = new ResponseParser();
			HeartBean result = jsonParser.parseAbnormalList2(str);
			return result;
		}

		@Override
		protected void onPostExecute(HeartBean result) {
			super.onPostExecute(result);

			// The timer and the dialog are released before the result is checked, so both end
			// whatever the outcome.
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// Only the first item of the normal list is shown; code "1" with a null or
					// empty list leaves both fields as they were and shows no message.
					if (result.getNormalList() != null && result.getNormalList().size() > 0) {
						tv_03.setText(((HeartReasonBean) result.getNormalList().get(0)).getCategory());
						tv_06.setText(((HeartReasonBean) result.getNormalList().get(0)).getReason());
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyHeartWorkDynamicsNew.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(
							new LogoutDialog.OnConfirmCancelListener() {
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}
								public void onCancel() {
								}
							});
					dialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyHeartWorkDynamicsNew.this, result.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyHeartWorkDynamicsNew.this, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyHeartWorkDynamicsNew.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * After a cancel, AsyncTask calls this instead of onPostExecute, so the timer and dialog
		 * are released here as well.
		 */
		@Override
		protected void onCancelled(HeartBean result) {
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		/**
		 * Nested in the task so onFinish can cancel its enclosing LoadTask; cancel(false) does not
		 * interrupt doInBackground, it only routes the result to onCancelled instead of
		 * onPostExecute.
		 */
		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division gives whole seconds left, e.g. 59999 ms logs 59.
				long time = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + time);
			}

		}

	}
	
	
	/**
	 * Same flow as LoadTask, but it posts the status and parses a CommonResult, reading it under
	 * the SetAbnormalInfoResult key.
	 */
	class SubmitTask extends AsyncTask<String, Void, CommonResult> {
		ProgressDialog dialog;
		SubmitTimeoutTimer timer;
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	
			timer = new SubmitTimeoutTimer(600000, 1000);
			timer.start();
			dialog = new ProgressDialog(AtyHeartWorkDynamicsNew.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(mContext.getResources().getString(
					R.string.submitting_please_wait));
			dialog.setCancelable(true);
			dialog.show();
		}
	
		@Override
		protected CommonResult doInBackground(String... url) {
			String str = url[0];
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			// 请求给定路径的json
			ResponseParser jsonParser = new ResponseParser();
			CommonResult result = jsonParser.parseSignCountResult(str, "SetAbnormalInfoResult");
			return result;
		}
	
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
	
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
	
			if (result != null) {
				// On success it toasts and leaves through onBackPressed, which also unregisters
				// the activity; other codes keep the screen open.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showTextToast(AtyHeartWorkDynamicsNew.this, mContext.getResources().getString(
							R.string.submitted_successfully), 0);
					onBackPressed();
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyHeartWorkDynamicsNew.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(
							new LogoutDialog.OnConfirmCancelListener() {
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}
								public void onCancel() {
								}
							});
					dialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyHeartWorkDynamicsNew.this, result.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyHeartWorkDynamicsNew.this, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyHeartWorkDynamicsNew.this, getString(R.string.network_connection_abnormal), 0);
			}
		}
	
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	
		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	
		/**
		 * Cancels its enclosing SubmitTask after the same ten-minute window, routing the result to
		 * onCancelled.
		 */
		class SubmitTimeoutTimer extends CountDownTimer {
	
			public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
	
			@Override
			public void onFinish() {
				SubmitTask.this.cancel(false);
			}
	
			@Override
			public void onTick(long millisUntilFinished) {
				long time = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : " + time);
			}
	
		}
	
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// Submits status "0"; the screen stays open until SubmitTask reports code "1".
		case R.id.btn_right:
			flag = "0";
			submitData(flag);
			break;
		// Opens the message screen with the same attendance id and user type plus STATUS "-1",
		// then finishes this screen through onBackPressed so it leaves the back stack.
		case R.id.btn_left:
			Intent intent = new Intent(this, AtyHeartWorkDynamicsOldMsg.class);
			intent.putExtra("ATTENDANCEID", attendanceID);
			intent.putExtra("USERTYPE", userType);
			intent.putExtra("STATUS", "-1");
			startActivity(intent);
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
