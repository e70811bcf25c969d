/*
 * Collects up to three relatives, each as an account, a looked-up name and a relation picked from
 * a server list, as one step of a multi-screen online report. onCreate reads the launch intent and
 * fills the rows from its extras. It then starts a background request that loads the relation
 * options into majorTypeVals, which the three pick dialogs show. Leaving an account field looks up
 * the name for that row. Next copies the launch extras plus the rows into a bundle and starts one
 * of two next screens with request code 3; back writes the rows into the intent field and returns
 * result 2.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.bean.ReportGroupRelatives;
import com.zentaria.iportal.bean.ReportOnlineBeanGroupRelatives;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ActivityEnrollDialog;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.workinfo.bean.EnrollGroupBean;
import com.zentaria.iportal.workinfo.bean.EnrollItemBean;
import com.zentaria.iportalandroid.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds three fixed rows rather than a list. Each row has its own account, name and relation views
 * and its own relation id field, and the string index "0", "1" or "2" selects it.
 */
public class AtyReportOnlineInputGroupRelativesSociety extends AtyBase implements View.OnClickListener {
	private static final String TAG = AtyReportOnlineInputWorkInfo.class.getSimpleName();
	/**
	 * Sent encrypted as the type argument of the relation-list request in initDate.
	 */
	private static final String REQUEST_TYPE_CODE = "15";
	private Context mContext;
	ReportOnlineBeanGroupRelatives reportOnlineBeanGroupRelatives = new ReportOnlineBeanGroupRelatives();
	List<ReportGroupRelatives> reportGroupRelatives_list = new ArrayList<ReportGroupRelatives>();
	/**
	 * Ids of the relation chosen for each row. The visible relation text lives in
	 * group_relatives0..2, and both are passed on together.
	 */
	private String relation_id0;
	private String relation_id1;
	private String relation_id2;
	private EditText group_relatives_account0;
	private EditText group_relatives_account1;
	private EditText group_relatives_account2;
	private EditText group_relatives_name0;
	private EditText group_relatives_name1;
	private EditText group_relatives_name2;
	private TextView group_relatives0;
	private TextView group_relatives1;
	private TextView group_relatives2;
	private TextView bt_next_page02;
	private TextView bt_up_page01;
	private TextView btn_back;
	private CommonDialog dialog;
	private Intent intent;
	EnrollGroupBean baseCodeListResult;
	/*
	 * 标题栏有关控件
	 */
	private TextView title;
	private TextView tv_guide;
	/**
	 * Filled by MajorTypeListTask on the main thread and handed to every pick dialog. Until the
	 * request succeeds, the dialogs get an empty list.
	 */
	private List<ActivityEnrollItemDetail> majorTypeVals = new ArrayList<ActivityEnrollItemDetail>();
	private ActivityEnrollItemDetail activityEnrollItemDetail;
	private ActivityEnrollDialog choiceDialog;
	private MajorTypeListTask dropListAsync;
	/**
	 * Passed to executeOnExecutor, so the relation-list task runs on this pool instead of
	 * AsyncTask's default serial executor.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();
	private static final int MAX_ITEMS_COUNT = 3;

	/**
	 * Reused across calls: nextPage fills it before starting the next screen, and onActivityResult
	 * replaces it with the extras that screen returns.
	 */
	Bundle bundle = new Bundle();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		this.setContentView(R.layout.activity_aty_report_online_input_group_relatives_item_society);
		
		// Must be set before initView and initDate, which both read extras from it.
		intent = getIntent();

		// initView also assigns mContext, which initDate needs for the device id and the task, so
		// this order matters.
		initView();

		initDate();

	}

	/**
	 * Builds the relation-list URL from the encoded device id, the encrypted base_account extra
	 * and the encrypted REQUEST_TYPE_CODE, each URL-encoded. When the network is up it runs
	 * MajorTypeListTask on the executor; otherwise it shows a network error dialog. Any exception,
	 * such as one from encryption, is printed and the list stays empty.
	 */
	private void initDate() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			String url = String.format(
					urlConstants.CASERECORDTYPELITS,
					URLEncoder.encode(AppUtils
							.getEncodedDeviceId(mContext)), URLEncoder
							.encode(AesUtils.encrypt(intent.getStringExtra("base_account"))),
							URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));
			// The task is created once per activity, and an AsyncTask instance can only be
			// executed once.
			if (dropListAsync == null) {
				dropListAsync = new MajorTypeListTask(mContext);
			}
			if (getNetworkstate()) {
				if (!TextUtils.isEmpty(url))
					dropListAsync.executeOnExecutor(executor, url);
			} else {
				new NetworkErrorDialog(mContext).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	/**
	 * Reads saved state from the launch intent, binds the title, buttons and three rows, and
	 * restores each row's account, name, relation text and id from extras when present.
	 */
	private void initView() {

		// If the extra is present but holds null, the bean field becomes null and the list keeps
		// its empty default.
		if (intent.hasExtra("reportGroupRelations")) {
			reportOnlineBeanGroupRelatives = (ReportOnlineBeanGroupRelatives) intent
					.getSerializableExtra("reportGroupRelations");
			if (reportOnlineBeanGroupRelatives != null) {
				reportGroupRelatives_list = reportOnlineBeanGroupRelatives
						.getReportGroupRelatives_list();
			}
		}

		/*
		 * 释义 标题栏必须控件
		 */
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(getResources().getString(
				R.string.report_close_kinship));
		tv_guide = (TextView) findViewById(R.id.tv_guide);
		tv_guide.setVisibility(View.GONE);
		// Assigned here, so any code that uses mContext must run after initView.
		mContext = this;

		btn_back = (Button) findViewById(R.id.btn_back);
		bt_next_page02 = (Button) findViewById(R.id.bt_next_page02);
		bt_up_page01 = (Button) findViewById(R.id.bt_up_page01);

		btn_back.setOnClickListener(this);

		bt_next_page02.setOnClickListener(this);
		bt_up_page01.setOnClickListener(this);
		
		/*
		 * Account
		 */
		group_relatives_account0 = (EditText) findViewById(R.id.group_relatives_account0);
		group_relatives_account1 = (EditText) findViewById(R.id.group_relatives_account1);
		group_relatives_account2 = (EditText) findViewById(R.id.group_relatives_account2);
		// Rows are refilled from extras when this screen is reopened with values it saved before.
		// The relation ids are read back together with the relation names further below.
		if(intent.hasExtra("relativesAccount0")){
			group_relatives_account0.setText(intent.getStringExtra("relativesAccount0"));
		}
		if(intent.hasExtra("relativesAccount1")){
			group_relatives_account1.setText(intent.getStringExtra("relativesAccount1"));
		}
		if(intent.hasExtra("relativesAccount2")){
			group_relatives_account2.setText(intent.getStringExtra("relativesAccount2"));	
		}
		
		// Each listener looks up the employee name when its account field loses focus.
		group_relatives_account0.setOnFocusChangeListener(new Account0FocusListener());
		group_relatives_account1.setOnFocusChangeListener(new Account1FocusListener());
		group_relatives_account2.setOnFocusChangeListener(new Account2FocusListener());

		/*
		 * EditText
		 */
		group_relatives_name0 = (EditText) findViewById(R.id.group_relatives_name0);
		if(intent.hasExtra("relativesName0")){
			group_relatives_name0.setText(intent.getStringExtra("relativesName0"));
		}
		group_relatives_name1 = (EditText) findViewById(R.id.group_relatives_name1);
		if(intent.hasExtra("relativesName1")){
			group_relatives_name1.setText(intent.getStringExtra("relativesName1"));
		}
		group_relatives_name2 = (EditText) findViewById(R.id.group_relatives_name2);
		if(intent.hasExtra("relativesName2")){
			group_relatives_name2.setText(intent.getStringExtra("relativesName2"));
		}

		/*
		 * TextView
		 */
		group_relatives0 = (TextView) findViewById(R.id.group_relatives0);
		group_relatives1 = (TextView) findViewById(R.id.group_relatives1);
		group_relatives2 = (TextView) findViewById(R.id.group_relatives2);
		// A relation id extra is read only when the matching relation text extra exists.
		if(intent.hasExtra("relatives0")){
			group_relatives0.setText(intent.getStringExtra("relatives0"));
			relation_id0 = intent.getStringExtra("relatives_id0");
		}
		if(intent.hasExtra("relatives1")){
			group_relatives1.setText(intent.getStringExtra("relatives1"));	
			relation_id1 = intent.getStringExtra("relatives_id1");
		}
		if(intent.hasExtra("relatives2")){
			group_relatives2.setText(intent.getStringExtra("relatives2"));
			relation_id2 = intent.getStringExtra("relatives_id2");
		}
		
		/*
		 * 设置点击监听 Listener
		 */
		group_relatives0.setOnClickListener(this);
		group_relatives1.setOnClickListener(this);
		group_relatives2.setOnClickListener(this);
	}

	/**
	 * Maps a row index "0", "1" or "2" to that row's account text and starts an EmpNameTask with
	 * the account (encrypted and URL-encoded) plus the index. Any other index or an empty account
	 * sends no request, and an encryption failure is printed and also sends none. Example: leaving
	 * a filled row-1 account calls getEmpName("1"), and its result later fills
	 * group_relatives_name1.
	 */
	private void getEmpName(String str){
		String emp_account;
		
		//Employee account
		if(str.equals("0")){
			emp_account = group_relatives_account0.getText().toString();
		}else if(str.equals("1")){
			emp_account = group_relatives_account1.getText().toString();
		}else if(str.equals("2")){
			emp_account = group_relatives_account2.getText().toString();
		}else{
			emp_account = "";
		}
		
		if(!TextUtils.isEmpty(emp_account)){
			EmpNameTask empNameTask = new EmpNameTask();
			try {
				empNameTask.execute(URLEncoder.encode(AesUtils.encrypt(emp_account)),str);
			} catch (Exception e1) {
				e1.printStackTrace();
			}			
		}
	}

	/**
	 * Looks up an employee by encrypted account in the background. It writes the result into the
	 * row named by the index passed as the second parameter.
	 */
	protected class EmpNameTask extends AsyncTask<String, Integer, ProxyInfo> {
		String relationIndex;
		@Override
		protected ProxyInfo doInBackground(String... params) {
			ResponseParser responseParser = new ResponseParser();
			// Kept in a field so onPostExecute knows which row to update.
			relationIndex=params[1];
			ProxyInfo emp = responseParser.parseProxyInfo(params[0],
				URLEncoder.encode(AppUtils.getEncodedDeviceId(AtyReportOnlineInputGroupRelativesSociety.this)));
			return emp;
		}

		@Override
		protected void onPostExecute(ProxyInfo result) {
			super.onPostExecute(result);
			if (result != null) {
				// isOk "1" fills the name. "0" shows the server message and clears both the name
				// and the account of that row. Any other value changes nothing.
				if (TextUtils.equals(result.getIsOk(), "1")) {	
					if(relationIndex.equals("0")){
						group_relatives_name0.setText(result.getEmpName());
					}else if(relationIndex.equals("1")){
						group_relatives_name1.setText(result.getEmpName());
					}else if(relationIndex.equals("2")){
						group_relatives_name2.setText(result.getEmpName());
					}					
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(
							AtyReportOnlineInputGroupRelativesSociety.this, result.getMsg());
					if(relationIndex.equals("0")){
						group_relatives_name0.setText("");		
						group_relatives_account0.setText("");
					}else if(relationIndex.equals("1")){
						group_relatives_name1.setText("");						
						group_relatives_account1.setText("");			
					}else if(relationIndex.equals("2")){
						group_relatives_name2.setText("");
						group_relatives_account2.setText("");						
					}									
				}
			} else {
				// A null result is reported as a server connection error, and the row is left as
				// typed.
				ToastUtils2.showShortTextToast(AtyReportOnlineInputGroupRelativesSociety.this, mContext.getResources().getString(R.string.server_connection_exception));
			}
		}

	}
	
	/**
	 * The three listeners differ only in the row index they pass.
	 */
	private class Account0FocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				getEmpName("0");			
			}
		}
	}
	private class Account1FocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				getEmpName("1");			
			}
		}
	}
	private class Account2FocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				getEmpName("2");			
			}
		}
	}
	
	/**
	 * Copies the launch extras this screen does not edit into the bundle, so the next screen gets
	 * the full report. It then adds the three rows and starts the next screen for request code 3.
	 * Extras absent from the launch intent are put as null, and empty fields as empty strings.
	 */
	private void nextPage() {
		/*
		 * 基本信息 押入到 bundle 中
		 */
		bundle.putString("base_name",intent.getStringExtra("base_name"));
		bundle.putString("base_account",intent.getStringExtra("base_account"));
		bundle.putString("base_education_background",intent.getStringExtra("base_education_background"));
		bundle.putString("base_education_background_id",intent.getStringExtra("base_education_background_id"));
		bundle.putString("base_education_school", intent.getStringExtra("base_education_school"));
		bundle.putString("base_education_time",intent.getStringExtra("base_education_time"));
		bundle.putString("base_education_professional",intent.getStringExtra("base_education_professional"));
		bundle.putString("base_phone_number",intent.getStringExtra("base_phone_number"));
		bundle.putString("base_marital_status",intent.getStringExtra("base_marital_status"));
		bundle.putString("base_marital_status_id",intent.getStringExtra("base_marital_status_id"));
		bundle.putString("base_spouse_name",intent.getStringExtra("base_spouse_name"));
		bundle.putString("base_spouse_ID",intent.getStringExtra("base_spouse_ID"));
		bundle.putString("base_emergency_name",intent.getStringExtra("base_emergency_name"));
		bundle.putString("base_emergency_ralation",intent.getStringExtra("base_emergency_ralation"));
		bundle.putString("base_emergency_ralation_id",intent.getStringExtra("base_emergency_ralation_id"));
		bundle.putString("base_emergency_phonenumber",intent.getStringExtra("base_emergency_phonenumber"));
		bundle.putString("base_qq_number",intent.getStringExtra("base_qq_number"));
		bundle.putString("base_weixin_number",intent.getStringExtra("base_weixin_number"));
		bundle.putString("isTyUser",intent.getStringExtra("isTyUser"));
		bundle.putString("isZzUser",intent.getStringExtra("isZzUser"));
		bundle.putString("tip_url", intent.getStringExtra("tip_url"));
		bundle.putString("caseType", intent.getStringExtra("caseType"));
		bundle.putString("flag", intent.getStringExtra("flag"));
		bundle.putString("webURL_Card", intent.getStringExtra("webURL_Card"));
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
		System.out.println(intent.getStringExtra("COMPANY_NAME")+"-----------基本信息--------------");
		bundle.putString("onecall", intent.getStringExtra("onecall"));
		bundle.putString("onecall_id", intent.getStringExtra("onecall_id"));
		bundle.putString("onename", intent.getStringExtra("onename"));
		bundle.putString("onephone", intent.getStringExtra("onephone"));
		bundle.putString("twocall", intent.getStringExtra("twocall"));
		bundle.putString("twocall_id", intent.getStringExtra("twocall_id"));
		bundle.putString("twoname", intent.getStringExtra("twoname"));
		bundle.putString("twophone", intent.getStringExtra("twophone"));
		bundle.putSerializable("majorBeans", intent.getSerializableExtra("majorBeans"));
		/*
		 * 亲属关系信息
		 */
		bundle.putString("relativesAccount0", group_relatives_account0
				.getText().toString());
		bundle.putString("relativesName0", group_relatives_name0.getText()
				.toString());
		bundle.putString("relatives0", group_relatives0.getText().toString());
		// The id is null unless the user picked a relation on this screen or it was restored from
		// the launch extras.
		bundle.putString("relatives_id0", relation_id0);
		
		
		bundle.putString("relativesAccount1", group_relatives_account1
				.getText().toString());
		bundle.putString("relativesName1", group_relatives_name1.getText()
				.toString());
		bundle.putString("relatives1", group_relatives1.getText().toString());
		bundle.putString("relatives_id1", relation_id1);
		

		bundle.putString("relativesAccount2", group_relatives_account2
				.getText().toString());
		bundle.putString("relativesName2", group_relatives_name2.getText()
				.toString());
		bundle.putString("relatives2", group_relatives2.getText().toString());
		bundle.putString("relatives_id2", relation_id2);				
		
		// The launch intent must carry isTyUser, since equals is called on it. "1" also forwards
		// address and type and picks the social-security screen as the next step; any other value
		// picks the work-info screen.
		if(intent.getStringExtra("isTyUser").equals("1")){
			bundle.putString("address", intent.getStringExtra("address"));
			bundle.putString("type", intent.getStringExtra("type"));
		}
		/*
		 * 传递过来的 离 职信息
		 */
		bundle.putString("report_company_name", intent.getStringExtra("report_company_name"));
		bundle.putString("report_position", intent.getStringExtra("report_position"));
		bundle.putString("report_work_address", intent.getStringExtra("report_work_address"));
		bundle.putString("et_start_date", intent.getStringExtra("et_start_date"));
		bundle.putString("et_end_date", intent.getStringExtra("et_end_date"));
		bundle.putString("report_leave_reason", intent.getStringExtra("report_leave_reason"));
		bundle.putString("report_leave_reason_id", intent.getStringExtra("report_leave_reason_id"));
		bundle.putString("WORK_EXPERENCE", intent.getStringExtra("WORK_EXPERENCE"));	
		if (intent.getStringExtra("isTyUser").equals("1")) {
			// From here on, the intent field refers to this outgoing intent, not the launch
			// intent, so later upBack and onActivityResult calls use it.
			intent = new Intent(this, AtyReportOnlineInputSocialSecuritySociety.class);
		}else{
			intent = new Intent(this, AtyReportOnlineInputWorkInfoSociety.class);
		}
		intent.putExtras(bundle);
		// The result comes back in onActivityResult with request code 3.
		startActivityForResult(intent, 3);

	}

	@Override
	public void onBackPressed() {
		upBack();
	}

	/**
	 * Writes the current rows into the intent field and returns it with result code 2, then closes
	 * the screen. Empty fields go out as empty strings, and relation ids may be null.
	 */
	private void upBack() {
	intent.putExtra("relativesAccount0", group_relatives_account0.getText().toString());
	intent.putExtra("relativesName0", group_relatives_name0.getText().toString());
	intent.putExtra("relatives0", group_relatives0.getText().toString());
	intent.putExtra("relatives_id0", relation_id0);
	
	intent.putExtra("relativesAccount1", group_relatives_account1.getText().toString());
	intent.putExtra("relativesName1", group_relatives_name1.getText().toString());
	intent.putExtra("relatives1", group_relatives1.getText().toString());
	intent.putExtra("relatives_id1", relation_id1);
	
	intent.putExtra("relativesAccount2", group_relatives_account2.getText().toString());
	intent.putExtra("relativesName2", group_relatives_name2.getText().toString());
	intent.putExtra("relatives2", group_relatives2.getText().toString());
	intent.putExtra("relatives_id2", relation_id2);
	
	setResult(2,intent);
	super.onBackPressed();
	finish();
	}

	@Override
	public void onClick(View v) {
		// The back button and the previous-page button both end in upBack, just like the system
		// back key.
		switch (v.getId()) {

		/*
		 * 选择联系人关系 第一项
		 */
		case R.id.group_relatives0:

			showDialog(majorTypeVals);
			break;

		/*
		 * 选择联系人关系 第二项
		 */
		case R.id.group_relatives1:

			showDialog1(majorTypeVals);

			break;

		/*
		 * 选择联系人关系 第三项
		 */
		case R.id.group_relatives2:

			showDialog2(majorTypeVals);

			break;

		/*
		 * 返回按钮
		 */
		case R.id.btn_back:
			upBack();
			break;

		/*
		 * 关闭关系 下一页
		 */
		case R.id.bt_next_page02:
			nextPage();
			break;

		case R.id.bt_up_page01:
			upBack();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the relation options in a new list dialog. Picking an item stores its id in
	 * relation_id0 and its name in the row-0 text; showDialog1 and showDialog2 do the same for
	 * rows 1 and 2. The value is cast unchecked, so callers must pass a list of
	 * ActivityEnrollItemDetail.
	 */
	public void showDialog(Object value) {
		List<ActivityEnrollItemDetail> list = (List<ActivityEnrollItemDetail>) value;
		final LeaveListDialog deptDialog = new LeaveListDialog(this, list);
		deptDialog
				.setListener(new LeaveListDialog.LeaveItemSelectListener() {
					@Override
					public void onItemSelected(Object selectedItem) {
						// Selections of any other type are ignored.
						if (selectedItem instanceof ActivityEnrollItemDetail) {
							ActivityEnrollItemDetail item = (ActivityEnrollItemDetail) selectedItem;
							relation_id0 = item.getId();
							group_relatives0.setText(item.getItem_name());
						}
					}
				});
		if (!deptDialog.isShowing()) {
			deptDialog.show();
		}
	}

	public void showDialog1(Object value) {
		List<ActivityEnrollItemDetail> list = (List<ActivityEnrollItemDetail>) value;
		final LeaveListDialog deptDialog = new LeaveListDialog(this, list);
		deptDialog
				.setListener(new LeaveListDialog.LeaveItemSelectListener() {
					@Override
					public void onItemSelected(Object selectedItem) {
						if (selectedItem instanceof ActivityEnrollItemDetail) {
							ActivityEnrollItemDetail item = (ActivityEnrollItemDetail) selectedItem;
							relation_id1 = item.getId();
							group_relatives1.setText(item.getItem_name());

						}
					}
				});
		if (!deptDialog.isShowing()) {
			deptDialog.show();
		}
	}

	public void showDialog2(Object value) {
		List<ActivityEnrollItemDetail> list = (List<ActivityEnrollItemDetail>) value;
		final LeaveListDialog deptDialog = new LeaveListDialog(this, list);
		deptDialog
				.setListener(new LeaveListDialog.LeaveItemSelectListener() {
					@Override
					public void onItemSelected(Object selectedItem) {
						if (selectedItem instanceof ActivityEnrollItemDetail) {
							ActivityEnrollItemDetail item = (ActivityEnrollItemDetail) selectedItem;
							relation_id2 = item.getId();
							group_relatives2.setText(item.getItem_name());

						}
					}
				});
		if (!deptDialog.isShowing()) {
			deptDialog.show();
		}
	}

	/**
	 * Fetches the relation options in the background and appends them to majorTypeVals on the main
	 * thread.
	 */
	public class MajorTypeListTask extends
			AsyncTask<String, Integer, EnrollGroupBean> {

		private final WeakReference<Context> contextRef;
		private Context context;

		public MajorTypeListTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected void onPreExecute() {
			// The weak reference is read once here and kept as a strong field for the toasts in
			// onPostExecute.
			context = contextRef.get();
		}

		@Override
		protected EnrollGroupBean doInBackground(String... params) {
			return new ResponseParser().parseBaseCode(params[0]);
		}

		@Override
		protected void onPostExecute(EnrollGroupBean result) {
			if (result != null) {
				// isOk "1" loads the list, and any other value shows the server message. A null
				// result shows a connection error using the activity's resources.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					addMajorTypes(result);
				} else {
					ToastUtils2.showShortTextToast(context,
							result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.server_connection_exception));
			}
		}

		/**
		 * Appends the detail of each item in order to whatever majorTypeVals already holds. A null
		 * or empty list adds nothing. Example: items A, B, null, D add only A and B.
		 */
		private void addMajorTypes(EnrollGroupBean data) {
			if (data.getList() != null && data.getList().size() > 0) {
				for (EnrollItemBean dataInfo : data.getList()) {
					if (dataInfo != null && dataInfo.getCode() != null) {
						majorTypeVals.add(dataInfo.getItemDetail());
					} else {
						// stops at the first incomplete item without logging
						return;
					}
				}
			}
			AppLog.infoWithTag("Chou", "majorTypeVals size = "
					+ majorTypeVals.size());
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg0 == 3) {// 离开公司信息
			if (arg1 == 3) {// 判断是点下一页返回的resultcode，还是点上一页返回的resultcode
				// Result 3 must come with data, since getExtras is called on it. The bundle field
				// now holds the returned extras.
				bundle = arg2.getExtras();
				// isTyUser is read from the intent field, which nextPage replaced with its
				// outgoing intent carrying the same isTyUser value.
				if (intent.getStringExtra("isTyUser") .equals("1")) {
					intent.putExtra("address",bundle.getString("address"));
					intent.putExtra("type",bundle.getString("type"));		
				}
				intent.putExtra("report_company_name",bundle.getString("report_company_name"));
				intent.putExtra("report_position",bundle.getString("report_position"));
				intent.putExtra("report_work_address",bundle.getString("report_work_address"));
				intent.putExtra("et_start_date",bundle.getString("et_start_date"));
				intent.putExtra("et_end_date",bundle.getString("et_end_date"));
				intent.putExtra("report_leave_reason",bundle.getString("report_leave_reason"));
				intent.putExtra("report_leave_reason_id",bundle.getString("report_leave_reason_id"));
				intent.putExtra("WORK_EXPERENCE",bundle.getString("WORK_EXPERENCE"));
			} else if (arg1 == 103) {
				setResult(102);// 完成离职
				finish();
			}
		}
	}

}
