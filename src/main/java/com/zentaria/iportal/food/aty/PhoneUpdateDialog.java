/*
 * Runs a non-cancelable dialog where the user enters a new phone number, requests an SMS
 * verification code for it, and confirms by typing that code. Tapping the get-code view validates
 * the number, starts GetCodeTask against the server, and starts a ResendCountdown that disables
 * the view and shows the seconds left. A successful response stores the code from the result in
 * expectedCode. Save reports the number to PhoneUpdateListener only when the typed code equals it.
 * show3() must run first because it inflates the layout and assigns the views that the callbacks
 * and timers use.
 */
package com.zentaria.iportal.food.aty;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class PhoneUpdateDialog implements View.OnClickListener {

	private TextView codeView;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button leftButton;
	private Button rightButton;

	private Dialog dialog;
	private Context context;

	private PhoneUpdateListener listener;

	/**
	 * Constructor
	 * @param context context
	 */
	public PhoneUpdateDialog(Context context, String phone) {
		this.context = context;
		oldPhone = phone;
		dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 获取短信验证码
	 */
	private void requestCode() {
		try {
			// The user token and the new phone number are AES-encrypted and then URL-encoded.
			// newPhone already holds the validated number, because the get-code click sets it just
			// before calling this method.
			String getCodeUrl = String.format(apiUrls.getCodeUrl, 
										URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), 
										URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 
										URLEncoder.encode(AesUtils.encrypt(newPhone)));

			// 加载手机验证码信息
			if (AppPrefs.isNetworkState(context)) {
				new GetCodeTask().execute(new String[] {
						getCodeUrl
						});
			} else {
				// When offline, a countdown from an earlier request is stopped and the get-code
				// view restored before the error dialog shows.
				if (resendTimer != null) {
					resendTimer.cancel();
					codeView.setText(context.getResources().getString(R.string.click_to_obtain));
					codeView.setClickable(true);
				}
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取验证码异步调用类
	 */
	class GetCodeTask extends AsyncTask<String, Void, CResult> {
		TaskCountdown timer;
		ProgressDialog progressDialog;

		@Override
		protected CResult doInBackground(String... args) {
			String url = args[0];
			CResult ret = null;

			if (TextUtils.isEmpty(url))
				return ret;
			else
				ret = new ResponseParser().parseAuthCodeResult(url);

			return ret;
		}

		@Override
		protected void onCancelled(CResult result) {
			// Reached when the ten-minute watchdog cancels the task. Only the timer and progress
			// dialog are cleaned up, and no message is shown.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(CResult result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// The verification code comes back in the nextAction field; it is decoded and
					// kept for comparison in the save handler.
					expectedCode = CommonUtils.decodeText(result.getNextAction());
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				} else {
					// A rejected request resets the resend countdown and re-enables the view, so
					// another code can be requested right away.
					if (resendTimer != null) {
						resendTimer.cancel();
						codeView.setText(context.getResources().getString(R.string.click_to_obtain));
						codeView.setClickable(true);
					}
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				}
			} else {
				if (resendTimer != null) {
					resendTimer.cancel();
					codeView.setText(context.getResources().getString(R.string.click_to_obtain));
					codeView.setClickable(true);
				}
				ToastUtils2.showTextToast(context, context.getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This is the same 600000 ms watchdog as the status updater. On finish it calls
			// cancel(false), which routes the task to onCancelled(result).
			timer = new TaskCountdown(1000 * 60 * 10, 1000);
			timer.start();

			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		class TaskCountdown extends CountDownTimer {

			public TaskCountdown(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				GetCodeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;

				AppLog.debugTagged(TaskCountdown.class, "left time : " + leftTime);
			};
		}
	}

	/**
	 * Shows the remaining seconds on the get-code view until a new code may be requested.
	 */
	class ResendCountdown extends CountDownTimer {

		public ResendCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the view reverts to its prompt text and can be tapped
			// again.
			codeView.setText(context.getResources().getString(R.string.click_to_obtain));
			codeView.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long leftTime = millisUntilFinished / 1000;

			AppLog.debugTagged(ResendCountdown.class, "left time : " + leftTime);
			// Shows whole seconds, e.g. 125400 ms left displays "125s".
			codeView.setText(leftTime + "s");
		};
	}

	/**
	 * Null until the first code request; each request replaces it with a new countdown.
	 */
	private ResendCountdown resendTimer = null;
	/**
	 * Null until a code request succeeds, so save reports any typed code as incorrect before then.
	 */
	private String expectedCode;
	private String newPhone = "";
	UrlConstants apiUrls = new UrlConstants();
	private String oldPhone;

	/**
	 * @return the listener
	 */
	public PhoneUpdateListener getListener() {
		return listener;
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(PhoneUpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示修改手机号对话框
	 */
	public void show3() {
		//加载对话框view
		View view = LayoutInflater.from(context).inflate(R.layout.aty_update_phone_dialog, null);
		dialog.setContentView(view);

		//页面引用，初始化
		codeView = (TextView) view.findViewById(R.id.tv_get_code);
		phoneEdit = (EditText) view.findViewById(R.id.edit_new_phone);
		codeEdit = (EditText) view.findViewById(R.id.edit_code);
		leftButton = (Button) view.findViewById(R.id.btn_left_cancel);
		rightButton = (Button) view.findViewById(R.id.btn_right_save);

		codeView.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		dialog.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_left_cancel:
			if (resendTimer != null) {
				resendTimer.cancel();
			}
			if (listener != null) {
				// Cancel stops the resend countdown and sends an empty string to the listener.
				listener.onConfirm("");
			}
			dialog.dismiss();
			break;

		case R.id.btn_right_save:
			String code = codeEdit.getText().toString().trim();
			
			// Save sends newPhone as captured at the last get-code tap, not the current text of
			// the phone field; that field is only checked for being non-empty.
			if(phoneEdit.getText().toString().trim().length() ==0){
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.please_enter_your1), 0);
			}else if(code.equals("")){
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.please_enter_the_dynamic_verification_code), 0);
			}else if(!code.equals(expectedCode)){
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.incorrect_verification_code), 0);
			}else{
				if (listener != null) {
					listener.onConfirm(newPhone);
				}
				if (resendTimer != null) {
					resendTimer.cancel();
				}
				dialog.dismiss();
			}
			
			

			break;

		case R.id.tv_get_code:
			
			newPhone = phoneEdit.getText().toString().trim();
			if(newPhone.length() == 0){
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.please_enter_your1), 0);
				return;
			}else{
				// Only the length is checked, so any 11 characters pass; the number must also
				// differ from the one given to the constructor.
				if(newPhone.length() != 11){
					ToastUtils2.showTextToast(context, "请输入11位的手机号码", 0);
					return;
				}else{
					if(newPhone.equals(oldPhone)){
						ToastUtils2.showTextToast(context, context.getResources().getString(R.string.new_num_or_old_num), 0);
						return;
					}else{
						// The request goes out, then the view is disabled and the 600000 ms resend
						// countdown starts. Another tap cannot start a new request until the
						// countdown ends or a failure restores the view.
						requestCode();

						codeView.setClickable(false);
						resendTimer = new ResendCountdown(1000 * 60 * 10, 1000);
						resendTimer.start();
					}
				}
			}
			
			
			

			break;
		}
	}

	public interface PhoneUpdateListener {
		public void onConfirm(String phone);
	}
}
