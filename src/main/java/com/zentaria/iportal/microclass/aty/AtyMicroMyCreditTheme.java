/*
 * Shows the user's credit record for one year. onCreate sets showYear to the current calendar
 * year. initData then hides the result views, shows the spinner and starts two requests for that
 * year. The first is a CreditQueryTask built from an encrypted query string and guarded by its
 * TimeoutTimer. The second is a RestCall for a progress line. The left and right buttons move
 * showYear by one and rerun initData, so showYear is the state both requests read and the views
 * they write into are shared.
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
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.CreditQueryListItem;
import com.zentaria.iportal.view.MicroCreditItem;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class AtyMicroMyCreditTheme extends AtyBase {
	private Context context;

	private Button btn_back;
	private TextView title;
	private ImageView img_close;

	private TextView micro_credit_tx;
	private ScrollView micro_credit_scrollview;
	private ProgressBar micro_credit_progressbar;
	private LinearLayout credit_linearlayout;
	private LinearLayout credit_linearlayout_item;
	private TextView credit_tv_time;
	private TextView credit_result_count;
	private TextView credit_now_time;
	private Button credit_btn_left;
	private Button credit_btn_right;
	private TextView tv_credit_progress;
	/**
	 * Supplies the t3 format string that initData fills to build the credit query.
	 */
	UrlConstants UrlUtil=new UrlConstants();
	/**
	 * Set once in onCreate and read only to seed showYear; the arrow buttons move showYear with no
	 * bound in either direction.
	 */
	private int currentYear;
	private int showYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_my_credit_theme);

		// Kept for the LogoutDialog that onPostExecute may open after the activity has started.
		context = AtyMicroMyCreditTheme.this;

		app = App.getInstance();
		// Registration lets the logout dialog's finishAllActivities reach this screen and is
		// undone in onBackPressed.
		app.registerActivity(this);

		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		showYear = currentYear;

		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		btn_back = findViewById(R.id.btn_back);
		title = findViewById(R.id.title);
		micro_credit_tx = findViewById(R.id.micro_credit_tx);
		micro_credit_scrollview = findViewById(R.id.micro_credit_scrollview);
		micro_credit_progressbar = findViewById(R.id.micro_credit_progressbar);
		credit_linearlayout = findViewById(R.id.credit_linearlayout);
		credit_linearlayout_item = findViewById(R.id.credit_linearlayout_item);
		credit_tv_time = findViewById(R.id.credit_tv_time);
		credit_result_count = findViewById(R.id.credit_result_count);
		credit_now_time = findViewById(R.id.credit_now_time);
		credit_btn_left = findViewById(R.id.credit_btn_left);
		credit_btn_right = findViewById(R.id.credit_btn_right);
		tv_credit_progress = findViewById(R.id.tv_credit_progress);

		title.setText(mContext.getResources().getString(R.string.my_credits));

		btn_back.setOnClickListener(this);
		credit_btn_left.setOnClickListener(this);
		credit_btn_right.setOnClickListener(this);
	}

	/**
	 * Called from onCreate and on every year change, so old results stay hidden until the new task
	 * posts its outcome.
	 */
	private void initData() {
		micro_credit_tx.setVisibility(View.GONE);
		micro_credit_scrollview.setVisibility(View.GONE);
		micro_credit_progressbar.setVisibility(View.VISIBLE);
		credit_now_time.setText(Integer.toString(showYear));
		try {
			// When offline, no task starts; the spinner is hidden and a network error dialog shown
			// instead.
			if (getNetworkstate()) {
				// Fills t3 in order with the encrypted user token, the encrypted year text
				// (showYear 2023 is encrypted as the string "2023") and the encoded device id,
				// each URL-encoded so the values can sit in a URL.
				String t3 = String.format(UrlUtil.t3,
						URLEncoder.encode(AesUtils
								.encrypt(app.getUserToken())),
						URLEncoder.encode(AesUtils
								.encrypt(Integer.toString(showYear))),
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(AtyMicroMyCreditTheme.this)));
				new CreditQueryTask().execute(t3);
			} else {
				micro_credit_progressbar.setVisibility(View.GONE);
				NetworkErrorDialog networkerrordialog = new NetworkErrorDialog(
						AtyMicroMyCreditTheme.this);
				networkerrordialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sits outside the try, so the progress request runs even when offline or when building
		// the query threw.
		loadCreditProgress();
	}

	/**
	 * Sends YearNo and Func as parameters. An empty body is ignored, and the label is updated only
	 * when IsOk is "1". Error and failure leave the previous progress text as it was.
	 */
	private void loadCreditProgress() {
		RestCall.builder()
				.param("YearNo", showYear)
				.param("Func", "Train-getCreditProgress")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String object) {
						if (object == null || object.equals("")) {
							return;
						}
						// The raw body goes through CommonUtils.parseResultText before fastjson
						// maps it onto CommonResult.
						CommonResult commonResult = (CommonResult) JSON
								.parseObject(
										CommonUtils.parseResultText(object),
										CommonResult.class);
						if (commonResult != null
								&& commonResult.getIsOk().equals("1")) {
							// The label reads the learning-objectives prefix followed directly by
							// the server's Msg text.
							tv_credit_progress.setText(mContext.getResources()
									.getString(R.string.learning_objectives)
									+ commonResult.getMsg());
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int errorCode, String msg) {
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {

					}
				}).build().execute();
	}

	/*
	 * 添加内嵌列表的数据
	 */
	private void addList(List<CreditTargetList> list1) {
		// Clears the container before adding rows, so repeated year changes replace rows rather
		// than stacking them; an empty list leaves it blank.
		credit_linearlayout.removeAllViews();
		for (CreditTargetList item : list1) {
			CreditQueryListItem creditList = new CreditQueryListItem(
					AtyMicroMyCreditTheme.this, item);
			credit_linearlayout.addView(creditList);
		}
	}

	/*
	 * 添加内嵌列表的数据
	 */
	private void addListItem(List<CreditQueryList> list) {
		// Same rebuild as addList, one MicroCreditItem per entry in the second container.
		credit_linearlayout_item.removeAllViews();
		for (CreditQueryList item : list) {
			MicroCreditItem creditList = new MicroCreditItem(
					AtyMicroMyCreditTheme.this, item);
			credit_linearlayout_item.addView(creditList);
		}
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
		// Unregisters from App so finishAllActivities no longer targets this finished screen.
		app.unregisterActivity(this);
		finish();
    }
    @Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		if (i == R.id.btn_back) {
			onBackPressed();

		} else if (i == R.id.credit_btn_left) {
			// From 2024 the left button requests 2023, then 2022; initData refetches both the
			// credit query and the progress line.
			showYear = showYear - 1;
			initData();

		} else if (i == R.id.credit_btn_right) {
			showYear = showYear + 1;
			initData();
		}
    }

	/**
	 * Runs the query off the UI thread; onPreExecute starts the timer, and every ending path
	 * (post, timeout or cancel) stops it.
	 */
	class CreditQueryTask extends AsyncTask<String, Void, CreditQuery> {
		/**
		 * Created in onPreExecute, so it exists before any callback below reads it.
		 */
		TimeoutTimer timer;

		class TimeoutTimer extends CountDownTimer {
			// 这个里面的两个参数必须有，一个是总共的时间，一个是刷新的间隔时间
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Reached only if no result arrived within the timer's span; it shows the network
				// message in place of results.
				micro_credit_tx.setVisibility(View.VISIBLE);
				micro_credit_tx.setText(getResources().getString(
						R.string.network_connection_abnormal));
				micro_credit_progressbar.setVisibility(View.GONE);
				// Cancelling means onPostExecute will not run; onCancelled(CreditQuery) runs
				// instead and hides the spinner again.
				CreditQueryTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		}

		@Override
		protected CreditQuery doInBackground(String... params) {
			// A blank query yields null, which onPostExecute shows as a network error.
			if (TextUtils.isEmpty(params[0])) {
				return null;
			}
			ResponseParser responseParser = new ResponseParser();
			// parseCreditInfo receives the fully formatted query string built in initData.
			CreditQuery rs = responseParser.parseCreditInfo(params[0]);
			return rs;

		}

		@Override
		protected void onCancelled(CreditQuery result) {
			// Cancel path: stops the timer so onFinish cannot fire later and hides the spinner.
			timer.cancel();
			micro_credit_progressbar.setVisibility(View.GONE);
		}

		@Override
		protected void onPostExecute(final CreditQuery result) {
			super.onPostExecute(result);
			// The timer is stopped first so its onFinish cannot overwrite the result shown below.
			timer.cancel();
			micro_credit_progressbar.setVisibility(View.GONE);
			if (result != null) {

				// IsOk codes: "0" and "2" show Msg, "1" fills the results, and "5" offers logout.
				// Any other code only hides the spinner, leaving the screen empty.
				if ("0".equals(result.getIsOk())) {
					micro_credit_tx.setVisibility(View.VISIBLE);
					micro_credit_tx.setText(result.getMsg());

				} else if ("1".equals(result.getIsOk())) {
					micro_credit_scrollview.setVisibility(View.VISIBLE);
					// The year label and total score come from the first Ctt element, so a "1"
					// result is expected to carry at least one.
					credit_tv_time
							.setText(result.getCtt().get(0).getYearDefine());
					credit_result_count
							.setText(result.getCtt().get(0).getTtlScore());
					addList(result.getList1());
					addListItem(result.getList());

				} else if ("2".equals(result.getIsOk())) {
					micro_credit_tx.setVisibility(View.VISIBLE);
					micro_credit_tx.setText(result.getMsg());

				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(context,
							result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									// Confirming closes every activity registered with App, not
									// just this one.
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				}
			} else {
				// 考虑到result为null的受了
				micro_credit_tx.setVisibility(View.VISIBLE);
				// A null result, from a blank query or a failed parse, is reported as a network
				// problem.
				micro_credit_tx.setText(getResources().getString(
						R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, which is ten minutes, ticking every 1000 ms; onTick is
			// empty, so only onFinish has an effect.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// The no-argument cancel callback also stops the timer.
			timer.cancel();
		}

	}

}
