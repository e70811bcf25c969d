/*
 * Shows a titled dialog with a message and two buttons, and reports the user's choice to an
 * optional listener as a boolean. The constructor only creates the styled Dialog. showDialog
 * inflates the layout, fills in the message and wires both buttons to onClick, which reports true
 * for save and false for cancel and then dismisses. A listener set with setOnSignTDKListener
 * before a press receives the result; with none set, the dialog just closes.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * 自定义对话框
 */
public class ConfirmDialog3 implements OnClickListener {

	private Context mContext;
	private Dialog mDialog;
	private TextView mTexViView;
	private Button btnCanel, btnSave;
	private String message;

	private OnResultListener mResultListener = null;

	public interface OnResultListener {
		public void onResult(boolean value);
	}

	public ConfirmDialog3(Context ctx, String mess) {
		mContext = ctx;
		message = mess;
		mDialog = new Dialog(mContext, R.style.HRMdialog);
	}

	public OnResultListener getResultListener() {
		return mResultListener;
	}

	/**
	 * Inflates a fresh layout on every call, so calling it again replaces the content; a null
	 * message keeps the layout's own text.
	 */
	public void showDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.aty_hrm_dialog, null);
		mDialog.setContentView(view);
		mDialog.setTitle(mContext.getResources().getString(R.string.prompt_information));
		mTexViView = (TextView) view.findViewById(R.id.tv_content);
		btnCanel = (Button) view.findViewById(R.id.btn_canel);
		btnSave = (Button) view.findViewById(R.id.btn_save);
		if (message != null) {
			mTexViView.setText(message);
		}
		btnCanel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		mDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_canel:
			if (mResultListener != null) {
				mResultListener.onResult(false);
			}
			mDialog.dismiss();
			break;
		case R.id.btn_save:
			if (mResultListener != null) {
				mResultListener.onResult(true);
			}
			mDialog.dismiss();
			break;
		default:
			break;
		}

	}

	public void setOnSignTDKListener(OnResultListener listener) {
		this.mResultListener = listener;
	}

}
