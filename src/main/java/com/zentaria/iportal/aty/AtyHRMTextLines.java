/*
 * Shows a multi-line editor filled from the TITLE, CONTENT and CONTENT_HINT extras. When the
 * on-screen back button is tapped, it returns the trimmed text as "VALUE" with a code chosen from
 * the title. The system back key only unregisters and closes the screen, so the caller then gets
 * the default canceled result with no data.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

/**
 * 多行文本编辑页面，点击返回时把编辑后的内容作为结果带回
 */
public class AtyHRMTextLines extends AtyBase implements View.OnClickListener {

	private String titleTx;
	private String contentTx;
	private String contentHintTx;

	private Button btn_back;
	private TextView title;
	private EditText edit_content;

	private int resultCode = 0;

	private void initView()
	{
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		edit_content = (EditText) findViewById(R.id.edit_content);

		title.setText(titleTx);
		edit_content.setHint(contentHintTx);
		edit_content.setText(contentTx);
		if (!TextUtils.isEmpty(contentTx) && contentTx.length() > 0)
		{
			edit_content.setSelection(contentTx.length());
		}

		// Titles "工作描述", "主要业绩" and "离职原因" map to 30, 31 and 32; any other title leaves 0. TITLE
		// must be non-null, because equals is called on it.
		if (titleTx.equals("工作描述")) {

			resultCode = 30;

		} else if (titleTx.equals("主要业绩")) {

			resultCode = 31;

		} else if (titleTx.equals("离职原因")) {

			resultCode = 32;

		}

		btn_back.setOnClickListener(this);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_back)
		{
			// setResult must run before onBackPressed finishes the activity, or the value would
			// not reach the caller.
			Intent intent = new Intent();
			intent.putExtra("VALUE", edit_content.getText().toString().trim());
			setResult(resultCode,intent);
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hrm_text_lines);
		app = App.getInstance();
		app.registerActivity(this);
		titleTx = getIntent().getStringExtra("TITLE");
		contentTx = getIntent().getStringExtra("CONTENT");
		contentHintTx = getIntent().getStringExtra("CONTENT_HINT");

		initView();
	}

}
