/*
 * Shows the signed-in user's overtime for one month as a calendar grid and lets them sign an
 * overtime agreement for that month. onCreate takes the month and confirmation status from an
 * OTConfirmStatus extra. initView hides the sign button when the status is confirmed, and initData
 * starts OverTimeBookTask to fetch and lay out the calendar. Tapping sign runs checkPwd, which
 * opens either a face check or a password screen; onActivityResult then calls initSubmit, which
 * starts SubmitTask. Both tasks arm a ten-minute CountDownTimer that cancels the task when it runs
 * out, and both treat result code "1" as success and "5" as a forced logout.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.OvertimeCalendarAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SignatureDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AtyOverTimeAgreebook extends AtyBase implements View.OnClickListener{
	private Button btn_back;
	private Button overtime_agree_write;
	private TextView overtime_book_month;
	private MyGridView overtime_gridview;
	private TextView title;
	/**
	 * Holds the salary month from the intent extra; both request URLs encrypt it, and the calendar
	 * fallback in OverTimeBookTask.onCancelled expects it in yyyyMM form so that appending "01"
	 * parses as yyyyMMdd.
	 */
	private String month = "";
	/**
	 * Request code for the password screen; onActivityResult matches on it alongside the literal
	 * 178 used for the face check.
	 */
	private static final int RESULT_BOOK = 0x01;
	private String state = "";
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_overtime_agree_book);
		app = App.getInstance();
		app.registerActivity(this);
		// The extra must be present, since its getters are called straight away; month and state
		// must be set before initView and initData read them.
		OTConfirmStatus otConfirmStatus=(OTConfirmStatus) getIntent().getSerializableExtra("OTConfirmStatus");
		month =otConfirmStatus.getSalaryMonth();
		state = otConfirmStatus.getConfirmStatus();
		initView();
		initData();
	}
	
	private void alertWriteBook(){
		String userId = app.getUserToken();
		SignatureDialog q= new SignatureDialog(AtyOverTimeAgreebook.this, month, userId, "A");
        q.setOnSignSubmitCompleteListener(new SignatureDialog.SubmitListener() {
			@Override
			public void onSubmitComplete(boolean isOk) {
				if(isOk){
					Button btn = overtime_agree_write;
					if(btn != null){
						btn.setVisibility(View.GONE);
					}
				}
			}
		});
        q.show4();
	}
	
	//验证密码或人脸
	private void checkPwd(){
		// Face recognition is on when the stored menu code for that key contains "1" anywhere in
		// it.
		boolean isFace = AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString())
				.contains("1");//是否开启面部识别
		
		if(isFace) {//调用面部识别
			Intent intent = new Intent();
			intent.putExtra("TYPEFACE","F-JBTYS");
			intent.setClass(this, AtyCheckFaceLiving.class);
			// The result comes back to onActivityResult under request code 178.
			startActivityForResult(intent, 178);
			overridePendingTransition(R.anim.face_bottom_in,R.anim.face_top_out);
		}
		else {//调用密码验证
			Intent intent = new Intent();
			intent.setClass(this, SalaryPwdLoginActivity.class);
			intent.putExtra("FLAG","AtyOverTimeAgreebook");
			// The result comes back under RESULT_BOOK, and only Activity.RESULT_FIRST_USER from
			// this screen leads to a submit.
			startActivityForResult(intent,RESULT_BOOK);
		}
	}
	
	private void initData(){
		overtime_book_month.setText(month);
		try {
			String userId = app.getUserToken();
			String urlFormat = new UrlConstants().overtimeBookUrl;
			// The encoded arguments fill the format's placeholders in order: encrypted token,
			// encrypted month, the literal "1", then the encoded device id; reordering them sends
			// the values to the wrong parameters.
			String url = String.format(urlFormat,
						URLEncoder.encode(AesUtils.encrypt(userId)),
						URLEncoder.encode(AesUtils.encrypt(month)),"1",URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
				// Without a network the error dialog is shown instead, and no calendar request is
				// made.
				if (getNetworkstate())
					new OverTimeBookTask().execute(url);
				else
					new NetworkErrorDialog(this).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		overtime_agree_write = (Button) findViewById(R.id.overtime_agree_write);
		overtime_book_month = (TextView) findViewById(R.id.overtime_book_month);
		overtime_gridview = (MyGridView) findViewById(R.id.overtime_gridview);
		title = (TextView) findViewById(R.id.title);
		title.setText("加班同意书");
		// Compares the status text exactly; any other value leaves the sign button visible.
		if(state.equals("已確認")) {//已确认则隐藏“签署加班同意书按钮”
			Button btn = overtime_agree_write;
			if(btn != null){
				btn.setVisibility(View.GONE);
			}
		}
		btn_back.setOnClickListener(this);
		overtime_agree_write.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// onBackPressed also unregisters the activity from App before finish runs.
			onBackPressed();
			finish();
			break;
		case R.id.overtime_agree_write://签署加班同意书
			checkPwd();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		switch (requestCode) {
		case RESULT_BOOK:
			// Only this password result triggers a submit; a cancelled or failed check does
			// nothing.
			if(resultCode == Activity.RESULT_FIRST_USER){
				initSubmit();
			}
			break;
		case 178://活体检测
			// The face screen signals success with result code 0x0b; any other code is ignored.
			if(resultCode == 0x0b){
				initSubmit();
			}
			break;
		}
	}
	/**
	 * 签名接口解析
	 */
	class SubmitTask extends AsyncTask<String, Void, CommonResult> {
		ProgressDialog progressDialog;
		SubmitTimeoutTimer submitTimer;
		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			CommonResult result = null;
			if (TextUtils.isEmpty(url))
				return result;
			ResponseParser parser = new ResponseParser();
			result = parser.parseSignConfirmResult(url);
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// The timer is stopped first so it cannot cancel a task that has already finished.
			submitTimer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// On success the sign button is hidden so the same month cannot be signed
					// twice from this screen.
					overtime_agree_write.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyOverTimeAgreebook.this, result.getMsg(), Toast.LENGTH_SHORT);
				}else if(TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyOverTimeAgreebook.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							// Confirming the logout dialog closes every activity registered with
							// App; cancelling leaves the screen as it is.
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}

					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtyOverTimeAgreebook.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyOverTimeAgreebook.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Ten minutes counted in one-second ticks; if the request is still running at the end,
			// onFinish cancels the task.
			submitTimer = new SubmitTimeoutTimer(10 * 60 * 1000, 1000);// 10分钟倒计时
			submitTimer.start();
			progressDialog = new ProgressDialog(AtyOverTimeAgreebook.this,
					3);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.submitting_please_wait));
			// Not cancellable, so the user cannot leave the dialog while the request runs; it is
			// dismissed in onPostExecute or onCancelled.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult result) {
			// Reached when the timer cancels the task; the dialog is closed, and a result that
			// arrives later is dropped, so the sign button stays visible.
			submitTimer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

		/**
		 * 签名10分钟过期倒计时
		 * 
		 */
		class SubmitTimeoutTimer extends CountDownTimer {

			public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request; AsyncTask then sends its
				// result to onCancelled(result) instead of onPostExecute.
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converts the remaining milliseconds to whole seconds, rounding down, for the
				// debug log only.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(
						SubmitTimeoutTimer.class,
						"left time : " + leftTime);
			}

		}
	}
	
	/**
	 * 查看加班同意书表单解析
	 */
	class OverTimeBookTask extends AsyncTask<String, Void, OverTimeBookBean> {
		LoadTimeoutTimer loadTimer;
		@Override
		protected OverTimeBookBean doInBackground(String... params) {
			String url = params[0];
			OverTimeBookBean result = null;
			if (TextUtils.isEmpty(url))
				return result;
			ResponseParser parser = new ResponseParser();
			result = parser.parseOvertimeAgreeForm(url);
			return result;
		}

		@Override
		protected void onPostExecute(OverTimeBookBean result) {
			super.onPostExecute(result);
			// Stops the timeout so a finished load is not cancelled afterward.
			loadTimer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					List<CalendarInfo> overtimeInfo = result.getCalendarInfo();
					
					String nowDate = "";
					// The first entry is taken as the first day shown, so the list must be
					// non-empty and in date order.
					nowDate = overtimeInfo.get(0).getWorkdate();
					// Keeps characters 0-3, 5-6 and 8-9 of the work date, dropping the two
					// separators so the result fits the yyyyMMdd pattern below.
					nowDate = nowDate.substring(0, 4) + nowDate.substring(5, 7) + nowDate.substring(8, 10);
					Calendar calendar = Calendar.getInstance();
					DateFormat df = new SimpleDateFormat("yyyyMMdd");
					Date f = null;
					try {
						f = df.parse(nowDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					calendar.setTime(f);
					
					int num = calendar.get(Calendar.DAY_OF_WEEK);
					// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this gives a Monday-first
					// column: Monday 2→1, Wednesday 4→3, and Sunday 1→0, which is then moved to 7.
					int startPos = num - 1;
					if(startPos == 0)//星期日,0
						startPos = 7;
					List<CalendarInfo> overtimeDates = new ArrayList<CalendarInfo>();
					// Adds startPos-1 blank cells so the first day lands in its weekday column;
					// for a Wednesday, i runs 1 and 2, giving two blanks, and a Sunday gets six.
					for(int i=1; i<startPos; i++){
						CalendarInfo customInfo = new CalendarInfo();
						customInfo.setOvertimeHours("");
						customInfo.setWorkdate("");
						customInfo.setWorkDateType("1");
						overtimeDates.add(customInfo);
					}
					for (int i = 0; i < overtimeInfo.size(); i++) {
						CalendarInfo customInfo = new CalendarInfo();
						customInfo.setOvertimeHours(overtimeInfo.get(i).getOvertimeHours());
						// Keeps only the text from index 8 on, which is the day part of the date,
						// as the cell label.
						customInfo.setWorkdate(overtimeInfo.get(i).getWorkdate().substring(8));
						customInfo.setWorkDateType(overtimeInfo.get(i).getWorkDateType());
						overtimeDates.add(customInfo);
					}
					OvertimeCalendarAdapter overtimeCalendarAdapter = new OvertimeCalendarAdapter(getApplicationContext(),overtimeDates,R.layout.aty_affirm_overtime_item);
					overtime_gridview.setAdapter(overtimeCalendarAdapter);
				} else if(TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyOverTimeAgreebook.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}

					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtyOverTimeAgreebook.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyOverTimeAgreebook.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadTimer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);// 10分钟倒计时
			loadTimer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(OverTimeBookBean result) {
			// Runs when the timeout cancelled the load but the request still returned. It builds
			// the same grid, but takes the first weekday from month + "01" rather than the first
			// entry, and it has no branch for code "5", so that code only shows its message as a
			// toast.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					List<CalendarInfo> overtimeInfo = result.getCalendarInfo();
					
					String nowDate = "";
					nowDate = month + "01";
					Calendar calendar = Calendar.getInstance();
					DateFormat df = new SimpleDateFormat("yyyyMMdd");
					Date f = null;
					try {
						f = df.parse(nowDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					calendar.setTime(f);
					
					int num = calendar.get(Calendar.DAY_OF_WEEK);
					int startPos = num - 1;
					if(startPos == 0)//星期日,0
						startPos = 7;
					List<CalendarInfo> overtimeDates = new ArrayList<CalendarInfo>();
					for(int i=1; i<startPos; i++){
						CalendarInfo customInfo = new CalendarInfo();
						customInfo.setOvertimeHours("");
						customInfo.setWorkdate("");
						customInfo.setWorkDateType("1");
						overtimeDates.add(customInfo);
					}
					for (int i = 0; i < overtimeInfo.size(); i++) {
						CalendarInfo customInfo = new CalendarInfo();
						customInfo.setOvertimeHours(overtimeInfo.get(i).getOvertimeHours());
						customInfo.setWorkdate(overtimeInfo.get(i).getWorkdate().substring(8));
						customInfo.setWorkDateType(overtimeInfo.get(i).getWorkDateType());
						overtimeDates.add(customInfo);
					}
					OvertimeCalendarAdapter overtimeCalendarAdapter = new OvertimeCalendarAdapter(getApplicationContext(),overtimeDates,R.layout.aty_affirm_overtime_item);
					overtime_gridview.setAdapter(overtimeCalendarAdapter);
				} else {
					ToastUtils2.showTextToast(AtyOverTimeAgreebook.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyOverTimeAgreebook.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// As with SubmitTask, the request keeps running; its result goes to
				// onCancelled(result).
				OverTimeBookTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadTimeoutTimer.class, "left time : "
						+ leftTime);
			}

		}
	}
	
	private void initSubmit(){
		try {
			String userId = app.getUserToken();
			// The encoded device id is used here as the access token and fills the first
			// placeholder.
			String accessToken = CommonUtils.getEncodedDeviceId(this);
			String urlFormat = new UrlConstants().overtimeSignSubmitUrl;
			// The order here differs from initData: device id first, then the encrypted token,
			// month and the literal "A", which must match overtimeSignSubmitUrl's placeholders.
			String url = String.format(urlFormat, URLEncoder.encode(accessToken),
					URLEncoder.encode(AesUtils.encrypt(userId)), URLEncoder.encode(AesUtils.encrypt(month)), URLEncoder.encode(AesUtils.encrypt("A")));
			if (getNetworkstate())
				new SubmitTask().execute(url);
			else
				new NetworkErrorDialog(this).show();
		} catch (Exception e) {
			// An encryption or formatting failure is only printed, so nothing is submitted and no
			// message reaches the user.
			e.printStackTrace();
		}
	}
}
