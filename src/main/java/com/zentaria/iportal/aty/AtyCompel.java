/*
 * Shows a non-cancelable agreement dialog with a page loaded from url in a WebView, the account
 * and name, a password box and an agree button that stays disabled through a 10-second countdown.
 * The class extends Dialog, but show() builds and displays the separate dialog field, so that
 * inner dialog is what the user sees and what a success dismisses. Agreeing with a non-blank
 * password builds an encrypted request URL and runs CompelTask, whose own 10-second timer cancels
 * it. When the server answers isOk "1", the listener, if set, gets true and the dialog closes; any
 * other answer only shows a toast.
 */
package com.zentaria.iportal.aty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyCompel extends Dialog implements View.OnClickListener {
	private Context context;
	private Dialog dialog;
	private OnSignSubmitCompleteListener onSignSubmitCompleteListener;
	private TextView tv_compel_title,tv_compel_account,tv_compel_name;
	private ImageView img_compel;
	private FrameLayout tv_forget_pwd_compel;
	private Button btn_compel_agree;
	private EditText edit_compel_pwd;
	private WebView webView;
	private String title = "";
	private String name = "";
	private String account = "";
	private String buttonText = "";
	private String url = "";
	private String id = "";
	private String pwd = "";
	/**
	 * Toggle for the forget-password row: "0" means hidden and "1" means shown. Each tap on
	 * img_compel flips it.
	 */
	private String flag = "0";
	/**
	 * Countdown started by initData. It is separate from the timer that CompelTask creates for
	 * each request.
	 */
	private ConnectTimeOut connectTimeOut = null;
	public interface OnSignSubmitCompleteListener {
		void onSignSubmitComplete(boolean submitSuccess);
	}
	/**
	 * Only stores the values and creates the inner dialog. Nothing is inflated until show() runs.
	 */
	public AtyCompel(Context context, String title, String name, String account, String url, String buttonText, String id) {
		super(context);
		this.context = context;
		this.title = title;
		this.name = name;
		this.url = url;
		this.id = id;
		this.buttonText = buttonText;
		this.account = account;
		// This inner dialog carries the compeldialog style and is the one that is shown and
		// dismissed. The Dialog this object extends is never shown here.
		dialog = new Dialog(this.context, R.style.compeldialog);
	}
	@Override
	public void show() {
		// Views are looked up on every call, so calling show() again inflates a fresh layout and
		// starts another countdown.
		View view = LayoutInflater.from(context).inflate(R.layout.aty_compel, null);
		dialog.setContentView(view);
		tv_compel_title = (TextView) view.findViewById(R.id.tv_compel_title);
		tv_compel_account=(TextView)view.findViewById(R.id.tv_compel_account);
		img_compel = (ImageView) view.findViewById(R.id.img_compel);
		tv_compel_name=(TextView)view.findViewById(R.id.tv_compel_name);
		tv_forget_pwd_compel = (FrameLayout) view.findViewById(R.id.tv_forget_pwd_compel);
		edit_compel_pwd = (EditText) view.findViewById(R.id.edit_compel_pwd);
		btn_compel_agree = (Button) view.findViewById(R.id.btn_compel_agree);
		webView = (WebView) view.findViewById(R.id.tv_compel_webview);
		btn_compel_agree.setOnClickListener(this);
		tv_forget_pwd_compel.setOnClickListener(this);
		img_compel.setOnClickListener(this);
		initData();
		dialog.setCancelable(false);
		dialog.show();
	}
	private void initData() {
		// Agree stays off until ConnectTimeOut.onFinish re-enables it and restores buttonText.
		btn_compel_agree.setEnabled(false);
		tv_compel_title.setText(title);
		tv_compel_account.setText(account);
		tv_compel_name.setText(name);
		webView.loadUrl(url);
		connectTimeOut = new ConnectTimeOut(10 * 1000, 1000);
		connectTimeOut.start();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_compel:
			if(flag.equals("0")){
				flag="1";
				// setVisibility(0) is View.VISIBLE and setVisibility(8) is View.GONE.
				tv_forget_pwd_compel.setVisibility(0);	
			}else if(flag.equals("1")){
				flag="0";
				tv_forget_pwd_compel.setVisibility(8);				
			}
			break;
		case R.id.tv_forget_pwd_compel:
			// Starts AtyForgetPwdPre from the dialog's context without closing the dialog.
			Intent it=new Intent(context,AtyForgetPwdPre.class);
			context.startActivity(it);
			break;
		case R.id.btn_compel_agree:
			pwd = edit_compel_pwd.getText().toString().trim();
			// Input that is blank or only whitespace trims to empty and only triggers a prompt
			// toast, so nothing is sent.
			if(!TextUtils.isEmpty(pwd)){
				try {
					// This local url shadows the field. Account and password are AES-encoded, then
					// URL-encoded, and the argument order must match the placeholders in
					// SAVE_WEIJI_BOOK. If any step throws, the trace is printed, an error is shown
					// and no request is sent.
					String url = String.format(new UrlUtil().SAVE_WEIJI_BOOK,
							URLEncoder.encode(AES256Cipher.AES_Encode(account)),
							id, URLEncoder.encode(AES256Cipher.AES_Encode(pwd)),
							AppUtil.getOSType(),
							URLEncoder.encode(AppUtil.getIMEIByAes(context)),
							URLEncoder.encode(AppUtil
									.getVersionNameByAes(context)),
							URLEncoder.encode(AppUtil.getOSVersionByAes()),
							URLEncoder.encode(AppUtil
									.getDeviceModelByAes(context)),
							URLEncoder.encode(AppUtil.getPhoneNum(context)));
					// Disabled before the task starts so a second tap cannot send another request.
					// onPostExecute or onCancelled(result) turns it back on.
					btn_compel_agree.setEnabled(false);
					CompelTask compelTask = new CompelTask();
					compelTask.execute(url);
					
				} catch (Exception e) {
					e.printStackTrace();
					T.show(context, context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT);
				}
			}else{
				T.show(context, "\u8bf7\u8f93\u5165\u53e3\u4ee4\u5bc6\u7801!", Toast.LENGTH_SHORT);
			}
			break;
		}
	}
	/**
	 * Drives the agree button's label: it shows the seconds left while counting, then buttonText,
	 * and it enables the button at the end.
	 */
	class ConnectTimeOut extends CountDownTimer {

		public ConnectTimeOut(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_compel_agree.setEnabled(true);
			btn_compel_agree.setText(buttonText);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 9600 ms left shows "9".
			btn_compel_agree.setText(millisUntilFinished / 1000 + "");
			L.d(getClass(),"left time : " + millisUntilFinished / 1000);
		}

	}
	/**
	 * Sends the request URL off the main thread and reports back on it. Each tap creates a new
	 * instance because an AsyncTask can run only once.
	 */
	class CompelTask extends AsyncTask<String, Void, CommonResult>{

		/**
		 * Resolves to the nested CompelTask.ConnectTimeOut, which shadows the outer class of the
		 * same name.
		 */
		ConnectTimeOut connectTimeOut;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			/****
			 * 当网络请求时间超过10秒进行终止处理
			 * 
			 ******/
			connectTimeOut = new ConnectTimeOut(10 * 1000, 1000);
			connectTimeOut.start();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult commonResult = null;
             String url = params[0];
			// An empty URL leaves the result null, which onPostExecute reports as a server error.
			if (TextUtils.isEmpty(url)) {
				
			} else {
				JsonAccount jsonAccount = new JsonAccount();
				commonResult = jsonAccount.savemalfeasance(url);
			}
			return commonResult;
		}

		@Override
		protected void onCancelled(CommonResult result) {
			btn_compel_agree.setEnabled(true);

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// Stops the request timer so it cannot cancel a task that has already finished.
			connectTimeOut.cancel();
			btn_compel_agree.setEnabled(true);
			// isOk "1" means success: the listener gets true, then the dialog closes. Any other
			// isOk shows the server's msg and leaves the dialog open for another try.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (onSignSubmitCompleteListener != null) {
						onSignSubmitCompleteListener.onSignSubmitComplete(true);
					}
					dialog.dismiss();
				} else {
					AppUtil.makeToast(context, result.getMsg());
				}
			} else {
				T.show(context, context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Watchdog only: each tick just logs, and the finish cancels the owning task.
		 */
		class ConnectTimeOut extends CountDownTimer {

			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(),"left time : " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				// false lets a running request finish; AsyncTask then hands its result to
				// onCancelled(result), which only re-enables agree.
				CompelTask.this.cancel(false);
			}

		}
	}
	public OnSignSubmitCompleteListener getOnSignSubmitCompleteListener() {
		return onSignSubmitCompleteListener;
	}
	/**
	 * Must be set before a successful submit for the caller to be told. This code only ever passes
	 * true.
	 */
	public void setOnSignSubmitCompleteListener(OnSignSubmitCompleteListener onSignSubmitCompleteListener) {
		this.onSignSubmitCompleteListener = onSignSubmitCompleteListener;
	}
}
