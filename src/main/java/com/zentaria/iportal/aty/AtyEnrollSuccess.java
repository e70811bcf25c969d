/*
 * Shows the registration-success screen with a title and a back button; a click on the button goes
 * back.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.iddfacelibrary.R;

/**
 * 注册成功界面
 */
public class AtyEnrollSuccess extends AtyBase implements View.OnClickListener{
	private Button btn_back;
	private TextView title;

	private void initView() {
		title=(TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.register));
		btn_back = (Button)findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only btn_back registers this listener, so no view id is checked.
		onBackPressed();
	}

	@TargetApi(14)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_enroll_success);
		initView();
	}
}
