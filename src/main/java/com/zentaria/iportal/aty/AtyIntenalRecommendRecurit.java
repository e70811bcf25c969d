/*
 * Shows a user's internal recommendation statistics and yearly cash reward charts, plus an
 * optional floating corner widget whose look and action come from the server. onCreate binds the
 * views and calls initData, which starts HistoryTask. When HistoryTask succeeds it stores all-time
 * and current-year counts in fields and starts LineChartTask. LineChartTask fetches the cash
 * figures for the selected year and draws a line chart and a histogram, the histogram using those
 * stored counts. The year buttons change `year` and rerun only LineChartTask, while initDataMore
 * fetches the floating widget's settings separately for toClass to act on when tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.InternalRecommendHistoryInfo;
import com.zentaria.iportal.bean.InternalRecommendRecordsLineChart;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ChartView;
import com.zentaria.iportal.view.HistogramView;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyIntenalRecommendRecurit extends AtyBase implements
		View.OnClickListener {
	private TextView title;
	private ResponseParser jsonAccount;
	private HistogramView view_hisHistogramView;
	private Button bt_recommend_up_year, bt_recommend_next_year, btn_back;
	private InternalRecommendHistoryInfo commonResult;
	private InternalRecommendRecordsLineChart internalRecommendRecordsLineChart;
	private TextView tv_internal_recommand_year, tv_recommend_rmb01,
			tv_recommend_rmb02, tv_recommend_rmb03;
	private RelativeLayout rl_internal_recommand_linechart,
			rl_internal_recommand_histogram;
	/**
	 * hisTotal, hisSuccess, CurYearTotal and CurYearSuccess are set only when HistoryTask gets
	 * code 1 or 2, and LineChartTask reads them for the histogram, so they stay 0 until a history
	 * load succeeds.
	 */
	private int hisTotal;
	private int hisSuccess;
	private int CurYearTotal;
	private int CurYearSuccess;
	private Button iv_no_recommend_info;
	private Button iv_no_recommend_info2;
	private ProgressBar refresh_internal_recommand_progressbar;
	private LinearLayout ll_show_recommend_info;
	private LinearLayout ll_i_want_recommend;
	/**
	 * Holds only the task started by initData; the reload in onActivityResult creates a separate
	 * HistoryTask that is not kept here.
	 */
	private HistoryTask intenalRecommendHistoryTask;
	/**
	 * Fixed when the activity is constructed; it caps the next-year button and is the year label
	 * passed to the histogram, whatever year is selected.
	 */
	private final int NOWYEAR = CommonUtils.getCurrentYear();
	/**
	 * The year currently shown; LineChartTask sends it as the "Year" field of its request.
	 */
	private int year = NOWYEAR;
	private String userType;
	private GridViewItemInfo gridViewItemInfo;
	
	private TextView tv_name_suspend;  //右上角悬浮的text
	private ImageView img_suspend;     //右上角悬浮的图
	/**
	 * Set to true only by SuspendBeanTask when the server's isShow is "Y"; toClass does nothing
	 * while it is false.
	 */
	private boolean isShow = false;   //是否显示   默认false
	private String showType = "";     //显示类型
	private List<SuspendMenuBean> list;  //悬浮窗菜单列表
	/**
	 * Starts as an empty instance and is replaced by the server result only when that result's
	 * isOk is "1".
	 */
	private SuspendBean bean = new SuspendBean();
	private DisplayImageOptions options;
	/**
	 * Read from the same "itemInfo" extra as gridViewItemInfo, but only after initData has run;
	 * initDataMore needs it for the menu ID.
	 */
	private GridViewItemInfo itemInfo;
	
	/**
	 * Needs initView to have run first, because it writes into title and the year label. It only
	 * starts the history request, and the charts appear later through HistoryTask's success path.
	 * Offline, nothing is requested and a network error dialog is shown.
	 */
	private void initData() {
		title.setText(gridViewItemInfo.getMenuName());
		tv_internal_recommand_year.setText(year + "");
		intenalRecommendHistoryTask = new HistoryTask();
		if (getNetworkstate()) {
			intenalRecommendHistoryTask.execute();
		} else {
			NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
					AtyIntenalRecommendRecurit.this);
			networkErrorDialog.show();
		}

	}
	/**
	 * Fills the four placeholders of recommendDetailUrl with URL-encoded values: device ID,
	 * version number, the encoded user UID, and the AES-encrypted menu ID of itemInfo. If
	 * encryption or formatting throws, the exception is printed and the floating widget simply
	 * stays hidden. It is called last in onCreate, after itemInfo and options are set.
	 */
	private void initDataMore() {
		try {
			UrlConstants mUrlConstants = new UrlConstants();
			String url = String.format(mUrlConstants.recommendDetailUrl,
					new Object[] {
							URLEncoder.encode(CommonUtils
									.getEncodedDeviceId(AtyIntenalRecommendRecurit.this)),
							URLEncoder
									.encode(CommonUtils
											.getEncodedVersionNumber(AtyIntenalRecommendRecurit.this)),
							URLEncoder.encode(CommonUtils.encodeText(App
									.getInstance().getUserUid())),
							URLEncoder.encode(AesUtils.encrypt(itemInfo
									.getMenuID()))

					});
			if (getNetworkstate()) {
				SuspendBeanTask mSuspendBeanTask = new SuspendBeanTask();
				mSuspendBeanTask.execute(url);
			} else {
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
						AtyIntenalRecommendRecurit.this);
				networkErrorDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the floating widget settings. The URL is fetched and parsed off the UI thread, and the
	 * views are updated in onPostExecute on the UI thread.
	 */
	class SuspendBeanTask extends AsyncTask<String, Void, SuspendBean> {
		@Override
		protected SuspendBean doInBackground(String... params) {
			String httpUrl = (String) params[0];
			// An empty URL yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(httpUrl)) {
				return null;
			}
			return new ResponseParser().parseSuspendBean(httpUrl);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only isOk "1" is accepted; any other reply leaves isShow false, so taps on the
			// widget do nothing.
			if ((result != null) && (TextUtils.equals(result.getIsOk(), "1"))) {
				bean = result;
				if (bean.getIsShow().equals("Y")) {
					showType = bean.getShowType();
					isShow = true;
					// An icon URL takes priority over a text label; if both are empty, isShow is
					// still true but neither widget becomes visible.
					if (!TextUtils.isEmpty(bean.getIconName())) {  //悬浮窗是 图片
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								bean.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams params_img = (RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams();
						params_img.rightMargin = 25;
					} else if (!TextUtils.isEmpty(bean.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(bean.getName());
						RelativeLayout.LayoutParams params_tv = (RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams();
						params_tv.rightMargin = 25;
					}

					// The menu list is replaced only when it is non-empty, so a "TabList" reply
					// with no items leaves list null and toClass shows no popup.
					if ((bean.getList() != null) && (bean.getList().size() > 0)) {    //如果是菜单显示，那么list就要获取
						list = bean.getList();
					}
				}
			}
		}
	}

	/**
	 * Must run before initData and before any task finishes, since every later step writes into
	 * the views looked up here. The progress bar starts hidden and is shown by each task's
	 * onPreExecute.
	 */
	private void initView() {
		tv_name_suspend=(TextView)findViewById(R.id.tv_name_suspend);
		img_suspend=(ImageView)findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		// top view
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_internal_recommand_year = (TextView) findViewById(R.id.tv_internal_recommand_year);

		// recommand top show rmb
		tv_recommend_rmb01 = (TextView) findViewById(R.id.tv_recommend_rmb01);
		tv_recommend_rmb02 = (TextView) findViewById(R.id.tv_recommend_rmb02);
		tv_recommend_rmb03 = (TextView) findViewById(R.id.tv_recommend_rmb03);

		// back :onClick:back last page
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		// up this year :onClick: up this year CashReward
		bt_recommend_up_year = (Button) findViewById(R.id.bt_recommend_up_year);
		bt_recommend_up_year.setOnClickListener(this);

		// next year :onClick: next year CashReward
		bt_recommend_next_year = (Button) findViewById(R.id.bt_recommend_next_year);
		bt_recommend_next_year.setOnClickListener(this);

		// chart containers
		rl_internal_recommand_linechart = (RelativeLayout) findViewById(R.id.rl_internal_recommand_linechart);
		rl_internal_recommand_histogram = (RelativeLayout) findViewById(R.id.rl_internal_recommand_histogram);

		iv_no_recommend_info = (Button) findViewById(R.id.iv_no_recommend_info);
		iv_no_recommend_info.setOnClickListener(this);

		iv_no_recommend_info2 = (Button) findViewById(R.id.iv_no_recommend_info2);
		iv_no_recommend_info2.setOnClickListener(this);

		// progress bar
		ll_show_recommend_info = (LinearLayout) findViewById(R.id.ll_show_recommend_info);
		ll_i_want_recommend = (LinearLayout) findViewById(R.id.ll_i_want_recommend);
		refresh_internal_recommand_progressbar = (ProgressBar) findViewById(R.id.refresh_internal_recommand_progressbar);
		refresh_internal_recommand_progressbar.setVisibility(View.GONE);

		// hide the self-recommend button for these user types
		userType = AppPrefs.getUserType(this);
		// Users whose stored type matches either of these two codes do not get the self-recommend
		// button.
		if ("30567".equals(userType)
				|| "30568".equals(userType)) {
			iv_no_recommend_info2.setVisibility(View.GONE);
		}

	}

	/**
	 * btn_back also routes here, so both exits unregister the activity from App after the default
	 * back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.iv_no_recommend_info:
			intent = new Intent(AtyIntenalRecommendRecurit.this,
					AtyIWantTORecommendRecurit.class);
			// Request code 100 is paired with result code 200 in onActivityResult to reload the
			// statistics after a recommendation.
			startActivityForResult(intent, 100);
			break;
		case R.id.iv_no_recommend_info2:
			intent = new Intent(AtyIntenalRecommendRecurit.this,
					AtyIWantTORecommendMyself.class);
			startActivity(intent);
			break;
		case R.id.bt_recommend_up_year:// 上一年的点制按钮，当前年份-1
			// There is no lower limit on going back. The label updates before the network check,
			// so offline the year stays decremented even though no chart is reloaded.
			year = year - 1;
			tv_internal_recommand_year.setText(year + "");
			if (getNetworkstate()) {
				new LineChartTask().execute();
				// The container is cleared as soon as the request starts, and onPostExecute clears
				// it again before adding the new chart.
				rl_internal_recommand_linechart.removeAllViews();
			} else {
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
						AtyIntenalRecommendRecurit.this);
				networkErrorDialog.show();
			}
			break;
		case R.id.bt_recommend_next_year:// 下一年的点制按钮，当前年份+1
			// The year is incremented first and rolled back if it passes NOWYEAR. For example,
			// with year equal to NOWYEAR, one tap makes it NOWYEAR + 1, which is reverted and a
			// toast is shown. The offline branch also reverts the increment.
			year = year + 1;
			if (getNetworkstate()) {
				if (year > NOWYEAR) {
					year = year - 1;
					tv_internal_recommand_year.setText(year + "");
					ToastUtils2.showShortTextToast(
							AtyIntenalRecommendRecurit.this, "还没到时间哦！");
				} else {
					tv_internal_recommand_year.setText(year + "");
					new LineChartTask().execute();
					rl_internal_recommand_linechart.removeAllViews();
				}
			} else {
				year = year - 1;
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
						AtyIntenalRecommendRecurit.this);
				networkErrorDialog.show();
			}
			break;
			
		//悬浮窗
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		}
	}

	/**
	 * Acts only after SuspendBeanTask has set isShow. "TabList" opens a popup menu anchored under
	 * whichever widget is visible, checking the image first. "ToInfo" with link type "W" opens
	 * AtyWebView with the bean's name and URL. "ToInfo" with "N" opens the bean's Android class
	 * with its menu ID, and both "ToInfo" routes send flag 1.
	 */
	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			if (showType.equals("TabList")) {
				if ((list != null) && (list.size() > 0)) {
					SuspendMenuPopup popup = new SuspendMenuPopup(
							AtyIntenalRecommendRecurit.this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						public void onMenuClicked(int position) {
						}
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(
								findViewById(com.zentaria.dallas_mo.R.id.img_suspend),
								0, 0,80);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(
								findViewById(R.id.tv_name_suspend), 0, 0, 80);
					}
				}
			} else if (showType.equals("ToInfo")) {
				 if (bean.getLinkType().equals("W")) {
					 Intent intent = new Intent(AtyIntenalRecommendRecurit.this,
							 AtyWebView.class);  
					 GridViewItemInfo itemInfo = new GridViewItemInfo();  
					 itemInfo.setFlag(1);  
					 itemInfo.setMenuName(bean.getName());  
					 itemInfo.setWebURL(bean.getLinkUrl());  
					 intent.putExtra("itemInfo", itemInfo); 
					 startActivity(intent);  
				 } else if (bean.getLinkType().equals("N")) { 
					 if(bean.getAndroidClassName()!=null){
					 Intent intent = new Intent(AtyIntenalRecommendRecurit.this,
							 bean.getAndroidClassName());  
					 GridViewItemInfo itemInfo = new GridViewItemInfo();  
					 itemInfo.setFlag(1);  
					 itemInfo.setMenuID(bean.getMenuId());  
					 intent.putExtra("itemInfo", itemInfo); 
					 startActivity(intent);
					 }
				 }
			}
		}
	}
	/**
	 * A successful return from the recommend screen reruns HistoryTask, which in turn reloads the
	 * charts with fresh counts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 100 && resultCode == 200) {
			if (getNetworkstate()) {
				new HistoryTask().execute();
			} else {
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
						AtyIntenalRecommendRecurit.this);
				networkErrorDialog.show();
			}

		}
	}

	/**
	 * requestJson is built in onPreExecute on the UI thread, before doInBackground reads it. The
	 * parsed result is also kept in commonResult.
	 */
	private class HistoryTask extends
			AsyncTask<String, Integer, InternalRecommendHistoryInfo> {

		String requestJson;
		HistoryCountdownTimer timer;

		@Override
		protected InternalRecommendHistoryInfo doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			commonResult = jsonAccount.queryRecommendNum(requestJson);
			return commonResult;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(InternalRecommendHistoryInfo result) {
			// The watchdog timer cancels with mayInterruptIfRunning false, so doInBackground still
			// finishes. Its result then arrives here instead of in onPostExecute and is forwarded,
			// so the timer, spinner and reply are handled the same way.
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(InternalRecommendHistoryInfo result) {
			timer.cancel();
			super.onPostExecute(result);
			refresh_internal_recommand_progressbar.setVisibility(View.GONE);
			if (result != null) {
				// isOk is read as an integer. Codes 1 and 2 are handled identically: the counts
				// are stored and the chart request is chained. Code 0 shows the server message,
				// code 5 offers a logout, and any other code is ignored.
				switch (Integer.parseInt(result.getIsOk())) {
				case 0:
					ToastUtils2.showShortTextToast(
							AtyIntenalRecommendRecurit.this, result.getMsg());
					break;
				case 1:
					hisTotal = Integer.parseInt(result.getHisTotal());
					hisSuccess = Integer.parseInt(result.getHisSuccess());
					CurYearTotal = Integer.parseInt(result.getCurYearTotal());
					CurYearSuccess = Integer.parseInt(result
							.getCurYearSuccess());
					new LineChartTask().execute();
					break;
				case 2:
					hisTotal = Integer.parseInt(result.getHisTotal());
					hisSuccess = Integer.parseInt(result.getHisSuccess());
					CurYearTotal = Integer.parseInt(result.getCurYearTotal());
					CurYearSuccess = Integer.parseInt(result
							.getCurYearSuccess());
					new LineChartTask().execute();
					break;
				case 5:
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyIntenalRecommendRecurit.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								public void onConfirm() {
									// Confirming closes every activity registered with App;
									// cancelling does nothing further.
									app.finishAllActivities();
								}

								public void onCancel() {
								}
							});
					logoutDialog.show();
					break;

				default:
					break;
				}
			} else {
				ToastUtils2.showShortTextToast(
						AtyIntenalRecommendRecurit.this,
						getResources().getString(
								R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is a ten-minute limit with one-second ticks, after which onFinish cancels
			// this task.
			timer = new HistoryCountdownTimer(600000L, 1000);
			timer.start();
			refresh_internal_recommand_progressbar.setVisibility(View.VISIBLE);
			// The request carries Func and UserId and goes through encodeJsonPayload. On
			// JSONException, requestJson stays null and is passed to the parser as is.
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObject2 = new JSONObject();
			try {
				jsonObject.put("Func",
						"Recommend-GetRecNum");
				jsonObject.put("UserId", getSysUserID());
				requestJson = CommonUtils.encodeJsonPayload(jsonObject)
						.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		class HistoryCountdownTimer extends CountDownTimer {
			public HistoryCountdownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				HistoryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converts the remaining time to whole seconds for logging; for example, 59999 ms
				// logs 59.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(HistoryCountdownTimer.class, "left time : "
						+ left);
			}

		}
	}

	/**
	 * Fetches the cash reward totals and line chart nodes for `year`, using the same timer and
	 * cancellation pattern as HistoryTask.
	 */
	private class LineChartTask extends
			AsyncTask<String, Integer, InternalRecommendRecordsLineChart> {

		String requestJson;
		LineChartCountdownTimer timer;

		@Override
		protected InternalRecommendRecordsLineChart doInBackground(
				String... params) {
			jsonAccount = new ResponseParser();
			internalRecommendRecordsLineChart = jsonAccount
					.parseCashRewardChart(requestJson);
			return internalRecommendRecordsLineChart;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(InternalRecommendRecordsLineChart result) {
			super.onCancelled(result);
			// As in HistoryTask, a cancelled run still delivers doInBackground's result through
			// onPostExecute.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(InternalRecommendRecordsLineChart result) {
			timer.cancel();
			super.onPostExecute(result);
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					// Fills the three amount labels with the total, sent and waiting cash.
					tv_recommend_rmb01.setText(result.getSumCash());
					tv_recommend_rmb02.setText(result.getSendCash());
					tv_recommend_rmb03.setText(result.getWaitCash());
					ChartView chartLine = new ChartView(
							AtyIntenalRecommendRecurit.this);
					// The line chart is built from the sent and waiting node series and sized
					// using the default display.
					chartLine.setData(result.getSendNode(),
							result.getWaitNode(), getWindowManager()
									.getDefaultDisplay());
					rl_internal_recommand_linechart.removeAllViews();
					rl_internal_recommand_linechart.addView(chartLine);

					// The histogram uses the counts stored by HistoryTask, so after a year change
					// it still shows the all-time and current-year figures, not those of the
					// selected year.
					view_hisHistogramView = new HistogramView(
							AtyIntenalRecommendRecurit.this, "2");
					view_hisHistogramView.setData(hisTotal, hisSuccess,
							CurYearTotal, CurYearSuccess, NOWYEAR + "",
							getWindowManager().getDefaultDisplay());
					// Cleared before adding, so repeated reloads never stack histograms. The line
					// chart container is cleared the same way before its chart is added.
					rl_internal_recommand_histogram.removeAllViews();
					rl_internal_recommand_histogram
							.addView(view_hisHistogramView);
					refresh_internal_recommand_progressbar
							.setVisibility(View.GONE);
					ll_show_recommend_info.setVisibility(View.VISIBLE);
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyIntenalRecommendRecurit.this, result.getMsg());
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
					ToastUtils2.showShortTextToast(
							AtyIntenalRecommendRecurit.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(
						AtyIntenalRecommendRecurit.this,
						getResources().getString(
								R.string.network_connection_abnormal));
			}
			// Runs on every path, so the spinner is hidden even after failures or cancellation.
			refresh_internal_recommand_progressbar.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new LineChartCountdownTimer(
					600000L, 1000);
			timer.start();
			refresh_internal_recommand_progressbar.setVisibility(View.VISIBLE);
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObject2 = new JSONObject();
			try {
				jsonObject.put("Func",
						"Recommend-AKDRewTracking");
				jsonObject.put("UserId", getSysUserID());
				// The selected year is sent as a string.
				jsonObject.put("Year", year + "");
				requestJson = CommonUtils.encodeJsonPayload(jsonObject)
						.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		class LineChartCountdownTimer extends CountDownTimer {
			public LineChartCountdownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancels without interrupting, so onCancelled receives whatever doInBackground
				// returns.
				LineChartTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LineChartCountdownTimer.class, "left time : "
						+ left);
			}

		}
	}

	/**
	 * The order matters. initView must precede initData because the views have to exist first.
	 * options is built before initDataMore so it is ready when SuspendBeanTask's onPostExecute
	 * runs later on the UI thread and loads the icon.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_internal_recommend_recurit);
		// 获取相应的GridViewItemInfo
		gridViewItemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		// regist in app
		app = App.getInstance();
		app.registerActivity(this);

		initView();
		initData();
		
		this.itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// The image options show the default background for an empty or failed URL, cache on disk,
		// scale exactly in RGB_565, and fade the icon in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		initDataMore();
	}

	@Override
	public void onmygc() {
	}

}
