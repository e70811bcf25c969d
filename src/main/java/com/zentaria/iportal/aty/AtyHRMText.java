/*
 * Shows a one-line editor filled from the caller's TITLE and CONTENT extras, and returns the
 * trimmed text as the "VALUE" extra when the screen closes. onCreate reads the extras, then
 * initView binds the views and maps the title to a result code. A 700 ms timer raises the keyboard
 * once setup is done. The back button and the system back key both go through onBackPressed, which
 * sets the result before the activity finishes, so the caller tells fields apart by the result
 * code.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportalandroid.R;

/**
 * 单行文本编辑页面，返回时把编辑后的内容作为结果带回
 */
public class AtyHRMText extends AtyBase implements View.OnClickListener {

	private String titleTx;
	private String contentTx;

	private Button btn_back;
	private TextView title;
	private TextView tv_title;

	private EditText edit_content;
	private ImageView img_clean;

	/**
	 * Result code sent back to the caller; stays 0 when the title matches none of the known
	 * labels.
	 */
	private int resultCode = 0;

	/**
	 * Hides the soft keyboard for the window that holds v; does nothing if the input service is
	 * unavailable.
	 */
	public static void hideKeyboard(View v) {
		InputMethodManager imm =
				(InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_title = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_title);
		edit_content = (EditText) findViewById(R.id.edit_content);
		img_clean = (ImageView) findViewById(R.id.img_clean);

		title.setText(titleTx);
		tv_title.setText(titleTx);
		edit_content.setText(contentTx);
		// Puts the cursor after the existing text so typing appends; skipped for null or empty
		// content.
		if (!TextUtils.isEmpty(contentTx) && contentTx.length() > 0)
			edit_content.setSelection(contentTx.length());

		// Chooses the result code from the title text, checking literal labels and string
		// resources in order; the first match wins. TITLE must be present, because equals is
		// called on it. Some codes are shared: "住宿地址" and "现居地址" both give 40, and the office
		// extension and contact phone labels both give 41.
		if (titleTx.equals("住宿地址")) {

			resultCode = 40;

		} else if (titleTx.equals(mContext.getResources().getString(R.string.office_extension))) {

			resultCode = 41;

		} else if (titleTx.equals(mContext.getResources().getString(R.string.office_email))) {

			resultCode = 42;

		} else if (titleTx.equals("毕业院校")) {

			resultCode = 43;

		} else if (titleTx.equals(mContext.getResources().getString(R.string.major))) {

			resultCode = 44;

		} else if (titleTx.equals("证书编号")) {

			resultCode = 45;

		} else if (titleTx.equals("姓名")) {

			resultCode = 46;

		} else if (titleTx.equals("现居地址")) {

			resultCode = 40;

		} else if (titleTx.equals("工作单位")) {

			resultCode = 47;

		} else if (titleTx.equals(mContext.getResources().getString(R.string.job_position1))) {

			resultCode = 48;

		} else if (titleTx.equals(mContext.getResources().getString(R.string.contact_phone_number))) {

			resultCode = 41;

		} else if (titleTx.equals("近亲亲属工号")) {
			resultCode = 49;

		}
		else if (titleTx.equals("部门"))
		{
			resultCode = 51;
			
		}else if(titleTx.equals("岗位"))
		{
			resultCode = 52;
		}
		else if(titleTx.equals(mContext.getResources().getString(R.string.company_name1)))
		{
			resultCode = 53;
		}
		else if(titleTx.equals(mContext.getResources().getString(R.string.issuing_institution)))
		{
			resultCode = 23;
		}

		btn_back.setOnClickListener(this);
		img_clean.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller gets
		// it from both the back button and the system back key.
		Intent intent = new Intent();
		intent.putExtra("VALUE", edit_content.getText().toString().trim());
		setResult(resultCode, intent);
		super.onBackPressed();
		app.unregisterActivity(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// The keyboard is hidden first so it does not stay open over the previous screen.
			hideKeyboard(edit_content);
			onBackPressed();
			break;

		case R.id.img_clean:

			// Clearing only empties the field; leaving then returns "" as VALUE.
			edit_content.setText("");

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hrm_text);
		app = App.getInstance();
		app.registerActivity(this);
		titleTx = getIntent().getStringExtra("TITLE");
		contentTx = getIntent().getStringExtra("CONTENT");

		initView();

		// 延迟弹出键盘
		CountDownTimer timer = new KeyboardShowTimer(700, 700);
		timer.start();
	}

	/**
	 * One-shot timer whose length and interval are both 700 ms. onFinish shows the keyboard for
	 * edit_content, and each tick only logs.
	 */
	class KeyboardShowTimer extends CountDownTimer {

		public KeyboardShowTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			InputMethodManager inputManager =
					(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(edit_content, 2);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds, so 700 ms left logs 0.
			long intSeconds = millisUntilFinished / 1000;
			AppLog.debugTagged(KeyboardShowTimer.class, "left time : " + intSeconds);
		}
	}

}
