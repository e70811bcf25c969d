/*
 * Lets the user edit real name, mobile number and email and submit them to the server. initView
 * wires both buttons to onClick. initData fills the fields from the app's cached
 * UserBaseInfoResult, or, when none is cached, starts LoadUserInfoAsync, whose onPostExecute
 * caches and stores the fetched record and then calls initData again. save checks the fields,
 * starts SaveUserInfoAsync and builds userInfoUpdateSucess. The task's onPostExecute writes that
 * object to the app cache and the database only when the server answers "1".
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.IportalDBHelper;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyVisitorInfoModify extends AtyBase{
	/**
	 * userInfo is the record shown in the form; userInfoUpdateSucess holds the values of the
	 * latest save until the server reply decides whether they are kept.
	 */
	private UserBaseInfoResult userInfo, userInfoUpdateSucess;
	private EditText modify_user_name, modify_real_name, modify_phone, modify_mail;
	private Button btn_back, btn_save;
	/**
	 * Created in the SaveUserInfoAsync constructor and cancelled in its onPostExecute, so it
	 * refers to the most recent submit.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_visitor_info_modify);
		app.addActivityList(this);
		initView();
		initData();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_save = (Button) findViewById(R.id.btn_save);
		modify_user_name = (EditText) findViewById(R.id.modify_user_name);
		modify_real_name = (EditText) findViewById(R.id.modify_real_name);
		modify_phone = (EditText) findViewById(R.id.modify_phone);
		modify_mail = (EditText) findViewById(R.id.modify_mail);
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	private void initData() {
		userInfo = app.getUserBaseInfoResult();
		if (userInfo != null) {
			// The user name field shows the employee number, but save never reads it and sends
			// getSysUserID() instead.
			modify_user_name.setText(userInfo.getEmpNo());
			modify_real_name.setText(userInfo.getEmpName());
			modify_phone.setText(userInfo.getMobileTEL());
			modify_mail.setText(userInfo.getGroupEmail());
		}else{
			LoadUserInfoAsync loadUserInfoAsync = new LoadUserInfoAsync();
			loadUserInfoAsync.execute();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back :
			
			onBackPressed();
			break;
		case R.id.btn_save :
			
			save();
			break;

		default :
			break;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		app.removeAtyList(this);
	}

	private void save() {

		String realName = modify_real_name.getText().toString();
		String phoneNum = modify_phone.getText().toString();
		String mail = modify_mail.getText().toString();
		// Fields are checked in the order real name, phone, mail, and only the first empty one is
		// reported. TextUtils.isEmpty does not trim, so a field holding only spaces passes.
		if (TextUtils.isEmpty(realName)) {
			T.showShort(AtyVisitorInfoModify.this, "请输入真实姓名");
		} else if (TextUtils.isEmpty(phoneNum)) {
			T.showShort(AtyVisitorInfoModify.this, "请输入手机");
		} else if (TextUtils.isEmpty(mail)) {
			T.showShort(AtyVisitorInfoModify.this, "请输入邮箱");
		} else {
			// Stays unclickable until onPostExecute re-enables it, which stops a second submit
			// while one is pending.
			btn_save.setClickable(false);
			SaveUserInfoAsync saveUserInfoAsync = new SaveUserInfoAsync();
			// The argument order is phone, mail, real name, and doInBackground reads params[0],
			// params[1] and params[2] in that order.
			saveUserInfoAsync.execute(phoneNum, mail, realName);
			// Built after execute yet still ready in time, because onPostExecute runs on the main
			// thread, which is busy with this method until it returns.
			userInfoUpdateSucess = new UserBaseInfoResult();
			userInfoUpdateSucess.setEmpNo(getSysUserID());
			userInfoUpdateSucess.setEmpName(realName);
			userInfoUpdateSucess.setMobileTEL(phoneNum);
			userInfoUpdateSucess.setGroupEmail(mail);
		}
	}

	protected class SaveUserInfoAsync extends AsyncTask<String, Integer, CommonResult> {
		public SaveUserInfoAsync() {
			// The constructor runs on the calling thread, so the non-cancelable dialog is showing
			// before the background request starts.
			progressDialog = new ProgressDialog(AtyVisitorInfoModify.this);
			progressDialog.setMessage("正在提交");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected CommonResult doInBackground(String... params) {
			UrlUtil urlUtil = new UrlUtil();
			// Each value is encrypted with AppUtil.getStrByAES, then URL-encoded, and filled into
			// the template in this order: user ID, phone, mail, real name, encrypted IMEI, a plain
			// empty string, and an encrypted empty string.
			String url = String.format(urlUtil.MODIFY_VISITOR_INFO, URLEncoder.encode(AppUtil.getStrByAES(app.getSysUserID())), 
					URLEncoder.encode(AppUtil.getStrByAES(params[0])), 
					URLEncoder.encode(AppUtil.getStrByAES(params[1])), 
					URLEncoder.encode(AppUtil.getStrByAES(params[2])),
					URLEncoder.encode(AppUtil.getIMEIByAes(AtyVisitorInfoModify.this)), "", URLEncoder.encode(AppUtil.getStrByAES("")));
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.getCommonResult(url, "UpdateVisitorInfoResult");
		}
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// The dialog is closed and the button restored before the result is examined, so every
			// outcome, including null, unlocks the form.
			progressDialog.cancel();
			btn_save.setClickable(true);
			if (result == null) {
				T.showShort(AtyVisitorInfoModify.this, getString(R.string.server_error));
			} else if (result.getIsOk().equals("0")) {
				T.showShort(AtyVisitorInfoModify.this, result.getMsg());
			} else if (result.getIsOk().equals("1")) {
				T.showShort(AtyVisitorInfoModify.this, "修改成功");
				// On success the new values replace the cached record and the database row, and
				// the activity leaves the app list and finishes.
				app.setUserBaseInfoResult(userInfoUpdateSucess);
				IportalDBHelper helper = new IportalDBHelper();
				helper.updateUserBaseInfo(userInfoUpdateSucess);
				app.removeAtyList(AtyVisitorInfoModify.this);
				AtyVisitorInfoModify.this.finish();
			} else if (result.getIsOk().equals("5")) {
				ExitDialog dialog = new ExitDialog(AtyVisitorInfoModify.this,
						result.getMsg());
				dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {

					@Override
					public void dialog_Confirm() {
						// Only confirming calls app.closeAty(). Cancelling does nothing, and the
						// activity stays open.
						app.closeAty();
					}

					@Override
					public void cancel_Confirm() {
					}
				});
				dialog.show();
			}
		}
	}

	protected class LoadUserInfoAsync extends AsyncTask<Void, Integer, UserBaseInfoResult> {

		@Override
		protected UserBaseInfoResult doInBackground(Void... params) {
			JsonAccount jsonAccount = new JsonAccount();
			UrlUtil urlUtil = new UrlUtil();
			String url = String.format(urlUtil.GET_VISITOR_INFO, URLEncoder.encode(AppUtil.getStrByAES(app.getSysUserID())), URLEncoder.encode(AppUtil.getIMEIByAes(AtyVisitorInfoModify.this)));
			UserBaseInfoResult result = jsonAccount.getVisitorInfo(url);
			return result;
		}

		@Override
		protected void onPostExecute(UserBaseInfoResult result) {
			super.onPostExecute(result);
			// A null result leaves the fields blank and starts no retry.
			if (result != null) {
				AtyVisitorInfoModify.this.userInfo = result;
				app.setUserBaseInfoResult(result);
				IportalDBHelper helper = new IportalDBHelper();
				helper.updateUserBaseInfo(result);
				// The cache is now set, so this second initData call fills the fields instead of
				// starting another load.
				AtyVisitorInfoModify.this.initData();
			}
		}

	}
}
