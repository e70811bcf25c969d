/*
 * Lets the signed-in user change their password by entering the old one, a new one typed twice
 * and, when the server asks for it, a factory entry date. On start, initData fetches the password
 * settings into getPwdSetting. In onClick, that object decides whether the date must be filled and
 * whether a face check in AtyCheckFaceLiving must pass first. onModifyPWD then shows a progress
 * dialog and starts a thread that sends the change request. The request callbacks report back
 * through handler with codes 0, 1 and 2, and only code 1 closes the screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetPwdSetting;
import com.zentaria.iportal.bean.NetWorkResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyModifyPassword extends AtyBase implements View.OnClickListener {

	protected Button btn_back;
	protected EditText oldPWD_et;
	protected EditText newPWD_et;
	protected TextView modifypwd_forgetpwd_bt;
	protected EditText confrirmNewPWD_et;
	protected EditText et_infactory_time;
	protected Button forgetpwd_submit_bt;
	private String strUserType;
	protected String strNewPWD;
	protected String strOldPWD;
	protected String strconfrirmNewPWD;
	protected TextView title;
	protected NetWorkResult netWorkResult;
	protected String deviceID;
	protected String strAccountNO = null;
	protected ProgressDialog progressDialog;
	protected CommonResult modifyPWDResult;
	protected String phoneNumber;
	/**
	 * Password settings from the server; they stay null until the settings request returns a
	 * parsable body, and while null the submit path skips the date and face checks.
	 */
	private GetPwdSetting getPwdSetting;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				progressDialog.dismiss();
				modifyPWDResult = (CommonResult) msg.obj;
				CommonUtils.showToast(getApplicationContext(), modifyPWDResult.getMsg());
				break;
			}

			case 1: {
				CommonUtils.showToast(getApplicationContext(), getString(R.string.password_modification_successful));
				progressDialog.dismiss();
				// Only success leaves the screen; codes 0 and 2 keep the inputs so the user can
				// retry.
				finish();
				break;
			}

			case 2: {
				progressDialog.dismiss();
				ToastUtils2.showShortTextToast(AtyModifyPassword.this, getResources().getString(R.string.network_connection_abnormal));
				break;
			}
			}
		}
	};

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.btn_back) {
			onBackPressed();
			finish();
		} else if (id == R.id.modifypwd_forgetpwd_bt) {
			Intent intent = new Intent();
			intent.setClass(AtyModifyPassword.this, AtyRegister.class);
			// Opens the registration screen for password recovery; the TYPE extra carries the
			// localized forgot-password title and the flag "C" is passed as it stands.
			intent.putExtra("TYPE",mContext.getResources().getString(R.string.forgot_password));
			intent.putExtra("flag","C");
			startActivity(intent);
		} else if (id == R.id.modifypwd_submit_bt) {
			
			// Without a network nothing is read or sent; a NetworkErrorDialog is shown instead.
			if (AppPrefs.isNetworkState(AtyModifyPassword.this)) {
				// Inputs are trimmed, so a field holding only spaces counts as empty in
				// checkInputIsEmpty.
				strNewPWD = newPWD_et.getText().toString().trim();
				strOldPWD = oldPWD_et.getText().toString().trim();
				strconfrirmNewPWD = confrirmNewPWD_et.getText().toString().trim();
				// 首页获取到的 NO
				strAccountNO = getSysUserID();
			
				// The date is required only when settings loaded and NeedInDate is "Y". This check
				// runs before the password checks, so a missing date is reported first.
				if(getPwdSetting != null){
					if (getPwdSetting.getNeedInDate().equals("Y") && TextUtils.isEmpty(et_infactory_time.getText().toString())) {
						ToastUtils2.showShortTextToast(AtyModifyPassword.this, mContext.getResources().getString(R.string.please_enter_the_date_of));
						return;
					}
				}
				
				// The three checks run left to right and stop at the first false, so the user sees
				// one toast at a time. For example, new "abc" with confirm "abd" passes the empty
				// and length checks, then fails CheckOldNewPWD.
				if (checkInputIsEmpty(strOldPWD, strNewPWD, strconfrirmNewPWD) && CheckPassWordLength(strNewPWD) && CheckOldNewPWD(strNewPWD, strconfrirmNewPWD)) {
					if(getPwdSetting != null){
						// When NeedFace is "Y", the change waits for the face check. The employee
						// number and name come from the settings, and onActivityResult resumes the
						// flow for request code 16.
						if(getPwdSetting.getNeedFace().equals("Y")){
							Intent intent = new Intent();
							intent.putExtra("workStation", false);
							intent.putExtra("pocketmanager", false);
							intent.putExtra("NATIVEONLYFACE", true);
							intent.putExtra("SYS_USER_ID", getPwdSetting.getEmpNo());
							intent.putExtra("SYS_USER_NAME",getPwdSetting.getEmpName());
							intent.setClass(AtyModifyPassword.this, AtyCheckFaceLiving.class);
							startActivityForResult(intent, 16);
						}else{
							onModifyPWD();
						}
					}else{
						// Without loaded settings the change is sent straight away.
						onModifyPWD();
					}	
				}
			} else {
				new NetworkErrorDialog(this).show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 16 with result code 11 sends the change; any other result, such as the user
		// backing out of the face check, leaves the form as it is.
		if(requestCode == 16 && resultCode == 11){
			onModifyPWD();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_modifypwd);
		oldPWD_et = (EditText) findViewById(R.id.modifypwd_oldpwd_et);
		newPWD_et = (EditText) findViewById(R.id.modifypwd_newpwd_et);
		et_infactory_time = (EditText)findViewById(R.id.et_infactory_time);
		confrirmNewPWD_et = (EditText) findViewById(R.id.modifypwd_confirmnewpwd_et);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(getString(R.string.change_password));
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		forgetpwd_submit_bt = (Button) findViewById(R.id.modifypwd_submit_bt);
		forgetpwd_submit_bt.setOnClickListener(this);
		modifypwd_forgetpwd_bt = (TextView) findViewById(R.id.modifypwd_forgetpwd_bt);
		modifypwd_forgetpwd_bt.setOnClickListener(this);
		deviceID = CommonUtils.getEncodedDeviceId(this);
		strUserType = AppPrefs.getUserType(this);
		// Runs after the views are bound, because its success callback toggles et_infactory_time.
		initData();
	}
	
	
	/**
	 * Loads the password settings for the user's stored phone number under a non-cancelable
	 * progress dialog, and every callback dismisses it. On IsOk "1", the date field is shown and
	 * focused for NeedInDate "Y" and hidden for "N"; any other value keeps the layout's
	 * visibility. IsOk "0" shows the server message, and a body that yields no object shows the
	 * network-error toast.
	 */
	private void initData() {
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage(getString(R.string.loading_please_wait));
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		RestCall.builder()
				.addParam("UserNo", AppPrefs.getUserTelNum(this))
				.addParam("Func", "Account-GetPwdSetting")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						String json = CommonUtils.parseResultText(result);
						getPwdSetting = JSON.parseObject(json, GetPwdSetting.class);
						if (getPwdSetting != null) {
							if (getPwdSetting.getIsOk().equals("1")) {
								if(getPwdSetting.getNeedInDate().equals("Y")){
									et_infactory_time.setVisibility(View.VISIBLE);
									et_infactory_time.requestFocus();
								}else if(getPwdSetting.getNeedInDate().equals("N")){
									et_infactory_time.setVisibility(View.GONE);
								}
							} else if (getPwdSetting.getIsOk().equals("0")) {
								ToastUtils2.showShortTextToast(AtyModifyPassword.this, getPwdSetting.getMsg());
							}
						} else {
							ToastUtils2.showShortResToast(AtyModifyPassword.this,R.string.network_connection_abnormal);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String errorMsg) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						ToastUtils2.showShortTextToast(AtyModifyPassword.this, errorMsg);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortResToast(AtyModifyPassword.this, R.string.network_connection_abnormal);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				})
				.build().execute();
	}

	// 验证输入是否为空
	private Boolean checkInputIsEmpty(String old, String newPWD, String confirm) {
		// Reports only the first empty field, in the order old, new, confirm. For example, old "x"
		// with new "" and confirm "" shows just the new-password toast and returns false.
		Boolean isCorrect = false;
		if (TextUtils.isEmpty(old)) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.old_password_cannot));
		} else if (TextUtils.isEmpty(newPWD)) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.the_new_password));
		} else if (TextUtils.isEmpty(confirm)) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.confirmation_cannot_be));
		} else {
			isCorrect = true;
		}
		return isCorrect;
	}

	// 不限制密码长度
	private Boolean CheckPassWordLength(String newPWD) {
		return true;

	}

	// 验证新密码和确认密码是否一致
	private Boolean CheckOldNewPWD(String newPWD, String confrirmNewPWD) {
		Boolean isCorrect = false;
		// TextUtils.equals also treats two nulls as equal, and the comparison is case-sensitive.
		if (!TextUtils.equals(newPWD, confrirmNewPWD)) {
			CommonUtils.showToast(this, getString(R.string.the_new_password1));
		} else {
			isCorrect = true;
		}
		return isCorrect;

	}

	private void onModifyPWD() {
		// A new dialog replaces the field on each submit, so later dismiss calls act on the one
		// for the current request.
		progressDialog = new ProgressDialog(AtyModifyPassword.this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage(getString(R.string.change_password) + "......");
		progressDialog.show();
		// The request starts off the main thread; its results come back to the UI only through
		// handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				accountChangePasswordByOldPwd(strOldPWD, strNewPWD);
			}
		}).start();
	}

	/**
	 * 生成修改密码的URL
	 */
	@SuppressWarnings("unused")
	private String getModifyPWdURL(String accountNO, String oldPWD, String newPWD, String inGroupDate) {
		return String.format(new UrlConstants().modifyPwdUrl, URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(this))), URLEncoder.encode(CommonUtils.encodeText(oldPWD)), URLEncoder.encode(CommonUtils.encodeText(newPWD)), URLEncoder.encode(CommonUtils.encodeText(et_infactory_time.getText().toString())));
	}

	// 根据原密码修改密码
	private void accountChangePasswordByOldPwd(String oldPwd, String newPWD) {
		// Sends the account id from AppPrefs, the old and new passwords and the current entry-date
		// text, which stays empty if the user never filled the field.
		RestCall.builder()
				.url(UrlConstants.changePasswordUrl)
				.addParam("AccountId", AppPrefs.getUid(this))
				.addParam("OldPassword", oldPwd)
				.addParam("NewPassword", newPWD)
				.addParam("InGroupDate",et_infactory_time.getText().toString())//入厂时间
				.addParam("Func", "Account-ChangePasswordByOldPwd")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						// The dialog is dismissed before parsing, so an empty body, which sends no
						// message, does not leave it on screen.
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}
						try {
							String json = CommonUtils.parseResultText(result);
							if (!TextUtils.isEmpty(json)) {
								modifyPWDResult = JSON.parseObject(json, CommonResult.class);
								if (modifyPWDResult != null) {
									// An IsOk value other than "0" or "1" sends no message, so
									// nothing further happens for it.
									if (modifyPWDResult.getIsOk().equals("0")) {
										handler.sendMessage(handler.obtainMessage(0, modifyPWDResult));
									} else if (modifyPWDResult.getIsOk().equals("1")) {
										handler.sendMessage(handler.obtainMessage(1,modifyPWDResult));
									}
								} else {
									handler.sendMessage(handler.obtainMessage(2));
								}
							}
						} catch (Exception e) {
							handler.sendMessage(handler.obtainMessage(2));
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int i, String s) {
						// Error replies and transport failures both map to code 2, so the server's
						// error text is not shown here, unlike in initData.
						handler.sendMessage(handler.obtainMessage(2));
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						handler.sendMessage(handler.obtainMessage(2));
					}
				})
				.build().execute();
	}

	/**
	 * Parses a raw change-password response: ResponseParser extracts the JSON text, whose
	 * ChangePasswordByOldPWDResult object supplies IsOK and Msg. Empty text returns null. A
	 * JSONException returns the CommonResult with only the fields set before the failure; for
	 * example, a missing Msg leaves IsOK set and Msg unset.
	 */
	public CommonResult modifyPWD(String result) {
		CommonResult modifyPwdResult = null;
		String jsonString = new ResponseParser().requestRaw(result);
		if (TextUtils.isEmpty(jsonString)) {
			return modifyPwdResult;
		} else {
			try {
				modifyPwdResult = new CommonResult();
				JSONObject json = new JSONObject(jsonString);
				json = json.getJSONObject("ChangePasswordByOldPWDResult");
				modifyPwdResult.setIsOk(json.getString("IsOK"));
				modifyPwdResult.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return modifyPwdResult;

	}

	@Override
	public void onmygc() {

	}
	 
	 private void showNormalDia(){
		 AlertDialog.Builder  normalDia=new AlertDialog.Builder(this);
		 normalDia.setIcon(R.drawable.icon_test);
		 normalDia.setTitle("本機號碼與人事系統不一致");
		 normalDia.setMessage("请联系HR改手机号GL：500+10001 ZZ：500+10002 TY：500+10003");
		 normalDia.setPositiveButton(getResources().getString(com.yc.video.R.string.confirm),new DialogInterface.OnClickListener() {
			 
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
				 Intent intent = new Intent();
				intent.setClass(AtyModifyPassword.this, AtyModifyPassword.class);
				startActivity(intent); 
			 }
		 });
		                                                               
		 normalDia.create().show();
	 }
}
