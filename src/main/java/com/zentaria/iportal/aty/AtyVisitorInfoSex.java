/*
 * Shows a screen with three selectable rows and saves the chosen value to the server as the user's
 * sex. The value comes in through the "sex" extra, which decides which check icon is shown at
 * first; tapping a row moves the check and updates the sex field. Tapping the save link runs
 * SaveUserInfoAsync, which submits sex through the same personal-information endpoint the phone
 * screen uses, with the phone and code fields left empty. On success the cached user info and the
 * database row are updated and the screen closes.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.IportalDBHelper;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyVisitorInfoSex extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private TextView link_text;
	private TextView title;
	private LinearLayout ll_visitor_info_sex_01;
	private LinearLayout ll_visitor_info_sex_02;
	private LinearLayout ll_visitor_info_sex_03;
	private ImageView iv_visitor_info_sex_01;
	private ImageView iv_visitor_info_sex_02;
	private ImageView iv_visitor_info_sex_03;
	private UserBaseInfoResult userInfoUpdateSucess;

	/**
	 * Holds the currently selected value; it starts as the "sex" extra and is replaced on each row
	 * tap, and save() submits whatever it holds at that moment.
	 */
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_visitor_info_sex);
		initView();
	}

	private void initView() {
		link_text = (TextView) findViewById(R.id.link_text);
		title = (TextView) findViewById(R.id.title);
		ll_visitor_info_sex_01 = (LinearLayout) findViewById(R.id.ll_visitor_info_sex_01);
		ll_visitor_info_sex_02 = (LinearLayout) findViewById(R.id.ll_visitor_info_sex_02);
		ll_visitor_info_sex_03 = (LinearLayout) findViewById(R.id.ll_visitor_info_sex_03);
		iv_visitor_info_sex_01 = (ImageView) findViewById(R.id.iv_visitor_info_sex_01);
		iv_visitor_info_sex_02 = (ImageView) findViewById(R.id.iv_visitor_info_sex_02);
		iv_visitor_info_sex_03 = (ImageView) findViewById(R.id.iv_visitor_info_sex_03);

		link_text.setText("保存");
		title.setText("性别");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		ll_visitor_info_sex_03.setOnClickListener(this);
		ll_visitor_info_sex_02.setOnClickListener(this);
		ll_visitor_info_sex_01.setOnClickListener(this);
		link_text.setOnClickListener(this);

		// getExtras() returns null when no extras are present, so this screen expects to be
		// started with extras.
		sex = (String) getIntent().getExtras().get("sex");
		// A null, empty or unrecognised value falls back to marking the first row.
		if (!TextUtils.isEmpty(sex)) {
			if (sex.equals("男")) {
				iv_visitor_info_sex_01.setVisibility(View.VISIBLE);
			} else if (sex.equals("女")) {
				iv_visitor_info_sex_02.setVisibility(View.VISIBLE);
			} else if (sex.equals("男")) {
				iv_visitor_info_sex_03.setVisibility(View.VISIBLE);
			}else {
				iv_visitor_info_sex_01.setVisibility(View.VISIBLE);
			}
		}else {
			iv_visitor_info_sex_01.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			AtyVisitorInfoSex.this.onBackPressed();
			break;
		// Each row case shows its own icon and hides the other two, so only one row is marked
		// after any tap.
		case R.id.ll_visitor_info_sex_01:
			iv_visitor_info_sex_01.setVisibility(View.VISIBLE);
			iv_visitor_info_sex_02.setVisibility(View.GONE);
			iv_visitor_info_sex_03.setVisibility(View.GONE);
			sex = "男";
			break;
		case R.id.ll_visitor_info_sex_02:
			iv_visitor_info_sex_01.setVisibility(View.GONE);
			iv_visitor_info_sex_02.setVisibility(View.VISIBLE);
			iv_visitor_info_sex_03.setVisibility(View.GONE);
			sex = "女";
			break;
		case R.id.ll_visitor_info_sex_03:
			iv_visitor_info_sex_01.setVisibility(View.GONE);
			iv_visitor_info_sex_02.setVisibility(View.GONE);
			iv_visitor_info_sex_03.setVisibility(View.VISIBLE);
			sex = "男";
			break;
		case R.id.link_text:
			save();
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAtyList(this);
	}

	/**
	 * No validation is done here; the current sex value is sent as is when the device is online.
	 */
	private void save() {
		if (getNetworkstate()) {
			SaveUserInfoAsync saveUserInfoAsync = new SaveUserInfoAsync();
			saveUserInfoAsync.execute(sex);
			// The link is disabled once the task starts and re-enabled in onPostExecute, so
			// repeated taps cannot send duplicate saves.
			link_text.setClickable(false);
		} else {
			new NetworkErrorDialog(AtyVisitorInfoSex.this).show();
		}
	}

	/**
	 * 异步提交个人信息
	 */
	@SuppressWarnings("rawtypes")
	protected class SaveUserInfoAsync extends
			AsyncTask<String, Integer, CommonResult> {

		ProgressDialog dialog;

		public SaveUserInfoAsync() {
			// Shown from the constructor, so the dialog is visible as soon as the task object is
			// created; it cannot be dismissed by the user.
			dialog = new ProgressDialog(AtyVisitorInfoSex.this, 3);
			dialog.setMessage("正在提交");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			UrlUtil urlUtil = new UrlUtil();
			// Same format and argument order as the phone screen, except that sex (params[0]) is
			// in the fifth slot, the phone slot holds an encrypted empty string, and the token and
			// code slots are empty.
			String url = String.format(
					urlUtil.MODIFY_VISITOR_INFO,
					URLEncoder.encode(AppUtil
							.getIMEIByAes(AtyVisitorInfoSex.this)),
					URLEncoder.encode(AppUtil.getStrByAES(app.getSysUserID())),
					URLEncoder.encode(AppUtil.getStrByAES("")),
					URLEncoder.encode(AppUtil.getStrByAES("")),
					URLEncoder.encode(AppUtil.getStrByAES(params[0])),
					URLEncoder.encode(AppUtil.getStrByAES("")),"",URLEncoder.encode(AppUtil.getStrByAES("")));
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.getCommonResult(url,
					"SetPersonalInformationResult");
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			link_text.setClickable(true);
			if (result == null) {
				T.showShort(AtyVisitorInfoSex.this,
						getString(R.string.server_error));
			} else {
				// Codes other than "0", "1" and "5" only close the dialog and re-enable the link.
				if (result.getIsOk().equals("0")) {
					// 失败
					T.showShort(AtyVisitorInfoSex.this, result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					// 成功
					T.showShort(AtyVisitorInfoSex.this, result.getMsg());
					userInfoUpdateSucess = app.getUserBaseInfoResult();
					if (userInfoUpdateSucess != null) {
						// The local copy is changed only after the server reports success, and
						// only when user info is cached.
						userInfoUpdateSucess.setSex(sex);
						app.setUserBaseInfoResult(userInfoUpdateSucess);
						new IportalDBHelper()
								.updateUserBaseInfo(userInfoUpdateSucess);
					}
					AtyVisitorInfoSex.this.finish();
				} else if (result.getIsOk().equals("5")) {
					// Code "5" asks through an ExitDialog whether to close the app's activities
					// via app.closeAty(); cancelling leaves the screen open.
					final ExitDialog exitDialog = new ExitDialog(
							AtyVisitorInfoSex.this, result.getMsg());
					exitDialog
							.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {

								@Override
								public void dialog_Confirm() {
									app.closeAty();
								}

								@Override
								public void cancel_Confirm() {

								}
							});
					exitDialog.show();
				}
			}
		}
	}
}
