/*
 * Runs the online reporting sign-in screen: the user enters an ID card number, and the login
 * button sends two requests on a worker thread, a card-receipt check and a login check, whose
 * results reach the main-thread handler. The login reply's isOk code picks what happens next: a
 * message or web page, or one of three input screens filled from the reply. The card result
 * supplies the flag and web address passed along. A separate path sends an SMS code to the entered
 * phone and starts a ten-minute countdown on the resend label, which navigation paths and
 * onDestroy stop. A guide link fetches a page address and opens it in a web view.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ReportTYSocialBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 在线填报登录界面
 * 
 * 
 */
@SuppressLint({ "DefaultLocale", "InlinedApi" })
public class AtyReportOnline extends AtyBase implements View.OnClickListener {

	private Context mContext;
	private TextView title;// 标题

	private EditText report_password_et;
	private TextView report_getauthcode_tx;  //获取验证码
	private EditText report_authcode_et;     //验证码编辑
	private EditText report_p_et;     //手机号
	private TableRow login_online_network_tr; // 网络设置
	private Button loginButton; // 提交
	private Button btn_back; // 返回
	// Login request address built in onReportLogin and read by the worker thread.
	public String url;
	private String webURL;

	// Parsed login reply; the worker writes it before CHECK_DYNAMIC_SUCCESS is sent, and the
	// handler reads it.
	private ReportTYSocialBean commonResult;
	// Parsed card-receipt reply; its msg becomes flag and its nextAction becomes webURL in the
	// handler.
	private CommonResult card_result;
	public String receive_card_url;

	// pNum keeps the phone number from the last code request; pCode keeps the nextAction value
	// returned with a successful SMS send.
	private String pNum = "";
	private String pCode = "";

	private static final int SERVER_ERROR = 1;// 用于服务器连接异常
	private static final int CHECK_DYNAMIC_SUCCESS = 2;
	private ProgressDialog progressDialog;// 等待提示框

	private TextView tv_code, tv_idcard;
	private String report_password_text;

	private TextView tv_guide;    //办理指引
	// Bundle keys used by case 2 of the handler to pass the employee details from the JSON reply.
	private static final String ACCOUNT = "ACCOUNT";
	private static final String NAME = "NAME";
	private static final String EDU_BG = "EDU_BG";
	private static final String GRADUATE_SCHOOL = "GRADUATE_SCHOOL";
	private static final String GRADUATE_TIME = "GRADUATE_TIME";
	private static final String MAJOR = "MAJOR";
	private static final String COMPANY_NAME = "COMPANY_NAME";
	private static final String JOB = "JOB";
	private static final String JOIN_TIME = "JOIN_TIME";
	private static final String END_TIME = "END_TIME";
	private static final String WORK_ADDR = "WORK_ADDR";
	private static final String NEXT_ACTION = "NEXT_ACTION";
	private static final String WORK_EXPERENCE = "WORK_EXPERENCE";
	// Resend countdown; it stays null until an SMS send succeeds, so finishCountDown and onDestroy
	// check for null before stopping it.
	private ResendCodeTimer connectTimeOut1 = null;

	final ResponseParser jsonAccount = new ResponseParser();

	// Card-receipt flag. "1" makes the handler forward webURL to the next screen; "0" makes case 0
	// show the login message.
	private String flag = "0";
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This Handler is created on the main thread, so the UI work below runs there even
			// though the worker thread posts the messages.
			switch (msg.what) {
			case SERVER_ERROR:// 网络异常
				progressDialog.dismiss();
				CommonUtils.showToast(AtyReportOnline.this,
						getResources().getString(R.string.network_connection_abnormal));
				break;
			case CHECK_DYNAMIC_SUCCESS:// 根据返回结果判断类型
				flag = card_result.getMsg();
				webURL = card_result.getNextAction();

				progressDialog.dismiss();
				// isOk must be a numeric string. Case 0 stays on this screen, cases 1 to 3 open an
				// input screen, and any other value only dismisses the dialog.
				int isOk = Integer.parseInt(commonResult.getIsOk());
				switch (isOk) {
				case 0:
					// Flag values other than "0" and "1" show nothing in this case.
					if (flag.equals("0")) {
						CommonUtils.showToast(AtyReportOnline.this,
								commonResult.getMsg());
					} else if (flag.equals("1")) {
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setWebURL(webURL);
						itemInfo.setFlag(1);
						itemInfo.setMenuName(getResources().getString(
								R.string.report_bank_qr_code));
						Intent intent = new Intent(mContext, AtyWebView.class);
						intent.putExtra("itemInfo", itemInfo);
						startActivity(intent);
					}
					break;
				case 1:
					Intent intent_no = new Intent(AtyReportOnline.this,
							AtyReportOnlineInputBaseInfo.class);
					// 返回信息格式：账号;姓名
					String state = commonResult.getMsg();
					// msg is expected as account;name, e.g. "acc01;Name" gives datas[0]="acc01"
					// and datas[1]="Name"; a msg without a semicolon has no datas[1] and throws
					// here.
					String[]  datas = state.split(";");
					String userName = datas[0];
					String name = datas[1];
					String tipUrl = commonResult.getNextAction();
					String isTyUser = commonResult.getUserType();
					String isTrainer = commonResult.getTrainer();
					String isZhuanzhi = commonResult.getZzUserType();
					String legalAge = commonResult.getIsLegalAge();
					// The legal-age value is saved to prefs rather than the intent, so later
					// screens read it from AppPrefs.
					AppPrefs.setLegalAgeOfMarriage(AtyReportOnline.this, legalAge);
					intent_no.putExtra("FLAG", flag);
					
					// FLAG is always sent, and NEXT_ACTION is added only when the flag is "1".
					if (flag.equals("1")) {
						intent_no.putExtra("NEXT_ACTION", webURL);
					}
					intent_no.putExtra("ACCOUNT", userName);
					intent_no.putExtra("NAME", name);
					intent_no.putExtra("CASE_TYPE", "1");
					intent_no.putExtra("TIPURL", tipUrl);
					intent_no.putExtra("ISTYUSER", isTyUser);
					intent_no.putExtra("ISTRAINER", isTrainer);
					intent_no.putExtra("ISZZUSER", isZhuanzhi);
					startActivity(intent_no);
					// Stops the resend countdown before leaving, so its label is restored.
					finishCountDown();
					break;
				case 2:
					Intent intent_data = new Intent(AtyReportOnline.this,
							AtyReportOnlineInputBaseInfoSociety.class);
						// Null or empty fields become "", so later calls get a string rather than
						// null.
						String json = TextUtils.isEmpty(commonResult.getMsg())?"":commonResult.getMsg();
						String nextAction = TextUtils.isEmpty(commonResult.getNextAction())?"":commonResult.getNextAction();
						String userType = TextUtils.isEmpty(commonResult.getUserType())?"":commonResult.getUserType();
						String isLagelAge = TextUtils.isEmpty(commonResult.getIsLegalAge())?"":commonResult.getIsLegalAge();
						// The pref is written only when the reply carries a value, whereas case 1
						// stores it as given.
						if(!TextUtils.isEmpty(isLagelAge)){
							AppPrefs.setLegalAgeOfMarriage(AtyReportOnline.this, isLagelAge);
						}
						Bundle bundle = new Bundle();
						// Each getString throws when its key is missing, so the first missing
						// field ends filling: later fields, FLAG and TIPURL are then absent, yet
						// the screen still opens. An empty msg fails at the JSONObject constructor
						// and sends an empty bundle.
						try {
							JSONObject jsonObject = new JSONObject(json);
							bundle.putString(ACCOUNT, jsonObject.getString("EmpNo"));
							bundle.putString(NAME, jsonObject.getString("EmpName"));
							bundle.putString(EDU_BG, jsonObject.getString("Education"));
							bundle.putString(GRADUATE_SCHOOL, jsonObject.getString("GraduateSchool"));
							bundle.putString(GRADUATE_TIME, jsonObject.getString("GraduateTime"));
							bundle.putString(MAJOR, jsonObject.getString("Specialty"));
							bundle.putString(COMPANY_NAME, jsonObject.getString("CompanyName"));
							bundle.putString(JOB, jsonObject.getString("Duty"));
							bundle.putString(JOIN_TIME, jsonObject.getString("StartTime"));
							bundle.putString(END_TIME, jsonObject.getString("EndTime"));
							bundle.putString(WORK_ADDR, jsonObject.getString("WorkPlace"));
							bundle.putString(WORK_EXPERENCE, jsonObject.getString("ExperienceDesc"));
							bundle.putString("FLAG", flag);
							
							if (flag.equals("1")) {
								bundle.putString(NEXT_ACTION, webURL);
							}
							bundle.putString("TIPURL", nextAction);
							bundle.putString("ISTYUSER", userType);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The receiving screen gets everything under the single extra "BUNDLE",
						// keyed by the constants above.
						intent_data.putExtra("BUNDLE", bundle);
						startActivity(intent_data);
					finishCountDown();
					break;
				case 3:
					Intent intent2 = new Intent(AtyReportOnline.this,
							AtyReportOnlineInput.class);
					// 返回信息格式：账号;姓名
					String state2 = commonResult.getMsg();
					// Same account;name format as case 1; the second part is passed as NAME.
					String[]  datas2 = state2.split(";");
					String userName2 = datas2[0];
					String userJob2 = datas2[1];
					String tipUrl2 = commonResult.getNextAction();
					String isTyUser2 = commonResult.getUserType();
					intent2.putExtra("FLAG", flag);

					if (flag.equals("1")) {
						intent2.putExtra("NEXT_ACTION", webURL);
					}
					intent2.putExtra("ACCOUNT", userName2);
					intent2.putExtra("NAME", userJob2);
					intent2.putExtra("CASE_TYPE", "3");
					intent2.putExtra("TIPURL", tipUrl2);
					intent2.putExtra("ISTYUSER", isTyUser2);
					startActivity(intent2);
					finishCountDown();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	// This stops the timer and calls onFinish directly so the label text and clickability come
	// back at once. It does nothing when no code has been sent in this screen.
	private void finishCountDown() {
		if (connectTimeOut1 != null) {
			connectTimeOut1.cancel();
			connectTimeOut1.onFinish();
		}
	}

	// Binds the views, sets the title and guide text, and routes every clickable view to onClick.
	private void initview() {
		mContext = this;
		title = (TextView) findViewById(butterknife.R.id.title);// 标题
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_idcard = (TextView) findViewById(R.id.tv_idcard);
		tv_guide = (TextView) findViewById(R.id.tv_guide);

		report_p_et = (EditText) findViewById(R.id.report_p_et);
		report_authcode_et = (EditText) findViewById(R.id.report_authcode_et);
		report_getauthcode_tx = (TextView) findViewById(R.id.report_getauthcode_tx);
		report_password_et = (EditText) findViewById(R.id.report_password_et);
		login_online_network_tr = (TableRow) findViewById(R.id.login_online_network_tr);// 网络设置
		loginButton = (Button) findViewById(R.id.report_login_bt);// 提交
		btn_back = (Button) findViewById(R.id.btn_back);
		// 显示标题
		title.setText(getResources().getString(R.string.report_online));
		tv_guide.setText(getResources().getText(R.string.guide_pic));

		tv_guide.setOnClickListener(this);
		login_online_network_tr.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		report_getauthcode_tx.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		tv_idcard.setOnClickListener(this);
	}

	private void onReportLogin() {
		// The ID card number is read from report_password_et; if it is empty after trimming, a
		// toast shows and no request is sent.
		report_password_text = report_password_et.getText().toString().trim();
		if ("".equals(report_password_text)) {
			CommonUtils.showToast(AtyReportOnline.this, getResources()
					.getString(R.string.recommend_idCard_not_null));
			return;
		} else {
			try {
				ServerConfig config = new ServerConfig();
				// reportLoginUrl takes six values in order: encrypted ID number, two encrypted
				// empty strings, device id, encrypted platform name and encrypted user uid. Each
				// is URL-encoded, so characters reserved in a query string are escaped.
				url = String
						.format(
								config.reportLoginUrl,
								URLEncoder.encode(
										AesUtils.encrypt(report_password_text)),
								URLEncoder.encode(AesUtils.encrypt("")),
								URLEncoder.encode(AesUtils.encrypt("")),
								URLEncoder
										.encode(CommonUtils
												.getEncodedDeviceId(AtyReportOnline.this)),
								URLEncoder.encode(AesUtils.encrypt("Android")),
								URLEncoder.encode(
										AesUtils.encrypt(App
												.getUserUid())));

				// The card-receipt address carries the same encrypted ID number and a literal "1".
				receive_card_url = String
						.format(
								config.receiveCardUrl,
								URLEncoder.encode(
										AesUtils.encrypt(report_password_text)),
										"1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both handler branches dismiss this dialog, whichever result comes back.
		progressDialog = new ProgressDialog(AtyReportOnline.this,
				AlertDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage(getResources().getString(
				R.string.report_hold_on));
		progressDialog.show();

		// Both requests run one after the other on the worker. CHECK_DYNAMIC_SUCCESS is sent only
		// when both parsed results are non-null, so the handler can read card_result and
		// commonResult without a null check.
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				card_result = jsonAccount
						.parseReceiveCardResult(receive_card_url);
				commonResult = jsonAccount.parseLoginNew2(url);
				if (commonResult == null || card_result == null) {
					handler.sendEmptyMessage(SERVER_ERROR);
				} else {
					handler.sendEmptyMessage(CHECK_DYNAMIC_SUCCESS);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Removes this activity from App's list before finishing, without calling super.
		app.unregisterActivity(this);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_guide: {
			// 点击办理指引
			tv_guide.setClickable(false);
			ServerConfig config = new ServerConfig();
			String url = String
					.format(config.guidePicUrl, "3");
			
			new GuidePicTask().execute(url);
			
			break;
		}
		case R.id.btn_back:// 返回
			// The countdown is stopped before the screen closes.
			finishCountDown();
			onBackPressed();
			break;
		case R.id.login_online_network_tr:// 网络设置
			ToastUtils2.showTextToast(AtyReportOnline.this, getResources().getString(R.string.report_setting), 1);
			// SDK_INT above 10 means API level 11 or later.
			if (Build.VERSION.SDK_INT > 10) {
				// 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			} else {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
			break;
		case R.id.tv_code:
			// 验证码验证
			startActivity(new Intent(this, AtyReportOnlineCode.class));
			finishCountDown();
			onBackPressed();
			break;
		case R.id.tv_idcard:// 只通过身份证登录
			// Same pattern for the ID-card-only login screen.
			startActivity(new Intent(this, AtyReportOnlineIdCard.class));
			finishCountDown();
			onBackPressed();
			break;
		case R.id.report_login_bt: // 登录按钮

			// 提交到服务端判断身份
			if (getNetworkstate()) {
				onReportLogin();
			} else {
				new NetworkErrorDialog(AtyReportOnline.this).show();
			}
			break;
		case R.id.report_getauthcode_tx: // 再次发送动态密码
			// Both the ID number and the phone number must be filled before a code is requested.
			if(TextUtils.isEmpty(report_password_et.getText().toString().trim())){
				CommonUtils.showToast(AtyReportOnline.this, getResources()
						.getString(R.string.recommend_idCard_not_null));
				return;
			}
			  if(TextUtils.isEmpty(report_p_et.getText().toString().trim())){
				  CommonUtils.showToast(AtyReportOnline.this, getResources().getString(R.string.report_phone_is_empty));
				  return;
			  }
			  pNum = report_p_et.getText().toString().trim();
			try {
				ServerConfig config = new ServerConfig();
				// The phone text is passed through CommonUtils.encodeText, then URL-escaped into
				// getDepositUrl.
				String sendCodeUrl = String.format(config.getDepositUrl,
						URLEncoder.encode(CommonUtils
								.encodeText(report_p_et.getText().toString()
										.trim())));
				if (getNetworkstate()) {
				new SendCodeTask().execute(sendCodeUrl);
				} else {
					new NetworkErrorDialog(AtyReportOnline.this).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	class GuidePicTask extends AsyncTask<String, Void, GetGuidePicResult> {

		@Override
		protected GetGuidePicResult doInBackground(String... params) {
			// An empty address returns null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(params[0])) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			GetGuidePicResult result = parser.parseGuidePic(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(GetGuidePicResult resultJson) {
			super.onPostExecute(resultJson);
			// Re-enabled before the result is checked, so the guide link works again whatever the
			// outcome.
			tv_guide.setClickable(true);
			if (resultJson != null) {
				// "1" opens the guide page, "5" asks the user to log out, and any other code shows
				// the server message.
				if (TextUtils.equals(resultJson.getIsOk(), "1")) {
					Intent intent = new Intent(AtyReportOnline.this,
							AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setMenuName(getResources().getString(
							R.string.guide_pic));
					itemInfo.setWebURL(resultJson.getUrl());
					itemInfo.setFlag(1);
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (TextUtils.equals(resultJson.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyReportOnline.this, resultJson.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirm closes every activity registered with App; cancel leaves the
							// dialog to close on its own.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else if (TextUtils.equals(resultJson.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyReportOnline.this,
							resultJson.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyReportOnline.this,
							resultJson.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyReportOnline.this,
						AtyReportOnline.this
								.getString(R.string.network_connection_abnormal),
						0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_report_online);

		// Registers the screen so finishAllActivities and unregisterActivity can reach it.
		app = App.getInstance();
		app.addActivity(this);

		initview();
	}

	// 短信验证码
	class SendCodeTask extends AsyncTask<String, Void, CommonResult> {
		/**
		 * This dialog belongs to the task and hides the activity's progressDialog field inside the
		 * task.
		 */
		ProgressDialog progressDialog;
		SendCodeTimer sendCodeTimer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			CommonResult result = parser.parseSendSmsResult(url);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyReportOnline.this,
					AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(
							R.string.report_sending_code));
			progressDialog.show();
			// Timeout of 10*60*1000 = 600000 ms with ticks every 1000 ms used only for logging; if
			// the request is not back by then, onFinish cancels the task.
			sendCodeTimer = new SendCodeTimer(10 * 60 * 1000, 1 * 1000);
			sendCodeTimer.start();
		}

		@Override
		protected void onPostExecute(CommonResult resultJson) {
			super.onPostExecute(resultJson);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The reply arrived in time, so the timeout timer is stopped before the result is
			// handled.
			sendCodeTimer.cancel();
			if (resultJson != null) {
				if (TextUtils.equals(resultJson.getIsOk(), "1")) {
					// The nextAction of a successful send is kept in pCode.
					pCode = resultJson.getNextAction();
					//限制用户在10分钟内不能请求短信
					report_getauthcode_tx.setClickable(false);
					// Locks the resend label for 600000 ms while ResendCodeTimer shows the seconds
					// left.
					connectTimeOut1 = new ResendCodeTimer(10 * 60 * 1000, 1 * 1000);
					connectTimeOut1.start();
				} else if (TextUtils.equals(resultJson.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyReportOnline.this,
							resultJson.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyReportOnline.this,
							resultJson.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyReportOnline.this, AtyReportOnline.this
						.getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * After cancel(false), AsyncTask calls this instead of onPostExecute once doInBackground
		 * returns, so only the dialog is closed and no result is shown.
		 */
		@Override
		protected void onCancelled(CommonResult result) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		class SendCodeTimer extends CountDownTimer {

			public SendCodeTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// false lets doInBackground run to its end instead of interrupting its thread.
				SendCodeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Seconds left are only logged; this timer never changes the UI.
				long left = millisUntilFinished / 1000;
				LogUtils2.debugTagged(SendCodeTimer.class, "left time : " + left);
			}
		}
	}
	
	// 短信验证码10分钟请求间隔
		class ResendCodeTimer extends CountDownTimer {

			public ResendCodeTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Restores the original label text and makes it clickable again, both when time
				// runs out and when finishCountDown calls this directly.
				report_getauthcode_tx.setText(getResources().getString(
						R.string.forgetpwd_getdynamicpwd));
				report_getauthcode_tx.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				// Integer division truncates, e.g. 599400 ms gives 599 and the label shows "599s".
				report_getauthcode_tx.setText(left+"s");
			}
		}
	@Override
	public void onmygc() {

	}

	@Override
	protected void onDestroy() {
		// Stops the ticks once the activity is gone; unlike finishCountDown, the label is not
		// reset here.
		if (connectTimeOut1 != null) {
			connectTimeOut1.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the ID number each time the user returns to this screen.
		report_password_et.setText("");
	}

}
