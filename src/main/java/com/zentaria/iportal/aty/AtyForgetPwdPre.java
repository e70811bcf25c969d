/*
 * Offers three ways to recover an account. Tapping a row opens AtyUnlockByIDCard or AtyRegister
 * with request code 20 and a "TYPE" extra holding a localized label. The screen registers itself
 * with the app when created and unregisters on back. When a child returns result code 11 for
 * request 20, the screen passes 11 to its own caller and closes.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

//忘记密码
public class AtyForgetPwdPre extends AtyBase implements View.OnClickListener {
	private RelativeLayout rl_phone;
	private RelativeLayout rl_unlock;
	private RelativeLayout rl_idcard;
	private Button back;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forgetpwd_pre);
		app = App.getInstance();
		app.registerActivity(this);
		rl_phone=(RelativeLayout) findViewById(R.id.rl_phone);
		rl_unlock=(RelativeLayout) findViewById(R.id.rl_unlock);
		rl_idcard=(RelativeLayout) findViewById(R.id.rl_idcard);
		back=(Button) findViewById(R.id.btn_back) ;
		title=(TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.login_encountered_an_issue));

		 rl_idcard.setOnClickListener(this);
		 rl_unlock.setOnClickListener(this);
		 rl_phone.setOnClickListener(this);
		 back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.rl_idcard://绑定手机号码
			intent.setClass(AtyForgetPwdPre.this, AtyUnlockByIDCard.class);
			// TYPE carries the localized string, so its value changes with the device language;
			// the rl_unlock and rl_phone rows open the same AtyRegister and differ only in this
			// extra.
			intent.putExtra("TYPE", mContext.getResources().getString(R.string.bind_phone_number));
			startActivityForResult(intent, 20);
			break;
		case R.id.rl_unlock://手机号解锁
			intent.setClass(AtyForgetPwdPre.this, AtyRegister.class);
			intent.putExtra("TYPE", mContext.getResources().getString(R.string.phone_number_unlocking));
			startActivityForResult(intent, 20);
			break;
		case R.id.rl_phone://忘记密码
			intent.setClass(AtyForgetPwdPre.this, AtyRegister.class);
			intent.putExtra("TYPE", mContext.getResources().getString(R.string.forgot_password));
			startActivityForResult(intent, 20);
			break;
		case R.id.btn_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Any other request or result code is ignored and the screen stays open.
	if(requestCode ==20 && resultCode == 11){
		this.setResult(11);
		this.onBackPressed();
	}
}
}
