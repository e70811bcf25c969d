/*
 * Shows a modal message box with a fixed title, the given text and one button that closes it. The
 * constructor only stores the text and builds the styled Dialog. show() does the rest each time it
 * is called: it inflates the layout, fills in the message and attaches the click handler.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class UserInfoShowResultDialog implements View.OnClickListener {
	private Context context;
	private String msg;
	private Dialog dialog;
	private TextView modify_show_result;
	private Button userinfo_modify_show_btn;
	
	public UserInfoShowResultDialog(Context context,String msg){
		this.context = context;
		this.msg = msg;
		this.dialog = new Dialog(context,R.style.affirmdialog);
	}
	
	public void show(){
		View view = LayoutInflater.from(context).inflate(R.layout.userinfo_modify_check_show, null);
		dialog.setContentView(view);
		dialog.setTitle("提示信息");
		modify_show_result = (TextView) view.findViewById(R.id.modify_show_result);
		userinfo_modify_show_btn = (Button) view.findViewById(R.id.userinfo_modify_show_btn);
		modify_show_result.setText(msg);
		userinfo_modify_show_btn.setOnClickListener(this);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Only the close button's id is handled, so a click from any other view passed here does
		// nothing and the dialog stays open.
		switch(v.getId()){
		case R.id.userinfo_modify_show_btn:
			dialog.dismiss();
			break;
		}
	}
}
