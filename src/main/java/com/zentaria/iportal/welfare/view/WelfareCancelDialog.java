/*
 * Confirmation dialog asking whether to cancel the application for one project. It reports the
 * choice to a CancelListener and closes itself after either button. Views are looked up and the
 * message is built in onCreate, from the context and project name that the two-argument
 * constructor stores.
 */
package com.zentaria.iportal.welfare.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class WelfareCancelDialog extends Dialog implements
		android.view.View.OnClickListener {

	private TextView contentText;

	private String title;

	private Button confirmButton;

	private Button cancelButton;

	private TextView contentView;

	private Context context;

	private String projectName;

	private CancelListener listener;

	public WelfareCancelDialog(Context context) {
		super(context, R.style.dialog);
	}

	/**
	 * The message is the whether_to_cancel string, followed by the project name and a fixed
	 * Chinese suffix ending in a question mark.
	 */
	private void updateContent() {
		contentView
				.setText(context.getResources()
						.getString(R.string.whether_to_cancel)
						+ projectName + "的申请?");
	}

	private void initViews() {
		contentView = (TextView) findViewById(R.id.confirm_cancel_content);
		confirmButton = (Button) findViewById(R.id.bt_confirm);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Relies on cancelButton, which is assigned only in onCreate, so it works only after the
	 * dialog has been created.
	 */
	public void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
	}

	public void setListener(CancelListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener is optional; with none set, both buttons still dismiss the dialog.
		case R.id.bt_confirm: {
			if (listener != null)
				listener.onConfirm();
			dismiss();
			break;
		}
		case R.id.bt_cancel: {
			if (listener != null)
				listener.onCancel();
			dismiss();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_cancel_dialog);
		initViews();
		updateContent();
		bindListeners();
	}

	public WelfareCancelDialog(Context context, String projectName) {
		super(context, R.style.dialog);
		this.context = context;
		this.projectName = projectName;
	}

	public interface CancelListener {
		public void onConfirm();

		public void onCancel();
	}
}
