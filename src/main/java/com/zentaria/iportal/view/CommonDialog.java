/*
 * A dialog with a title, a message and confirm/cancel buttons, sized to 90 percent of the screen
 * width and centred. Constructor arguments are stored and only applied in onCreate, after the
 * layout has been inflated: a custom layoutId if one was set beforehand, otherwise the default.
 * Either button notifies the optional ButtonListener and then dismisses the dialog.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * @Des 一个通用对话框
 */

public class CommonDialog extends Dialog implements View.OnClickListener {
	
	public interface ButtonListener {
		void onCancel(View v);
		void onConfirm(View v);
	}
	
	private TextView titleView, contentView;
	private Button confirmButton, cancelButton;
	private Context context;
	private String title, content, confirmText, cancelText, initConfirmText, initCancelText;
	private ButtonListener listener;
	private int layoutId;
	
	public CommonDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public CommonDialog(Context context, String title, String content) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.content = content;
	}
	
	public CommonDialog(Context context, String title, String content, String confirmText, String cancelText) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.content = content;
		this.initConfirmText = confirmText;
		this.initCancelText = cancelText;
	}
	
	private void initViews() {
		titleView = (TextView)findViewById(R.id.dialog_title);
		contentView = (TextView)findViewById(R.id.dialog_content);
		confirmButton = (Button)findViewById(R.id.btn_confirm);
		// The cancel button id is resolved from a separate R class, and onClick matches against
		// that same id, so a custom layout must use it.
		cancelButton = (Button)findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
		
		titleView.setText(title);
		contentView.setText(content);
		// Null button texts leave the labels defined in the layout in place.
		if (initConfirmText != null) {
			confirmButton.setText(initConfirmText);
		}
		if (initCancelText != null) {
			cancelButton.setText(initCancelText);
		}
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	public String getCancelText() {
		return cancelText;
	}
	
	public int getLayoutId() {
		return layoutId;
	}
	
	public String getConfirmText() {
		return confirmText;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getDialogTitle() {
		return title;
	}
	
	/**
	 * This writes straight to the button, so it only works once onCreate has run (after show());
	 * before that cancelButton is still null.
	 */
	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
		cancelButton.setText(cancelText);
	}
	
	/**
	 * It takes effect only if set before the dialog is first created, since onCreate reads it
	 * once.
	 */
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	
	/**
	 * Like setCancelText, this needs the views to exist, so it must be called after show().
	 */
	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		confirmButton.setText(confirmText);
	}
	
	/**
	 * These setters only update fields, so the text reaches the views only if they are called
	 * before onCreate.
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setDialogTitle(String title) {
		this.title = title;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.zentaria.dallas_mo.R.id.btn_cancel) {
			if (listener != null) {
				listener.onCancel(v);
			}
		} else if (id == R.id.btn_confirm) {
			if (listener != null) {
				listener.onConfirm(v);
			}
		}
		// The dialog is dismissed after any click this listener receives, whether or not a
		// ButtonListener is set.
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (layoutId != 0) {
			setContentView(layoutId);
		}else {
			setContentView(R.layout.common_dialog_layout);
		}
		initViews();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// For example, a display 1080 pixels wide gives a dialog 972 pixels wide, while the height
		// wraps its content.
		int dialogWidth = (int) (metrics.widthPixels * 0.9);
		int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setLayout(dialogWidth, dialogHeight);
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	public void setBtnListener(ButtonListener listener) {
		this.listener = listener;
	}
}
