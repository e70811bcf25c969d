/*
 * A dialog with a title, a message and confirm/cancel buttons on a fixed layout. onCreate inflates
 * the layout, then finds the views, fills in the texts and wires the clicks, in that order because
 * each step needs the views found before it. Either button calls the ConfirmCancelListener and
 * then dismisses the dialog. setConfirmCancelDialogListener adapts the second listener interface
 * onto the first.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class ConfirmCancelDialog extends Dialog implements android.view.View.OnClickListener{

	private ConfirmCancelListener listener;
	private TextView titleView, contentView;
	private String title, content;
	private Button confirmButton, cancelButton;
	private Context context;
	
	/**
	 * This constructor leaves title, content and context null, so both text views are shown with
	 * null text.
	 */
	public ConfirmCancelDialog(Context context) {
		super(context, R.style.dialog);
	}

	public ConfirmCancelDialog(Context context, String title, String content) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.content = content;
	}

	private void fillTexts() {
		titleView.setText(title);
		contentView.setText(content);		
	}

	private void initViews() {
		titleView = (TextView)findViewById(R.id.confirm_cancel_title);
		contentView = (TextView)findViewById(R.id.confirm_cancel_content);
		confirmButton = (Button)findViewById(R.id.bt_confirm);
		cancelButton = (Button)findViewById(R.id.bt_cancel);
	}
	
	private void setListeners() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * The view is found only in onCreate, so this must be called after show().
	 */
	public void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
	}
	
	public void setButtonListener(ConfirmCancelListener listener) {
		this.listener = listener;
	}

	/** The button listener in the dialog_Confirm / cancel_Confirm form (the gesture-lock screens). */
	public void setConfirmCancelDialogListener(final OnConfirmCancelDialogListenerCommom listener) {
		// A null argument clears the listener. Otherwise the wrapper forwards confirm to
		// dialog_Confirm and cancel to cancel_Confirm.
		setButtonListener(listener == null ? null : new ConfirmCancelListener() {
			@Override
			public void onConfirm() {
				listener.dialog_Confirm();
			}

			@Override
			public void onCancel() {
				listener.cancel_Confirm();
			}
		});
	}

	/** Same as hideCancelButton: call after show(). */
	public void cancelGone() {
		hideCancelButton();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks from views other than the two buttons do nothing, and the dialog stays open.
		int id = v.getId();
		if (id == R.id.bt_cancel) {
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
		} else if (id == R.id.bt_confirm) {
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm_cancel);
		initViews();
		fillTexts();
		setListeners();
	}
	
	public interface ConfirmCancelListener{
		void onConfirm();
		void onCancel();
	}

	public interface OnConfirmCancelDialogListenerCommom {
		void dialog_Confirm();
		void cancel_Confirm();
	}
}
