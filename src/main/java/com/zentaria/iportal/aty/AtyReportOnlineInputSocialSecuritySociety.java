/*
 * Shows one step of an online report-in form where the user picks an address and a type, with a
 * guide page loaded in a WebView below them. onCreate binds the views, then fills both pickers
 * with the first entry of each list read from the offline database, unless the launching intent
 * already carries chosen values. Tapping a picker opens a list dialog whose selection updates the
 * matching field. The next button copies every form value received so far, plus the two picks,
 * into a bundle and starts the work-info screen for a result. Back returns the picks to the
 * previous screen with result code 3.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.bean.TTYSSHukouAddress;
import com.zentaria.iportal.bean.TTYSSHukouType;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * @ClassName: AtyReportOnlineInputSocialSecuritySociety
 * @Description: (报到，录入爱社保信息)
 * 
 */
@SuppressLint({ "InlinedApi", "SimpleDateFormat", "SetJavaScriptEnabled" })
public class AtyReportOnlineInputSocialSecuritySociety extends AtyBase
		implements View.OnClickListener {
	private Button bt_up_page01_security;

	// Loaded once in initDate; they supply the default values and the entries each picker dialog
	// shows.
	private List<TTYSSHukouAddress> list_tTYSSHukouAddress;
	private List<TTYSSHukouType> list_tTYSSHukouType;

	private String ty_hukou = "";
	private String ty_hukou_type = "";
	// Starts as the launching intent. nextPage replaces it with the intent sent forward, so after
	// that upBack and onActivityResult read and write the forward intent, which already holds
	// every copied extra.
	Intent intent;
	private TextView report_social_security_address;
	private TextView report_social_security_type;
	private Button bt_next_page02_security;
	private Button btn_back;
	private TextView title;
	private TextView tv_guide;
	private WebView wv_desc;

	// Collects the extras passed forward in nextPage. A result from the next screen replaces it
	// with that screen's extras, so a later nextPage builds on those values.
	Bundle bundle = new Bundle();

	// Needs initView to have run first, because it writes into the bound text views. Both lists
	// must be non-empty, since get(0) throws on an empty list. The first entries become defaults,
	// and then any address or type extra overrides only the displayed text, so a form the user
	// returns to keeps its earlier picks.
	private void initDate() {
		OfflineDBHelper offlineDBHelper = new OfflineDBHelper(
				AtyReportOnlineInputSocialSecuritySociety.this);
		list_tTYSSHukouType = offlineDBHelper.queryHukouTypes();
		list_tTYSSHukouAddress = new OfflineDBHelper(this).queryHukouAddresses();

		// For example, if the database returns addresses [A, B] and the intent carries address B,
		// the view ends up showing B while ty_hukou stays A.
		report_social_security_address.setText(list_tTYSSHukouAddress.get(0)
				.getTAName());
		ty_hukou = list_tTYSSHukouAddress.get(0).getTAName();

		report_social_security_type.setText(list_tTYSSHukouType.get(0)
				.getTTName());
		ty_hukou_type = list_tTYSSHukouType.get(0).getTTName();

		if (intent.hasExtra("address")) {
			report_social_security_address.setText(intent
					.getStringExtra("address"));
		}
		if (intent.hasExtra("type")) {
			report_social_security_type.setText(intent.getStringExtra("type"));
		}
	}

	// Binds the views and listeners and loads the guide page named by the tip_url extra. Its
	// address and type setText calls are overwritten by initDate's defaults and then applied again
	// there.
	private void initView() {
		report_social_security_address = (TextView) this
				.findViewById(R.id.report_social_security_address);
		report_social_security_type = (TextView) this
				.findViewById(R.id.report_social_security_type);
		report_social_security_address.setOnClickListener(this);
		report_social_security_type.setOnClickListener(this);
		
		
		System.out.println(intent.getStringExtra("tip_url")+"----------------------");

		if (intent.hasExtra("address")) {
			report_social_security_address.setText(intent
					.getStringExtra("address"));
		}
		if (intent.hasExtra("type")) {
			report_social_security_type.setText(intent.getStringExtra("type"));
		}

		bt_up_page01_security = (Button) this
				.findViewById(R.id.bt_up_page01_security);
		bt_next_page02_security = (Button) this
				.findViewById(R.id.bt_next_page02_security);
		bt_up_page01_security.setOnClickListener(this);
		bt_next_page02_security.setOnClickListener(this);

		btn_back = (Button) this
				.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) this.findViewById(butterknife.R.id.title);
		title.setText(getResources().getString(
				R.string.report_social_security_information));
		tv_guide = (TextView) this.findViewById(R.id.tv_guide);
		tv_guide.setVisibility(View.GONE);

		wv_desc = (WebView) this.findViewById(R.id.wv_desc);
		// JavaScript is enabled and this activity is exposed to page scripts under the name
		// Android. The three interfaces named below are removed so that pages cannot reach them by
		// those names.
		wv_desc.setWebChromeClient(new WebChromeClient());
		wv_desc.getSettings().setJavaScriptEnabled(true);
		wv_desc.getSettings().setAllowFileAccessFromFileURLs(true);
		wv_desc.addJavascriptInterface(this,
				"Android");
		wv_desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Pages load without using the cache, so the guide is fetched fresh on each visit.
		wv_desc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_desc.removeJavascriptInterface("searchBoxJavaBridge_");
		wv_desc.removeJavascriptInterface("accessibility");
		wv_desc.removeJavascriptInterface("accessibilityTraversal");
		
		System.out.println(intent.getStringExtra("tip_url")+"----------------------");

		wv_desc.loadUrl(intent.getStringExtra("tip_url"));

	}

	// Request code 4 matches the one used in nextPage. Result 4 means the work-info screen went
	// back: its address and type are shown again, and its work fields are copied into intent so
	// they survive a later back or next. Result 104 asks this screen to close as well, passing
	// code 103 further up the chain.
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			switch (resultCode) {
			case 4:
				// Both the address and type keys must be present, since calling toString on a
				// missing value throws.
				bundle = data.getExtras();
				report_social_security_address.setText(bundle.get("address")
						.toString());
				report_social_security_type.setText(bundle.get("type")
						.toString());
				intent.putExtra("report_company_name",
						bundle.getString("report_company_name"));
				intent.putExtra("report_position",
						bundle.getString("report_position"));
				intent.putExtra("report_work_address",
						bundle.getString("report_work_address"));
				intent.putExtra("et_start_date",
						bundle.getString("et_start_date"));
				intent.putExtra("et_end_date", bundle.getString("et_end_date"));
				intent.putExtra("report_leave_reason",
						bundle.getString("report_leave_reason"));
				intent.putExtra("report_leave_reason_id",
						bundle.getString("report_leave_reason_id"));

				intent.putExtra("WORK_EXPERENCE",
						bundle.getString("WORK_EXPERENCE"));
				break;
			case 104:
				setResult(103);
				finish();
				break;
			default:
				break;
			}

		}
	}

	// The page-one button and the back button share upBack. Both pickers share showDialog, whose
	// listener tells the two lists apart by item type.
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_up_page01_security:
			upBack();
			break;
		case R.id.bt_next_page02_security:// 下一页
			nextPage();
			break;
		case R.id.report_social_security_address:

			showDialog(list_tTYSSHukouAddress);
			break;
		case R.id.report_social_security_type:
			showDialog(list_tTYSSHukouType);

			break;
		case R.id.btn_back:
			upBack();
			break;

		default:
			break;
		}

	};

	// Stores the current picks in intent and returns it with result code 3, so the previous screen
	// can restore them on re-entry. setResult has to come before the activity finishes for the
	// result to be delivered.
	private void upBack() {
		intent.putExtra("address", report_social_security_address.getText()
				.toString());
		intent.putExtra("type", report_social_security_type.getText().toString());
		this.setResult(3, intent);
		super.onBackPressed();
		finish();

	}

	// Copies a fixed set of keys from intent into bundle. Any key that is absent from intent is
	// stored as null, so the next screen sees it as missing. Address and type are taken from the
	// text views rather than from the intent, so the current pick is what gets sent.
	private void nextPage() {
		bundle.putString("base_name", intent.getStringExtra("base_name"));
		bundle.putString("base_account",
				intent.getStringExtra("base_account"));
		bundle.putString("base_education_background",
				intent.getStringExtra("base_education_background"));
		bundle.putString("base_education_background_id",
				intent.getStringExtra("base_education_background_id"));
		bundle.putString("base_education_school",
				intent.getStringExtra("base_education_school"));
		bundle.putString("base_education_time",
				intent.getStringExtra("base_education_time"));
		bundle.putString("base_education_professional",
				intent.getStringExtra("base_education_professional"));
		bundle.putString("base_phone_number",
				intent.getStringExtra("base_phone_number"));
		bundle.putString("base_marital_status",
				intent.getStringExtra("base_marital_status"));
		bundle.putString("base_marital_status_id",
				intent.getStringExtra("base_marital_status_id"));
		bundle.putString("base_spouse_name",
				intent.getStringExtra("base_spouse_name"));
		bundle.putString("base_spouse_ID",
				intent.getStringExtra("base_spouse_ID"));
		bundle.putString("base_emergency_name",
				intent.getStringExtra("base_emergency_name"));
		bundle.putString("base_emergency_ralation",
				intent.getStringExtra("base_emergency_ralation"));
		bundle.putString("base_emergency_ralation_id",
				intent.getStringExtra("base_emergency_ralation_id"));
		bundle.putString("base_emergency_phonenumber",
				intent.getStringExtra("base_emergency_phonenumber"));
		bundle.putString("base_qq_number",
				intent.getStringExtra("base_qq_number"));
		bundle.putString("base_weixin_number",
				intent.getStringExtra("base_weixin_number"));
		bundle.putString("isTyUser", intent.getStringExtra("isTyUser"));
		bundle.putString("isZzUser", intent.getStringExtra("isZzUser"));

		bundle.putString("tip_url", intent.getStringExtra("tip_url"));
		bundle.putString("caseType", intent.getStringExtra("caseType"));

		bundle.putString("flag", intent.getStringExtra("flag"));
		bundle.putString("webURL_Card",
				intent.getStringExtra("webURL_Card"));
		bundle.putString("validation_date", intent.getStringExtra("validation_date"));
		bundle.putString("id_birth_place", intent.getStringExtra("id_birth_place"));
		bundle.putString("id_signed_organization", intent.getStringExtra("id_signed_organization"));
		bundle.putString("minority_group_name", intent.getStringExtra("minority_group_name"));
		
		bundle.putString("COMPANY_NAME", intent.getStringExtra("COMPANY_NAME"));
		bundle.putString("JOB", intent.getStringExtra("JOB"));
		bundle.putString("JOIN_TIME", intent.getStringExtra("JOIN_TIME"));
		bundle.putString("END_TIME", intent.getStringExtra("END_TIME"));
		bundle.putString("WORK_ADDR", intent.getStringExtra("WORK_ADDR"));
		bundle.putString("WORK_EXPERENCE", intent.getStringExtra("WORK_EXPERENCE"));
		
		System.out.println(intent.getStringExtra("COMPANY_NAME")+"-----------社会招聘--------------");
		bundle.putString("onecall",
				intent.getStringExtra("onecall"));
		bundle.putString("onecall_id",
				intent.getStringExtra("onecall_id"));
		bundle.putString("onename",
				intent.getStringExtra("onename"));
		bundle.putString("onephone",
				intent.getStringExtra("onephone"));
		bundle.putString("twocall",
				intent.getStringExtra("twocall"));
		bundle.putString("twocall_id",
				intent.getStringExtra("twocall_id"));
		bundle.putString("twoname",
				intent.getStringExtra("twoname"));
		bundle.putString("twophone",
				intent.getStringExtra("twophone"));

		bundle.putSerializable("majorBeans",
				intent.getSerializableExtra("majorBeans"));
		bundle.putString("relativesAccount0", intent.getStringExtra("relativesAccount0"));
		bundle.putString("relativesName0", intent.getStringExtra("relativesName0"));
		bundle.putString("relatives0", intent.getStringExtra("relatives0"));
		bundle.putString("relatives_id0", intent.getStringExtra("relatives_id0"));
		bundle.putString("relativesAccount1", intent.getStringExtra("relativesAccount1"));
		bundle.putString("relativesName1", intent.getStringExtra("relativesName1"));
		bundle.putString("relatives1", intent.getStringExtra("relatives1"));
		bundle.putString("relatives_id1", intent.getStringExtra("relatives_id1"));
		bundle.putString("relativesAccount2", intent.getStringExtra("relativesAccount2"));
		bundle.putString("relativesName2", intent.getStringExtra("relativesName2"));
		bundle.putString("relatives2", intent.getStringExtra("relatives2"));
		bundle.putString("relatives_id2", intent.getStringExtra("relatives_id2"));
		
		bundle.putString("address", report_social_security_address
				.getText().toString());
		bundle.putString("type", report_social_security_type.getText()
				.toString());

		bundle.putString("report_company_name",
				intent.getStringExtra("report_company_name"));
		bundle.putString("report_position",
				intent.getStringExtra("report_position"));
		bundle.putString("report_work_address",
				intent.getStringExtra("report_work_address"));
		bundle.putString("et_start_date",
				intent.getStringExtra("et_start_date"));
		bundle.putString("et_end_date", intent.getStringExtra("et_end_date"));
		bundle.putString("report_leave_reason",
				intent.getStringExtra("report_leave_reason"));
		bundle.putString("report_leave_reason_id",
				intent.getStringExtra("report_leave_reason_id"));

		bundle.putString("WORK_EXPERENCE",
				intent.getStringExtra("WORK_EXPERENCE"));
		// Reassigning the field means the extras put here are the ones upBack later returns as its
		// result.
		intent = new Intent(this, AtyReportOnlineInputWorkInfoSociety.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);

	}

	// Sends the system back key through upBack, so the picks are returned as a result instead of
	// being dropped.
	public void onBackPressed() {
		upBack();
	}

	// getIntent must be stored before initView and initDate run, because both read the intent
	// field.
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_report_online_input_social_security_society);
		intent = getIntent();
		initView();
		initDate();

	}

	// Takes Object so that either list can be passed in; it is cast without a check to
	// List<Object> for the dialog. The listener writes the chosen name both to the ty_ field and
	// to the text view.
	public void showDialog(Object o) {
		final List<Object> list = (List<Object>) o;
		LeaveListDialog dialog = new LeaveListDialog(this, list);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object item) {

				// Items of any other type are ignored, leaving both fields unchanged.
				if (item instanceof TTYSSHukouAddress) {
					TTYSSHukouAddress address = (TTYSSHukouAddress) item;
					ty_hukou = address.getTAName();
					report_social_security_address.setText(address.getTAName());
				} else if (item instanceof TTYSSHukouType) {
					TTYSSHukouType type = (TTYSSHukouType) item;
					ty_hukou_type = type.getTTName();
					report_social_security_type.setText(type.getTTName());
				}

			}

		});
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}
}
