/*
 * Activity for one step of a multi-screen online report form, where the user enters up to three
 * relatives, each with an account, a name and a relation picked from a list. On creation it
 * restores any earlier input from the launching Intent's extras and loads the relation options in
 * the background into majorTypeVals, which the three picker dialogs share. When an account field
 * loses focus, a lookup runs and fills in that row's name. Next copies every earlier extra plus
 * this screen's fields into a Bundle and starts the following screen with request code 3. Back
 * writes this screen's fields onto the intent and returns result code 2.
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
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ActivityEnrollDialog;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LeaveListDialog.LeaveItemSelectListener;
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

public class AtyReportOnlineInputGroupRelatives extends AtyBase implements View.OnClickListener{
	/**
	 * Assigned in initView before initDate runs; the background tasks use it for device ids and
	 * resource strings.
	 */
	private Context mContext;
	
	private TextView title;
	private TextView btn_back;
	/**
	 * Starts as the launching Intent, but nextPage reassigns it to the Intent sent to the next
	 * screen. That Intent carries the same extras plus the bundle, so later reads of isTyUser and
	 * upBack's setResult go to it.
	 */
	private Intent intent;
	private TextView tv_guide;
	
	private TextView bt_next_page02,bt_up_page01;
	private EditText group_relatives_account0,group_relatives_account1,group_relatives_account2;
	private EditText group_relatives_name0,group_relatives_name1,group_relatives_name2;
	private TextView group_relatives0,group_relatives1,group_relatives2;
	/**
	 * Server ids of the chosen relations, kept in step with the text shown in group_relatives0..2.
	 */
	private String relation_id0,relation_id1,relation_id2;
	/**
	 * Replaced in initView when the launching Intent carries a reportGroupRelations extra.
	 */
	ReportOnlineBeanGroupRelatives reportOnlineBeanGroupRelatives = new ReportOnlineBeanGroupRelatives();
	List<ReportGroupRelatives> reportGroupRelatives_list = new ArrayList<>();
	/**
	 * Filled once by fillMajorTypes after the drop-list request succeeds; stays empty while
	 * loading or on failure, so the picker dialogs then show no options.
	 */
	private List<ActivityEnrollItemDetail> majorTypeVals = new ArrayList<>();
	private ActivityEnrollItemDetail activityEnrollItemDetail;
	private ExecutorService executor = Executors.newCachedThreadPool();
	private CommonDialog dialog;
	private ActivityEnrollDialog choiceDialog;
	/**
	 * Created lazily in initDate; an AsyncTask instance can execute only once.
	 */
	private MajorTypeTask dropListAsync;
	
	/**
	 * Encrypted and sent as the third value of the drop-list request URL.
	 */
	private static final String REQUEST_TYPE_CODE= "15";
	private static final int MAX_ITEMS_COUNT = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_report_online_input_group_relatives_item);

		// Must be read before initView, which restores fields from its extras.
		intent = getIntent();
		initView();
		
		// Runs after initView because initView sets mContext, which this method needs for the
		// device id and the error dialog.
		initDate();
	}

	private void initDate() {
		try {
			// The URL template is filled with three URL-encoded values: the device id, the
			// encrypted base_account and the encrypted request type code. Any exception, such as
			// one from encryption, lands in the catch below and no request is made.
			String url = String.format(new UrlConstants().dropListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),URLEncoder.encode(AesUtils.encrypt((intent.getStringExtra("base_account")))),URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));

			if(dropListAsync==null){
				dropListAsync = new MajorTypeTask(mContext);
			}
			// With no network the error dialog is shown and majorTypeVals stays empty.
			if (getNetworkstate()) {
				if (!TextUtils.isEmpty(url)) {
					dropListAsync.executeOnExecutor(executor,url);
				}
			} else {
				final NetworkErrorDialog dialog = new NetworkErrorDialog(mContext);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		// The relatives list is taken from the bean only when the extra deserialises to a non-null
		// bean; otherwise the empty defaults remain.
		if (intent.hasExtra("reportGroupRelations")) {
			reportOnlineBeanGroupRelatives = (ReportOnlineBeanGroupRelatives)intent.getSerializableExtra("reportGroupRelations");
			if (reportOnlineBeanGroupRelatives!=null) {
				reportGroupRelatives_list = reportOnlineBeanGroupRelatives.getReportGroupRelatives_list();
			}
		}
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(getResources().getString(R.string.report_close_kinship));
		tv_guide = (TextView) findViewById(R.id.tv_guide);
		tv_guide.setVisibility(View.GONE);
		// Set here so that initDate, which runs next, sees a non-null context.
		mContext = this;
		btn_back = (Button) findViewById(R.id.btn_back);
		bt_next_page02 = (Button) findViewById(R.id.bt_next_page02);
	    bt_up_page01 = (Button) findViewById(R.id.bt_up_page01);
		btn_back.setOnClickListener(this);
		bt_next_page02.setOnClickListener(this);
		bt_up_page01.setOnClickListener(this);

		group_relatives_account0 = (EditText) findViewById(R.id.group_relatives_account0);
		group_relatives_account1 = (EditText) findViewById(R.id.group_relatives_account1);
		group_relatives_account2 = (EditText) findViewById(R.id.group_relatives_account2);
		// Extras named relativesAccountN, relativesNameN and relativesN are the same keys that
		// nextPage and upBack write, so reopening the screen shows earlier input.
		if (intent.hasExtra("relativesAccount0")) {
			group_relatives_account0.setText(intent.getStringExtra("relativesAccount0"));
		}
		if (intent.hasExtra("relativesAccount1")) {
			group_relatives_account1.setText(intent.getStringExtra("relativesAccount1"));
		}
		if (intent.hasExtra("relativesAccount2")) {
			group_relatives_account2.setText(intent.getStringExtra("relativesAccount2"));
		}
		// Each field triggers a name lookup for its own row index when it loses focus.
		group_relatives_account0.setOnFocusChangeListener(new Account0FocusListener());
		group_relatives_account1.setOnFocusChangeListener(new Account1FocusListener());
		group_relatives_account2.setOnFocusChangeListener(new Account2FocusListener());

		group_relatives_name0 = (EditText) findViewById(R.id.group_relatives_name0);
		if (intent.hasExtra("relativesName0")) {
			group_relatives_name0.setText(intent.getStringExtra("relativesName0"));
		}
		group_relatives_name1 = (EditText) findViewById(R.id.group_relatives_name1);
		if (intent.hasExtra("relativesName1")) {
			group_relatives_name1.setText(intent.getStringExtra("relativesName1"));
		}
		group_relatives_name2 = (EditText) findViewById(R.id.group_relatives_name2);
		if (intent.hasExtra("relativesName2")) {
			group_relatives_name2.setText(intent.getStringExtra("relativesName2"));
		}
		group_relatives0 = (TextView) findViewById(R.id.group_relatives0);
		group_relatives1 = (TextView) findViewById(R.id.group_relatives1);
		group_relatives2 = (TextView) findViewById(R.id.group_relatives2);
		// The visible relation text and its id are restored together so they stay matched.
		if (intent.hasExtra("relatives0")) {
			group_relatives0.setText(intent.getStringExtra("relatives0"));
			relation_id0 = intent.getStringExtra("relatives_id0");
		}
		if (intent.hasExtra("relatives1")) {
			group_relatives1.setText(intent.getStringExtra("relatives1"));
			relation_id1 = intent.getStringExtra("relatives_id1");
		}
		if (intent.hasExtra("relatives2")) {
			group_relatives2.setText(intent.getStringExtra("relatives2"));
			relation_id2 = intent.getStringExtra("relatives_id2");
		}
		group_relatives0.setOnClickListener(this);
		group_relatives1.setOnClickListener(this);
		group_relatives2.setOnClickListener(this);
	  }
	
	/**
	 * Shared with onActivityResult, which replaces it with the extras returned from the next
	 * screen; nextPage then writes its keys into whichever Bundle is current.
	 */
	Bundle bundle = new Bundle();
	/**
	 * 下一页
	 */
	private void nextPage() {
		// Every earlier-step value is copied through unchanged so the following screens can show
		// and submit it.
		bundle.putString("base_name", intent.getStringExtra("base_name"));
		bundle.putString("base_account", intent.getStringExtra("base_account"));
		bundle.putString("base_education_background",intent.getStringExtra("base_education_background"));
		bundle.putString("base_education_background_id", intent.getStringExtra("base_education_background_id"));
		bundle.putString("base_education_school", intent.getStringExtra("base_education_school"));
		bundle.putString("base_education_time", intent.getStringExtra("base_education_time"));
		bundle.putString("base_education_professional",intent.getStringExtra("base_education_professional"));
		bundle.putString("base_phone_number", intent.getStringExtra("base_phone_number"));
		bundle.putString("base_marital_status", intent.getStringExtra("base_marital_status"));
		bundle.putString("base_marital_status_id", intent.getStringExtra("base_marital_status_id"));
		bundle.putString("base_spouse_name", intent.getStringExtra("base_spouse_name"));
		bundle.putString("base_spouse_ID", intent.getStringExtra("base_spouse_ID"));
		bundle.putString("base_emergency_name", intent.getStringExtra("base_emergency_name"));
		bundle.putString("base_emergency_ralation", intent.getStringExtra("base_emergency_ralation"));
		bundle.putString("base_emergency_ralation_id", intent.getStringExtra("base_emergency_ralation_id"));
		bundle.putString("base_emergency_phonenumber", intent.getStringExtra("base_emergency_phonenumber"));
		bundle.putString("base_qq_number", intent.getStringExtra("base_qq_number"));
		bundle.putString("base_weixin_number", intent.getStringExtra("base_weixin_number"));
		bundle.putString("isTyUser", intent.getStringExtra("isTyUser"));
		bundle.putString("isZzUser", intent.getStringExtra("isZzUser"));
		bundle.putString("tip_url", intent.getStringExtra("tip_url"));
		bundle.putString("caseType", intent.getStringExtra("caseType"));
		bundle.putString("flag", intent.getStringExtra("flag"));
		bundle.putString("webURL_Card", intent.getStringExtra("webURL_Card"));
		bundle.putString("onecall", intent.getStringExtra("onecall"));
		bundle.putString("onecall_id", intent.getStringExtra("onecall_id"));
		bundle.putString("onename", intent.getStringExtra("onename"));
		bundle.putString("onephone", intent.getStringExtra("onephone"));
		bundle.putString("twocall", intent.getStringExtra("twocall"));
		bundle.putString("twocall_id", intent.getStringExtra("twocall_id"));
		bundle.putString("twoname", intent.getStringExtra("twoname"));
		bundle.putString("twophone", intent.getStringExtra("twophone"));
		bundle.putSerializable("majorBeans", intent.getSerializableExtra("majorBeans"));

		// The current contents of the three rows are sent forward, including empty strings for
		// rows left blank.
		bundle.putString("relativesAccount0", group_relatives_account0.getText().toString());
		bundle.putString("relativesName0", group_relatives_name0.getText().toString());
		bundle.putString("relatives0", group_relatives0.getText().toString());
		// relation_id0..2 are set when a relation is picked in this screen's dialog, or restored
		// from the relatives_id extras in initView together with the relation text.
		bundle.putString("relatives_id0", relation_id0);
		bundle.putString("relativesAccount1", group_relatives_account1.getText().toString());
		bundle.putString("relativesName1", group_relatives_name1.getText().toString());
		bundle.putString("relatives1", group_relatives1.getText().toString());
		bundle.putString("relatives_id1", relation_id1);
		bundle.putString("relativesAccount2", group_relatives_account2.getText().toString());
		bundle.putString("relativesName2", group_relatives_name2.getText().toString());
		bundle.putString("relatives2", group_relatives2.getText().toString());
		bundle.putString("relatives_id2", relation_id2);

		// When isTyUser is "1", address and type are also forwarded and the next screen is the
		// social security step. Any other value skips those keys and goes to the work info step.
		if (intent.getStringExtra("isTyUser").equals("1")) {
			bundle.putString("address", intent.getStringExtra("address"));
			bundle.putString("type", intent.getStringExtra("type"));
		}

		// Fields owned by later screens are forwarded so those screens can restore what was
		// entered earlier.
		bundle.putString("report_company_name", intent.getStringExtra("report_company_name"));
		bundle.putString("report_position", intent.getStringExtra("report_position"));
		bundle.putString("report_work_address", intent.getStringExtra("report_work_address"));
		//离厂
		bundle.putString("et_start_date", intent.getStringExtra("et_start_date"));
		bundle.putString("et_end_date", intent.getStringExtra("et_end_date"));
		bundle.putString("report_leave_reason", intent.getStringExtra("report_leave_reason"));
		bundle.putString("report_leave_reason_id", intent.getStringExtra("report_leave_reason_id"));
		if (intent.getStringExtra("isTyUser").equals("1")) {
			intent = new Intent(this, AtyReportOnlineInputSocialSecurity.class);
		}else {
			intent = new Intent(this, AtyReportOnlineInputWorkInfo.class);
		}

		intent.putExtras(bundle);
		// Request code 3 is the only one onActivityResult acts on.
		startActivityForResult(intent, 3);
	}
	/**
	 * 上一页
	 */
	private void upBack() {
		// Writes onto the current intent field, which is the next-screen Intent if nextPage has
		// run, and returns it with result code 2 so the previous screen can restore these rows.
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
		setResult(2, intent);
		// super.onBackPressed finishes the activity; the explicit finish afterwards is repeated.
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Result 3 means a later screen returned. Its fields are copied onto the intent so the
        // next call to nextPage forwards them again. Result 103 is answered with 102 and this
        // screen closes, passing the close up the chain.
        if (requestCode == 3) {
        	if (resultCode == 3) {
				bundle = data.getExtras();
				// Reads isTyUser from the intent field, which after nextPage is the outgoing
				// Intent carrying the same value.
				if (intent.getStringExtra("isTyUser").equals("1")) {
					intent.putExtra("address", bundle.getString("address"));
					intent.putExtra("type", bundle.getString("type"));
				}
				intent.putExtra("report_company_name", bundle.getString("report_company_name"));
				intent.putExtra("report_position", bundle.getString("report_position"));
				intent.putExtra("report_work_address", bundle.getString("report_work_address"));
				//离厂
				intent.putExtra("et_start_date", bundle.getString("et_start_date"));
				intent.putExtra("et_end_date", bundle.getString("et_end_date"));
				intent.putExtra("report_leave_reason", bundle.getString("report_leave_reason"));
				intent.putExtra("report_leave_reason_id", bundle.getString("report_leave_reason_id"));

			}else if (resultCode == 103) {
        		this.setResult(102);
				this.finish();
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Both back buttons go through onBackPressed, so they always run upBack and return this
		// screen's data.
		switch (v.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.bt_up_page01:	//上一步
			this.onBackPressed();
			break;

		case R.id.bt_next_page02:	//下一步
			nextPage();
			break;

		//关系
		case R.id.group_relatives0:
			// Each relation field opens its own dialog over the shared majorTypeVals; each dialog
			// writes only its own row's id and text.
			showDialog(majorTypeVals);
			break;
		case R.id.group_relatives1:
			showDialog1(majorTypeVals);
			break;
		case R.id.group_relatives2:
			showDialog2(majorTypeVals);
			break;

		}
	}
	@Override
	public void onBackPressed() {
		upBack();
	}

	/**
	 * Maps the index "0", "1" or "2" to its account field. Any other index, or an empty account,
	 * starts no lookup. The account is encrypted and then URL-encoded before being passed to the
	 * task with the index.
	 */
	private void getEmpName(String index){
		String account ="";
		if (index.equals("0")) {
			account = group_relatives_account0.getText().toString();
		}else if(index.equals("1")){
			account = group_relatives_account1.getText().toString();
		}else if (index.equals("2")) {
			account = group_relatives_account2.getText().toString();
		}
		if(!TextUtils.isEmpty(account)){
			EmpNameTask task = new EmpNameTask();
			String url ="";
			try {
				String accountkey = AesUtils.encrypt(account);
				url = URLEncoder.encode(accountkey);
				task.execute(new String[]{url,index});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Looks up a person by encrypted account. The row index is saved in doInBackground and read in
	 * onPostExecute; AsyncTask makes background writes visible to the UI-thread callback.
	 */
	protected class EmpNameTask extends AsyncTask<String, Integer, ProxyInfo> {
		String index;
		@Override
		protected ProxyInfo doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			index = params[1];
			// params[0] is the already encoded account; the device id is URL-encoded here.
			return parser.parseProxyInfo(params[0], URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyReportOnlineInputGroupRelatives.this)));
		}
		@Override
		protected void onPostExecute(ProxyInfo result) {
			super.onPostExecute(result);
			// isOk "1" fills the row's name. isOk "0" shows the server message and clears both the
			// name and the account, so the user must enter a new account. Any other isOk value
			// leaves the row unchanged, and a null result shows a connection error.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (index.equals("0")) {
						group_relatives_name0.setText(result.getEmpName());
					}else if (index.equals("1")) {
						group_relatives_name1.setText(result.getEmpName());
					}else if (index.equals("2")) {
						group_relatives_name2.setText(result.getEmpName());
					}
				}else if(TextUtils.equals(result.getIsOk(), "0")){
					ToastUtils2.showShortTextToast(AtyReportOnlineInputGroupRelatives.this, result.getMsg());
					if (index.equals("0")) {
						group_relatives_name0.setText("");
						group_relatives_account0.setText("");
					}else if (index.equals("1")) {
						group_relatives_name1.setText("");
						group_relatives_account1.setText("");
					}else if (index.equals("2")) {
						group_relatives_name2.setText("");
						group_relatives_account2.setText("");
					}
				}
			}else {
				ToastUtils2.showShortTextToast(AtyReportOnlineInputGroupRelatives.this,mContext.getResources().getString(R.string.server_connection_exception));
			}
		}
   }
	/**
	 * Fires each time the field loses focus, even if the text did not change, so the same account
	 * may be looked up repeatedly.
	 */
	private class Account0FocusListener  implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				getEmpName("0");
			}
		}
	}
	private class Account1FocusListener  implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				getEmpName("1");
			}
		}
	}
	private class Account2FocusListener  implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				getEmpName("2");
			}
		}
	}

	
	//亲属关系下拉框
	public void showDialog(Object object) {
		// The argument is cast to a raw List and passed to the dialog. A selection that is not an
		// ActivityEnrollItemDetail is ignored, so row 0's id and text change only together.
		List list2 = (List) object;
		final LeaveListDialog relativesDialog= new LeaveListDialog(this,list2);
		relativesDialog.setListener(new LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object o) {
				if(o instanceof ActivityEnrollItemDetail){
					ActivityEnrollItemDetail vo = (ActivityEnrollItemDetail) o;
					relation_id0 = vo.getId();
					group_relatives0.setText(vo.getItem_name());
				}
			}

		});
		// The dialog is newly created, so this check always passes and each tap opens a new
		// dialog.
		if (!relativesDialog.isShowing()) {
			relativesDialog.show();
		}
	}
	/**
	 * Same as showDialog, but the selection updates row 1's relation id and text.
	 */
	public void showDialog1(Object object) {
		List list2 = (List) object;
		final LeaveListDialog relativesDialog= new LeaveListDialog(this,list2);
		relativesDialog.setListener(new LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object o) {
				if(o instanceof ActivityEnrollItemDetail){
					ActivityEnrollItemDetail vo = (ActivityEnrollItemDetail) o;
					relation_id1 = vo.getId();
					group_relatives1.setText(vo.getItem_name());
				}
			}

		});
		if (!relativesDialog.isShowing()) {
			relativesDialog.show();
		}
	}
	/**
	 * Same as showDialog, but the selection updates row 2's relation id and text.
	 */
	public void showDialog2(Object object) {
		List list2 = (List) object;
		final LeaveListDialog relativesDialog= new LeaveListDialog(this,list2);
		relativesDialog.setListener(new LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object o) {
				if(o instanceof ActivityEnrollItemDetail){
					ActivityEnrollItemDetail vo = (ActivityEnrollItemDetail) o;
					relation_id2 = vo.getId();
					group_relatives2.setText(vo.getItem_name());
				}
			}

		});
		if (!relativesDialog.isShowing()) {
			relativesDialog.show();
		}
	}


	/**
	 * Loads the relation options. The context is kept only through a weak reference and is taken
	 * from it in onPreExecute on the UI thread. A result with id "1" counts as success; otherwise
	 * the result's name is shown as the message.
	 */
	public class MajorTypeTask extends
			AsyncTask<String, Integer, EnrollGroupBean> {
		private Context context;
		private final WeakReference<Context> contextRef;
		public MajorTypeTask(Context context) {
			contextRef=new WeakReference<Context>(context);
		}
		@Override
		protected EnrollGroupBean doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			return parser.parseBaseCode(params[0]);
		}

		@Override
		protected void onPostExecute(EnrollGroupBean result) {
			if (result!= null) {
				if (TextUtils.equals(result.getId(), "1")) {
					fillMajorTypes(result);
				} else {
					ToastUtils2.showShortTextToast(context, result.getName());
				}
			} else {
				// A null result means the parse produced nothing, so a generic connection error is
				// shown.
				ToastUtils2.showShortTextToast(context,mContext.getResources().getString(R.string.server_connection_exception));
			}
		}
		@Override
		protected void onPreExecute() {
			context=contextRef.get();
		}
		
	}
	
	/**
	 * Appends each item's detail to majorTypeVals in server order and stops at the first null item
	 * or item with a null id, keeping what was added before. For example, items [a, b with null
	 * id, c] add only a's detail. It appends without clearing and runs once, since the task starts
	 * only from onCreate.
	 */
	private void fillMajorTypes(EnrollGroupBean result) {
		if (result.getItems() != null && result.getItems().size() > 0) {
			for (EnrollItemBean item : result.getItems()) {
				if (item != null && item.getId() != null) {
					majorTypeVals.add(item.getDetail());
				} else {
					return;
				}
			}
		}
		// Reached only when the loop completes or there are no items; an early return skips this
		// log.
		LogUtils2.infoWithTag("Dev", "majorTypeVals size = " + majorTypeVals.size());
	}
}
