/*
 * Collects a leave reason for one scheduled course and submits it. onCreate reads the course id
 * and name from the intent and the user's token and account from the app, then prefills the form
 * with them. The submit click validates the reason and hands it to initData, which builds an
 * encrypted query URL and runs VacateSubmitTask. The task parses the reply off the main thread.
 * Back on the main thread, it maps the result code to a toast, to closing the screen, or to a
 * logout dialog, while a ten-minute TimeoutTimer cancels it if it runs too long.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.MicroMyVacateBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * 请假反馈
 */
public class AtyMicroMyCourseVacate extends AtyBase {

	private TextView title;
	private Button btn_back;
	private ImageView img_close;
	private Button btn_course_vacate_submit;

	/**
	 * These start as empty strings, but onCreate overwrites them, and getStringExtra yields null
	 * when the intent lacks SCHID or NAME.
	 */
	private String schId = "", name = "", account = "";
	private String accountName = "";
	private EditText edt_course_name, edt_course_vacate_account, edt_course_vacate_desc, edt_course_vacate_name;

	ServerConfig UrlUtil = new ServerConfig();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		/* 将自己从Allpication管理列表里移除 */
		app.unregisterActivity(AtyMicroMyCourseVacate.this);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_course_vacate_submit:
				// The reason is trimmed before both checks, so whitespace alone counts as empty,
				// and a reason of exactly 100 characters passes while 101 is refused.
				String strVacateDes = edt_course_vacate_desc.getText().toString()
						.trim();
				if (TextUtils.isEmpty(strVacateDes)) {
					ToastUtils2.showShortTextToast(AtyMicroMyCourseVacate.this,
							mContext.getResources().getString(R.string.leave_reason_cannot_be));
				}else if(strVacateDes.length() > 100){
					ToastUtils2.showShortTextToast(AtyMicroMyCourseVacate.this, "请假原因不能大于100字!");
				}else {
					initData(strVacateDes);
				}
				break;
			case R.id.img_close:
				app.finishActivitiesByName("com.zentaria.iportal.microclass");
				break;
		}
	}

	private void initData(String Content) {
		try {
			// Slots are filled in the order the format string expects: the AES-encrypted token,
			// the encoded device id, the course id as is, three encrypted empty strings, then the
			// encrypted reason. Each encrypted value is URL-encoded before it goes into the query.
			String url = String.format(UrlUtil.vacateSubmitUrl, URLEncoder.encode(AesUtils.encrypt(account)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					schId, URLEncoder.encode(AesUtils.encrypt("")),
					URLEncoder.encode(AesUtils.encrypt("")), URLEncoder.encode(AesUtils.encrypt("")),
					URLEncoder.encode(AesUtils.encrypt(Content)));
			if (getNetworkstate()) {
				VacateSubmitTask vacateSubmitTask = new VacateSubmitTask();
				vacateSubmitTask.execute(url);
			}else{
				new NetworkErrorDialog(this).show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_my_course_vacate);
		app = App.getInstance();
		app.registerActivity(this);
		Intent intent = getIntent();
		schId = intent.getStringExtra("SCHID");
		name = intent.getStringExtra("NAME");
		// The account field holds the user token, which is also what the account box shows and
		// what initData encrypts.
		account = app.getUserToken();
		accountName = app.getUserAccount();

		initView();
	}

	/**
	 * 初始化View对象
	 */
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		img_close = (ImageView) findViewById(R.id.img_close);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_course_vacate_submit = (Button) findViewById(R.id.btn_course_vacate_submit);

		edt_course_vacate_name = (EditText) findViewById(R.id.edt_course_vacate_name);
		edt_course_vacate_account = (EditText) findViewById(R.id.edt_course_vacate_account);
		edt_course_name = (EditText) findViewById(R.id.edt_course_name);
		edt_course_vacate_desc = (EditText) findViewById(R.id.edt_course_vacate_desc);
		title.setText("我要请假");

		edt_course_vacate_name.setText(accountName);
		edt_course_vacate_account.setText(account);
		edt_course_name.setText(name);

		btn_back.setOnClickListener(this);
		btn_course_vacate_submit.setOnClickListener(this);
		img_close.setOnClickListener(this);
	}


	class VacateSubmitTask extends AsyncTask<String, Void, MicroMyVacateBean> {

		TimeoutTimer timer;

		@Override
		protected MicroMyVacateBean doInBackground(String... params) {
			MicroMyVacateBean vacateBean = null;
			ResponseParser responseParser;
			// The URL itself is passed to parseInsertMyLeave. An empty URL skips the call and
			// yields null, which onPostExecute reports as a connection error.
			if (!TextUtils.isEmpty(params[0])) {
				responseParser = new ResponseParser();
				vacateBean = responseParser.parseInsertMyLeave(params[0]);
			}

			return vacateBean;
		}

		@Override
		protected void onPostExecute(MicroMyVacateBean result) {
			super.onPostExecute(result);
			// Stopping the timer first keeps its onFinish from cancelling a task that has already
			// finished.
			timer.cancel();
			if (result != null) {
				// Code 1 shows the server message and leaves through onBackPressed, which
				// unregisters and finishes this activity. Code 5 asks whether to log out, and only
				// confirming finishes every activity. Any other code just shows the message.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showShortTextToast(AtyMicroMyCourseVacate.this, result.getMsg());
					AtyMicroMyCourseVacate.this.onBackPressed();
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog dialog = new LogoutDialog(AtyMicroMyCourseVacate.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				}else if(TextUtils.equals(result.getIsOk(), "2")){
					ToastUtils2.showShortTextToast(AtyMicroMyCourseVacate.this, result.getMsg());
				}else{
					ToastUtils2.showShortTextToast(AtyMicroMyCourseVacate.this, result.getMsg());
				}
			}else {
				ToastUtils2.showShortTextToast(AtyMicroMyCourseVacate.this,
						getResources().getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the task is given ten minutes; the tick every 1000 ms
			// does nothing.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled(MicroMyVacateBean result) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			timer.cancel();
		}

		class TimeoutTimer extends CountDownTimer {
			/**
			 * @FunctionName: TimeoutTimer
			 * @param millisInFuture
			 *            倒计时的总时间
			 * @param countDownInterval
			 *            倒计时之间的时间间隔（每隔n秒执行onTick）
			 */
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * @Description: 倒计时一定间隔要触发的事件
			 * @param millisUntilFinished
			 */
			@Override
			public void onTick(long millisUntilFinished) {

			}

			/**
			 * @Description: 倒计时结束时执行的方法
			 */
			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground; it only marks the task
				// cancelled, so onPostExecute is skipped in favour of onCancelled.
				VacateSubmitTask.this.cancel(false);
			}
		}
	}
}
