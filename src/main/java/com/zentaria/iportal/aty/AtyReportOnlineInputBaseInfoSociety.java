/*
 * Collects an applicant's basic personal data on one form page and passes it to the next report
 * page, AtyReportOnlineInputRelationshipSociety. onCreate reads the incoming "BUNDLE" extra and
 * fills the name, account and prefilled education fields from it. It then loads three lookup lists
 * from the offline database and preselects a default relation and marital status. Pickers for
 * date, education, marital status and emergency relation each write a display text and a hidden id
 * into fields. nextPage copies all of this, plus pass-through entries from the incoming bundle,
 * into the shared bundle field and starts the next activity for a result, and that result either
 * restores the form or finishes this screen.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.TGraduation;
import com.zentaria.iportal.bean.TMarriageStatus;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;
import java.util.List;

public class AtyReportOnlineInputBaseInfoSociety extends AtyBase implements
		View.OnClickListener {
	private Button btn_back, bt_next_page01;
	private TextView title, tv_guide, report_name, report_marital_status,
			report_emergency_ralation, validation_date, report_graduation_time;
	private TextView tv_report_account_input, report_education_background;
	private EditText id_signed_organization, minority_group_name, id_birth_place;
	private EditText report_phone_number, report_emergency_phonenumber,
			report_spouse_name, report_spouse_ID, report_emergency_name,
			report_qq_number, report_weixin_number, report_graduation_school,
			report_professional;
	private LinearLayout ll_education, ll_report_professional, ly_spouse;

	/**
	 * Lookup rows loaded once in initDate. Each list backs one selection dialog, and the first
	 * entry of the relation and marital lists becomes the default.
	 */
	public List<TRelationToMe> list_tRelationToMe;
	public List<TGraduation> list_tGraduation;
	public List<TMarriageStatus> list_tMaritalStatus;
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Hidden ids paired with the visible picker texts. The dialog listener and onActivityResult
	 * keep each id in step with its TextView, and nextPage sends both.
	 */
	private String report_emergency_ralation_id, tip_url;
	/**
	 * Stays null until an education item is picked, because initDate sets no default for it and
	 * onActivityResult does not restore it. nextPage sends whatever it holds at that moment.
	 */
	private String report_education_background_id;
	private String report_marital_satus_id;
	/**
	 * Copied from the incoming bundle in onCreate and initView, then forwarded unchanged by
	 * nextPage under new key names.
	 */
	private String userName, userAccount, isZzUser, isTyUser, caseType, flag,is_Trainee;
	Bundle bundle1;
	Intent intent;
	/**
	 * Keys shared with the bundle that starts this screen. The work-history keys below are read
	 * from that bundle only so nextPage can forward them.
	 */
	private static final String NAME = "NAME";
	private static final String ACCOUNT = "ACCOUNT";

	private static final String EDU_BG = "EDU_BG";
	private static final String GRADUATE_TIME = "GRADUATE_TIME";
	private static final String MAJOR = "MAJOR";
	private static final String GRADUATE_SCHOOL = "GRADUATE_SCHOOL";

	private static final String COMPANY_NAME = "COMPANY_NAME";
	private static final String JOB = "JOB";
	private static final String JOIN_TIME = "JOIN_TIME";
	private static final String END_TIME = "END_TIME";
	private static final String WORK_ADDR = "WORK_ADDR";
	private static final String WORK_EXPERENCE = "WORK_EXPERENCE";

	private String webURL_Card;
	private int relative_three = 33; // 緊急聯絡人關係
	/**
	 * Guard for the relation dialog: it starts at 11 and is set to relative_three when the
	 * emergency-relation field is clicked. A picked TRelationToMe is applied only while the two
	 * values match, and nothing in this class resets it.
	 */
	private int choiced_type = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_aty_report_online_input_base_info_society);
		// bundle1 must be present, since every later read dereferences it without a null check.
		// Missing keys inside it come back as null strings.
		bundle1 = getIntent().getBundleExtra("BUNDLE");
		isTyUser = bundle1.getString("ISTYUSER");
		tip_url = bundle1.getString("TIPURL");
		// initView must run before initDate, which writes into views that initView looks up.
		initView();
		initDate();
	}


	private void initView() {
		isZzUser = bundle1.getString("ISZZUSER");
		userName = bundle1.getString(NAME);
		userAccount = bundle1.getString(ACCOUNT);
		caseType = bundle1.getString("CASE_TYPE");
		flag = bundle1.getString("FLAG");
		webURL_Card = bundle1.getString("NEXT_ACTION");
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.base_info));
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		tv_guide = (TextView) findViewById(R.id.tv_guide);
		tv_guide.setVisibility(View.GONE);

		report_name = (TextView) findViewById(R.id.report_name);
		report_name.setText(userName);
		tv_report_account_input = (TextView) findViewById(R.id.tv_report_account_input);
		tv_report_account_input.setText(userAccount);

		// The education text is prefilled from the caller but its id is not, so the id exists only
		// after a dialog pick.
		report_education_background = (TextView) findViewById(R.id.report_education_background);
		report_education_background.setText(bundle1.getString(EDU_BG));

		report_graduation_time = (TextView) findViewById(R.id.report_graduation_time);
		report_graduation_time.setText(bundle1.getString(GRADUATE_TIME));

		report_marital_status = (TextView) findViewById(R.id.report_marital_status);
		report_emergency_ralation = (TextView) findViewById(R.id.report_emergency_ralation);
		validation_date = (TextView) findViewById(R.id.validation_date);

		id_birth_place = (EditText) findViewById(R.id.id_birth_place);
		id_signed_organization = (EditText) findViewById(R.id.id_signed_organization);
		minority_group_name = (EditText) findViewById(R.id.minority_group_name);
		report_phone_number = (EditText) findViewById(R.id.report_phone_number);
		report_spouse_name = (EditText) findViewById(R.id.report_spouse_name);
		report_spouse_ID = (EditText) findViewById(R.id.report_spouse_ID);
		report_emergency_phonenumber = (EditText) findViewById(R.id.report_emergency_phonenumber);
		report_qq_number = (EditText) findViewById(R.id.report_qq_number);
		report_weixin_number = (EditText) findViewById(R.id.report_weixin_number);
		report_graduation_school = (EditText) findViewById(R.id.report_graduation_school);
		report_graduation_school.setText(bundle1.getString(GRADUATE_SCHOOL));

		report_professional = (EditText) findViewById(R.id.report_professional);
		report_professional.setText(bundle1.getString(MAJOR));

		report_emergency_name = (EditText) findViewById(R.id.report_emergency_name);

		ll_education = (LinearLayout) findViewById(R.id.ll_education);
		ll_report_professional = (LinearLayout) findViewById(R.id.ll_report_professional);
		ly_spouse = (LinearLayout) findViewById(R.id.ly_spouse);

		// Only these four views and the two buttons take clicks, and all of them are routed
		// through onClick.
		validation_date.setOnClickListener(this);
		report_education_background.setOnClickListener(this);
		report_marital_status.setOnClickListener(this);
		report_emergency_ralation.setOnClickListener(this);
		bt_next_page01 = (Button) findViewById(R.id.bt_next_page01);
		bt_next_page01.setOnClickListener(this);
	}

	private void initDate() {
		// Each query must return at least one row, because the defaults below read index 0 without
		// checking the size.
		list_tRelationToMe = new OfflineDBHelper(this).queryRelationsToMe();
		list_tGraduation = new OfflineDBHelper(this).queryGraduations();
		list_tMaritalStatus = new OfflineDBHelper(this).queryMarriageStatuses();
		// Text and id are set together, so nextPage has a relation id and a marital id even if
		// those dialogs are never opened.
		report_emergency_ralation.setText(list_tRelationToMe.get(0).getTRTMNAME());
		report_emergency_ralation_id = list_tRelationToMe.get(0).getTRTMID();
		report_marital_satus_id = list_tMaritalStatus.get(0).getTMSId();
		report_marital_status.setText(list_tMaritalStatus.get(0).getTMSName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.validation_date:
			selectDate(R.id.validation_date);
			break;
		case R.id.report_marital_status:
			showDialog(list_tMaritalStatus);
			break;
		case R.id.report_education_background:
			showDialog(list_tGraduation);
			break;
		case R.id.report_emergency_ralation:
			// Arm the relation guard before opening the dialog, so the listener accepts the chosen
			// TRelationToMe.
			choiced_type = relative_three;
			showDialog(list_tRelationToMe);
			break;
		case R.id.bt_next_page01:
			nextPage();
			break;
		}
	}

	/**
	 * Shared outgoing bundle: nextPage writes into it, and a returning result replaces it with the
	 * extras sent back. Later submissions therefore add to that returned bundle, not to a fresh
	 * one.
	 */
	Bundle bundle = new Bundle();

	/**
	 * Collects visible texts and hidden ids under "base_" keys. These key names must match what
	 * the next page reads and what onActivityResult expects back.
	 */
	private void nextPage() {
		bundle.putString("base_name", report_name.getText().toString()); // 提交基本信息
		bundle.putString("base_account", tv_report_account_input.getText().toString());
		bundle.putString("base_education_background",report_education_background.getText().toString());
		bundle.putString("base_education_background_id",report_education_background_id);
		bundle.putString("base_education_school", report_graduation_school.getText().toString());
		bundle.putString("base_education_time", report_graduation_time.getText().toString());
		bundle.putString("base_education_professional",report_professional.getText().toString());
		bundle.putString("base_phone_number", report_phone_number.getText().toString());
		bundle.putString("base_marital_status", report_marital_status.getText().toString());
		bundle.putString("base_marital_status_id", report_marital_satus_id);
		bundle.putString("base_spouse_name", report_spouse_name.getText().toString());
		bundle.putString("base_spouse_ID", report_spouse_ID.getText().toString());
		bundle.putString("base_emergency_name", report_emergency_name.getText().toString());
		bundle.putString("base_emergency_ralation", report_emergency_ralation.getText().toString());
		bundle.putString("base_emergency_ralation_id",report_emergency_ralation_id);
		bundle.putString("base_emergency_phonenumber",report_emergency_phonenumber.getText().toString());
		bundle.putString("base_qq_number",report_qq_number.getText().toString());
		bundle.putString("base_weixin_number",report_weixin_number.getText().toString());

		bundle.putString("validation_date", validation_date.getText().toString());
		bundle.putString("id_birth_place", id_birth_place.getText().toString());
		bundle.putString("id_signed_organization",id_signed_organization.getText().toString());
		bundle.putString("minority_group_name",minority_group_name.getText().toString());
		// 入社信息
		bundle.putString(COMPANY_NAME, bundle1.getString(COMPANY_NAME));
		// Work-history values are not shown on this page; they are forwarded as received, and null
		// if the caller did not send them.
		bundle.putString(JOB, bundle1.getString(JOB));
		bundle.putString(JOIN_TIME, bundle1.getString(JOIN_TIME));
		bundle.putString(END_TIME, bundle1.getString(END_TIME));
		bundle.putString(WORK_ADDR, bundle1.getString(WORK_ADDR));
		bundle.putString(WORK_EXPERENCE, bundle1.getString(WORK_EXPERENCE));
		System.out.println(bundle1.getString(COMPANY_NAME)
				+ "-----------基本信息--------------");
		// Caller flags and URLs are forwarded so later pages get the same context this page
		// started with.
		bundle.putString("isTyUser", isTyUser);
		bundle.putString("isZzUser", isZzUser);
		bundle.putString("tip_url", tip_url);
		bundle.putString("caseType", caseType);
		bundle.putString("flag", flag);
		bundle.putString("webURL_Card", webURL_Card);

		intent = new Intent(AtyReportOnlineInputBaseInfoSociety.this,
				AtyReportOnlineInputRelationshipSociety.class);
		intent.putExtras(bundle);
		// Request code 0 is the one onActivityResult matches to handle the next page's reply.
		startActivityForResult(intent, 0);
	}

	/**
	 * viewId is captured by the listener and handed to setData, which acts only on
	 * validation_date.
	 */
	private void selectDate(final int viewId) {
		DatePickerDialog dialog = new DatePickerDialog(this);
		dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int month, int day) {
				// For year 2020, month 3 and day 7 this builds "2020/3/7". That string is parsed
				// into a Calendar, stored in newCalendar, and formatted with the pattern
				// yyyy/MM/dd before display.
				String dateString = Integer.toString(year) + "/"
						+ Integer.toString(month) + "/" + Integer.toString(day);
				newCalendar = DateUtils3.parseSlashDate(dateString);
				setData(viewId, DateUtils3.formatMillis(
						newCalendar.getTimeInMillis(), "yyyy/MM/dd"));
			}
		});
		dialog.show();
	}

	private void setData(int viewId, String dateString) {
		// Any other view id is ignored, so the picked date is dropped.
		if (viewId == R.id.validation_date) {
			validation_date.setText(dateString);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 0 from nextPage. Result code 0, the value of
		// Activity.RESULT_CANCELED, restores the form from the returned extras; 100 closes this
		// screen as well, and other codes are ignored.
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			case 0:
				// data must be non-null and must carry every key read below, because toString() is
				// called directly on each value from get().
				bundle = data.getExtras();
				report_name.setText(bundle.get("base_name").toString());
				tv_report_account_input
						.setText(bundle.get("base_account").toString());
				report_education_background.setText(bundle.get(
						"base_education_background").toString());
				report_graduation_school.setText(bundle.get(
						"base_education_school").toString());
				report_graduation_time.setText(bundle.get(
						"base_education_time").toString());
				report_professional.setText(bundle.get(
						"base_education_professional").toString());
				report_phone_number.setText(bundle.get("base_phone_number")
						.toString());
				report_marital_status.setText(bundle.get("base_marital_status")
						.toString());
				// Ids are restored together with their texts, so later submissions keep the pair
				// consistent.
				report_marital_satus_id = bundle
						.get("base_marital_status_id").toString();
				report_spouse_name.setText(bundle.get("base_spouse_name")
						.toString());
				report_spouse_ID.setText(bundle.get("base_spouse_ID")
						.toString());
				report_emergency_name.setText(bundle.get("base_emergency_name")
						.toString());
				report_emergency_ralation.setText(bundle.get(
						"base_emergency_ralation").toString());
				report_emergency_ralation_id = bundle
						.get("base_emergency_ralation_id").toString();
				report_emergency_phonenumber.setText(bundle.get(
						"base_emergency_phonenumber").toString());
				report_qq_number.setText(bundle.get("base_qq_number").toString());
				report_weixin_number.setText(bundle.get("base_weixin_number")
						.toString());
				validation_date.setText(bundle.get("validation_date")
						.toString());
				id_birth_place.setText(bundle.get("id_birth_place").toString());
				break;
			case 100:
				finish();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only delegates, so the back button and btn_back both close this page with the default
		// behaviour.
		super.onBackPressed();
	}

	/**
	 * Accepts any list, and the listener decides what to update by the runtime type of the picked
	 * item. Each lookup bean type maps to exactly one form field.
	 */
	public void showDialog(Object list) {
		List<?> show_list = (List<?>) list;
		LeaveListDialog dialog = new LeaveListDialog(
				AtyReportOnlineInputBaseInfoSociety.this, show_list);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object selectedItem) {
				if (selectedItem instanceof TRelationToMe) {

					TRelationToMe t_TRelationToMe = (TRelationToMe) selectedItem;
					if (choiced_type == relative_three) {
						report_emergency_ralation_id = t_TRelationToMe.getTRTMID();
						report_emergency_ralation.setText(t_TRelationToMe.getTRTMNAME());
					}
				} else if (selectedItem instanceof TGraduation) {
					TGraduation t_TGraduation = (TGraduation) selectedItem;
					report_education_background_id = t_TGraduation.getTDId();
					report_education_background.setText(t_TGraduation.getTDName());
					// These three education ids hide the major row and any other id shows it. The
					// ids are compared as strings.
					if (report_education_background_id.equals("425")
							|| report_education_background_id.equals("426")
							|| report_education_background_id.equals("424")) {
						ll_report_professional.setVisibility(View.GONE);
					} else {
						ll_report_professional.setVisibility(View.VISIBLE);
					}
				} else if (selectedItem instanceof TMarriageStatus) {
					TMarriageStatus t_TMaritalStatus = (TMarriageStatus) selectedItem;
					report_marital_satus_id = t_TMaritalStatus.getTMSId();
					report_marital_status.setText(t_TMaritalStatus.getTMSName());
					// Only id "647" shows the spouse section; every other status hides it again.
					if (report_marital_satus_id.equals("647")) {
						ly_spouse.setVisibility(View.VISIBLE);
					} else {
						ly_spouse.setVisibility(View.GONE);
					}
				}
			}
		});
		// The dialog is shown only if it is not already showing.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
