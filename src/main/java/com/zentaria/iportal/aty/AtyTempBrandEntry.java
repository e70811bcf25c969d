/*
 * Looks up a temporary factory plate record by ID-card number. The user types the number, and
 * onLogin sends it AES-encrypted with the device ID through TempCardInfoTask. The result's status
 * code picks the next screen: "1", "3" and "6" open AtyTempBrandResult with the parsed result,
 * with "3" also passing the entered number; "4" opens AtyTempBrandIDCard with the number only; "2"
 * shows the server message. A progress dialog and a ten-minute CountDownTimer cover the request,
 * and the timer cancels the task when it runs out.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.bean.GetTempCardInfoResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyTempBrandEntry extends AtyBase{

	@BindView(R.id.tv_version_code)
	TextView tv_version_code;
	@BindView(R.id.report_idcard_et)
	EditText report_idcard_et;
	@BindView(R.id.report_login_bt)
	Button report_login_bt;
	@BindView(R.id.btn_back)
	Button btn_back;
	@BindView(R.id.title)
	TextView title;
	
	/**
	 * Keeps the submitted number, so the result handler forwards the value that was queried even
	 * if the field is edited while the request runs.
	 */
	private String idcardStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aty_temp_brand_entry);
		
		// Binding must follow setContentView, because ButterKnife looks up the annotated views in
		// the layout just set.
		ButterKnife.bind(this);
		
		initView();
	}
	
	private void initView() {
		
		title.setText(getResources().getText(R.string.temporary_factory_license_plate));
		
		tv_version_code.setText(getResources().getString(R.string.temp_brand_info));
		
		// The button background comes from the current skin rather than from the app's own
		// drawable.
		report_login_bt.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.btn_corner_theme));
	}
	
	 @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// When the running instance receives a new intent, the previously typed number is cleared.
		report_idcard_et.setText("");
		 
	}
	
	@OnClick(R.id.btn_back)
	void onBack() {
		finish();
	}
	
	@OnClick(R.id.report_login_bt)
	void onLogin() {
		
		idcardStr = report_idcard_et.getText().toString();
		// Empty input only shows a prompt; no request is made.
		if (TextUtils.isEmpty(idcardStr)) {
			ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_the_correct1));
		}else {
			if (getNetworkstate()) {
				
				try {
					UrlConstants uc = new UrlConstants();
					// The number is AES-encrypted, while the device ID is only URL-encoded. If
					// this throws, the trace is printed and no task starts.
					String temp_brand_check = String.format(uc.tempCardInfoUrl, URLEncoder.encode(AesUtils.encrypt(idcardStr)), URLEncoder.encode(CommonUtils.getDeviceId(this)));
					new TempCardInfoTask().execute(temp_brand_check);
				}catch (Exception e) {
					e.printStackTrace();
				}

			}else {
				new NetworkErrorDialog(this).show();
			}
		}
	}
	
	private class TempCardInfoTask extends AsyncTask<String, Void, GetTempCardInfoResult>{
		
		private ProgressDialog progressDialog;
		private TempCardTimeout timeoutTimer;

		@Override
		protected GetTempCardInfoResult doInBackground(String... params) {
			
			return new ResponseParser().parseTempCardInfoResult(params[0]);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// 10*60*1000 = 600000 ms gives ten minutes, with one tick per second.
			timeoutTimer = new TempCardTimeout(10*60*1000, 1000);
			timeoutTimer.start();
			
			// Back or a tap outside closes this dialog, but the task keeps running and still
			// navigates when it finishes.
			progressDialog = new ProgressDialog(AtyTempBrandEntry.this, ProgressDialog.THEME_HOLO_LIGHT);

			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();

			progressDialog.setCanceledOnTouchOutside(true);
		}
		
		@Override
		protected void onPostExecute(GetTempCardInfoResult result) {
			super.onPostExecute(result);
			
			progressDialog.dismiss();
			timeoutTimer.cancel();
			
			if (result != null) {
				
				Bundle b = new Bundle();
				
				// A null isOk would make this string switch throw. Codes not listed fall through
				// with no action and no message.
				switch (result.getIsOk()) {
				case "1":
					b.putSerializable("result", result);
					AtyTempBrandResult.startActivityFrom(AtyTempBrandEntry.this, b);
					break;
					
				case "2":
					ToastUtils2.showShortTextToast(AtyTempBrandEntry.this, result.getMsg());
					break;
					
				case "3":
					b.putSerializable("result", result);
					b.putString("idcardStr", idcardStr);
					AtyTempBrandResult.startActivityFrom(AtyTempBrandEntry.this, b);
					break;
					
				case "4":
					b.putString("idcardStr", idcardStr);
					AtyTempBrandIDCard.startActivityFrom(AtyTempBrandEntry.this, b);
					break;
					
				case "6":
					b.putSerializable("result", result);
					AtyTempBrandResult.startActivityFrom(AtyTempBrandEntry.this, b);
					break;
				}
				
			}else {
				// A null result also closes this entry screen.
				ToastUtils2.showShortTextToast(AtyTempBrandEntry.this, getResources().getString(R.string.network_connection_abnormal));
				finish();
			}
		}
		
		class TempCardTimeout extends CountDownTimer {

			public TempCardTimeout(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * cancel(false) lets the parse finish. With no onCancelled override, a cancelled task
			 * skips onPostExecute, so no screen opens for its result.
			 */
			@Override
			public void onFinish() {
				// cancel the lookup task, not this timer
				TempCardInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the remaining whole seconds on each one-second tick.
				long leftSeconds = millisUntilFinished/1000;
				AppLog.debugTagged(TempCardTimeout.class, "left time : "+leftSeconds);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
