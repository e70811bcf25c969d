/*
 * Drives a leave-request form. It reads the leave categories, unit, a default date and optional
 * endpoint settings from the launching intent, prefills the dates and the employee's shift times,
 * then asks the server for date-range details and leave hours as the fields change. The four
 * date/time TextViews hold the form state that every request reads, and setData is the one writer
 * that also chains the follow-up queries. Each request takes one of three routes chosen by keyUrl:
 * a legacy formatted URL, a RestCall post when getIsIWX is "Y", or a keyed GET URL. Submission may
 * first pass a password or face check started for a result.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.VacateDateResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.quickstart.bean.DefaultDateLeaveRequestForm;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.ProxyDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the View.OnClickListener for its own date, time, submit and back controls.
 */
public class AtyVacateSubmit extends AtyBase implements View.OnClickListener {

	/** 大类代号 **/
	private String bigType;
	/** 小类 代号 **/
	private String smlType;
	/** 请假单位 **/
	private String unit;

	/** 帐号 **/
	private TextView submit_account;
	/** 姓名 **/
	private TextView submit_name;
	/** 开始日期标准 **/
	private TextView vacate_form_textView1;
	/** 开始时间标准 **/
	private TextView vacate_form_textView2;
	/** 结束日期标准 **/
	private TextView vacate_form_textView3;
	/** 结束时间标准 **/
	private TextView vacate_form_textView4;
	/** 总请假时间 **/
	private TextView vacate_form_textView5;
	/** 扣除放假时间 **/
	private TextView vacate_form_textView6;
	/** 假公節代碼 **/
	private TextView vacate_form_textView7;
	/** 假纪时数 **/
	private TextView vacate_form_textView8;
	/** 单位 **/
	private TextView tv_unit01;
	/** 单位 **/
	private TextView tv_unit02;
	/** 事由 **/
	private EditText vacate_edittext_reason;
	/** 是否需要代理人 **/
	private CheckBox vacate_need_proxy;
	/** 关闭 **/
	private Button btn_back;
	/** 标题 **/
	private TextView title;
	/** 提交请假单 **/
	private Button vacate_submit_btn;
	/** 请假日期错误提示 **/
	private TextView vacate_hint;
	/** 查询日期参数 **/
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * 请求地址
	 **/
	private String url;

	/**
	 * Deputy employee number from ProxyDialog. It is sent only while vacate_need_proxy is checked,
	 * and it is passed back into the dialog to prefill it.
	 */
	private String proxyNo;

	/**
	 * Deputy work description, stored and sent under the same rule as proxyNo.
	 */
	private String proxyContent;
	/** 结果值 **/
	private static final int RESULT_AVS = 1;
	/**
	 * Verification mode from the "IsValidClk" extra. submit acts only on "0" to "3"; for any other
	 * value, null included, it does nothing after its field checks.
	 */
	private String validate = "";

	/**
	 * Start date used to prefill both date fields and sent as the WorkDate of the shift query.
	 * When the intent gives an empty value, it is today's date as yyyy/MM/dd.
	 */
	private String defaultDate = "";

	/**
	 * Endpoint settings from the intent. Null selects the legacy URLs; otherwise getIsIWX picks
	 * between RestCall posts and keyed GET URLs, so getIsIWX must not be null when keyUrl is set.
	 */
	private KeyUrl keyUrl;

	/**
	 * Maps each built-in Func name (getoFunc) to its replacement (getnFunc). Once the map has any
	 * entry, a name missing from it yields null rather than the built-in name.
	 */
	private Map<String, String> funcMap = new HashMap<>();
	/**
	 * API ids keyed by the same built-in Func names as funcMap. When the map is empty, null is
	 * passed to setApiId.
	 */
	private Map<String, String> apiIDMap = new HashMap<>();
	/**
	 * Prefilled request parsed from a JSON "VALUE". Once set, it overrides the server's shift
	 * times and leave hours on every response, and nothing after onCreate clears it.
	 */
	private DefaultDateLeaveRequestForm defaultDateLeaveRequestForm = null;

	/**
	 * Left empty: this screen releases nothing through this hook.
	 */
	@Override
	public void onmygc() {
	}

	/**
	 * Unpacks the launch extras, builds the Func remapping and resolves the default date. Views
	 * are built before getWorkCode because getWorkCode writes into them through setData.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.aty_vacate_form_submit);
		Intent intent = getIntent();
		// The "type" bundle and its "VALUE" string are read without null checks, so the caller
		// must supply both.
		Bundle packBundle = intent.getBundleExtra("type");
		bigType = packBundle.getString("bigType");
		smlType = packBundle.getString("smlType");
		unit = packBundle.getString("unit");
		keyUrl = (KeyUrl) packBundle.getSerializable("KEY_URL");
		if (keyUrl != null) {
			// Duplicate getoFunc entries overwrite earlier ones, so the last one wins in both
			// maps.
			if (null != keyUrl.getFuncSwitch() && keyUrl.getFuncSwitch().size() > 0) {
				for (KeyUrl.FuncSwitch fs : keyUrl.getFuncSwitch()) {
					funcMap.put(fs.getoFunc(), fs.getnFunc());
					apiIDMap.put(fs.getoFunc(), fs.getApiId());
				}

			}
		}

		// An empty "VALUE" falls back to today's date; any other value is taken as given, either a
		// plain date or a JSON form.
		defaultDate = packBundle.getString("VALUE").isEmpty() ? DateUtils3.formatMillis(newCalendar.getTimeInMillis(),"yyyy/MM/dd") : packBundle.getString("VALUE");
		Log.d("fewfxcvewrfsdf","defaultDate:" + defaultDate);
		// A value containing "BeginDate" is parsed as a DefaultDateLeaveRequestForm. The form is
		// kept only if its begin date is non-empty, and that begin date then becomes defaultDate.
		if (defaultDate.contains("BeginDate")) {
			defaultDateLeaveRequestForm = JSON.parseObject(defaultDate, DefaultDateLeaveRequestForm.class);
			if (!TextUtils.isEmpty(defaultDateLeaveRequestForm.getBeginDate())){
				defaultDate = defaultDateLeaveRequestForm.getBeginDate();
			}else{
				defaultDateLeaveRequestForm = null;
			}
		}

		// Read from the outer intent, not from the "type" bundle.
		validate = intent.getStringExtra("IsValidClk");

		app = App.getInstance();
		app.registerActivity(this);
		initView();// 初始化界面
		// Starts the first date-range query and the shift query; see getWorkCode.
		getWorkCode();// 获取员工班次信息
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The close button also routes here, so both ways out unregister the activity from App.
		app.unregisterActivity(this);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		vacate_hint = (TextView) findViewById(R.id.vacate_hint);
		submit_account = (TextView) findViewById(R.id.submit_account);
		submit_name = (TextView) findViewById(R.id.submit_name);
		vacate_form_textView1 = (TextView) findViewById(R.id.vacate_form_textView1);
		vacate_form_textView2 = (TextView) findViewById(R.id.vacate_form_textView2);
		vacate_form_textView3 = (TextView) findViewById(R.id.vacate_form_textView3);
		vacate_form_textView4 = (TextView) findViewById(R.id.vacate_form_textView4);
		vacate_form_textView5 = (TextView) findViewById(R.id.vacate_form_textView5);
		vacate_form_textView6 = (TextView) findViewById(R.id.vacate_form_textView6);
		vacate_form_textView7 = (TextView) findViewById(R.id.vacate_form_textView7);
		vacate_form_textView8 = (TextView) findViewById(R.id.vacate_form_textView8);
		tv_unit01 = (TextView) findViewById(R.id.tv_unit01);
		tv_unit02 = (TextView) findViewById(R.id.tv_unit02);
		vacate_edittext_reason = (EditText) findViewById(R.id.vacate_edittext_reason);
		vacate_need_proxy = (CheckBox) findViewById(R.id.vacate_need_proxy);
		btn_back = (Button) findViewById(R.id.btn_back);
		vacate_submit_btn = (Button) findViewById(R.id.vacate_submit_btn);
		title = (TextView) findViewById(butterknife.R.id.title);

		title.setText("请假单");
		// Both unit labels show the intent's unit in parentheses; for example, a unit of "H" gives
		// "(H)".
		tv_unit01.setText("(" + unit + ")");
		tv_unit02.setText("(" + unit + ")");
		// Falls back to the acquisition_failed text when the user id or the account name is null.
		if (getSysUserID() != null) {
			submit_account.setText(getSysUserID());
		} else {
			submit_account.setText(mContext.getResources().getString(R.string.acquisition_failed));
		}
		if (app.getUserAccount() != null) {
			submit_name.setText(app.getUserAccount());
		} else {
			submit_name.setText(mContext.getResources().getString(R.string.acquisition_failed));
		}
		// The back button, the four date/time fields and submit share this click handler; the
		// checkbox gets ProxyCheckListener instead.
		btn_back.setOnClickListener(this);
		vacate_form_textView1.setOnClickListener(this);
		vacate_form_textView2.setOnClickListener(this);
		vacate_form_textView3.setOnClickListener(this);
		vacate_form_textView4.setOnClickListener(this);
		vacate_submit_btn.setOnClickListener(this);
		vacate_need_proxy.setOnCheckedChangeListener(new ProxyCheckListener());
	}

	/**
	 * 查询员工班次信息
	 */
	private void getWorkCode() {
		// Setting the start date alone queries nothing because the end date is still empty. The
		// end-date setData below is what fires the first date-range query through getSysDaysOff.
		setData(R.id.vacate_form_textView1, defaultDate);
		// A prefilled form supplies its own end date; otherwise the end date equals the start
		// date, making a single-day range on defaultDate.
		if (defaultDateLeaveRequestForm != null) {
			setData(R.id.vacate_form_textView3, defaultDateLeaveRequestForm.getEndDate());
		} else {
			setData(R.id.vacate_form_textView3, defaultDate);
		}
		String requestUrl;
		// Legacy route: the token, the date and the encoded device id are each passed through
		// encodeText where shown, then URL-encoded into workDateUrl.
		if (keyUrl == null) {
			UrlConstants constant = new UrlConstants();
			requestUrl = String.format(constant.workDateUrl,

					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(defaultDate)), URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			if (keyUrl.getIsIWX().equals("Y")) {
				// The Func and API id come from funcMap and apiIDMap when those maps have entries.
				// Otherwise the built-in "Abnormal-GetWorkDate" and a null id are sent.
				RestCall.builder()
						.setKeyUrl(keyUrl)
						.addParam("Func",funcMap.size() > 0 ? funcMap.get("Abnormal-GetWorkDate"):"Abnormal-GetWorkDate")
						.addParam("EmpNo",app.getUserToken())
						.addParam("WorkDate",defaultDate)
						.setApiId(apiIDMap.size() > 0 ? apiIDMap.get("Abnormal-GetWorkDate") : null)
						.success(new SuccessCallback() {
							@Override
							public void onSuccess(String response) {
								String result = CommonUtils.parseResultText(response);
								AbnormalWorkTypeInfo info = JSON.parseObject(result, AbnormalWorkTypeInfo.class);
								parseWorkTypeInfo(info);
							}
						})
						.error(new com.zentaria.iportal.net.callback.ErrorCallback() {
							@Override
							public void onError(int status, String error) {
								ToastUtils2.showShortTextToast(AtyVacateSubmit.this, error);
							}
						})
						.failure(new FailureCallback() {
							@Override
							public void onFailure() {
								ToastUtils2.showShortTextToast(AtyVacateSubmit.this,getString(R.string.network_connection_abnormal));
							}
						})
						.createBytesCallback().post();

				// The answer arrives through the callbacks above, so requestUrl is left empty to
				// keep WorkTypeTask from also running.
				requestUrl = "";
			}else{
				UrlConstants constant = new UrlConstants();
				// Keyed GET route: the token and date are encoded with keyUrl's key and appended
				// to its GET base URL.
				requestUrl = keyUrl.getGetUrl()+String.format(constant.workDateGetUrl,

						URLEncoder.encode(CommonUtils.encodeTextByMode(app.getUserToken(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(defaultDate, keyUrl.getKey())));
			}

		}
		// Only the two URL routes reach WorkTypeTask.
		if (!TextUtils.isEmpty(requestUrl)) {
			new WorkTypeTask().execute(requestUrl);
		}
	}

	/**
	 * 请假日期选择
	 */
	private void selectDate(final int id) {
		DatePickerDialog datePicker = new DatePickerDialog(this);
		datePicker.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(int year, int monthOfYear, int dayOfMonth) {

				// Year, month and day are joined unpadded, then parsed and reformatted with the
				// yyyy/MM/dd pattern before setData stores them.
				String dateString = Integer.toString(year) + "/" + Integer.toString(monthOfYear) + "/" + Integer.toString(dayOfMonth);
				// This also overwrites the shared newCalendar field.
				newCalendar = DateUtils3.parseSlashDate(dateString);
				setData(id, DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy/MM/dd"));
			}
		});
		datePicker.show();

	}

	/**
	 * 请假时间选择
	 */
	private void selectTime(final int id) {
		TimePickerDialog timePicker = new TimePickerDialog(this, id);
		timePicker.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(int hour, int minute) {

				// Hour and minute are joined unpadded, then reformatted with the HH:mm pattern, as
				// with dates above.
				String timeString = Integer.toString(hour) + ":" + Integer.toString(minute);
				newCalendar = DateUtils3.parseTime(timeString);

				setData(id, DateUtils3.formatMillis(newCalendar.getTimeInMillis(),
						"HH:mm"));

			}
		});
		timePicker.show();

	}

	/**
	 * 给textview设置数据
	 *
	 * @param id
	 * @param date
	 */
	private void setData(int id, String date) {
		// A date change re-runs the date-range logic in getSysDaysOff, and a time change runs only
		// the hours query in getApplyDaysOff. Other ids are ignored.
		switch (id) {
			case R.id.vacate_form_textView1:
				vacate_form_textView1.setText(date);
				getSysDaysOff();
				break;
			case R.id.vacate_form_textView2:
				vacate_form_textView2.setText(date);
				getApplyDaysOff();
				break;
			case R.id.vacate_form_textView3:
				vacate_form_textView3.setText(date);
				getSysDaysOff();
				break;
			case R.id.vacate_form_textView4:
				vacate_form_textView4.setText(date);
				getApplyDaysOff();
				break;
		}
	}

	/**
	 * 获取假纪碼
	 */
	private void getSysDaysOff() {
		// Nothing happens until both dates are filled.
		if (!(vacate_form_textView1.getText().toString().isEmpty() || vacate_form_textView3.getText().toString().isEmpty())) {
			// If both times and the leave code in textView7 are present, only the hours are
			// refreshed and the date-range query is skipped.
			if (!(vacate_form_textView2.getText().toString().isEmpty() || vacate_form_textView4.getText().toString().isEmpty()
					|| vacate_form_textView7.getText().toString().isEmpty())) {
				getApplyDaysOff();
			} else if (!(vacate_form_textView7.getText().toString().isEmpty()) && vacate_form_textView2.getText().toString().isEmpty()) {
				initDate();//工号， 请假大类， 请假小类， StartDate， EndDate
			} else {
				getApplyDaysOff();
				initDate();//工号， 请假大类， 请假小类， StartDate， EndDate
			}
		}
	}

	/**
	 * 获取申请请假时数
	 */
	private void getApplyDaysOff() {
		// All four date/time fields must be non-empty before the hours are queried.
		if (!(vacate_form_textView1.getText().toString().isEmpty() || vacate_form_textView2.getText().toString().isEmpty()
				|| vacate_form_textView3.getText().toString().isEmpty() || vacate_form_textView4.getText().toString().isEmpty())) {
			initTime();
		}
	}

	/**
	 * 得到提交你的proxy NO和內容
	 *
	 * @param proxyNo
	 *            代理人工号
	 * @param proxyContent
	 *            代理工作内容
	 */
	private void setProxyInfo(String proxyNo, String proxyContent) {
		this.proxyNo = proxyNo;
		this.proxyContent = proxyContent;
	}

	/**
	 * 取消勾选代理人
	 */
	private void cancelChecked() {
		// Unchecking does not reopen the dialog, because ProxyCheckListener acts only on a checked
		// state. proxyNo and proxyContent keep their values but are not sent while the box is
		// unchecked.
		vacate_need_proxy.setChecked(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.vacate_form_textView1:
				// 日期选择
				selectDate(R.id.vacate_form_textView1);
				break;
			case R.id.vacate_form_textView2:
				// 时间选择
				selectTime(R.id.vacate_form_textView2);
				break;
			case R.id.vacate_form_textView3:
				// 日期选择
				selectDate(R.id.vacate_form_textView3);
				break;
			case R.id.vacate_form_textView4:
				// 时间选择
				selectTime(R.id.vacate_form_textView4);
				break;
			case R.id.vacate_submit_btn:
				// 提交
				submit();
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * 提交请假單
	 */
	private void submit() {
		// Checks run in form order and stop at the first gap: start date, start time, end date,
		// end time, then a reason that is not blank after trimming.
		if (TextUtils.isEmpty(vacate_form_textView1.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_select_the_start2));
			return;
		}
		if (TextUtils.isEmpty(vacate_form_textView2.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_select_the_start));
			return;
		}
		if (TextUtils.isEmpty(vacate_form_textView3.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_select_the_end2));
			return;
		}
		if (TextUtils.isEmpty(vacate_form_textView4.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_select_the_end));
			return;
		}
		if (TextUtils.isEmpty(vacate_edittext_reason.getText().toString().trim())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_fill_in_the6));
			return;
		}
		// Mode "0" submits at once with an empty password and type "0".
		if (TextUtils.equals(validate, "0")) {// 不需要验证  type = 0
			initSubmit("", "0");
		} else if (TextUtils.equals(validate, "1")) {// 需要验证薪资密码  type = 1
			// Mode "1" asks for the salary password; onActivityResult then submits with it under
			// type "1".
			Intent intent = new Intent();
			intent.setClass(this, SalaryPwdLoginActivity.class);
			intent.putExtra("FLAG", "AtyVacateSubmit");
			startActivityForResult(intent, RESULT_AVS);
		} else if (TextUtils.equals(validate, "2")) {// 需要验证静态人脸  type = 2
			// Modes "2" and "3" both open the face check with request code 178. Mode "3" also sets
			// NATIVEONLYFACE, and the type to submit comes back in the result's "type" extra.
			Intent intent = new Intent();
			intent.putExtra("TYPEFACE", "F-QJD");
			intent.setClass(this, AtyCheckFaceLiving.class);
			startActivityForResult(intent, 178);
			AtyVacateSubmit.this.overridePendingTransition(
					R.anim.face_bottom_in, R.anim.face_top_out);
		} else if (TextUtils.equals(validate, "3")) {// 需要验证活体人脸  type = 3
			Intent intent = new Intent();
			intent.putExtra("TYPEFACE", "F-QJD");
			intent.setClass(this, AtyCheckFaceLiving.class);
			intent.putExtra("NATIVEONLYFACE", true);
			startActivityForResult(intent, 178);
			AtyVacateSubmit.this.overridePendingTransition(
					R.anim.face_bottom_in, R.anim.face_top_out);
		}
	}

	/**
	 * 解析日期返回数据
	 *
	 * @param result
	 */
	private void parseVacateDate(VacateDateResult result) {
		if (result != null) {
			//返回结果： 1-合法 5-被踢 其他不合法
			if (TextUtils.equals(result.getIsOk(), "1")) {
				vacate_hint.setVisibility(View.GONE);
				// 取出总请假时数
				if (!TextUtils.isEmpty(result.getSysHours())) {
					vacate_form_textView6.setText(result.getSysHours());
				}
				// 取出HaeaCode值
				if (!TextUtils.isEmpty(result.getHaeaCode())) {
					vacate_form_textView7.setText(result.getHaeaCode());
				}
				// 取出假时数
				if (!TextUtils.isEmpty(result.getHaeaTimes())) {
					vacate_form_textView8.setText(result.getHaeaTimes());
				}
			} else if (TextUtils.equals(result.getIsOk(), "5")) {
				// Status "5": the dialog shows the server message. Confirming closes every
				// activity App has registered; cancelling leaves the form as it is.
				LogoutDialog dialog = new LogoutDialog(AtyVacateSubmit.this, result.getMsg());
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
			} else {
				// Any other status clears the three fields. Emptying textView7 sends the next date
				// change in getSysDaysOff down the branch that runs initDate again.
				vacate_form_textView6.setText("");
				vacate_form_textView7.setText("");
				vacate_form_textView8.setText("");
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(result.getMsg());
			}
		} else {
			// A null result is reported as a connection problem.
			vacate_hint.setVisibility(View.VISIBLE);
			vacate_hint.setText(R.string.network_connection_abnormal);
		}
	}

	/**
	 * 解析請假时数返回数据
	 *
	 * @param result
	 */
	private void parseVacateTime(CommonResult result) {
		if (result != null) {
			if (TextUtils.equals(result.getIsOk(), "1")) {
				// On success the hours arrive in getMsg. An empty message leaves both the previous
				// hours and the hint unchanged.
				if (!TextUtils.isEmpty(result.getMsg())) {
					vacate_hint.setVisibility(View.GONE);
					vacate_form_textView5.setText(result.getMsg());
				}
			} else if (TextUtils.equals(result.getIsOk(), "5")) {
				LogoutDialog dialog = new LogoutDialog(AtyVacateSubmit.this, result.getMsg());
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
			} else {
				vacate_form_textView5.setText("");
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(result.getMsg());
			}
		} else {
			vacate_hint.setVisibility(View.VISIBLE);
			vacate_hint.setText(R.string.network_connection_abnormal);
		}

		// Runs after every response, success or not, so a prefilled form's LeaveHour replaces
		// whatever the server returned.
		if (defaultDateLeaveRequestForm != null) {
			vacate_form_textView5.setText(defaultDateLeaveRequestForm.getLeaveHour());
		}
	}

	/**
	 * 解析請假单紀錄返回數據
	 *
	 * @param result
	 */
	private void parseVacateSubmit(CommonResult result) {
		// Re-enables the button that initSubmit disabled, whatever the outcome.
		vacate_submit_btn.setClickable(true);
		if (result != null) {
			if (TextUtils.equals(result.getIsOk(), "1")) {
				// Fields are cleared with setText directly rather than setData, so clearing starts
				// no new queries. The proxy checkbox and the stored deputy data are left as they
				// are.
				vacate_form_textView1.setText("");
				vacate_form_textView2.setText("");
				vacate_form_textView3.setText("");
				vacate_form_textView4.setText("");
				vacate_form_textView5.setText("");
				vacate_form_textView6.setText("");
				vacate_form_textView7.setText("");
				vacate_form_textView8.setText("");
				vacate_edittext_reason.setText("");
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.leave_application_submitted_successfully);
			} else {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(result.getMsg());
			}
		} else {
			vacate_hint.setVisibility(View.VISIBLE);
			vacate_hint.setText(R.string.network_connection_abnormal);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RESULT_AVS:// 薪资验证结果返回返回
				// On success the extras are read without a null check, so the password screen must
				// return them with "PWD".
				if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
					initSubmit(data.getExtras().getString("PWD"), "1");
				}
				break;
			case 178:// 人脸验证结果返回
				// The face screen supplies both the password and the verification type used for
				// the submission.
				if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
					initSubmit(data.getStringExtra("password"), data.getStringExtra("type"));
				}
				break;
		}
	}

	/**
	 * 查询請假日期是否在假紀內
	 */
	private void initDate() {
		String sysUserID = getSysUserID();
		// The three routes mirror getWorkCode. The answer fills the hours to deduct, the leave
		// code and the leave-period hours in textView6 to textView8 through parseVacateDate.
		if (keyUrl == null) {
			UrlConstants constant = new UrlConstants();
			url = String.format(constant.vacateDateUrl,

					URLEncoder.encode(CommonUtils.encodeText(sysUserID)),
					URLEncoder.encode(CommonUtils.encodeText(bigType)),
					URLEncoder.encode(CommonUtils.encodeText(smlType)),

					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView1.getText().toString())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView3.getText().toString())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			// The post is sent right away. Success goes to parseVacateDate, while errors only show
			// a toast and leave the hint untouched.
			if (keyUrl.getIsIWX().equals("Y")) {
				RestCall.builder()
						.setKeyUrl(keyUrl)
						.addParam("Func",funcMap.size() > 0 ? funcMap.get("Leave-GetLeaveBaseInfo"):"Leave-GetLeaveBaseInfo")
						.addParam("EmpNo",sysUserID)
						.addParam("ParentHltCode",bigType)
						.addParam("ChildHltCode",smlType)
						.addParam("StartDate",vacate_form_textView1.getText().toString())
						.addParam("EndDate",vacate_form_textView3.getText().toString())
						.setApiId(apiIDMap.size() > 0 ? apiIDMap.get("Leave-GetLeaveBaseInfo") : null)
						.success(new SuccessCallback() {
							@Override
							public void onSuccess(String response) {
								String result = CommonUtils.parseResultText(response);
								VacateDateResult resul = JSON.parseObject(result,VacateDateResult.class);
								parseVacateDate(resul);
							}
						})
						.error(new com.zentaria.iportal.net.callback.ErrorCallback() {
							@Override
							public void onError(int status, String error) {
								ToastUtils2.showShortTextToast(AtyVacateSubmit.this, error);
							}
						})
						.failure(new FailureCallback() {
							@Override
							public void onFailure() {
								ToastUtils2.showShortTextToast(AtyVacateSubmit.this, getString(R.string.network_connection_abnormal));
							}
						})
						.createBytesCallback().post();
			}else{
				UrlConstants constant = new UrlConstants();
				url = keyUrl.getGetUrl()+String.format(constant.vacateDateGetUrl,

						URLEncoder.encode(CommonUtils.encodeTextByMode(sysUserID, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(bigType, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(smlType, keyUrl.getKey())),

						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView1.getText().toString(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView3.getText().toString(), keyUrl.getKey())));
			}

		}
		// The network check governs only the URL routes; by this point the RestCall above has
		// already been posted.
		if (getNetworkstate()) {
			if (!TextUtils.isEmpty(url)) {
				new DateQueryTask().execute(url);
			}
		} else {
			vacate_hint.setVisibility(View.VISIBLE);
			vacate_hint.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}

	/**
	 * 查询請假時數
	 */
	private void initTime() {
		String sysUserID = getSysUserID();
		// Legacy argument order is start date, start time, end date, end time.
		if (keyUrl == null) {
			UrlConstants constant = new UrlConstants();
			url = String.format(constant.leaveHoursUrl,

					URLEncoder.encode(CommonUtils.encodeText(sysUserID)),
					URLEncoder.encode(CommonUtils.encodeText(bigType)),
					URLEncoder.encode(CommonUtils.encodeText(smlType)),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView1.getText().toString())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView2.getText().toString())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView3.getText().toString())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView4.getText().toString())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			if (keyUrl.getIsIWX().equals("Y")){
				RestCall.builder()
						.setKeyUrl(keyUrl)
						.addParam("Func",funcMap.size() > 0 ? funcMap.get("Leave-GetLeaveHours"):"Leave-GetLeaveHours")
						.addParam("EmpNo",sysUserID)
						.addParam("ParentHltCode",bigType)
						.addParam("ChildHltCode",smlType)
						.addParam("StartDate",vacate_form_textView1.getText().toString())
						.addParam("EndDate",vacate_form_textView3.getText().toString())
						.addParam("StartTime",vacate_form_textView2.getText().toString())
						.addParam("EndTime",vacate_form_textView4.getText().toString())
						.setApiId(apiIDMap.size() > 0 ? apiIDMap.get("Leave-GetLeaveHours") : null)
						.success(new SuccessCallback() {
							@Override
							public void onSuccess(String response) {
								String result = CommonUtils.parseResultText(response);
								CommonResult resul = JSON.parseObject(result, CommonResult.class);
								parseVacateTime(resul);
							}
						})
						.error(new com.zentaria.iportal.net.callback.ErrorCallback() {
							@Override
							public void onError(int status, String error) {
								ToastUtils2.showShortTextToast(AtyVacateSubmit.this, error);
							}
						})
						.failure(new FailureCallback() {
							@Override
							public void onFailure() {
								ToastUtils2.showShortTextToast(AtyVacateSubmit.this, getString(R.string.network_connection_abnormal));
							}
						})
						.createBytesCallback().post();
			}else{
				UrlConstants constant = new UrlConstants();
				// The keyed GET URL passes start date, end date, then the two times, an order that
				// differs from the legacy call above. Each list is positional in its own format
				// string.
				url = keyUrl.getGetUrl()+String.format(constant.leaveHoursGetUrl,

						URLEncoder.encode(CommonUtils.encodeTextByMode(sysUserID, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(bigType, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(smlType, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView1.getText().toString(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView3.getText().toString(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView2.getText().toString(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView4.getText().toString(), keyUrl.getKey())));
			}
		}
		if (getNetworkstate()) {
			if (!TextUtils.isEmpty(url)) {
				new LeaveHoursTask().execute(url);
			}
		} else {
			vacate_hint.setVisibility(View.VISIBLE);
			vacate_hint.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}

	/**
	 * 提交請假單
	 */
	private void initSubmit(String str, String type) {
		// Disabling the button blocks a second submission. It is re-enabled by parseVacateSubmit,
		// by the RestCall error and failure callbacks, and by the offline branch below.
		vacate_submit_btn.setClickable(false);
		String sysUserID = getSysUserID();
		if (keyUrl == null) {
			UrlConstants constant = new UrlConstants();
			// Besides the form fields, the legacy URL carries the deputy flag as a bare "Y" or "N"
			// and a fixed "1". It also carries the verification password str with its type, and
			// device details: platform name, app version, model and OS version.
			url = String.format(constant.submitLeaveUrl,

					URLEncoder.encode(CommonUtils.encodeText(sysUserID)),
					URLEncoder.encode(CommonUtils.encodeText(bigType)),
					URLEncoder.encode(CommonUtils.encodeText(smlType)),

					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView1.getText().toString().trim())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView2.getText().toString().trim())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView3.getText().toString().trim())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView4.getText().toString().trim())),
					vacate_need_proxy.isChecked() ? "Y" : "N",
					URLEncoder.encode(CommonUtils.encodeText(vacate_need_proxy.isChecked() ? proxyNo : "")),

					URLEncoder.encode(vacate_edittext_reason.getText().toString().trim()),
					URLEncoder.encode(vacate_need_proxy.isChecked() ? proxyContent : ""), "1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.encodeText(str)),
					"Android", URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()), URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)), URLEncoder.encode(CommonUtils.encodeText(type)),
					URLEncoder.encode(CommonUtils.encodeText("")) );
		} else {

			if (keyUrl.getIsIWX().equals("Y")){
				// The deputy number and work text are sent only while the checkbox is checked;
				// otherwise empty strings go out with IsDeputy "N".
				RestCall.builder()
						.setKeyUrl(keyUrl)
						.addParam("Func",funcMap.size() > 0 ? funcMap.get("Leave-InsertLeave"):"Leave-InsertLeave")
						.addParam("EmpNo",sysUserID)
						.addParam("ParentHltCode",bigType)
						.addParam("ChildHltCode",smlType)
						.addParam("StartDate",vacate_form_textView1.getText().toString())
						.addParam("EndDate",vacate_form_textView3.getText().toString())
						.addParam("StartTime",vacate_form_textView2.getText().toString())
						.addParam("EndTime",vacate_form_textView4.getText().toString())
						.addParam("IsDeputy",vacate_need_proxy.isChecked() ? "Y" : "N")
						.addParam("DeputyNo",vacate_need_proxy.isChecked() ? proxyNo : "")
						.addParam("LeaveReason",vacate_edittext_reason.getText().toString().trim())
						.addParam("DeputyWork",vacate_need_proxy.isChecked() ? proxyContent : "")
						.setApiId(apiIDMap.size() > 0 ? apiIDMap.get("Leave-InsertLeave") : null)
						.success(new SuccessCallback() {
								   @Override
								   public void onSuccess(String response) {
									   String result = CommonUtils.parseResultText(response);
									   CommonResult resul = JSON.parseObject(result, CommonResult.class);
									   parseVacateSubmit(resul);
								   }
							   }
						)
						.error(new com.zentaria.iportal.net.callback.ErrorCallback() {
							   @Override
							   public void onError(int status, String error) {
								   // Error and failure re-enable the button here because
								   // parseVacateSubmit is not reached on these paths.
								   vacate_submit_btn.setClickable(true);
								   ToastUtils2.showShortTextToast(AtyVacateSubmit.this, error);
							   }
						   }
						)
						.failure(new FailureCallback() {
							@Override
							public void onFailure() {
								vacate_submit_btn.setClickable(true);
								ToastUtils2.showShortTextToast(AtyVacateSubmit.this, getString(R.string.network_connection_abnormal));
							}
						})
						.createBytesCallback().post();
			}else{
				UrlConstants constant = new UrlConstants();
				// Keyed GET route: every value, including the "Y"/"N" deputy flag, is encoded with
				// keyUrl's key. The dates come before the times, as in initTime.
				url = keyUrl.getGetUrl()+ String.format(constant.submitLeaveGetUrl,

						URLEncoder.encode(CommonUtils.encodeTextByMode(sysUserID, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(bigType, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(smlType, keyUrl.getKey())),

						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView1.getText().toString().trim(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView3.getText().toString().trim(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView2.getText().toString().trim(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_form_textView4.getText().toString().trim(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_need_proxy.isChecked() ? "Y" : "N", keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_need_proxy.isChecked() ? proxyNo : "", keyUrl.getKey())),

						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_edittext_reason.getText().toString().trim(), keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encodeTextByMode(vacate_need_proxy.isChecked() ? proxyContent : "", keyUrl.getKey())));
			}

		}
		if (getNetworkstate()) {
			if (!TextUtils.isEmpty(url)) {
				new SubmitLeaveTask().execute(url);
			}
		} else {
			// When offline, the button is re-enabled at once because no task will run to do it.
			vacate_submit_btn.setClickable(true);
			vacate_hint.setVisibility(View.VISIBLE);
			vacate_hint.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}

	/**
	 * 查询申请假假紀代码任务
	 *
	 *
	 */
	class DateQueryTask extends AsyncTask<String, Void, VacateDateResult> {
		/**
		 * Countdown started in onPreExecute; it marks the task cancelled if the query runs past
		 * its limit.
		 */
		DateQueryTimeoutTimer timer;

		@Override
		protected VacateDateResult doInBackground(String... params) {
			String url = params[0];
			// An empty URL returns null at once, which parseVacateDate shows as a connection
			// problem.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseVacateDate(url);
		}

		@Override
		protected void onCancelled(VacateDateResult result) {
			// The timer calls cancel(false), which does not stop doInBackground, so this runs once
			// the late result arrives and still applies it to the form.
			timer.cancel();
			parseVacateDate(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(VacateDateResult result) {
			super.onPostExecute(result);
			// Stopping the countdown keeps its onFinish from showing a timeout hint after a normal
			// result.
			timer.cancel();
			parseVacateDate(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, a ten-minute limit, ticking once per second only for the
			// debug log.
			timer = new DateQueryTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			AppLog.infoWithTag("TAG_EXECUTE_2", "AsyncTask twice execute");
		}

		/** timer 内部 */
		class DateQueryTimeoutTimer extends CountDownTimer {

			public DateQueryTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_timeout_please1);

				// Marks the task cancelled without interrupting it; the hint set just above
				// already shows the timeout message.
				DateQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left; for example, 599500 ms logs 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(DateQueryTimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}

	/**
	 * 请求請假時數任务
	 *
	 *
	 */
	class LeaveHoursTask extends AsyncTask<String, Void, CommonResult> {
		/**
		 * Same timeout pattern as DateQueryTask. The response is read under the name
		 * "GetApplyLeaveHoursResult", and the result goes to parseVacateTime.
		 */
		LeaveHoursTimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseSignCountResult(url, "GetApplyLeaveHoursResult");
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			// As in DateQueryTask, a result that arrives after the timeout is still applied.
			parseVacateTime(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			parseVacateTime(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The same ten-minute limit, ticking each second.
			timer = new LeaveHoursTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			AppLog.infoWithTag("TAG_EXECUTE_2", "AsyncTask twice execute");
		}

		/** timer 内部 */
		class LeaveHoursTimeoutTimer extends CountDownTimer {

			public LeaveHoursTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_timeout_please1);

				LeaveHoursTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(LeaveHoursTimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}

	/**
	 * 査詢员工班次信息任务
	 *
	 *
	 */
	protected class WorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {
		/**
		 * The shift query on the legacy or keyed GET URL runs with no timeout timer. Unlike the
		 * other tasks it does not check for an empty URL; getWorkCode starts it only with a
		 * non-empty one.
		 */
		@Override
		protected void onPostExecute(AbnormalWorkTypeInfo result) {
			parseWorkTypeInfo(result);
		}

		@Override
		protected AbnormalWorkTypeInfo doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			return parser.parseAbnormalWorkType(params[0]);
		}
	}

	/**
	 * Handles a shift answer from WorkTypeTask or from the RestCall callback. Status "1" writes
	 * the start time from getStartTimeF and the end time from getEndTimeS through setData, so the
	 * second write starts the hours query once the dates are set. Statuses "0" and "2" show the
	 * message as a toast, and other statuses are ignored.
	 */
	private void parseWorkTypeInfo(AbnormalWorkTypeInfo info) {
		if (info != null) {
			if (TextUtils.equals("1", info.getIsOk())) {
				setData(R.id.vacate_form_textView2, info.getStartTimeF());
				setData(R.id.vacate_form_textView4, info.getEndTimeS());
			} else if (TextUtils.equals("0", info.getIsOk())) {
				ToastUtils2.showShortTextToast(AtyVacateSubmit.this, info.getMsg());
			} else if (TextUtils.equals("2", info.getIsOk())) {
				ToastUtils2.showShortTextToast(AtyVacateSubmit.this, info.getMsg());
			}
		} else {
			ToastUtils2.showShortTextToast(AtyVacateSubmit.this, getResources().getString(R.string.network_connection_abnormal));
		}

		// A prefilled form then overrides both times. Each of these setData calls can start
		// another hours query once all four fields are filled.
		if (defaultDateLeaveRequestForm != null) {
			setData(R.id.vacate_form_textView2, defaultDateLeaveRequestForm.getBeginTime());
			setData(R.id.vacate_form_textView4, defaultDateLeaveRequestForm.getEndTime());
		}
	}

	/**
	 * 提交請假單任务
	 *
	 *
	 */
	class SubmitLeaveTask extends AsyncTask<String, Void, CommonResult> {
		/**
		 * Same ten-minute countdown as the other tasks, ticking each second; it marks the
		 * submission cancelled when time runs out.
		 */
		SubmitLeaveTimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			// The response is read under the name "SubmitLeaveFormResult", then handed to
			// parseVacateSubmit.
			return parser.parseSignCountResult(url, "SubmitLeaveFormResult");
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			// A timed-out submission still ends here once the request returns, which is what
			// re-enables the submit button after a timeout.
			parseVacateSubmit(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			parseVacateSubmit(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new SubmitLeaveTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		/** timer内部 */
		class SubmitLeaveTimeoutTimer extends CountDownTimer {

			public SubmitLeaveTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				vacate_hint.setVisibility(View.VISIBLE);
				// The timeout only shows the hint; the button stays disabled until the cancelled
				// task delivers its result.
				vacate_hint.setText(R.string.network_connection_timeout_please1);

				SubmitLeaveTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitLeaveTimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}

	/**
	 * 代理人勾選提示框
	 *
	 *
	 */
	protected class ProxyCheckListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			if (isChecked) {
				// The dialog is prefilled with the current deputy number and work text, along with
				// the user id and keyUrl.
				ProxyDialog proxyDialog = new ProxyDialog(AtyVacateSubmit.this, proxyNo, proxyContent, getSysUserID(), keyUrl);
				proxyDialog.setListeners(new ProxyDialog.ConfirmListener() {
					@Override
					public void onConfirm(String proxyNo, String proxyContent) {

						setProxyInfo(proxyNo, proxyContent);
					}
				}, new ProxyDialog.CancelListener() {
					@Override
					public void onCancel() {
						cancelChecked();
					}
				});
				proxyDialog.show();
			}
		}
	}
}
