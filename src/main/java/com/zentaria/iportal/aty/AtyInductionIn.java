/*
 * Screen where a new hire enters an ID card number and a mobile number, requests an SMS code and
 * moves on to the induction screens. onCreate reads the menu item passed in as "itemInfo",
 * registers with the App and wires the views, and onClick handles the login button, back button,
 * network-settings row and get-code text. Requesting a code runs AuthCodeTask; on success it
 * starts a ten-minute ResendCountDownTimer that keeps the get-code text disabled until the timer
 * ends or finishCountDown stops it. onReportLogin fetches two server results on executorService
 * and hands them to handler on the main thread. The handler picks the next screen from the login
 * result's isOk value and the card result's message.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入职登录
 */
public class AtyInductionIn extends AtyBase implements View.OnClickListener {

	/**
	 * Keys for the profile values the handler puts into the bundle for
	 * AtyEntryOnlineInputFromSociety; ACCOUNT and NAME are also used as plain extras for
	 * AtyReportOnlineInput.
	 */
	private static final String JOIN_TIME = "JOIN_TIME";

	private static final String WORK_ADDR = "WORK_ADDR";

	private static final String END_TIME = "END_TIME";

	private static final String JOB = "JOB";

	private static final String COMPANY_NAME = "COMPANY_NAME";

	private static final String WORK_EXPERENCE = "WORK_EXPERENCE";

	private static final String MAJOR = "MAJOR";

	private static final String GRADUATE_TIME = "GRADUATE_TIME";

	private static final String GRADUATE_SCHOOL = "GRADUATE_SCHOOL";

	private static final String EDU_BG = "EDU_BG";

	private static final String NAME = "NAME";

	private static final String ACCOUNT = "ACCOUNT";

	private static final String NEXT_ACTION = "NEXT_ACTION";

	/**
	 * Message codes posted by the worker in onReportLogin: CHECK_DYNAMIC_SUCCESS when both server
	 * results are non-null, SERVER_ERROR otherwise.
	 */
	private static final int CHECK_DYNAMIC_SUCCESS = 2;

	private static final int SERVER_ERROR = 1;

	private TextView title;
	private Button btn_back;

	private ProgressDialog progressDialog;
	/**
	 * Resend countdown for the get-code text; it stays null until an SMS request succeeds, and
	 * finishCountDown checks for that before touching it.
	 */
	private ResendCountDownTimer connectTimeOut1 = null;

	private String webURL;
	/**
	 * Written on the worker thread in onReportLogin and read by handler only after the worker
	 * posts its message; its msg becomes flag and its nextAction becomes webURL.
	 */
	private CommonResult card_result;

	private GridViewItemInfo info;
	private String pNum = "";
	private String pCode = "";

	private TextView tv_guide;

	private EditText report_authcode_et;
	private TextView report_getauthcode_tx;// 获取验证码
	private EditText report_p_et;

	private EditText report_password_et;// 身份证号
	/**
	 * Login result from the same worker; its isOk must be a decimal integer string because handler
	 * switches on Integer.parseInt of it.
	 */
	private CommonResult commonResult;

	private TableRow login_online_network_tr;
	private Button loginButton;

	private Context mContext;

	private String report_password_text;

	public String url, receive_card_url;
	/**
	 * Single parser used by the onReportLogin worker for both requests; the AsyncTasks create
	 * their own parsers.
	 */
	final ResponseParser jsonAccount = new ResponseParser();

	/**
	 * Card result message; "1" means webURL is forwarded as NEXT_ACTION or opened directly, "0"
	 * means it is not.
	 */
	private String flag = "0";

	/**
	 * Created while the activity is constructed, so handleMessage runs on the main thread and may
	 * update views and start activities.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case CHECK_DYNAMIC_SUCCESS:
				// Both results are non-null here because the worker sends this code only when
				// neither is null.
				flag = card_result.getMsg();
				webURL = card_result.getNextAction();
				progressDialog.dismiss();
				int isOk = Integer.parseInt(commonResult.getIsOk());
				// isOk 0 stays on this screen: flag "0" shows the login msg, flag "1" opens webURL
				// in AtyWebView, and any other flag does nothing.
				switch (isOk) {
				case 0:
					if (flag.equals("0")) {
						CommonUtils.showToast(AtyInductionIn.this, commonResult.getMsg());
					} else if (flag.equals("1")) {
						GridViewItemInfo item = new GridViewItemInfo();
						item.setWebURL(webURL);
						item.setFlag(1);
						item.setMenuName("银行卡二维码");
						Intent intent = new Intent(mContext, AtyWebView.class);
						intent.putExtra("itemInfo", item);
						startActivity(intent);
					}
					break;
				// isOk 1: msg must hold account and name separated by ';'. For example, "A;B"
				// gives account A and name B; with no ';' in msg, split[1] throws.
				case 1:
					Intent toReportOnlineInput = new Intent(AtyInductionIn.this, AtyReportOnlineInput.class);
					String result = commonResult.getMsg();
					String[] split = result.split(";");
					String user_account = split[0];
					String user_name = split[1];
					toReportOnlineInput.putExtra("FLAG", flag);
					if (flag.equals("1")) {
						toReportOnlineInput.putExtra("NEXT_ACTION", webURL);
					}
					toReportOnlineInput.putExtra(ACCOUNT, user_account);
					toReportOnlineInput.putExtra(NAME, user_name);
					startActivity(toReportOnlineInput);
					// Ends the resend countdown so the get-code text is clickable again when the
					// user returns.
					finishCountDown();
					break;
				// isOk 2: msg is a JSON object of profile fields, copied into a Bundle under the
				// keys above.
				case 2:
					Intent toAtyEntryOnlineInputFromSociety = new Intent(AtyInductionIn.this, AtyEntryOnlineInputFromSociety.class);
					String result1 = "";
					// An empty msg stays "", which JSONObject rejects, so the catch below runs.
					if (!TextUtils.isEmpty(commonResult.getMsg())) {
						result1 = commonResult.getMsg();
					}
					Bundle bundle = new Bundle();
					try {
						// getString throws on a missing key. The catch then leaves the bundle with
						// only the entries put before the failure, possibly without FLAG, and the
						// activity is still started.
						JSONObject jsonObj = new JSONObject(result1);
						bundle.putString(ACCOUNT, jsonObj.getString("EmpNo"));
						bundle.putString(NAME, jsonObj.getString("EmpName"));
						bundle.putString(EDU_BG, jsonObj.getString("Education"));
						bundle.putString(GRADUATE_SCHOOL, jsonObj.getString("GraduateSchool"));
						bundle.putString(GRADUATE_TIME, jsonObj.getString("GraduateTime"));
						bundle.putString(MAJOR, jsonObj.getString("Specialty"));
						bundle.putString(COMPANY_NAME, jsonObj.getString("CompanyName"));
						bundle.putString(JOB, jsonObj.getString("Duty"));
						bundle.putString(JOIN_TIME, jsonObj.getString("StartTime"));
						bundle.putString(END_TIME, jsonObj.getString("EndTime"));
						bundle.putString(WORK_ADDR, jsonObj.getString("WorkPlace"));
						bundle.putString(WORK_EXPERENCE, jsonObj.getString("ExperienceDesc"));
						bundle.putString("FLAG", flag);
						if (flag.equals("1")) {
							bundle.putString("NEXT_ACTION", webURL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					toAtyEntryOnlineInputFromSociety.putExtra("BUNDLE", bundle);
					startActivity(toAtyEntryOnlineInputFromSociety);
					finishCountDown();
					break;
				default:
					break;
				}
				break;
			case SERVER_ERROR:
				// Closes the dialog that onReportLogin opened before reporting the failure.
				progressDialog.dismiss();
				CommonUtils.showToast(AtyInductionIn.this, getResources().getString(R.string.network_connection_abnormal));
				break;

			default:
				break;
			}
		}
	};

	// 结束重新发送验证码的倒计时
	private void finishCountDown() {
		// CountDownTimer.cancel does not call onFinish, so onFinish is called directly to restore
		// the text and make it clickable; calling this again just repeats that reset.
		if (connectTimeOut1 != null) {
			connectTimeOut1.cancel();
			connectTimeOut1.onFinish();
		}
	}

	/**
	 * Must run after setContentView and after info is read, since it looks up views and reads
	 * info's menu name; tv_guide is hidden.
	 */
	private void initview() {
		mContext = this;
		title = (TextView) findViewById(R.id.title);

		tv_guide = (TextView) findViewById(R.id.tv_guide);
		report_p_et = (EditText) findViewById(R.id.report_p_et);
		report_authcode_et = (EditText) findViewById(R.id.report_authcode_et);
		report_getauthcode_tx = (TextView) findViewById(R.id.report_getauthcode_tx);

		report_password_et = (EditText) findViewById(R.id.report_password_et);
		login_online_network_tr = (TableRow) findViewById(R.id.login_online_network_tr);
		loginButton = (Button) findViewById(R.id.report_login_bt);

		btn_back = (Button) findViewById(R.id.btn_back);

		// info comes from the "itemInfo" extra read in onCreate; without that extra info is null
		// and this call throws.
		title.setText(info.getMenuName());
		tv_guide.setVisibility(View.GONE);
		// 监听
		login_online_network_tr.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		report_getauthcode_tx.setOnClickListener(this);
	}

	/**
	 * Validates the trimmed ID number and builds both request URLs from its encrypted, URL-encoded
	 * form. It then shows a progress dialog and runs both requests off the main thread.
	 */
	private void onReportLogin() {

		report_password_text = report_password_et.getText().toString().trim();
		if ("".equals(report_password_text)) {
			CommonUtils.showToast(AtyInductionIn.this, "输入的身份证号不能为空");
		} else {
			try {
				// loginUrl takes three encrypted values: the ID number and two encrypted empty
				// strings. receiveCardUrl takes the encrypted ID and the literal "1".
				url = String.format(new UrlConstants().loginUrl, URLEncoder.encode(AesUtils.encrypt(report_password_text)),
						URLEncoder.encode(AesUtils.encrypt("")), URLEncoder.encode(AesUtils.encrypt("")));
				receive_card_url = String.format(new UrlConstants().receiveCardUrl, URLEncoder.encode(AesUtils.encrypt(report_password_text)), "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = new ProgressDialog(this, 3);
			progressDialog.setMessage("验证中，请稍等...");
			progressDialog.show();
			executorService.execute(new Runnable() {

				@Override
				public void run() {
					// The card request runs first and the login request second in the same worker,
					// so the handler always sees both results together.
					card_result = jsonAccount.parseReceiveCardResult(receive_card_url);
					commonResult = jsonAccount.parseLoginNew2(url);
					if (commonResult != null && card_result != null) {
						handler.sendEmptyMessage(CHECK_DYNAMIC_SUCCESS);
					} else {
						handler.sendEmptyMessage(SERVER_ERROR);
					}
				}
			});

		}
	}

	@Override
	public void onBackPressed() {
		// Stops the resend countdown, then removes this activity from the App's list before
		// finishing.
		finishCountDown();
		app.unregisterActivity(this);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The login button
		case R.id.report_login_bt:
			// The login button does not contact the server; it forwards the trimmed ID number as
			// CARDID and the menu name as NAME to AtyInduction.
			report_password_text = report_password_et.getText().toString().trim();
			if ("".equals(report_password_text)) {
				CommonUtils.showToast(AtyInductionIn.this, "输入的身份证号不能为空");
			} else {
				intent = new Intent(this, AtyInduction.class);
				intent.putExtra("CARDID", report_password_text);
				intent.putExtra("NAME", info.getMenuName());
				startActivity(intent);
			}
			break;
		case R.id.btn_back:
			finishCountDown();
			onBackPressed();
			break;

		case R.id.tv_guide: {
			tv_guide.setClickable(false);
			String url = String.format(new UrlConstants().guidePicUrl, "3");
			new GuidePicTask().execute(url);
			break;
		}

		case R.id.login_online_network_tr:
			ToastUtils2.showTextToast(this, "正在转向设置", Toast.LENGTH_LONG);
			// API levels above 10 open the general settings screen; older ones open the wireless
			// settings.
			if (android.os.Build.VERSION.SDK_INT > 10) {
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			} else {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
			break;
		case R.id.report_getauthcode_tx:
			// Checks run in order: ID number present, phone present, phone exactly 11 characters
			// after trimming. The first failure shows its toast and nothing is sent.
			if (TextUtils.isEmpty(report_password_et.getText().toString().trim())) {
				CommonUtils.showToast(AtyInductionIn.this, "输入的身份证号不能为空");
			} else if (TextUtils.isEmpty(report_p_et.getText().toString().trim())) {
				CommonUtils.showToast(AtyInductionIn.this, "输入的手机号不能为空");
			} else if (report_p_et.getText().toString().trim().length() != 11) {
				CommonUtils.showToast(AtyInductionIn.this, "输入的手机号长度不正确");
			} else {
				pNum = report_p_et.getText().toString().trim();
				try {
					// The phone goes through CommonUtils.encodeText and then URL encoding before
					// it is put into getDepositUrl; an exception here is only logged and no
					// request is made.
					String url = String.format(new UrlConstants().getDepositUrl, URLEncoder.encode(CommonUtils.encodeText(report_p_et.getText().toString().trim())));
					// Without a network, a NetworkErrorDialog is shown instead of starting the
					// task.
					if (getNetworkstate()) {
						new AuthCodeTask().execute(url);
					} else {
						new NetworkErrorDialog(this).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		default:
			break;
		}
	}

	// 倒计时，重新发送验证码
	class ResendCountDownTimer extends CountDownTimer {
		/**
		 * countdowntime is the total length and second is the tick interval, both in milliseconds
		 * as CountDownTimer expects.
		 */
		public ResendCountDownTimer(long countdowntime, long second) {
			super(countdowntime, second);
		}

		/**
		 * Also called directly by finishCountDown, so it only resets the text and clickability.
		 */
		public void onFinish() {
			report_getauthcode_tx.setText(getResources().getString(R.string.click_to_obtain));
			report_getauthcode_tx.setClickable(true);
		}

		/**
		 * Shows whole seconds left; with 599400 ms remaining the text reads "599s".
		 */
		@Override
		public void onTick(long l) {
			// 刷新操作
			report_getauthcode_tx.setText((l / 1000) + "s");
		}
	}

	// 验证码获取 调接口
	class AuthCodeTask extends AsyncTask<String, Void, CommonResult> {

		/**
		 * This task's own dialog, separate from the activity's progressDialog field.
		 */
		ProgressDialog progressDialog;

		/**
		 * Watchdog started in onPreExecute: if the request is still running after 600000 ms (ten
		 * minutes), it dismisses the dialog and cancels the task.
		 */
		AuthCodeTimer authCodeTimer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			// An empty URL skips the request and yields null, which onPostExecute reports as a
			// network error.
			if (TextUtils.isEmpty(url))
				return null;
			ResponseParser p = new ResponseParser();
			return p.parseSendSmsResult(url);
		}

		/**
		 * Runs instead of onPostExecute once AuthCodeTimer has cancelled the task, so the dialog
		 * is closed here too.
		 */
		@Override
		protected void onCancelled(CommonResult result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Stops the watchdog so it cannot fire after the result has been handled.
			authCodeTimer.cancel();
			if (result != null) {
				// 判断是否获取成功验证码
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// isOk "1" is success: nextAction is kept as pCode, the get-code text is
					// disabled and a ten-minute resend countdown starts. Any other isOk, including
					// "2", only shows the server's msg.
					pCode = result.getNextAction();
					report_getauthcode_tx.setClickable(false);
					connectTimeOut1 = new ResendCountDownTimer(600000L, 1000L);
					connectTimeOut1.start();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyInductionIn.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyInductionIn.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyInductionIn.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyInductionIn.this, 3);
			progressDialog.setMessage("正在发送验证码，请稍候……");
			progressDialog.show();
			authCodeTimer = new AuthCodeTimer(600000L, 1000L);
			authCodeTimer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class AuthCodeTimer extends CountDownTimer {
			public AuthCodeTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// cancel(false) lets doInBackground finish, but AsyncTask then delivers
				// onCancelled(result) instead of onPostExecute.
				AuthCodeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Only logs the remaining seconds; nothing is shown to the user.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(AuthCodeTimer.class, "left time : " + leftTime);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the ID number whenever the user comes back to this screen, for example from
		// AtyInduction.
		report_password_et.setText("");
	}

	// 获取引导图
	class GuidePicTask extends AsyncTask<String, Void, GetGuidePicResult> {

		@Override
		protected GetGuidePicResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url))
				return null;
			ResponseParser p = new ResponseParser();
			return p.parseGuidePic(url);
		}

		@Override
		protected void onPostExecute(GetGuidePicResult result) {
			super.onPostExecute(result);
			// Re-enables the guide text that the click handler disabled, so only one guide fetch
			// runs at a time.
			tv_guide.setClickable(true);
			if (result == null) {
				ToastUtils2.showTextToast(AtyInductionIn.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			} else if (TextUtils.equals(result.getIsOk(), "1")) {
				// isOK=1的时候
				Intent intent = new Intent(AtyInductionIn.this, AtyWebView.class);
				// isOk "1" opens the returned URL in AtyWebView, titled with the guide_pic string.
				GridViewItemInfo item = new GridViewItemInfo();
				item.setMenuName(getResources().getString(R.string.guide_pic));
				item.setWebURL(result.getUrl());
				item.setFlag(1);
				intent.putExtra("itemInfo", item);
				startActivity(intent);
			} else if (TextUtils.equals(result.getIsOk(), "5")) {
				// isOK=5的时候
				LogoutDialog logout = new LogoutDialog(AtyInductionIn.this, result.getMsg());
				// isOk "5" shows a LogoutDialog with the server msg; confirming calls
				// app.finishAllActivities, and cancelling does nothing.
				logout.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

					@Override
					public void onCancel() {

					}

					@Override
					public void onConfirm() {
						app.finishAllActivities();
					}
				});
				logout.show();
			} else if (TextUtils.equals(result.getIsOk(), "2")) {
				// isOK=2的时候
				ToastUtils2.showTextToast(AtyInductionIn.this, result.getMsg(), Toast.LENGTH_SHORT);
			} else {
				ToastUtils2.showTextToast(AtyInductionIn.this, result.getMsg(), Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onmygc() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_induction_in);
		// Read before initview, which uses info for the title.
		info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		app = App.getInstance();
		// Registered here and unregistered in onBackPressed.
		app.addActivity(this);
		initview();
	}

}
