/*
 * Shows an overtime application form and sends it to a server. onCreate starts BaseInfoTask, which
 * fills the employee fields and the date, then chains WorkInfoTask for that date and overtime
 * type; picking another date reruns WorkInfoTask. Every request URL is built either from a
 * UrlConstants template with CommonUtils.encrypt, or from keyUrl's GET URL plus a parameter
 * template encrypted with keyUrl's key. submit checks the inputs and either calls submitData at
 * once or opens a password or face check, whose result comes back through onActivityResult.
 * submitData sends the form through SubmitOvertimeTask, which a 600-second countdown can cancel.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.OverTimeWorkTypeInfo;
import com.zentaria.iportal.bean.OvertimeEmpBaseInfo;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 加班申請單
 */
public class AtyApplyOvertimeWorkingForm extends AtyBase implements View.OnClickListener {

	private ImageView iv_apply_overtime_working_11;
	/**
	 * Filled from the two lookups; 18 holds the total hours, which clearText resets to "0". time1
	 * and time2 are sent only in the keyUrl branch of submitData.
	 */
	private TextView tv_apply_overtime_working_01, // 員工工號
			tv_apply_overtime_working_02, // 姓名
			tv_apply_overtime_working_03, // 加班日期
			tv_apply_overtime_working_04, // 時間類型
			tv_apply_overtime_working_05, // 日期類型
			tv_apply_overtime_working_06, // 加班類型
			tv_apply_overtime_working_07, // 薪資類型
			tv_apply_overtime_working_08, // 職位
			tv_apply_overtime_working_09, // 部門
			tv_apply_overtime_working_10, // 工時類型
			tv_apply_overtime_working_13, // 加班時間1開始
			tv_apply_overtime_working_14, // 加班時間1結束
			tv_apply_overtime_working_15, // 加班時間2開始
			tv_apply_overtime_working_16, // 加班時間2結束
			tv_apply_overtime_working_17, // 加班時間3開始
			tv_apply_overtime_working_18, // 加班時數總計
			tv_apply_overtime_working_19, // 日加班最大時限
			tv_apply_overtime_working_20, // 月加班最大時限
			tv_apply_overtime_working_time1,
			tv_apply_overtime_working_time2;

	/**
	 * Both must be non-empty before submit goes on; 21 is sent trimmed, 22 untrimmed.
	 */
	private EditText et_apply_overtime_working_21,
			et_apply_overtime_working_22;

	private Button btn_submit, btn_back;

	/**
	 * Hidden by initData and made visible only when keyUrl's time-show flag is "Y".
	 */
	private LinearLayout ly_other_time;

	private TextView title;

	/**
	 * Shared by all three tasks to run the request for a URL and return the parsed bean.
	 */
	private JsonAccount jsonAccount = new JsonAccount();

	/**
	 * Assigned on BaseInfoTask's worker thread; read by submitData, selectDate and the work-info
	 * URL builder.
	 */
	private OvertimeEmpBaseInfo baseInfo = null;

	/**
	 * Replaced by every WorkInfoTask run, so a later date lookup that fails also replaces a good
	 * earlier result.
	 */
	private OverTimeWorkTypeInfo workInfo = null;
	/**
	 * Holds the last work-info URL built by selectDate.
	 */
	private String workInfo_url = "";
	/**
	 * User token from App, set in initData and encrypted into every request.
	 */
	private String account = "";

	/**
	 * Kept so onBackPressed can cancel the lookups and selectDate can cancel an earlier
	 * WorkInfoTask.
	 */
	private BaseInfoTask getBaseInfo = null;
	private WorkInfoTask getWorkInfoAsync = null;

	/**
	 * Scratch calendar reused by both pickers to normalise their output.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	private String pwd="";

	/**
	 * Taken from the "VALUE" extra and read as yyyy/MM/dd; empty means today's date is used.
	 */
	private String defaultDate = "";
	/**
	 * Request code for the password screen; the face check uses 178 instead.
	 */
	private static final int RESULT_AVS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout must be set before initView looks up views, and initView must run before
		// initData writes to title and ly_other_time.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_apply_overtime_working);

		// A missing extra becomes "" so BaseInfoTask can call isEmpty on it without a null check.
		defaultDate = (getIntent().getStringExtra("VALUE")==null)?"":getIntent().getStringExtra("VALUE");

		// Registered with App here and unregistered in onBackPressed.
		app = App.getInstance();
		app.registerActivity(this);

		initView();

		initData();
	}
	
	/**
	 * Runs only after a successful submit. The employee fields (01, 02, 06, 08, 09) are kept, but
	 * the date is emptied, so the next submit first asks for a date again.
	 */
	private void clearText() {
		tv_apply_overtime_working_03.setText("");// 加班日期
		tv_apply_overtime_working_04.setText("");// 时间类型code
		tv_apply_overtime_working_05.setText("");// 日期类型
		tv_apply_overtime_working_07.setText("");// 薪资类型
		tv_apply_overtime_working_10.setText("");// 工时类型
		iv_apply_overtime_working_11.setImageResource(R.drawable.a000067);
		tv_apply_overtime_working_13.setText("");// 加班时间1开始
		tv_apply_overtime_working_14.setText("");// 加班时间1结束
		tv_apply_overtime_working_15.setText("");// 加班时间2开始
		tv_apply_overtime_working_16.setText("");// 加班时间2结束
		tv_apply_overtime_working_17.setText("");// 加班时间3
		// 开始
		tv_apply_overtime_working_18.setText("0");// 加班时数总计
		tv_apply_overtime_working_19.setText("");// 日加班最大时限
		tv_apply_overtime_working_20.setText("");// 月加班最大时限
		et_apply_overtime_working_21.setText("");
		et_apply_overtime_working_22.setText("");
		tv_apply_overtime_working_time1.setText("");
		tv_apply_overtime_working_time2.setText("");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// itemInfo comes from the base class and also supplies the check mode that submit reads.
		title.setText(itemInfo.getMenuName());
		account = app.getUserToken();

		// 获取基础资料
		String getBaseInfo_url="";
		
		// Hidden first so it shows only in the keyUrl branch with time-show "Y".
		ly_other_time.setVisibility(View.GONE);
			
		if (keyUrl == null) {
			// Without keyUrl the full URL template also carries device info; the keyUrl branch
			// sends only the encrypted account.
			getBaseInfo_url = String.format(new UrlConstants().overtimeBaseInfoUrl, URLEncoder.encode(CommonUtils.encrypt(account)), URLEncoder.encode(CommonUtils.getDeviceInfo(this)));
		} else {
			if (keyUrl.getTimeShow().equals("Y")) {
				ly_other_time.setVisibility(View.VISIBLE);
				// When shown, both extra times start at "00:00", so the values sent are never
				// empty strings.
				tv_apply_overtime_working_time1.setText("00:00");
				tv_apply_overtime_working_time2.setText("00:00");
			}
			getBaseInfo_url = keyUrl.getGetUrl() + String.format(new UrlConstants().overtimeBaseInfoParams, URLEncoder.encode(CommonUtils.encryptWithKey(account, keyUrl.getKey())));
		}

		// With no network only the error dialog appears; baseInfo stays null, so a later
		// submitData shows the overtime-hours toast.
		if (getNetworkstate()) {
			getBaseInfo = new BaseInfoTask();
			getBaseInfo.execute(getBaseInfo_url);

		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(this);
			dialog.show();
		}

	}

	/**
	 * 初始化 View
	 */
	private void initView() {

		// Only the date, the two extra time fields and the two buttons get this activity as their
		// click listener.
		btn_back = (Button) findViewById(R.id.btn_back);

		title = (TextView) findViewById(butterknife.R.id.title);

		tv_apply_overtime_working_01 = (TextView) findViewById(R.id.tv_apply_overtime_working_01);
		tv_apply_overtime_working_02 = (TextView) findViewById(R.id.tv_apply_overtime_working_02);
		tv_apply_overtime_working_03 = (TextView) findViewById(R.id.tv_apply_overtime_working_03);
		tv_apply_overtime_working_04 = (TextView) findViewById(R.id.tv_apply_overtime_working_04);
		tv_apply_overtime_working_05 = (TextView) findViewById(R.id.tv_apply_overtime_working_05);
		tv_apply_overtime_working_06 = (TextView) findViewById(R.id.tv_apply_overtime_working_06);
		tv_apply_overtime_working_07 = (TextView) findViewById(R.id.tv_apply_overtime_working_07);
		tv_apply_overtime_working_08 = (TextView) findViewById(R.id.tv_apply_overtime_working_08);
		tv_apply_overtime_working_09 = (TextView) findViewById(R.id.tv_apply_overtime_working_09);
		tv_apply_overtime_working_10 = (TextView) findViewById(R.id.tv_apply_overtime_working_10);
		iv_apply_overtime_working_11 = (ImageView) findViewById(R.id.iv_apply_overtime_working_11);
		tv_apply_overtime_working_13 = (TextView) findViewById(R.id.tv_apply_overtime_working_13);
		tv_apply_overtime_working_14 = (TextView) findViewById(R.id.tv_apply_overtime_working_14);
		tv_apply_overtime_working_15 = (TextView) findViewById(R.id.tv_apply_overtime_working_15);
		tv_apply_overtime_working_16 = (TextView) findViewById(R.id.tv_apply_overtime_working_16);
		tv_apply_overtime_working_17 = (TextView) findViewById(R.id.tv_apply_overtime_working_17);
		tv_apply_overtime_working_18 = (TextView) findViewById(R.id.tv_apply_overtime_working_18);
		tv_apply_overtime_working_19 = (TextView) findViewById(R.id.tv_apply_overtime_working_19);
		tv_apply_overtime_working_20 = (TextView) findViewById(R.id.tv_apply_overtime_working_20);
		et_apply_overtime_working_21 = (EditText) findViewById(R.id.et_apply_overtime_working_21);
		et_apply_overtime_working_22 = (EditText) findViewById(R.id.et_apply_overtime_working_22);
		tv_apply_overtime_working_time1 = (TextView) findViewById(R.id.tv_apply_overtime_working_time1);
		tv_apply_overtime_working_time2 = (TextView) findViewById(R.id.tv_apply_overtime_working_time2);
		ly_other_time = (LinearLayout) findViewById(R.id.ly_other_time);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		btn_submit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tv_apply_overtime_working_03.setOnClickListener(this);
		tv_apply_overtime_working_time1.setOnClickListener(this);
		tv_apply_overtime_working_time2.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both cases read the extras only when the result code signals success, so a cancelled
		// check submits nothing.
		switch (requestCode) {
		case RESULT_AVS:
			if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
				Bundle b = data.getExtras();
				// The password screen returns "PWD", and type "1" is passed with it.
				submitData(b.getString("PWD"), "1");
			}

			break;
		// Matches the request code used for both face-check modes in submit.
		case 178:
			if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {

				// The face check returns both the password and the type to send.
				String pwd = data.getStringExtra("password");
				String type = data.getStringExtra("type");
				submitData(pwd, type);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {

		// cancel(true) stops each pending lookup's onPostExecute from touching views after the
		// screen closes.
		if (getBaseInfo != null) {
			getBaseInfo.cancel(true);
			getBaseInfo = null;
		}

		if (getWorkInfoAsync != null) {
			getWorkInfoAsync.cancel(true);
			getWorkInfoAsync = null;
		}
		app.unregisterActivity(this);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// The two time fields pass their own id so setData knows which one to update.
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.tv_apply_overtime_working_03:
			selectDate(tv_apply_overtime_working_03);
			break;

		case R.id.btn_submit:
			submit();
			break;

		case R.id.tv_apply_overtime_working_time1:
			selectTime(R.id.tv_apply_overtime_working_time1);
			break;

		case R.id.tv_apply_overtime_working_time2:
			selectTime(R.id.tv_apply_overtime_working_time2);
			break;

		default:
			break;
		}
	}

	/**
	 * 提交
	 */
	private void submit() {

		// Checks run in order: date, field 21, field 22. The first empty one shows its toast and
		// stops the submit.
		String aPWD = et_apply_overtime_working_22.getText().toString();
		if (TextUtils.isEmpty(tv_apply_overtime_working_03.getText().toString().trim())) {
			ToastUtils2.show(this, getResources().getString(R.string.please_select_an_overtime_date));
		} else if (TextUtils.isEmpty(et_apply_overtime_working_21.getText())) {
			ToastUtils2.show(this, getResources().getString(R.string.please_fill_in8));
		} else if (TextUtils.isEmpty(aPWD)) {
			ToastUtils2.show(this, mContext.getResources().getString(R.string.please_fill_in_the3));
		} else if (itemInfo.getIsValidClk() == 0) {
			submitData("", "0");
		} else if (itemInfo.getIsValidClk() == 1) {
			Intent it2 = new Intent();
			it2.setClass(this, SalaryPwdLoginActivity.class);
			it2.putExtra("FLAG", "AtyVacateSubmit");
			// The result comes back in onActivityResult under RESULT_AVS.
			startActivityForResult(it2, RESULT_AVS);
		} else if (itemInfo.getIsValidClk() == 2) {// 人脸验证
			Intent it3 = new Intent();
			it3.putExtra("TYPEFACE", "F-GRJBYSQD");
			it3.setClass(this, AtyCheckFaceLiving.class);
			startActivityForResult(it3, 178);
			// Sets the face check's enter and exit animations; it has to follow
			// startActivityForResult to apply to that transition.
			overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);

		} else if (itemInfo.getIsValidClk() == 3) {// 本地人脸验证
			Intent it3 = new Intent();
			it3.putExtra("TYPEFACE", "F-GRJBYSQD");
			it3.setClass(this, AtyCheckFaceLiving.class);
			it3.putExtra("NATIVEONLYFACE", true);
			startActivityForResult(it3, 178);
			overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
		}
	}

	/**
	 * 提交
	 */
	private void submitData(String password, String type) {

		 // Both results must have arrived with isOk "1", or nothing is sent and the hours toast is
		 // shown. Each task sets its field from the background thread before its status is checked,
		 // so the status is checked again here.
		 if(workInfo != null && baseInfo != null && TextUtils.equals("1", workInfo.getIsOk()) && TextUtils.equals("1", baseInfo.getIsOk())) {
			String support_dept ="";
			// Falls back to the department id when no support department is given. For example, ""
			// with dept id "D1" sends "D1".
			if (baseInfo.getSupportDept().equals("")) {
				support_dept = baseInfo.getDeptId();
			} else {
				support_dept = baseInfo.getSupportDept();
			}

			String submitUrl="";

			// The plain branch sends device info, password and type. The keyUrl branch sends the
			// two extra times instead and none of those three.
			if (keyUrl == null) {
				submitUrl = String.format(

				        new UrlConstants().overtimeSubmitUrl,
						URLEncoder.encode(CommonUtils.encrypt(account)),
				        URLEncoder.encode(CommonUtils.encrypt(tv_apply_overtime_working_03.getText().toString().trim())),
				        URLEncoder.encode(CommonUtils.encrypt(et_apply_overtime_working_21.getText().toString().trim())),
				        URLEncoder.encode(CommonUtils.encrypt(et_apply_overtime_working_22.getText().toString())),
						URLEncoder.encode(CommonUtils.encrypt(baseInfo.getIsZuDeptSign())),
						URLEncoder.encode(CommonUtils.encrypt(baseInfo.getIsChuDeptSign())),
						URLEncoder.encode(CommonUtils.encrypt(support_dept)),
						URLEncoder.encode(CommonUtils.getDeviceInfo(this)),
						URLEncoder.encode(CommonUtils.encrypt(password)),
						URLEncoder.encode(CommonUtils.encrypt(type)));
			} else {
				submitUrl = keyUrl.getGetUrl()
						+ String.format(

						        new UrlConstants().overtimeSubmitParams,
								URLEncoder.encode(CommonUtils.encryptWithKey(account, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encryptWithKey(tv_apply_overtime_working_03.getText().toString().trim(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encryptWithKey(et_apply_overtime_working_21.getText().toString().trim(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encryptWithKey(et_apply_overtime_working_22.getText().toString(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encryptWithKey(baseInfo.getIsZuDeptSign(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encryptWithKey(baseInfo.getIsChuDeptSign(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encryptWithKey(support_dept, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encryptWithKey(tv_apply_overtime_working_time1.getText().toString(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encryptWithKey(tv_apply_overtime_working_time2.getText().toString(), keyUrl.getKey())));
			}

			// The submit task is not stored, so onBackPressed does not cancel it.
			if (getNetworkstate()) {
				SubmitOvertimeTask submitOvertimeTask = new SubmitOvertimeTask();
				submitOvertimeTask.execute(submitUrl);
			} else {
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
				networkErrorDialog.show();
			}
		} else {
			ToastUtils2.show(this, getResources().getString(R.string.overtime_hours_cannot));
		}
	}

	/**
	 * 获取基础资料
	 */
	class BaseInfoTask extends AsyncTask<String, Integer, OvertimeEmpBaseInfo> {

		/**
		 * Created in onPreExecute and dismissed first in onPostExecute.
		 */
		ProgressDialog progressDialog;

		// 运行在子线程中
		@Override
		protected OvertimeEmpBaseInfo doInBackground(String... params) {
			// Returns the same object it stores in the field.
			baseInfo = jsonAccount.getBaseInfo(params[0]);
			return baseInfo;
		}

		// 运行在主线程中
		@Override
		protected void onPostExecute(OvertimeEmpBaseInfo result) {

			progressDialog.dismiss();
			
			 if (result != null) {
				// isOk "0" shows the server message; "1" fills the form; "2" shows the no-data
				// toast; a null result shows the network toast. Other values change nothing.
				if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.show(AtyApplyOvertimeWorkingForm.this, result.getMsg());
				} else if (TextUtils.equals("1", result.getIsOk())) {
					tv_apply_overtime_working_01.setText(result.getEmpNo());// 工号
					tv_apply_overtime_working_02.setText(result.getEmpName());// 姓名
					tv_apply_overtime_working_06.setText(result.getOverType());// 加班类型
					tv_apply_overtime_working_08.setText(result.getPostLevel());// 职位
					tv_apply_overtime_working_09.setText(result.getDeptName());// 部门
					tv_apply_overtime_working_18.setText(result.getTotalHours());// 加班时数总计
					String overDateStr = "";
					// An empty default uses today's date; otherwise the yyyy/MM/dd extra is
					// rewritten as yyyy-MM-dd, the format every request uses.
					if(defaultDate.isEmpty()){
						overDateStr = DateUtils3.formatDate(null, "yyyy-MM-dd");
					}else{
						overDateStr =DateUtils3.reformatDate( defaultDate, "yyyy/MM/dd","yyyy-MM-dd");
					}
					tv_apply_overtime_working_03.setText(overDateStr);// 加班日期

					// 获取加班相关信息
					String workInfoUrl;
					// Chained here so the work-info request starts only after base info succeeds
					// and uses the date just shown.
					if (keyUrl == null) {
						workInfoUrl = String.format(

						        new UrlConstants().overtimeWorkInfoUrl,
								URLEncoder.encode(CommonUtils.encrypt(account)),
								URLEncoder.encode(CommonUtils.encrypt(overDateStr)),
								URLEncoder.encode(CommonUtils.encrypt(baseInfo.getOverType())),
								URLEncoder.encode(CommonUtils.getDeviceInfo(AtyApplyOvertimeWorkingForm.this)));
					} else {
						workInfoUrl = keyUrl.getGetUrl()
								+ String.format(

								        new UrlConstants().overtimeWorkInfoParams,
										URLEncoder.encode(CommonUtils.encryptWithKey(account, keyUrl.getKey())),
										URLEncoder.encode(CommonUtils.encryptWithKey(overDateStr, keyUrl.getKey())),
										URLEncoder.encode(CommonUtils.encryptWithKey(baseInfo.getOverType(), keyUrl.getKey())));
					}
					if (getNetworkstate()) {
						// Stored so a later date change or back press can cancel it.
						getWorkInfoAsync = new WorkInfoTask();
						getWorkInfoAsync.execute(workInfoUrl);
					} else {
						NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(AtyApplyOvertimeWorkingForm.this);
						networkErrorDialog.show();
					}

				} else if (TextUtils.equals("2", result.getIsOk())) {
					ToastUtils2.show(AtyApplyOvertimeWorkingForm.this, getResources().getString(R.string.there_is_currently_no2));
				}
			} else {
				ToastUtils2.show(AtyApplyOvertimeWorkingForm.this, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before doInBackground starts.
			progressDialog = new ProgressDialog(AtyApplyOvertimeWorkingForm.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
		}

	}

	/**
	 * 获取加班相关信息
	 */
	class WorkInfoTask extends AsyncTask<String, Integer, OverTimeWorkTypeInfo> {
		// 运行在子线程中
		@Override
		protected OverTimeWorkTypeInfo doInBackground(String... params) {

			// Replaces workInfo whatever its status, so submitData has to check isOk as well as
			// null.
			workInfo = jsonAccount.getOverTimeTypeInfo(params[0]);
			return workInfo;
		}

		// 运行在主线程中
		@Override
		protected void onPostExecute(OverTimeWorkTypeInfo result) {

			if (result != null) {
				// A null result shows nothing, unlike BaseInfoTask, which shows a network toast.
				if (TextUtils.equals("0", result.getIsOk())) {
					ToastUtils2.show(AtyApplyOvertimeWorkingForm.this, result.getMsg());
				} else if (TextUtils.equals("1", result.getIsOk())) {
					tv_apply_overtime_working_04.setText(result.getTimeTypeCode());// 时间类型code
					tv_apply_overtime_working_05.setText(result.getDateType());// 日期类型
					tv_apply_overtime_working_07.setText(result.getSalaryType());// 薪资类型
					tv_apply_overtime_working_10.setText(result.getWorkTimeType());// 工时类型
					// "1" selects the a000067_1 image; any other value resets it to a000067.
					if (result.getIsProject().equals("1")) {
						iv_apply_overtime_working_11.setImageResource(R.drawable.a000067_1);

					} else {
						iv_apply_overtime_working_11.setImageResource(R.drawable.a000067);
					}
					tv_apply_overtime_working_13.setText(result.getStartTime1());// 加班时间1开始
					tv_apply_overtime_working_14.setText(result.getEndTime1());// 加班时间1结束
					tv_apply_overtime_working_15.setText(result.getStartTime2());// 加班时间2开始
					tv_apply_overtime_working_16.setText(result.getEndTime2());// 加班时间2结束
					tv_apply_overtime_working_17.setText(result.getStartTime3());// 加班时间3
					// 开始

					tv_apply_overtime_working_19.setText(result.getDayLimits());// 日加班最大时限
					tv_apply_overtime_working_20.setText(result.getMonthLimits());// 月加班最大时限
				} else if (TextUtils.equals("2", result.getIsOk())) {

					// For "2" the derived fields are cleared, but the time type code (04) and the
					// chosen date stay.
					ToastUtils2.show(AtyApplyOvertimeWorkingForm.this, getResources().getString(R.string.there_is_currently_no2));

					tv_apply_overtime_working_05.setText("");// 日期类型
					tv_apply_overtime_working_07.setText("");// 薪资类型
					tv_apply_overtime_working_10.setText("");// 工时类型
					iv_apply_overtime_working_11.setImageResource(R.drawable.a000067);
					tv_apply_overtime_working_13.setText("");// 加班时间1开始
					tv_apply_overtime_working_14.setText("");// 加班时间1结束
					tv_apply_overtime_working_15.setText("");// 加班时间2开始
					tv_apply_overtime_working_16.setText("");// 加班时间2结束
					tv_apply_overtime_working_17.setText("");// 加班时间3 开始
					tv_apply_overtime_working_19.setText("");// 日加班最大时限
					tv_apply_overtime_working_20.setText("");// 月加班最大时限
				}

			}
		}

	}

	/**
	 * 提交加班申请单
	 */
	class SubmitOvertimeTask extends AsyncTask<String, Integer, CommonResult> {
		/**
		 * Kept so the last result dialog stays reachable after showSweetAlert returns.
		 */
		SweetAlertDialog sweetAlertDialog;
		private ProgressDialog progressDialog;

		/**
		 * Type 1 is used for a failure message and type 2 for success; the title shows the text
		 * and the content is left empty.
		 */
		private void showSweetAlert(int type, String contentText) {  
			sweetAlertDialog = new SweetAlertDialog(AtyApplyOvertimeWorkingForm.this, type).setTitleText(contentText).setContentText("").setConfirmText(getResources().getString(com.yc.video.R.string.confirm));
			sweetAlertDialog.show();
		}
		// 运行在子线程中
		@Override
		protected CommonResult doInBackground(String... args) {

			// Unlike the lookups, no field is written, so the result reaches only onPostExecute.
			return jsonAccount.getOverTimeBackResult(args[0]);
		}

		// 运行在主线程中
		@Override
		protected void onPostExecute(CommonResult result) {
			// The timer is stopped first so it cannot cancel a task that has already finished.
			countdownTimer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				// An empty isOk, or a value other than "0" or "1", only dismisses the progress
				// dialog.
				if (!TextUtils.isEmpty(result.getIsOk())) {
					if (TextUtils.equals("0", result.getIsOk())) {
						showSweetAlert(1, result.getMsg());
					} else if (TextUtils.equals("1", result.getIsOk())) {
						showSweetAlert(2, getString(R.string.submit_success));
						// The form is cleared only on success; on failure the input stays so it
						// can be sent again.
						clearText();
					}
				}
			} else {
				ToastUtils2.show(AtyApplyOvertimeWorkingForm.this, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled() {
			// After cancel, AsyncTask calls this instead of onPostExecute. Only the countdown
			// cancels this task, so its timer has already run out.
			progressDialog.dismiss();
			ToastUtils2.show(AtyApplyOvertimeWorkingForm.this, getString(R.string.network_connection_abnormal));
		}

		/**
		 * Created in onPreExecute and cancelled in onPostExecute.
		 */
		SubmitCountdownTimer countdownTimer;
		@Override
		protected void onPreExecute() {
			// 600 * 1000 ms is 600 seconds (ten minutes), with a tick every 1000 ms.
			countdownTimer = new SubmitCountdownTimer(600 * 1000, 1000);
			countdownTimer.start();

			progressDialog = new ProgressDialog(AtyApplyOvertimeWorkingForm.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
			progressDialog.show();
		}

		class SubmitCountdownTimer extends CountDownTimer {

			public SubmitCountdownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			// 超时后取消提交任务
			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the request. It keeps running, but its result
				// then goes to onCancelled, not onPostExecute.
				SubmitOvertimeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long millisLeft = millisUntilFinished;

				// Integer division drops partial seconds, so 599500 ms logs 599.
				long secondTotal = millisLeft / 1000;
				AppLog.debugTagged(SubmitCountdownTimer.class, "left time : " + secondTotal);
			}

		}

	}

	/**
	 * 选择时间
	 */
	private void selectTime(final int viewId) {
		// viewId is held by the listener so setData can route the picked time.
		TimePickerDialog mTimeDialog = new TimePickerDialog(this, viewId);
		mTimeDialog.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(int hour, int minute) {

				// The picker values are joined without padding and then reformatted. For example,
				// hour 9, minute 5 gives "9:5", then "09:05".
				String time = Integer.toString(hour) + ":" + Integer.toString(minute);
				newCalendar = DateUtils3.parseTime(time);

				String time2 = DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "HH:mm");
				setData(viewId, time2);
			}
		});
		mTimeDialog.show();
	}

	/**
	 * 根据View Id设置数据
	 */
	private void setData(int viewId, String time) {

		// Any id other than the two time fields is ignored.
		switch (viewId) {
			case R.id.tv_apply_overtime_working_time1:
				tv_apply_overtime_working_time1.setText(time);
				break;
			case R.id.tv_apply_overtime_working_time2:
				tv_apply_overtime_working_time2.setText(time);
				break;
			default:
				break;
		}

	}

	/**
	 * 選擇日期
	 */
	private void selectDate(final TextView textView) {
		DatePickerDialog dialog = new DatePickerDialog(AtyApplyOvertimeWorkingForm.this);
		dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(int year, int month, int monthDay) {
				// Joined unpadded as year-month-day, then reformatted to yyyy-MM-dd, the same
				// format BaseInfoTask writes.
				String time = Integer.toString(year) + "-" + Integer.toString(month) + "-" + Integer.toString(monthDay);
				newCalendar = DateUtils3.parseDashDate(time);

				String time2 = DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy-MM-dd");
				textView.setText(time2);

				// The lookup needs the overtime type from base info; without it only the network
				// toast shows, and the new date stays in the field.
				if (baseInfo != null && baseInfo.getOverType() != null) {

					// 获取加班相关信息
					if (keyUrl == null) {
						workInfo_url = String.format(

						        new UrlConstants().overtimeWorkInfoUrl,
								URLEncoder.encode(CommonUtils.encrypt(account)),
								URLEncoder.encode(CommonUtils.encrypt(time2)),
								URLEncoder.encode(CommonUtils.encrypt(baseInfo.getOverType())),
								URLEncoder.encode(CommonUtils.getDeviceInfo(AtyApplyOvertimeWorkingForm.this)));
					} else {
						workInfo_url = keyUrl.getGetUrl()
								+ String.format(

								        new UrlConstants().overtimeWorkInfoParams,
										URLEncoder.encode(CommonUtils.encryptWithKey(account, keyUrl.getKey())),
										URLEncoder.encode(CommonUtils.encryptWithKey(time2, keyUrl.getKey())),
										URLEncoder.encode(CommonUtils.encryptWithKey(baseInfo.getOverType(), keyUrl.getKey())));
					}

					if (getNetworkstate()) {
						// Cancelling the earlier lookup stops its onPostExecute from filling the
						// form after the newer one.
						if (getWorkInfoAsync != null) {
							getWorkInfoAsync.cancel(true);
						}
						getWorkInfoAsync = new WorkInfoTask();
						getWorkInfoAsync.execute(workInfo_url);
					} else {
						NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(AtyApplyOvertimeWorkingForm.this);
						networkErrorDialog.show();
					}
				} else {
					ToastUtils2.show(AtyApplyOvertimeWorkingForm.this, getString(R.string.network_connection_abnormal));
				}
			}
		});

		dialog.show();
	}

}
