/*
 * A one-button message dialog wrapped around a plain Dialog. The constructor creates the styled
 * Dialog and keeps the message; showDialog inflates the layout, sets the title and message text,
 * and shows it. The button only dismisses.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class ModifyCheckDialog implements View.OnClickListener{
	
	private Context context;
	private Dialog dialog;
	private TextView resultView;
	private Button confirmButton;
	private String message;
	
	public ModifyCheckDialog(Context context,String message){
		this.context = context;
		this.message = message;
		dialog = new Dialog(context, R.style.affirmdialog);
	}
	
	public void showDialog(){						
		// Each call inflates a new view and replaces the dialog's content, so calling it again
		// rebuilds the layout with the same message.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.userinfo_modify_check_show, null);			
		dialog.setContentView(dialogView);
		dialog.setTitle(context.getResources().getString(R.string.prompt_information));
		resultView = (TextView)dialogView.findViewById(R.id.modify_show_result);
		confirmButton = (Button)dialogView.findViewById(R.id.userinfo_modify_show_btn);						
		resultView.setText(message);
		confirmButton.setOnClickListener(this);
		dialog.show();		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.userinfo_modify_show_btn:
				dialog.dismiss();
				break;
			default:
				break;
		}		
	}

}
