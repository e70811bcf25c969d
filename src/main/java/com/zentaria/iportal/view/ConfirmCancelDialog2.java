/*
 * A modal two-button dialog that shows a title and a message. The constructor only stores the two
 * strings. onCreate inflates the layout, looks up the views, writes the text into them and wires
 * the clicks, in that order. Either button first notifies an optional ConfirmCancelListener and
 * then dismisses the dialog. Because the dialog is not cancelable, the buttons are the only way to
 * close it.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class ConfirmCancelDialog2 extends Dialog implements View.OnClickListener {
	/**
	 * This listener is optional. When it is null, a button press only dismisses the dialog.
	 */
	private ConfirmCancelListener dialogListener; // 监听
	private Context context;

	private String title; // 弹出窗标题
	private String content; // 弹出窗内容
	private TextView title_ccd;
	private TextView content_ccd;
	private Button bt_confirm_ccd; // 弹出窗Confirm按钮
	private Button bt_cancel_ccd; // 弹出窗Cancel按钮
	/**
	 * 点击按钮后调用接口，通知监听对象执行相关操作
	 * 
	 */
	public interface ConfirmCancelListener {
		/**
		 * <li>如果用户点击了Confirm则调用此方法</li>
		 */
		public void onConfirm();

		/**
		 * <li>如果用户点击了Cancel则调用此方法</li>
		 */
		public void onCancel();
	}

	/**
	 * The title and content are applied to the views only in onCreate through setData. Until the
	 * dialog is first created, they exist only in these fields.
	 */
	public ConfirmCancelDialog2(Context context, String title, String content) {
		super(context, R.style.dialog);// 设置样式
		this.context = context;
		this.title = title;
		this.content = content;
	}

	private void setData() {
		title_ccd.setText(title);
		content_ccd.setText(content);
	}

	private void initViews() {
		this.title_ccd = (TextView) this
				.findViewById(R.id.confirm_cancel_title);
		this.content_ccd = (TextView) this
				.findViewById(R.id.confirm_cancel_content);
		this.bt_confirm_ccd = (Button) this.findViewById(R.id.bt_confirm);
		this.bt_cancel_ccd = (Button) this.findViewById(R.id.bt_cancel);
		this.content_ccd.setGravity(Gravity.CENTER_HORIZONTAL);
		// The back key does not close the dialog, so Confirm or Cancel must be pressed.
		this.setCancelable(false);
	}

	private void setListeners() {
		this.bt_confirm_ccd.setOnClickListener(this);
		this.bt_cancel_ccd.setOnClickListener(this);
	}

	/**
	 * bt_cancel_ccd is assigned only in initViews during onCreate. Call this only after the dialog
	 * has been created, for example after show().
	 */
	public void hideCancelButton() {
		bt_cancel_ccd.setVisibility(View.GONE);
	}

	/**
	 * 设置监听方法
	 * 
	 * @param listener 监听对象
	 */
	public void setConfirmCancelListener(ConfirmCancelListener listener) {
		this.dialogListener = listener;
	}

	/**
	 * This is a second entry point that delegates to setConfirmCancelListener. Both set the same
	 * field, and the later call wins.
	 */
	public void setListener(ConfirmCancelListener listener) {
		setConfirmCancelListener(listener);
	}

	@Override
	public void onClick(View v) {
		// The listener callback runs before dismiss, so it still sees the dialog as showing.
		// Clicks from any other view id are ignored.
		if (v.getId() == R.id.bt_cancel) {
			if (dialogListener != null) {
				dialogListener.onCancel();
			}
			dismiss();
		} else if (v.getId() == R.id.bt_confirm) {
			if (dialogListener != null) {
				dialogListener.onConfirm();
			}
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: setData and setListeners use the view fields that initViews fills,
		// and those views exist only after setContentView.
		this.setContentView(R.layout.dialog_confirm_cancel2);
		this.initViews();// 获取控件
		this.setData();// 控件赋值
		this.setListeners(); // 设置监听
	}
}
