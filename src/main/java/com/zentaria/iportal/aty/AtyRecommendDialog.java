/*
 * A dialog-styled screen that asks for one line of text and passes it on. Confirm trims the input;
 * if anything is left it starts AtyIntenalRecommendDetail with the text under the extra "CONTENT"
 * and closes itself, otherwise it shows a toast asking for input. Cancel just closes the screen.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

public class AtyRecommendDialog extends AtyBase implements View.OnClickListener {
	private Button bt_recommend_cancel,bt_recommend_confirm;
	private EditText recommend_query_content;
	private InputMethodManager inputMethodManager;

	private void initView() {
		bt_recommend_cancel = (Button) findViewById(R.id.bt_recommend_cancel);
		bt_recommend_confirm = (Button) findViewById(R.id.bt_recommend_confirm);
		recommend_query_content = (EditText) findViewById(R.id.recommend_query_content);
		bt_recommend_cancel.setOnClickListener(this);
		bt_recommend_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_recommend_cancel:
			finish();
			break;

		case R.id.bt_recommend_confirm:
			// Trimming means input of only spaces counts as empty; " 12 " is sent as "12".
			if (recommend_query_content.getText().toString().trim().length() > 0) {
				Intent intent = new Intent(this, AtyIntenalRecommendDetail.class);
				intent.putExtra("CONTENT", recommend_query_content.getText().toString().trim());
				startActivity(intent);
				// Finishing right after startActivity means back from the detail screen skips this
				// dialog.
				finish();
			} else {
				ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_enter_id_number), Toast.LENGTH_LONG);

			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, whose lookups read from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_recommend_dialog);
		isNotDialog = false;
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
	}
}
