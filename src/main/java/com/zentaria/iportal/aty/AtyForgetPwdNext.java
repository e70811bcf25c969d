/*
 * Lets the user set a new password once an earlier step has passed in an account number, a message
 * id and a dynamic code as intent extras. onCreate reads those extras and the launch mode. The
 * submit button runs local checks in createNewPwd, and a worker thread then sends the request. The
 * worker reports back through the handler with a message code, and the handler dismisses the
 * progress dialog and shows the outcome on the main thread. The shared commonResult is filled by
 * the worker before each message is posted, which is how the handler gets the server's text.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

//重设密码
public class AtyForgetPwdNext extends AtyBase implements View.OnClickListener {

	/**
	 * Message codes that the worker thread posts and handleMessage switches on.
	 */
	private static final int SETPWD_SUCCESS = 1;
	private static final int SETPWD_ERROR = 2;
	private static final int SERVER_ERROR = 3;
	/**
	 * Intent flags value that marks the settings entry path; initData compares the launch intent's
	 * flags with it to pick the title, and the handler compares them to decide what follows a
	 * success.
	 */
	public static final int SETPWD_SETING_FLAG = 5;
	protected static final int GET_BASEINFO_SUCCESS = 6; 
	/**
	 * Holds the launch intent's flags, compared for exact equality with SETPWD_SETING_FLAG, so a
	 * value of 5 combined with any other flag bit takes the reset path.
	 */
	private int SUCESS_TO_WHERE;

	private TextView title;
	private Button btn_back; // 返回按钮
	private Button forgetpwd_lastsubmit_bt; // 确认按钮
	private EditText forgetpwd_newpwd_et; // 新密文本域
	private EditText forgetpwd_confirmnewpwd_et; // 确认新密文本域
	private String forgetpwd_newpwd_et_str; // 新密文本域内容
	private String forgetpwd_confirmnewpwd_et_str; // 确认新密文本域内容
	/**
	 * Read from the "first" extra with a default of false; when true, a successful reset also
	 * opens AtyMain.
	 */
	private boolean first;
	private ProgressDialog progressDialog;

	private String deviceId;

	private CommonResult commonResult;
	private ResponseParser jsonAccount;
	private String accountNo;
	private String strUserType;

	/**
	 * Created while the activity is constructed, so its messages are delivered on the main thread,
	 * which lets the worker thread hand UI work over to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SETPWD_SUCCESS: // 确认修改密码成功做的操作
				progressDialog.dismiss();
				
				if(SUCESS_TO_WHERE != SETPWD_SETING_FLAG){
					CommonUtils.showToast(
							AtyForgetPwdNext.this,
							getString(R.string.password_successfully_set));


					// Finishes the activity the app tracks as current and clears that reference,
					// then starts AtyMain with the "AtyMain" extra set to "LOAD" before this
					// screen closes.
					if(first){
						if (app.getCurrentActivity() != null) {
							app.getCurrentActivity().finish();
							app.setCurrentActivity(null);
						}
						Intent intent = new Intent();
						intent.setClass(AtyForgetPwdNext.this, AtyMain.class);
						intent.putExtra("AtyMain", "LOAD");
						startActivity(intent);
					}
					finish();
				}else{
					CommonUtils.showToast(
							AtyForgetPwdNext.this,
							getString(R.string.password_successfully_set));
					finish();
				}
				break;
			case SETPWD_ERROR:
				progressDialog.dismiss(); // 消失窗口
				// getMsg() returns the Msg text the worker stored just before it sent this code.
				CommonUtils.showToast(AtyForgetPwdNext.this, commonResult.getMsg());
				break;
			case SERVER_ERROR:
				progressDialog.dismiss();// 消失窗口
				CommonUtils.showToast(AtyForgetPwdNext.this, getString(R.string.network_connection_abnormal));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forgetpwd_next);

		initView();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		forgetpwd_newpwd_et = (EditText) findViewById(R.id.forgetpwd_newpwd_et);
		forgetpwd_confirmnewpwd_et = (EditText) findViewById(R.id.forgetpwd_confirmnewpwd_et);
		forgetpwd_lastsubmit_bt = (Button) findViewById(R.id.forgetpwd_lastsubmit_bt);
		forgetpwd_lastsubmit_bt.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		strUserType = AppPrefs.getUserType(this);
	}

	public void initData() {
		jsonAccount = new ResponseParser();
		deviceId = CommonUtils.getEncodedDeviceModel();
		commonResult = new CommonResult();

		accountNo = getIntent().getStringExtra("accountNo");
		// The mode comes from the intent's flags, not from an extra, and the title is chosen from
		// it here.
		SUCESS_TO_WHERE = getIntent().getFlags();
		if(SUCESS_TO_WHERE == SETPWD_SETING_FLAG){
			title.setText(getString(R.string.set_pwd));
		}else{
		title.setText(getString(R.string.set_a_new_password));
		}
		first=getIntent().getBooleanExtra("first",false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpwd_lastsubmit_bt:
			createNewPwd();
			break;
		case R.id.btn_back:// 返回按钮事件
			// Runs the default back behaviour and then finishes explicitly.
			onBackPressed();
			finish();
			break;
		}
	}

	/**
	 * Checks run in this order: network, both fields non-empty, length, then equality. The first
	 * check that fails gives its own feedback and nothing is sent. Both fields are trimmed first,
	 * so spaces around the password are never sent.
	 */
	private void createNewPwd() {
		Boolean networkOk = AppPrefs.isNetworkState(this);
		forgetpwd_newpwd_et_str = forgetpwd_newpwd_et.getText().toString()
				.trim();
		forgetpwd_confirmnewpwd_et_str = forgetpwd_confirmnewpwd_et.getText()
				.toString().trim();

		if (networkOk) {
			if (CheckInputIsEmpty(forgetpwd_newpwd_et_str,
					forgetpwd_confirmnewpwd_et_str)) {
				if (CheckPassWordLength(forgetpwd_newpwd_et_str)) {
					if (CheckOldNewPWD(forgetpwd_newpwd_et_str,
							forgetpwd_confirmnewpwd_et_str)) {
						// A new dialog is created on each submit, and the handler dismisses it
						// when a result code arrives.
						progressDialog = new ProgressDialog(this, 3);
						progressDialog.setMessage(getString(R.string.set_a_new_password1));
						progressDialog.show();

						// Fills the ten placeholders of the format string. The confirm field's
						// value is sent as the new password, which matches the new field after the
						// check above, and the last argument is the literal "1".
						String url = String.format(new UrlConstants().snPasswordAltUrl,
								URLEncoder.encode(CommonUtils.encodeText(accountNo)),
								URLEncoder.encode(getIntent().getStringExtra("dynamicMessageId")),
								URLEncoder.encode(CommonUtils.encodeText(getIntent().getStringExtra("forgetpwd_dynamicpwd_et_str"))),
								URLEncoder.encode(CommonUtils.encodeText(forgetpwd_confirmnewpwd_et_str)),
								URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
								URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
								URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
								URLEncoder.encode(deviceId),
								URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)),
								"1");

						// Network I/O runs off the main thread, and results are posted back
						// through handler.
						new Thread(new Runnable() {
							public void run() {
								String strJason = jsonAccount
										.requestRaw(url);
								// A null body from requestRaw is reported as a server error.
								if (strJason != null) {
									try {
										JSONObject jsonObject = new JSONObject(
												strJason);
										JSONArray jsonArray = new JSONArray();

										// The reply must wrap IsOK and Msg in a SetNewPWDResult
										// object; a missing key makes these getters throw, and the
										// catch below handles that.
										jsonObject = jsonObject
												.getJSONObject("SetNewPWDResult");

										String IsOK = jsonObject
												.getString("IsOK");

										String Msg = jsonObject
												.getString("Msg");

										commonResult.setIsOk(IsOK);

										commonResult.setMsg(Msg);
										// IsOK "1" means success and "0" a refused request
										// carrying the server's message. "5" opens a logout dialog
										// whose confirm finishes all activities, and any other
										// value is reported as a server error.
										if (IsOK
												.equals("1"))
											handler.sendMessage(handler
															.obtainMessage(
																	SETPWD_SUCCESS,
																	commonResult));

										else if (IsOK
												.equals("0"))
											handler.sendMessage(handler
															.obtainMessage(
																	SETPWD_ERROR,
																	commonResult));											
										else if (IsOK.equals("5")) {
											LogoutDialog dialog = new LogoutDialog(AtyForgetPwdNext.this, Msg);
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
										} else
											handler.sendEmptyMessage(SERVER_ERROR);

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									handler.sendEmptyMessage(SERVER_ERROR);
								}

							}
						}).start();

					}

				}

			}

		} else {
			NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
					this);
			networkErrorDialog.show();

		}

	}

	/**
	 * TextUtils.isEmpty is true for null or length zero, and the inputs are already trimmed, so a
	 * field holding only spaces counts as empty. The new password is checked first, so at most one
	 * toast appears.
	 */
	private boolean CheckInputIsEmpty(String newpwd, String confirmpwd) {
		if (TextUtils.isEmpty(newpwd)) {
			ToastUtils2.showShortTextToast(AtyForgetPwdNext.this, getString(R.string.please_enter_a1));
			return false;
		} else if (TextUtils.isEmpty(confirmpwd)) {
			ToastUtils2.showShortTextToast(AtyForgetPwdNext.this, getString(R.string.please_enter_a6));
			return false;
		}
		return true;
	}

	private Boolean CheckPassWordLength(String newpwd) {
		return true;
	}

	private Boolean CheckOldNewPWD(String newpwd, String confirmpwd) {
		// The comparison is exact and case-sensitive; on a mismatch the error text is set on the
		// confirm field and no request is sent.
		if (TextUtils.equals(newpwd, confirmpwd)) {
			return true;
		} else {
			CommonUtils.showEditTextError(
					getString(R.string.the_new_password1),
					forgetpwd_confirmnewpwd_et);
			return false;
		}

	}

	@Override
	public void onmygc() {
	}
}
