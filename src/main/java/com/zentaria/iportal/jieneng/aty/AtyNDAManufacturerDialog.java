/*
 * Shows a dialog-styled activity, 90% of the screen wide, that asks for a password and an ID card
 * number before the NDA signing screen opens. On creation it posts a company-name lookup and fills
 * the two header labels from the reply. Confirm builds a check URL from AES-encrypted values and
 * runs CheckSignTask off the UI thread. A reply with isOk "1" starts AtyNDASign, passing the
 * returned message as "url" together with the ID card, and then closes this dialog. onDestroy
 * cancels a check still in progress and closes its progress dialog.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.jieneng.NDAMenufacturerResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyNDAManufacturerDialog extends AtyBase {

	private TextView titleView;
	private TextView tv_emp_no;
	private TextView tv_emp_name;
	private EditText et_idcard;
	private Button btnConfirm;
	private Button btnCancel;
	/**
	 * Holds the most recent check task so that onDestroy can cancel it. Each confirm tap replaces
	 * it.
	 */
	private CheckSignTask validateTask = null;
	private EditText et_pwd;
	private String title, cancelText, confirmText;;
	private String empNo;
	private String empName;

	/**
	 * Set in initView; setSize and every callback read it, so initView must run before setSize.
	 */
	private Context context;

	private void initView() {
		context = AtyNDAManufacturerDialog.this;
		titleView = (TextView) findViewById(R.id.dialog_title);
		tv_emp_no = (TextView) findViewById(R.id.emp_no);
		tv_emp_name = (TextView) findViewById(R.id.emp_name);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnCancel = (Button) findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_idcard = (EditText) findViewById(R.id.et_idcard);

		// Falls back to the password-authentication string when no title has been assigned.
		if (TextUtils.isEmpty(title)) {
			title = getResources().getString(R.string.password_authentication);
		}
		titleView.setText(title);

		btnConfirm.setText(getResources().getString(com.yc.video.R.string.confirm));
		btnCancel.setText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel));

		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Posts the "Safty-NDAGetCompanyName" function. Error and failure callbacks both show the same
	 * network-abnormal toast.
	 */
	private void loadManufacturerInfo() {
		RestCall.builder()
				.addParam("Func", "Safty-NDAGetCompanyName")
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						String json = AppUtils.parseResultText(response);
						NDAMenufacturerResult result = JSON.parseObject(json,
								NDAMenufacturerResult.class);

						AppLog.debugWithTag("Avery",
								"===============result=================" + result);
						
						// A null parse result or any isOK other than "1" leaves both labels
						// unchanged and shows nothing.
						if (result != null &&"1".equals(result.getIsOK())) {
							// The emp_no label receives the company name here, not an employee
							// number.
							tv_emp_no.setText(result.getCompanyName());
							tv_emp_name.setText(result.getUserName());
						}

					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int errorCode, String msg) {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.network_connection_abnormal),
								Toast.LENGTH_SHORT).show();
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.network_connection_abnormal),
								Toast.LENGTH_SHORT).show();
					}
				}).createBytesCallback().post();
	}

	/**
	 * Width is 90% of the display width, truncated to an int: a 1080 px display gives 972 px.
	 * Height wraps the content.
	 */
	private void setSize() {
		android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
		((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(metrics);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setLayout((int) (metrics.widthPixels * 0.9),
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// The cancel id comes from a different R class than the confirm id, so each case must use
		// the class matching initView's lookup.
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
		// Both fields are required. If either is empty, a toast appears and no request is sent.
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

			// Format arguments in order: device id, encoded user token, encrypted password, raw ID
			// card, encrypted user uid, encrypted "1". Each is URL-encoded except the ID card.
			try {
				url = String.format(
						urlUtil.checkNdaSignUrl,
						URLEncoder.encode(AppUtils
								.getEncodedDeviceId(context)),
						URLEncoder.encode(AppUtils.encodeText(App.getInstance()
								.getUserToken())),
						URLEncoder.encode(AesUtils.encrypt(pwd)), idCard,
						URLEncoder.encode(AesUtils.encrypt(App.getUserUid())),
						URLEncoder
								.encode(AesUtils.encrypt("1")));
			} catch (Exception e) {
				// On an exception, url keeps its empty initial value, and the task below is still
				// started with it.
				e.printStackTrace();
			}
			// The task keeps the ID card so that it can forward it to the signing screen.
			validateTask = new CheckSignTask(idCard);
			validateTask.execute(url);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must precede initView's view lookups. loadManufacturerInfo runs last
		// because its callback writes into views that initView binds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_validate_pwd_id_atycopy);
		// Clears the inherited AtyBase flag before the views are set up.
		isNotDialog = false;
		initView();
		setSize();
		loadManufacturerInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) stops onPostExecute from running, so the progress dialog has to be
		// dismissed here instead.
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
			// Runs on a worker thread and parses the response for the "CheckNDASignResult" action.
			return parser.parseActionResult(params[0],"CheckNDASignResult");

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// onPreExecute always runs first on the UI thread, so progressDialog is set by this
			// point.
			progressDialog.dismiss();
			if (result != null) {
				// "1" moves on to signing, and "0" shows the server message. Any other value
				// closes the progress dialog and nothing more.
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
				// A null result is reported as a network problem.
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
