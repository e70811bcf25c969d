/*
 * Shows a modal dialog with the current amount and an input for a new one, and reports the user's
 * choice through OrderListener. show() must run before any click, since it inflates the layout and
 * binds the views that onClick reads. Cancel reports an empty string; save reports the trimmed
 * input and is refused with a toast when that input is blank.
 */
package com.zentaria.iportal.food.aty;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.utils.T;
import com.zentaria.iportalandroid.R;

public class OrderDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private TextView tv_old_money;
	private EditText edit_new_money;
	private Button btn_cancel_order;
	private Button btn_save_order;
	private String money;

	public OrderDialog(Context context, String money) {
		this.context = context;
		this.money = money;
		// Not cancelable by back or an outside touch, so it closes only through its two buttons.
		dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		View view = LayoutInflater.from(context).inflate(R.layout.aty_order_dialog, null);
		dialog.setContentView(view);
		tv_old_money = (TextView) view.findViewById(R.id.tv_old_money);
		edit_new_money = (EditText) view.findViewById(R.id.edit_new_money);
		btn_cancel_order = (Button) view.findViewById(R.id.btn_cancel_order);
		btn_save_order = (Button) view.findViewById(R.id.btn_save_order);
		// A null amount leaves the layout's default text in place.
		if (money != null) {
			tv_old_money.setText(money);
		}
		btn_cancel_order.setOnClickListener(this);
		btn_save_order.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_order:
			if (orderListener != null) {
				orderListener.order("");
			}
			dialog.dismiss();
			break;
		case R.id.btn_save_order: {
			// Input is trimmed before both the check and the callback, so "  12 " is reported as
			// "12". Whitespace-only input counts as empty and keeps the dialog open.
			if (!edit_new_money.getText().toString().trim().equals("")) {
				if (orderListener != null) {
					orderListener.order(edit_new_money.getText().toString().trim());
				}
				dialog.dismiss();
			}else{
				T.showShort(context, "增加的跑腿费不能为空!");
			}
		}
			break;
		}
	}

	private OrderListener orderListener;

	public interface OrderListener {
		void order(String newMoney);
	}

	public OrderListener getOrderListener() {
		return orderListener;
	}

	public void setOrderListener(OrderListener orderListener) {
		this.orderListener = orderListener;
	}
}
