/*
 * Fetches the signed-in user's prize records from the server and shows them in a list, or shows a
 * message when there are none or the request fails. onCreate binds the views, then initData builds
 * the query URL and starts a LoadPrizeTask, or shows a network error dialog when offline. The task
 * parses the response off the main thread, with a ten-minute countdown that cancels it if it runs
 * too long. Both normal completion and cancellation end in onPostExecute, which switches on the
 * response's status code to decide which of the list, spinner and message view is shown.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HappyTimePrizeInfo;
import com.zentaria.iportal.bean.HappyTimePrizeResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyHappyTimePrize extends AtyBase implements View.OnClickListener {
	
	private ProgressBar refresh_happy_time_prize_list_progressbar;// 加载进度条
	private Button btn_back;// 返回
	private TextView title;
	private TextView tv_happy_time_prize_list_show_nomessage;//无记录时的提示
	private ListView lv_happy_time_prize_list;//奖品列表
	/**
	 * Created once in initData; an AsyncTask can be executed only once, so a reload would need a
	 * new instance.
	 */
	LoadPrizeTask getHappyTimePirzeInfoTask;
	private String url;                                  //奖品查询的url地址
	/**
	 * Rebuilt on each status "1" result; its keys must match the from-array of the SimpleAdapter
	 * in onPostExecute.
	 */
	ArrayList<HashMap<String, Object>> mData;            //列表数据
	private ResponseParser jsonAccount;
	private HappyTimePrizeResult happyTimePrizeResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_my_prize);
		app = App.getInstance();
		// Registered here and unregistered in onBackPressed, so the two calls must stay paired.
		app.registerActivity(this);
		initView();
		initData();
	}

	private void initView() {
		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// The title id is taken from butterknife's R class, not the app's own R.
		title = (TextView) this.findViewById(butterknife.R.id.title);
		title.setText(this.mContext.getResources().getString(R.string.my_prize));
		lv_happy_time_prize_list = (ListView) this.findViewById(R.id.lv_happy_time_prize_list);
		tv_happy_time_prize_list_show_nomessage = (TextView) this.findViewById(R.id.tv_happy_time_prize_list_show_nomessage);
		refresh_happy_time_prize_list_progressbar = (ProgressBar) this.findViewById(R.id.refresh_happy_time_prize_list_progressbar);
	}
	
	private void initData() {
		// The empty-record message starts hidden and is shown again only by the result branches of
		// onPostExecute.
		tv_happy_time_prize_list_show_nomessage.setVisibility(View.GONE);
		getHappyTimePirzeInfoTask = new LoadPrizeTask();
		try {
			UrlConstants mUrlConstants = new UrlConstants();
			// If encryption or encoding throws, the exception is only printed and url keeps its
			// previous value (null on the first run), which is still passed to the task below.
			String UserIdEdr = AesUtils.encrypt(getSysUserID());
			// Three values are filled into the format pattern in order: the URL-encoded encrypted
			// user id, the literal "1" and the URL-encoded device id.
			url = String.format(mUrlConstants.happyTimePrizeUrl, URLEncoder.encode(UserIdEdr),"1",URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyHappyTimePrize.this)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if (getNetworkstate()) {
			getHappyTimePirzeInfoTask.execute(url);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(AtyHappyTimePrize.this);
    		dialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first, then this screen is removed from the app's registered
		// activities.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// The back button goes through onBackPressed so the unregister step runs as it does
			// for the hardware back key.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onmygc() {

	}
	
	
	//读取我的奖品信息
	private class LoadPrizeTask extends AsyncTask<String, Integer, HappyTimePrizeResult > {
		/**
		 * Created in onPreExecute, so it is set before onPostExecute or onCancelled can run.
		 */
		PrizeTimeoutTimer timer;
		@Override
		protected HappyTimePrizeResult  doInBackground(String... arg0) {
			jsonAccount = new ResponseParser();
			// Runs on a worker thread and also stores the parsed result in the activity's
			// happyTimePrizeResult field.
			happyTimePrizeResult = jsonAccount.parseHappyTimePrizeResult(arg0[0]);
			return happyTimePrizeResult;
		}

		/**
		 * onCancelled(Result) needs API 11, hence the lint suppression.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(HappyTimePrizeResult result) {
			super.onCancelled(result);
			// After a timeout cancel, the finished result is sent through the same UI handling as
			// a normal completion, so a late but valid response is still shown.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(HappyTimePrizeResult result) {
			super.onPostExecute(result);
			// Stops the countdown so it cannot cancel a task that has already delivered its
			// result.
			timer.cancel();
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					mData = new ArrayList<HashMap<String, Object>>();
					List<HappyTimePrizeInfo> happyTimePirzeInfo_lsit = result.getHappyTimePirzeInfo_lsit();
					// A null or empty prize list falls through to the "no record of prizes"
					// message instead of an empty list.
					if (happyTimePirzeInfo_lsit != null && happyTimePirzeInfo_lsit.size() > 0) {
						int length = happyTimePirzeInfo_lsit.size();

						for (int i = 0; i < length; i++) {
							HashMap<String, Object> map1 = new HashMap<String, Object>();
							map1.put("prize_type", result.getHappyTimePirzeInfo_lsit().get(i).getPrizeType());// 奖品种类
							map1.put("prize_amount", result.getHappyTimePirzeInfo_lsit().get(i).getPrizeAmount());// 奖品数量
							map1.put("prize_time", result.getHappyTimePirzeInfo_lsit().get(i).getPrizeTime());// 中奖时间
							map1.put("prize_details" , result.getHappyTimePirzeInfo_lsit().get(i).getPrizeDetails());// 中奖详情
							mData.add(map1);
						}

						// SimpleAdapter pairs each key with the view id at the same index, so
						// prize_type fills tv_happy_time_prize_type, prize_amount fills
						// tv_happy_time_prize_amount, and so on.
						SimpleAdapter listItemAdapter = new SimpleAdapter(AtyHappyTimePrize.this, mData, R.layout.aty_happy_time_my_prize_item,
								new String[] { "prize_type", "prize_amount", "prize_time", "prize_details" }, new int[] { R.id.tv_happy_time_prize_type, R.id.tv_happy_time_prize_amount,
										R.id.tv_happy_time_prize_time, R.id.tv_happy_time_prize_details });
						lv_happy_time_prize_list.setAdapter(listItemAdapter);
						refresh_happy_time_prize_list_progressbar.setVisibility(View.GONE);
						lv_happy_time_prize_list.setVisibility(View.VISIBLE);
					} else {
						refresh_happy_time_prize_list_progressbar.setVisibility(View.GONE);
						tv_happy_time_prize_list_show_nomessage.setVisibility(View.VISIBLE);
						tv_happy_time_prize_list_show_nomessage.setText(getString(R.string.there_is_currently_no_record_of_prizes));
						lv_happy_time_prize_list.setVisibility(View.GONE);
					}
				} else if (result.getIsOk().equals("5")){
		    		LogoutDialog dialog = new LogoutDialog(AtyHappyTimePrize.this, result.getMsg());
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
		    	} else if (result.getIsOk().equals("2")) {
					refresh_happy_time_prize_list_progressbar.setVisibility(View.GONE);
					tv_happy_time_prize_list_show_nomessage.setVisibility(View.VISIBLE);
					tv_happy_time_prize_list_show_nomessage.setText(result.getMsg());
					lv_happy_time_prize_list.setVisibility(View.GONE);
				} else{
					refresh_happy_time_prize_list_progressbar.setVisibility(View.GONE);
					lv_happy_time_prize_list.setVisibility(View.GONE);
					tv_happy_time_prize_list_show_nomessage.setText(result.getMsg());
					tv_happy_time_prize_list_show_nomessage.setVisibility(View.VISIBLE);;
				}

			} else {
				// A null result, for example when parsing returned nothing, is shown as a network
				// connection error.
				refresh_happy_time_prize_list_progressbar.setVisibility(View.GONE);
				tv_happy_time_prize_list_show_nomessage.setVisibility(View.VISIBLE);
				tv_happy_time_prize_list_show_nomessage.setText(getString(R.string.network_connection_abnormal));
				lv_happy_time_prize_list.setVisibility(View.GONE);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lv_happy_time_prize_list.setVisibility(View.GONE);
			refresh_happy_time_prize_list_progressbar.setVisibility(View.VISIBLE);
			// 600000 ms is a ten-minute limit, ticking once per 1000 ms.
			timer = new PrizeTimeoutTimer(600000L, 1000L);
			timer.start();
		}

		class PrizeTimeoutTimer extends CountDownTimer {
			public PrizeTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the request. It marks the task cancelled, so
				// when the request finishes, onCancelled is called instead of onPostExecute.
				LoadPrizeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, e.g. 599500 ms left logs as 599.
				long sec = millisUntilFinished / 1000;
				LogUtils2.debugTagged(PrizeTimeoutTimer.class, "left time : " + sec);
			}
		}
	}



}
