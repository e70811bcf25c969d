/*
 * Lets the user pick a gender on a screen with three tappable rows, each with a check icon. It
 * starts from the label passed in the "CONTENT" extra and marks the matching row. Taps on the
 * first two rows move the check and replace the held label with the localized male or female
 * string. The back button returns the held label under "VALUE" with result code 30, then closes
 * the screen and unregisters it from the app.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AtyPerfectModifySex extends AtyBase implements View.OnClickListener {
	private TextView title;
	
	private LinearLayout ll_visitor_info_sex_01;
	private LinearLayout ll_visitor_info_sex_02;
	private LinearLayout ll_visitor_info_sex_03;
	private ImageView iv_visitor_info_sex_01;
	private ImageView iv_visitor_info_sex_02;
	private ImageView iv_visitor_info_sex_03;
	  
	private Button btn_back;
	 
    /**
     * Holds the currently chosen label; it is written only by the intent extra and by taps on rows
     * 1 and 2, and is what the back button hands back.
     */
    private String sex = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_perfect_modify_sex);
		sex = this.getIntent().getStringExtra("CONTENT");
		initView();
	}

	private void initView() {
	    title = (TextView) findViewById(butterknife.R.id.title);
	    ll_visitor_info_sex_01 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_visitor_info_sex_01);

	    ll_visitor_info_sex_02 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_visitor_info_sex_02);

	    ll_visitor_info_sex_03 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_visitor_info_sex_03);

	    iv_visitor_info_sex_01 = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.iv_visitor_info_sex_01);

	    iv_visitor_info_sex_02 = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.iv_visitor_info_sex_02);

	    iv_visitor_info_sex_03 = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.iv_visitor_info_sex_03);

	    btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);

	    title.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.gender));

		// The incoming label is matched against the localized male and female strings, so it must
		// come from the same resources. A label matching neither leaves all three icons as the
		// layout defines them.
		if (sex.equals(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.male))) {
			iv_visitor_info_sex_01.setVisibility(View.VISIBLE);
			iv_visitor_info_sex_02.setVisibility(View.GONE);
			iv_visitor_info_sex_03.setVisibility(View.GONE);
		} else if (sex.equals(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.female))) {
			iv_visitor_info_sex_01.setVisibility(View.GONE);
			iv_visitor_info_sex_02.setVisibility(View.VISIBLE);
			iv_visitor_info_sex_03.setVisibility(View.GONE);
		}

		btn_back.setOnClickListener(this);

		ll_visitor_info_sex_03.setOnClickListener(this);
		ll_visitor_info_sex_02.setOnClickListener(this);
		ll_visitor_info_sex_01.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			// Code 30 is sent even when nothing was tapped, carrying the unchanged incoming label.
			setResult(30, new Intent().putExtra("VALUE", sex));
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.ll_visitor_info_sex_01:// 性别：男
			// Each tap shows only its own icon, so at most one check is visible at a time.
			iv_visitor_info_sex_01.setVisibility(View.VISIBLE);
			iv_visitor_info_sex_02.setVisibility(View.GONE);
			iv_visitor_info_sex_03.setVisibility(View.GONE);
			sex = mContext.getResources().getString(com.zentaria.iportalandroid.R.string.male);
			break;
		case com.zentaria.iportalandroid.R.id.ll_visitor_info_sex_02:// 性别：女
			iv_visitor_info_sex_01.setVisibility(View.GONE);
			iv_visitor_info_sex_02.setVisibility(View.VISIBLE);
			iv_visitor_info_sex_03.setVisibility(View.GONE);
			sex = mContext.getResources().getString(com.zentaria.iportalandroid.R.string.female);
			break;
		default:
			break;
		}
	}

}
