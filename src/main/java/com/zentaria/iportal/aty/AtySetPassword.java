/*
 * Lets a user set a new password. Input is checked locally, then a background thread sends the
 * encoded new password, device details and the "DefaultPWD" intent extra to changeNewPasswordUrl.
 * The thread posts the parsed CommonResult to a main-thread Handler. On isOk "1" the handler
 * clears the first-login and security-authorized flags in AppPrefs and opens AtyMain with "LOAD";
 * otherwise it shows the message as a toast. Both handler branches dismiss progressDialog, which
 * updatePassword creates before it starts the thread.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtySetPassword extends AtyBase implements View.OnClickListener {
	/**
	 * SET_PASSWORD_SUCCESS only means that a response was parsed; the isOk field decides whether
	 * the password was actually changed.
	 */
	private static final int SET_PASSWORD_SUCCESS = 1;
	private static final int SERVER_ERROR = 0;
	private EditText et_set_phone_num;
	private Button set_password_login;
	private EditText set_password;
	private EditText set_repassword;
	private TextView tv_version_code;
	//对话框
	private ProgressDialog progressDialog;
	
	/**
	 * A Handler created without a Looper argument is bound to the thread that creates the
	 * activity, the main thread, so the dialog, toast and startActivity calls all run on the UI
	 * thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			switch(msg.what){
			case SERVER_ERROR:
				progressDialog.dismiss();
				CommonUtils.showToast(getApplicationContext(), "数据发生错误，请稍候再试");
				break;
			case SET_PASSWORD_SUCCESS:
				progressDialog.dismiss();
				CommonResult result = (CommonResult) msg.obj;
				if ("1".equals(result.getIsOk())) {
					//切换密码登录标识
					AppPrefs.setFirstLogin(AtySetPassword.this, false);
					AppPrefs.setSecurityAuthorized(AtySetPassword.this, false);
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), AtyMain.class);
					intent.putExtra("AtyMain", "LOAD");
					startActivity(intent);
					finish();
				} else {
					CommonUtils.showToast(getApplicationContext(), result.getMsg());
				}
					break;	
			}
		}
	};
	
	private void initView() {
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		et_set_phone_num = (EditText) findViewById(R.id.et_set_phone_num);
		set_password_login = (Button) findViewById(R.id.set_password_login);
		set_password_login.setOnClickListener(this);
		set_password = (EditText) findViewById(R.id.set_password);
		set_repassword = (EditText) findViewById(R.id.set_repassword);
		tv_version_code.setText(CommonUtils.getVersionName(this));

	}
	
	
	
/**
 * The checks run in order and stop at the first failure, each with its own toast: empty password,
 * empty repeat, password shorter than 6 characters, then a mismatch. For example, "abc12" twice
 * fails the length check, while "abc123" with "abc124" passes the length check and fails the
 * match.
 */
private Boolean checkEdit(String pw,String repw){
	if("".equals(pw)){
		ToastUtils2.showShortTextToast(AtySetPassword.this, "密码不能为空");
		return false;
	}else if("".equals(repw)){
		ToastUtils2.showShortTextToast(AtySetPassword.this, "重复密码不能为空");
		return false;
	}else if(pw.length()<6){
		ToastUtils2.showShortTextToast(AtySetPassword.this, "密码不能小于六位");
		return false;
	}else if(!pw.equals(repw)){
		ToastUtils2.showShortTextToast(AtySetPassword.this, "密码和重复密码不一致");
		return false;
	}else{
		return true;
	}
	
}



	/**
	 * 访问网络获取简单JSON
	 * 
	 */
	private void updatePassword() {
	    // Both inputs are trimmed before checking, so a password made only of spaces counts as
	    // empty, and surrounding spaces are never sent.
	    final String str_password =set_password.getText().toString().trim();
	    String str_repassword = set_repassword.getText().toString().trim();
		if(!checkEdit(str_password, str_repassword)){
			return;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在创建口令密码......");
		progressDialog.show();
		// The user is identified by the app token. The old password is sent empty, and the
		// "DefaultPWD" extra goes in the last field.
		String userName = app.getUserToken();
		String newPassword = str_password;
		String oldPassword = "";
		String systemInfo = CommonUtils.getDeviceInfo();
	    String deviceId = CommonUtils.getEncodedDeviceId(this);
		String deviceModel = CommonUtils.getEncodedDeviceModel();
		String osVersion = CommonUtils.getEncodedOsVersion();
		String versionNumber = CommonUtils.getEncodedVersionName(this);
		String macAddress = CommonUtils.getDefaultEncodedValue(this);

        Intent intent = getIntent();
        String defaultPwd = intent.getStringExtra("DefaultPWD");

		// The placeholders take, in order: token, new password, old password, system info, device
		// ID, model, OS version, version name, the macAddress value and DefaultPWD. The token and
		// the three password values pass through encodeText first, and every value is URL-encoded.
		String url = String.format(new UrlConstants().changeNewPasswordUrl, URLEncoder.encode(CommonUtils.encodeText(userName)),
				URLEncoder.encode(CommonUtils.encodeText(newPassword)),
				URLEncoder.encode(CommonUtils.encodeText(oldPassword)), URLEncoder.encode(systemInfo),
				URLEncoder.encode(deviceId), URLEncoder.encode(deviceModel),
				URLEncoder.encode(osVersion), URLEncoder.encode(versionNumber),
				URLEncoder.encode(macAddress),URLEncoder.encode(CommonUtils.encodeText(defaultPwd)));
		final ResponseParser parser = new ResponseParser();
		// The request blocks, so it runs on a plain thread. A null parse result is reported as
		// SERVER_ERROR.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CommonResult result = parser.parseSetPassword(url);
				if (null != result) {
					Message msg = handler.obtainMessage(SET_PASSWORD_SUCCESS, result);
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(SERVER_ERROR);
				}
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_password_login:// 设置密码后登陆系统
			updatePassword();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_setpassword);
		initView();
	
	}

	@Override
	public void onmygc() {
		
	}

}
