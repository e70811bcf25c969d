/*
 * Shows the outcome of a QR scan, chosen by the FLAG string extra on the launching intent. The
 * scanned text (from the SCAN_RESULT extra) is shown on success; expired and unrecognised codes
 * get a message, and network errors get a dialog. The activity joins App's activity list in
 * onCreate and leaves it in onBackPressed.
 */
package com.zentaria.iportal.zxing.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

public class AtyScanResultTxt extends AtyBase implements View.OnClickListener {

	/**
	 * These constants are the FLAG extra's key and values. INVALID's value is "Invalid" in mixed
	 * case, so the sender must match it exactly.
	 */
	public static final String ERROR = "ERROR";
	public static final String ERROR_NETWORK = "ERROR_NETWORK";
	public static final String FLAG = "FLAG";
	public static final String INVALID = "Invalid";
	public static final String OK = "OK";

	private TextView scan_results;
	private Button back;// 返回键

	private TextView title, tv_directions;

	private TextView show_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_scan_result);
		app = App.getInstance();
		app.addActivityList(this);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		scan_results = (TextView) findViewById(R.id.scan_result);
		tv_directions = (TextView) findViewById(R.id.tv_directions);
		show_message = (TextView) findViewById(R.id.show_message);

		// 返回键
		back = (Button) findViewById(R.id.btn_back);
		back.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		title.setText("扫描结果");

		// Any flag other than the four constants, including null, matches no branch. The layout's
		// default visibility and text then stay as they are.
		String flag = getIntent().getExtras().getString(FLAG);

		if (OK.equals(flag)) {
			scan_results.setVisibility(View.VISIBLE);
			tv_directions.setVisibility(View.VISIBLE);
			show_message.setVisibility(View.GONE);
			String scan_result = (String) getIntent().getExtras().get(
					"SCAN_RESULT");
			scan_results.setText(scan_result);
		} else if (ERROR.equals(flag)) {
			scan_results.setVisibility(View.GONE);
			tv_directions.setVisibility(View.GONE);
			show_message.setVisibility(View.VISIBLE);
			show_message.setText("无法识别的二维码！");
		} else if (INVALID.equals(flag)) {
			scan_results.setVisibility(View.GONE);
			tv_directions.setVisibility(View.GONE);
			show_message.setVisibility(View.VISIBLE);
			show_message.setText("此二维码已过期！");
		} else if (ERROR_NETWORK.equals(flag)) {
			scan_results.setVisibility(View.GONE);
			tv_directions.setVisibility(View.GONE);
			// All three text views are hidden here, so the dialog is the only feedback.
			show_message.setVisibility(View.GONE);
			new NetworkErrorDialog(this).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// The back button goes through onBackPressed, so the activity also leaves App's list,
			// the same as a hardware back press.
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAtyList(this);
	}

}
