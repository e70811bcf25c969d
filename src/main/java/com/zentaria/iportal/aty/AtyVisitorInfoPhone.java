/*
 * Lets the user change the stored phone number: the number is checked, a verification code is
 * sent, and the number is then saved together with that code. Tapping bt_get_message runs
 * CheckPhoneTask, which on success starts LoadCodeTask; that task stores the server token in pCode
 * and starts the 60 s resend countdown. Tapping btn_commit runs save(), which requires the field
 * to still match pNum before SaveUserInfoAsync submits pNum, pCode and the typed code. On success
 * the cached and database user info are updated, and the screen either opens
 * AtyVisitorInfoPhoneResult or returns result 40 to its caller, depending on whether a TYPE extra
 * was supplied.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.IportalDBHelper;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.JsonSalary;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyVisitorInfoPhone extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private Button bt_get_message;
	private Button btn_commit;
	private TextView title;
	private EditText tv_num;
	private EditText tv_message_code;
	private UserBaseInfoResult userInfoUpdateSucess;
	/**
	 * Number captured when a code was requested; save() rejects the submit if the field no longer
	 * matches it.
	 */
	private String pNum = "";
	/**
	 * Token from the send-code response (getNextAction); it goes into the save URL as is, without
	 * the AES or URL encoding the other arguments get.
	 */
	private String pCode = "";
	/**
	 * Resend countdown started after a code is sent successfully; it drives the button label and
	 * re-enables the button.
	 */
	private ConnectTimeOut1 connectTimeOut1 = null;
	/**
	 * Null or empty when no TYPE extra is passed; that selects the standalone flow (result screen,
	 * result code 41 on back) instead of returning a value to the caller.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_visitor_info_phone);
		type = getIntent().getStringExtra("TYPE");
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		tv_num = (EditText) findViewById(R.id.tv_num);
		tv_message_code = (EditText) findViewById(R.id.tv_message_code);
		btn_back = (Button) findViewById(R.id.btn_back);
		bt_get_message = (Button) findViewById(R.id.bt_get_message);
		btn_commit = (Button) findViewById(R.id.btn_commit);

		title.setText("手机号");
		btn_back.setOnClickListener(this);
		bt_get_message.setOnClickListener(this);
		btn_commit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if(TextUtils.isEmpty(type)){
				// Result code 41 is set only in the standalone flow; with a TYPE the caller gets
				// whatever result was set before, if any.
				AtyVisitorInfoPhone.this.setResult(41);
			}
			AtyVisitorInfoPhone.this.onBackPressed();
			break;
		case R.id.bt_get_message:
			if (TextUtils.isEmpty(tv_num.getText().toString().trim())) {
				AppUtil.makeToast(AtyVisitorInfoPhone.this, "输入的手机号不能为空");
			} else {
				// Stays disabled until there is no network, a check or send fails or times out, or
				// the 60 s resend countdown ends.
				bt_get_message.setClickable(false);
				pNum = tv_num.getText().toString().trim();
				try {
					// When offline the button is re-enabled at once, because no task will run to
					// re-enable it.
					if (getNetworkstate()) {
						CheckPhoneTask checkPhoneTask = new CheckPhoneTask();
						checkPhoneTask.execute();
					} else {
						bt_get_message.setClickable(true);
						new NetworkErrorDialog(AtyVisitorInfoPhone.this).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.btn_commit:
			save();
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAtyList(this);
	}

	private void save() {
		if (TextUtils.isEmpty(tv_num.getText().toString().trim())) {
			AppUtil.makeToast(AtyVisitorInfoPhone.this, "输入的手机号不能为空");
		} else {
			if (TextUtils.isEmpty(tv_message_code.getText().toString().trim())) {
				AppUtil.makeToast(AtyVisitorInfoPhone.this, "输入的验证码不能为空");
			} else if (!tv_num.getText().toString().trim().equals(pNum)) {
				AppUtil.makeToast(AtyVisitorInfoPhone.this, "输入的手机号不正确");
			} else {
				if (getNetworkstate()) {
					SaveUserInfoAsync saveUserInfoAsync = new SaveUserInfoAsync();
					saveUserInfoAsync.execute(pNum);
					// Disabled after the task starts and re-enabled in onPostExecute, whatever the
					// result, so a second tap cannot send a duplicate save.
					btn_commit.setClickable(false);
				} else {
					new NetworkErrorDialog(AtyVisitorInfoPhone.this).show();
				}
			}
		}
	}

	/**
	 * 异步提交个人信息
	 */
	@SuppressWarnings("rawtypes")
	protected class SaveUserInfoAsync extends
			AsyncTask<String, Integer, CommonResult> {

		ProgressDialog dialog;

		public SaveUserInfoAsync() {
			// The dialog is shown from the constructor, so it appears as soon as the task object
			// is created, before execute() runs.
			dialog = new ProgressDialog(AtyVisitorInfoPhone.this, 3);
			dialog.setMessage("正在提交");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			UrlUtil urlUtil = new UrlUtil();
			// Arguments in placeholder order: AES IMEI, AES user ID, AES empty string, AES phone
			// (params[0]), two AES empty strings, the raw pCode, then the AES verification code;
			// each encrypted value is URL-encoded.
			String url = String.format(
					urlUtil.MODIFY_VISITOR_INFO,
					URLEncoder.encode(AppUtil
							.getIMEIByAes(AtyVisitorInfoPhone.this)),
					URLEncoder.encode(AppUtil.getStrByAES(app.getSysUserID())),
					URLEncoder.encode(AppUtil.getStrByAES("")),
					URLEncoder.encode(AppUtil.getStrByAES(params[0])),
					URLEncoder.encode(AppUtil.getStrByAES("")),URLEncoder.encode(AppUtil.getStrByAES("")),pCode,URLEncoder.encode(AppUtil.getStrByAES(tv_message_code.getText().toString().trim())));
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.getCommonResult(url,
					"SetPersonalInformationResult");
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			btn_commit.setClickable(true);
			if (result == null) {
				T.showShort(AtyVisitorInfoPhone.this,
						getString(R.string.server_error));
			} else {
				// Only "0", "1" and "5" are handled; any other code just closes the dialog and
				// re-enables the button.
				if (result.getIsOk().equals("0")) {
					// 失败
					T.showShort(AtyVisitorInfoPhone.this,
							result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					// 成功
					T.showShort(AtyVisitorInfoPhone.this,
							result.getMsg());
					// The cached user info is updated only if it exists; the database write uses
					// the same object, so the cache and the database stay in step.
					userInfoUpdateSucess = app.getUserBaseInfoResult();
					if (userInfoUpdateSucess != null) {
						userInfoUpdateSucess.setMobileTEL(pNum);
						app.setUserBaseInfoResult(userInfoUpdateSucess);
						new IportalDBHelper()
								.updateUserBaseInfo(userInfoUpdateSucess);
					}
					if(TextUtils.isEmpty(type)){
						Intent intent = new Intent(AtyVisitorInfoPhone.this, AtyVisitorInfoPhoneResult.class);
						intent.putExtra("PHONE", pNum);
						startActivity(intent);
					}else{
						// In the TYPE flow the new number goes back to the caller under "VALUE"
						// with result code 40, and no result screen is opened.
						AtyVisitorInfoPhone.this.setResult(40,new Intent().putExtra("VALUE", pNum));
					}  
					AtyVisitorInfoPhone.this.finish();
				} else if (result.getIsOk().equals("5")) {
					// Code "5" shows an ExitDialog with the server message; confirming calls
					// app.closeAty(), and cancelling does nothing.
					final ExitDialog exitDialog = new ExitDialog(
							AtyVisitorInfoPhone.this, result.getMsg());
					exitDialog
							.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {

								@Override
								public void dialog_Confirm() {
									app.closeAty();
								}

								@Override
								public void cancel_Confirm() {
								}
							});
					exitDialog.show();
				}
			}
		}
	}

	class CheckPhoneTask extends AsyncTask<String, Void, CommonResult> {

		ProgressDialog progressDialog;
		ConnectTimeOut connectTimeOut;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyVisitorInfoPhone.this, 3);
			progressDialog.setMessage("正在验证手机号，请稍候……");
			progressDialog.show();
			// Safety timeout of 10 * 60 * 1000 = 600000 ms (10 minutes), ticking every 1000 ms;
			// ticks only log, and onFinish cancels the task.
			connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
			connectTimeOut.start();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			UrlUtil urlUtil = new UrlUtil();
			String localUrl = String.format(urlUtil.CHECK_VISITOR_PHONE,
					URLEncoder.encode(AppUtil.getStrByAES(pNum)));
			CommonResult commonResult;
			if (TextUtils.isEmpty(localUrl)) {
				commonResult = null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
				commonResult = jsonAccount.checkVisitorPhone(localUrl);
			}
			return commonResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// Cancelling the timer here stops its onFinish from later cancelling a task that has
			// already finished.
			connectTimeOut.cancel();
			if (result == null) {
				bt_get_message.setClickable(true);
				T.show(AtyVisitorInfoPhone.this,
						getString(R.string.server_error),
						Toast.LENGTH_SHORT);
			} else {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// A number accepted by the check goes straight on to sending the code; the
					// button stays disabled.
					LoadCodeTask loadCodeTask = new LoadCodeTask();
					loadCodeTask.execute();
				} else {
					bt_get_message.setClickable(true);
					T.show(AtyVisitorInfoPhone.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult commonResult) {
			// Called instead of onPostExecute once the timeout has cancelled the task, so the
			// dialog is dismissed and the button restored here.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			bt_get_message.setClickable(true);
		}

		class ConnectTimeOut extends CountDownTimer {

			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : "
						+ millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				bt_get_message.setClickable(true);
				// cancel(false) does not interrupt the running request; it only makes the
				// framework deliver the result to onCancelled instead of onPostExecute.
				CheckPhoneTask.this.cancel(false);
			}
		}
	}

	class LoadCodeTask extends AsyncTask<String, Void, CommonResult> {

		ProgressDialog progressDialog;
		ConnectTimeOut connectTimeOut;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyVisitorInfoPhone.this, 3);
			progressDialog.setMessage("正在发送验证码，请稍候……");
			progressDialog.show();
			connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
			connectTimeOut.start();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			UrlUtil urlUtil = new UrlUtil();
			String localUrl = String.format(urlUtil.getDynamicPwd,
					URLEncoder.encode(AppUtil.getStrByAES(pNum)));
			CommonResult commonResult;
			if (TextUtils.isEmpty(localUrl)) {
				commonResult = null;
			} else {
				JsonSalary jsonSalary = new JsonSalary();
				commonResult = jsonSalary
						.getSendMessageResultModifyPwd(localUrl);
			}
			return commonResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			connectTimeOut.cancel();
			if (result == null) {
				bt_get_message.setClickable(true);
				T.show(AtyVisitorInfoPhone.this,
						getString(R.string.server_error), Toast.LENGTH_SHORT);
			} else {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// 1 * 60 * 1000 = 60000 ms countdown with 1000 ms ticks; the button stays
					// unclickable until it finishes.
					connectTimeOut1 = new ConnectTimeOut1(1 * 60 * 1000, 1000);
					connectTimeOut1.start();
					pCode = result.getNextAction();
				} else {
					// Both the "2" branch and the other failure branch re-enable the button and
					// show the server message.
					if (TextUtils.equals(result.getIsOk(), "2")) {
						bt_get_message.setClickable(true);
						T.show(AtyVisitorInfoPhone.this,
								result.getMsg(), Toast.LENGTH_SHORT);
					} else {
						bt_get_message.setClickable(true);
						T.show(AtyVisitorInfoPhone.this,
								result.getMsg(), Toast.LENGTH_SHORT);
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult commonResult) {
			// The timeout's onFinish re-enables the button before it cancels, so this callback
			// only has to close the dialog.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

		class ConnectTimeOut extends CountDownTimer {

			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : "
						+ millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				bt_get_message.setClickable(true);
				LoadCodeTask.this.cancel(false);
			}
		}
	}

	class ConnectTimeOut1 extends CountDownTimer {

		public ConnectTimeOut1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			L.d(getClass(), "left time : " + millisUntilFinished / 1000);
			// Integer division of the remaining time: with 30500 ms left the label reads "30s".
			bt_get_message.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			// Restoring clickability and the label here is the only way the button comes back
			// after a successful send.
			bt_get_message.setClickable(true);
			bt_get_message.setText("点击获取");
		}
	}

}
