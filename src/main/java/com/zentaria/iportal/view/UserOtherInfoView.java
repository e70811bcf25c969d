/*
 * Fills five labelled rows of a user's extra details on an Activity's screen. Each row is an
 * included layout holding a title TextView and a content TextView. The constructor finds the views
 * and sets the fixed titles once. After that, initUserInfo can be called any number of times to
 * write the content texts from a result bean.
 */
package com.zentaria.iportal.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportalandroid.R;

/**
 * 刷新用户的其他信息
 */
public class UserOtherInfoView {
	private Activity activity;
	private LinearLayout live_status_include;
	private LinearLayout live_address_include;
	private LinearLayout insurance_no_include;
	private LinearLayout computer_no_include;
	private LinearLayout insurance_area_include;
	private TextView live_status_tv;
	private TextView live_address_tv;
	private TextView insurance_no_tv;
	private TextView computer_no_tv;
	private TextView insurance_area_tv;
	private TextView live_status;
	private TextView live_address;
	private TextView insurance_no;
	private TextView computer_no;
	private TextView insurance_area;
	
	/**
	 * Construct this only after the Activity's content view holds these includes. Otherwise
	 * findViewById returns null and the first nested lookup in initView throws.
	 */
	public UserOtherInfoView(Activity activity){
		this.activity = activity;
		initView();
		initData();
	}
	
	private void initView(){
		live_status_include = (LinearLayout) activity.findViewById(R.id.live_status_include);
		live_address_include = (LinearLayout) activity.findViewById(R.id.live_address_include);
		insurance_no_include = (LinearLayout) activity.findViewById(R.id.insurance_no_include);
		computer_no_include = (LinearLayout) activity.findViewById(R.id.computer_no_include);
		insurance_area_include = (LinearLayout) activity.findViewById(R.id.insurance_area_include);
		// Every include reuses the same title and content ids, so each lookup is scoped to its own
		// row container. Searching the Activity directly would return the first matching view each
		// time.
		live_status_tv = (TextView) live_status_include.findViewById(R.id.tv_info_title);
		live_address_tv = (TextView) live_address_include.findViewById(R.id.tv_info_title);
		insurance_no_tv = (TextView) insurance_no_include.findViewById(R.id.tv_info_title);
		computer_no_tv = (TextView) computer_no_include.findViewById(R.id.tv_info_title);
		insurance_area_tv = (TextView) insurance_area_include.findViewById(R.id.tv_info_title);
		live_status = (TextView) live_status_include.findViewById(R.id.tv_info_content);
		live_address = (TextView) live_address_include.findViewById(R.id.tv_info_content);
		insurance_no = (TextView) insurance_no_include.findViewById(R.id.tv_info_content);
		computer_no = (TextView) computer_no_include.findViewById(R.id.tv_info_content);
		insurance_area = (TextView) insurance_area_include.findViewById(R.id.tv_info_content);
	}
	
	private void initData(){
		live_status_tv.setText("住宿状况");
		live_address_tv.setText("住宿地址");
		insurance_no_tv.setText("社保卡编号");
		computer_no_tv.setText("社保卡电脑编号");
		insurance_area_tv.setText("投保区域");
	}
	
	/**
	 * uResult must not be null. Each call overwrites all five content texts with the bean's
	 * current getter values, leaving the titles untouched.
	 */
	public void initUserInfo(UserBaseInfoResult uResult){
		live_status.setText(uResult.getLiveStatus());
		live_address.setText(uResult.getLiveAddress());
		insurance_no.setText(uResult.getInsuranceNO());
		computer_no.setText(uResult.getComputerNO());
		insurance_area.setText(uResult.getInsuranceArea());
	}
}
