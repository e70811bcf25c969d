/*
 * Shows the car expense screen: onCreate inflates the layout and then initView binds the title,
 * date label and three buttons, sending all of their clicks to this activity. Clicking the back
 * button closes the screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * 用车费用
 * 
 */
public class AtyCarConsumption extends AtyBase implements View.OnClickListener {
	private TextView title, tv_show_date;
	private Button btn_back, btn_prev_month, btn_next_month;

	@TargetApi(14)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView runs, because findViewById only searches the
		// current content view and would return null before it.
		setContentView(R.layout.aty_car_consumption);
		initView();
	}

	/**
	 * 加载控件
	 * 
	 */
	private void initView() {
		title = (TextView) this.findViewById(R.id.title);
		tv_show_date = (TextView) this.findViewById(R.id.tv_show_date);
		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_prev_month = (Button) this.findViewById(R.id.btn_prev_month);
		btn_next_month = (Button) this.findViewById(R.id.btn_next_month);
		// The header text comes from a string resource rather than being hard-coded in the layout.
		title.setText(getResources().getString(R.string.car_consumption_title));
		btn_back.setOnClickListener(this);
		btn_prev_month.setOnClickListener(this);
		btn_next_month.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view id; only the back button has its own case.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

}
