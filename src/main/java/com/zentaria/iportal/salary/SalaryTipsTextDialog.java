/*
 * Shows a fixed piece of text in a themed dialog with one OK view that dismisses it. The
 * constructor stores the text, and onCreate sets the layout and a blank window background before
 * initViews looks up the views and fills in the text.
 */
package com.zentaria.iportal.salary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class SalaryTipsTextDialog extends AlertDialog implements View.OnClickListener {

	
	private Context context;
	private TextView contentView;
	private String content;
	private TextView okButton;
	
	public SalaryTipsTextDialog(Context context,String content) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.content = content;
	}
	
	/**
	 * Must run after setContentView, since both lookups read the inflated layout; a click on the
	 * OK view simply dismisses the dialog.
	 */
	private void initViews()
	{
		contentView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_tips_content);
		okButton = findViewById(com.zentaria.iportalandroid.R.id.tv_ok);
		okButton.setOnClickListener(this);
		contentView.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case com.zentaria.iportalandroid.R.id.tv_ok:
				dismiss();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.salary_tips_text_dialog_view);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		initViews();
	}
	
}
