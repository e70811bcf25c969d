/*
 * Shows a phone number with Dial and Cancel actions, hands each tap to an optional
 * DialButtonListener, and closes the dialog either way.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

// 呼出拨号框
public class DialDialog extends Dialog implements View.OnClickListener {
	/**
	 * Receives the tapped view. It is called before the dialog dismisses itself.
	 */
	public static interface DialButtonListener {
		void onCancel(View view);

		void onDial(View view);
	}

	private Context context;
	private TextView cancelView;
	private DialButtonListener buttonListener;
	private TextView dialNumberView;
	private TextView dialView;
	private String number;

	public DialDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public DialDialog(Context context, String number) {
		super(context, R.style.dialog);
		this.context = context;
		this.number = number;
	}

	private void initViews() {
		dialNumberView = (TextView) findViewById(R.id.dial_number);
		dialView = (TextView) findViewById(R.id.dial);
		cancelView = (TextView) findViewById(R.id.cancel);
		// The number is copied into the view once, in onCreate, so setNumber must be called before
		// the dialog is first shown.
		dialNumberView.setText(number);
		dialView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancel) {
			if (buttonListener != null) {
				buttonListener.onCancel(v);
			}
		} else if (id == R.id.dial) {
			if (buttonListener != null) {
				buttonListener.onDial(v);
			}
		}
		// Runs for every click handled here, whether or not a listener is set.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dial_dialog);
		initViews();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void setBtnListener(DialButtonListener listener) {
		this.buttonListener = listener;
	}
}
