/*
 * Collects the place and type of registered residence that continue social security, as one page
 * of a multi-page online check-in form. onCreate binds the views and a help WebView, then fills
 * both fields from the first offline database entries unless the launching Intent already carries
 * values. The Intent field carries every earlier page's answers: nextPage copies them into a
 * Bundle for the work-info page, and upBack returns them, with this page's two choices, to the
 * previous page. Results from the work-info page either restore this page's state or, with code
 * 104, close this page as well.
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
 * <p>Title:AtyReportOnlineInputSocialSecurity</p>
 * <p>Description:线上报到太原接续社保填写页</p>
 */
@SuppressLint({ "InlinedApi", "SimpleDateFormat",  "SetJavaScriptEnabled" }) public class  AtyReportOnlineInputSocialSecurity extends AtyBase implements View.OnClickListener {

	private TextView title;
	private Button btn_back;
	private TextView tv_guide;
	private WebView wv_desc;
	
	private Button bt_up_page01_security,  bt_next_page02_security;
	private TextView report_social_security_address, report_social_security_type;
	
	// Options for the address picker, loaded from the offline database in initDate; the dialog
	// renders these entries directly.
	private List<TTYSSHukouAddress> list_tTYSSHukouAddress;
	private List<TTYSSHukouType> list_tTYSSHukouType;
	
	// Name of the currently chosen address, set from the first database entry and from each dialog
	// pick; extras restored into the TextView do not change it.
	private String ty_hukou = "";
	private String ty_hukou_type = "";
	
	// Runs after initView, so the TextViews exist. It first shows the first database entry of each
	// list, then reapplies any "address" and "type" extras, so values carried back from other
	// pages win over the defaults. An empty query result makes get(0) throw
	// IndexOutOfBoundsException before any field is set.
	private void initDate() {
		// 太原之所户口类型
		list_tTYSSHukouType = new OfflineDBHelper(AtyReportOnlineInputSocialSecurity.this).queryHukouTypes();
		// 太原之所户口行政区域
		list_tTYSSHukouAddress = new OfflineDBHelper(AtyReportOnlineInputSocialSecurity.this).queryHukouAddresses();
		
		report_social_security_address.setText(list_tTYSSHukouAddress.get(0).getTAName());
		ty_hukou = list_tTYSSHukouAddress.get(0).getTAName();
		report_social_security_type.setText(list_tTYSSHukouType.get(0).getTTName());
		ty_hukou_type = list_tTYSSHukouType.get(0).getTTName();
		
		if(intent.hasExtra("address")){
			report_social_security_address.setText(intent.getStringExtra("address"));
		}
		if(intent.hasExtra("type")){
		    report_social_security_type.setText(intent.getStringExtra("type"));
		}
	}
	
	// Finds and wires the views and loads the help page. The extras applied here are overwritten
	// by initDate's defaults and then reapplied there.
	private void initView() {
		report_social_security_address = (TextView)findViewById(R.id.report_social_security_address);
		report_social_security_type = (TextView)findViewById(R.id.report_social_security_type);
		
		report_social_security_address.setOnClickListener(this);
		report_social_security_type.setOnClickListener(this);
		
		if(intent.hasExtra("address")){
			report_social_security_address.setText(intent.getStringExtra("address"));
		}
		if(intent.hasExtra("type")){
		    report_social_security_type.setText(intent.getStringExtra("type"));
		}
		bt_up_page01_security = (Button)findViewById(R.id.bt_up_page01_security);
		bt_next_page02_security = (Button)findViewById(R.id.bt_next_page02_security);
		bt_up_page01_security.setOnClickListener(this);
		bt_next_page02_security.setOnClickListener(this);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// The title view's id comes from the butterknife R class, not the app's R.
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(getResources().getString(R.string.report_social_security_information));
		tv_guide = (TextView) findViewById(R.id.tv_guide);
		tv_guide.setVisibility(View.GONE);
	
		wv_desc = (WebView) findViewById(R.id.wv_desc);
		wv_desc.setWebChromeClient(new WebChromeClient());
	
		WebSettings webSettings = wv_desc.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 支持从文件系统加载js权限
		webSettings.setAllowFileAccessFromFileURLs(true);
		// Page script reaches a new AtyReportOnlineInput instance under the name "Android".
		AtyReportOnlineInput JavaScriptInterface = new AtyReportOnlineInput();
		wv_desc.addJavascriptInterface(JavaScriptInterface, "Android");
		wv_desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		wv_desc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	
		// Removes these three names from the WebView's script bridge, so "Android" is the only
		// interface added in this method.
		wv_desc.removeJavascriptInterface("searchBoxJavaBridge_");
		wv_desc.removeJavascriptInterface("accessibility");
		wv_desc.removeJavascriptInterface("accessibilityTraversal");
		// The help page address comes from the "tip_url" extra, which nextPage forwards unchanged
		// to the next page.
		wv_desc.loadUrl(intent.getStringExtra("tip_url"));
	}
	
	// Starts as the launching Intent; nextPage replaces it with the Intent sent to the work-info
	// page, and later upBack calls and returned results then use that replacement.
	Intent intent;

	// Reused for every nextPage call and replaced by the extras the work-info page returns, so
	// stale keys from that page can ride along.
	Bundle bundle = new Bundle();
	
	// Copies every earlier page's extras by key and adds this page's two choices from the
	// TextViews. A missing extra is copied as null.
	private void nextPage(){
		bundle.putString("base_name",intent.getStringExtra("base_name"));// 基本信息名字
		bundle.putString("base_account", intent.getStringExtra("base_account"));// 基本信息工号
		bundle.putString("base_education_background", intent.getStringExtra("base_education_background"));// 基本信息学历
		bundle.putString("base_education_background_id", intent.getStringExtra("base_education_background_id"));// 基本信息学历ID
		bundle.putString("base_education_school", intent.getStringExtra("base_education_school"));// 基本信息毕业学校
		bundle.putString("base_education_time", intent.getStringExtra("base_education_time"));// 基本信息毕业时间
		bundle.putString("base_education_professional", intent.getStringExtra("base_education_professional"));// 基本信息专业类别
		bundle.putString("base_phone_number", intent.getStringExtra("base_phone_number"));// 基本信息手机号码
		bundle.putString("base_marital_status", intent.getStringExtra("base_marital_status"));// 基本信息婚姻状况
		bundle.putString("base_marital_status_id", intent.getStringExtra("base_marital_status_id"));// 基本信息婚姻状况ID
		bundle.putString("base_spouse_name", intent.getStringExtra("base_spouse_name"));// 基本信息配偶姓名
		bundle.putString("base_spouse_ID", intent.getStringExtra("base_spouse_ID"));// 基本信息配偶身份证号码
		bundle.putString("base_emergency_name", intent.getStringExtra("base_emergency_name"));// 基本信息 紧急联系人姓名
		bundle.putString("base_emergency_ralation", intent.getStringExtra("base_emergency_ralation"));// 基本信息 紧急联系人关系
		bundle.putString("base_emergency_ralation_id", intent.getStringExtra("base_emergency_ralation_id"));// 基本信息 紧急联系人关系ID
		bundle.putString("base_emergency_phonenumber", intent.getStringExtra("base_emergency_phonenumber"));// 基本信息 紧急联系人手机号码
		bundle.putString("base_qq_number", intent.getStringExtra("base_qq_number"));// 基本信息QQ号码
		bundle.putString("base_weixin_number", intent.getStringExtra("base_weixin_number"));// 基本信息微信号码
		bundle.putString("isTyUser", intent.getStringExtra("isTyUser"));
		bundle.putString("isZzUser", intent.getStringExtra("isZzUser"));
		bundle.putString("tip_url", intent.getStringExtra("tip_url"));
		bundle.putString("caseType", intent.getStringExtra("caseType"));
		bundle.putString("flag", intent.getStringExtra("flag"));
		bundle.putString("webURL_Card", intent.getStringExtra("webURL_Card"));
		

		// 员工入职信息
		bundle.putString("onecall", intent.getStringExtra("onecall"));
		bundle.putString("onecall_id", intent.getStringExtra("onecall_id"));
		bundle.putString("onename", intent.getStringExtra("onename"));
		bundle.putString("onephone", intent.getStringExtra("onephone"));
		bundle.putString("twocall", intent.getStringExtra("twocall"));
		bundle.putString("twocall_id", intent.getStringExtra("twocall_id"));
		bundle.putString("twoname", intent.getStringExtra("twoname"));
		bundle.putString("twophone", intent.getStringExtra("twophone"));
		bundle.putSerializable("majorBeans", intent.getSerializableExtra("majorBeans"));
		
		// 填写亲属信息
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
		
		// 接续社保
		bundle.putString("address", report_social_security_address.getText().toString());
		bundle.putString("type", report_social_security_type.getText().toString());
		
		// 派遣退回信息
		bundle.putString("report_company_name", intent.getStringExtra("report_company_name"));
		bundle.putString("report_position", intent.getStringExtra("report_position"));
		bundle.putString("report_work_address", intent.getStringExtra("report_work_address"));
		bundle.putString("et_start_date", intent.getStringExtra("et_start_date"));
		bundle.putString("et_end_date", intent.getStringExtra("et_end_date"));
		bundle.putString("report_leave_reason", intent.getStringExtra("report_leave_reason"));
		bundle.putString("report_leave_reason_id", intent.getStringExtra("report_leave_reason_id"));

		// After this assignment the field no longer points at the launching Intent.
		intent = new Intent(AtyReportOnlineInputSocialSecurity.this,AtyReportOnlineInputWorkInfo.class);
		intent.putExtras(bundle);
		// Request code 4 is the only one onActivityResult handles.
		startActivityForResult(intent, 4);
	}
	
	// Returns to the previous page with result code 3 and the Intent field, so it receives all
	// extras the field holds plus the current address and type, and can refill this page if opened
	// again.
	private void upBack() {
		
		intent.putExtra("address", report_social_security_address.getText().toString());
		intent.putExtra("type", report_social_security_type.getText().toString());

        setResult(3, intent);
        finish();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			switch (resultCode) {
			case 4:
				//接收从下一页回传过来的数据
				bundle=data.getExtras();
				//根据标识bundle存入的数据类型
		        report_social_security_address.setText(bundle.get("address").toString());
		        report_social_security_type.setText(bundle.get("type").toString());
		        // Stores the work-info page's answers in the Intent field so the next nextPage
		        // forwards them and the page can refill its inputs.
		        intent.putExtra("report_company_name", bundle.getString("report_company_name")); // 公司名称
				intent.putExtra("report_position", bundle.getString("report_position")); // 职位
				intent.putExtra("report_work_address", bundle.getString("report_work_address")); // 工作地点
				intent.putExtra("et_start_date", bundle.getString("et_start_date")); // 开始工作时间
				intent.putExtra("et_end_date", bundle.getString("et_end_date")); // 离职时间
				intent.putExtra("report_leave_reason", bundle.getString("report_leave_reason")); // 离职原因
				intent.putExtra("report_leave_reason_id", bundle.getString("report_leave_reason_id")); // 离职原因ID
		        break;
			case 104:
				// Passes the end of the flow back one more page as 103 and closes this page, so
				// each page in the chain closes in turn.
				setResult(103);
				finish();
				break;
			default:
				break;
			}
			break;
		default:
	        break;
		}
		
	}
	

	@Override
	public void onBackPressed() {
		upBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			upBack();
			break;
		case R.id.bt_up_page01_security:
			upBack();
			break;
		case R.id.bt_next_page02_security:
			nextPage();
			break;
		case R.id.report_social_security_address:
			showDialog(list_tTYSSHukouAddress);
			break;
		case R.id.report_social_security_type:
			showDialog(list_tTYSSHukouType);
			break;
		default:
			break;
		}
	}

	// Takes Object and casts to a raw List, so either option list can be passed. The listener
	// tells the lists apart by the class of the chosen item, not by which field was tapped. For
	// example, picking a TTYSSHukouType entry updates ty_hukou_type and the type field. Any other
	// item class changes nothing.
	public void showDialog(Object items) {
		LeaveListDialog dialog = null;
		dialog = new LeaveListDialog(this, (List) items);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object item) {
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
		// The dialog was just created, so this check only guards against a dialog that shows
		// itself in its constructor.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_report_online_input_social_security);
		// Must be set before initView and initDate, which both read extras from it; initView must
		// run before initDate, which writes to the views it finds.
		intent = getIntent();
		initView();
		initDate();
	}


}
