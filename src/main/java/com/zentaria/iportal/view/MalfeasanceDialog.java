/*
 * Shows a terms page in a WebView with the user's name and account, and keeps the confirm row
 * hidden behind an 11-second countdown. On confirm, it encrypts the username and the entered
 * password and sends them to a save address through an AsyncTask. If the reply is accepted, the
 * dialog closes, the agreement is stored in shared preferences and the listener is notified.
 * Otherwise the stored agreement is set to false and the server message is shown as a toast. A
 * separate link opens the forgot-password screen.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyForgetPwd;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * 协议确认对话框
 */

public class MalfeasanceDialog extends Dialog implements View.OnClickListener {
	private WebView webView;

	private OnMalfeasanceListener onMalfeasanceListener;

	// 倒计时结束后显示确认按钮
	class ConnectTimeOut extends CountDownTimer {

		public ConnectTimeOut(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates the remaining time, so 10999 ms left shows as 10.
			tv_time_go.setText((int) (millisUntilFinished / 1000) + "");
			L.d(getClass(), "left time : " + (millisUntilFinished / 1000));

		}

		@Override
		public void onFinish() {
			// Swapping the rows only when the countdown ends means the user cannot confirm during
			// the first 11 seconds.
			ll_btn_click.setVisibility(View.VISIBLE);
			ll_time_go.setVisibility(View.GONE);
		}
	}// end class ConnectTimeOut

	ConnectTimeOut connectTimeOut = null;

	/**
	 * 接口
	 */
	public interface OnMalfeasanceListener {
		void dialog_Confirm();

	}

	/**
	 * 设置监听触发事件
	 */
	public void setOnMalfeasanceListener(OnMalfeasanceListener onMalfeasanceListener) {

		this.onMalfeasanceListener = onMalfeasanceListener;
	}

	private Button btn_cancle_out;
	private String username;
	private String name;
	private String password;

	private Context context;

	private TextView tv_name, tv_account,tv_forget_pwd_malfeasance;

	private EditText salary_pwd_login_content;

	private LinearLayout ll_btn_click, ll_time_go;

	private TextView tv_time_go;

	public MalfeasanceDialog(Context context,String userName,String name) {
		super(context, R.style.Theme_CustomDialog);
		getWindow().setWindowAnimations(R.style.Ani_dialog_scale);
		this.username = userName;
		this.context = context;
		this.name = name;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_malfeasance_book_dialog);
		initView();
		initData();
	}

	private void initData() {
		// The countdown runs 11000 ms in total with a tick every 1000 ms.
		connectTimeOut = new ConnectTimeOut(11000, 1000);
		connectTimeOut.start();
		
	}

	private void initView() {
		this.setCancelable(false);
		webView = (WebView) findViewById(R.id.wv_service_terms_book);
		
		webView.loadUrl(new UrlUtil().SERVICE_WEIJI_BOOK);
		btn_cancle_out = (Button) findViewById(R.id.btn_cancle_out);
		btn_cancle_out.setOnClickListener(this);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_account.setText(name);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(username);
		salary_pwd_login_content = (EditText) findViewById(R.id.salary_pwd_login_content);
		ll_btn_click = (LinearLayout) findViewById(R.id.ll_btn_click);
		ll_time_go = (LinearLayout) findViewById(R.id.ll_time_go);
		tv_time_go = (TextView) findViewById(R.id.tv_time_go);
		tv_forget_pwd_malfeasance=(TextView)findViewById(R.id.tv_forget_pwd_malfeasance);
		tv_forget_pwd_malfeasance.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_cancle_out:
			password = salary_pwd_login_content.getText().toString().trim();
			// A request is sent only while the stored agreement flag is false. Once agreement is
			// stored, this button does nothing.
			if (!AppSharedPreference.getIsMalfeasanceAgree(context)) {
				try {
					
					
					// The username and password are each AES-encrypted and then URL-encoded before
					// they fill the save URL template, so characters in the ciphertext that are
					// reserved in URLs survive the query string. If anything here throws, the
					// stack trace is printed and no request goes out.
					String url = String.format(new UrlUtil().SAVE_WEIJI_BOOK,
							URLEncoder.encode(AES256Cipher.AES_Encode(username)),URLEncoder.encode(AES256Cipher.AES_Encode(password)));
					AgreeServcieTerms agreeServcieTerms = new AgreeServcieTerms();
					agreeServcieTerms.execute(url);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			break;
		case R.id.tv_forget_pwd_malfeasance:
			//忘记密码
			Intent it = new Intent(context, AtyForgetPwd.class);
			// The dialog stays open while the password reset activity starts.
			context.startActivity(it);
			break;
		}

	}

	/**
	 * Runs the save request off the main thread and applies the reply back on it.
	 */
	public class AgreeServcieTerms extends AsyncTask<String, Integer, CommonResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			JsonAccount jsonAccount = new JsonAccount();
			CommonResult result = jsonAccount.savemalfeasance(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// An isOk of "1" closes the dialog, stores the agreement and calls the listener
				// without a null check, so setOnMalfeasanceListener must be called before a
				// confirmation can succeed. A null result leaves the dialog open with no message.
				if (result.getIsOk().equals("1")) {
					dismiss();
					AppSharedPreference.setIsMalfeasanceAgree(context, true);
					onMalfeasanceListener.dialog_Confirm();
				}else {
					AppSharedPreference.setIsMalfeasanceAgree(context, false);
					AppUtil.makeToast(context, result.getMsg());
				}
			}
		}
	}

}
