/*
 * A themed dialog showing two setting rows from its layout. Tapping the first row starts the
 * password change screen and tapping the second starts gesture password creation; either tap
 * closes the dialog right after starting the screen.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zentaria.iportal.aty.AtyModifyPassword;
import com.zentaria.iportal.lock.CreateGesturePasswordActivity;
import com.zentaria.iportalandroid.R;

public class DialogView extends Dialog implements View.OnClickListener{
	
	/**
	 * Kept from the constructor because onClick starts each screen through this context rather
	 * than through the dialog's own.
	 */
	private Context context;
	private int flag;

	/**视图**/
	private LinearLayout ly_setting_1;
	private LinearLayout ly_setting_2;

	public DialogView(Context context) {
		super(context,R.style.Theme_CustomDialog);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain both row ids, or findViewById returns null and the listener
		// calls below throw.
		this.setContentView(R.layout.setting_dialog_view);
		
		ly_setting_1=(LinearLayout)findViewById(R.id.ly_setting_1);
		ly_setting_1.setOnClickListener(this);
		
		ly_setting_2=(LinearLayout)findViewById(R.id.ly_setting_2);
		ly_setting_2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_setting_1:
			Intent intent = new Intent();
			intent.setClass(getContext(), AtyModifyPassword.class);
			context.startActivity(intent);
			dismiss();
			break;
		case R.id.ly_setting_2:
			Intent intent_gesturePassword = new Intent();
			intent_gesturePassword.setClass(getContext(), CreateGesturePasswordActivity.class);
			context.startActivity(intent_gesturePassword);
			dismiss();
			break;
		default:
			break;
		}
	}
}
