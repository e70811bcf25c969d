/*
 * Edits the user's nickname. The field starts with app.getSysUserName() and the cursor at its end,
 * and the clear icon empties it. The save link checks the trimmed text and sends it through
 * SaveUserInfoAsync when getNetworkstate() is true. On a "1" reply the name goes into the app's
 * sysUserName and, when a cached UserBaseInfoResult exists, into its empName, the cache and the
 * database, and then the activity finishes.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class AtyVisitorInfoNickname extends AtyBase implements OnClickListener{

	private Button btn_back;
	private EditText tv_nickname;
	private TextView link_text,title;
	/**
	 * Set by save and read again in onPostExecute, so it holds the submitted value until the reply
	 * arrives.
	 */
	private String nickName;
	private ImageView iv_clean;
	private UserBaseInfoResult userInfoUpdateSucess;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_visitor_info_nickname);
		initView();
	}

	private void initView() {
		link_text=(TextView)findViewById(R.id.link_text);
		title=(TextView)findViewById(R.id.title);
		link_text.setText("保存");
		title.setText("昵称");
		tv_nickname=(EditText)findViewById(R.id.tv_nickname);
		tv_nickname.setText(app.getSysUserName());
		Editable etext = tv_nickname.getText();
		// Puts the cursor after the prefilled name so typing appends to it.
		Selection.setSelection(etext, etext.length());
		iv_clean=(ImageView)findViewById(R.id.iv_clean);
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// link_text, labelled as save, acts as the submit button.
		link_text.setOnClickListener(this);
		iv_clean.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.link_text:
			save();
			break;
		case R.id.iv_clean:
			tv_nickname.setText("");
			break;
		}
	}
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAtyList(this);
	}
	private void save() {
		// Trimming comes before the checks, so input of only spaces counts as empty. For example,
		// "  abc  " becomes "abc", length 3, and passes the limit of 10.
		nickName=tv_nickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)) {
			T.showShort(this, "昵称不能为空");
		}else if (nickName.length()>10) {
			T.showShort(this, "昵称长度小于等于10个字符");
		}else if(getNetworkstate()){
			SaveUserInfoAsync async=new SaveUserInfoAsync();
			async.execute(nickName);
			// Disabled only after execute, and re-enabled in onPostExecute whatever the result.
			link_text.setClickable(false);
		}else {
			new NetworkErrorDialog(this).show();
		}
	}
	protected class SaveUserInfoAsync extends AsyncTask<String, Integer, CommonResult> {
		/**
		 * Each task owns its own dialog. It is shown in the constructor, cannot be cancelled by
		 * back or by an outside touch, and is dismissed in onPostExecute.
		 */
		ProgressDialog dialog=null;
		public SaveUserInfoAsync() {
			dialog=new ProgressDialog(AtyVisitorInfoNickname.this,ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("正在提交");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		@Override
		protected CommonResult doInBackground(String... params) {
			UrlUtil urlUtil = new UrlUtil();
			// Argument order for this template: encrypted IMEI, user ID, nickname, three encrypted
			// empty strings, a plain empty string, and an encrypted empty string, eight values in
			// all, each URL-encoded except the plain one.
			String url = String.format(urlUtil.MODIFY_VISITOR_INFO, 
					URLEncoder.encode(AppUtil.getIMEIByAes(AtyVisitorInfoNickname.this)),
					URLEncoder.encode(AppUtil.getStrByAES(app.getSysUserID())), 
					URLEncoder.encode(AppUtil.getStrByAES(params[0])), 
					URLEncoder.encode(AppUtil.getStrByAES("")), 
					URLEncoder.encode(AppUtil.getStrByAES("")),
					URLEncoder.encode(AppUtil.getStrByAES("")), 
					"", URLEncoder.encode(AppUtil.getStrByAES("")));
			JsonAccount jsonAccount = new JsonAccount();
			// The named key is passed to JsonAccount.getCommonResult, and a null return is
			// reported below as a server error.
			return jsonAccount.getCommonResult(url, "SetPersonalInformationResult");
		}
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			link_text.setClickable(true);
			if (result == null) {
				T.showShort(AtyVisitorInfoNickname.this, getString(R.string.server_error));
			} else if (result.getIsOk().equals("0")) {
				T.showShort(AtyVisitorInfoNickname.this, result.getMsg());
			} else if (result.getIsOk().equals("1")) {
				T.showShort(AtyVisitorInfoNickname.this, result.getMsg());
				// Changes the app's cached user info object in place, when one is present.
				userInfoUpdateSucess = app.getUserBaseInfoResult();
				if (userInfoUpdateSucess != null) {
					userInfoUpdateSucess.setEmpName(nickName);
					app.setUserBaseInfoResult(userInfoUpdateSucess);
				}
				// Runs even when no cached record exists, so a later initView shows the new
				// nickname either way.
				app.setSysUserName(nickName);
				if (userInfoUpdateSucess != null) {
					IportalDBHelper helper = new IportalDBHelper();
					helper.updateUserBaseInfo(userInfoUpdateSucess);
				}
				AtyVisitorInfoNickname.this.finish();
			} else if (result.getIsOk().equals("5")) {
				// Same handling as in the other screen: confirming calls app.closeAty(), and
				// cancelling leaves the screen open.
				ExitDialog dialog = new ExitDialog(AtyVisitorInfoNickname.this,
						result.getMsg());
				dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
					@Override
					public void dialog_Confirm() {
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
}
