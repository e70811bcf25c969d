/*
 * Collects a reason for taking or cancelling a training leave and submits it to the server. The
 * constructor fixes the mode (type 0 or 1), the record id and the course name, and onCreate
 * inflates the layout and schedules the soft keyboard to open. Confirm validates the text, builds
 * an AES-encrypted, URL-encoded request URL for the chosen mode and runs DialogTask. DialogTask
 * shows a progress bar, arms a ten-minute CountDownTimer and parses the reply through JsonAccount.
 * On status "1" the registered TaskListener is told and the dialog closes, and dismissing also
 * hides the keyboard and cancels any running task.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 培训请假 请假、销假原因输入框
 */
public class VacateDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private App app;
	/**
	 * Picks the title wording, the URL template and the JsonAccount call. Only 0 and 1 build a
	 * URL; any other value leaves it null, and the background task then returns null.
	 */
	private int type = 0;// 0：请假，1：销假
	private String id;
	private String courseName;// 课程名称

	private TextView tv_title;
	private EditText et_reason;
	private Button btn_cancel;
	private Button btn_confirm;
	private LinearLayout ll_pb;

	private DialogTask task;
	/**
	 * Only the keyboard timer assigns this, and hideInputMethod clears it, so it is non-null
	 * between those two events.
	 */
	private InputMethodManager imm;

	private TaskListener listener;

	/**
	 * @param type
	 *            0：请假，1：销假
	 */
	public VacateDialog(Context context, int type, String id, String courseName) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.app = App.getInstance();
		this.type = type;
		this.id = id;
		this.courseName = courseName;
		// Touches outside the window do not close the dialog, though the back key still can.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vacate);
		init();
	}

	private void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_reason = (EditText) findViewById(R.id.et_reason);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		ll_pb = (LinearLayout) findViewById(R.id.ll_pb);

		// With courseName "Math" and type 0 the title is "Math" followed by the leave-reason
		// label; any non-zero type uses the cancel-reason label.
		tv_title.setText(courseName + (type == 0 ? "请假原因" : "销假原因"));
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		et_reason.setOnClickListener(this);

		// 是否弹起输入法
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (null == imm) {
					imm = (InputMethodManager) et_reason.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				imm.showSoftInput(et_reason, 0);
				timer.cancel();
			}
		}, 250);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			hideInputMethod();
			dismiss();
			break;
		case R.id.btn_confirm:
			// The text is trimmed, so input made only of spaces counts as empty and is rejected
			// with a toast naming the mode's reason label.
			String content = et_reason.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				T.showShort(context, (type == 0 ? "请假原因" : "销假原因")
						+ "不能为空");
				break;
			}

			// Before sending, the keyboard is hidden and the field is made non-focusable so no
			// typing happens while the request runs. Tapping the field again restores focus
			// through the et_reason case.
			hideInputMethod();
			et_reason.clearFocus();
			et_reason.setFocusable(false);
			try {
				// User id, record id and reason are each AES-encoded and then URL-encoded before
				// being formatted into the template. The value from getIMEIByAes is only
				// URL-encoded here.
				String url = null;
				if (type == 0) {
					url = String.format(new UrlUtil().SUBMIT_TRANING_LEAVE_RESULT,
							URLEncoder.encode(AES256Cipher.AES_Encode(app.getSysUserID())),
							URLEncoder.encode(AES256Cipher.AES_Encode(id)),
							URLEncoder.encode(AES256Cipher.AES_Encode(content)),
							URLEncoder.encode(AppUtil.getIMEIByAes(context)));
				} else if (type == 1) {
					url = String.format(new UrlUtil().CANCLE_TRAINING_LEAVE_RESULT,
							URLEncoder.encode(AES256Cipher.AES_Encode(app.getSysUserID())),
							URLEncoder.encode(AES256Cipher.AES_Encode(id)),
							URLEncoder.encode(AES256Cipher.AES_Encode(content)),
							URLEncoder.encode(AppUtil.getIMEIByAes(context)));
				}
				task = new DialogTask();
				task.execute(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.et_reason:
			et_reason.setFocusable(true);
			et_reason.setFocusableInTouchMode(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Clearing imm after hiding makes a second call do nothing, and the timer fetches a fresh
	 * manager if it runs later.
	 */
	private void hideInputMethod() {
		if (null != imm) {
			imm.hideSoftInputFromWindow(et_reason.getWindowToken(), 0);
			imm = null;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		hideInputMethod();
		if (null != imm) {
			imm = null;
		}
		if (null != task) {
			task.cancel(true);
		}
	}

	class DialogTask extends AsyncTask<String, Void, CommonResult> {
		/**
		 * A timeout watchdog that onPreExecute starts and that both completion paths cancel.
		 */
		ConnectTimeOut ct;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The timer runs 600 000 ms, which is ten minutes, with one-second ticks that do
			// nothing, so only onFinish has an effect.
			ct = new ConnectTimeOut(1000 * 600, 1000);
			ct.start();
			ll_pb.setVisibility(View.VISIBLE);
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult result = null;
			// A null or empty URL, such as an unknown type produces, skips the network call. The
			// resulting null is reported as a server error by onPostExecute.
			if (TextUtils.isEmpty(params[0])) {
				return result;
			}
			JsonAccount jsonAccount = new JsonAccount();
			if (type == 0) {
				result = jsonAccount.getTraningLeaveResult(params[0]);
			} else {
				result = jsonAccount.getCancelLeaveResult(params[0]);
			}
			return result;
		}

		class ConnectTimeOut extends CountDownTimer {

			public ConnectTimeOut(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// When the ten minutes run out the user is told of a server error and the task is
				// cancelled, which leads to onCancelled.
				shortToast(context.getString(R.string.server_error));
				ll_pb.setVisibility(View.GONE);
				DialogTask.this.cancel(true);
			}

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			ll_pb.setVisibility(View.GONE);
			ct.cancel();
			// For isOk "0" the server message is shown and the dialog stays open for another try.
			// For "1" the listener is notified before dismissing. For "5" an ExitDialog opens
			// whose confirm calls app.closeAty().
			if (null != result) {
				if ("0".equals(result.getIsOk())) { 
					shortToast(result.getMsg());
				} else if ("1".equals(result.getIsOk())) {
					if (!TextUtils.isEmpty(result.getMsg())) {
						shortToast(result.getMsg());
					}
					if (listener != null) {
						listener.confirmListener();
					}
					dismiss();
				} else if ("2".equals(result.getIsOk())) {
					// no handling for this status
				} else if ("5".equals(result.getIsOk())) {
					ExitDialog dialog = new ExitDialog(
							context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {

						@Override
						public void dialog_Confirm() {
							app.closeAty();
						}

						@Override
						public void cancel_Confirm() {
						}
					});
					dialog.show();
				}
			} else {
				shortToast(context
						.getString(R.string.server_error));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			ll_pb.setVisibility(View.GONE);
			ct.cancel();
		}

	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	/**
	 * A toast appears only while the dialog is showing, so results that arrive after it has been
	 * dismissed produce no message.
	 */
	private void shortToast(String msg) {
		if (isShowing()) {
			T.showShort(context, msg);
		}
	}
	
	/**
	 * confirmListener is called just before the dialog dismisses itself after a status "1" reply.
	 */
	public interface TaskListener {
		public void confirmListener();

		public void cancelListener();
	}
}
