/*
 * Opens a dialog where the user types a reply to one feedback record and posts it. The record id
 * comes from the constructor, and showDialog inflates the layout, binds both buttons to this
 * object and shows the dialog. Cancel reports false to the listener and closes the dialog. Save
 * requires non-empty trimmed text, then submitReply posts it. Only an isOk of "1" reports true and
 * closes the dialog; every other outcome leaves it open with the text kept.
 */
package com.zentaria.iportal.heart.aty;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

public class ReplyDialog implements View.OnClickListener {
	private Dialog dialog;
	private Context context;
	private EditText replyEdit;
	private Button cancelButton, saveButton;

	/**
	 * Optional; set through setOnSignTDKListener and checked for null before each call.
	 */
	private ReplyListener listener;
	private String recordId;

	public ReplyDialog(Context context, String id) {
		this.context = context;
		this.recordId = id;
		// Only the Dialog is created here; its content view and the fields below exist only after
		// showDialog runs.
		dialog = new Dialog(context, R.style.RepairDialogTheme);
	}

	public ReplyListener getListener() {
		return listener;
	}

	/**
	 * Inflates a fresh view on each call and rebinds the fields to it, so replyEdit starts empty
	 * each time the dialog is shown.
	 */
	public void showDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_question, null);
		dialog.setContentView(view);
		cancelButton = (Button) view.findViewById(R.id.btn_canel);
		saveButton = (Button) view.findViewById(R.id.btn_save);
		replyEdit = (EditText) view.findViewById(R.id.edt_back_reason);

		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_canel:
			if (listener != null) {
				// The listener is told about the cancel before the dialog is dismissed.
				listener.onResult(false);
			}
			dialog.dismiss();
			break;
		case R.id.btn_save:
			// Text made only of whitespace counts as empty because it is trimmed first.
			if(TextUtils.isEmpty(replyEdit.getText().toString().trim())) {
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.heart_please_reply_content),
						Toast.LENGTH_LONG);
				return;
			}
			submitReply();
			break;
		}
	}

	public interface ReplyListener {
		public void onResult(boolean result);
	}

	public void setOnSignTDKListener(ReplyListener listener) {
		this.listener = listener;
	}

	/**
	 * Posts the user token as EmpNo, the record id and the trimmed reply text.
	 */
	private void submitReply() {
		RestCall.builder().param("Func","HeartLink-replyFeedback")
				.param("EmpNo", App.getInstance().getUserToken())
				.param("Id", recordId)
				.param("ReplyContent", replyEdit.getText().toString().trim())
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String jsonString = CommonUtils.parseResultText(response);
						CommonResult commonResult = JSON.parseObject(
								jsonString, CommonResult.class);
						if (TextUtils.equals(commonResult.getIsOk(),
								"1")) {
							ToastUtils2.showTextToast(context,
									commonResult.getMsg(), Toast.LENGTH_LONG);
							if (listener != null) {
								listener.onResult(true);
							}
							// Success is the only path that dismisses the dialog after a save, and
							// only after the listener has been told true.
							dialog.dismiss();
						} else if (TextUtils.equals(commonResult.getIsOk(),
								"5")) {
							// An isOk of "5" opens a LogoutDialog whose confirm finishes every
							// activity; the reply dialog itself stays open.
							LogoutDialog logoutDialog = new LogoutDialog(context, commonResult.getMsg());
							logoutDialog
									.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

										@Override
										public void onConfirm() {
											App.getInstance()
													.finishAllActivities();
										}

										@Override
										public void onCancel() {
										}
									});
							logoutDialog.show();
						} else {
							// Any other isOk value only toasts the server message, which leaves
							// the dialog open for another try.
							ToastUtils2.showTextToast(context,
									commonResult.getMsg(), Toast.LENGTH_LONG);
						}
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						ToastUtils2.showResToast(context,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(context,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).build().post();
	}

}
