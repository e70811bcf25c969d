/*
 * Lets the user type an ID card number and hands it back to the calling screen as the "IDCARD"
 * extra of the result intent. Both the back button and a non-empty confirm go through
 * onBackPressed, which attaches the current text together with resultCode.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

public class AtyInputIdCard extends AtyBase {

	private TextView title;
	private Button btn_back;
	private Button btn_confirm;
	private EditText et_id_card;
	
	/**
	 * Stays 0, which equals RESULT_CANCELED, unless confirm succeeds; a plain back still returns
	 * the typed text, just with this code.
	 */
	private int resultCode = 0;

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		et_id_card = (EditText) findViewById(R.id.et_id_card);
		btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("IDCARD", et_id_card.getText().toString());
		// setResult must come before super.onBackPressed, which finishes the activity.
		setResult(resultCode, intent);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			// Empty input only shows a toast and keeps the screen open, so the caller never
			// receives RESULT_OK with an empty number.
			if (TextUtils.isEmpty(et_id_card.getText().toString())) {
				ToastUtils2.showShortTextToast(this,
						mContext.getResources().getString(R.string.please_enter_id_number));
			} else {
				resultCode = RESULT_OK;
				onBackPressed();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_input_id_card);
		
		initView();
	}

}
