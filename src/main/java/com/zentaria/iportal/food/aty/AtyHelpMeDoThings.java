/*
 * Collects an errand order of one of three kinds, chosen by the launching intent's flags (0, 1 or
 * 2), and submits it for payment. onCreate binds views, then initData fills a default booking time
 * one hour ahead and the user's phone, sets the title and category code, and runs LoadHintsTask to
 * fetch the field hints and notices. Clicks open the date or time pickers or call sumit, which
 * validates the form, builds an AES-encrypted request URL and runs SubmitOrderTask; on success the
 * returned order number goes into the shared order before Alipay starts. Both tasks start a
 * ten-minute CountDownTimer that cancels the task, and a cancelled task still reaches
 * onPostExecute.
 */
package com.zentaria.iportal.food.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.alipay.Alipay;

import java.net.URLEncoder;
import java.util.Calendar;

//帮我跑个腿
public class AtyHelpMeDoThings extends AtyBase implements View.OnClickListener {
	private Button btn_back, btn_submit;
	private TextView title;
	private EditText et_phone, et_problem_theme, et_problem_detail, et_money;
	private String str_tv_time, str_tv_date, str_tv_phone, str_tv_money, str_et_problem_theme,
			str_et_problem_detail;
	/**
	 * Booking moment; initView moves it one hour ahead, and selectTime later replaces it with the
	 * picked time.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Read from the intent flags in initData; it picks the title, category code and empty-field
	 * messages, and is sent to the server as its decimal string.
	 */
	private int helpFlag = 0;// 区分帮助的功能--代购为0，代办事为1，代排队为2
	/**
	 * Stays empty for flag 0 or any unknown flag; LoadHintsTask sends it to the server.
	 */
	private String helpType = "";// 门类参数
	private TextView tv_date, tv_time, tv_notices;
	/**
	 * Filled in sumit before validation and given its order number in
	 * SubmitOrderTask.onPostExecute, then handed to Alipay.
	 */
	private Order order = new Order();
	private String themeHit = "", detailHit = "";
	// url接口集合对象
	UrlConstants urlUtil = new UrlConstants();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_help_me_do_things);
		app = App.getInstance();
		app.registerActivity(this);

		initView();

		initData();

	}

	private void initView() {
		// Adds 3,600,000 ms and must run before initData formats the date and time; opened at
		// 23:30, the default becomes 00:30 on the following date.
		newCalendar.setTimeInMillis(newCalendar.getTimeInMillis() + 1 * 60 * 60 * 1000);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		title = (TextView) findViewById(butterknife.R.id.title);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_date = (TextView) findViewById(R.id.tv_date);
		et_problem_theme = (EditText) findViewById(R.id.et_problem_theme);
		et_problem_detail = (EditText) findViewById(R.id.et_problem_detail);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_notices = (TextView) findViewById(R.id.tv_notices);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_money = (EditText) findViewById(R.id.et_money);

		tv_date.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

	}

	private void initData() {
		// 显示默认时间，预定时间=当前时间+1小时
		tv_date.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(),
				"yyyy-MM-dd"));
		tv_time.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(),
				"HH:mm"));

		String usr = AppPrefs.getUserTelNum(this);

		et_phone.setText(usr);
		// getFlags returns the whole intent flag int, so a value other than 0, 1 or 2 matches no
		// branch below and leaves helpType empty.
		helpFlag = this.getIntent().getFlags();// 获取帮助的功能是什么，代购为0，代办事为1，代排队为2

		if (0 == helpFlag) {
			title.setText("代购");
		}
		if (1 == helpFlag) {
			title.setText("代办事");
			helpType = "95";// 传代办事的门类参数
		}
		if (2 == helpFlag) {
			title.setText("代排队");
			helpType = "94";// 传代排队的门类参数
			et_problem_theme.setHint("请输入代排队主题");
		}
		// 判断网络状态
		boolean isNetWorkOn = getNetworkstate();
		// Offline, no hint request is made and no message is shown; the layout's hints and the
		// theme hint set above remain.
		if (isNetWorkOn) {
			new LoadHintsTask().execute();// 获取订单相关操作提示语
		}

	}

	class LoadHintsTask extends AsyncTask<String, Void, CommonResult> {
		HintsTimeoutTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 10 * 60 * 1000 = 600,000 ms of timeout with a tick every 1,000 ms; onFinish cancels
			// this task.
			timer = new HintsTimeoutTimer(10 * 60 * 1000, 1 * 1000);
			timer.start();

		}

		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult msgResult = null;

			ResponseParser responseParser = new ResponseParser();
			msgResult = responseParser.parseMsgResult(
					CommonUtils.getVersionName(AtyHelpMeDoThings.this),
					CommonUtils.encodeText(app.getUserToken()),
					CommonUtils.encodeText(helpType));

			return msgResult;
		}

		@Override
		protected void onPostExecute(CommonResult rspData) {
			super.onPostExecute(rspData);
			// Stops the timeout so it cannot cancel a task whose result has already been handled.
			timer.cancel();

			if (rspData != null) {
				if (TextUtils.equals(rspData.getIsOk(), "1")) {
					// 提示语格式：主题提示|详情提示|须知
					String[] msgs = rspData.getMsg().split("\\|");
					// The message is split on a literal pipe (escaped because split takes a regex)
					// and read as three parts: "A|B|C" gives theme hint A, detail hint B and
					// notices C, which are rendered as HTML.
					themeHit = msgs[0];
					detailHit = msgs[1];
					et_problem_theme.setHint(themeHit);
					et_problem_detail.setHint(detailHit);
					tv_notices.setText(Html.fromHtml(msgs[2]));
				} else if (TextUtils.equals(rspData.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(
							AtyHelpMeDoThings.this, rspData.getMsg());
				} else if (TextUtils.equals(rspData.getIsOk(), "5")) {
					// Status "5" offers a logout dialog whose confirm finishes every activity
					// registered with App; other status codes do nothing.
					LogoutDialog dialog = new LogoutDialog(
							AtyHelpMeDoThings.this, rspData.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onCancel() {
						}

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
					});
					dialog.show();
				}
			} else {
				// A null result means the parser returned nothing, shown as a network error toast.
				ToastUtils2.showShortTextToast(
						AtyHelpMeDoThings.this, getString(R.string.network_connection_abnormal));
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult rspData) {
			// After cancel, Android calls this with whatever doInBackground returned instead of
			// onPostExecute; forwarding it applies a late response and stops the timer.
			onPostExecute(rspData);
		}

		class HintsTimeoutTimer extends CountDownTimer {

			public HintsTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request; once it returns,
				// onCancelled(result) is called.
				LoadHintsTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division, so 599,500 ms logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(
						HintsTimeoutTimer.class, "left time : " + left);
			}
		}
	}

	/*
	 * 触发选择日期的监听事件
	 */
	private void selectDate(final TextView textView) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(AtyHelpMeDoThings.this);
		datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
				// Joins the picker's numbers as given without zero padding, so a picked date may
				// not match the "yyyy-MM-dd" form initData writes; the text is sent unchanged.
				String date = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-" + Integer.toString(dayOfMonth);
				textView.setText(date);
			}
		});
		datePickerDialog.show();
	}

	/**
	 * Returns -1 for text that is not a number, such as "abc", so the "<= 0" check in sumit
	 * rejects it.
	 */
	private double parseMoney(String money) {
		try {
			return Double.valueOf(money);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void selectTime(int viewId) {
		// The picker opens at the current booking time.
		TimePickerDialog timePicker = new TimePickerDialog(AtyHelpMeDoThings.this, newCalendar);
		timePicker.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(int hourOfDay, int minute) {
				String time = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
				// Only the time label is updated, reformatted through the "HH:mm" pattern; tv_date
				// keeps its value.
				newCalendar = DateUtils3.parseTime(time);
				tv_time.setText(DateUtils3.formatMillis(
						newCalendar.getTimeInMillis(), "HH:mm"));
			}
		});
		timePicker.show();
	}

	private void sumit() {

		// Trimmed values are kept in fields so the URL below uses exactly what was validated.
		str_et_problem_theme = et_problem_theme.getText().toString().trim();
		str_et_problem_detail = et_problem_detail.getText().toString().trim();
		// 日期与时间合并后发送给后台
		str_tv_date = tv_date.getText().toString().trim();
		str_tv_time = tv_time.getText().toString().trim();
		str_tv_money = et_money.getText().toString().trim();
		str_tv_phone = et_phone.getText().toString().trim();
		// The order is filled before validation. Alipay later uses these values together with
		// the order number.
		order.setCost(str_tv_money);
		order.setTheme(str_et_problem_theme);
		order.setContent(str_et_problem_detail);

		// Checks run in order and only the first failing one reports; nothing is sent unless every
		// check passes.
		if (TextUtils.isEmpty(str_et_problem_theme)) {
			if (0 == helpFlag) {
				title.setText("代购");
			}
			if (1 == helpFlag) {
				ToastUtils2.showShortTextToast(this,"请输入办事主题");
			}
			if (2 == helpFlag) {
				ToastUtils2.showShortTextToast(this,"请输入排队主题");
			}

		} else if (TextUtils.isEmpty(str_et_problem_detail)) {
			if (0 == helpFlag) {
				title.setText("代购");
			}
			if (1 == helpFlag) {
				ToastUtils2.showShortTextToast(this,"请输入办事详情");
			}
			if (2 == helpFlag) {
				ToastUtils2.showShortTextToast(this,"请输入排队详情");
			}

		} else if (TextUtils.isEmpty(str_tv_phone)) {
			ToastUtils2.showShortTextToast(this,"请输入联系方式");
		} else if (11 != str_tv_phone.length()) {
			ToastUtils2.showShortTextToast(this,"电话号码是11位");

		} else if (TextUtils.isEmpty(str_tv_money)) {
			ToastUtils2.showShortTextToast(this,"请输入跑腿费");

		} else if (parseMoney(str_tv_money) <= 0) {
			ToastUtils2.showShortTextToast(this,"服务费是正数");

		} else if (parseMoney(str_tv_money) < 0.01) {
			// Reached only by positive amounts below 0.01, for example "0.005"; "0.01" passes.
			ToastUtils2.showShortTextToast(this,"服务费太少了");

		} else {
			try {
				// Fills the URL template in this order: version (only URL-encoded), then token,
				// theme, detail, date and time joined by a space, money, phone, flag and stored
				// place, each AES-encrypted and then URL-encoded.
				String productEntrustUrl = String.format(urlUtil.productEntrustUrl,
						URLEncoder.encode(CommonUtils.getVersionName(this)),
						URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
						URLEncoder.encode(AesUtils.encrypt(str_et_problem_theme)),
						URLEncoder.encode(AesUtils.encrypt(str_et_problem_detail)),
						URLEncoder.encode(AesUtils.encrypt(str_tv_date + " " + str_tv_time)),
						URLEncoder.encode(AesUtils.encrypt(str_tv_money)),
						URLEncoder.encode(AesUtils.encrypt(str_tv_phone)),
						URLEncoder.encode(AesUtils.encrypt(Integer.toString(helpFlag))),
						URLEncoder.encode(AesUtils.encrypt(AppPrefs.getPlace(this))));
				// 判断网络状态
				boolean isNetWorkOn = getNetworkstate();

				// The network is checked only after the URL is built; offline shows a dialog and
				// sends nothing.
				if (isNetWorkOn) {
					new SubmitOrderTask().execute(productEntrustUrl);
				} else {
					NetworkErrorDialog dialog = new NetworkErrorDialog(this);
					dialog.show();
				}

			} catch (Exception e) {
				// Any exception while encrypting or formatting is only printed, so the user sees
				// no message.
				e.printStackTrace();
			}
		}
	}

	class SubmitOrderTask extends AsyncTask<String, Void, CResult> {

		SubmitTimeoutTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Same 600,000 ms timeout as the hint request.
			timer = new SubmitTimeoutTimer(10 * 60 * 1000, 1 * 1000);
			timer.start();

			progressDialog = new ProgressDialog(AtyHelpMeDoThings.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
			// Back dismisses the dialog but does not cancel the request.
			progressDialog.setCancelable(true);
			progressDialog.show();

		}

		@Override
		protected CResult doInBackground(String... params) {
			String url = params[0];
			CResult rspData = null;
			// An empty URL yields null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser responseParser = new ResponseParser();

			rspData = responseParser.parseSetOrderResult(url);

			return rspData;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CResult rspData) {
			// As in LoadHintsTask, a cancelled submit still reaches onPostExecute, which stops the
			// timer and dismisses the dialog.
			onPostExecute(rspData);
		}

		@Override
		protected void onPostExecute(CResult rspData) {
			super.onPostExecute(rspData);
			timer.cancel();

			progressDialog.dismiss();

			if (rspData != null) {
				if (TextUtils.equals(rspData.getIsOk(), "1")) {
					// The order number must be set before the order is handed to Alipay.
					order.setOrderNO(rspData.getPro1());// 购买订单号

					// Alipay is built with the order and 1; when it reports success,
					// OrderStatusUpdater is created with the order number, "B" and the flag string
					// Alipay passes back.
					new Alipay(AtyHelpMeDoThings.this, order, 1)
					.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
						@Override
						public void paySucceed(String faltag) {
							// 扣款成功，修改订单状态
							new OrderStatusUpdater(AtyHelpMeDoThings.this,
									order.getOrderNO(), "B", faltag);
						}
					});
				} else if (TextUtils.equals(rspData.getIsOk(), "0")) {
					// Statuses "0" and "2" both show the server message in a failure dialog.
					CommonUtils.showConfirmDialog(AtyHelpMeDoThings.this, "操作失败",
							rspData.getMsg());
				} else if (TextUtils.equals(rspData.getIsOk(), "2")) {
					CommonUtils.showConfirmDialog(AtyHelpMeDoThings.this, "操作失败",
							rspData.getMsg());
				} else if (TextUtils.equals(rspData.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyHelpMeDoThings.this, rspData.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onCancel() {
						}

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
					});
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(
						AtyHelpMeDoThings.this, getString(R.string.network_connection_abnormal));
			}
		}

		class SubmitTimeoutTimer extends CountDownTimer {

			public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Marks the submit task cancelled without interrupting it; its result still
				// arrives through onCancelled(result).
				SubmitOrderTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				// Logs the whole seconds left, once per tick.
				AppLog.debugTagged(
						SubmitTimeoutTimer.class, "left time : " + left);
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, so the activity is unregistered from App only when
		// leaving by back.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// The back button goes through onBackPressed so it unregisters too; the time picker gets
		// the clicked view's id.
		switch (v.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;

		case R.id.tv_date:
			selectDate(tv_date);
			break;

		case R.id.tv_time:
			selectTime(v.getId());
			break;
		case R.id.btn_submit:
			sumit();
			break;
		}

	}

}
