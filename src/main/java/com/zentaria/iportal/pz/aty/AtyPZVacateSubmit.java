/*
 * An Android screen for filling in and submitting a leave request, with optional waiver details
 * and a list of deputies. onCreate reads the leave category, unit, default date, key URL,
 * verification mode and waiver flag from the launching intent. It then builds the views and asks
 * the server for the default start and end times, which fill the form. Whenever a date or time
 * field is set, setData runs getSysDaysOff, which queries leave hours once all four fields hold
 * text. Submitting checks the form, may go through a password or face screen that returns via
 * onActivityResult, and then sends the form. On success, each deputy in userList is posted against
 * the returned form number. Requests run in AsyncTasks, each with a ten-minute CountDownTimer that
 * cancels it; shared fields such as url, pwd, validate and userList carry state between these
 * steps.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.WaiverFormInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.pz.bean.PZProxyUserInfo;
import com.zentaria.iportal.pz.bean.PZVacateDateResult;
import com.zentaria.iportal.pz.view.ProxyDialog;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lint's InflateParams warning is suppressed because the deputy rows are inflated with a null
 * parent in getView.
 */
@SuppressLint("InflateParams")
public class AtyPZVacateSubmit extends AtyBase implements View.OnClickListener {
	private static final int RESULT_AVS = 1;
	private TextView submit_account;
	private TextView submit_name;
	/**
	 * Text views 1 to 4 hold the start date (yyyy/MM/dd), start time (HH:mm), end date and end
	 * time. They are both what the user edits and what initDate, initSubmit and loadWaiverFormInfo
	 * read when building requests.
	 */
	private TextView vacate_form_textView1;
	private TextView vacate_form_textView2;
	private TextView vacate_form_textView3;
	private TextView vacate_form_textView4;
	/**
	 * Views 5 to 8 display the values VacateDateTask returns: leave hours, system hours, and the
	 * getHaeaCode and getHaeaTimes values. They are blanked on a non-"1" result and after a
	 * successful submit.
	 */
	private TextView vacate_form_textView5;
	private TextView vacate_form_textView6;
	private TextView vacate_form_textView7;
	private TextView vacate_form_textView8;
	private TextView title;
	/**
	 * A single status line shared by every task for network errors, server messages, timeouts and
	 * the submit-success notice; each writer makes it visible before setting the text.
	 */
	private TextView vacate_hint;

	private Button vacate_submit_btn;
	private LinearLayout vacate_form_add_ly;
	private EditText vacate_edittext_reason;
	private Button btn_back;

	/**
	 * This leave category pair comes from the launcher's "type" bundle and is sent unchanged with
	 * both the balance query and the submit.
	 */
	private String bigType;
	private String smlType;

	private ListView vacate_from_listview;

	/**
	 * This unit label from the bundle is shown in parentheses beside both hour fields, so a unit
	 * of "h" renders as "(h)".
	 */
	private String unit;
	private TextView tv_unit01;
	private TextView tv_unit02;

	/**
	 * Shared by initDate, initSubmit and initSubmitProxy; each overwrites it just before starting
	 * its task and passes the value to execute, so only its value at that moment matters.
	 */
	private String url;

	// WebView
	private WebView wv_sign_content;

	// 平安休假选项
	private TextView tv_vacate_type_1;
	private TextView tv_vacate_type_2;
	private TextView tv_vacate_type_3;

	/**
	 * The selected way types form a comma-terminated list such as "A,B,". Toggling a type appends
	 * or removes "text,", and every sender strips the final comma before sending.
	 */
	private String vacateType = "";

	private TextView tv_sign_content;
	private TextView tv_sign_name;
	private TextView tv_id_card;
	private EditText et_address;
	private EditText et_id_card;

	// 平安休假按钮
	private Button btn_is;
	private Button btn_not;

	// 确定按钮
	private TextView tv_confirm;

	private TextView tv_sign;

	// 平安休假展开信息
	private LinearLayout isDetailLayout;

	// 平安休假确认按钮
	private LinearLayout ly_confirm;

	// 代理组件
	private String proxyNo;
	private String proxyContent;

	// 平安休假审批单是否已加载
	private boolean isLoad = false;

	// 是否显示平安休假
	private boolean isShow = false;

	// 日期时间
	private Calendar newCalendar = Calendar.getInstance();

	/**
	 * The password returned by a verification screen, sent with the form in both URL shapes;
	 * submit resets it to empty when validate is "0".
	 */
	private String pwd = "";

	/**
	 * The verification mode from the IsValidClk extra. "0" submits at once, "1" opens
	 * CheckPwdLoginActivity, and "2" and "3" open AtyCheckFaceLiving. A returning screen rewrites
	 * it before initSubmit runs.
	 */
	private String validate = "";

	/**
	 * Holds the deputies chosen through ProxyDialog. ProxyUserAdapter holds this same list object,
	 * so every change here needs notifyDataSetChanged to show. It is emptied once the insert
	 * requests for a submitted form have started.
	 */
	private List<PZProxyUserInfo> userList = new ArrayList<PZProxyUserInfo>();

	/**
	 * This adapter is created on the first deputy add. Since the list can only gain entries
	 * through that add, a non-empty userList implies the adapter exists.
	 */
	private ProxyUserAdapter noAdapter = null;

	/**
	 * This field is not reassigned in this class, so every submit passes "0" as the write-book
	 * argument.
	 */
	private String writeBookId = "0";

	/**
	 * Comes from the bundle's VALUE entry, or today in yyyy/MM/dd when that entry is empty; it
	 * pre-fills both date fields and is sent with the work-time query.
	 */
	private String defaultDate = "";

	/**
	 * The outer container of the waiver section, shown or hidden once by isShowWaiver.
	 */
	private RelativeLayout isDetailRelative;

	/**
	 * 获取系统假期
	 */
	private void getSysDaysOff() {
		// The balance query needs all four date and time fields, so until the last one is filled
		// each call does nothing. For example, picking only a start date leaves views 2 to 4 empty
		// and sends no request.
		if (!TextUtils.isEmpty(vacate_form_textView1.getText().toString())
				&& !TextUtils.isEmpty(vacate_form_textView2.getText()
						.toString())
				&& !TextUtils.isEmpty(vacate_form_textView3.getText()
						.toString())
				&& !TextUtils.isEmpty(vacate_form_textView4.getText()
						.toString())) {
			initDate();
		}
	}

	/**
	 * Pre-fills both dates with defaultDate. Those setData calls each run getSysDaysOff, which
	 * sends nothing unless the time fields already hold text.
	 */
	private void getWorkCode() {
		setData(R.id.vacate_form_textView1, defaultDate);
		setData(R.id.vacate_form_textView3, defaultDate);

		// There are two URL shapes. Without keyUrl, each value goes through encodeText and the
		// device ID is appended. With keyUrl, the base comes from getGetUrl and each value goes
		// through encodeTextWithKey with no device ID. In both cases the encoded value is then
		// URL-escaped.
		String url = keyUrl == null ? String.format(new UrlConstants().abnormalWorkTypeUrl,
				URLEncoder.encode(CommonUtils
						.encodeText(app.getUserToken())),
				URLEncoder.encode(CommonUtils.encodeText(defaultDate)),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)))
				: keyUrl.getGetUrl()
						+ String.format(new UrlConstants().abnormalWorkTypeQuery, URLEncoder
								.encode(CommonUtils.encodeTextWithKey(
										app.getUserToken(),
										keyUrl.getKey())), URLEncoder
								.encode(CommonUtils.encodeTextWithKey(
										defaultDate, keyUrl.getKey())));
		AbnormalWorkTypeTask task = new AbnormalWorkTypeTask();
		task.execute(url);
	}

	/**
	 * Fetches the default start and end times for defaultDate. Unlike the other tasks, it has no
	 * timeout timer.
	 */
	protected class AbnormalWorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {
		@Override
		protected AbnormalWorkTypeInfo doInBackground(String... params) {
			String url = params[0];
			return new ResponseParser().parseAbnormalWorkType(url);
		}

		@Override
		protected void onPostExecute(AbnormalWorkTypeInfo result) {
			if (result != null) {
				// On "1" the times are written through setData, start first. The start write still
				// finds view 4 empty and does nothing, but the end write completes all four fields
				// and starts VacateDateTask.
				if(TextUtils.equals("1", result.getIsOk())){
					setData(R.id.vacate_form_textView2, result.getStartTimeF());
					setData(R.id.vacate_form_textView4, result.getEndTimeS());
				} else if(TextUtils.equals("0", result.getIsOk())){
					ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this, result.getMsg());
				} else if(TextUtils.equals("2", result.getIsOk())){
					ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}
	}

	/**
	 * Builds the leave-hours query from the four fields, appending ":00" to each time so both ends
	 * become full timestamps. For example, a start time of "09:00" becomes "<start date>
	 * 09:00:00".
	 */
	private void initDate() {

		String startDate = vacate_form_textView1.getText().toString();
		String startTime = vacate_form_textView2.getText().toString();

		String endDate = vacate_form_textView3.getText().toString();
		String endTime = vacate_form_textView4.getText().toString();

		startDate += " " + startTime + ":00";
		endDate += " " + endTime + ":00";

		String authName = getSysUserID();

		if (keyUrl == null) {
			url = String.format(new ServiceUrls().leaveBalanceInfoUrl,
					URLEncoder.encode(CommonUtils.encodeText(authName)),
					URLEncoder.encode(CommonUtils.encodeText(bigType)),
					URLEncoder.encode(CommonUtils.encodeText(smlType)),
					URLEncoder.encode(CommonUtils.encodeText(startDate)),
					URLEncoder.encode(CommonUtils.encodeText(endDate)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			url = keyUrl.getGetUrl()
					+ String.format(
							new ServiceUrls().leaveTimeInfoQuery,
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									authName, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									bigType, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									smlType, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									startDate, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									endDate, keyUrl.getKey())));
		}

		// When offline no request is made; the hint shows the network error and views 5 to 8 keep
		// their previous values.
		if (getNetworkstate()) {
			VacateDateTask dateTask = new VacateDateTask();
			dateTask.execute(url);
		} else {
			vacate_hint.setVisibility(View.VISIBLE);
			vacate_hint.setText(com.zentaria.dallas_mo.R.string.network_error);
		}

	}

	protected class CheckChangedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		}
	}

	/**
	 * The submit button is made unclickable here and made clickable again only by a
	 * SubmitLeaveTask callback, an InsertDeputyTask callback or the offline branch. This stops
	 * repeated taps from sending the form twice while a request is pending.
	 */
	private void initSubmit(String writeBookId) {
		vacate_submit_btn.setClickable(false);
		String authName = getSysUserID();
		if (keyUrl == null) {
			String empNos = "";
			// Joins the deputy numbers into a comma list and trims the trailing comma. For
			// example, deputies "A01" and "B02" give "A01,B02", while an empty list leaves "".
			// Only the unkeyed URL carries this list.
			if (userList.size() != 0) {
				for (PZProxyUserInfo userInfo : userList) {
					empNos += userInfo.getNo() + ",";
				}
				empNos = empNos.substring(0, empNos.length() - 1);
			}

			// The argument order must match the submitLeaveUrl format string. The waiver agreement
			// flag is "0" with btn_not selected, "1" with btn_is selected, and empty when the
			// section is hidden. Address, way types and ID number are sent only with isShow and
			// btn_is. That path passes submit only after ly_confirm was granted, which requires a
			// non-empty vacateType, and every toggle afterwards clears ly_confirm. So the
			// substring always has a trailing comma to drop.
			url = String.format(new ServiceUrls().submitLeaveUrl,
					URLEncoder.encode(CommonUtils.encodeText(authName)),
					URLEncoder.encode(CommonUtils.encodeText(bigType)),
					URLEncoder.encode(CommonUtils.encodeText(smlType)),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView1
							.getText().toString().trim())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView2
							.getText().toString().trim())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView3
							.getText().toString().trim())),
					URLEncoder.encode(CommonUtils.encodeText(vacate_form_textView4
							.getText().toString().trim())),
					userList.size() == 0 ? "N" : "Y",
					URLEncoder.encode(CommonUtils
							.encodeText(vacate_edittext_reason.getText()
									.toString().trim())),
					writeBookId,
					URLEncoder.encode(CommonUtils.encodeText(pwd)), "Android",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					"1",
					URLEncoder.encode(CommonUtils
							.getEncodedVersionName(this)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)),
					URLEncoder.encode(CommonUtils.encodeText(validate)),
					URLEncoder.encode(CommonUtils.encodeText(isShow ? btn_not
							.isSelected() ? "0" : "1" : "")),
					URLEncoder.encode(CommonUtils.encodeText((isShow && btn_is.isSelected()) ? et_address.getText().toString() : "")),
					URLEncoder.encode(CommonUtils.encodeText( (isShow && btn_is.isSelected() ? vacateType.substring(0, vacateType.length()-1) : ""))),
					URLEncoder.encode(CommonUtils.encodeText((isShow && btn_is.isSelected() ? et_id_card.getText().toString() : ""))),
					URLEncoder.encode(CommonUtils.encodeText(empNos)),
					URLEncoder.encode(CommonUtils.encodeText("")));
		} else {
			// The keyed URL sends fewer fields: pwd comes right after the user ID, the deputy flag
			// is key-encoded, and there are no device details, verification type, waiver fields or
			// deputy list.
			url = keyUrl.getGetUrl()
					+ String.format(
							new ServiceUrls().submitLeaveQuery,
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									authName, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									pwd, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									bigType, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									smlType, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									vacate_form_textView1.getText().toString()
											.trim(), keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									vacate_form_textView2.getText().toString()
											.trim(), keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									vacate_form_textView3.getText().toString()
											.trim(), keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									vacate_form_textView4.getText().toString()
											.trim(), keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									userList.size() == 0 ? "N" : "Y",
									keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									vacate_edittext_reason.getText().toString()
											.trim(), keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(writeBookId,
									keyUrl.getKey())));
		}

		// Offline, the button is re-enabled at once, since no task callback will run to do it.
		if (getNetworkstate()) {
			SubmitLeaveTask task = new SubmitLeaveTask();
			task.execute(url);
		} else {
			vacate_submit_btn.setClickable(true);
			vacate_hint.setVisibility(View.VISIBLE);
			vacate_hint.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}

	/**
	 * Posts one deputy against a form number; submitProxyData calls it once per deputy. Offline it
	 * silently sends nothing, and the keyed URL omits the user ID.
	 */
	private void initSubmitProxy(String waiverFormNo, String deputyEmpNo,
			String deputyEmpCName) {
		String authName = getSysUserID();
		if (keyUrl == null) {
			url = String.format(new ServiceUrls().insertLeaveDeputyUrl,
					URLEncoder.encode(CommonUtils.encodeText(authName)),
					URLEncoder.encode(CommonUtils.encodeText(waiverFormNo)),
					URLEncoder.encode(CommonUtils.encodeText(deputyEmpNo)),
					URLEncoder.encode(CommonUtils.encodeText(deputyEmpCName)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			url = keyUrl.getGetUrl()
					+ String.format(
							new ServiceUrls().insertLeaveDeputyQuery,
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									waiverFormNo, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									deputyEmpNo, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									deputyEmpCName, keyUrl.getKey())));
		}

		if (getNetworkstate()) {
			InsertDeputyTask task = new InsertDeputyTask();
			task.execute(url);
		}
	}

	/**
	 * Must run after setContentView and after onCreate has read unit and isShow, because it uses
	 * both.
	 */
	private void initView() {
		vacate_hint = (TextView) findViewById(R.id.vacate_hint);
		submit_account = (TextView) findViewById(R.id.submit_account);
		submit_name = (TextView) findViewById(R.id.submit_name);
		vacate_from_listview = (ListView) findViewById(R.id.vacate_from_listview);
		vacate_form_add_ly = (LinearLayout) findViewById(R.id.vacate_form_add_ly);
		vacate_form_textView1 = (TextView) findViewById(R.id.vacate_form_textView1);
		vacate_form_textView2 = (TextView) findViewById(R.id.vacate_form_textView2);
		vacate_form_textView3 = (TextView) findViewById(R.id.vacate_form_textView3);
		vacate_form_textView4 = (TextView) findViewById(R.id.vacate_form_textView4);
		vacate_form_textView5 = (TextView) findViewById(R.id.vacate_form_textView5);
		vacate_form_textView6 = (TextView) findViewById(R.id.vacate_form_textView6);
		vacate_form_textView7 = (TextView) findViewById(R.id.vacate_form_textView7);
		vacate_form_textView8 = (TextView) findViewById(R.id.vacate_form_textView8);
		vacate_edittext_reason = (EditText) findViewById(R.id.vacate_edittext_reason);
		btn_back = (Button) findViewById(R.id.btn_back);
		vacate_submit_btn = (Button) findViewById(R.id.vacate_submit_btn);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("请假单");

		if (getSysUserID() != null) {
			submit_account.setText(getSysUserID());
		} else {
			submit_account.setText(mContext.getResources().getString(R.string.acquisition_failed));
		}
		if (!TextUtils.isEmpty(app.getUserAccount())) {
			submit_name.setText(app.getUserAccount());
		} else {
			submit_name.setText(mContext.getResources().getString(R.string.acquisition_failed));
		}

		// 赋值
		tv_sign_content = (TextView) this.findViewById(R.id.tv_sign_content);
		tv_sign_name = (TextView) this.findViewById(R.id.tv_sign_name);
		tv_id_card = (TextView) this.findViewById(R.id.tv_id_card);
		tv_sign = (TextView) this.findViewById(R.id.tv_sign);

		// 平安休假选项
		tv_vacate_type_1 = (TextView) this.findViewById(R.id.tv_vacate_type_1);
		tv_vacate_type_2 = (TextView) this.findViewById(R.id.tv_vacate_type_2);
		tv_vacate_type_3 = (TextView) this.findViewById(R.id.tv_vacate_type_3);

		et_address = (EditText) this.findViewById(R.id.et_address);
		et_id_card = (EditText) this.findViewById(R.id.et_id_card);

		btn_not = (Button) this.findViewById(R.id.btn_not);
		btn_is = (Button) this.findViewById(R.id.btn_is);
		isDetailLayout = (LinearLayout) this.findViewById(R.id.ly_is);
		ly_confirm = (LinearLayout) this.findViewById(R.id.ly_confirm);
		tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
		isDetailRelative = (RelativeLayout) findViewById(R.id.rl_is);

		wv_sign_content = (WebView) this.findViewById(R.id.wv_sign_contnet);

		tv_vacate_type_2.setOnClickListener(this);
		tv_vacate_type_3.setOnClickListener(this);
		btn_not.setOnClickListener(this);
		btn_is.setOnClickListener(this);
		ly_confirm.setOnClickListener(this);

		// 休假地址失去焦点及身份证输入变化监听事件
		et_address.setOnFocusChangeListener(new AddressFocusListener());
		// Any edit to the ID number withdraws agreement and resets the button text. The user must
		// confirm again, or submit rejects the form at the agreement check.
		et_id_card.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ly_confirm.setSelected(false);
				tv_confirm.setText(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tv_vacate_type_1.setOnClickListener(this);

		btn_back.setOnClickListener(this);
		vacate_form_textView1.setOnClickListener(this);
		vacate_form_textView2.setOnClickListener(this);
		vacate_form_textView3.setOnClickListener(this);
		vacate_form_textView4.setOnClickListener(this);

		vacate_submit_btn.setOnClickListener(this);
		// Deputy rows are added through a dialog rather than the shared onClick switch.
		vacate_form_add_ly.setOnClickListener(new AddProxyClickListener());
		tv_unit01 = (TextView) findViewById(R.id.tv_unit01);
		tv_unit02 = (TextView) findViewById(R.id.tv_unit02);
		// Both hour fields share the same unit, so "h" shows as "(h)" next to each.
		tv_unit01.setText("(" + unit + ")");
		tv_unit02.setText("(" + unit + ")");
//      如果显示为平安休假则显示平安休假选择部分
		isShowWaiver();
	}

	/**
	 * A shown waiver section starts with "no" selected and its details collapsed. A form submitted
	 * untouched therefore sends agreement flag "0" with no address, types or ID.
	 */
	private  void isShowWaiver(){
		if (isShow) {
			isDetailRelative.setVisibility(View.VISIBLE);
			btn_not.setSelected(true);
			isDetailLayout.setVisibility(View.GONE);
		} else{
			isDetailRelative.setVisibility(View.GONE);
		}
	}

	/**
	 * A leave-hours query with a ten-minute guard. onPreExecute starts a timer whose onFinish
	 * shows a timeout and cancels the task, and both completion callbacks stop the timer.
	 */
	class VacateDateTask extends AsyncTask<String, Void, PZVacateDateResult> {

		VacateDateTimer timer;

		@Override
		protected PZVacateDateResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new PortalResponseParser().parseVacateDate(url);
		}

		@Override
		protected void onCancelled(PZVacateDateResult result) {
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					vacate_hint.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(result.getLeaveHours())) {
						vacate_form_textView5.setText(result.getLeaveHours());
					}

					if (!TextUtils.isEmpty(result.getSysHours())) {
						vacate_form_textView6.setText(result.getSysHours());
					}

					if (!TextUtils.isEmpty(result.getHaeaCode())) {
						vacate_form_textView7.setText(result.getHaeaCode());
					}

					if (!TextUtils.isEmpty(result.getHaeaTimes())) {
						vacate_form_textView8.setText(result.getHaeaTimes());
					}

				} else {
					vacate_form_textView5.setText("");
					vacate_form_textView6.setText("");
					vacate_form_textView7.setText("");
					vacate_form_textView8.setText("");

					vacate_hint.setVisibility(View.VISIBLE);
					vacate_hint.setText(result.getMsg());
				}
			} else {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPostExecute(PZVacateDateResult result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					vacate_hint.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(result.getLeaveHours())) {
						vacate_form_textView5.setText(result.getLeaveHours());
					}

					if (!TextUtils.isEmpty(result.getSysHours())) {
						vacate_form_textView6.setText(result.getSysHours());
					}

					if (!TextUtils.isEmpty(result.getHaeaCode())) {
						vacate_form_textView7.setText(result.getHaeaCode());
					}

					if (!TextUtils.isEmpty(result.getHaeaTimes())) {
						vacate_form_textView8.setText(result.getHaeaTimes());
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyPZVacateSubmit.this, result.getMsg());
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
					vacate_form_textView6.setText("");
					vacate_form_textView7.setText("");
					vacate_form_textView8.setText("");

					vacate_hint.setVisibility(View.VISIBLE);
					vacate_hint.setText(result.getMsg());
				}
			} else {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the timeout fires after ten minutes, with a tick each
			// second that only logs.
			timer = new VacateDateTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class VacateDateTimer extends CountDownTimer {
			public VacateDateTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_timeout_please1);
				VacateDateTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, rounded down; 599500 ms logs 599.
				long secondsFinished = millisUntilFinished / 1000;
				AppLog.debugTagged(VacateDateTimer.class, "left time : " + secondsFinished);
			}
		}
	}

	/**
	 * The same timer pattern as VacateDateTask. It parses the result under
	 * GetApplyLeaveHoursResult and, on "1" with a non-empty message, puts that message into the
	 * leave-hours view.
	 */
	class LeaveHoursTask extends AsyncTask<String, Void, CommonResult> {

		LeaveHoursTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseSignCountResult(url, "GetApplyLeaveHoursResult");
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (!TextUtils.isEmpty(result.getMsg())) {
						vacate_hint.setVisibility(View.GONE);
						vacate_form_textView5.setText(result.getMsg());
					}
				} else {
					vacate_form_textView5.setText("");
					vacate_hint.setVisibility(View.VISIBLE);
					vacate_hint.setText(result.getMsg());
				}
			} else {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (!TextUtils.isEmpty(result.getMsg())) {
						vacate_hint.setVisibility(View.GONE);
						vacate_form_textView5.setText(result.getMsg());
					}
				} else {
					vacate_form_textView5.setText("");
					vacate_hint.setVisibility(View.VISIBLE);
					vacate_hint.setText(result.getMsg());
				}
			} else {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new LeaveHoursTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class LeaveHoursTimer extends CountDownTimer {
			public LeaveHoursTimer(long millisInFuture, long countDownInterval) {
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
				long secondsFinished = millisUntilFinished / 1000;
				AppLog.debugTagged(LeaveHoursTimer.class, "left time : " + secondsFinished);
			}
		}
	}

	/**
	 * Sends the form. On "1" the message is the new form number, which is handed to
	 * submitProxyData before the form is cleared, so the deputies still in userList are posted
	 * first.
	 */
	class SubmitLeaveTask extends AsyncTask<String, Void, CommonResult> {

		SubmitLeaveTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseSignCountResult(url, "SubmitLeaveFormResult");
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			// The button is re-enabled first, so a failed or late result still lets the user
			// resubmit.
			vacate_submit_btn.setClickable(true);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					submitProxyData(result.getMsg());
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
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// The button is re-enabled here too, whatever the result, since initSubmit disabled
			// it.
			vacate_submit_btn.setClickable(true);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// This must run before userList is cleared elsewhere, because it reads the
					// deputies and then empties the list itself.
					submitProxyData(result.getMsg());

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
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new SubmitLeaveTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class SubmitLeaveTimer extends CountDownTimer {
			public SubmitLeaveTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_timeout_please1);
				SubmitLeaveTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long secondsFinished = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitLeaveTimer.class, "left time : " + secondsFinished);
			}
		}
	}

	/**
	 * Starts one InsertDeputyTask per deputy, all with the same form number, then clears the list.
	 * Each call reads its entry by index before the clear. The shared url field is overwritten on
	 * each call, but each execute has already received its own value.
	 */
	private void submitProxyData(String formId) {
		if (userList.size() != 0) {
			for (int i = 0; i < userList.size(); i++) {
				initSubmitProxy(formId, userList.get(i).getNo(), userList
						.get(i).getContent());
			}
			userList.clear();
			noAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The timer's onFinish here only cancels, with no timeout text. A success shows nothing, and a
	 * failure shows the server message or, for code "5", the logout dialog.
	 */
	class InsertDeputyTask extends AsyncTask<String, Void, CommonResult> {

		InsertDeputyTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseSignCountResult(url, "InsertLeaveDeputyResult");
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			// Each finished deputy insert makes the submit button clickable again, even though
			// SubmitLeaveTask already did so.
			vacate_submit_btn.setClickable(true);
			if (result != null) {
				if (!TextUtils.equals(result.getIsOk(), "1")) {
					vacate_hint.setVisibility(View.VISIBLE);
					vacate_hint.setText(result.getMsg());
				}
			} else {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			vacate_submit_btn.setClickable(true);
			timer.cancel();
			if (result != null) {
				if (!TextUtils.equals(result.getIsOk(), "1")) {
					if (TextUtils.equals(result.getIsOk(), "5")) {
						LogoutDialog dialog = new LogoutDialog(AtyPZVacateSubmit.this, result.getMsg());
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
						vacate_hint.setVisibility(View.VISIBLE);
						vacate_hint.setText(result.getMsg());
					}
				}
			} else {
				vacate_hint.setVisibility(View.VISIBLE);
				vacate_hint.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new InsertDeputyTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class InsertDeputyTimer extends CountDownTimer {
			public InsertDeputyTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				InsertDeputyTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long secondsFinished = millisUntilFinished / 1000;
				AppLog.debugTagged(InsertDeputyTimer.class, "left time : " + secondsFinished);
			}
		}
	}

	/**
	 * Binds the deputy list to rows showing name and content, with remove and modify buttons. It
	 * is built on userList, so proxyUsers and userList are the same object.
	 */
	protected class ProxyUserAdapter extends BaseAdapter {
		private List<PZProxyUserInfo> proxyUsers;
		private Context context;
		private LayoutInflater inflater;

		public ProxyUserAdapter(Context context,
								List<PZProxyUserInfo> proxyUsers) {
			this.context = context;
			this.proxyUsers = proxyUsers;
			inflater = LayoutInflater.from(AtyPZVacateSubmit.this);
		}

		@Override
		public int getCount() {
			return proxyUsers.size();
		}

		@Override
		public Object getItem(int position) {
			return proxyUsers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameView = null;
			Button removeButton = null;
			Button modifyButton = null;
			TextView contentView = null;
			// Holder pattern: a new row looks up its four views once and stores them in the tag,
			// and a recycled row reads them back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.pz_aty_vacate_form_submit_item, null);
				nameView = (TextView) convertView
						.findViewById(R.id.vacate_form_item_tv);
				removeButton = (Button) convertView
						.findViewById(R.id.vacate_form_remove_btn);
				modifyButton = (Button) convertView
						.findViewById(R.id.vacate_form_modify_btn);
				contentView = (TextView) convertView
						.findViewById(R.id.vacate_form_content_tv);
				ProxyItemHolder holder = new ProxyItemHolder(nameView,
						removeButton, modifyButton, contentView);
				convertView.setTag(holder);
			} else {
				ProxyItemHolder holder = (ProxyItemHolder) convertView.getTag();
				nameView = holder.nameView;
				removeButton = holder.removeButton;
				modifyButton = holder.modifyButton;
				contentView = holder.contentView;
			}

			PZProxyUserInfo proxyUser = proxyUsers.get(position);
			if (!TextUtils.isEmpty(proxyUser.getName())) {
				nameView.setText(proxyUser.getName());
			}
			if (!TextUtils.isEmpty(proxyUser.getContent())) {
				contentView.setText(proxyUser.getContent());
			}
			// Fresh listeners are set on every bind so each captures the position currently shown
			// in that row.
			removeButton.setOnClickListener(new ProxyItemClickListener(
					position, removeButton, modifyButton));
			modifyButton.setOnClickListener(new ProxyItemClickListener(
					position, removeButton, modifyButton));
			return convertView;
		}

		class ProxyItemHolder {
			TextView nameView = null;
			Button removeButton = null;
			Button modifyButton = null;
			TextView contentView = null;

			public ProxyItemHolder(TextView nameView, Button removeButton,
					Button modifyButton, TextView contentView) {
				this.nameView = nameView;
				this.removeButton = removeButton;
				this.modifyButton = modifyButton;
				this.contentView = contentView;
			}
		}

		private class ProxyItemClickListener implements View.OnClickListener {
			private int position;
			private Button removeButton;
			private Button modifyButton;

			public ProxyItemClickListener(int position, Button removeButton,
					Button modifyButton) {
				this.position = position;
				this.removeButton = removeButton;
				this.modifyButton = modifyButton;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.vacate_form_remove_btn:
					// Removing shifts later positions down. The refresh rebinds every visible row
					// with listeners holding the new positions, so a stale index is not kept.
					userList.remove(position);
					noAdapter.notifyDataSetChanged();
					break;
				case R.id.vacate_form_modify_btn:
					// The dialog opens pre-filled with the row's current number and content, and a
					// confirm overwrites that entry in place instead of adding one.
					ProxyDialog proxyDialog = new ProxyDialog(
							ProxyUserAdapter.this.getOuter(),
							proxyUsers.get(position).getNo(),
							proxyUsers.get(position).getContent(),
							AtyPZVacateSubmit.this.keyUrl);
					proxyDialog.setListeners(new ProxyDialog.ProxyConfirmListener() {
						@Override
						public void onConfirm(String empNo, String strNo,
								String empCName) {
							userList.get(position).setContent(strNo);
							userList.get(position).setName(empCName);
							userList.get(position).setNo(empNo);
							noAdapter.notifyDataSetChanged();
						}
					}, new ProxyDialog.ProxyCancelListener() {
						@Override
						public void onCancel() {
							cancelChecked();
						}
					});
					proxyDialog.show();
					break;
				}
			}
		}

		final AtyPZVacateSubmit getOuter() {
			return AtyPZVacateSubmit.this;
		}

	}

	/**
	 * On the first confirmed deputy, this creates the adapter and attaches it to the list view;
	 * later adds only refresh it.
	 */
	private class AddProxyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ProxyDialog proxyDialog = new ProxyDialog(AtyPZVacateSubmit.this,
					proxyNo, proxyContent, AtyPZVacateSubmit.this.keyUrl);
			proxyDialog.setListeners(new ProxyDialog.ProxyConfirmListener() {
				@Override
				public void onConfirm(String empNo, String strNo, String empCName) {
					PZProxyUserInfo proxyUser = new PZProxyUserInfo();
					proxyUser.setNo(empNo);
					proxyUser.setName(empCName);
					proxyUser.setContent(strNo);
					userList.add(proxyUser);
					if (noAdapter == null) {
						noAdapter = new ProxyUserAdapter(AtyPZVacateSubmit.this, userList);
						vacate_from_listview.setAdapter(noAdapter);
					} else {
						noAdapter.notifyDataSetChanged();
					}
				}
			}, new ProxyDialog.ProxyCancelListener() {
				@Override
				public void onCancel() {
					cancelChecked();
				}
			});
			proxyDialog.show();
		}
	}

	/**
	 * Has an empty body, so cancelling either deputy dialog leaves the list unchanged.
	 */
	private void cancelChecked() {
	}

	@Override
	public void onmygc() {}

	/**
	 * Request 1 is the password screen: RESULT_SUCCESS_AVS supplies "PWD" and forces validate to
	 * "1". Request 178 is the face screen: result 11 supplies "password" and "type". Any other
	 * result code changes nothing and does not submit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case CheckPwdLoginActivity.RESULT_SUCCESS_AVS:
				Bundle bundle = data.getExtras();
				pwd = bundle.getString("PWD");
				validate = "1";
				initSubmit(writeBookId);
				break;
			}
			break;

		case 178:
			switch (resultCode) {
			case 11:
				pwd = data.getStringExtra("password");
				validate = data.getStringExtra("type");
				initSubmit(writeBookId);
				break;
			}
			break;
		}
	}

	/**
	 * Unregisters after the default back handling, which finishes the screen; the back button in
	 * the title bar routes here too.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vacate_form_textView1:
			selectDate(R.id.vacate_form_textView1);
			break;
		case R.id.vacate_form_textView2:
			selectTime(R.id.vacate_form_textView2);
			break;
		case R.id.vacate_form_textView3:
			selectDate(R.id.vacate_form_textView3);
			break;
		case R.id.vacate_form_textView4:
			selectTime(R.id.vacate_form_textView4);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.vacate_submit_btn:
			submit();
			break;
		// Each type button toggles its selected state and its text in vacateType. For example,
		// with "A,B," deselecting "B" leaves "A,". A text colour swap marks the state.
		case R.id.tv_vacate_type_1:
			//切换选中状态并更新休假方式
			if (tv_vacate_type_1.isSelected()) {
				tv_vacate_type_1.setSelected(false);
				tv_vacate_type_1.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				vacateType = vacateType.replaceAll(tv_vacate_type_1.getText().toString() + ",", "");
			} else {
				tv_vacate_type_1.setSelected(true);
				vacateType += tv_vacate_type_1.getText().toString() + ",";
				tv_vacate_type_1.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			}
			// Reloading the waiver form also clears the agreement, so changing the types requires
			// confirming again.
			loadWaiverFormInfo();
			break;
		case R.id.tv_vacate_type_2:
			//切换选中状态并更新休假方式
			if (tv_vacate_type_2.isSelected()) {
				tv_vacate_type_2.setSelected(false);
				tv_vacate_type_2.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				vacateType = vacateType.replaceAll(tv_vacate_type_2.getText().toString() + ",", "");
			} else {
				tv_vacate_type_2.setSelected(true);
				vacateType += tv_vacate_type_2.getText().toString() + ",";
				tv_vacate_type_2.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			}
			loadWaiverFormInfo();
			break;
		case R.id.tv_vacate_type_3:
			//切换选中状态并更新休假方式
			if (tv_vacate_type_3.isSelected()) {
				tv_vacate_type_3.setSelected(false);
				tv_vacate_type_3.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				vacateType = vacateType.replaceAll(tv_vacate_type_3.getText().toString() + ",", "");
			} else {
				tv_vacate_type_3.setSelected(true);
				vacateType += tv_vacate_type_3.getText().toString() + ",";
				tv_vacate_type_3.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			}
			loadWaiverFormInfo();
			break;
		// Choosing "yes" opens the detail fields and reloads the waiver form, which also withdraws
		// any earlier agreement.
		case R.id.btn_is:
			btn_not.setSelected(false);
			btn_is.setSelected(true);
			btn_not.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			btn_is.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			isDetailLayout.setVisibility(View.VISIBLE);
			loadWaiverFormInfo();
			break;
		// Choosing "no" only hides the details and keeps the entered values; submit then sends
		// flag "0" and leaves the waiver fields empty.
		case R.id.btn_not:
			btn_not.setSelected(true);
			btn_is.setSelected(false);
			btn_not.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			btn_is.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			isDetailLayout.setVisibility(View.GONE);
			break;
		// With "yes" selected, address, way type and ID number must all be filled, and the first
		// missing one, in that order, is reported. With "no" selected, agreement is granted
		// without checks.
		case R.id.ly_confirm:
			//平安休假时判断输入是否为空
			if (btn_is.isSelected() && (TextUtils.isEmpty(et_address.getText()) ||
					TextUtils.isEmpty(vacateType) ||
					TextUtils.isEmpty(et_id_card.getText()))) {
				if (TextUtils.isEmpty(et_address.getText())) {
					ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this, getResources().getString(R.string.please_fill_in11));
				} else if (TextUtils.isEmpty(vacateType)) {
					ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this, getResources().getString(R.string.please_select_a1));
				} else if (TextUtils.isEmpty(et_id_card.getText())) {
					ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this, getResources().getString(R.string.please_fill_in4));
				}
			} else {
				ly_confirm.setSelected(true);
				tv_confirm.setText("已同意");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * The picked hour and minute are joined as "H:M", parsed by DateUtils3 into newCalendar and
	 * formatted with HH:mm, which pads both parts to two digits, e.g. "09:05".
	 */
	private void selectTime(final int viewId) {
		TimePickerDialog dialog = new TimePickerDialog(this, viewId);
		dialog.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(int hour, int min) {
				String dateStr = Integer.toString(hour) + ":" + Integer.toString(min);
				newCalendar = DateUtils3.parseTime(dateStr);
				setData(viewId, DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "HH:mm"));
			}
		});
		dialog.show();
	}

	/**
	 * The picked date is joined as year/month/day, parsed into newCalendar and formatted
	 * yyyy/MM/dd before being stored in the target field.
	 */
	private void selectDate(final int viewId) {
		DatePickerDialog dialog = new DatePickerDialog(this);
		dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int month, int day) {
				String dateStr = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
				newCalendar = DateUtils3.parseSlashDate(dateStr);
				setData(viewId, DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy/MM/dd"));
			}
		});
		dialog.show();
	}

	/**
	 * Every field write goes through here so the leave-hours query reruns after each change; an id
	 * outside the four fields is ignored.
	 */
	private void setData(int viewId, String dateStr) {
		switch (viewId) {
		case R.id.vacate_form_textView1:
			vacate_form_textView1.setText(dateStr);
			getSysDaysOff();
			break;
		case R.id.vacate_form_textView2:
			vacate_form_textView2.setText(dateStr);
			getSysDaysOff();
			break;
		case R.id.vacate_form_textView3:
			vacate_form_textView3.setText(dateStr);
			getSysDaysOff();
			break;
		case R.id.vacate_form_textView4:
			vacate_form_textView4.setText(dateStr);
			getSysDaysOff();
			break;
		}
	}

	/**
	 * Sets the values the add-deputy dialog opens with.
	 */
	private void setProxyInfo(String proxyNo, String proxyContent) {
		this.proxyNo = proxyNo;
		this.proxyContent = proxyContent;
	}

	/**
	 * 校验输入后按验证方式提交请假单
	 */
	private void submit() {
		// Checks in order: start date, start time, end date, end time, reason, then waiver
		// agreement. Only the first failing check is reported.
		if (TextUtils.isEmpty(vacate_form_textView1.getText())) {
			CommonUtils.showToast(this, getResources().getString(R.string.the_start_date_cannot1));
		} else if (TextUtils.isEmpty(vacate_form_textView2.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.start_time_cannot_be_empty));
		} else if (TextUtils.isEmpty(vacate_form_textView3.getText())) {
			CommonUtils.showToast(this, getResources().getString(R.string.end_date_cannot_be));
		} else if (TextUtils.isEmpty(vacate_form_textView4.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.end_time_cannot_be_empty));
		} else if (TextUtils.isEmpty(vacate_edittext_reason.getText().toString().trim())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.leave_reason_cannot_be));
		} else if (isShow && btn_is.isSelected() && !ly_confirm.isSelected()) {
			ToastUtils2.showShortTextToast(this,
					mContext.getResources().getString(R.string.please_agree) + "\""
							+ mContext.getResources().getString(R.string.safety_cut_off) + "\"");
		} else if (TextUtils.equals(validate, "0")) {
			pwd = "";
			validate = "0";
			initSubmit(writeBookId);
		} else if (TextUtils.equals(validate, "1")) {
			Intent intent = new Intent();
			intent.setClass(this, CheckPwdLoginActivity.class);
			intent.putExtra("FLAG", "AtyPZVacateSubmit");
			startActivityForResult(intent, 1);
		} else if (TextUtils.equals(validate, "2")) {
			Intent intent = new Intent();
			intent.putExtra("TYPEFACE", "F-PQJD");
			intent.setClass(this, AtyCheckFaceLiving.class);
			startActivityForResult(intent, 178);
			overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
		} else if (TextUtils.equals(validate, "3")) {
			Intent intent = new Intent();
			intent.putExtra("TYPEFACE", "F-PQJD");
			intent.setClass(this, AtyCheckFaceLiving.class);
			intent.putExtra("NATIVEONLYFACE", true);
			startActivityForResult(intent, 178);
		}
	}

	/**
	 * The launching intent must carry the "type" bundle with a non-null "VALUE", or this throws.
	 * An empty VALUE falls back to today.
	 */
	@Override
	@TargetApi(14)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pz_aty_vacate_form_submit);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("type");
		bigType = bundle.getString("bigType");
		smlType = bundle.getString("smlType");
		unit = bundle.getString("unit");
		defaultDate = bundle.getString("VALUE").isEmpty()
				? DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy/MM/dd")
				: bundle.getString("VALUE");
		keyUrl = (KeyUrl) bundle.getSerializable("KEY_URL");
		validate = intent.getStringExtra("IsValidClk");
		// The waiver section is shown only when "IsShow" is exactly "1" (a leave type without IS_SHOW sends none).
		isShow = "1".equals(intent.getStringExtra("IsShow"));

		// Registered so that onBackPressed can unregister it and the logout dialog's
		// finishAllActivities can close it.
		app = App.getInstance();
		app.registerActivity(this);

		// The views must exist before getWorkCode, which writes the date fields and reads them
		// back.
		initView();
		getWorkCode();
	}

	/**
	 * 失去焦点监听
	 */
	private class AddressFocusListener implements View.OnFocusChangeListener {

		/**
		 * Leaving the address field reloads the waiver form with the new address, which also
		 * withdraws agreement.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				switch (v.getId()) {
				case R.id.et_address://休假地址
					loadWaiverFormInfo();
					break;
				}
			}
		}
	}

	/**
	 * 加载平安休假审批单
	 */
	private void loadWaiverFormInfo() {
		// Agreement is cleared before each load, so any change to the inputs behind the waiver
		// text needs a fresh confirm. The way-type list is sent without its trailing comma, and an
		// empty list is sent as is.
		ly_confirm.setSelected(false);
		tv_confirm.setText(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree));
		RestCall.builder()
				.setKeyUrl(keyUrl)
				.putParam("EmpNo", app.getUserToken())
				.putParam("EmpName", app.getUserAccount())
				.putParam("BeginDate", vacate_form_textView1.getText().toString())
				.putParam("EndDate", vacate_form_textView3.getText().toString())
				.putParam("Hour", vacate_form_textView5.getText().toString())
				.putParam("Address", et_address.getText().toString())
				.putParam("WayType", vacateType.length() > 0 ? vacateType.substring(0, vacateType.length() - 1) : vacateType)
				.putParam("Func","WorkflowLeave-GetWaiverFormInfo")
				.setResponseCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						com.zentaria.iportal.bean.xiaoxiao.XXWaiverFormInfo info = JSON.parseObject(CommonUtils.parseResultText(result), com.zentaria.iportal.bean.xiaoxiao.XXWaiverFormInfo.class);
						// On "1" the returned HTML is shown in the web view; any other code shows
						// the server message.
						if(info.getIsOK().equals("1")){
						wv_sign_content.loadDataWithBaseURL("", info.getWaiverFormInfo(),
								"text/html", "UTF-8", "");
						if (!isLoad) {
							tv_sign.setText(info.getWaiverFormNameText());
							tv_sign_name.setText(info.getWaiverFormNameInfo());
							tv_id_card.setText(info.getWaiverFormCardText());
							et_id_card.setText(info.getWaiverFormCardInfo());
							// At most three way types fill the three buttons; entries past the
							// third are not shown.
							int count = info.getList().size();
							for (int i = 0; i < count; i++) {
								switch (i){
									case 0:
										tv_vacate_type_1.setText(info.getList().get(i).getWayType());
										tv_vacate_type_1.setVisibility(View.VISIBLE);
										break;
									case 1:
										tv_vacate_type_2.setText(info.getList().get(i).getWayType());
										tv_vacate_type_2.setVisibility(View.VISIBLE);
										break;
									case 2:
										tv_vacate_type_3.setText(info.getList().get(i).getWayType());
										tv_vacate_type_3.setVisibility(View.VISIBLE);
										break;
								}

							}
							// Marking the form loaded here keeps later reloads from overwriting
							// the ID number the user typed.
							isLoad = true;
						}
						}else{
							ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this,info.getMsg());
						}
					}
				})
				.setResponseHandler(new ErrorCallback() {
					@Override
					public void onError(int status, String errorResult) {
						// Both the error and failure callbacks show the generic network message
						// and leave the screen as it was.
						ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this, getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.setResultHandler(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortTextToast(AtyPZVacateSubmit.this, getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.build()
				.post();
	}

}
