/*
 * Shows a handwritten-signature pad in a plain Dialog and uploads the drawing for an employee
 * number and type. show() inflates the layout, wires the back, cancel and save buttons and
 * displays the dialog, so it must run before any button handler or reset() is used. Save exports
 * the WebWriteView bitmap, checks the network state and runs UpdateManualAsync, which sends the
 * bitmap through JsonAccount off the main thread. A "1" reply forwards the server message to the
 * OnSignSubmitCompleteListener and closes the dialog. Other replies show the message and reset the
 * pad.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportalandroid.R;

/**
 * 请假 销假 手写板
 */
public class VacateWriteBookDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;

	private WebWriteView overtime_writeView;
	private Button overtime_btn_back;
	private Button overtime_btn_cancel;
	private Button overtime_btn_save;

	private String empNo;
	private String type;

	public VacateWriteBookDialog(Context context, String empNo, String type) {
		this.context = context;
		this.empNo = empNo;
		this.type = type;
		// The Dialog is built once here, but show() inflates a new content view on every call and
		// replaces the view fields each time.
		dialog = new Dialog(context, R.style.affirmdialog);
	}

	public void show() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.aty_overtime_agree_write, null);
		dialog.setContentView(view);
		dialog.setTitle("手写签名区");
		overtime_writeView = (WebWriteView) view.findViewById(R.id.overtime_writeView);
		overtime_btn_back = (Button) view.findViewById(R.id.overtime_btn_back);
		overtime_btn_cancel = (Button) view
				.findViewById(R.id.overtime_btn_cancel);
		overtime_btn_save = (Button) view.findViewById(R.id.overtime_btn_save);
		overtime_btn_back.setOnClickListener(this);
		overtime_btn_cancel.setOnClickListener(this);
		overtime_btn_save.setOnClickListener(this);

		dialog.show();
	}

	/**
	 * Re-applies the view's current width and height through setSize. The back button calls this,
	 * as do an empty export and a rejected upload.
	 */
	private void reset() {
		int viewWidth = overtime_writeView.getWidth();
		int viewHeight = overtime_writeView.getHeight();
		overtime_writeView.setSize(viewWidth, viewHeight);
	}

	private void save() {
		// A null export counts as no signature: the user gets a prompt and the pad is reset
		// without contacting the server.
		Bitmap drawBitmap = overtime_writeView.exportBitmap();
		if (drawBitmap != null) {
			// No upload happens when getCurrentNetworkState reports false, and reset is not
			// called, so the drawing stays for a retry.
			if (AppSharedPreference.getCurrentNetworkState(context)) {
				UpdateManualAsync uAsync = new UpdateManualAsync();
				uAsync.execute(drawBitmap);
			} else {
				T.show(context,
						context.getString(R.string.network_error),
						Toast.LENGTH_SHORT);
			}
		} else {
			Toast.makeText(context, "签名不能为空，请签名！", Toast.LENGTH_SHORT).show();
			reset();
		}
	}

	protected class UpdateManualAsync extends
			AsyncTask<Bitmap, Integer, CommonResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			JsonAccount jsonAccount = new JsonAccount();
			CommonResult cResult = jsonAccount.updateVacateBookDialog(
					params[0], empNo, type);
			return cResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Only the string "1" counts as success. The listener is called before dismissing,
				// and a null listener just skips the notification.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (null != onSignSubmitCompleteListener) {
						onSignSubmitCompleteListener
								.onSignSubmitComplete(result.getMsg());
					}
					dialog.dismiss();
				} else {
					T.show(context, result.getMsg(),
							Toast.LENGTH_SHORT);
					reset();
				}
			} else {
				T.show(context,
						context.getString(R.string.server_error),
						Toast.LENGTH_SHORT);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.overtime_btn_back:
			reset();
			break;
		case R.id.overtime_btn_cancel:
			dialog.dismiss();
			break;
		case R.id.overtime_btn_save:
			save();
			break;
		default:
			break;
		}
	}

	private OnSignSubmitCompleteListener onSignSubmitCompleteListener;

	public OnSignSubmitCompleteListener getOnSignSubmitCompleteListener() {
		return onSignSubmitCompleteListener;
	}

	public void setOnSignSubmitCompleteListener(
			OnSignSubmitCompleteListener onSignSubmitCompleteListener) {
		this.onSignSubmitCompleteListener = onSignSubmitCompleteListener;
	}

	public interface OnSignSubmitCompleteListener {
		public void onSignSubmitComplete(String msg);
	}

}
