/*
 * Shows the user's received orders in a pull-to-refresh list split into four status tabs, loading
 * one page at a time from the order-list URL. A tab choice comes from the intent flags at start or
 * from a tab click. It goes through initData, which restyles the tabs and resets paging, and then
 * LoadMoreData builds the request and starts a LoadOrdersTask. The task parses the response off
 * the main thread, and onPostExecute then creates the adapter, appends a page or replaces the
 * rows. The listeners and the task share flag_tablebar, page, isLoadmore and isShowLoading, so
 * these must be set before LoadMoreData runs.
 */
package com.zentaria.iportal.food.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.OrderListAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.food.bean.OrderListResult;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AtyReceivedOrders extends AtyBase implements OnClickListener {
	private MyNoticeListView lv_orders;
	private TextView title;
	private Button btn_back;
	private TextView notice_tv1;
	private TextView notice_tv2;
	private TextView notice_tv3;
	private TextView notice_tv4;
	private TextView textview_show_over;
	private ImageView notice_imgv1;
	private ImageView notice_imgv2;
	private ImageView notice_imgv3;
	private ImageView notice_imgv4;
	private  ProgressDialog progressDialog;
	
	/**
	 * The only task whose result is applied. A newer request replaces it, and
	 * LoadOrdersTask.onCancelled compares itself against this field to tell a timed-out current
	 * task from a superseded one.
	 */
	private LoadOrdersTask loadAllowNoticeTask;
	private OrderListAdapter2 orderAdapter;
	/**
	 * Maps a tab flag such as "21" to the status code sent with the request; initView fills it
	 * from AppContants.
	 */
	private Map<String, String> statusCodeMap;
	
	
	 /**
	  * Current tab flag. This default matches none of "21" to "24", and initView overwrites it
	  * from the intent flags before the first load.
	  */
	 private String flag_tablebar = "27";
	 private String statusCode = "";
	 /**
	  * True only for a load-more request. It decides whether a returned page is appended or
	  * replaces the rows, and whether page is rolled back on failure.
	  */
	 private Boolean isLoadmore = false;
	 /**
	  * Whether the task shows its progress dialog: true for the first load and for tab switches,
	  * false for pull-to-refresh and load-more, where the list shows its own indicator.
	  */
	 private Boolean isShowLoading = true;
	 /**
	  * 1-based page number sent with the request. onLoadMore raises it before the request and any
	  * failure lowers it again: 2 becomes 3, and a null result brings it back to 2, so the next
	  * scroll asks for page 3 again.
	  */
	 private int page = 1;
		private List<Order> list = new ArrayList<Order>();
    UrlConstants urlUtil = new UrlConstants();
    
    /**
     * Fills the URL format with the URL-encoded device id, token, place, the fixed "2", the tab's
     * status code and the page, then starts a new task after cancelling the previous one, so only
     * the newest response is drawn. Without network it stops the list's indicators, rolls back a
     * load-more page through this.page (the parameter shadows the field) and shows an error
     * dialog. An exception while building the request is only printed, and nothing is sent.
     */
    private void LoadMoreData(String flag_tablebar,int page) {
		statusCode = statusCodeMap.get(flag_tablebar);
    		try {
	    		String facid = AppPrefs.getPlace(this);
	    		String token = app.getUserToken();
	    		String deviceid = CommonUtils.getEncodedDeviceId(this);
	    		String ITCode = "2";
	    		String orderListUrlFormat = urlUtil.orderListUrl;
	    		String orderListUrl = String.format(orderListUrlFormat,
	    						URLEncoder.encode(deviceid),
	    						URLEncoder.encode(CommonUtils.encodeText(token)),
	    						URLEncoder.encode(CommonUtils.encodeText(facid)),
	    						URLEncoder.encode(CommonUtils.encodeText(ITCode)),
	    						URLEncoder.encode(CommonUtils.encodeText(statusCode)),
	    						URLEncoder.encode(CommonUtils.encodeText(String.valueOf(page))));
	    		if(getNetworkstate()){
	    			if(loadAllowNoticeTask != null)loadAllowNoticeTask.cancel(true);
	    			loadAllowNoticeTask = new LoadOrdersTask();
	    			loadAllowNoticeTask.execute(orderListUrl);
	    		}else{
	    			lv_orders.stopRefreshing();
	    			lv_orders.onLoadMoreFinished();
	    			if(isLoadmore)this.page--;
	    			new NetworkErrorDialog(this).show();
	    		}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    }
    
    /**
     * Switches to the given tab and reloads it from page 1. It is used for the first load, tab
     * clicks, onRestart and after the adapter's action callback reports success.
     */
    private void initData(String flag_tablebar){
    	showWhichTableBar(flag_tablebar);
    	LoadMoreData(flag_tablebar, page);
    }

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		notice_tv1 = (TextView) findViewById(R.id.notice_tv1);
		notice_tv2 = (TextView) findViewById(R.id.notice_tv2);
		notice_tv3 = (TextView) findViewById(R.id.notice_tv3);
		notice_tv4 = (TextView) findViewById(R.id.notice_tv4);
		textview_show_over = (TextView) findViewById(R.id.textview_show_over);
		notice_imgv1 = (ImageView) findViewById(R.id.notice_imgv1);
		notice_imgv2 = (ImageView) findViewById(R.id.notice_imgv2);
		notice_imgv3 = (ImageView) findViewById(R.id.notice_imgv3);
		notice_imgv4 = (ImageView) findViewById(R.id.notice_imgv4);
		lv_orders = (MyNoticeListView) findViewById(R.id.lv_orders);

		title.setText("我的接单");
		// The starting intent's flags, as a decimal string, choose the initial tab.
		flag_tablebar = String.valueOf(getIntent().getFlags());
		statusCodeMap = AppContants.getStatusIndexMap();

		btn_back.setOnClickListener(this);
		notice_tv1.setOnClickListener(this);
		notice_tv2.setOnClickListener(this);
		notice_tv3.setOnClickListener(this);
		notice_tv4.setOnClickListener(this);
		lv_orders.setEnablePullRefresh(true);
		lv_orders.setEnableLoadMore(true);
		lv_orders.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {

			@Override
			public void onRefresh() {
				isShowLoading = false;
				isLoadmore = false;
				page = 1;
				LoadMoreData(flag_tablebar, page);
			}

			@Override
			public void onLoadMore() {
				isShowLoading = false;
				isLoadmore = true;
				page = page + 1;
				LoadMoreData(flag_tablebar, page);
			}
		});
	}


	/**
	 * Restyles the four tabs so that only the one matching the flag gets size 19 and the highlight
	 * colour on its text and underline image; the others get size 16, gray text and a white
	 * underline. It also resets page to 1, clears isLoadmore and turns the loading dialog back on,
	 * so it must run before LoadMoreData.
	 */
	@SuppressLint("ResourceAsColor") private void showWhichTableBar(String flag_tablebar) {
		this.flag_tablebar = flag_tablebar;
		isShowLoading = true;
		isLoadmore = false;
		page = 1;
		if (flag_tablebar.equals("21")) {
			notice_tv1.setTextSize(19);
			notice_tv1.setTextColor(getResources().getColor(R.color.personal_tailor));
			notice_imgv1.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
		} else {
			notice_tv1.setTextSize(16);
			notice_tv1.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
			notice_imgv1.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}
		if (flag_tablebar.equals("22")) {
			notice_tv2.setTextSize(19);
			notice_tv2.setTextColor(getResources().getColor(R.color.personal_tailor));
			notice_imgv2.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
		} else {
			notice_tv2.setTextSize(16);
			notice_tv2.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
			notice_imgv2.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}
		if (flag_tablebar.equals("23")) {
			notice_tv3.setTextSize(19);
			notice_tv3.setTextColor(getResources().getColor(R.color.personal_tailor));
			notice_imgv3.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
		} else {
			notice_tv3.setTextSize(16);
			notice_tv3.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
			notice_imgv3.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}
		if (flag_tablebar.equals("24")) {
			notice_tv4.setTextSize(19);
			notice_tv4.setTextColor(getResources().getColor(R.color.personal_tailor));
			notice_imgv4.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
		} else {
			notice_tv4.setTextSize(16);
			notice_tv4.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
			notice_imgv4.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View view) {
		// Any click, back included, first empties the shown rows and stops the list's refresh and
		// load-more indicators, so rows from the previous tab are not left on screen while the new
		// tab loads.
		list.clear();
		if(orderAdapter != null)orderAdapter.notifyDataSetChanged();
		lv_orders.stopRefreshing();
		lv_orders.onLoadMoreFinished();
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.notice_tv1:
			initData("21");
			break;
		case R.id.notice_tv2:
			initData("22");
			break;
		case R.id.notice_tv3:
			initData("23");
			break;
		case R.id.notice_tv4:
			initData("24");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_received_oders);
		app = App.getInstance();
		app.registerActivity(this);

		initView();
		initData(flag_tablebar);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the current tab from page 1 each time the activity returns to the foreground.
		initData(flag_tablebar);

	}
	
	/**
	 * Fetches and parses one page of orders in the background and applies it to the list on the
	 * main thread, with a timer that cancels the task if the response takes too long.
	 */
	class LoadOrdersTask extends AsyncTask<String, Void, OrderListResult> {
		OrderTimeoutTimer timeoutTimer;
		ProgressDialog dialog;

		// Cancels the task once the timeout has run out
		class OrderTimeoutTimer extends CountDownTimer {
			public OrderTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request; when the request returns,
				// AsyncTask calls onCancelled(result) instead of onPostExecute.
				LoadOrdersTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the whole seconds left once per second, so 599999 ms logs 599.
				long timeout = millisUntilFinished / 1000;
				AppLog.debugTagged(OrderTimeoutTimer.class, "left time : " + timeout);
			}
		}

		@Override
		protected OrderListResult doInBackground(String... params) {
			String orderListUrl = params[0];
			// An empty URL yields null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(orderListUrl)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			return parser.parseOrderList(orderListUrl, "2");
		}

		@Override
		protected void onCancelled(OrderListResult result) {
			// A result that arrives after the timeout is still shown by passing it on to
			// onPostExecute. A task replaced by a newer request only stops its timer and dialog.
			if(loadAllowNoticeTask != this){
				timeoutTimer.cancel();
				if(dialog.isShowing())dialog.dismiss();
				return;
			}
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(OrderListResult result) {
			super.onPostExecute(result);
			timeoutTimer.cancel();
			if(dialog.isShowing())dialog.dismiss();
			lv_orders.stopRefreshing();
			lv_orders.onLoadMoreFinished();
			// A load-more that failed, with a null result or a status other than "1", rolls page
			// back so the same page is requested next time.
			if(isLoadmore && (result == null || !TextUtils.equals(result.getIsOk(), "1")))page--;
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if(result.getOrders() != null && result.getOrders().size() > 0){
						textview_show_over.setText("");
						
						// The first successful page creates the adapter. Its callback reloads the
						// current tab from page 1 after an action on an order succeeds.
						if(orderAdapter == null){
							list = result.getOrders();
							orderAdapter = new OrderListAdapter2(AtyReceivedOrders.this,list,Boolean.FALSE);
							orderAdapter.setCallback(new OrderListAdapter2.ActionCallback() {
								
								@Override
								public void onSuccess() {
									initData(flag_tablebar);
								}
							});
							
							lv_orders.setAdapter(orderAdapter);
						}else{
							// Load-more appends the new page, while a refresh or tab switch
							// replaces all rows; both branches pass the tab flag to the adapter.
							if (isLoadmore) {
								list =  result.getOrders();
								orderAdapter.addOrders(list);
								orderAdapter.setCurrentStatus(flag_tablebar);
							}else{
								list.clear();
								list =  result.getOrders();
								orderAdapter.replaceOrders(list);
								orderAdapter.setCurrentStatus(flag_tablebar);
							}
						}
						//刷新完毕
						orderAdapter.notifyDataSetChanged();
						
					}else if(!isLoadmore){
						textview_show_over.setText("你暂时没有接单");
					}
					
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(AtyReceivedOrders.this, result.getMsg());
				}else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logout = new LogoutDialog(AtyReceivedOrders.this, result.getMsg());
					logout.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					logout.show();
				}
			} else {
				ToastUtils2.showShortTextToast(AtyReceivedOrders.this, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the task is cancelled after ten minutes; the timer
			// ticks every 1000 ms.
			timeoutTimer = new OrderTimeoutTimer(10 * 60 * 1000, 1 * 1000);
			timeoutTimer.start();
			// The dialog is stored in an activity field and also kept by this task, so each task
			// dismisses its own dialog.
			progressDialog = new ProgressDialog(AtyReceivedOrders.this, ProgressDialog.THEME_HOLO_LIGHT);
			dialog = progressDialog;
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(true);
			if(isShowLoading)progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

}
