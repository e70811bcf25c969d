/*
 * Shows a custom-styled dialog with a cancel view and a confirm view, and passes taps on them to
 * an optional listener. onCreate binds the views and then attaches one shared click handler, which
 * compares the clicked view by identity to pick the callback. The listener can be set at any time
 * before a tap; while it is null, taps run nothing. Neither callback closes the dialog.
 */
package com.zentaria.iportal.iddfacelibrary.face;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.iddfacelibrary.R;

public class ConfirmDialog extends Dialog {

	Activity activity;

	public ConfirmDialog(Activity activity) {

		super(activity, R.style.customDialog);

		this.activity = activity;

	}

	private ConfirmDialogListener listener;

	public EditText editText1, editText2;

	private TextView cancelButton, confirmButton;

	private void setupListeners() {

		ButtonClickListener buttonClickListener = new ButtonClickListener();

		cancelButton.setOnClickListener(buttonClickListener);

		confirmButton.setOnClickListener(buttonClickListener);

	}

	private void bindViews() {
		setContentView(com.zentaria.iportalandroid.R.layout.dialog_edit);

		cancelButton = (TextView) findViewById(R.id.cancle);

		confirmButton = (TextView) findViewById(com.zentaria.iportalandroid.R.id.confirm);

	}

	public void setConfirmDialogListener(ConfirmDialogListener listener) {

		this.listener = listener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 此部分为初始化方法，确认按钮及取消按钮事件响应

		bindViews();

		// Must run after bindViews, because the handler is set on the views that bindViews looks
		// up; in the other order both fields are still null.
		setupListeners();

	}

	/** 自定义事件类 */
	private class ButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {

			// Reference comparison against the stored views selects the callback, so a click from
			// any other view does nothing.
			if (v == cancelButton) {

				if (listener != null) {
					listener.onCancel();

				}

			} else if (v == confirmButton) {

				if (listener != null) {

					listener.onConfirm();

				}

			}

		}

	}

	/** 接口类,回调方法 */
	public interface ConfirmDialogListener {

		public void onConfirm();

		public void onCancel();

	}

}
