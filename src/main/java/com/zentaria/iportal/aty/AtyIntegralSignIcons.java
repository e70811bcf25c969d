/*
 * Shows a static screen of check-in level images, opened from the level icon on the daily check-in
 * screen; the code only sets the title and wires the back button.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * Description:签到等级图片
 */
public class AtyIntegralSignIcons extends AtyBase implements View.OnClickListener{

	private Button btn_back;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_integral_sign_item);
		
		initView();
		initData();
	}
	
	private void initView(){
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		// The title is a literal string here rather than a string resource.
		title.setText("每日签到");
	}
	
	private void initData(){
		
	}

	@Override
	public void onmygc() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;

		default:
			break;
		}
	}
	
	

}
