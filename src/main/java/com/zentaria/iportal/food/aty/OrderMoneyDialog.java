/*
 * Shows a non-cancelable dialog that displays the current errand fee and lets the user type a new
 * one, reporting the outcome through MoneyInputListener. show() must run before any click, since
 * it inflates the layout and binds both buttons to onClick. onClick passes an empty string on
 * cancel, or the trimmed non-empty input on save.
 */
package com.zentaria.iportal.food.aty;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

public class OrderMoneyDialog implements View.OnClickListener {

	private TextView oldMoneyView;//原来的跑腿费
	private EditText newMoneyEdit;//新的跑腿费
	private Button cancelButton;//取消
	private Button saveButton;//保存

	private Dialog dialog;
	private Context context;

	private MoneyInputListener listener;
	private String oldMoney;

	/**
	 * 构造方法
	 * @param context 上下文
	 */
	public OrderMoneyDialog(Context context, String money) {
		this.context = context;
		this.oldMoney = money;
		dialog = new Dialog(context, R.style.alert_dialog);
		// The back key and outside touches cannot close the dialog, so the two buttons are the
		// only way to dismiss it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * @return the listener
	 */
	public MoneyInputListener getListener() {
		return listener;
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(MoneyInputListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		//加载对话框view
		View view = LayoutInflater.from(context).inflate(R.layout.aty_order_dialog, null);
		dialog.setContentView(view);

		//页面引用，初始化
		oldMoneyView = (TextView) view.findViewById(R.id.tv_old_money);
		newMoneyEdit = (EditText) view.findViewById(R.id.edit_new_money);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel_order);
		saveButton = (Button) view.findViewById(R.id.btn_save_order);

		//初始化跑腿费
		if (oldMoney != null) {

			oldMoneyView.setText(oldMoney);

		}

		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_order:
			if (listener != null) {
				// An empty string marks a cancel, and save never sends one because it rejects
				// blank input.
				listener.onConfirm("");
			}

			dialog.dismiss();
			break;

		case R.id.btn_save_order:
			// Input is trimmed first, so "  12 " is sent as "12", while "   " becomes empty, shows
			// the toast and leaves the dialog open.
			if (!newMoneyEdit.getText().toString().trim().equals("")) {
				if (listener != null) {
					listener.onConfirm(newMoneyEdit.getText().toString().trim());
				}

				dialog.dismiss();
			} else {
				ToastUtils2.showShortTextToast(context, "增加的跑腿费不能为空!");
			}
			break;
		}
	}

	public interface MoneyInputListener {
		public void onConfirm(String text);
	}
}
