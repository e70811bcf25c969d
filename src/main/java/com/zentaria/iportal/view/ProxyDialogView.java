/*
 * Modal dialog for choosing a work proxy. The user types the proxy's employee number and a task
 * description. The number is checked against the current account and looked up on the server to
 * show the person's name, and confirming hands both trimmed values to a registered listener. A
 * lookup starts from initView when a number is pre-filled, and again whenever the number field
 * loses focus. Each lookup runs in an AsyncTask whose result updates the name label on the UI
 * thread. A delayed timer that opens the keyboard and the close path that hides it share the
 * input-method manager.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class ProxyDialogView extends Dialog implements View.OnClickListener,
		TextWatcher {

	private Context context;
	private TextView tv_proxy_name;
	private EditText et_proxy_no;
	private EditText et_proxy_content;
	private Button btn_cancel;
	private Button btn_confirm;
	private String proxyNo;
	private String proxyContent;
	private String account;
	private onConfirmClickListener oClickListener;
	private onCancelClickListener oCancelClickListener;
	/**
	 * Created lazily by the keyboard timer. hideInputMethod resets it to null, so the keyboard is
	 * hidden only if the timer has already run.
	 */
	private InputMethodManager imm = null;

	/**
	 * The pre-fill values may be null or empty. account is the signed-in number; the proxy entry
	 * is compared against it to reject self-assignment.
	 */
	public ProxyDialogView(Context context, String proxyNo,
			String proxyContent, String account) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.proxyNo = proxyNo;
		this.proxyContent = proxyContent;
		this.account = account;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proxy_dialog_view);
		initView();
	}

	/**
	 * Initialize the dialog view.
	 */
	private void initView() {
		tv_proxy_name = (TextView) findViewById(R.id.tv_proxy_name);
		et_proxy_no = (EditText) findViewById(R.id.et_proxy_no);
		et_proxy_content = (EditText) findViewById(R.id.et_proxy_content);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		et_proxy_no.setOnFocusChangeListener(new FocusChangedListener());
		et_proxy_no.addTextChangedListener(this);
		// The back key does not close the dialog. Only the two buttons do, and both call
		// hideInputMethod before dismiss.
		setCancelable(false);
		// A pre-filled number is looked up at once, so the name label fills without waiting for a
		// focus change.
		if (!TextUtils.isEmpty(proxyNo)) {
			et_proxy_no.setText(proxyNo);
			getEmpName();
		}
		if (!TextUtils.isEmpty(proxyContent)) {
			et_proxy_content.setText(proxyContent);
		}
		// Opens the keyboard for the number field after 500 ms. The one-shot task cancels its own
		// timer once it has run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (imm == null) {
					imm = (InputMethodManager) et_proxy_no.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				imm.showSoftInput(et_proxy_no, 0);
				timer.cancel();
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			cancelDialog();
			break;
		case R.id.btn_confirm:
			confirm();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the keyboard using the window token of whichever of the two fields has focus.
	 */
	private void hideInputMethod() {
		if (imm != null) {
			imm.hideSoftInputFromWindow((et_proxy_no.isFocused() ? et_proxy_no
					: et_proxy_content).getWindowToken(), 0);
			imm = null;
		}
	}
	/**
	 * Dialog confirm the proxy action. If success,dismiss this dialog.
	 */
	private void confirm() {
		// The checks run in order: number present, content present, then number not the user's own
		// (compared case-insensitively after trimming). Emptiness is tested on the raw text, so
		// whitespace-only input passes and reaches the listener as an empty string after trim.
		if (TextUtils.isEmpty(et_proxy_no.getText())) {
			AppUtil.makeToast(context, "请填写代理人工号");
		} else if (TextUtils.isEmpty(et_proxy_content.getText())) {
			AppUtil.makeToast(context, "请填写工作事项");
		} else if (et_proxy_no.getText().toString().trim()
				.equalsIgnoreCase(account)) {
			AppUtil.makeToast(context, "不能设置本人为工作代理人");
			et_proxy_no.setText("");
		} else {
			// The listener is optional. Without one the dialog still closes, but the entered
			// values are not passed on.
			if (oClickListener != null) {
				oClickListener.ConfirmClick(et_proxy_no.getText().toString()
						.trim(), et_proxy_content.getText().toString().trim());
			}
			hideInputMethod();
			dismiss();
		}
	}

	/**
	 * Dialog cancel this proxy action.
	 */
	private void cancelDialog() {
		if (oCancelClickListener != null) {
			oCancelClickListener.CancelClick();
		}
		hideInputMethod();
		dismiss();
	}

	/**
	 * View click back listener.
	 */
	public interface onConfirmClickListener {
		public void ConfirmClick(String proxyNo, String proxyContent);
	}

	public interface onCancelClickListener {
		public void CancelClick();
	}

	/**
	 * Either listener may be null; confirm and cancelDialog each check for null before calling.
	 */
	public void setOnClickListener(onConfirmClickListener oClickListener,
			onCancelClickListener oCancelClickListener) {
		this.oClickListener = oClickListener;
		this.oCancelClickListener = oCancelClickListener;
	}

	/**
	 * Starts a lookup when the user leaves the number field. After the dialog opens, this is the
	 * only trigger for lookups.
	 */
	private class FocusChangedListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				getEmpName();
			}
		}
	}

	/**
	 * Self-assignment is rejected before any network call. Clearing the field does not start
	 * another lookup, because the text-change callbacks are empty. The number is AES-encoded and
	 * then URL-encoded for the request. If encoding throws, the stack trace is printed and no task
	 * starts.
	 */
	private void getEmpName() {
		if (!TextUtils.isEmpty(et_proxy_no.getText())) {
			if (et_proxy_no.getText().toString().trim()
					.equalsIgnoreCase(account)) {
				AppUtil.makeToast(context, "不能设置本人为工作代理人");
				et_proxy_no.setText("");
				return;
			}
			ProxyInfoAsync proxyInfoAsync = new ProxyInfoAsync();
			try {
				proxyInfoAsync.execute(URLEncoder.encode(AES256Cipher
						.AES_Encode(et_proxy_no.getText().toString().trim())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The network access to get the proxy's information
	 */
	protected class ProxyInfoAsync extends AsyncTask<String, Integer, ProxyInfo> {

		/**
		 * Runs off the UI thread. Sends the encoded number plus the URL-encoded device identifier
		 * from AppUtil, and returns whatever JsonAccount produces, which may be null.
		 */
		@Override
		protected ProxyInfo doInBackground(String... params) {
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.getProxyInfo(params[0],
					URLEncoder.encode(AppUtil.getIMEIByAes(context)));
		}

		/**
		 * Runs back on the UI thread. An isOk of "1" shows the returned name. An isOk of "0" shows
		 * the server message and clears both the number and the name. Any other value leaves the
		 * fields unchanged. A null result shows the generic server-error text.
		 */
		@Override
		protected void onPostExecute(ProxyInfo result) {
			super.onPostExecute(result);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					tv_proxy_name.setText(result.getEmpName());
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					T.showShort(context, result.getMsg());
					et_proxy_no.setText("");
					tv_proxy_name.setText("");
				}
			} else {
				T.showShort(context,
						context.getResources().getString(R.string.server_error));
			}
		}
	}

	/**
	 * These TextWatcher callbacks are registered on the number field but do nothing; lookups come
	 * from focus changes instead.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
