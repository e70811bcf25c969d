/*
 * Shows the micro-class administration menu, with two entries that both open AtyMicroClassSign and
 * differ only in the title sent under TAG_TITLE. Back removes this screen from the app's activity
 * tracking, and close passes the micro-class package name to the app's finishActivitiesByName.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

public class AtyMicroClassManager extends AtyBase implements View.OnClickListener {

	private TextView title;
	private Button			btn_back;
	private ImageView img_close;
	private RelativeLayout micro_manager_sign_in;
	private RelativeLayout micro_manager_statistic;
	/**
	 * The intent extra key under which each menu entry sends the title for the screen it opens.
	 */
	public static final String TAG_TITLE = "TITLE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_manager);

		initView();

	}

	private void initView() {
		title = (TextView) this.findViewById(butterknife.R.id.title);
		btn_back = (Button) this.findViewById(R.id.btn_back);
		img_close = (ImageView) this.findViewById(R.id.img_close);
		micro_manager_sign_in = (RelativeLayout) findViewById(R.id.micro_manager_sign_in);
		micro_manager_statistic = (RelativeLayout) findViewById(R.id.micro_manager_statistic);

		micro_manager_sign_in.setOnClickListener(this);
		micro_manager_statistic.setOnClickListener(this);

		title.setText(getResources().getString(R.string.administration));
		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes this screen from the app's activity tracking after the normal back handling.
		app.removeAty(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		// Both entries start the same activity; only the title resource passed with it differs.
		case R.id.micro_manager_sign_in:
			intent = new Intent(this, AtyMicroClassSign.class);
			intent.putExtra(TAG_TITLE, getResources().getString(R.string.sign_in_sign_out));
			startActivity(intent);
			break;
		case R.id.micro_manager_statistic:
			intent = new Intent(this, AtyMicroClassSign.class);
			intent.putExtra(TAG_TITLE, getResources().getString(R.string.attendance_statistics));
			startActivity(intent);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_close:
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;
		}

	}

}
