/*
 * Shows a bottom-anchored password prompt, checks the typed passcode against a server endpoint
 * picked by the "FLAG" intent extra, and then either opens a result screen or hands a result code
 * back to the caller. onCreate reads the extras, and initData sets the title and per-flag state. A
 * click on confirm calls submit, which routes to one request method per flag. Each request method
 * shows a progress dialog, builds a URL from the account, password and device parameters, runs the
 * parse on executorService and posts a message code to handler. handler runs on the main thread,
 * dismisses the dialog and acts on msg.what using the shared fields flag, pwd, position, month and
 * info.
 */
package com.zentaria.iportal.salary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyAnnualInOutDetail02;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCompelTest;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyPerformanceQuery;
import com.zentaria.iportal.aty.AtyRegister;
import com.zentaria.iportal.aty.AtyTaxQuery;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.DailySalaryResult;
import com.zentaria.iportal.bean.GetYearIncomeResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MalfeasanceAgreeBean;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.bean.SalaryConfirmResult;
import com.zentaria.iportal.bean.SalaryIdpbgDetails;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsMonth;
import com.zentaria.iportal.bean.SalaryLoginResult;
import com.zentaria.iportal.bean.TaxQueryBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.SalaryDataParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.ServiceTermsDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener for the confirm, cancel and forgot-password views, and
 * every network reply is routed back through the single handler field.
 */
@SuppressLint("SimpleDateFormat")
public class SalaryPwdLoginActivity extends AtyBase implements
		OnClickListener {
	private EditText salary_pwdlogin_pwd_et;
	private Button salary_pwdlogin_submit_bt;
	private ImageView salary_pwdlogin_cancel_bt;
	private ProgressDialog pdialog;
	private TextView tv_compel_account, tv_compel_name, tv_compel_forget_pwd,
			salary_pwd_login_title;
	/* 工资单默认0 */
	private int position = 0;
	private List<SalaryConfirmResult> list = new ArrayList<SalaryConfirmResult>();
	/**
	 * Trimmed text of the password box as read by the most recent submit path.
	 * LOGIN_SUCCESS_ANNUAL_IO_DETAIL reads it again after the reply to encrypt it into the web
	 * URL.
	 */
	private String salary_pwdlogin_pwd_et_str;
	/**
	 * Account ID taken from getSysUserID in initData. Every request encodes or encrypts it, and
	 * when it is empty initData only shows a toast and leaves the account views blank.
	 */
	private String strAccountNo;
	/**
	 * Password returned to callers in the "PWD" extra. Only checkToTax, checkToVacateQuery,
	 * checkToYearly and checkToYearlyDetail assign it before their request. On other paths it
	 * keeps its "" start value.
	 */
	private String pwd = "";
	private InputMethodManager imm;
	/**
	 * Menu item read from the "itemInfo" extra by checkPwd() and by the IDPBG success branch.
	 * COMMON_LOGIN_SUCCESS launches that item when it is non-null, and otherwise returns a result
	 * code.
	 */
	private GridViewItemInfo info;
	/**
	 * Set to the calendar year only for the salary-sign, confirmation and tax flags, and it stays
	 * 0 for all other flags.
	 */
	private int currentYear;
	/**
	 * Copy of currentYear that checkToTax encrypts into the tax query as the year to look up, for
	 * example 2024 becomes AesUtils.encrypt("2024").
	 */
	private int showYear;
	/**
	 * Never null, because onCreate falls back to "" when the "FLAG" extra is missing, so the
	 * flag.equals chains in initData, submit and handler cannot throw on a missing extra.
	 */
	private String flag;
	/**
	 * The "Pro1" extra, read for the confirmation flags and passed as yearMonth to
	 * SalaryConfirmByPwd.
	 */
	private String month;
	/** 登录成功 */
	private static final int LOGIN_SUCCESS = 0X001;
	/** 登录失败 */
	private static final int LOGIN_ERROR = 0X002;
	/** 网络错误 */
	private static final int SERVER_ERROR = 0X003;
	/** 工资单失败 */
	private static final int SALARY_ERROR = 0X004;
	/** 日结薪资查询登陆成功 */
	private static final int LOGIN_SUCCESS_DAILY = 0X005;
	/** 日结薪资查询登陆失败 */
	private static final int LOGIN_ERROR_DAILY = 0X006;
	/** 绩效查询登陆成功 */
	private static final int LOGIN_SUCCESS_PERFORMANCE = 0X007;
	/** 绩效查询登陆失败 */
	private static final int LOGIN_ERROR_PERFORMANCE = 0X008;
	/** 绩效失败 */
	private static final int PERFORMANCE_ERROR = 0X009;
	/** 申請休假密碼登陸成功 */
	private static final int LOGIN_SUCCESS_VACATE = 0X00A;
	/** 申請加班密碼登陸成功 */
	private static final int LOGIN_SUCCESS_MODAYS = 0X00B;
	/** 休假单密码验证成功 */
	private static final int LOGIN_SUCCESS_LEAVE = 0X00C;
	/** 密碼有误 */
	private static final int LOGIN_ERROR_VML = 0X00D;
	/** 登录成功 */
	private static final int LOGIN_SUCCESS_TAX = 0X00E;
	/** 登录失败 */
	private static final int LOGIN_NONE_TAX = 0X00F;
	/**
	 * Posted by checkToTax when isOk is neither "1" nor "2".
	 */
	private static final int LOGIN_ERROR_TAX = 0X010;
	/**
	 * Posted after a password check for the annual income and expense flag. The handler then
	 * builds a web URL from the account and password.
	 */
	private static final int LOGIN_SUCCESS_ANNUAL_IO_DETAIL = 0X011;
	/**
	 * Posted by checkToYearly with the parsed yearly income result as msg.obj.
	 */
	private static final int LOGIN_SUCCESS_YEAR = 0X012;
	/**
	 * Shared by the three agreement-book flags, which all just return RESULT_SUCCESS_AVS.
	 */
	private static final int LOGIN_SUCCESS_AFFIRM = 0X013;

	/**
	 * Carries the CommonResult of the monthly salary confirmation request sent by
	 * SalaryConfirmByPwd.
	 */
	private static final int SALARY_CONFIRM = 0X014;

	/**
	 * Posted by checkPwd() with the server's message string as msg.obj when isOk is "0".
	 */
	private static final int COMMON_LOGIN_ERROR = 0X015;

	/**
	 * Posted by checkPwd() without a payload when isOk is "1". The handler decides from flag and
	 * info what comes next.
	 */
	private static final int COMMON_LOGIN_SUCCESS = 0X016;

	/**
	 * Posted by resignationAttendanceConfirm with its CommonResult once the second, confirmation
	 * request has answered.
	 */
	private static final int RESIGNATION_ATTENDANCE_CONFIRM = 0X017;
	/** 领衣确认 */
	private static final int CLOTH_TAKE = 0X018;
	/** 领衣确认短信 */
	private static final int CLOTH_TAKE_MSG = 0X019;
	/** 换衣确认 */
	private static final int CLOTH_CHANGE = 0X01A;
	/** 换衣确认短信 */
	private static final int CLOTH_CHANGE_MSG = 0X01B;
	/** 宿舍外出确认 */
	private static final int LIFE_RESIDE_OUT = 0X01C;
	/** 宿舍报修申请 */
	private static final int LIFE_RESIDE_REPAIR = 0X01D;
	/** 宿舍报修进度 */
	private static final int LIFE_RESIDE_REPAIR_DETAIL = 0X01E;
	/** 营地生活-厂部-支援包膳申请 */
	private static final int FACTORY_SUPPORT_APPLY = 0X01F;
	/** IDPBG登录成功 */
	private static final int LOGIN_SUCCESS_IDPBG = 0X020;
	/** IDPBG登录失败 */
	private static final int LOGIN_ERROR_IDPBG = 0X021;

	/**
	 * Holds the URL templates filled by String.format. The number of %s placeholders in each
	 * template has to match the argument list its caller passes.
	 */
	private UrlConstants UrlUtil = new UrlConstants();

	/** 是否从H5页面跳转过来 */
	private boolean mIsH5Jump = false;

	private LinearLayout ll_parent;

	private RelativeLayout rl_forget_pwd;

	/** 是否猜你想要，0不是1是 */
	private String isGuessIntent = "0";
	/**
	 * Read from the "isGuessIntent" extra and forced to "0" when it is absent. A value of "1"
	 * stops insertLog from reporting the menu click.
	 */
	private String isGuessIntentNew = "0";

	/**
	 * Raw "H5" extra. mIsH5Jump is derived from it in onCreate.
	 */
	private String verify;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so every
	 * worker Runnable reaches the UI only by posting a message here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message is posted by a request method that created pdialog first. The dismiss
			// is skipped once the window is going away, so a late reply does not touch a dead
			// activity.
			if (!isFinishing() && !isDestroyed()) {
				pdialog.dismiss();
			}
			// Stamps the time of every verification reply, success or failure, before any branch
			// runs.
			AppPrefs.setUseLoginPwdTime(SalaryPwdLoginActivity.this,
					System.currentTimeMillis());
			switch (msg.what) {
			// The result list is wrapped as a single element of an ArrayList stored under
			// "salary_list", and position picks the month entry whose isOk and worker type decide
			// the next step.
			case LOGIN_SUCCESS:
				List<SalaryLoginResult> list = (List<SalaryLoginResult>) msg.obj;
				Bundle bundle = new Bundle();
				ArrayList arlistYears = new ArrayList();
				arlistYears.add(list);
				bundle.putParcelableArrayList("salary_list", arlistYears);
				SalaryLoginResult salaryLoginResult = list.get(position);
				// The screen switch runs only for the user type matching this literal. For any
				// other type the message just closes the dialog.
				if (AppPrefs.getUserType(SalaryPwdLoginActivity.this).equals(
						"30569")) {
					if ("1".equals(salaryLoginResult.getIsOk())) {
						insertLog();
						Intent intent = new Intent();
						intent.putExtra("salary_bundle", bundle);
						intent.putExtra("mouth", position);
						// A worker type of "PQ" opens the dispatch detail screen, and every other
						// type opens the IPEG detail screen.
						if ("PQ".equals(salaryLoginResult.getWorker_type())) {
							intent.setClass(SalaryPwdLoginActivity.this,
									SalaryDetailLabDispatch.class);
						} else {
							intent.setClass(SalaryPwdLoginActivity.this,
									SalaryDetailsIPEG.class);
						}
						App.finishOnExit = true;
						startActivity(intent);
						finish();
					} else {
						ToastUtils2.showShortTextToast(
								SalaryPwdLoginActivity.this,
								salaryLoginResult.getMsg());
					}
				}
				break;
			// Only the first entry's message is shown. Nothing is navigated and the prompt stays
			// open for another try.
			case LOGIN_ERROR:
				list = (List<SalaryLoginResult>) msg.obj;
				SalaryLoginResult errlist = list.get(0);
				// 弹出提示框
				CommonUtils.showToast(SalaryPwdLoginActivity.this
						.getApplicationContext(), errlist.getMsg());
				break;
			// The server's message from a failed salary check in checkPwd(String) is shown as a
			// toast, and the prompt stays open.
			case LOGIN_ERROR_IDPBG:
				CommonResult idpbgerrlist = (SalaryIdpbgDetails) msg.obj;
				CommonUtils.showToast(SalaryPwdLoginActivity.this
						.getApplicationContext(), idpbgerrlist.getMsg());
				break;
			case SERVER_ERROR:
				CommonUtils.showToast(SalaryPwdLoginActivity.this,
						getString(R.string.network_connection_abnormal));
				break;
			// Posted by checkToDaily when parsing returned null, which shows the not-received
			// string instead of the network error.
			case SALARY_ERROR:
				CommonUtils.showToast(SalaryPwdLoginActivity.this
						.getApplicationContext(), getString(R.string.you_haven_received));
				break;
			case LOGIN_SUCCESS_DAILY:
				insertLog();
				DailySalaryResult dailySalaryResult = (DailySalaryResult) msg.obj;
				Intent iDailySalary = new Intent(SalaryPwdLoginActivity.this,
						SalaryDailyAty.class);
				iDailySalary.putExtra("GetDailySalaryResult", dailySalaryResult);
				App.finishOnExit = true;
				startActivity(iDailySalary);
				finish();
				break;
			// Same bundle layout as LOGIN_SUCCESS: the month list is the only element under
			// "salary_list", and the server message is kept as "msg_tip".
			case LOGIN_SUCCESS_IDPBG:
				SalaryIdpbgDetails idpbDetails = (SalaryIdpbgDetails) msg.obj;
				Bundle idpbundle = new Bundle();
				ArrayList idpbrlistYears = new ArrayList();
				@SuppressWarnings("unchecked")
				List<SalaryIdpbgDetailsMonth> idpbresults = (List<SalaryIdpbgDetailsMonth>) idpbDetails
						.getSalary_Month();
				idpbrlistYears.add(idpbresults);
				idpbundle.putParcelableArrayList("salary_list", idpbrlistYears);
				idpbundle.putString("msg_tip", idpbDetails.getMsg());
				if (idpbresults.size() > 0) {
					// Clamps a stale index to the last month, for example 3 months with position 5
					// gives position 2. An empty list skips navigation entirely.
					if (position >= idpbresults.size()) {
						position = idpbresults.size() - 1;
					}
					SalaryIdpbgDetailsMonth salaryIdpbg = idpbresults
							.get(position);
					String Is_Confirm = salaryIdpbg.getIs_Confirm();
					// "N" opens the manual signing screen with the stage value as "Pro4" and does
					// not finish, so this prompt stays under it. "Y" with isOk "1" opens the
					// detail view. Any other pair only dismisses the dialog.
					if (Is_Confirm.equals("N")) {
						Intent intent = new Intent();
						intent.putExtra("Pro4", salaryIdpbg.getSalaryStage());
						intent.putExtra("salary_bundle", idpbundle);
						intent.putExtra("mouth", position);
						intent.setClass(SalaryPwdLoginActivity.this,
								SalaryManualSignAty.class);
						App.finishOnExit = true;
						startActivity(intent);
					} else if (Is_Confirm.equals("Y")
							&& idpbDetails.getIsOk().equals("1")) {
						insertLog();
						Intent iDailySalary1 = new Intent();
						iDailySalary1.putExtra("salary_bundle", idpbundle);
						iDailySalary1.putExtra("mouth", position);
						iDailySalary1.putExtra("tips", ""
								+ idpbDetails.getTips());
						// The caller's menu item is forwarded unchanged so the detail screen
						// receives the same "itemInfo" this prompt was opened with.
						info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
						iDailySalary1.putExtra("itemInfo", info);
						// Matches checkPwd(String): with no keyUrl the request used
						// salaryInfoNewUrl, so the A variant of the detail screen is opened.
						if (keyUrl == null) {
							iDailySalary1.setClass(SalaryPwdLoginActivity.this,
									SalaryDetailsNewA.class);
						} else {
							iDailySalary1.setClass(SalaryPwdLoginActivity.this,
									SalaryDetailsNew.class);
						}
						App.finishOnExit = true;
						startActivity(iDailySalary1);
						finish();
					}
				}
				break;
			// The daily query's own message is shown, and the prompt stays open.
			case LOGIN_ERROR_DAILY:
				DailySalaryResult dailySalaryResult1 = (DailySalaryResult) msg.obj;
				// 弹出提示框
				CommonUtils.showToast(SalaryPwdLoginActivity.this,
						dailySalaryResult1.getMsg());
				break;
			// Performance results are passed on as "dResultPerformance", and the prompt closes.
			case LOGIN_SUCCESS_PERFORMANCE:
				insertLog();
				PerformanceInfoList list2 = (PerformanceInfoList) msg.obj;
				Intent intent2 = new Intent(SalaryPwdLoginActivity.this,
						AtyPerformanceQuery.class);
				intent2.putExtra("dResultPerformance", list2);
				App.finishOnExit = true;
				startActivity(intent2);
				finish();
				break;
			case LOGIN_ERROR_PERFORMANCE:
				PerformanceInfoList list1 = (PerformanceInfoList) msg.obj;
				// 弹出提示框
				CommonUtils.showToast(SalaryPwdLoginActivity.this, list1.getMsg());
				break;
			case PERFORMANCE_ERROR:
				CommonUtils.showToast(SalaryPwdLoginActivity.this
						.getApplicationContext(), getString(R.string.you_don_have_any));
				break;
			// A registered static listener takes priority. Without one the password goes back
			// through setResult under "PWD".
			case LOGIN_SUCCESS_VACATE:
				if (calendarListener != null) {
					calendarListener.onPasswordVerified(pwd);
				} else {
					setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				}
				finish();
				break;
			// The overtime and leave paths always return the verified password through setResult,
			// because they have no listener option.
			case LOGIN_SUCCESS_MODAYS:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			case LOGIN_SUCCESS_LEAVE:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			// The failure code is set but the activity does not finish, so the user can retype.
			// The code reaches the caller only if the user then backs out.
			case LOGIN_ERROR_VML:
				setResult(RESULT_FAILED_AVS);
				CommonUtils.showToast(SalaryPwdLoginActivity.this, "口令密码不正确，请重新输入");
				break;
			// The password is forwarded as "pwd" next to the tax bean, together with the result,
			// when the tax screen opens.
			case LOGIN_SUCCESS_TAX:
				insertLog();
				TaxQueryBean taxQueryBean = (TaxQueryBean) msg.obj;
				Intent taxIntent = new Intent(SalaryPwdLoginActivity.this,
						AtyTaxQuery.class);
				taxIntent.putExtra("taxquery", taxQueryBean);
				taxIntent.putExtra("pwd", pwd);
				App.finishOnExit = true;
				startActivity(taxIntent);
				finish();
				break;
			// Reached when the tax query answered isOk "2" for a flag other than AtyTaxQuery. Only
			// the server message is shown.
			case LOGIN_NONE_TAX:
				TaxQueryBean taxbean = (TaxQueryBean) msg.obj;
				// 弹出提示框
				CommonUtils.showToast(SalaryPwdLoginActivity.this, taxbean.getMsg());
				break;
			case LOGIN_ERROR_TAX:
				CommonUtils.showToast(SalaryPwdLoginActivity.this, "口令密码不正确，请重新输入");
				break;
			// The result code is set before the launch. finish runs after the try block, so if
			// encryption or formatting throws, the prompt still closes without opening the detail
			// page.
			case LOGIN_SUCCESS_ANNUAL_IO_DETAIL:
				setResult(RESULT_SUCCESS_AVS);
				//年度收支明细
				try {
					insertLog();
					// Account and password are AES-encrypted and URL-encoded, and "1" and the
					// device parameters fill the rest of the template in its fixed order.
					String webUrl = String.format(UrlUtil.annualInOutDetailUrl,
							URLEncoder.encode(AesUtils.encrypt(strAccountNo)),
							URLEncoder.encode(AesUtils
									.encrypt(salary_pwdlogin_pwd_et_str)), "1",
							CommonUtils.getDeviceInfoParam(), URLEncoder
									.encode(CommonUtils
											.getEncodedDeviceId(getApplicationContext())),URLEncoder
											.encode(CommonUtils
													.getEncodedVersionName(getApplicationContext())),URLEncoder
													.encode(CommonUtils
															.getEncodedOsVersion()),URLEncoder
															.encode(CommonUtils
																	.getEncodedDeviceModel()),URLEncoder
																	.encode(CommonUtils
																			.getDefaultEncodedValue(getApplicationContext())));
					// This local item, marked with flag 1, shadows the info field and carries the
					// built URL to the detail screen.
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName("年度收支明细");
					info.setWebURL(webUrl);
					Intent intent = new Intent();
					intent.setClass(SalaryPwdLoginActivity.this,
							AtyAnnualInOutDetail02.class);
					intent.putExtra("itemInfo", info);
					App.finishOnExit = true;
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
				break;
			// Unlike the web variant above, this path passes the parsed yearly result as "YEAR" to
			// the same screen.
			case LOGIN_SUCCESS_YEAR:
				insertLog();
				GetYearIncomeResult year = (GetYearIncomeResult) msg.obj;
				Intent iYear = new Intent(SalaryPwdLoginActivity.this,
						AtyAnnualInOutDetail02.class);
				iYear.putExtra("YEAR", year);
				App.finishOnExit = true;
				startActivity(iYear);
				finish();
				break;
			case LOGIN_SUCCESS_AFFIRM:
				setResult(RESULT_SUCCESS_AVS);
				finish();
				break;
			// For the password-sign flag the CommonResult is returned under result code 11
			// whatever its isOk. For other flags, isOk "1" chains into salaryLogin, which sends a
			// second request with the same password, and isOk "0" shows the message.
			case SALARY_CONFIRM:
				CommonResult commonResult = (CommonResult) msg.obj;
				if (flag.equals("薪资单口令码签核")) {
					Intent intent = new Intent();
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("CommonResult", commonResult);
					intent.putExtras(bundle2);
					setResult(11, intent);
					finish();
				} else {
					if (commonResult.getIsOk().equals("1")) {
						salaryLogin();
					} else if (commonResult.getIsOk().equals("0")) {
						ToastUtils2.showShortTextToast(
								SalaryPwdLoginActivity.this,
								commonResult.getMsg());
					}
				}
				break;
			case COMMON_LOGIN_ERROR:
				String errormsg = (String) msg.obj;
				CommonUtils.showToast(SalaryPwdLoginActivity.this, errormsg);
				break;
			// The resignation flag starts the confirmation request and stays open until
			// RESIGNATION_ATTENDANCE_CONFIRM arrives. Every other flag finishes after launching
			// info or setting a result.
			case COMMON_LOGIN_SUCCESS:
				if (flag.equals("AtyResignationAttendanceInfo")) {
					resignationAttendanceConfirm();
				} else {
					if (info != null) {
						// Validation is cleared on the item before relaunching it, so the menu
						// target opens directly. The "VALUE" extra is forwarded, or "" when it is
						// absent.
						info.setIsValidate(0);
						App.finishOnExit = true;
						// The anonymous subclass is only instantiated to call clickStartAty with
						// this activity as the context.
						new AtyGridView() {
							@Override
							protected void initData() {
							}
						}.clickStartAty(info, SalaryPwdLoginActivity.this, 0, getIntent().getSerializableExtra("VALUE") != null ? getIntent().getSerializableExtra("VALUE") : "");
					}else{
						// A web page caller gets RESULT_OK with type "password" and the trimmed
						// password. Native callers get RESULT_SUCCESS_AVS without extras.
						if(mIsH5Jump){
							Intent intent = new Intent();
				            intent.putExtra("type", "password");
							intent.putExtra("password", salary_pwdlogin_pwd_et.getText().toString().trim());
							setResult(RESULT_OK, intent);
						}else{
							setResult(RESULT_SUCCESS_AVS);
						}
					}
					finish();
				}
				break;
			// Closes only on isOk "1". On "0" the message is shown and the prompt stays.
			case RESIGNATION_ATTENDANCE_CONFIRM:
				CommonResult result = (CommonResult) msg.obj;
				if (result.getIsOk().equals("1")) {
					ToastUtils2.showShortTextToast(SalaryPwdLoginActivity.this,
							result.getMsg());
					finish();
				} else if (result.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(SalaryPwdLoginActivity.this,
							result.getMsg());
				}
				break;
			// Each of these flags returns the verified password the same way as the vacate path
			// without a listener.
			case CLOTH_TAKE:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			case CLOTH_TAKE_MSG:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			case CLOTH_CHANGE:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			case CLOTH_CHANGE_MSG:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			case LIFE_RESIDE_OUT:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			case LIFE_RESIDE_REPAIR:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			case LIFE_RESIDE_REPAIR_DETAIL:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			case FACTORY_SUPPORT_APPLY:
				setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
				finish();
				break;
			}

		};
	};
	/** 0表示验证失败；1表示验证成功 */
	public static final int RESULT_FAILED_AVS = 0;
	/**
	 * Result codes returned through setResult to the caller that opened the prompt.
	 */
	public static final int RESULT_SUCCESS_AVS = 1;

	/**
	 * Static, so it outlives any single prompt. When it is non-null, LOGIN_SUCCESS_VACATE hands
	 * the password to it instead of returning a result.
	 */
	public static PasswordVerifyListener calendarListener;

	/**
	 * Callback for callers that want the verified password directly rather than through
	 * onActivityResult.
	 */
	public interface PasswordVerifyListener {
		public void onPasswordVerified(String pwd);

		public void onVerifyCancelled();
	}

	// 验证口令
	private void salaryLogin() {
		salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText()
				.toString().trim();
		if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
			checkPwd(salary_pwdlogin_pwd_et_str);
		} else {
			CommonUtils.showToast(SalaryPwdLoginActivity.this, getString(R.string.please_enter_the_password));
		}
	}

	/**
	 * Must run after initView, because it writes the account, name and title views. The salary
	 * flags also read position and "Pro1" from the extras and start the service terms check.
	 */
	private void initData() {
		strAccountNo = getSysUserID();
		if (TextUtils.isEmpty(strAccountNo)) {
			ToastUtils2.showShortTextToast(SalaryPwdLoginActivity.this,
					"获取不到您的信息请稍候重试！");
		} else {
			tv_compel_account.setText(strAccountNo);
			tv_compel_name.setText(app.getUserAccount());

			// For the sign flags, "position" from the extras selects which month's entry the
			// handler later reads from the result list.
			if (flag.equals("SalaryManualSignPersonMain")) {
				// 登陆后显示的时期
				Calendar calendar = Calendar.getInstance();
				currentYear = calendar.get(Calendar.YEAR);
				showYear = currentYear;
				Bundle bundle = getIntent().getExtras();
				position = bundle.getInt("position");
				//判断是否已签署服务协议
				checkServiceTerms();
			} else if (flag.equals("SalaryDailyAty")) {
				// 日结薪资查询
				salary_pwd_login_title.setText("日结薪资查询");
			} else if (flag.equals("AtyPerformanceQuery")) {
				// 绩效查询
				salary_pwd_login_title.setText("绩效查询");
			} else if (flag.equals("AtyVacateSubmit")) {
				// 申请休假
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			} else if (flag.equals("AtyMODaysOff")) {
				// 申请加班
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			} else if (flag.equals("AtyLeaveApplication")) {
				// 申请休假
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			}else if (flag.equals("AtyAffirmAgreeBook")) {
				// 申请确认函
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			}else if (flag.equals("AtyOverTimeAgreebook")) {
				// 申请加班保险同意书
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			}else if (flag.equals("AtyKeyPostAllowanceConfirmBook")) {
				// 申请确认函
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			} else if (flag.equals("AtyTaxQuery")) {
				// 登陆后显示的时期
				Calendar calendar = Calendar.getInstance();
				currentYear = calendar.get(Calendar.YEAR);
				showYear = currentYear;
				salary_pwd_login_title.setText("超12W个税查询");
			} else if (flag.equals("AtyAnnualInOutDetail02")) {
				// 年度收支明细
				salary_pwd_login_title.setText("年度收支明细");

			} else if (flag.equals("薪资单领取确认单未签核")) {
				// 登陆后显示的时期
				Calendar calendar = Calendar.getInstance();
				currentYear = calendar.get(Calendar.YEAR);
				showYear = currentYear;
				Bundle bundle = getIntent().getExtras();
				position = bundle.getInt("position");
				month = bundle.getString("Pro1");
				//判断是否已签署服务协议
				checkServiceTerms();
			} else if (flag.equals("薪资单领取确认单已签核")) {
				// 登陆后显示的时期
				Calendar calendar = Calendar.getInstance();
				currentYear = calendar.get(Calendar.YEAR);
				showYear = currentYear;
				Bundle bundle = getIntent().getExtras();
				position = bundle.getInt("position");
				month = bundle.getString("Pro1");
				//判断是否已签署服务协议
				checkServiceTerms();
			} else if (flag.equals("薪资单口令码签核")) {
				Bundle bundle = getIntent().getExtras();
				month = bundle.getString("Pro1");
			} else if (flag.equals("AtyResignationAttendanceInfo")) {
				salary_pwd_login_title.setText("离职考勤确认");
			} else if (flag.equals("AtyAreaLifeClothesTake")) {
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			} else if (flag.equals("AtyAreaLifeClothesTakeMsg")) {
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			}else {
				salary_pwd_login_title.setText(mContext.getResources()
						.getString(R.string.password_verification));
			}
		}
	}

	/**
	 * Stretches the window to the first value of the screen size list and pins it to the bottom,
	 * so the prompt shows as a bottom sheet over the caller.
	 */
	@SuppressWarnings("deprecation")
	private void initStyle() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (Integer) CommonUtils.getScreenSizeList(this).get(0);
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}

	/**
	 * Looks up the views and wires the three clickable ones to onClick. It also asks for the soft
	 * keyboard 500 ms later from a Timer thread, so the user can type without tapping the box.
	 */
	private void initView() {
		salary_pwd_login_title = (TextView) this
				.findViewById(R.id.salary_pwd_login_title);
		salary_pwdlogin_pwd_et = (EditText) this
				.findViewById(R.id.salary_pwd_login_content);
		tv_compel_forget_pwd = (TextView) this
				.findViewById(R.id.tv_compel_forget_pwd);
		rl_forget_pwd = (RelativeLayout) findViewById(R.id.rl_forget_pwd);
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) salary_pwdlogin_pwd_et
						.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(salary_pwdlogin_pwd_et, 0);
			}
		}, 500);
		tv_compel_account = (TextView) this
				.findViewById(R.id.tv_compel_account);
		tv_compel_name = (TextView) this.findViewById(R.id.tv_compel_name);
		salary_pwdlogin_submit_bt = (Button) this
				.findViewById(R.id.bt_salary_pwd_login_confirm);
		salary_pwdlogin_cancel_bt = (ImageView) this
				.findViewById(R.id.bt_salary_pwd_login_cancel);

		// All three views share onClick, which tells them apart by view ID.
		salary_pwdlogin_submit_bt.setOnClickListener(SalaryPwdLoginActivity.this);
		salary_pwdlogin_cancel_bt.setOnClickListener(SalaryPwdLoginActivity.this);
		tv_compel_forget_pwd.setOnClickListener(SalaryPwdLoginActivity.this);
	}

	/**
	 * 提交
	 */
	private void submit() {
		if (getNetworkstate()) {
			if (flag.equals("SalaryManualSignPersonMain")) {
				// 工资单签核
				salaryLogin();
			} else if (flag.equals("SalaryDetailsNewA")) {
				// 工资单签核
				salaryLogin();
			} else if (flag.equals("SalaryDailyAty")) {
				// 日结薪资查询
				dailyAty();
			} else if (flag.equals("AtyPerformanceQuery")) {
				// 绩效查询
				performanceQuery();
			} else if (flag.equals("AtyVacateSubmit")) {
				// 申请休假
				vacateQuery("AtyVacateSubmit");
			} else if (flag.equals("AtyMODaysOff")) {
				// 申请加班
				vacateQuery("AtyMODaysOff");
			} else if (flag.equals("AtyLeaveApplication")) {
				// 申请休假
				vacateQuery("AtyLeaveApplication");
			} else if (flag.equals("AtyTaxQuery")) {
				// 超12w个税查询
				taxQuery("AtyTaxQuery");
			} else if (flag.equals("AtyAnnualInOutDetail02")) {
				// 年度收支明细
				yearlyIODetailQuery("AtyAnnualInOutDetail02");
			} else if (flag.equals("AtyAffirmAgreeBook")) {
				// 申请确认函
				vacateQuery("AtyAffirmAgreeBook");
			}else if (flag.equals("AtyOverTimeAgreebook")) {
				// 申请加班保险同意书
				vacateQuery("AtyOverTimeAgreebook");
			}else if (flag.equals("AtyKeyPostAllowanceConfirmBook")) {
				// 申请确认函
				vacateQuery("AtyKeyPostAllowanceConfirmBook");
			} else if (flag.equals("薪资单领取确认单未签核")) {
				// The unsigned-confirmation flag confirms the month first. On success,
				// SALARY_CONFIRM chains into salaryLogin.
				SalaryConfirmByPwd(month);
			} else if (flag.equals("薪资单领取确认单已签核")) {
				salaryLogin();
			} else if (flag.equals("薪资单口令码签核")) {
				SalaryConfirmByPwd(month);
			} else if (flag.equals("AtyResignationAttendanceInfo")) {
				// Verified through the generic check. COMMON_LOGIN_SUCCESS then sends the
				// resignation attendance confirmation.
				checkPwd();
			} else if (flag.equals("AtyAreaLifeClothesTake")) {
				// 领衣确认
				vacateQuery("AtyAreaLifeClothesTake");
			} else if (flag.equals("AtyAreaLifeClothesTakeMsg")) {
				// 领衣确认短信发送
				vacateQuery("AtyAreaLifeClothesTakeMsg");
			} else if (flag.equals("AtyAreaLifeClothesChange")) {
				// 换衣确认
				vacateQuery("AtyAreaLifeClothesChange");
			} else if (flag.equals("AtyAreaLifeClothesChangeMsg")) {
				// 换衣确认短信发送
				vacateQuery("AtyAreaLifeClothesChangeMsg");
			} else if (flag.equals("AtyAreaLifeResideOut")) {
				// 宿舍外出确认
				vacateQuery("AtyAreaLifeResideOut");
			} else if (flag.equals("AtyAreaLifeResideRepair")) {
				// 宿舍报修申请
				vacateQuery("AtyAreaLifeResideRepair");
			} else if (flag.equals("AtyAreaLifeResideRepairDetail")) {
				// 宿舍报修进度
				vacateQuery("AtyAreaLifeResideRepairDetail");
			} else if (flag.equals("AtyFactorySupportApply")) {
				// 支援包膳申请
				vacateQuery("AtyFactorySupportApply");
			} else{
				checkPwd();
			}
		} else {
			CommonUtils.showToast(this, getString(com.zentaria.dallas_mo.R.string.network_error));
		}

	}

	/**
	 * 工资单领取确认单未签核确定提交
	 * 
	 * @param yearMonth
	 */
	private void SalaryConfirmByPwd(final String yearMonth) {
		salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText()
				.toString().trim();
		if (TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
			ToastUtils2.showShortTextToast(SalaryPwdLoginActivity.this,
					getString(R.string.please_enter_the_password));
			return;
		}
		// 开启进度条
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage(getString(R.string.verify_password));
		pdialog.show();
		String requestUrl;
		try {
			requestUrl = String.format(
					UrlUtil.confirmSalaryByMonthUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.encodeText (app
							.getUserToken())), URLEncoder.encode(CommonUtils.encodeText (
							salary_pwdlogin_pwd_et_str)), URLEncoder
							.encode(CommonUtils.encodeText (yearMonth)));

			// The network call and parse run on executorService, and only the message crosses back
			// to the UI thread.
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					ResponseParser rsp = new ResponseParser();
					final CommonResult commonResult = rsp
							.parseSignCountResult(requestUrl,
									"ConfirmSalaryByMonthResult");
					if (commonResult != null) {
						handler.sendMessage(handler.obtainMessage(SALARY_CONFIRM, commonResult));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视图初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_salary_pwd_login);
		Intent intent = getIntent();
		if(intent != null){
			verify = intent.getStringExtra("H5");
			// True only when the "H5" extra is exactly "password". That makes the generic success
			// return RESULT_OK with the password instead of RESULT_SUCCESS_AVS.
			if(verify!=null && !verify.equals("")&&verify.equals("password")){
				mIsH5Jump = true;
			} else{
				mIsH5Jump = false;
			}
		}
		
		// Any exception from reading the inherited itemInfo is swallowed, and a null result is
		// then replaced by "0".
		try {
			isGuessIntent = itemInfo.getIsGuessIntent();
		} catch (Exception e) {
		}
		if(isGuessIntent==null)isGuessIntent="0";
		
		// A missing extra yields null, which the next line turns into "0".
		try {
			isGuessIntentNew = getIntent().getStringExtra("isGuessIntent");
		} catch (Exception e) {
			isGuessIntentNew = "0";
		}
		if(isGuessIntentNew==null)isGuessIntentNew="0";
		
		isNotDialog = false;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// A missing "FLAG" becomes "", which makes submit fall through to the generic checkPwd().
		flag = getIntent().getStringExtra("FLAG") != null ? getIntent()
				.getStringExtra("FLAG") : "";
		// The activity is registered with the app, and onBackPressed unregisters it.
		app = App.getInstance();
		// 注册
		app.registerActivity(this);
		initStyle();
		// 显示动画
		overridePendingTransition(R.anim.face_bottom_in, 0);
		initView();
		initData();
	}

	/**
	 * Hides the keyboard before leaving and removes the activity from the app's registry after the
	 * default back handling.
	 */
	@Override
	public void onBackPressed() {
		KeyboardUtils2.hideKeyboard(this, salary_pwdlogin_cancel_bt);
		super.onBackPressed();
		// 从注册表中删除
		app.unregisterActivity(this);
	}

	@Override
	public void finish() {
		super.finish();
		// 隐藏动画
		overridePendingTransition(0, R.anim.face_bottom_out);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.bt_salary_pwd_login_cancel:
			onBackPressed();
			break;
		case R.id.bt_salary_pwd_login_confirm:
			// 如果输入法处于开启状态，
			if (salary_pwdlogin_pwd_et != null && imm != null)
				// 隐藏输入法
				imm.hideSoftInputFromWindow(
						salary_pwdlogin_pwd_et.getWindowToken(), 0); // 强制隐藏键盘
			submit();
			break;
		case R.id.tv_compel_forget_pwd:
			// 忘记密码
			intent = new Intent(SalaryPwdLoginActivity.this, AtyRegister.class);
			intent.putExtra("TYPE", mContext.getResources().getString(
					R.string.forgot_password));
			startActivity(intent);
			break;
		}
	}

	/**
	 * Fetches the user's agreement status: parsing runs in doInBackground, and onPostExecute
	 * decides on a message, a logout dialog, the service terms dialog or the test screen.
	 */
	public class AgreementCheckTask extends
			AsyncTask<String, Integer, MalfeasanceAgreeBean> {

		/**
		 * This method runs on a background thread and should not interact with
		 * UI code.
		 */
		@Override
		protected MalfeasanceAgreeBean doInBackground(String... params) {
			ResponseParser rsp = new ResponseParser();
			final MalfeasanceAgreeBean agreeList = rsp
					.getMalfeasanceMainPage(params[0]);

			return agreeList;
		}

		/**
		 * This method runs on the UI thread after onCancelled(Object) and
		 * should only interact with UI code.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(MalfeasanceAgreeBean result) {
			// A cancelled task still runs the same result handling, so whatever was parsed is
			// acted on.
			super.onCancelled(result);
			onPostExecute(result);
		}

		/**
		 * This method runs on the UI thread when the background computation
		 * completes normally. The final result of the computation is passed to
		 * this step as a parameter.
		 */
		@Override
		protected void onPostExecute(final MalfeasanceAgreeBean agreeList) {
			super.onPostExecute(agreeList);
			// isOk "0" shows the message, and "5" offers a logout that finishes every registered
			// activity. Any other value checks the terms flag and then the test flag separately,
			// so both the terms dialog and the test screen can appear.
			if (agreeList != null) {
				if (agreeList.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(SalaryPwdLoginActivity.this,
							agreeList.getMsg());
				} else if (agreeList.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							SalaryPwdLoginActivity.this, agreeList.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									app.finishAllActivities();

								}

								@Override
								public void onCancel() {

								}
							});
					logoutDialog.show();
				} else {
					// A signClause of "0" shows the service terms dialog. Otherwise acceptance is
					// stored in AppPrefs.
					if (agreeList.getSignClause().equals("0")) {
						ServiceTermsDialog dialogFragment = new ServiceTermsDialog(
								SalaryPwdLoginActivity.this, app.getUserToken());
						dialogFragment
								.setOnAgreeServiceTermsListener(new ServiceTermsDialog.ServiceTermsListener() {

									@Override
									public void onAgree() {
										
									}

									@Override
									public void onCancel() {
										
									}
								});
						dialogFragment.show();
					}else{
						AppPrefs.setAgreeServiceTerms(SalaryPwdLoginActivity.this, Boolean.TRUE);
					}
					// A hasPaScreen of "1" opens the test screen with the whole bean under
					// "COMPEL".
					if (agreeList.getHasPaScreen().equals("1")) {
						Intent intent = new Intent(SalaryPwdLoginActivity.this,
								AtyCompelTest.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("COMPEL", agreeList);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		}

		/**
		 * Runs on the UI thread before doInBackground(Params...).
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	};

	/**
	 * Formats the service terms URL from the AES-encrypted user token and the device ID. An
	 * encryption or formatting exception is logged and the check is skipped.
	 */
	private void checkServiceTerms() {
		try {
			new AgreementCheckTask().execute(String.format(
					UrlUtil.serviceTermsUrl,
					URLEncoder.encode(AesUtils.encrypt(app
							.getUserToken())),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryPwdLoginActivity.this))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Salary check with the password as a parameter. analysisType is "0" only for the manual sign
	 * flag and "1" otherwise, and s11 switches to the second literal when isGuessIntent is "1".
	 */
	private void checkPwd(final String pwd) {
		// 开启进度条
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage(getString(R.string.verify_password));
		pdialog.show();
		// 网络、口令码检查，成功后跳转
		String requestUrl = null;
		String analysisType="0";
		if(flag.equals("SalaryManualSignPersonMain")){
			analysisType="0";
		}else{
			analysisType="1";
		}
		
		//猜你想要传s11
		String s11 = "24460";
		try {
			if ("1".equals(isGuessIntent)) {
				s11 = "114222";
			}
		} catch (Exception e1) {
		}
		Log.d("fdsfsdfe", "s11:" + s11);
		String.format(
				UrlUtil.salaryInfoUrl,
				URLEncoder.encode(CommonUtils.encodeText (strAccountNo)),
				"1", URLEncoder.encode(CommonUtils.encodeText (pwd)), //
				"Android", URLEncoder.encode(CommonUtils
						.getEncodedDeviceId(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
						.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
						.getEncodedOsVersion()), URLEncoder
						.encode(CommonUtils.getEncodedDeviceModel()),
				 URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)),URLEncoder.encode(analysisType));
		// Without keyUrl the new salary template is used with encodeText and result tag
		// "GetSalaryInfoNewResult". With keyUrl, its GET URL gets the key parameters, encoded with
		// its key, and the tag "GetSalaryInfoResult".
		final String resultTagName;
		if (keyUrl == null) {
			requestUrl = String.format(UrlUtil.salaryInfoNewUrl, 
					URLEncoder.encode(CommonUtils.encodeText (strAccountNo)),
					"1", URLEncoder.encode(CommonUtils.encodeText (pwd)), //
					"Android", URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedOsVersion()), URLEncoder
							.encode(CommonUtils.getEncodedDeviceModel()),
					 URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)),
					 URLEncoder.encode(analysisType),
					 URLEncoder.encode(CommonUtils.encodeText (s11)));
			resultTagName = "GetSalaryInfoNewResult";
		} else {
			requestUrl = keyUrl.getGetUrl()
					+ String.format(UrlUtil.salaryInfoKeyParams, 
									URLEncoder.encode(CommonUtils.encodeTextByMode(strAccountNo, keyUrl.getKey())),
									URLEncoder.encode(CommonUtils.encodeTextByMode(pwd, keyUrl.getKey())));
			resultTagName = "GetSalaryInfoResult";
		}
		// Built on the UI thread and captured by the Runnable, together with the final url and
		// resultTagName.
		SalaryDataParser sdp = new SalaryDataParser();
		final String url = requestUrl;
		
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				AppLog.debugTagged(getClass(), "薪资单A事业群 = " + resultTagName);
				// 解析结果
				CommonResult idpbgDetails = sdp.getIdpbgDetails(url, resultTagName);
				
				if (idpbgDetails != null) {
					if(idpbgDetails!=null){
						// isOk "1" posts LOGIN_SUCCESS_IDPBG and any other value posts
						// LOGIN_ERROR_IDPBG, both with the parsed details. A null parse posts
						// SERVER_ERROR.
						if (idpbgDetails.getIsOk().equals("1")) {
							handler.sendMessage(handler.obtainMessage(LOGIN_SUCCESS_IDPBG, idpbgDetails));
							// 登录成功
						} else {
							// 提示错误信息
							handler.sendMessage(handler.obtainMessage(LOGIN_ERROR_IDPBG,
									idpbgDetails));
						}
					}
				} else {
					// 提示错误信息
					handler.sendMessage(handler.obtainMessage(SERVER_ERROR));
				}
			}
		});
	}
	
	/**
	 * Generic password check used by the resignation flag and by any flag that submit does not
	 * list. It reads info from the extras first, so COMMON_LOGIN_SUCCESS can launch it.
	 */
	private void checkPwd(){
		salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText()
				.toString().trim();
		// 判断输入是否有空值
		if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
			info = (GridViewItemInfo) getIntent().getSerializableExtra(
					"itemInfo");
			// 开启进度条
			pdialog = new ProgressDialog(this, 3);
			pdialog.setMessage(getString(R.string.verify_password));
			pdialog.show();
			String pwd_url = UrlUtil.checkPasswordUrl;
			// 已保存的请求地址配置中有 id 为 11 的地址时改用该地址
			String urlConfig = AppPrefs.getRequestUrl(mContext);
			if (!StringUtils2.isEmpty(urlConfig)) {
				APPRequestUrl appRequestUrl = JSON.parseObject(urlConfig, APPRequestUrl.class);
				if (appRequestUrl != null && appRequestUrl.getIsOK().equals("1")) {
					List urlList = appRequestUrl.getList();
					// The loop keeps going after a match, so if several entries have ID 11 the
					// last one wins.
					for (int i = 0; i < urlList.size(); i++) {
						if (((APPRequestUrl.ListBean) urlList.get(i)).getId() == 11) {
							pwd_url = ((APPRequestUrl.ListBean) urlList.get(i)).getRequestUrl() + "?" + UrlUtil.baseQueryParams
									+ "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
						}
					}
				}
			}
			try {
				// Both the default and the configured template receive the same nine arguments in
				// the same order: account, password, "1", device info and the five encoded device
				// values.
				String requestUrl = String.format(
						pwd_url,
						URLEncoder.encode(CommonUtils.encodeText (strAccountNo)),
						URLEncoder.encode(CommonUtils.encodeText (
								salary_pwdlogin_pwd_et_str)),
						"1",
						CommonUtils.getDeviceInfoParam(),
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
								.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
								.getEncodedOsVersion()), URLEncoder
								.encode(CommonUtils.getEncodedDeviceModel()), 
										URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)));
				executorService.submit(new Runnable() {
					
					@Override
					public void run() {
						ResponseParser rsp = new ResponseParser();
						final CommonResult commonResult = rsp
								.parseCheckPassword(requestUrl);
						if (commonResult != null) {
							// isOk "0" posts the server message as COMMON_LOGIN_ERROR, "1" posts
							// COMMON_LOGIN_SUCCESS, and a null parse posts SERVER_ERROR.
							if (commonResult.getIsOk().equals("0")) {
								// 口令错误！
								handler.sendMessage(handler.obtainMessage(
										COMMON_LOGIN_ERROR, commonResult.getMsg()));
							} else if (commonResult.getIsOk().equals("1")) {
								// 调转界面
								handler.sendMessage(handler
										.obtainMessage(COMMON_LOGIN_SUCCESS));
							}
						} else {
							// 服务器异常
							handler.sendMessage(handler
									.obtainMessage(SERVER_ERROR));
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 请输入密码！
			CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
		}
	}

	/**
	 * 离职考勤确认
	 */
	private void resignationAttendanceConfirm() {
		// 开启进度条
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage("正在确认...");
		pdialog.show();
		try {
			// Uses getSysUserID directly rather than strAccountNo, so it does not depend on
			// initData having stored the account.
			String requestUrl = String.format(
					UrlUtil.confirmResignationAttendanceUrl,
					URLEncoder
							.encode(CommonUtils
									.getEncodedDeviceId(SalaryPwdLoginActivity.this)),
					URLEncoder.encode(CommonUtils.encodeText (getSysUserID())));

			executorService.submit(new Runnable() {
				@Override
				public void run() {
					ResponseParser rsp = new ResponseParser();
					final CommonResult commonResult = rsp
							.parseSignCountResult(requestUrl,
									"ConfirmDimiAttendDataResult");
					if (commonResult != null) {
						handler.sendMessage(handler
								.obtainMessage(RESIGNATION_ATTENDANCE_CONFIRM,
										commonResult));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trims the password box and checks it for emptiness before calling checkToTax. taxQuery,
	 * yearlyIODetailQuery, performanceQuery, dailyAty and vacateQuery all use this same gate and
	 * differ only in the request method they call.
	 */
	private void taxQuery(String flag) {
		salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText()
				.toString().trim();
		// 判断输入是否有空值
		if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
			checkToTax(salary_pwdlogin_pwd_et_str, flag);
		} else {
			// 请输入密码！
			CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
		}

	}

	private void yearlyIODetailQuery(String flag) {
		salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText()
				.toString().trim();
		// 判断输入是否有空值
		if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
			checkToYearly(salary_pwdlogin_pwd_et_str, flag);
		} else {
			// 请输入密码！
			CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
		}
	}

	private void performanceQuery() {
		salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText()
				.toString().trim();
		// 判断输入是否有空值
		if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
			checkToPerformanceQuery(salary_pwdlogin_pwd_et_str);
		} else {
			// 请输入密码！
			CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
		}
	}

	private void dailyAty() {
		salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText()
				.toString().trim();
		// 判断输入是否有空值
		if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
			checkToDaily(salary_pwdlogin_pwd_et_str);
		} else {
			// 请输入密码！
			CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
		}
	}

	/**
	 * Daily salary check. isOk "1" posts LOGIN_SUCCESS_DAILY and other values post
	 * LOGIN_ERROR_DAILY, both with the result. A null parse posts SALARY_ERROR rather than
	 * SERVER_ERROR.
	 */
	private void checkToDaily(final String pwd) {
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage(getString(R.string.verify_password));
		pdialog.show();
		new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String requestUrl = null;
		try {

			// Account and password are AES-encrypted here rather than encodeText-encoded, followed
			// by "1", "Android" and the device values.
			requestUrl = String.format(UrlUtil.dailySalaryUrl,
					URLEncoder.encode(AesUtils.encrypt(strAccountNo)), //
					"1",//
					URLEncoder.encode(AesUtils.encrypt(pwd)), //
					"Android", URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedOsVersion()), URLEncoder
							.encode(CommonUtils.getEncodedDeviceModel()),
						 URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)));
			AppLog.debugTagged(getClass(), "daily-url: "+UrlUtil.dailySalaryUrl);
			final String url = requestUrl;

			executorService.submit(new Runnable() {

				@Override
				public void run() {
					ResponseParser rsp = new ResponseParser();
					// 解析结果
					final CommonResult commonResult = rsp.parseDailySalary(url);
					// 判断登录结果
					if (commonResult != null) {
						if (commonResult.getIsOk().equals("1")) {
							handler.sendMessage(handler.obtainMessage(
									LOGIN_SUCCESS_DAILY, commonResult));
							// 登录成功
						} else {
							// 提示错误信息
							handler.sendMessage(handler.obtainMessage(
									LOGIN_ERROR_DAILY, commonResult));
						}
					} else {
						// 提示错误信息
						handler.sendMessage(handler.obtainMessage(SALARY_ERROR));
					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	private void vacateQuery(String flag) {
		salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText()
				.toString().trim();
		// 判断输入是否有空值
		if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
			checkToVacateQuery(salary_pwdlogin_pwd_et_str, flag);
		} else {
			// 请输入密码！
			CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
		}

	}

	/**
	 * pwd is stored before the request so the handler can return it. The tax year comes from
	 * showYear, which initData sets for the AtyTaxQuery flag.
	 */
	private void checkToTax(final String pwd, final String flag) {
		this.pwd = pwd;
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage(getString(R.string.verify_password));
		pdialog.show();
		String requestUrl;
		try {
			requestUrl = String.format(
					UrlUtil.taxQueryUrl,
					URLEncoder.encode(AesUtils.encrypt(strAccountNo)), //
					URLEncoder.encode(AesUtils.encrypt(pwd)),
					AesUtils.encrypt(Integer.toString(showYear)), //
					"1", CommonUtils.getDeviceInfoParam(),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedOsVersion()), URLEncoder
							.encode(CommonUtils.getEncodedDeviceModel()),
					 URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)));

			executorService.submit(new Runnable() {
				@Override
				public void run() {
					ResponseParser rsp = new ResponseParser();
					// 解析结果
					final CommonResult taxQueryBean = rsp
							.parseIncomeTax(requestUrl);
					// 判断登录结果
					if (taxQueryBean != null) {
						// isOk "1" maps the flag to its success code. "2" still counts as success
						// for AtyTaxQuery and becomes LOGIN_NONE_TAX for other flags. Any other
						// value posts LOGIN_ERROR_TAX.
						if (taxQueryBean.getIsOk().equals("1")) {
							if (flag.equals("AtyVacateSubmit")) {
								// 休假申请密码登陸成功
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_VACATE));
							} else if (flag.equals("AtyMODaysOff")) {
								// 加班申请密碼登陸成功
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_MODAYS));
							} else if (flag.equals("AtyLeaveApplication")) {
								// 休假单密码验证成功
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_LEAVE));
							} else if (flag.equals("AtyTaxQuery")) {
								handler.sendMessage(handler.obtainMessage(
										LOGIN_SUCCESS_TAX, taxQueryBean));
							}

						} else if (taxQueryBean.getIsOk().equals("2")) {
							if (flag.equals("AtyTaxQuery")) {
								handler.sendMessage(handler.obtainMessage(
										LOGIN_SUCCESS_TAX, taxQueryBean));
							} else {
								handler.sendMessage(handler.obtainMessage(
										LOGIN_NONE_TAX, taxQueryBean));
							}

						} else {
							// 口令错误！
							handler.sendMessage(handler.obtainMessage(
									LOGIN_ERROR_TAX, taxQueryBean));
						}
					} else {
						// 服务器异常
						handler.sendMessage(handler.obtainMessage(SERVER_ERROR));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared check for the leave, agreement, clothing, dormitory and meal flags. It stores pwd,
	 * calls the password check URL, and on isOk "1" turns the flag into its message code.
	 */
	private void checkToVacateQuery(final String pwd, final String flag) {
		// 开启进度条
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage(getString(R.string.verify_password));
		pdialog.show();
		this.pwd = pwd;
		String requestUrl;
		try {
			requestUrl = String.format(
					UrlUtil.checkPasswordUrl,
					URLEncoder.encode(AesUtils.encrypt(strAccountNo)), //
					URLEncoder.encode(AesUtils.encrypt(pwd)),//
					"1",//
					CommonUtils.getDeviceInfoParam(),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedOsVersion()), URLEncoder
							.encode(CommonUtils.getEncodedDeviceModel()),
					 URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)));

			executorService.submit(new Runnable() {
				@Override
				public void run() {
					ResponseParser rsp = new ResponseParser();
					// 解析结果
					final CommonResult commonResult = rsp
							.parseCheckPassword(requestUrl);
					// 判断登录结果
					if (commonResult != null) {
						// Any isOk other than "1" posts LOGIN_ERROR_VML, which keeps the prompt
						// open and sets RESULT_FAILED_AVS.
						if (commonResult.getIsOk().equals("1")) {
							if (flag.equals("AtyVacateSubmit")) {
								// 休假申请密码登陸成功
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_VACATE));
							} else if (flag.equals("AtyMODaysOff")) {
								// 加班申请密碼登陸成功
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_MODAYS));
							} else if (flag.equals("AtyLeaveApplication")) {
								// 休假单密码验证成功
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_LEAVE));
							} else if (flag.equals("AtyAnnualInOutDetail02")) {
								// 年度收支明细
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_ANNUAL_IO_DETAIL));
							} else if (flag.equals("AtyAffirmAgreeBook") ) {
								// 申请确认函
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_AFFIRM));
							}else if (flag.equals("AtyOverTimeAgreebook") ) {
								// 申请加班保险同意书
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_AFFIRM));
							}else if (flag.equals("AtyKeyPostAllowanceConfirmBook") ) {
								// 申请确认函
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_AFFIRM));
							}else if (flag.equals("AtyAreaLifeClothesTake") ) {
								// 领衣确认
								handler.sendMessage(handler
										.obtainMessage(CLOTH_TAKE));
							}else if (flag.equals("AtyAreaLifeClothesTakeMsg")) {
								// 领衣确认
								handler.sendMessage(handler
										.obtainMessage(CLOTH_TAKE_MSG));
							}else if (flag.equals("AtyAreaLifeClothesChange") ) {
								// 换衣确认
								handler.sendMessage(handler
										.obtainMessage(CLOTH_CHANGE));
							}else if (flag.equals("AtyAreaLifeClothesChangeMsg")) {
								// 换衣确认
								handler.sendMessage(handler
										.obtainMessage(CLOTH_CHANGE_MSG));
							}else if (flag.equals("AtyAreaLifeResideOut")) {
								// 宿舍外出确认
								handler.sendMessage(handler
										.obtainMessage(LIFE_RESIDE_OUT));
							}else if (flag.equals("AtyAreaLifeResideRepair")) {
								// 宿舍报修申请
								handler.sendMessage(handler
										.obtainMessage(LIFE_RESIDE_REPAIR));
							}else if (flag.equals("AtyAreaLifeResideRepairDetail")) {
								// 宿舍报修进度
								handler.sendMessage(handler
										.obtainMessage(LIFE_RESIDE_REPAIR_DETAIL));
							}else if (flag.equals("AtyFactorySupportApply")) {
								// 支援包膳申请
								handler.sendMessage(handler
										.obtainMessage(FACTORY_SUPPORT_APPLY));
							}

						} else {

							// 口令错误！
							handler.sendMessage(handler
									.obtainMessage(LOGIN_ERROR_VML));
						}
					} else {
						// 服务器异常
						handler.sendMessage(handler.obtainMessage(SERVER_ERROR));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Annual income check through the yearly income template. isOk "1" for AtyAnnualInOutDetail02
	 * posts LOGIN_SUCCESS_YEAR with the result, and other values post LOGIN_ERROR_VML.
	 */
	private void checkToYearly(final String pwd, final String flag) {
		this.pwd = pwd;
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage(getString(R.string.verify_password));
		pdialog.show();
		String requestUrl;
		try {
			requestUrl = String.format(
					UrlUtil.yearIncomeUrl,
					URLEncoder.encode(AesUtils.encrypt(strAccountNo)),
					URLEncoder.encode(AesUtils.encrypt(pwd)), //
					CommonUtils.getDeviceInfoParam(),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedOsVersion()), URLEncoder
							.encode(CommonUtils.getEncodedDeviceModel()),
					 URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)));

			executorService.submit(new Runnable() {
				@Override
				public void run() {
					ResponseParser rsp = new ResponseParser();
					// 解析结果
					final CommonResult year = rsp.parseYearIncome(requestUrl);
					// 判断登录结果
					if (year != null) {
						if (year.getIsOk().equals("1")) {
							if (flag.equals("AtyAnnualInOutDetail02")) {
								// 年度收支明细
								handler.sendMessage(handler.obtainMessage(
										LOGIN_SUCCESS_YEAR, year));
							}
						} else {
							// 口令错误！
							handler.sendMessage(handler
									.obtainMessage(LOGIN_ERROR_VML));
						}
					} else {
						// 服务器异常
						handler.sendMessage(handler.obtainMessage(SERVER_ERROR));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checks the password through the password URL and, for AtyAnnualInOutDetail02, posts
	 * LOGIN_SUCCESS_ANNUAL_IO_DETAIL, whose handler builds the web detail URL.
	 */
	private void checkToYearlyDetail(final String pwd, final String flag) {
		this.pwd = pwd;
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage(getString(R.string.verify_password));
		pdialog.show();
		String requestUrl;
		try {
			requestUrl = String.format(
					UrlUtil.checkPasswordUrl,
					URLEncoder.encode(AesUtils.encrypt(strAccountNo)),
					URLEncoder.encode(AesUtils.encrypt(pwd)),
					"1",
					CommonUtils.getDeviceInfoParam(),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedOsVersion()), URLEncoder
							.encode(CommonUtils.getEncodedDeviceModel()),
					 URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)));

			executorService.submit(new Runnable() {
				@Override
				public void run() {
					ResponseParser rsp = new ResponseParser();
					// 解析结果
					final CommonResult commonResult = rsp
							.parseCheckPassword(requestUrl);
					if (commonResult != null) {
						if (commonResult.getIsOk().equals("1")) {
							if (flag.equals("AtyAnnualInOutDetail02")) {
								// 年度收支明细
								handler.sendMessage(handler
										.obtainMessage(LOGIN_SUCCESS_ANNUAL_IO_DETAIL));
							}
						} else {
							// 口令错误！
							handler.sendMessage(handler
									.obtainMessage(LOGIN_ERROR_VML));
						}
					} else {
						// 服务器异常
						handler.sendMessage(handler.obtainMessage(SERVER_ERROR));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Performance check. The template takes encrypted "Android" third, then the device ID, "1",
	 * version, model, OS version and the default value, an order that differs from the other
	 * requests.
	 */
	private void checkToPerformanceQuery(final String pwd) {
		pdialog = new ProgressDialog(this, 3);
		pdialog.setMessage(getString(R.string.verify_password));
		pdialog.show();
		String requestUrl;
		try {

			requestUrl = String.format(
					UrlUtil.performanceQueryUrl,
					URLEncoder.encode(AesUtils.encrypt(strAccountNo)),
					URLEncoder.encode(AesUtils.encrypt(pwd)),
					URLEncoder.encode(AesUtils.encrypt("Android")), //
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(SalaryPwdLoginActivity.this)), "1", URLEncoder.encode(CommonUtils
							.getEncodedVersionName(SalaryPwdLoginActivity.this)), URLEncoder.encode(CommonUtils
							.getEncodedDeviceModel()), URLEncoder
							.encode((CommonUtils.getEncodedOsVersion()))
							, URLEncoder.encode(CommonUtils.getDefaultEncodedValue(SalaryPwdLoginActivity.this)));

			executorService.submit(new Runnable() {
				@Override
				public void run() {
					ResponseParser rsp = new ResponseParser();
					// 解析结果
					final CommonResult list = rsp
							.parsePerformanceInfoList(requestUrl);
					// 判断登录结果
					if (list != null) {
						// isOk "1" posts the list as LOGIN_SUCCESS_PERFORMANCE. "5" shows the
						// logout dialog directly instead of posting a message. Other values post
						// LOGIN_ERROR_PERFORMANCE.
						if (list.getIsOk().equals("1")) {
							handler.sendMessage(handler.obtainMessage(
									LOGIN_SUCCESS_PERFORMANCE, list));
							// 登录成功
						} else if (list.getIsOk().equals("5")) {
							LogoutDialog logoutDialog = new LogoutDialog(
									SalaryPwdLoginActivity.this, list.getMsg());
							logoutDialog
									.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

										@Override
										public void onConfirm() {
											app.finishAllActivities();

										}

										@Override
										public void onCancel() {

										}
									});
							logoutDialog.show();
						} else {
							// 提示错误信息
							handler.sendMessage(handler.obtainMessage(
									LOGIN_ERROR_PERFORMANCE, list));

						}
					} else {
						// 提示错误信息
						handler.sendMessage(handler.obtainMessage(SERVER_ERROR));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the menu click only when the inherited itemInfo has a menu ID and the
	 * "isGuessIntent" extra was not "1". Success branches call it before they navigate.
	 */
	private void insertLog(){
		if(itemInfo!=null && itemInfo.getMenuID()!=null){
			if(isGuessIntentNew==null || !isGuessIntentNew.equals("1")) ShareUtil.logClickFromApp(itemInfo.getMenuID());
		}
	}
}
