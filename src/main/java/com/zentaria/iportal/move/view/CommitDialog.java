/*
 * Shows a centred confirmation dialog with a save button and a close icon, and reports the choice
 * through CommitCallback. The Dialog is created once in the constructor, while show inflates and
 * binds the layout again on each call. setOnSignTDKListener must be called first for clicks to
 * reach the caller; without it the buttons only dismiss.
 */
package com.zentaria.iportal.move.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class CommitDialog implements View.OnClickListener {

	private Context context;
	private TextView saveButton;
	private ImageView closeButton;
	private Dialog dialog;
	private LinearLayout signLayout;
	private String type;

	public interface CommitCallback {
		void onSave(boolean isSign);

		void onClose();
	}

	private CommitCallback callback;

	public CommitDialog(Context context,String type) {
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		this.type = type;
	}

	public CommitCallback getCallback() {
		return callback;
	}

	public void show() {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_mobil_commit, null);
		dialog.setContentView(v);

		saveButton = v.findViewById(R.id.btn_save);
		closeButton = v.findViewById(R.id.img_close);
		signLayout = v.findViewById(R.id.lin_2);
		saveButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// type must be non-null. Only the exact string "1" shows the sign row; any other value
		// hides it and frees its space.
		if (type.equals("1")){
			signLayout.setVisibility(View.VISIBLE);
		}else {
			signLayout.setVisibility(View.GONE);
		}

		if (dialog != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			// Width is 80% of the display width, truncated, so 1080 px gives 864 px. The
			// transparent window background lets the layout's own shape show.
			dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8),
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		final int ID_SAVE_BUTTON = R.id.btn_save;
		final int ID_CLOSE_BUTTON = R.id.img_close;

		// Each branch notifies the callback, if one is set, before dismissing, so a missing
		// callback still closes the dialog.
		if (id == ID_SAVE_BUTTON) {
			if (callback != null) {
				callback.onSave(false);
			}
			dialog.dismiss();
		} else if (id == ID_CLOSE_BUTTON) {
			if (callback != null) {
				callback.onClose();
			}
			dialog.dismiss();
		}
	}

	public void setOnSignTDKListener(CommitCallback callback) {
		this.callback = callback;
	}
}
