/*
 * Shows one resignation record as read-only text. onCreate inflates the layout, and initView binds
 * the back button, the title and fourteen text views. initData then unpacks the record from the
 * launching Intent and copies its values into those views. initView must run before initData,
 * because initData writes into the views that initView binds. The back button is the only view
 * given a click listener.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.bean.LeaveApplicationTraceDetail;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 
 * 离职明细界面
 */
public class AtyLeaveApplicationTraceDetail extends AtyBase implements
		View.OnClickListener {

	private Button btn_back;
	private TextView title;
	/**
	 * Holds the record list unpacked in initData; only its first element is ever displayed.
	 */
	private List<LeaveApplicationTraceDetail> lDetail;

	/**
	 * Each view shows one value of the displayed record, except the user ID view, which is filled
	 * from the signed-in user.
	 */
	private TextView tv_leave_application_trace_detail_userid,
			tv_leave_application_trace_detail_username,
			tv_leave_application_trace_detail_phone,
			tv_leave_application_trace_detail_work,
			tv_leave_application_trace_detail_type,
			tv_leave_application_trace_detail_reason01,
			tv_leave_application_trace_detail_reason02,
			tv_leave_application_trace_detail_reason03,
			tv_leave_application_trace_detail_explain,
			tv_leave_application_trace_detail_towhere,
			tv_leave_application_trace_detail_social_security,
			tv_leave_application_trace_detail_household,
			tv_leave_application_trace_suggestion, tv_last_work_day;

	private void initView() {
		// 返回键
		btn_back = (Button) findViewById(R.id.btn_back);
		// The activity itself handles this click in onClick.
		btn_back.setOnClickListener(this);
		// 标题
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("离职明细");

		tv_leave_application_trace_detail_userid = (TextView) findViewById(R.id.tv_leave_application_trace_detail_userid);
		tv_leave_application_trace_detail_username = (TextView) findViewById(R.id.tv_leave_application_trace_detail_username);
		tv_leave_application_trace_detail_phone = (TextView) findViewById(R.id.tv_leave_application_trace_detail_phone);
		tv_leave_application_trace_detail_work = (TextView) findViewById(R.id.tv_leave_application_trace_detail_work);
		tv_leave_application_trace_detail_type = (TextView) findViewById(R.id.tv_leave_application_trace_detail_type);
		tv_leave_application_trace_detail_reason01 = (TextView) findViewById(R.id.tv_leave_application_trace_detail_reason01);
		tv_leave_application_trace_detail_reason02 = (TextView) findViewById(R.id.tv_leave_application_trace_detail_reason02);
		tv_leave_application_trace_detail_reason03 = (TextView) findViewById(R.id.tv_leave_application_trace_detail_reason03);
		tv_leave_application_trace_detail_explain = (TextView) findViewById(R.id.tv_leave_application_trace_detail_explain);
		tv_leave_application_trace_detail_towhere = (TextView) findViewById(R.id.tv_leave_application_trace_detail_towhere);
		tv_leave_application_trace_detail_social_security = (TextView) findViewById(R.id.tv_leave_application_trace_detail_social_security);
		tv_leave_application_trace_detail_household = (TextView) findViewById(R.id.tv_leave_application_trace_detail_household);
		tv_leave_application_trace_suggestion = (TextView) findViewById(R.id.tv_leave_application_trace_suggestion);
		tv_last_work_day = (TextView) findViewById(R.id.tv_last_work_day);
	}

	/**
	 * The element taken from the Parcelable list is cast to a typed list without a check, hence
	 * the suppression.
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		Intent intent = getIntent();
		// The caller must put a Bundle under this key. Its Parcelable list holds, as its first
		// element, the list of records, so two get(0) calls reach the record. Both lists need at
		// least one element, or get(0) throws IndexOutOfBoundsException.
		Bundle bundle = intent.getBundleExtra("lDetail_bundle");
		// 传入的列表中第一项即为明细列表
		lDetail = (List<LeaveApplicationTraceDetail>) bundle
				.getParcelableArrayList("arraryList_lDetail").get(0);
		LeaveApplicationTraceDetail leaveApplicationTraceDetail = lDetail
				.get(0);

		// The ID comes from getSysUserID(), not from the record, so it shows the current user's ID
		// whatever record was passed in.
		tv_leave_application_trace_detail_userid.setText(getSysUserID());
		tv_leave_application_trace_detail_username.setText(leaveApplicationTraceDetail
				.getUSER_NAME());
		tv_leave_application_trace_detail_phone.setText(leaveApplicationTraceDetail.getMOBILE_TEL());
		tv_leave_application_trace_detail_work.setText(leaveApplicationTraceDetail
				.getTAKE_WORK());
		tv_leave_application_trace_detail_type.setText(leaveApplicationTraceDetail
				.getDIMISSION_TYPE());
		tv_leave_application_trace_detail_reason01.setText(leaveApplicationTraceDetail
				.getDIMISSION_REASON1());
		tv_leave_application_trace_detail_reason02.setText(leaveApplicationTraceDetail
				.getDIMISSION_REASON2());
		tv_leave_application_trace_detail_reason03.setText(leaveApplicationTraceDetail
				.getDIMISSION_REASON3());
		tv_leave_application_trace_detail_explain.setText(leaveApplicationTraceDetail
				.getDIMISSION_EXPLAIN());
		tv_leave_application_trace_detail_towhere.setText(leaveApplicationTraceDetail
				.getSINCE_WAY());
		tv_leave_application_trace_detail_social_security
				.setText(leaveApplicationTraceDetail.getINSURANCE_CHANGE_INFO());
		tv_leave_application_trace_detail_household
				.setText(leaveApplicationTraceDetail.getIS_CITY());
		tv_leave_application_trace_suggestion
				.setText(leaveApplicationTraceDetail.getDIMISSION_SUGGEST());
		tv_last_work_day.setText(leaveApplicationTraceDetail.getLAST_WORK_DATE());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches this content view.
		setContentView(R.layout.aty_leave_application_trace_detail);

		initView();
		initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			// Runs the normal back handling and then calls finish() so this activity ends.
			this.onBackPressed();
			this.finish();
			break;

		}

	}

}
