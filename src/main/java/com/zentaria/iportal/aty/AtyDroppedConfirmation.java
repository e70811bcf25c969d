/*
 * Shows a document to the signed-in user and lets them sign it by entering their password.
 * onCreate registers the activity with App and builds the views. initData then takes the account
 * and name from App and starts RuleTask with a URL built from the encrypted account, the encoded
 * device id and ID. RuleTask loads the document into the WebView, or shows a dialog if it is
 * already signed. The confirm button runs submit, which encrypts the account and password into the
 * sign URL and starts SubmitTask behind a progress dialog. Both tasks use the same ten-minute
 * CountDownTimer timeout, and an isOk of "5" from either task opens a logout dialog.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetFiredInfoResult;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;

import java.net.URLEncoder;

public class AtyDroppedConfirmation extends AtyBase implements View.OnClickListener {

	/**
	 * Passed unchanged into both the info URL and the sign URL.
	 */
	private static final String ID = "3";
	
	private Context mContext;
	private Button btn_back;
	private Button btn_confirm;
	private TextView title;
	private EditText edit_compel_pwd;	//密码框
	private ImageView img_compel;
	private FrameLayout tv_forget_pwd_compel;
	private TextView tv_account;
	private TextView tv_name;
	private String pwd, account;	//登录帐号，密码
	/**
	 * Set to the isSigned value from the info result, and to "1" after a successful submit.
	 */
	private String is_signed = "0";
	/**
	 * The info URL. RuleTask.doInBackground reads this field rather than its parameter, so it must
	 * be set before the task runs.
	 */
	private String url = "";
	private String show_title;
	private String name;
	/**
	 * Mirrors the visibility of tv_forget_pwd_compel. It starts false to match the GONE set in
	 * initView.
	 */
	private boolean is_showing = false;
	private WebView mWebView;
	private SweetAlertDialog dialog;
	private RuleTask getRuleAsync;
	private SubmitTask submitAsync;

	private void initData() {
		// Confirm stays disabled until RuleTask gets an isOk of "1".
		btn_confirm.setClickable(false);
		if (!TextUtils.isEmpty(app.getUserToken())) {
			account = app.getUserToken();
			name = app.getUserAccount();
			tv_account.setText(account);
			tv_name.setText(name);
		} else {
			// Starting the login screen does not return from this method, so the code below still
			// runs with account as it stands.
			startActivity(new Intent(AtyDroppedConfirmation.this,
					AtyLoginSelect.class));
		}

		// If encryption throws, url keeps its earlier value ("" on first use) and the task below
		// is still started with it.
		try {
			String rule_url = new UrlConstants().firedInfoUrl;
			String encode_account = AesUtils.encrypt(account);
			url = String.format(rule_url,
					URLEncoder.encode(encode_account),
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)), ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (getNetworkstate()) {
			getRuleAsync = new RuleTask();
			getRuleAsync.execute(url);
		} else {
			new NetworkErrorDialog(this).show();
		}

	}

	private void initView() {
		mContext = this;
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		edit_compel_pwd = (EditText) findViewById(R.id.edit_compel_pwd);
		img_compel = (ImageView) findViewById(R.id.img_compel);
		tv_forget_pwd_compel = (FrameLayout) findViewById(R.id.tv_forget_pwd_compel);
		mWebView = (WebView) findViewById(R.id.id_webView);
		// Removes these named JavaScript interfaces from the WebView before any page is loaded
		// into it.
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);

		// Hidden at first; each tap on img_compel flips it through showOrHide.
		tv_forget_pwd_compel.setVisibility(View.GONE);

		btn_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		img_compel.setOnClickListener(this);
		tv_forget_pwd_compel.setOnClickListener(this);

		btn_confirm.setClickable(false);
	}

	/**
	 * The first call shows the view because is_showing starts false, and each later call flips it.
	 */
	private void showOrHide() {
		if (is_showing) {
			tv_forget_pwd_compel.setVisibility(View.GONE);
		} else {
			tv_forget_pwd_compel.setVisibility(View.VISIBLE);
		}
		is_showing = !is_showing;
	}

	private void showResultDialog(int type, String message) {
		// For both the success and the already-signed dialogs, the confirm button runs
		// onBackPressed, which unregisters this activity and leaves the screen.
		dialog = new SweetAlertDialog(mContext, type)
				.setTitleText(message)
				.setContentText("")
				.setConfirmText(getResources().getString(com.yc.video.R.string.confirm))
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
						onBackPressed();
					}
				});
		dialog.show();

	}

	private void submit() {
		// 获得密码
		if (!TextUtils.isEmpty(edit_compel_pwd.getText())) {
			pwd = edit_compel_pwd.getText().toString().trim();
		} else {
			ToastUtils2.showShortTextToast(mContext, "密码不能为空");
			return;
		}
		
		// This local url hides the field, so the field keeps the info URL.
		String url = "";
		// 签署接口
		String rule_url = new UrlConstants().firedSignUrl;
		String encode_account = null;
		String encode_pwd = null;
		try {
			encode_account = AesUtils.encrypt(account);
			encode_pwd = AesUtils.encrypt(pwd);
			// Argument order must match the placeholders in firedSignUrl: account, ID, password,
			// device token, device id, version name, OS version, device model and default value.
			// All are URL-encoded except ID and the device token.
			url = String.format(rule_url, URLEncoder.encode(encode_account), ID,
					URLEncoder.encode(encode_pwd),
					AppUtils.getEncodedDeviceToken(), URLEncoder.encode(AppUtils.getEncodedDeviceId(mContext)),
					URLEncoder.encode(AppUtils.getEncodedVersionName(mContext)), URLEncoder.encode(AppUtils.getEncodedOsVersion()),
					URLEncoder.encode(AppUtils.getEncodedDeviceModel()), URLEncoder.encode(AppUtils.getDefaultEncodedValue(mContext)));
		} catch (Exception e) {
			// On failure the local url stays "" and SubmitTask is still started with it.
			e.printStackTrace();
		}
		
		if (getNetworkstate()) {
			submitAsync = new SubmitTask();
			submitAsync.execute(url);
		} else {
			new NetworkErrorDialog(mContext).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Undoes the registerActivity call made in onCreate, so App stops tracking this screen
		// before it closes.
		app.unregisterActivity(AtyDroppedConfirmation.this);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			submit();
			break;
		case R.id.img_compel:
			showOrHide();
			break;
		case R.id.tv_forget_pwd_compel:
			startActivity(new Intent(mContext, AtyForgetPwd.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dropped_confirm);
		app = App.getInstance();
		this.app.registerActivity(this);
		initView();
		initData();
	}

	class RuleTask extends AsyncTask<String, Integer, GetFiredInfoResult> {
		
		RuleTimer timer;

		@Override
		protected GetFiredInfoResult doInBackground(String... params) {
			// Uses the url field set in initData; params is not read.
			return new ResponseParser().parseMainPageInfo(url);
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(GetFiredInfoResult result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(GetFiredInfoResult result) {
			// Stops the countdown so it cannot cancel a task that has already finished.
			timer.cancel();
			if (result!=null) {
				// An empty isOk, or any value other than "0", "1" or "5", changes nothing on
				// screen.
				if (!TextUtils.isEmpty(result.getIsOk())) {
					if (TextUtils.equals("0", result.getIsOk())) {
						ToastUtils2.showShortTextToast(AtyDroppedConfirmation.this, result.getMsg());
					} else if (TextUtils.equals("1", result.getIsOk())) {
						// Enabled for every isOk of "1", including the already-signed case, which
						// then shows a dialog.
						btn_confirm.setClickable(true);
						is_signed = result.getIsSigned();
						if (is_signed.equals("0")) {
							mWebView.loadUrl(result.getContent_url());
							btn_confirm.setText(result.getBtn_text());
							show_title = result.getShowTitle();
							title.setText(show_title);
							btn_confirm.setBackgroundResource(R.drawable.btn_corner_theme);
							btn_confirm.setClickable(true);
						} else {
							// Any isSigned other than "0" is treated as already signed.
							showResultDialog(3, "您已经签核过了");
						}
					} else if (TextUtils.equals("5", result.getIsOk())) {
						LogoutDialog dialog = new LogoutDialog(AtyDroppedConfirmation.this.mContext, result.getMsg());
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
					}
				}
			} else {
				ToastUtils2.showShortTextToast(AtyDroppedConfirmation.this,getResources()
						.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10*60*1000 = 600000 ms, a ten-minute limit checked once a second.
			timer = new RuleTimer(10*60*1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		class RuleTimer extends CountDownTimer
		{

			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and {@link #onFinish()}
			 *            is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public RuleTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// After this cancel, onCancelled runs instead of onPostExecute, so a timed-out
				// info request shows nothing and confirm stays disabled.
				RuleTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left: for example, 599000 ms logs 599.
				long second = millisUntilFinished/1000;
				AppLog.debugTagged(RuleTimer.class, "left time : "+second);
			}
			
		}
	}

	class SubmitTask extends AsyncTask<String, Integer, CommonResult> {

		/**
		 * Created in onPreExecute and dismissed both in onPostExecute and in onCancelled, so it
		 * closes on success, failure or timeout.
		 */
		ProgressDialog progressDialog;
		
		SubmitTimer timer;
		
		@Override
		protected CommonResult doInBackground(String... params) {
			return new ResponseParser().parseSignPaResult(params[0]);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(CommonResult result) {
			super.onCancelled(result);
			// On timeout this is the only place the progress dialog is dismissed, since
			// onPostExecute does not run for a cancelled task.
			progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			timer.cancel();
			progressDialog.dismiss();
			if (result!=null) {
				if (!TextUtils.isEmpty(result.getIsOk())) {
					if (TextUtils.equals("0", result.getIsOk())) {
						ToastUtils2.showShortTextToast(AtyDroppedConfirmation.this, result.getMsg());
					} else if (TextUtils.equals("1", result.getIsOk())) {
						// Greys the button and records the signed state before showing the success
						// dialog.
						btn_confirm.setBackgroundColor(getResources().getColor(R.color.bar_light_gray));
						is_signed = "1";
						showResultDialog(2,
								getString(R.string.submit_success));
					} else if (TextUtils.equals("5", result.getIsOk())) {
						LogoutDialog dialog = new LogoutDialog(mContext, result.getMsg());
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
					}
				}
			} else {
				ToastUtils2.showShortTextToast(AtyDroppedConfirmation.this,getResources()
						.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			// The timer starts before the dialog is shown, so the ten-minute limit covers the
			// whole request.
			timer = new SubmitTimer(10*60*1000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(mContext, 3);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.submitting_please_wait));
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		class SubmitTimer extends CountDownTimer
		{

			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and {@link #onFinish()}
			 *            is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public SubmitTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left: for example, 599000 ms logs 599.
				long second = millisUntilFinished/1000;
				AppLog.debugTagged(SubmitTimer.class, "left time : "+second);
			}
			
		}
	}
}
