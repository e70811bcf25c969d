/*
 * Lets the user replace a phone number through a modal dialog: request an SMS code for the new
 * number, type it in, and save. Requesting a code validates the number, starts UpdatePhoneTask
 * through getCode, and starts a ten-minute countdown on the request button. The task stores the
 * server's decoded code in codeService, and save succeeds only when the typed code equals it;
 * PhoneListener then receives the new number. Cancel reports an empty string, and both cancel and
 * a successful save stop the countdown and close the dialog.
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
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class UpdatePhoneDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private TextView tv_get_code;
	private EditText edit_new_phone;
	private EditText edit_code;
	private Button btn_left_cancel;
	private Button btn_right_save;
	private String oldPhone;
	/**
	 * Countdown for the resend button; it is null until the first valid code request and is
	 * replaced on each new one.
	 */
	private ConnectTimeOut connectTimeOut = null;
	/**
	 * Captured when a code is requested; save reports this value, not a fresh read of the field.
	 */
	private String newPhone = "";
	/**
	 * Decoded code from the last successful request; it is null before one arrives, so any typed
	 * code fails the match until then.
	 */
	private String codeService;
	
	UrlUtil urlUtil = new UrlUtil();

	public UpdatePhoneDialog(Context context, String oldPhone) {
		this.context = context;
		this.oldPhone = oldPhone;
		dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		View view = LayoutInflater.from(context).inflate(R.layout.aty_update_phone_dialog, null);
		dialog.setContentView(view);
		tv_get_code = (TextView) view.findViewById(R.id.tv_get_code);
		edit_new_phone = (EditText) view.findViewById(R.id.edit_new_phone);
		edit_code = (EditText) view.findViewById(R.id.edit_code);
		btn_left_cancel = (Button) view.findViewById(R.id.btn_left_cancel);
		btn_right_save = (Button) view.findViewById(R.id.btn_right_save);
		tv_get_code.setOnClickListener(this);
		btn_left_cancel.setOnClickListener(this);
		btn_right_save.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_code:{
			newPhone = edit_new_phone.getText().toString().trim();
			// Checks run in order: empty, not exactly 11 characters, same as oldPhone; only a
			// number that passes all three requests a code.
			if (newPhone.length() == 0) {
				T.show(context, "请输入手机号码", Toast.LENGTH_SHORT);
			} else if(newPhone.length() != 11){
				T.show(context, "请输入11位的手机号码", Toast.LENGTH_SHORT);
			}else if(newPhone.equals(oldPhone)){
				T.show(context, "新手机号不能与原手机号相同", Toast.LENGTH_SHORT);
			}else{
				getCode();
				// The button stays unclickable until the countdown's onFinish or a failed request
				// re-enables it.
				tv_get_code.setClickable(false);
				// Runs 600000 ms and ticks each second, so the button counts down in whole seconds
				// from about 600 before reverting.
				connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
				connectTimeOut.start();
			}
		}
			break;
		case R.id.btn_left_cancel:
			if(connectTimeOut != null){
				connectTimeOut.cancel();
			}
			if (phoneListener != null) {
				phoneListener.newPhone("");
			}
			dialog.dismiss();
			break;
		case R.id.btn_right_save: {
			String code = edit_code.getText().toString().trim();
			
			// The field is only checked for being non-empty here; the number reported comes from
			// newPhone.
			if(edit_new_phone.getText().toString().trim().length() == 0){
				T.show(context, "请输入手机号码", Toast.LENGTH_SHORT);
			}else if(code.equals("")){
				T.show(context, "请输入动态验证码", Toast.LENGTH_SHORT);
			}else if(!code.equals(codeService)){
				T.show(context, "动态验证码不正确", Toast.LENGTH_SHORT);
			}else{
				if (phoneListener != null) {
					phoneListener.newPhone(newPhone);
				}
				if(connectTimeOut != null){
					connectTimeOut.cancel();
				}
				dialog.dismiss();
			}
		}
			break;
		}
	}
	private void getCode() {

		try {
			// User ID and new number go through AES256Cipher directly, unlike the device ID, and
			// each is URL-encoded before filling GET_PHONE_CODE.
			String url = String.format(urlUtil.GET_PHONE_CODE,URLEncoder.encode(AppUtil.getIMEIByAes(context)), 
					URLEncoder.encode(AES256Cipher.AES_Encode(App.getInstance().getSysUserID())),URLEncoder.encode(AES256Cipher.AES_Encode(newPhone)));
		
			// Without a network the request is skipped. connectTimeOut here still holds any
			// countdown from an earlier request, because onClick creates the new one only after
			// getCode returns.
			if(AppSharedPreference.getCurrentNetworkState(context)){
				UpdatePhoneTask updatePhoneTask = new UpdatePhoneTask();
				updatePhoneTask.execute(url);
			}else{
				if(connectTimeOut != null){
					connectTimeOut.cancel();
					tv_get_code.setText("点击获取");
					tv_get_code.setClickable(true);
				}
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private PhoneListener phoneListener;

	public interface PhoneListener {
		void newPhone(String newPhone);
	}

	public PhoneListener getPhoneListener() {
		return phoneListener;
	}

	public void setPhoneListener(PhoneListener phoneListener) {
		this.phoneListener = phoneListener;
	}

	class ConnectTimeOut extends CountDownTimer {
		public ConnectTimeOut(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			L.d(this.getClass(), "left time : "
					+ millisUntilFinished / 1000);
			// Shows whole seconds left; for example, 125000 ms shows "125s".
			tv_get_code.setText(millisUntilFinished / 1000+"s");
		}

		@Override
		public void onFinish() {
			tv_get_code.setText("点击获取");
			tv_get_code.setClickable(true);
		}

	}
	
	class UpdatePhoneTask extends AsyncTask<String, Void, CResult> {

		ConnectTimeOut connectTimeOut;
		private ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// This inner timer belongs to the task and shadows the dialog's field; it only guards
			// the request, while the outer one drives the button text.
			connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
			connectTimeOut.start();
			
			progressDialog = new ProgressDialog(context,3);
			progressDialog.setMessage("正在加载，请稍候……");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected CResult doInBackground(String... params) {
			CResult cResult;
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				cResult = null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
				cResult = jsonAccount.getCodeResult(url);
			}
			return cResult;
		}

		@Override
		protected void onPostExecute(CResult result) {
			super.onPostExecute(result);
			connectTimeOut.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null)				
			{
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// The code arrives in nextAction and is decoded before it is stored;
					// btn_right_save compares the typed code against this value.
					codeService = AppUtil.getDecodeStr(result.getNextAction());
					T.show(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
				else				
				{
					// Qualified with UpdatePhoneDialog.this to reach the button countdown rather
					// than the task's own timer, so a rejected request lets the user ask again at
					// once.
					if(UpdatePhoneDialog.this.connectTimeOut != null){
						UpdatePhoneDialog.this.connectTimeOut.cancel();
						tv_get_code.setText("点击获取");
						tv_get_code.setClickable(true);
					}
					T.show(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				if(UpdatePhoneDialog.this.connectTimeOut != null){
					UpdatePhoneDialog.this.connectTimeOut.cancel();
					tv_get_code.setText("点击获取");
					tv_get_code.setClickable(true);
				}
				T.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CResult result) {
			// Reached when the task timer expires; only the progress dialog is closed, so the
			// button countdown keeps running and codeService is not updated.
			connectTimeOut.cancel();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
			
		class ConnectTimeOut extends CountDownTimer {
			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(this.getClass(), "left time : "
						+ millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				// cancel(false) lets the request finish but routes its result to onCancelled,
				// which drops it.
				UpdatePhoneTask.this.cancel(false);
			}
		}

	}

}
