/*
 * Shows a dialog-styled activity, 90% of the screen wide, that asks for a password and an ID card
 * number before the NDA signing screen opens. The header shows the app's user token and account
 * instead of a server lookup. Confirm passes the values through AppUtils.encodeText into the check
 * URL, with no AES step and no exception handling. CheckSignTask then opens AtyNDASign on isOk
 * "1", as a background check with progress dialog, and onDestroy cancels a check that has not
 * finished.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyNDAOriginalDialog extends AtyBase {

	private TextView titleView;
	private TextView tv_emp_no;
	private TextView tv_emp_name;
	private EditText et_idcard;
	private Button btnConfirm;
	private Button btnCancel;
	/**
	 * Holds the latest check task so that onDestroy can cancel it and close its progress dialog.
	 */
	private CheckSignTask validateTask = null;
	private EditText et_pwd;
	private String title;
	private String empNo;
	private String empName;

	private Context context;

	private void initView() {
		context = AtyNDAOriginalDialog.this;
		titleView = (TextView) findViewById(R.id.dialog_title);
		tv_emp_no = (TextView) findViewById(R.id.emp_no);
		tv_emp_name = (TextView) findViewById(R.id.emp_name);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnCancel = (Button) findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_idcard = (EditText) findViewById(R.id.et_idcard);

		// Applies the stored title or the password-authentication default. Later setTitle calls do
		// not update the label.
		if (TextUtils.isEmpty(title)) {
			title = getResources().getString(R.string.password_authentication);
		}
		titleView.setText(title);

		// Overwrites any values given through setEmpNo or setEmpName before initView ran.
		empNo = app.getUserToken();
		empName = app.getUserAccount();

		tv_emp_no.setText(empNo);
		tv_emp_name.setText(empName);

		btnConfirm.setText(getResources().getString(com.yc.video.R.string.confirm));
		btnCancel.setText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel));

		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Overloads Activity.setTitle. A String argument selects this version, which only stores the
	 * text for initView and leaves the window title unchanged.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getEmpName() {
		return empName;
	}

	private void setSize() {
		android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
		((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(metrics);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Width is 90% of display width: 720 px gives 648 px. Height wraps the content.
		getWindow().setLayout((int) (metrics.widthPixels * 0.9),
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.dallas_mo.R.id.btn_cancel:

			finish();
			break;
		case R.id.btn_confirm:

			validate(et_pwd.getText().toString(), et_idcard.getText().toString());
			break;
		default:
			break;
		}

	}

	private void validate(String pwd, String idCard) {
		// Either field empty shows a toast and sends nothing.
		if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(idCard)) {
			ToastUtils2
					.showShortTextToast(
							context,
							getResources()
									.getString(
											R.string.incomplete_information_filling));
		} else {
			String url = "";
			UrlConstants urlUtil = new UrlConstants();
			// Argument order: device id, user token, password, raw ID card, user uid, "1". All but
			// the ID card go through encodeText and URL encoding.
			url = String.format(
					urlUtil.checkNdaSignUrl,
					URLEncoder.encode(AppUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AppUtils.encodeText(App.getInstance().getUserToken())),
					URLEncoder.encode(AppUtils.encodeText(pwd)),
					idCard,
					URLEncoder.encode(AppUtils.encodeText(App.getUserUid())),
					URLEncoder.encode(AppUtils.encodeText("1")));
			// The ID card is kept so that it can be forwarded to AtyNDASign.
			validateTask = new CheckSignTask(idCard);
			validateTask.execute(url);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses a different layout from the manufacturer variant and makes no network call on
		// creation.
		setContentView(R.layout.dialog_validate_pwd_id);
		isNotDialog = false;
		initView();
		setSize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A running task's onPostExecute is skipped after cancel(true), so its progress dialog is
		// dismissed here.
		if (validateTask != null
				&& !validateTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			validateTask.cancel(true);
			if (validateTask.progressDialog != null) {
				validateTask.progressDialog.dismiss();
			}
		}
	}

	class CheckSignTask extends AsyncTask<String, Integer, CommonResult> {

		ProgressDialog progressDialog = null;
		String idCard;

		public CheckSignTask(String idCard) {
			this.idCard = idCard;
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			// Parses the reply for the "CheckNDASignResult" action on a worker thread.
			return parser.parseActionResult(params[0],"CheckNDASignResult");

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// onPreExecute created the dialog before the background work started.
			progressDialog.dismiss();
			if (result != null) {
				// "1" opens signing with the returned message as the URL, and "0" shows that
				// message. Other values only close the progress dialog.
				if ("1".equals(result.getIsOk())) {
					Intent intent = new Intent(context, AtyNDASign.class);
					intent.putExtra("url", result.getMsg());
					intent.putExtra("idCard", idCard);
					startActivity(intent);

					finish();
				} else if ("0".equals(result.getIsOk())) {
					ToastUtils2
							.showShortTextToast(context, result.getMsg());
				}
			} else {
				// A null result is treated as a connection failure.
				ToastUtils2
						.showShortTextToast(
								context,
								context.getResources().getString(
										R.string.network_connection_abnormal));
			}

		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(
					R.string.report_hold_on));
			progressDialog.show();
		}

	}

	
}
