/*
 * A forgot-password screen that takes an account number and a captcha drawn on the device, then
 * passes the account on to AtyForgetPwdNext. initView wires the views and draws the first captcha.
 * Tapping the image draws a new one, and submit checks the stored network state before checkUser
 * validates the input. The typed answer is compared with whatever getCode returns from the shared
 * CaptchaGenerator instance, the same instance whose createBitmap fills the image view. When the
 * "isOk" extra is "3", both fields and the submit button are locked and a message is shown.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.CaptchaGenerator;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportalandroid.R;

public class AtyForgetPwdDianxin extends AtyBase implements View.OnClickListener {
	TextView tv_version_code;
	TextView title;

	Button forgetpwd_dianxin_submit_bt;
	ImageView forgetpwd_dianxin_codeimage_iv;
	EditText forgetpwd_dianxin_account_et, forgetpwd_dianxin_securitycode_et;
	TextView forgetpwd_dianxin_showMessage_tv;
	/**
	 * Trimmed copies of the two inputs, refreshed on each submit by checkUser.
	 */
	String forgetpwd_dianxin_account_et_str,
			forgetpwd_dianxin_securitycode_et_str;
	JsonAccount jsonAccount;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forgetpwd_dianxin);
		initView();
	}

	Button btn_back;

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.title_forgrt_pwd));
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		tv_version_code.setText(AppUtil.getVersionName(this));
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		forgetpwd_dianxin_account_et = (EditText) findViewById(R.id.forgetpwd_dianxin_account_et);
		forgetpwd_dianxin_securitycode_et = (EditText) findViewById(R.id.forgetpwd_dianxin_securitycode_et);
		forgetpwd_dianxin_showMessage_tv = (TextView) findViewById(R.id.forgetpwd_dianxin_showMessage_tv);
		forgetpwd_dianxin_codeimage_iv = (ImageView) findViewById(R.id.forgetpwd_dianxin_codeimage_iv);
		forgetpwd_dianxin_submit_bt = (Button) findViewById(R.id.forgetpwd_dianxin_submit_bt);
		forgetpwd_dianxin_codeimage_iv.setOnClickListener(this);
		forgetpwd_dianxin_submit_bt.setOnClickListener(this);
		forgetpwd_dianxin_codeimage_iv.setImageBitmap(CaptchaGenerator.getInstance()
				.createBitmap());

		// The launching intent must carry the "isOk" string extra, because its value is
		// dereferenced directly here.
		if (getIntent().getStringExtra("isOk").equals("3")) {
			forgetpwd_dianxin_showMessage_tv.setVisibility(View.VISIBLE);
			// Submit stops taking taps and both fields stop taking focus, so no new request can be
			// entered from this state.
			forgetpwd_dianxin_submit_bt.setClickable(false);

			forgetpwd_dianxin_account_et.setCursorVisible(false); // 设置光标不可见
			forgetpwd_dianxin_account_et.setFocusable(false); // 不获取焦点
			forgetpwd_dianxin_account_et.setFocusableInTouchMode(false);// 不获取Touch焦点

			forgetpwd_dianxin_securitycode_et.setCursorVisible(false);
			forgetpwd_dianxin_securitycode_et.setFocusable(false);
			forgetpwd_dianxin_securitycode_et.setFocusableInTouchMode(false);

		}

	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Redrawing lets the user swap a hard-to-read captcha without submitting.
		case R.id.forgetpwd_dianxin_codeimage_iv:
			forgetpwd_dianxin_codeimage_iv
					.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
			break;

		case R.id.forgetpwd_dianxin_submit_bt:
			// Submission goes ahead only when the saved network state is true; otherwise only a
			// toast is shown.
			Boolean flag = AppSharedPreference
					.getCurrentNetworkState(AtyForgetPwdDianxin.this);
			if (flag == true) {
				checkUser();
			} else {
				AppUtil.makeToast(AtyForgetPwdDianxin.this,
						getString(R.string.network_connection_abnormal));
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Emptiness is checked first and the captcha second. Only when both pass is the trimmed
	 * account sent as "accountNo" to the next screen.
	 */
	private void checkUser() {
		forgetpwd_dianxin_account_et_str = forgetpwd_dianxin_account_et
				.getText().toString().trim();

		forgetpwd_dianxin_securitycode_et_str = forgetpwd_dianxin_securitycode_et
				.getText().toString().trim();

		// 输入框判空
		if (CheckInputIsEmpty(forgetpwd_dianxin_account_et_str,
				forgetpwd_dianxin_securitycode_et_str)) {

			// 判断验证码是否正确
			if (checkSecurityCode(forgetpwd_dianxin_securitycode_et_str)) {
				Intent intent = new Intent();
				intent.putExtra("accountNo",
						forgetpwd_dianxin_account_et_str);
				intent.setClass(AtyForgetPwdDianxin.this,
						AtyForgetPwdNext.class);
				startActivity(intent);
				// Finishing removes this screen, so Back from the next step does not return here.
				finish();

			} else {
				// 验证码错误
				forgetpwd_dianxin_codeimage_iv.setImageBitmap(CaptchaGenerator.getInstance()
						.createBitmap());
			}

		}
	}

	/**
	 * Returns true only when both strings are non-empty. The account is tested first, so if both
	 * are empty only the account error is shown.
	 */
	private boolean CheckInputIsEmpty(String forgetpwd_dianxin_account_et_str,
			String forgetpwd_dianxin_securitycode_et_str) {
		boolean isValid = false;

		if (TextUtils.isEmpty(forgetpwd_dianxin_account_et_str)) {

			AppUtil.setShowError(
					getString(R.string.account_not_null),
					forgetpwd_dianxin_account_et);

		} else if (TextUtils.isEmpty(forgetpwd_dianxin_securitycode_et_str)
				) {

			AppUtil.setShowError(
					getString(R.string.security_code_not_null),
					forgetpwd_dianxin_securitycode_et);
		} else {
			isValid = true;
		}

		return isValid;

	}

	/**
	 * The trimmed input must equal CaptchaGenerator.getInstance().getCode() exactly, including letter case.
	 */
	private Boolean checkSecurityCode(String forgetpwd_dianxin_securitycode_et_str) {
		Boolean resutl = true;
		if (!forgetpwd_dianxin_securitycode_et_str.equals(CaptchaGenerator.getInstance()
				.getCode())) {

			// The error is attached to the captcha field, next to the image that checkUser then
			// replaces.
			AppUtil.setShowError(
					getString(R.string.security_code_error),
					forgetpwd_dianxin_securitycode_et);

			resutl = false;

		}
		return resutl;
	}

	/**
	 * Empty implementation of the AtyBase hook, since this screen does nothing there.
	 */
	@Override
	public void onmygc() {
	}

}
