/*
 * Runs the on-screen check-in form for a new hire who comes from outside. It pre-fills the form
 * from a "BUNDLE" extra and from lookup lists read through OfflineDBHelper. Picker fields open a
 * LeaveListDialog or a DatePickerDialog, and the chosen item's id is written to a field while its
 * name is shown in the view. When every required field is filled, submit() hands the values to
 * SubmitReportTask, which encrypts and URL-encodes them into a request and opens
 * AtyReportOnlineSuccess if the reply's isOk is "1". A separate GetGuidePicTask fetches a guide
 * URL and opens it in AtyWebView.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TLeaveReason;
import com.zentaria.iportal.bean.TMarriageStatus;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.bean.TTYSSHukouAddress;
import com.zentaria.iportal.bean.TTYSSHukouType;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class AtyEntryOnlineInputFromSociety extends AtyBase implements View.OnClickListener {
	
	/**
	 * Keys for reading the pre-filled values out of the "BUNDLE" extra in initData(); they must
	 * match the keys the starting activity puts in.
	 */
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
	private static final String WORK_EXPERENCE = "WORK_EXPERENCE";
	
	private TextView title;
	private TextView report_name;
	private EditText id_birth_place;//户籍地址
	private EditText id_signed_organization;//签发机构
	private EditText minority_group_name;//民族名称
	private EditText validation_date;//有效期限
	private EditText report_phone_number;//入职电话
	private EditText report_education_background;
	private EditText report_graduation_school;
	private EditText report_graduation_time;
	private EditText report_major;
	private EditText report_marital_status;
	private EditText report_spouse_name;
	private EditText report_spouse_ID;
	private EditText report_emergency_name;
	private EditText report_emergency_ralation;
	private EditText report_emergency_phone_number;
	private EditText report_qq_number;
	private EditText report_weixin_number;
	private EditText report_relatives_one;
	private EditText report_relatives_one_name;
	private EditText report_relatives_one_phone_number;
	private EditText report_relatives_two;
	private EditText report_relatives_two_name;
	private EditText report_relatives_two_phone_number;
	private EditText et_experence_content;
	private EditText report_worked_company;
	private EditText report_job_duty;
	private EditText report_start_time;
	private EditText report_end_time;
	private EditText report_work_addr;
	private EditText report_out_reason;
	private Button report_submit;
	private Button btn_back;
	
	private TextView tv_report_account_input;
	//关系列表、离职原因列表和婚姻状况列表
	public List<TRelationToMe> list_tRelationToMe;
	public List<TLeaveReason> list_tLeaveReason;
	public List<TMarriageStatus> list_tMaritalStatus;
	
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Three distinct tags for choiced_type, which records which of the three relation fields the
	 * shared relation picker should fill; only their inequality matters.
	 */
	private int relative_one = 11;
	private int relative_sec = 22;
	private int relative_three = 33;
	/**
	 * Must be set in onClick before showDialog(list_tRelationToMe) is called, because the dialog
	 * callback reads it to pick the target field.
	 */
	private int choiced_type = relative_one;
	/**
	 * These ids, not the displayed names, are what submit() sends for the relation, leave-reason
	 * and marital-status pickers, so each id must change together with its EditText text.
	 */
	private String report_relatives_one_id;
	private String report_relatives_two_id;
	private String report_emergency_ralation_id;
	private String report_out_reason_id;
	private String report_marital_status_id;
	private LinearLayout ly_spouse;
	private TextView tv_guide;
	private ImageView img_guide;
	private EditText report_social_security_address;//户籍地址
	private EditText report_social_security_type;//户籍类别
	 
	//是否为tY员工
	private String isTyUser;
	/**
	 * Shown only when isTyUser is "1"; it holds the extra hukou fields and the web tip view.
	 */
	private LinearLayout ll_is_ty_user;
	private WebView wv_desc;
	private String tip_url;
	
	// FLAG 为 "1" 时，提交成功后带上 NEXT_ACTION 地址
	private String flag = "";
	/**
	 * Stays "" unless FLAG is "1", so AtyReportOnlineSuccess then gets an empty NEXT_ACTION.
	 */
	private String webUrl = "";
	
	// 存放户籍地址和户籍类别
	private List<TTYSSHukouAddress> list_tTYSSHukouAddress;
	private List<TTYSSHukouType> list_tTYSSHukouType;
	/**
	 * Hukou names sent as the last two submit values; they stay "" when isTyUser is not "1", so
	 * those users submit empty strings here.
	 */
	private String ty_hukou = "";
	private String ty_hukou_type = "";

	/**
	 * Reads ISTYUSER and TIPURL before initView() because initView() calls equals on isTyUser, so
	 * a missing ISTYUSER key would throw there; initData() must come after initView() since it
	 * writes into the views that initView() looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_entry_company_online_society);
		app = App.getInstance();
		app.addActivity(this);
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		isTyUser = bundle.getString("ISTYUSER");
		tip_url = bundle.getString("TIPURL");
		initView();
		initData();
	}

	/**
	 * Loads every lookup list from the local database and puts a default into each picker, so
	 * submit() can run even if the user never opens a picker.
	 */
	private void initData() {
		list_tRelationToMe = new OfflineDBHelper(this).queryRelationsToMe();
		list_tLeaveReason = new OfflineDBHelper(this).getLeaveReasons();
		list_tMaritalStatus = new OfflineDBHelper(this).queryMarriageStatuses();
		// add social security
		list_tTYSSHukouType = new OfflineDBHelper(this).queryHukouTypes();
		list_tTYSSHukouAddress = new OfflineDBHelper(this).queryHukouAddresses();
		
		// put data in the variables.
		report_marital_status_id = list_tMaritalStatus.get(0).getTMSId();
		report_marital_status.setText(list_tMaritalStatus.get(0).getTMSName());
		//先设置初值,再响应点击事件
		report_emergency_ralation_id =  list_tRelationToMe.get(0).getTRTMID();
		report_emergency_ralation.setText(list_tRelationToMe.get(0).getTRTMNAME());
		
		report_relatives_one_id = list_tRelationToMe.get(0).getTRTMID();
		report_relatives_one.setText(list_tRelationToMe.get(0).getTRTMNAME());
		
		// The second relative defaults to the relation list's second entry, so that list needs at
		// least two rows.
		report_relatives_two_id = list_tRelationToMe.get(1).getTRTMID();
		report_relatives_two.setText(list_tRelationToMe.get(1).getTRTMNAME());
		
		report_out_reason_id = list_tLeaveReason.get(0).getLRID();
		report_out_reason.setText(list_tLeaveReason.get(0).getLRName());
		
		// Reads the same "BUNDLE" extra again to fill the read-only account, name and the
		// education and work history shown on the form.
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		
		tv_report_account_input.setText(bundle.getString(ACCOUNT));
		report_name.setText(bundle.getString(NAME));
		report_education_background.setText(bundle.getString(EDU_BG));
		report_graduation_school.setText(bundle.getString(GRADUATE_SCHOOL));
		report_graduation_time.setText(bundle.getString(GRADUATE_TIME));
		report_major.setText(bundle.getString(MAJOR));
		
		report_worked_company.setText(bundle.getString(COMPANY_NAME));
		report_job_duty.setText(bundle.getString(JOB));
		report_start_time.setText(bundle.getString(JOIN_TIME));
		report_end_time.setText(bundle.getString(END_TIME));
		report_work_addr.setText(bundle.getString(WORK_ADDR));
		
		et_experence_content.setText(bundle.getString(WORK_EXPERENCE));
		
		//add social security
		if(isTyUser.equals("1")){
			// For isTyUser "1" both the shown hukou text and the ty_hukou values start at the
			// first database row, so the later empty-field checks in submit() pass unless the
			// lists are empty.
			report_social_security_address.setText(list_tTYSSHukouAddress.get(0).getTAName());
			ty_hukou =list_tTYSSHukouAddress.get(0).getTAName();
			report_social_security_type.setText(list_tTYSSHukouType.get(0).getTTName());
			ty_hukou_type = list_tTYSSHukouType.get(0).getTTName();
			
		}
		// FLAG is required in the extra; equals is called on it next, so a missing key throws a
		// NullPointerException.
		flag = bundle.getString("FLAG");
		//FLAG 为 "1" 时记下提交成功后的下一步地址
		if(flag.equals("1")) {
			// NEXT_ACTION is kept only to be passed on to AtyReportOnlineSuccess after a
			// successful submit.
			webUrl = bundle.getString("NEXT_ACTION");
		}
		
	}

	/**
	 * Binds every view, registers this activity as the click handler for buttons and picker
	 * fields, and sets up the description WebView.
	 */
	private void initView() {
		// The title id comes from butterknife.R rather than the app's own R, so the layout's title
		// view must share that id.
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("社招人员线上报到");
		
		report_name = (TextView) findViewById(R.id.report_name);
		tv_report_account_input = (TextView) findViewById(R.id.tv_report_account_input);
		id_birth_place =  (EditText)findViewById(R.id.id_birth_place);//户籍地址
		id_signed_organization = (EditText)findViewById(R.id.id_signed_organization);//签发机构
		minority_group_name= (EditText)findViewById(R.id.minority_group_name);//民族名称
		validation_date = (EditText)findViewById(R.id.validation_date);//有效期限
		report_phone_number = (EditText)findViewById(R.id.report_phone_number);//入职电话
		report_education_background = (EditText) findViewById(R.id.report_education_background);
		report_graduation_school = (EditText) findViewById(R.id.report_graduation_school);
		report_graduation_time = (EditText) findViewById(R.id.report_graduation_time);
		report_major = (EditText) findViewById(R.id.report_major);
		report_marital_status = (EditText) findViewById(R.id.report_marital_status);
		report_spouse_name = (EditText) findViewById(R.id.report_spouse_name);
		report_spouse_ID = (EditText) findViewById(R.id.report_spouse_ID);
		report_emergency_name = (EditText) findViewById(R.id.report_emergency_name);
		report_emergency_ralation = (EditText) findViewById(R.id.report_emergency_ralation);
		report_emergency_phone_number = (EditText) findViewById(R.id.report_emergency_phonenumber);
		report_qq_number = (EditText) findViewById(R.id.report_qq_number);
		report_weixin_number = (EditText) findViewById(R.id.report_weixin_number);
		report_relatives_one = (EditText) findViewById(R.id.report_relatives_one);
		report_relatives_one_name = (EditText) findViewById(R.id.report_relatives_one_name);
		report_relatives_one_phone_number = (EditText) findViewById(R.id.report_relatives_one_phonenumber);
		
		report_relatives_two = (EditText)findViewById(R.id.report_relatives_two);
		report_relatives_two_name = (EditText)findViewById(R.id.report_relatives_two_name);
		report_relatives_two_phone_number = (EditText)findViewById(R.id.report_relatives_two_phonenumber);
		et_experence_content = (EditText)findViewById(R.id.et_experence_content);
		report_worked_company = (EditText)findViewById(R.id.report_worked_company);
		report_job_duty = (EditText)findViewById(R.id.report_job_duty);
		report_start_time = (EditText)findViewById(R.id.report_start_time);
		report_end_time = (EditText)findViewById(R.id.report_end_time);
		report_work_addr = (EditText)findViewById(R.id.work_addr);
		report_out_reason = (EditText) findViewById(R.id.report_out_reason);
		ly_spouse = (LinearLayout) findViewById(R.id.ly_spouse);
		report_submit = (Button) findViewById(R.id.report_submit);
		// Picker EditTexts get this as their click listener, so tapping them opens a dialog
		// through onClick() instead of relying only on typing.
		report_submit.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		//亲属、紧急联系人关系、离职原因、婚姻状况
		report_relatives_one.setOnClickListener(this);
		report_relatives_two.setOnClickListener(this);
		report_emergency_ralation.setOnClickListener(this);
		report_out_reason.setOnClickListener(this);
		report_marital_status.setOnClickListener(this);
		validation_date.setOnClickListener(this);
		
		// Tapping the guide text starts GetGuidePicTask; tapping the guide image hides it.
		tv_guide = (TextView)findViewById(R.id.tv_guide);
		tv_guide.setText(R.string.guide_report);
		tv_guide.setOnClickListener(this);
		
		img_guide = (ImageView)findViewById(R.id.img_guide);
		img_guide.setOnClickListener(this);
		
		//add social security
		report_social_security_address = (EditText) findViewById(R.id.report_social_security_address);
		report_social_security_type = (EditText) findViewById(R.id.report_social_security_type);
		report_social_security_address.setOnClickListener(this);
		report_social_security_type.setOnClickListener(this);
		
		// JavaScript is turned on and this activity is exposed to page scripts under the name
		// "Android"; pages are loaded with LOAD_NO_CACHE so tip content is fetched fresh.
		wv_desc = (WebView) findViewById(R.id.wv_desc);
		wv_desc.setWebChromeClient(new WebChromeClient());
		wv_desc.getSettings().setJavaScriptEnabled(true);
		wv_desc.getSettings().setAllowFileAccessFromFileURLs(false);
		wv_desc.addJavascriptInterface(this,"Android");
		wv_desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		wv_desc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 移除系统默认注入的 JS 接口
		wv_desc.removeJavascriptInterface("searchBoxJavaBridge_");
		wv_desc.removeJavascriptInterface("accessibility");
		wv_desc.removeJavascriptInterface("accessibilityTraversal");
		
		ll_is_ty_user = (LinearLayout) findViewById(R.id.ll_is_ty_user);
		if(isTyUser.equals("1")) {
			ll_is_ty_user.setVisibility(View.VISIBLE);
			if (URLUtil.isNetworkUrl(tip_url)) {
				wv_desc.loadUrl(tip_url);
			}
		}
	}

	/**
	 * viewId is captured by the listener and later passed to setData() to choose which field gets
	 * the formatted date.
	 */
	private void selectDate(final int viewId) {
		DatePickerDialog dateDialog = new DatePickerDialog(this);
		dateDialog
		.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(int year, int monthOfYear,
					int dayOfMonth) {
				// Joins the picked parts into an unpadded string, e.g. 2021, 3, 7 gives
				// "2021/3/7", which DateUtils3 parses into newCalendar and which is then
				// reformatted with the pattern yyyy/MM/dd before display.
				String dateString = Integer.toString(year)+"/"+Integer.toString(monthOfYear)+"/"+Integer.toString(dayOfMonth);
				newCalendar = DateUtils3.parseSlashDate(dateString);
				setData(viewId,
						DateUtils3.formatDateWithPattern(
								newCalendar.getTimeInMillis(),
								"yyyy/MM/dd"));
			}
		});
		dateDialog.show();
	}
	 
	/**
	 * Only validation_date is handled; any other viewId leaves every field unchanged.
	 */
	private void setData(int viewId, String s) {
		switch (viewId) {
		case R.id.validation_date:
			validation_date.setText(s);
			break;
		}
	}

	/**
	 * Checks required fields in a fixed order and shows a toast for only the first empty one, so
	 * the user fixes one field per tap. The spouse name is required only when
	 * report_marital_status_id is "647", matching the id that makes ly_spouse visible in
	 * showDialog().
	 */
	@SuppressLint("SimpleDateFormat")
	private void submit() {
		if (TextUtils.isEmpty(id_birth_place.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写户籍地址");
		} else if (TextUtils.isEmpty(id_signed_organization.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写签发机构");
		} else if (TextUtils.isEmpty(minority_group_name.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写名族");
		} else if (TextUtils.isEmpty(validation_date.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写身份证有效期");
		} else if (TextUtils.isEmpty(report_phone_number.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, getResources().getString(R.string.phone_content));
		} else if (TextUtils.isEmpty(report_marital_status.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写婚姻状况");
		} else if (TextUtils.isEmpty(report_spouse_name.getText())
				&& report_marital_status_id.equals("647")) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写配偶姓名");
		} else if (TextUtils.isEmpty(report_emergency_name.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填紧急联系人姓名");
		} else if (TextUtils.isEmpty(report_emergency_ralation.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写紧急联系人关系");
		} else if (TextUtils
				.isEmpty(report_emergency_phone_number.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写紧急联系人电话号码");
		} else if (TextUtils.isEmpty(report_relatives_one.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写亲属1称呼");
		} else if (TextUtils.isEmpty(report_relatives_one_name.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写亲属1姓名");
		} else if (TextUtils.isEmpty(report_relatives_one_phone_number
				.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写亲属1联系电话");
		} else if (TextUtils.isEmpty(report_relatives_two.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写亲属2称呼");
		} else if (TextUtils.isEmpty(report_relatives_two_name.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写称呼2姓名");
		} else if (TextUtils.isEmpty(report_relatives_two_phone_number
				.getText())) {
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请填写亲属2联系电话");
		}// add social security
		else if(isTyUser.equals("1") && TextUtils.isEmpty(report_social_security_address.getText())){
			// The hukou address and type are checked only for isTyUser "1", matching the
			// visibility of ll_is_ty_user.
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请选择户籍地");
		}else if(isTyUser.equals("1") && TextUtils.isEmpty(report_social_security_type.getText())){
			CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this, "请选择户籍类别");
		}
		else {
			// Without a connection no task is started and a NetworkErrorDialog is shown instead.
			if (getNetworkstate()) {
				// The 23 values are positional: SubmitReportTask reads them as params[0] to
				// params[22] into the submitReportUrl template, so adding or reordering a field
				// needs the same change there and in the template.
				new SubmitReportTask()
						.execute(
								tv_report_account_input.getText().toString().trim(),
								id_birth_place.getText().toString().trim(),
								id_signed_organization.getText().toString().trim(),
								minority_group_name.getText().toString().trim(),
								validation_date.getText().toString().trim(),
								report_phone_number.getText().toString().trim(),
								report_marital_status_id.toString().trim(),
								report_spouse_name.getText().toString().trim(),
								report_spouse_ID.getText().toString().trim(),
								report_emergency_name.getText().toString().trim(),
								report_emergency_ralation_id.toString().trim(),
								report_emergency_phone_number.getText().toString().trim(),
								report_qq_number.getText().toString().trim(),
								report_weixin_number.getText().toString().trim(),
								report_relatives_one_id.toString().trim(),
								report_relatives_one_name.getText().toString().trim(),
								report_relatives_one_phone_number.getText().toString()
										.trim(),
								report_relatives_two_id.toString().trim(),
								report_relatives_two_name.getText().toString().trim(),
								report_relatives_two_phone_number.getText().toString()
										.trim(),
								report_out_reason_id.toString().trim(),
								ty_hukou.toString().trim(),
								ty_hukou_type.toString().trim()
								);
			} else {
				new NetworkErrorDialog(this).show();// 无网络
			}

		}
	}


	/**
	 * Removes this activity from the App's tracked list before finishing; super.onBackPressed() is
	 * not called.
	 */
	@Override
	public void onBackPressed() {
		app.unregisterActivity(this);
		finish();
	}

	/**
	 * Relation fields set choiced_type before opening the shared relation list; the other pickers
	 * each pass their own list and are told apart in the dialog callback by element type.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		case R.id.report_relatives_one:
			choiced_type = relative_one;
			showDialog(list_tRelationToMe);
			break;
		case R.id.report_relatives_two:
			choiced_type = relative_sec;
			showDialog(list_tRelationToMe);
			break;
		case R.id.report_emergency_ralation:
			choiced_type = relative_three;
			showDialog(list_tRelationToMe);
			break;
		case R.id.report_out_reason:
			showDialog(list_tLeaveReason);
			break;
		case R.id.report_marital_status:
			showDialog(list_tMaritalStatus);
			break;
		case R.id.validation_date:
			selectDate(R.id.validation_date);
			break;
		case R.id.report_submit:
			submit();
			break;
		case R.id.tv_guide:
			// The guide text is made unclickable until GetGuidePicTask's onPostExecute re-enables
			// it, so repeated taps cannot start several requests at once.
			tv_guide.setClickable(false); 
			UrlConstants mUrlConstants = new UrlConstants();
			String mUrl = String.format(mUrlConstants.guidePicUrl, "4");
			new GetGuidePicTask().execute(mUrl);
			break;
		case R.id.img_guide:
			img_guide.setVisibility(View.GONE);
			break;
			
		// add social security
		case R.id.report_social_security_address:
			showDialog(list_tTYSSHukouAddress);
			break;
		case R.id.report_social_security_type:
			showDialog(list_tTYSSHukouType);
			break;
		}
	}
	
	/**
	 * Accepts any List of lookup rows and lets the user pick one; the chosen row's runtime class
	 * decides which field and id get updated.
	 */
	public void showDialog(Object object) {
		// The unchecked cast means a non-List argument fails here with ClassCastException; every
		// caller in onClick passes one of the lookup lists.
		final List<?> list = (List<?>) object;
		LeaveListDialog configDialog = new LeaveListDialog(this, list);
		configDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object object) {
				//亲属、紧急联系人、离职原因、婚姻状况、户籍地和户籍类别
				if (object instanceof TRelationToMe) {
					TRelationToMe mTRelationToMe = (TRelationToMe)object;
					// If choiced_type matched none of the three tags, a picked relation would be
					// dropped without changing any field.
					if(choiced_type==relative_one){
						report_relatives_one_id = mTRelationToMe.getTRTMID();
						report_relatives_one.setText(mTRelationToMe.getTRTMNAME());
					}else if(choiced_type==relative_sec){
						report_relatives_two_id = mTRelationToMe.getTRTMID();
						report_relatives_two.setText(mTRelationToMe.getTRTMNAME());
					}else if(choiced_type==relative_three){
						report_emergency_ralation_id = mTRelationToMe.getTRTMID();
						report_emergency_ralation.setText(mTRelationToMe.getTRTMNAME());
					}
				}else if(object instanceof TLeaveReason) {
					TLeaveReason mTLeaveReason = (TLeaveReason)object;
					report_out_reason_id = mTLeaveReason.getLRID();
					report_out_reason.setText(mTLeaveReason.getLRName());
				}else if (object instanceof TMarriageStatus){
					TMarriageStatus mTMarriageStatus = (TMarriageStatus)object;
					report_marital_status_id = mTMarriageStatus.getTMSId();
					report_marital_status.setText(mTMarriageStatus.getTMSName());
					// Marital status id "647" shows the spouse block and makes the spouse name
					// required in submit(); any other id hides it, while text already typed there
					// is kept and still sent.
					if(report_marital_status_id.equals("647")){
						ly_spouse.setVisibility(View.VISIBLE);
					}else{
						ly_spouse.setVisibility(View.GONE);
					}
				}else if(object instanceof TTYSSHukouAddress){
					TTYSSHukouAddress mAddress = (TTYSSHukouAddress)object;
					ty_hukou = mAddress.getTAName();
					report_social_security_address.setText(mAddress.getTAName());
				}else if(object instanceof TTYSSHukouType){
					TTYSSHukouType mType = (TTYSSHukouType)object;
					ty_hukou_type = mType.getTTName();
					report_social_security_type.setText(mType.getTTName());
				}
			}
		});
		// Shows the dialog only if it is not already showing.
		if (!configDialog.isShowing()) {
			configDialog.show();
		}
	}

	protected void dispatcherChoiceItem(Object object) {
	}

	/**
	 * Sends the check-in values to the server off the UI thread and acts on the parsed
	 * CommonResult back on the UI thread.
	 */
	class SubmitReportTask extends AsyncTask<String, Integer, CommonResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Returns null on any exception from encryption, encoding, the request or parsing, which
		 * onPostExecute reports as a network error.
		 */
		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			CommonResult mCommonResult = null;
			try {
				// Each value is encrypted with AesUtils, URL-encoded and placed into the
				// submitReportUrl format string by position; parseCheckInResult then performs the
				// request for that URL and parses the reply.
				mCommonResult = parser.parseCheckInResult(String.format(
						new UrlConstants().submitReportUrl,
						URLEncoder.encode(AesUtils.encrypt(params[0])),
						URLEncoder.encode(AesUtils.encrypt(params[1])), 
						URLEncoder.encode(AesUtils.encrypt(params[2])),
						URLEncoder.encode(AesUtils.encrypt(params[3])),
						URLEncoder.encode(AesUtils.encrypt(params[4])),
						URLEncoder.encode(AesUtils.encrypt(params[5])),
						URLEncoder.encode(AesUtils.encrypt(params[6])),
						URLEncoder.encode(AesUtils.encrypt(params[7])),
						URLEncoder.encode(AesUtils.encrypt(params[8])),
						URLEncoder.encode(AesUtils.encrypt(params[9])),
						URLEncoder.encode(AesUtils.encrypt(params[10])),
						URLEncoder.encode(AesUtils.encrypt(params[11])),
						URLEncoder.encode(AesUtils.encrypt(params[12])),
						URLEncoder.encode(AesUtils.encrypt(params[13])),
						URLEncoder.encode(AesUtils.encrypt(params[14])),
						URLEncoder.encode(AesUtils.encrypt(params[15])),
						URLEncoder.encode(AesUtils.encrypt(params[16])),
						URLEncoder.encode(AesUtils.encrypt(params[17])),
						URLEncoder.encode(AesUtils.encrypt(params[18])),
						URLEncoder.encode(AesUtils.encrypt(params[19])),
						URLEncoder.encode(AesUtils.encrypt(params[20])),
						URLEncoder.encode(AesUtils.encrypt(params[21])),
						URLEncoder.encode(AesUtils.encrypt(params[22]))));
			} catch (Exception e) {
				e.printStackTrace();
				mCommonResult = null;
			}
			return mCommonResult;
		}

		/**
		 * Handles three outcomes: isOk "1" moves on, isOk "0" shows the server message, and a null
		 * result shows a network error toast. Any other value, including an empty isOk, leaves the
		 * form open with no message.
		 */
		@Override
		protected void onPostExecute(CommonResult result) {
			if (result != null) {
				if(!TextUtils.isEmpty(result.getIsOk())){
					// On success the server message and the stored webUrl are passed to
					// AtyReportOnlineSuccess, and this form is finished so Back does not return to
					// it.
					if (TextUtils.equals(result.getIsOk(), "1")) {
						Intent intent = new Intent(AtyEntryOnlineInputFromSociety.this, AtyReportOnlineSuccess.class);
						intent.putExtra("ISOK", result.getIsOk());
						intent.putExtra("MSG",result.getMsg());
						intent.putExtra("NEXT_ACTION", webUrl);
						startActivity(intent);
						finish();
					} else if (TextUtils.equals(result.getIsOk(), "0")) {
						ToastUtils2.showLongTextToast(AtyEntryOnlineInputFromSociety.this, result.getMsg());
					}
				}
			} else {
				CommonUtils.showToast(AtyEntryOnlineInputFromSociety.this,
						getResources().getString(R.string.network_connection_abnormal));
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Fetches the guide page's URL in the background; the clickable state that onClick turned off
	 * is restored here on every outcome, success or failure.
	 */
	class GetGuidePicTask extends AsyncTask<String, Void, GetGuidePicResult>{

		@Override
		protected GetGuidePicResult doInBackground(String... param) {
			// An empty URL returns null without a request, which onPostExecute reports as a
			// network error.
			if(TextUtils.isEmpty(param[0]))return null;
			return new ResponseParser().parseGuidePic(param[0]);
		}
		
		@Override
		protected void onPostExecute(GetGuidePicResult result) {
			super.onPostExecute(result);
			tv_guide.setClickable(true);
			if(result != null){
				// isOk "1" opens the returned URL in AtyWebView, titled with the guide_report
				// string and flag 1.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					Intent intent = new Intent(AtyEntryOnlineInputFromSociety.this, AtyWebView.class);
					GridViewItemInfo item = new GridViewItemInfo();
					item.setMenuName(getResources().getString(R.string.guide_report));
					item.setWebURL(result.getUrl());
					item.setFlag(1);
					intent.putExtra("itemInfo", item);
					startActivity(intent);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// isOk "5" shows a LogoutDialog with the server message; confirming finishes
					// every activity the App tracks, and cancelling does nothing.
					LogoutDialog logoutDialog = new LogoutDialog(AtyEntryOnlineInputFromSociety.this,result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					// isOk "2" and every other value show the server message as a short toast.
					ToastUtils2.showTextToast(AtyEntryOnlineInputFromSociety.this, result.getMsg(), Toast.LENGTH_SHORT);
				}else{
					ToastUtils2.showTextToast(AtyEntryOnlineInputFromSociety.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(AtyEntryOnlineInputFromSociety.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
	}
	
	
}
