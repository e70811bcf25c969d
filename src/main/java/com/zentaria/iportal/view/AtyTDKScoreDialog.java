/*
 * Wraps an Android Dialog that shows a message with one save button and reports the button press
 * to an optional listener. The constructor only builds the styled Dialog. show() inflates the
 * layout, binds the message and the click handler, then displays it, so the views exist only after
 * show() has run. Pressing the button notifies the listener, if one is set, and then dismisses the
 * dialog.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * @description:签到领取积分
 */
@SuppressLint("ShowToast")
public class AtyTDKScoreDialog implements View.OnClickListener{
	private Context context;
	private Dialog dialog;
	private TextView tdk_dialog_content;
	private Button tdk_dialog_save;
	private String content = null;
	
	public AtyTDKScoreDialog(Context context, String content){
		this.context = context;
		this.content = content;
		dialog = new Dialog(context, R.style.TDKdialog);
	}
	
	public void show(){
		View layout = LayoutInflater.from(context).inflate(R.layout.aty_tdk_score_dialog, null);
		dialog.setContentView(layout);
		dialog.setTitle("提示信息");
		tdk_dialog_content = (TextView)layout.findViewById(R.id.tdk_dialog_content);
		tdk_dialog_save = (Button)layout.findViewById(R.id.tdk_dialog_save);
		// A null message leaves whatever text the layout itself defines.
		if(content != null){
			tdk_dialog_content.setText(content);
		}
		tdk_dialog_save.setOnClickListener(this);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tdk_dialog_save:
			// The listener is always told false here. With no listener set, this step is skipped
			// and the dialog still closes.
			if(onSignTDKListener != null)
	    		onSignTDKListener.onSignTDK(false);
			dialog.dismiss();	
			break;
		}
	}
	
	private OnSignTDKListener onSignTDKListener;
	
	public OnSignTDKListener getOnSignTDKListener() {
		return onSignTDKListener;
	}

	public void setOnSignTDKListener(OnSignTDKListener onSignTDKListener) {
		this.onSignTDKListener = onSignTDKListener;
	}

	public static interface OnSignTDKListener{
        void onSignTDK(boolean errorCheck);
    }

}
