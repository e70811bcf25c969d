/*
 * Dialog-style activity that checks the current employee's password and ID card before NDA
 * signing, and shows the employee number and name taken from the app's token and account. validate
 * builds the checkNdaSignUrl request and OriginalValidateTask sends it off the UI thread. A "1"
 * result opens AtyNDASign with the returned message as its "url" extra and the ID card, then
 * closes this dialog. Nothing is fetched from the server on creation.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyNDAOriginalDialog extends AtyBase {

	private TextView titleView;
	private TextView tv_emp_no;
	private TextView tv_emp_name;
	private EditText et_pwd;
	private EditText et_idcard;
	private Button btnCancel;
	private Button btnConfirm;
	private String title;
	private String empNo;
	private String empName;
	private Context context;
	/**
	 * Kept so onDestroy can cancel a validation that has not finished.
	 */
	private OriginalValidateTask validateTask = null;

	/**
	 * Sets empNo and empName from the app on every call, so any values given earlier through the
	 * setters are replaced before they are shown.
	 */
	private void initView() {
		context = this;
		titleView = (TextView) findViewById(R.id.dialog_title);
		tv_emp_no = (TextView) findViewById(R.id.emp_no);
		tv_emp_name = (TextView) findViewById(R.id.emp_name);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnCancel = (Button) findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		// title is read only here, so setTitle changes the shown text only if it is called before
		// onCreate reaches initView; an empty title falls back to password_authentication.
		title = TextUtils.isEmpty(title) ? getResources().getString(R.string.password_authentication) : title;
		titleView.setText(title);
		empNo = app.getUserToken();
		empName = app.getUserAccount();
		tv_emp_no.setText(empNo);
		tv_emp_name.setText(empName);
		btnConfirm.setText(getResources().getString(com.yc.video.R.string.confirm));
		btnCancel.setText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel));
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	private void setSize() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// 90% of the display width, truncated to whole pixels; a 720 px screen gives 648.
		int width = (int) (dm.widthPixels * 0.90);// 宽度为屏幕宽度的90%
		getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}

	private void validate(String pwd, String idcard) {
		// An empty password or ID card shows a toast and sends nothing.
		if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(idcard)) {
			ToastUtils2.showShortTextToast(context, getResources().getString(R.string.incomplete_information_filling));
			return;
		}
		String idCard = idcard;
		// Every value goes through CommonUtils.encodeText and then URL encoding. The ID card is
		// only URL encoded. The argument order must match the placeholders in checkNdaSignUrl.
		String url = String.format(new UrlConstants().checkNdaSignUrl,
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),//EmpNO
				URLEncoder.encode(CommonUtils.encodeText(pwd)),//PassWord
				URLEncoder.encode(idCard),//IDCard
				URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
				URLEncoder.encode(CommonUtils.encodeText("1"))
		);
		// The task keeps the ID card so it can pass it on after a successful check.
		validateTask = new OriginalValidateTask(idCard);
		validateTask.execute(url);
	}
	
	/**
	 * Returns the value set in initView or by setEmpName.
	 */
	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.zentaria.dallas_mo.R.id.btn_cancel) {
			finish();
		} else if (id == R.id.btn_confirm) {
			validate(et_pwd.getText().toString(), et_idcard.getText().toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_validate_pwd_id);
		isNotDialog = false;
		initView();
		setSize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled tasks skip onPostExecute, so the progress dialog is dismissed here for any
		// task that has not reached FINISHED.
		if (validateTask != null && !validateTask.getStatus().equals(Status.FINISHED)) {
			validateTask.cancel(true);
			if (validateTask.progressDialog != null) {
				validateTask.progressDialog.dismiss();
			}
		}
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	/**
	 * Overloads Activity.setTitle(CharSequence) with a String version that only stores the text
	 * for initView to use.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	class OriginalValidateTask extends AsyncTask<String, Integer, CommonResult> {

		String idCard;
		ProgressDialog progressDialog = null;

		public OriginalValidateTask(String idcard) {
			this.idCard = idcard;
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult result = null;
			ResponseParser parser = new ResponseParser();
			// Parses the result named CheckNDASignResult from the response at the given URL.
			result = parser.parseSignCountResult(params[0], "CheckNDASignResult");
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// 隐藏进度条
			progressDialog.dismiss();
			if (result != null) {
				// On "1" the server message is used as the signing page address; "0" shows the
				// message as a toast, other values do nothing, and null is reported as a network
				// problem.
				if ("1".equals(result.getIsOk())) {
					Intent intent = new Intent(context,AtyNDASign.class);
					intent.putExtra("url", result.getMsg());
					intent.putExtra("idCard", idCard);
					startActivity(intent);
					finish();
				} else if ("0".equals(result.getIsOk())) {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(context, context.getResources()
						.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		protected void onPreExecute() {
			// Created before the request starts and dismissed first in onPostExecute.
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.report_hold_on));
			progressDialog.show();
		}
	}
}
