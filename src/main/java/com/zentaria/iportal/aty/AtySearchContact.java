/*
 * Collects a job number and a name and opens the address-book result screen with them. The
 * activity registers itself with the App when created and unregisters when closed through
 * onBackPressed, which the back button also routes to.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.ToastUtils2;

public class AtySearchContact extends AtyBase implements View.OnClickListener {
	private TextView title;
	private EditText et_no;
	private EditText et_name;
	private Button btn_search;
	private Button btn_back;
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_search_contact);
		app=App.getInstance();
		app.registerActivity(this);
		initView();
	}
	private void initView(){
		title=(TextView)findViewById(R.id.title);
		et_no=(EditText)findViewById(com.zentaria.iportalandroid.R.id.et_no);
		et_name=(EditText)findViewById(com.zentaria.iportalandroid.R.id.et_name);
		btn_search=(Button)findViewById(com.zentaria.iportalandroid.R.id.btn_search);
		btn_back=(Button)findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		title.setText("通讯录");
		btn_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}
	private void search(){
		String no=et_no.getText().toString().trim();
		String name=et_name.getText().toString().trim();
		// Both fields are trimmed first, so input of only spaces counts as empty; at least one
		// field must hold text.
		if(TextUtils.isEmpty(no)&&TextUtils.isEmpty(name)){
			ToastUtils2.showShortTextToast(AtySearchContact.this, "请输入工号或姓名");
		}else{
			Intent i=new Intent(this,AtyNameAddressBook.class);
			// Either extra may be an empty string when only the other field was filled.
			i.putExtra("NO", no);
			i.putExtra("NAME", name);
			startActivity(i);
		}
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Unregistering happens after super.onBackPressed has started finishing the activity.
		app.unregisterActivity(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.zentaria.iportalandroid.R.id.btn_back) {
			onBackPressed();
		} else if (id == com.zentaria.iportalandroid.R.id.btn_search) {
			search();
		}
	}

}
