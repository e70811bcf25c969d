/*
 * Runs the first step of password recovery by phone: the user enters an account, answers a local
 * image captcha, requests a dynamic password, then submits it for verification. A request goes
 * through checkUser, getMobileDynamicPwd and accountGetDynamicPassword; a submit goes through the
 * same input and captcha checks to CheckDynamic. Both network paths run off the UI thread and
 * report only by posting codes to handler, which dismisses the shared progressDialog and updates
 * the screen. The dynamicMessageId returned by the send step is reused in the verification URL,
 * and on success it is passed with the account and dynamic password to AtyForgetPwdNext.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CaptchaGenerator;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.根据账号以及验证码获取手机动态密码 2.验证手机动态密码 3.根据手机动态密码修改用户 密码
 * 
 */
public class AtyForgetPwd extends AtyBase implements View.OnClickListener {
	private TextView tv_idcard, title;
	private EditText forgetpwd_account_et,
			forgetpwd_securitycode_et, forgetpwd_dynamicpwd_et;
	private TextView forgetpwd_getdynamicpwd_tv; // 获取动态密码
	private TextView forgetpwd_showMessage_tv; // 获取验证码消息提示
	private TextView forgetpwd_tip_tv;
	private Button forgetpwd_submit_bt;
	/**
	 * Filled from the send reply's NextAction and sent back when verifying; it stays empty until a
	 * send succeeds, so verifying before that sends an empty id.
	 */
	private String dynamicMessageId = ""; // 动态消息ID
	private ImageView forgetpwd_codeimage_iv;
	private String forgetpwd_account_et_str, forgetpwd_securitycode_et_str,
			forgetpwd_dynamicpwd_et_str;
	/**
	 * Read from AppPrefs once in initView and appended unencoded as the last argument of the
	 * verification URL.
	 */
	private String strUserType;
	/**
	 * Replaced by each request method; every handler case dismisses whichever dialog was created
	 * last.
	 */
	private ProgressDialog progressDialog;
	private CommonResult sendMsgResult;
	private ResponseParser jsonAccount;
	private CommonResult commonResult;
	private CommonResult netWorkResult;
	private Button btn_back;
	private CountDownTimer countDownTimer;

	// reqDynamicPwdTimes记录请求次数；少于三次时一分钟后才能再次请求，达到三次后180秒后才能再次请求。
	private int reqDynamicPwdTimes = 0;
	/**
	 * Message codes for handler: 1 carries the send reply, 2 and 3 carry the verification
	 * CommonResult, and 4 has no payload and covers any network or parse failure.
	 */
	private static final int GET_DYANMIC_SUCCESS = 1;
	private static final int CHECK_DYNAMIC_SUCCESS = 2;
	private static final int CHECK_DYNAMIC_ERROR = 3;
	private static final int SERVER_ERROR = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forgetpwd);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// An IsOk of "0" only shows the server message; any other value counts as a successful
			// send and starts the countdown.
			case GET_DYANMIC_SUCCESS: // 获取动态密码成功
				progressDialog.dismiss();
				sendMsgResult = (CommonResult) msg.obj;
				if (sendMsgResult.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyForgetPwd.this,
							sendMsgResult.getMsg());
				} else {
					startResendCountdown();
					forgetpwd_showMessage_tv.setText(sendMsgResult.getMsg());
					forgetpwd_showMessage_tv.setVisibility(View.VISIBLE);
					dynamicMessageId = sendMsgResult
							.getNextAction();
				}
				break;
			case CHECK_DYNAMIC_SUCCESS: // 验证动态密码成功
				progressDialog.dismiss();
				cancelCountTextDownTimer();// 跳转到下一个页面之前，停止倒计时
				Intent intent = new Intent();
				// Carries the incoming intent's flags over and finishes this screen, so going back
				// from the next step does not return here.
				intent.setFlags(getIntent().getFlags());
				intent.putExtra("accountNo", forgetpwd_account_et_str);
				intent.putExtra("flag_networkType", "1");
				intent.putExtra("dynamicMessageId", dynamicMessageId);
				intent.putExtra("forgetpwd_dynamicpwd_et_str",
						forgetpwd_dynamicpwd_et_str);
				intent.setClass(AtyForgetPwd.this,
						AtyForgetPwdNext.class);
				startActivity(intent);
				finish();
				break;
			case CHECK_DYNAMIC_ERROR: // 验证动态密码失败
				progressDialog.dismiss();
				commonResult = (CommonResult) msg.obj;
				ToastUtils2.showShortTextToast(AtyForgetPwd.this,
						commonResult.getMsg());
				break;
			case SERVER_ERROR: // 服务器连接不正常
				progressDialog.dismiss();
				ToastUtils2.showShortTextToast(AtyForgetPwd.this,
						getString(R.string.network_connection_abnormal));
				break;
			}
		}

		/**
		 * 只有在handler中才会被调用
		 */
		private void startResendCountdown() {

			// Counts the sends the server accepted during this activity instance and is never
			// lowered in this class. The first and second sends lock the label for 60000 ms, the
			// third and later for 180000 ms, each ticking every 1000 ms.
			reqDynamicPwdTimes++;
			if (reqDynamicPwdTimes >= 3) { // 第三次及以后获取动态密码
				countTextDownTimer(180000, 1000);
			} else if (reqDynamicPwdTimes < 3 && reqDynamicPwdTimes > 0) {
				// 角标计时，会影响UI
				countTextDownTimer(60000, 1000);
			}
		}

	};

	/**
	 * 根据账号以及动态密码校验账号
	 */
	private void CheckDynamic() {
		// Builds the verification URL from the upsUrl template with six values by position: the
		// message id, the encoded dynamic password, the literal "1", the encoded account, another
		// literal "1" and the user type. The order must match the template.
		String url;
		url = new UrlConstants().upsUrl;
		url = String.format(url, URLEncoder.encode(dynamicMessageId),
				URLEncoder.encode(CommonUtils
						.encodeText(forgetpwd_dynamicpwd_et_str)),
				URLEncoder.encode("1"),
				URLEncoder.encode(CommonUtils
						.encodeText(forgetpwd_account_et_str)), "1",
				strUserType);
		jsonAccount = new ResponseParser();
		commonResult = new CommonResult();
		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage(getString(R.string.verify_dynamic_password));
		progressDialog.show();
		final String url2 = url;

		// Parses the reply here: an IsOK of "1" inside UpdatePSWStatusResult moves on to the next
		// step, any other value is shown as an error, and a null body or a missing key falls to
		// SERVER_ERROR.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String strjson = jsonAccount.requestRaw(url2);
					if (strjson != null) {
						JSONObject object = new JSONObject(strjson);
						JSONObject myResult = object
								.getJSONObject("UpdatePSWStatusResult");
						String isOK = myResult.getString("IsOK");
						String msg = myResult.getString("Msg");
						commonResult.setIsOk(isOK);
						commonResult.setMsg(msg);
						if (isOK.equals("1")) {  // 校验成功
													// 进入下一步
							handler.sendMessage(handler.obtainMessage(
									CHECK_DYNAMIC_SUCCESS, commonResult));
						} else {   // 校验失败
							handler.sendMessage(handler.obtainMessage(
									CHECK_DYNAMIC_ERROR, commonResult));
						}
					} else {  // 网络连接异常
						handler.sendEmptyMessage(SERVER_ERROR);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(SERVER_ERROR);
				}
			}
		}).start();
	}

	/**
	 * 取消角标计时
	 */
	private void cancelCountTextDownTimer() {
		// Called before leaving for the next step; when no timer exists the label is left as it
		// is.
		if (forgetpwd_getdynamicpwd_tv != null) {
			String msg = getResources().getString(
					R.string.forgetpwd_getdynamicpwd);
			if (countDownTimer != null) {
				forgetpwd_getdynamicpwd_tv.setEnabled(true);
				forgetpwd_getdynamicpwd_tv.setText(msg);
				// Cancelled so it stops ticking; the label and button are put back above. Clearing
				// the reference means the next send builds a new timer.
				countDownTimer.cancel();
				countDownTimer = null;
			}
		}
	}

	private Boolean checkSecurityCode(String code) {
		// Makes an exact, case-sensitive comparison with the code held by the CaptchaGenerator
		// singleton. On a mismatch it toasts and returns false, and only checkUser then draws a
		// new image.
		if (code.equals(CaptchaGenerator.getInstance().getCode())) {
			return true;
		} else {
			ToastUtils2.showShortTextToast(
					AtyForgetPwd.this,
					getResources().getString(R.string.incorrect_verification_code));
			return false;
		}
	}

	private Boolean CheckInputIsEmpty(String account, String dynamic,
			String codeNumber) {
		// Checks run in argument order and stop at the first empty field, so only one toast
		// appears; onClick passes the account, the captcha text and the dynamic password in that
		// order.
		if (TextUtils.isEmpty(account)) { // 检查账号是否为空
			ToastUtils2.showShortTextToast(
					AtyForgetPwd.this,
					getResources().getString(R.string.account_cannot_be));
			return false;
		} else if (TextUtils.isEmpty(dynamic)) { // 检查验证码是否为空
			ToastUtils2.showShortTextToast(
					AtyForgetPwd.this,
					getResources().getString(R.string.the_verification_code));
			return false;
		} else if (TextUtils.isEmpty(codeNumber)) { // 检查动态密码是否为空
			ToastUtils2.showShortTextToast(
					AtyForgetPwd.this,
					getResources().getString(R.string.dynamic_password_cannot));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Two-field variant used before a dynamic password is requested, when that field may still be
	 * empty.
	 */
	private boolean CheckInputIsEmpty(String account, String dynamic) {
		if (TextUtils.isEmpty(account)) { // 检查账号是否为空
			ToastUtils2.showShortTextToast(
					AtyForgetPwd.this,
					getResources().getString(R.string.account_cannot_be));
			return false;
		} else if (TextUtils.isEmpty(dynamic)) { // 检查验证码是否为空
			ToastUtils2.showShortTextToast(
					AtyForgetPwd.this,
					getResources().getString(R.string.the_verification_code));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取动态密码
	 */
	private void getMobileDynamicPwd() {
		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage(getString(R.string.get_dynamic_password));
		// Not cancelable, so it stays on screen until handler processes the reply.
		progressDialog.setCancelable(false);
		progressDialog.show();
		accountGetDynamicPassword();
	}

	/**
	 * 根据账户获取手机动态密码
	 */
	private void accountGetDynamicPassword() {
		 // Sends the account text as Telephone and the stored uid as AccountId. Each callback path
		 // posts exactly one message to handler: an empty result text, a null parse, any exception
		 // while parsing, an error code and a failure all become SERVER_ERROR.
		 RestCall.create().url(UrlConstants.getDynamicPasswordUrl)
		 .param("AccountId", AppPrefs.getUid(this))
		 .param("Telephone", forgetpwd_account_et_str)
		 .param("Func", "Account-GetDynamicPassword")
		 .success(new SuccessCallback() {
		
		 @Override
		 public void onSuccess(String result) {
		 try {
		 String resultStr = CommonUtils.parseResultText(result);
		 if (!TextUtils.isEmpty(resultStr)) {
		 sendMsgResult = JSON.parseObject(resultStr,
		 CommonResult.class);
		 if (sendMsgResult != null) {
		 // The send time is stored even when IsOk is "0"; handler then decides whether the
		 // countdown starts.
		 AppPrefs.setDynamicPwdTime(AtyForgetPwd.this,
		 System.currentTimeMillis());
		 dynamicMessageId =
		 sendMsgResult.getNextAction();// NextAction即动态消息ID
		 handler.sendMessage(handler.obtainMessage(GET_DYANMIC_SUCCESS, sendMsgResult));
		 } else {
		 handler.sendEmptyMessage(SERVER_ERROR);
		 }
		 } else {
		 handler.sendEmptyMessage(SERVER_ERROR);
		 }
		 } catch (Exception e) {
		 handler.sendEmptyMessage(SERVER_ERROR);
		 }
		 }
		 })
		 .error(new ErrorCallback() {
		 @Override
		 public void onError(int errorCode, String msg) {
		 handler.sendEmptyMessage(SERVER_ERROR);
		 }
		 })
		 .failure(new FailureCallback() {
		 @Override
		 public void onFailure() {
		 handler.sendEmptyMessage(SERVER_ERROR);
		 }
		 })
		 .build()
		 .execute();
	}

	/**
	 * 重新发送验证码时对按钮的角标计时
	 */
	private void countTextDownTimer(long millisInFuture, long countDownInterval) {
		// 开始角标计时
		if (forgetpwd_getdynamicpwd_tv != null) {
			// The label text is captured once so onFinish can restore it, and the timer is kept in
			// countDownTimer so cancelCountTextDownTimer can stop it.
			final String msg = getResources().getString(
					R.string.forgetpwd_getdynamicpwd);
			// 真正开始倒计时
			countDownTimer = new CountDownTimer(millisInFuture,
					countDownInterval) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division floors the remaining time: with 59500 ms left the label
					// reads 59秒后重试.
					forgetpwd_getdynamicpwd_tv.setEnabled(false);
					forgetpwd_getdynamicpwd_tv.setText((millisUntilFinished
							/ 1000L + "秒后重试"));
				}

				@Override
				public void onFinish() {
					forgetpwd_getdynamicpwd_tv.setEnabled(true);
					forgetpwd_getdynamicpwd_tv.setText(msg);
				}
			}.start();
		}
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(getString(R.string.title_forgrt_pwd));
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		forgetpwd_codeimage_iv = (ImageView) findViewById(R.id.forgetpwd_codeimage_iv);
		forgetpwd_codeimage_iv.setOnClickListener(this);

		// 账号
		forgetpwd_account_et = (EditText) findViewById(R.id.forgetpwd_account_et);
		// 验证码
		forgetpwd_securitycode_et = (EditText) findViewById(R.id.forgetpwd_securitycode_et);
		// 动态密码
		forgetpwd_dynamicpwd_et = (EditText) findViewById(R.id.forgetpwd_dynamicpwd_et);
		// 获取动态密码
		forgetpwd_getdynamicpwd_tv = (TextView) findViewById(R.id.forgetpwd_getdynamicpwd_tv);
		// 获取验证码消息提示
		forgetpwd_showMessage_tv = (TextView) findViewById(R.id.forgetpwd_showMessage_tv);
		// 下一步
		forgetpwd_submit_bt = (Button) findViewById(R.id.forgetpwd_submit_bt);
		forgetpwd_getdynamicpwd_tv.setOnClickListener(this);
		forgetpwd_submit_bt.setOnClickListener(this);

		// Draws the first captcha image; tapping the image draws a new one.
		forgetpwd_codeimage_iv.setImageBitmap(CaptchaGenerator
				.getInstance().createBitmap());
		forgetpwd_tip_tv = (TextView) findViewById(R.id.forgetpwd_tip_tv);
		tv_idcard = (TextView) findViewById(R.id.tv_idcard);
		tv_idcard.setOnClickListener(this);
		strUserType = AppPrefs.getUserType(AtyForgetPwd.this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Network state is read once per click; the dynamic-password path checks again inside
		// checkUser through getNetworkstate.
		Boolean isnetwork = AppPrefs.isNetworkState(AtyForgetPwd.this);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.forgetpwd_getdynamicpwd_tv: // 获取动态密码
			if (isnetwork) {
				checkUser();
			} else {
				new NetworkErrorDialog(AtyForgetPwd.this).show();
			}
			break;
		case R.id.forgetpwd_codeimage_iv: // 生成随机验证码
			forgetpwd_codeimage_iv.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
			break;
		case R.id.forgetpwd_submit_bt: // 下一步
			forgetpwd_account_et_str = forgetpwd_account_et.getText().toString().trim();
			forgetpwd_securitycode_et_str = forgetpwd_securitycode_et.getText().toString().trim();
			forgetpwd_dynamicpwd_et_str = forgetpwd_dynamicpwd_et.getText().toString().trim();
			// A submit needs all three fields, a matching captcha and a network connection,
			// checked in that order; a wrong captcha here does not refresh the image.
			if (CheckInputIsEmpty(forgetpwd_account_et_str,forgetpwd_securitycode_et_str,forgetpwd_dynamicpwd_et_str)) {
				if (checkSecurityCode(forgetpwd_securitycode_et_str)) {
					if (isnetwork) {
						CheckDynamic();
					} else {
						new NetworkErrorDialog(AtyForgetPwd.this).show();
					}
				}
			}
			break;
		case R.id.tv_idcard:
			// Switches to recovery by ID card and finishes this screen.
			startActivity(new Intent(AtyForgetPwd.this,
					AtyForgetPwdByIdcard.class));
			finish();
			break;
		}
	}

	/**
	 * 校验输入后获取动态密码
	 */
	private void checkUser() {
		// Reads all three fields into the shared strings; the account string is later sent as
		// Telephone and, after verification, passed on as accountNo.
		forgetpwd_account_et_str = forgetpwd_account_et.getText().toString()
				.trim();
		forgetpwd_securitycode_et_str = forgetpwd_securitycode_et.getText()
				.toString().trim();
		forgetpwd_dynamicpwd_et_str = forgetpwd_dynamicpwd_et.getText()
				.toString().trim();
		if (getNetworkstate()) {
			if (CheckInputIsEmpty(forgetpwd_account_et_str,forgetpwd_securitycode_et_str)) {
				if (checkSecurityCode(forgetpwd_securitycode_et_str)){
					getMobileDynamicPwd();
				} else { // 验证码错误，刷新验证码图片
					forgetpwd_codeimage_iv.setImageBitmap(CaptchaGenerator
							.getInstance().createBitmap());
				}
			}
		} else{
			new NetworkErrorDialog(AtyForgetPwd.this).show();
		}
	}

	@Override
	public void onmygc() {

	}
}
