/*
 * Shows the user's credit record for one year at a time. showYear starts at the current calendar
 * year, and the left and right buttons move it by one. Every change calls initData, which shows
 * the progress bar and starts CreditQueryTask for the year's totals, overview and detail rows. It
 * also separately posts a RestCall for the learning-objective text. The task's result code decides
 * whether the scroll view is filled, a message is shown or a logout dialog opens. A ten-minute
 * TimeoutTimer turns an unfinished query into a connection error.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CreditQuery;
import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportal.bean.CreditTtlTime;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.view.CreditQueryListItem;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MicroCreditItem;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

/**
 * 我的学分
 */
public class AtyMicroMyCredit extends AtyBase {

	private TextView title;
	private Button btn_back;
	private ImageView img_close;

	/**
	 * Year of the device clock at creation; showYear is the year on screen and moves away from it.
	 */
	private int currentYear;
	private int showYear;
	private Context context;

	private TextView micro_credit_tx;
	private ScrollView micro_credit_scrollview;
	private ProgressBar micro_credit_progressbar;
	private LinearLayout credit_linearlayout;
	private LinearLayout credit_linearlayout_item;
	private TextView credit_tv_time, credit_result_count, credit_now_time,
			tv_credit_progress;
	private Button credit_btn_left, credit_btn_right;

	ServerConfig UrlUtil = new ServerConfig();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		/* 将自己从Allpication管理列表里移除 */
		app.unregisterActivity(AtyMicroMyCredit.this);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.img_close:
				app.finishActivitiesByName("com.zentaria.iportal.microclass");
				break;
			case R.id.credit_btn_left:
				// No bound is applied to the year. Each tap reloads the view for the new value;
				// for example, a shown year of N becomes N - 1, and that year is queried.
				showYear -= 1;
				initData();
				break;
			case R.id.credit_btn_right:
				showYear += 1;
				initData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_my_credit);
		context = this;
		/* 将自己添加到Application管理列表里 */
		app = App.getInstance();
		app.registerActivity(this);

		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		showYear = currentYear;
		initView();
		initData();
	}

	/**
	 * 初始化View对象
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		img_close = (ImageView) findViewById(R.id.img_close);
		micro_credit_tx = (TextView) findViewById(R.id.micro_credit_tx);
		micro_credit_scrollview = (ScrollView) findViewById(R.id.micro_credit_scrollview);
		micro_credit_progressbar = (ProgressBar) findViewById(R.id.micro_credit_progressbar);
		credit_linearlayout = (LinearLayout) findViewById(R.id.credit_linearlayout);
		credit_linearlayout_item = (LinearLayout) findViewById(R.id.credit_linearlayout_item);
		credit_tv_time = (TextView) findViewById(R.id.credit_tv_time);
		credit_result_count = (TextView) findViewById(R.id.credit_result_count);
		credit_now_time = (TextView) findViewById(R.id.credit_now_time);
		credit_btn_left = (Button) findViewById(R.id.credit_btn_left);
		credit_btn_right = (Button) findViewById(R.id.credit_btn_right);
		tv_credit_progress = (TextView) findViewById(R.id.tv_credit_progress);
		title.setText(mContext.getResources().getString(R.string.my_credits));

		btn_back.setOnClickListener(this);
		credit_btn_left.setOnClickListener(this);
		credit_btn_right.setOnClickListener(this);
		img_close.setOnClickListener(this);
	}

	private void initData() {
		// Both result areas are hidden and the spinner is shown before the request, so a new year
		// never displays the previous year's data while loading.
		micro_credit_tx.setVisibility(View.GONE);
		micro_credit_scrollview.setVisibility(View.GONE);
		micro_credit_progressbar.setVisibility(View.VISIBLE);
		credit_now_time.setText(Integer.toString(showYear));
		try {
			if (getNetworkstate()) {
				// The token and the year are each AES-encrypted, then URL-encoded; the device id
				// is only URL-encoded.
				String url = String.format(
						UrlUtil.creditQueryUrl,
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
						URLEncoder.encode(AesUtils.encrypt(Integer
								.toString(showYear))),
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(AtyMicroMyCredit.this)));
				CreditQueryTask creditQueryTask = new CreditQueryTask();
				creditQueryTask.execute(url);
			} else {
				// When offline, the spinner is hidden and a dialog is shown, while the result
				// areas stay hidden.
				micro_credit_progressbar.setVisibility(View.GONE);
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try and regardless of network state, so the progress text request is
		// posted even when the query is not started.
		loadCreditProgress();
	}

	class CreditQueryTask extends AsyncTask<String, Void, CreditQuery> {
		TimeoutTimer timer;

		@Override
		protected CreditQuery doInBackground(String... params) {
			CreditQuery cq = null;
			ResponseParser rp;
			if (!TextUtils.isEmpty(params[0])) {
				rp = new ResponseParser();
				cq = rp.parseCreditInfo(params[0]);

			}
			return cq;
		}

		@Override
		protected void onCancelled(CreditQuery result) {
			// Reached after the timeout cancels the task, in place of onPostExecute. It stops the
			// timer and clears the spinner, leaving the error text that onFinish set.
			timer.cancel();
			micro_credit_progressbar.setVisibility(View.GONE);

		}

		@Override
		protected void onPostExecute(CreditQuery result) {
			super.onPostExecute(result);
			timer.cancel();
			micro_credit_progressbar.setVisibility(View.GONE);

			if (result != null) {
				// Codes 0 and 2 show the server message instead of data. A code outside 0, 1, 2
				// and 5 leaves both areas hidden, with only the spinner gone.
				if ("0".equals(result.getIsOk())) {
					micro_credit_tx.setVisibility(View.VISIBLE);
					micro_credit_tx.setText(result.getMsg());
				} else if ("1".equals(result.getIsOk())) {
					micro_credit_scrollview.setVisibility(View.VISIBLE);
					// Code 1 reads the year label and total score from the first element of
					// getCtt, so such a reply must carry at least one entry there.
					credit_tv_time.setText(((CreditTtlTime) result.getCtt().get(0))
							.getYearDefine());
					credit_result_count.setText(((CreditTtlTime) result.getCtt().get(0))
							.getTtlScore());
					// 初始化学分总览
					addList(result.getList1());
					// 初始化明细
					addListItem(result.getList());


				} else if ("2".equals(result.getIsOk())) {
					micro_credit_tx.setVisibility(View.VISIBLE);
					micro_credit_tx.setText(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
				}
			} else {
				micro_credit_tx.setVisibility(View.VISIBLE);
				micro_credit_tx.setText(getResources().getString(R.string.network_connection_abnormal));
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms, ten minutes, with a no-op tick each second.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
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
				// CountDownTimer calls back on the thread that created it, here the main thread
				// via onPreExecute, so views may be updated directly.
				micro_credit_tx.setVisibility(View.VISIBLE);
				micro_credit_tx.setText(getResources().getString(R.string.network_connection_abnormal));
				micro_credit_progressbar.setVisibility(View.GONE);
				// cancel(true) may interrupt the running doInBackground; the task then ends in
				// onCancelled(result) instead of onPostExecute.
				CreditQueryTask.this.cancel(true);
			}
		}

	}

	private void addList(List<CreditTargetList> list) {
		// Old rows are removed first, so switching years replaces the overview rather than
		// appending to it; one CreditQueryListItem view is built per entry.
		credit_linearlayout.removeAllViews();
		for (CreditTargetList test : list) {
			CreditQueryListItem query = new CreditQueryListItem(this, test);
			credit_linearlayout.addView(query);
		}
	}

	private void addListItem(List<CreditQueryList> list) {
		// Same replace-then-fill step for the detail rows, with one MicroCreditItem each.
		credit_linearlayout_item.removeAllViews();

		for (CreditQueryList test : list) {
			MicroCreditItem query = new MicroCreditItem(this, test);
			credit_linearlayout_item.addView(query);
		}
	}

	private void loadCreditProgress() {
		// Posts YearNo and the function name through RestCall. The label changes only for a
		// non-empty reply whose parsed isOk is 1, so on other codes, errors or failures it keeps
		// what it showed for the previous year.
		RestCall.builder()
				.addParam("YearNo", showYear)
				.addParam("Func", "Train-getCreditProgress")
				.success(response -> {
					if (response!=null && !response.equals("")) {
						String result=CommonUtils.parseResultText(response);
						CommonResult cm= JSON.parseObject(result,CommonResult.class);
						if (cm!=null){
							if (cm.getIsOk().equals("1")){
								tv_credit_progress.setText((mContext.getResources().getString(
										R.string.learning_objectives)) + cm.getMsg());
							}
						}
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int code, String message) {

					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {

					}
				}).createBytesCallback().post();
	}

}
