/*
 * Lists the orders the user has received in a pull-to-refresh list, one page per request.
 * LoadMoreData builds the query URL from the device id, user token, place, the type code "2", the
 * status code looked up by flag_tablebar and a page number, then runs a ReceivedOrdersTask whose
 * onPostExecute fills or extends the adapter. The page field records the last page loaded:
 * load-more requests page + 1, and only a successful, non-empty load-more advances it, so nothing
 * needs rolling back on failure. The isLoadmore and isShowLoading fields are shared between the
 * listeners, initData and the task.
 */
package com.zentaria.iportal.food.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.adapter.OrderListAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.food.bean.OrderListResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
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

public class AtyAllReceivedOrders extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	private TextView title;
	private TextView textview_show_over;
	private MyNoticeListView lv_orders;

	private ReceivedOrdersTask loadAllowNoticeTask;
	private ProgressDialog progressDialog;
	private OrderListAdapter2 orderAdapter;
	private Map<String, String> map_S8;
	/**
	 * Only a default: initView replaces it with the launching intent's flags.
	 */
	private String flag_tablebar = "27";
	private String s8 = "";
	/**
	 * Chooses append or replace in onPostExecute and whether a successful result advances page.
	 */
	private Boolean isLoadmore = false;
	/**
	 * Only loads started before the first pull refresh or load-more show the progress dialog,
	 * because the listeners clear this flag and nothing resets it.
	 */
	private Boolean isShowLoading = true;
	private int page = 1;
	private List<Order> list = new ArrayList<Order>();
	UrlConstants urlUtil = new UrlConstants();

	/**
	 * The page parameter shadows the field, so the URL uses the requested page while the field
	 * stays at the last page loaded.
	 */
	private void LoadMoreData(String flag, int page) {
		s8=map_S8.get(flag_tablebar);
		String UserNo;
		try {
			
			UserNo=app.getUserToken();

			// The arguments follow urlUtil.H5's order, each passed through encodeText and
			// URL-encoded, with "2" selecting received orders.
			String strURL = String.format(urlUtil.H5, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),URLEncoder.encode(CommonUtils.encodeText(UserNo)),URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getPlace(this))),URLEncoder.encode(CommonUtils.encodeText("2")),URLEncoder.encode(CommonUtils.encodeText(s8)),URLEncoder.encode(CommonUtils.encodeText(String.valueOf(page))));

			boolean nstate = getNetworkstate();

			if (nstate) {
				loadAllowNoticeTask = new ReceivedOrdersTask();
				loadAllowNoticeTask.execute(strURL);

			} else {
				// The page field was not advanced for this request, so only the indicators need
				// resetting.
				lv_orders.stopRefreshing();
				lv_orders.onLoadMoreFinished();
				new NetworkErrorDialog(this).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reloads from page 1 in replace mode, so returning to this screen shows the first page again.
	 */
	private void initData(String flag) {

		isLoadmore = false;
		page = 1;
		LoadMoreData(flag, page);

	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		textview_show_over = (TextView) findViewById(R.id.textview_show_over);
		lv_orders = (MyNoticeListView) findViewById(R.id.lv_orders);
		title.setText("我的接单");
		// For example, intent flags of 27 become the key "27" for the status index map.
		flag_tablebar = String.valueOf(getIntent().getFlags());
		map_S8 = AppContants.getStatusIndexMap();

		btn_back.setOnClickListener(this);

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
				// Asks for the next page without touching the field; with page at 2 this requests
				// page 3.
				LoadMoreData(flag_tablebar, page + 1);
			}
		});

	}

	/**
	 * Runs one page request off the UI thread and applies it on the UI thread, bounded by a
	 * ten-minute timeout.
	 */
	class ReceivedOrdersTask extends AsyncTask<String, Void, OrderListResult> {
		ReceivedOrdersTimeoutTimer timeoutTimer;
		ProgressDialog dialog;

		class ReceivedOrdersTimeoutTimer extends CountDownTimer {

			public ReceivedOrdersTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancels without interrupting, so the task ends through onCancelled(result) and
				// the shared onPostExecute cleanup.
				ReceivedOrdersTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {

				// Logs whole seconds remaining on each one-second tick.
				LogUtils2.debugTagged(
						AtyAllReceivedOrders.ReceivedOrdersTask.ReceivedOrdersTimeoutTimer.class,
						"left time : " + millisUntilFinished / 1000);
			}
		}

		@Override
		protected OrderListResult doInBackground(String... arg0) {
			String strURL = arg0[0];
			// An empty URL yields null, which onPostExecute reports as a network error toast.
			if (TextUtils.isEmpty(strURL)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			// The "2" type code matches the one placed in the URL.
			return parser.parseOrderList(strURL,"2");
		}

		@Override
		protected void onCancelled(OrderListResult result) {
			// Cancellation reuses onPostExecute so the timer, dialog and list indicators are
			// cleaned up the same way.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(OrderListResult result) {
			super.onPostExecute(result);
			timeoutTimer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			lv_orders.stopRefreshing();
			lv_orders.onLoadMoreFinished();

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {

					if (result.getOrders() != null
							&& result.getOrders().size() > 0) {
						// The empty-list text is cleared only when this page has orders.
						textview_show_over.setText("");
						if (orderAdapter == null) {
							// The first non-empty page creates the adapter; later results append
							// on load-more or replace on refresh.
							list = result.getOrders();
							orderAdapter = new OrderListAdapter2(
									AtyAllReceivedOrders.this, list, true);
							orderAdapter
									.setCallback(new OrderListAdapter2.ActionCallback() {
										@Override
										public void onSuccess() {
											// Adapter actions reload from page 1 in replace
											// mode.
											initData(flag_tablebar);
										}
									});
							lv_orders.setAdapter(orderAdapter);
						} else {
							if (isLoadmore) {
								list = result.getOrders();
								orderAdapter.addOrders(list);
							} else {
								list.clear();
								list = result.getOrders();
								orderAdapter.replaceOrders(list);
							}
						}

						orderAdapter.notifyDataSetChanged();
						// Advances only after rows were actually added: page 2 becomes 3 after
						// page 3 loads, while an empty or failed load-more leaves it at 2.
						if (isLoadmore) {
							page++;
						}

					} else if (orderAdapter == null || orderAdapter.getCount() == 0) {
						// Shown only when the list has no rows, so an empty page after earlier
						// ones keeps them.
						textview_show_over.setText("你还没有接单");
					}

				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(
							AtyAllReceivedOrders.this,
							result.getMsg());
				}
				// logout
				else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyAllReceivedOrders.this,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							// Confirming the logout dialog closes every activity registered with
							// App.
							App.getInstance().finishAllActivities();

						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				}

			} else {
				ToastUtils2.showShortTextToast(
						AtyAllReceivedOrders.this,
						getString(R.string.network_connection_abnormal));
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 is 600000 ms, ticking every 1000 ms.
			timeoutTimer = new ReceivedOrdersTimeoutTimer(
					10 * 60 * 1000, 1000);
			timeoutTimer.start();
			progressDialog = new ProgressDialog(AtyAllReceivedOrders.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			// The task keeps its own dialog reference, so it dismisses its own dialog even if a
			// later task replaces the activity field.
			dialog = progressDialog;
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading1));
			progressDialog.setCancelable(true);
			if (isShowLoading) {
				progressDialog.show();
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Balances the registerActivity call made in onCreate.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			this.onBackPressed();
			// The finish call follows onBackPressed, which has already unregistered the activity.
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_all_received_oders);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		// Must follow initView, which sets flag_tablebar and map_S8 for LoadMoreData.
		initData(flag_tablebar);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen reloads from page 1, resetting page to 1 before the request.
		initData(flag_tablebar);
	}

}
