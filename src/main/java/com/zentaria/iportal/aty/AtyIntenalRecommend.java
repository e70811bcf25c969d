/*
 * Shows a user's internal referral statistics for one selected year. On create, and again on
 * restart, a history task fetches all-time and current-year referral counts; when its status is 1
 * or 2 it chains a records task for the year held in url2. The records task fills three cash
 * labels, rebuilds the line chart from that year's nodes and the histogram from the counts the
 * history task stored, then reveals the info panel. The previous-year and next-year buttons
 * rebuild url2 and rerun only the records task. Each task arms a ten-minute countdown whose expiry
 * cancels it, and the cancellation is routed into the same result handling.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.InternalRecommendHistoryInfo;
import com.zentaria.iportal.bean.InternalRecommendRecordsLineChart;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ChartView;
import com.zentaria.iportal.view.HistogramView;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyIntenalRecommend extends AtyBase implements View.OnClickListener {
	/**
	 * Read from the launching intent under "itemInfo"; only its menu name is used, as the title.
	 */
	private GridViewItemInfo gridViewItemInfo; // Intent获取过来的对象
	/**
	 * Each task replaces this parser in doInBackground, so tasks that run at the same time share
	 * this one field.
	 */
	private ResponseParser jsonAccount;
	private TextView title;
	private TextView tv_recommend_rmb01,tv_recommend_rmb02,tv_recommend_rmb03;// 三个标签
	private ProgressBar refresh_internal_recommand_progressbar;
	private Button btn_back;// 返回按钮
	private LinearLayout ll_i_want_recommend;
	private String userType;

	// 内部推荐记录数据
	private int hisTotal, hisSuccess, CurYearTotal, CurYearSuccess;
	/**
	 * Written on the background thread by HistoryLoadTask, and also returned as that task's
	 * result.
	 */
	private InternalRecommendHistoryInfo commonResult;
	// 内推图数据
	private String url1,url2;
	/**
	 * Last records result, assigned in RecordsLoadTask.doInBackground.
	 */
	private InternalRecommendRecordsLineChart internalRecommendRecordsLineChart;

	// 内部推荐记录的年份，现在年份
	private final int NOWYEAR = CommonUtils.getCurrentYear();
	/**
	 * Selected year, moved by the year buttons; the next-year handler keeps it at or below
	 * NOWYEAR.
	 */
	private int year = NOWYEAR;
	private TextView tv_internal_recommand_year;
	private Button bt_recommend_up_year, bt_recommend_next_year;// 年份上一年，下一年
	private RelativeLayout rl_internal_recommand_linechart,
			rl_internal_recommand_histogram;// 线性图,历史柱形图
	private Button iv_no_recommend_info,iv_no_recommend_info2;// 我要推荐和自助推荐
	private LinearLayout ll_show_recommend_info;
    private HistogramView view_hisHistogramView;	
    /**
     * Only the task started from initData is kept here; the task started in onRestart is not
     * stored.
     */
    private HistoryLoadTask intenalRecommendHistoryTask;
	@Override
	public void onmygc()
	{
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// On returning to this screen all data is fetched again; the history task re-chains the
		// records task with the current url2, which still holds the last selected year.
		if (getNetworkstate()) {
			new HistoryLoadTask().execute(url1);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(this);
			dialog.show();
		}

		}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_internal_recommend);
		// initData dereferences this object for the title, so a launch without "itemInfo" fails
		// there.
		gridViewItemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		// Registration lets finishAllActivities on the App close this screen; onBackPressed undoes
		// it.
		app = App.getInstance();
		app.registerActivity(this);
		// initView must run first because initData writes to title and to the year label.
		initView();
		initData();
	}

	/**
	 * 初始化页面数据
	 */
	private void initData() {
		// 设置标题
		title.setText(gridViewItemInfo.getMenuName());
		// 设置年份
		tv_internal_recommand_year.setText(year + "");
		// 从网络获取数据；两个数据，一个是总记录，一个是今年记录
		url1 = String.format(
				new UrlConstants().historyUrl,
				URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		// url2 is built here for NOWYEAR but is only executed after the history task reports
		// status 1 or 2. Each value goes through CommonUtils.encodeText (the device id through
		// getEncodedDeviceId) and is then URL-encoded.
		url2 = String.format(
				new UrlConstants().recordsUrl,
				URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
				URLEncoder.encode(CommonUtils
						.encodeText(Integer.toString(NOWYEAR))),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

		// An AsyncTask instance can be executed only once, which is why onRestart creates a fresh
		// task.
		intenalRecommendHistoryTask = new HistoryLoadTask();
		// 判断网络执行任务
		if (getNetworkstate()) {
			intenalRecommendHistoryTask.execute(url1);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(this);
			dialog.show();
		}

	}

	/**
	 * 初始化gui
	 */
	private void initView() {
		// The title view id is taken from butterknife's R class rather than the app's R.
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_internal_recommand_year = (TextView) findViewById(R.id.tv_internal_recommand_year);
        tv_recommend_rmb01 = (TextView) findViewById(R.id.tv_recommend_rmb01);
		tv_recommend_rmb02 = (TextView) findViewById(R.id.tv_recommend_rmb02);
		tv_recommend_rmb03 = (TextView) findViewById(R.id.tv_recommend_rmb03);
		btn_back = (Button) findViewById(R.id.btn_back);

		btn_back.setOnClickListener(this);

		bt_recommend_up_year = (Button) findViewById(R.id.bt_recommend_up_year);
		bt_recommend_up_year.setOnClickListener(this);
		bt_recommend_next_year = (Button) findViewById(R.id.bt_recommend_next_year);
		bt_recommend_next_year.setOnClickListener(this);

		rl_internal_recommand_linechart = (RelativeLayout) findViewById(R.id.rl_internal_recommand_linechart);
		rl_internal_recommand_histogram = (RelativeLayout) findViewById(R.id.rl_internal_recommand_histogram);

		iv_no_recommend_info = (Button) findViewById(R.id.iv_no_recommend_info);
		iv_no_recommend_info.setOnClickListener(this);
		iv_no_recommend_info2 = (Button) findViewById(R.id.iv_no_recommend_info2);
		iv_no_recommend_info2.setOnClickListener(this);

		ll_show_recommend_info = (LinearLayout) findViewById(R.id.ll_show_recommend_info);
		ll_i_want_recommend = (LinearLayout) findViewById(R.id.ll_i_want_recommend);
		refresh_internal_recommand_progressbar = (ProgressBar) findViewById(R.id.refresh_internal_recommand_progressbar);
		// The bar starts hidden and is shown only by HistoryLoadTask.onPreExecute.
		refresh_internal_recommand_progressbar.setVisibility(View.GONE);
		userType = AppPrefs.getUserType(this);// 用户类型为30567或30568时隐藏自助推荐
		if("30567".equals(userType) || "30568".equals(userType)){
			iv_no_recommend_info2.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回--点击销毁此aty
			onBackPressed();
			break;
		case R.id.bt_recommend_up_year:// 上一年
			// The label changes immediately, and the line chart is emptied before the new data
			// arrives; the histogram is left as it is.
			year--;
			tv_internal_recommand_year.setText(year + "");
			// There is no lower bound on year, so each press requests one year earlier.
			url2 = String.format(
					new UrlConstants().recordsUrl,URLEncoder
							.encode(CommonUtils.encodeText(app.getUserToken())),
							URLEncoder.encode(CommonUtils
									.encodeText(Integer.toString(year))),
									URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));			
			// 判断网络执行任务
			if (getNetworkstate()) {
				new RecordsLoadTask().execute(url2);
				// 移除线性图里的View
				rl_internal_recommand_linechart.removeAllViews();
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
			break;
		case R.id.bt_recommend_next_year:// 下一年
			// year is incremented before the check, so each branch that does not load has to step
			// it back by one.
			year++;
			// Math.min clamps the requested year. For example, at NOWYEAR a press gives year
			// NOWYEAR+1, but url2 still carries NOWYEAR.
			url2 = String.format(
					new UrlConstants().recordsUrl,URLEncoder
					.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils
							.encodeText(Integer.toString(Math.min(year, NOWYEAR)))),
							URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			if (getNetworkstate()) {
				if (year <= NOWYEAR) {
					tv_internal_recommand_year.setText(year + "");
					new RecordsLoadTask().execute(url2);
					// 移除线性图里的View
					rl_internal_recommand_linechart.removeAllViews();
				} else {
					// Past the current year, the increment is reverted and a toast is shown
					// instead of loading.
					year = year - 1;
					tv_internal_recommand_year.setText(year + "");
					ToastUtils2.showShortTextToast(this, "还没到时间哦！");
				}
			} else {
				// Without a network the increment is reverted and the label is never changed, so
				// it still shows the current selection.
				year = year - 1;
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}

			break;
		case R.id.iv_no_recommend_info:// 我要推荐
			Intent intent = new Intent(AtyIntenalRecommend.this,
					AtyIWantTORecommend.class);
			startActivity(intent);
			break;
		case R.id.iv_no_recommend_info2:// 自助推荐
			Intent intent2 = new Intent(AtyIntenalRecommend.this,
					AtyIWantTORecommendMyself.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求网络历史内推统计
	 */
	private class HistoryLoadTask extends
			AsyncTask<String, Integer, InternalRecommendHistoryInfo> {
		/**
		 * Timeout for this run; it is created in onPreExecute and cancelled first thing in result
		 * handling.
		 */
		HistoryTimeoutTimer timer;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes, with a debug log each second. On expiry the task is
			// cancelled without interrupting the worker thread.
			timer = new  HistoryTimeoutTimer(600000, 1000);         
			  timer.start();
			refresh_internal_recommand_progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected InternalRecommendHistoryInfo doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			// Runs off the UI thread; parseRecommendNum receives the full URL, and its result is
			// also stored in commonResult.
			commonResult = jsonAccount.parseRecommendNum(params[0]);
			return commonResult;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(InternalRecommendHistoryInfo result) {
			super.onCancelled(result);
			// After cancel, AsyncTask calls onCancelled instead of onPostExecute. Forwarding here
			// gives both paths the same UI handling, including the toast for a null result.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(InternalRecommendHistoryInfo result) {
			// Stops the countdown so it cannot cancel a task that has already delivered its
			// result.
			timer.cancel();
			super.onPostExecute(result);
			refresh_internal_recommand_progressbar.setVisibility(View.GONE);
			if (result != null) {
				// getIsOk must hold an integer string, since Integer.parseInt throws otherwise.
				// Statuses other than 0, 1, 2 and 5 do nothing.
				switch (Integer.parseInt(result.getIsOk())) {
				case 0:
					ToastUtils2.showShortTextToast(AtyIntenalRecommend.this,
							result.getMsg());
					break;
				case 1:
					// 数据赋值
					hisTotal = Integer.parseInt(result.getHisTotal());
					hisSuccess = Integer.parseInt(result.getHisSuccess());
					CurYearTotal = Integer.parseInt(result.getCurYearTotal());
                    CurYearSuccess =Integer.parseInt(result.getCurYearSuccess());
                    // Chaining here means this records load draws the histogram with the counts
                    // just stored.
                    new RecordsLoadTask().execute(url2);							
					break;
				case 2:
					// Status 2 is handled exactly like status 1.
					hisTotal = Integer.parseInt(result.getHisTotal());
					hisSuccess = Integer.parseInt(result.getHisSuccess());
					CurYearTotal = Integer.parseInt(result.getCurYearTotal());
                    CurYearSuccess =Integer.parseInt(result.getCurYearSuccess());
                    new RecordsLoadTask().execute(url2);		
							
					break;
				case 5://弹出确定框
					// Status 5 asks for confirmation. Confirming closes every activity registered
					// with the App; cancelling only dismisses the dialog.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyIntenalRecommend.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
					break;
				default:
					break;
				}
			} else {
				// A null result, including one forwarded from onCancelled, shows the
				// connection-abnormal string.
				ToastUtils2.showShortTextToast(AtyIntenalRecommend.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}
		/**
		 * Countdown owned by one HistoryLoadTask. Apart from logging, its only effect is to cancel
		 * that task when it expires.
		 */
		class HistoryTimeoutTimer extends CountDownTimer  
		{   
		    public HistoryTimeoutTimer(long millisInFuture ,long countDownInterval){   
		        super(millisInFuture,countDownInterval);   
		    }   
		  
		    @Override  
		    public void onFinish()   
		    {  
		    	HistoryLoadTask.this.cancel(false); 
		    }   
		  
		    @Override  
		    public void onTick(long millisUntilFinished)   
		    {  
		    	// Whole seconds left, truncated; for example, 59500 ms logs 59.
		    	long time = millisUntilFinished / 1000;
                 AppLog.debugTagged(HistoryTimeoutTimer.class, "left time : " + time);         
		    }   
		} 
	}

	/**
	 * 请求网络年度统计
	 */
	private class RecordsLoadTask extends
			AsyncTask<String, Integer, InternalRecommendRecordsLineChart> {
		RecordsTimeoutTimer timer;
		@Override
		protected InternalRecommendRecordsLineChart doInBackground(
				String... params) {
			jsonAccount = new ResponseParser();
			// The result is also kept in internalRecommendRecordsLineChart.
			internalRecommendRecordsLineChart = jsonAccount.parseRewardProcess(
					params[0]);

			return internalRecommendRecordsLineChart;
		}



		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same ten-minute timeout as the history task, but this task does not show the
			// progress bar at start.
			timer = new  RecordsTimeoutTimer(600000, 1000);         
			timer.start();
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(
				InternalRecommendRecordsLineChart result) {
			super.onCancelled(result);
			// As in HistoryLoadTask, a cancelled run is handled like a finished one, and a null
			// result leads to the network toast.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(
				InternalRecommendRecordsLineChart result) {
			timer.cancel();
			super.onPostExecute(result);

			if (result != null) {
				// Only status "1" draws the charts; "5" offers logout, and any other status toasts
				// the server message.
				if (result.getIsOk().equals("1")) {
					// 设置折线图的金额结果
					tv_recommend_rmb01.setText(result.getSumCash());
					tv_recommend_rmb02.setText(result.getSendCash());
					tv_recommend_rmb03.setText(result.getWaitCash());

					// 生成线性图和柱形图的View,放于对应的父容器里
					
					ChartView chartView = new ChartView(AtyIntenalRecommend.this);
					// The chart is given the sent and waiting nodes together with the default
					// display.
					chartView.setData(result.getSendNode(), result.getWaitNode(), AtyIntenalRecommend.this.getWindowManager().getDefaultDisplay());
					// Cleared first so repeated loads do not stack line charts.
					rl_internal_recommand_linechart.removeAllViews();
					rl_internal_recommand_linechart.addView(chartView);
					
					HistogramView histoLogramView=new HistogramView(AtyIntenalRecommend.this,"1");
		            // The histogram always labels NOWYEAR and uses the counts from the last
		            // history load, whatever year the line chart shows.
		            histoLogramView.setData(hisTotal, hisSuccess, CurYearTotal,CurYearSuccess,String.valueOf(NOWYEAR), AtyIntenalRecommend.this.getWindowManager().getDefaultDisplay());
		            rl_internal_recommand_histogram.removeAllViews();
					rl_internal_recommand_histogram.addView(histoLogramView);
					
					refresh_internal_recommand_progressbar
							.setVisibility(View.GONE);
					// The info panel becomes visible only after a successful records load.
					ll_show_recommend_info.setVisibility(View.VISIBLE);
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyIntenalRecommend.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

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
					ToastUtils2.showShortTextToast(AtyIntenalRecommend.this,
							result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(AtyIntenalRecommend.this, getResources().getString(R.string.network_connection_abnormal));
			}

		}
		class RecordsTimeoutTimer extends CountDownTimer  
		{   
		    public RecordsTimeoutTimer(long millisInFuture ,long countDownInterval){   
		        super(millisInFuture,countDownInterval);   
		    }   
		  
		    @Override  
		    public void onFinish()   
		    {  
		    	// cancel(false) lets doInBackground finish; the task's result then arrives through
		    	// onCancelled.
		    	RecordsLoadTask.this.cancel(false); 
		    }   
		  
		    @Override  
		    public void onTick(long millisUntilFinished)   
		    {  
		    	long time = millisUntilFinished / 1000;
                AppLog.debugTagged(RecordsTimeoutTimer.class, "left time : " + time);         
		    }   
		} 
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters after super.onBackPressed has run; the back button reaches this method
		// through onClick as well.
		app.unregisterActivity(this);
	}

}
