/*
 * Shows a dialog with a text field and two buttons; confirm passes the trimmed text to the
 * listener and dismisses, and cancel only dismisses.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class SalaryPwdLoginDialog extends Dialog implements android.view.View.OnClickListener{

	private Context context;
	private TextView salary_pwd_login_content;
	private Button bt_salary_pwd_login_cancel,bt_salary_pwd_login_confirm;
	private OnConfirmCancelDialogListener onConfirmCancelDialogListener;
	public SalaryPwdLoginDialog(Context context) {
		super(context,R.style.dialog);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views exist only after the layout is set here, so initView and setListener must follow
		// it.
		setContentView(R.layout.dialog_salary_pwd_login);
		initView();
		setListener();
	}
	
	private void initView(){
		salary_pwd_login_content=(TextView) findViewById(R.id.salary_pwd_login_content);
		bt_salary_pwd_login_cancel=(Button) findViewById(R.id.bt_salary_pwd_login_cancel);
		bt_salary_pwd_login_confirm=(Button) findViewById(R.id.bt_salary_pwd_login_confirm);
	}
	
	private void setListener(){
		bt_salary_pwd_login_cancel.setOnClickListener(this);
		bt_salary_pwd_login_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_salary_pwd_login_cancel:
			dismiss();
			break;
		case R.id.bt_salary_pwd_login_confirm:
			// Leading and trailing spaces are removed before the text is handed over.
			String pwd = salary_pwd_login_content.getText().toString().trim();
			// The listener is optional; the dialog is dismissed either way after it returns.
			if(onConfirmCancelDialogListener!=null){
				onConfirmCancelDialogListener.dialog_Confirm(pwd);
			}
			dismiss();
			break;
		}
	}

	/**
	 * Can be set before or after show, since it is read only when confirm is clicked.
	 */
	public void setConfirmCancelDialogListener(OnConfirmCancelDialogListener onConfirmCancelDialogListener){
		this.onConfirmCancelDialogListener=onConfirmCancelDialogListener;
	}
	
	public interface OnConfirmCancelDialogListener{
		void dialog_Confirm(String str);
		void cancel_Confirm();
	}
}
