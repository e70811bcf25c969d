/*
 * Shows a dialog that asks for a reason and then rejects one repair order on the server, as a
 * manager when type is "Mng" and as a worker otherwise. showDialog inflates the layout, binds the
 * views into fields and wires both buttons to onClick. onClick checks that the trimmed reason is
 * non-empty and then posts one of two RestCall requests. Each reply is parsed into a
 * MicroDialogBean and branched on its isOk code. The caller learns the outcome only through the
 * RejectListener given to setOnSignTDKListener, and the views exist only after showDialog has run.
 */
package com.zentaria.iportal.repair.aty;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportalandroid.R;

/**
 * Acts as its own click listener, so one onClick serves both buttons by view id.
 */
public class RejectRepairDialog implements View.OnClickListener{

	private Context context;
	private Dialog dialog;
	private Button cancelButton,saveButton;
	private EditText reasonInput;
	private TextView tipView;
	/**
	 * Sent under the key OrderNos in the manager call and under OrderNo in the worker call.
	 */
	private String orderNo;
	/**
	 * Compared with "Mng" through TextUtils.equals, which accepts null, so a null type takes the
	 * worker path.
	 */
	private String type;
	
	/**
	 * Only creates the Dialog with the RepairDialogTheme style; nothing is inflated or shown until
	 * showDialog.
	 */
	public RejectRepairDialog(Context context,String orderNo,String type){
		this.context = context;
		this.orderNo = orderNo;
		this.type = type;
		this.dialog = new Dialog(context, R.style.RepairDialogTheme);
	}
	
	/**
	 * Sends the account id from AppPrefs, the order number and the trimmed reason, read from
	 * reasonInput at call time. The reply passes through CommonUtils.parseResultText before JSON
	 * parsing. Code "1" toasts the server message, reports true and closes this dialog, and "5"
	 * opens a LogoutDialog. Any other code toasts the message and leaves the dialog open so the
	 * user can edit and retry.
	 */
	private void rejectManageOrder() {
		RestCall.builder().param("Func", "Repair-RejectMngRepairOrder")
		.param("AccountId", AppPrefs.getUid(context))
		.param("OrderNos", orderNo)
		.param("Reason", reasonInput.getText().toString().trim())
		.success(new SuccessCallback() {
			@Override
			public void onSuccess(String msg) {
				MicroDialogBean temp = (MicroDialogBean) JSON.parseObject(
				CommonUtils.parseResultText(msg),
						MicroDialogBean.class);
				if (TextUtils.equals(temp.getIsOk(), "1")) {
					ToastUtils2.showTextToast(context,
							temp.getMsg(), Toast.LENGTH_LONG);
					if(listener!=null){
						listener.onResult(true);
					}
					dialog.dismiss();
				}else if (TextUtils.equals(temp.getIsOk(),
						"5")) {
					// confirming this dialog closes the app
					LogoutDialog dialog = new LogoutDialog(context,
							temp.getMsg());
					// The local variable named dialog shadows the field here. In this branch the
					// reject dialog therefore stays open and the listener is not called, and
					// cancelling the LogoutDialog does nothing.
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(context,
							temp.getMsg(), Toast.LENGTH_LONG);
				}
			}
		}).error(new ErrorCallback() {

			// The error and failure callbacks both show the same network toast. The dialog stays
			// open and the listener is not called, so the caller receives no result.
			@Override
			public void onError(int error, String msg) {
				ToastUtils2.showResToast(context,
						R.string.network_connection_abnormal, Toast.LENGTH_LONG);
			}
		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				ToastUtils2.showResToast(context,
						R.string.network_connection_abnormal, Toast.LENGTH_LONG);
			}
		}).createBytesCallback().post();
	}

	/**
	 * Follows the same flow and reply handling as rejectManageOrder but with a different Func and
	 * the key OrderNo, so any change to the reply handling has to be made in both methods.
	 */
	private void rejectWorkerOrder() {
		RestCall.builder().param("Func", "Repair-RejectWorkerRepairOrder")
		.param("AccountId", AppPrefs.getUid(context))
		.param("OrderNo", orderNo)
		.param("Reason", reasonInput.getText().toString().trim())
		.success(new SuccessCallback() {
			@Override
			public void onSuccess(String msg) {
				MicroDialogBean temp = (MicroDialogBean) JSON.parseObject(
				CommonUtils.parseResultText(msg),
						MicroDialogBean.class);
				if (TextUtils.equals(temp.getIsOk(), "1")) {
					ToastUtils2.showTextToast(context,
							temp.getMsg(), Toast.LENGTH_LONG);
					if(listener!=null){
						listener.onResult(true);
					}
					dialog.dismiss();
				}else if (TextUtils.equals(temp.getIsOk(),
						"5")) {
					// confirming this dialog closes the app
					LogoutDialog dialog = new LogoutDialog(context,
							temp.getMsg());
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(context,
							temp.getMsg(), Toast.LENGTH_LONG);
				}
			}
		}).error(new ErrorCallback() {

			@Override
			public void onError(int error, String msg) {
				ToastUtils2.showResToast(context,
						R.string.network_connection_abnormal, Toast.LENGTH_LONG);
			}
		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				ToastUtils2.showResToast(context,
						R.string.network_connection_abnormal, Toast.LENGTH_LONG);
			}
		}).createBytesCallback().post();
	}

	/**
	 * Null until setOnSignTDKListener is called; every use checks for null, so without a listener
	 * the result is simply dropped.
	 */
	private RejectListener listener;

	public RejectListener getListener() {
		return listener;
	}

	/**
	 * Inflates a new dialog_repair view on each call, rebinds all four view fields to it and then
	 * shows the dialog. The "Mng" check only replaces the tip text and the input hint; for other
	 * types the layout's own text stays.
	 */
	public void showDialog(){
		View view = LayoutInflater.from(context)
				.inflate(R.layout.dialog_repair, null);
		this.dialog.setContentView(view);
		cancelButton = (Button) view.findViewById(R.id.btn_canel);
		saveButton = (Button) view.findViewById(R.id.btn_save);
		reasonInput = (EditText) view.findViewById(R.id.edt_back_reason);
		tipView = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
		// "Mng" rejects as manager, any other type as worker
		if(TextUtils.equals(type, "Mng")){
			tipView.setText(context.getResources().getString(R.string.refund_confirmation_form));
			reasonInput.setHint(context.getResources().getString(R.string.required_please_enter));
		}
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dialog.show();
	}
	@Override
	public void onClick(View v) {
		// Only the two ids wired up in showDialog reach this switch.
		switch(v.getId()){
		case R.id.btn_canel:
			// Cancel reports false before dismissing, so the listener runs while the dialog is
			// still showing.
			if(listener!=null){
				listener.onResult(false);
			}
			dialog.dismiss();
			break;
		case R.id.btn_save:
			// Whitespace-only input counts as empty: "   " trims to "", so only the toast appears
			// and no request is sent.
			if(TextUtils.isEmpty(reasonInput.getText().toString().trim())){
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.mobile_repair_reason), Toast.LENGTH_LONG);
			}else{
				// Uses the same "Mng" test as showDialog, so the dialog text and the request
				// chosen always match.
				if(TextUtils.equals(type, "Mng")){
					rejectManageOrder();
				}else{
					rejectWorkerOrder();
				}
			}
			break;
		}
	}
	
	/**
	 * onResult(true) follows only a server code of "1"; onResult(false) comes only from the cancel
	 * button.
	 */
	public interface RejectListener{
		public void onResult(boolean isOk);
	}
	
	/**
	 * The only setter for listener; it replaces any listener set earlier.
	 */
	public void setOnSignTDKListener(RejectListener listener){
		this.listener = listener;
	}
}
