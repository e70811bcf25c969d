package com.zentaria.iportal.repair.aty;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zentaria.iportalandroid.R;

/**
 * Reminder shown before a worker starts a repair order. Confirm reports true through
 * OnSignListener and closes; cancel only closes, so the order is not started.
 */
public class DialogRemind implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private Button cancelButton, confirmButton;

	/**
	 * Optional; set through setOnSignTDKListener.
	 */
	private OnSignListener listener;

	public DialogRemind(Context context) {
		this.context = context;
		this.dialog = new Dialog(context, R.style.RepairDialogTheme);
	}

	public void setOnSignTDKListener(OnSignListener listener) {
		this.listener = listener;
	}

	/**
	 * Inflates the reminder layout and shows it.
	 */
	public void showRemind() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_repair_remind, null);
		this.dialog.setContentView(view);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			if (listener != null) {
				listener.onResult(true);
			}
		}
		dialog.dismiss();
	}

	public interface OnSignListener {
		void onResult(boolean isOk);
	}
}
