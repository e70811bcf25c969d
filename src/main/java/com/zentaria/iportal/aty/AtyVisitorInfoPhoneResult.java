/*
 * Displays the saved mobile number from the PHONE extra under a fixed title; back closes the
 * screen.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * Shown after AtyVisitorInfoPhone saved a new mobile number; the number comes in the "PHONE"
 * extra.
 */
public class AtyVisitorInfoPhoneResult extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private TextView title;
	private TextView tv_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_visitor_info_phone_result);
		title = (TextView) findViewById(R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_num = (TextView) findViewById(R.id.tv_num);
		title.setText("手机号");
		// A missing extra gives null, and TextView shows null as empty text.
		tv_num.setText(getIntent().getStringExtra("PHONE"));
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so the only case here closes the screen.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
