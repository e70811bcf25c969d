/*
 * Lists the orders the user has initiated in a pull-to-refresh list, one page per request.
 * LoadMoreData builds the query URL from the device id, user token, place, the type code "1", the
 * status code looked up by flag_tablebar and the page number, then runs an InitiatedOrdersTask
 * whose onPostExecute fills or extends the adapter. The page, isLoadmore and isShowLoading fields
 * are shared by the list listeners, initData and the task, so callers set them before calling
 * LoadMoreData. Creation, restart, pull refresh and adapter actions reload page 1, while load-more
 * appends the next page.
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

public class AtyAllInitiatedOrders extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	private TextView title;
	private TextView textview_show_over;
	private MyNoticeListView lv_orders;

	private InitiatedOrdersTask loadAllowNoticeTask;
	private ProgressDialog progressDialog;
	private OrderListAdapter2 orderAdapter;
	private Map<String, String> map_S8;
	/**
	 * Only a default: initView overwrites it with the launching intent's flags, so the intent
	 * chooses which status list is shown.
	 */
	private String flag_tablebar = "17";
	private String s8 = "";
	/**
	 * Decides both whether a result is appended or replaces the rows and whether a failed request
	 * rolls page back.
	 */
	private Boolean isLoadmore = false;
	/**
	 * Starts true so the first load shows the progress dialog; the refresh and load-more listeners
	 * clear it, and nothing sets it back.
	 */
	private Boolean isShowLoading = true;
	private int page = 1;
	private List<Order> list = new ArrayList<Order>();
	UrlConstants urlUtil = new UrlConstants();

	/**
	 * The page parameter shadows the field, which is why the rollbacks below write this.page; the
	 * status lookup reads the field flag_tablebar.
	 */
	private void LoadMoreData(String flag, int page){
		s8 = map_S8.get(flag_tablebar);
		try {
			// The six arguments are filled into urlUtil.H5 in this order, each passed through
			// encodeText and then URL-encoded, with "1" selecting initiated orders.
			String strURL = String.format(urlUtil.H5,
					 URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					 URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					 URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getPlace(this))),
					 URLEncoder.encode(CommonUtils.encodeText("1")),
					 URLEncoder.encode(CommonUtils.encodeText(s8)),
					 URLEncoder.encode(CommonUtils.encodeText(String.valueOf(page))));
			

			boolean nstate = getNetworkstate();

			if (nstate) {
				loadAllowNoticeTask = new InitiatedOrdersTask();
				loadAllowNoticeTask.execute(strURL);

			} else {
				// onLoadMore has already incremented page, so a load-more that cannot start undoes
				// it, for example 4 back to 3.
				if (isLoadmore) {
					this.page--;
				}
				lv_orders.stopRefreshing();
				lv_orders.onLoadMoreFinished();
				new NetworkErrorDialog(this).show();
			}

		} catch (Exception e) {
			// Same rollback when building or starting the request throws, so the next load-more
			// asks for the same page again.
			if (isLoadmore) {
				this.page--;
			}
			e.printStackTrace();
		}

	}

	/**
	 * Reloads from page 1 and replaces the rows, as a pull refresh does.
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
		title.setText("我的发单");
		// For example, intent flags of 17 become the key "17" used to look up s8 in the status
		// index map.
		flag_tablebar = String.valueOf(getIntent().getFlags());
		map_S8 = AppContants.getStatusIndexMap();

		btn_back.setOnClickListener(this);

		lv_orders.setEnablePullRefresh(true);
		lv_orders.setEnableLoadMore(true);
		lv_orders.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
			@Override
			public void onRefresh() {
				// User-started loads rely on the list's own indicator instead of the progress
				// dialog.
				isShowLoading = false;
				isLoadmore = false;
				page = 1;
				LoadMoreData(flag_tablebar, page);
			}

			@Override
			public void onLoadMore() {
				isShowLoading = false;
				isLoadmore = true;
				// The page is advanced before the request; every failure path above and in
				// onPostExecute subtracts it again.
				page++;
				LoadMoreData(flag_tablebar, page);
			}
		});

	}

	/**
	 * Runs one page request off the UI thread and applies the result on it, guarded by a
	 * ten-minute timeout.
	 */
	class InitiatedOrdersTask extends AsyncTask<String, Void, OrderListResult> {
		InitiatedOrdersTimeoutTimer timeoutTimer;
		ProgressDialog dialog;

		class InitiatedOrdersTimeoutTimer extends CountDownTimer {

			public InitiatedOrdersTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancels without interrupting; the result then goes through onCancelled(result),
				// which reuses onPostExecute for cleanup.
				InitiatedOrdersTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {

				// Logs the seconds left, for example 599 on the first tick of a 600000 ms
				// countdown.
				LogUtils2.debugTagged(
						AtyAllInitiatedOrders.InitiatedOrdersTask.InitiatedOrdersTimeoutTimer.class,
						"left time : " + millisUntilFinished / 1000);
			}
		}

		@Override
		protected OrderListResult doInBackground(String... arg0) {
			String strURL = arg0[0];
			// Returns null for an empty URL, which onPostExecute reports as a network error toast.
			if (TextUtils.isEmpty(strURL)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			// The "1" type code matches the one placed in the URL for initiated orders.
			return parser.parseOrderList(strURL,"1");
		}

		@Override
		protected void onCancelled(OrderListResult result) {
			// Routing cancellation here keeps the timer stopped, the dialog dismissed, the
			// indicators reset and the page rollback applied.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(OrderListResult result) {
			super.onPostExecute(result);
			// Stopping the timer stops it from cancelling a task that has already finished.
			timeoutTimer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			lv_orders.stopRefreshing();
			lv_orders.onLoadMoreFinished();
			// A load-more counts as failed when there is no result or isOk is not "1"; for example
			// page 5 drops back to 4.
			if (isLoadmore && (result == null || !TextUtils.equals(result.getIsOk(), "1"))) {
				page--;
			}

			// "1" loads orders, "0" toasts the server message and "5" offers logout. Any other
			// code only stops the indicators.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					textview_show_over.setText("");
					if (result.getOrders() != null
							&& result.getOrders().size() > 0) {
						// The first non-empty result creates the adapter and sets it on the list;
						// later ones either append or replace its rows.
						if (orderAdapter == null) {
							list = result.getOrders();
							orderAdapter = new OrderListAdapter2(
									AtyAllInitiatedOrders.this, list, true);
							orderAdapter
									.setCallback(new OrderListAdapter2.ActionCallback() {
										@Override
										public void onSuccess() {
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

					} else if (orderAdapter == null || orderAdapter.getCount() == 0) {
						// An empty page shows the empty text only when nothing is listed, so an
						// empty load-more past the last page keeps the earlier rows.
						textview_show_over.setText("你暂时没有发单");
					}

				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(
							AtyAllInitiatedOrders.this,
							result.getMsg());
				}
				// logout
				else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyAllInitiatedOrders.this,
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
						AtyAllInitiatedOrders.this,
						getString(R.string.network_connection_abnormal));
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Ten minutes in milliseconds, ticking once per second.
			timeoutTimer = new InitiatedOrdersTimeoutTimer(
					10 * 60 * 1000, 1000);
			timeoutTimer.start();
			progressDialog = new ProgressDialog(
					AtyAllInitiatedOrders.this, ProgressDialog.THEME_HOLO_LIGHT);
			// The task keeps its own dialog reference, so it dismisses the right dialog even after
			// a later task replaces the activity's field.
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
		// Removes this screen from the App registry that onCreate added it to.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			// The finish call comes after onBackPressed, which has already unregistered the
			// activity.
			this.onBackPressed();
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_all_initiated_oders);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		// Runs after initView, which sets flag_tablebar and map_S8 that LoadMoreData reads.
		initData(flag_tablebar);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to the screen reloads page 1 and replaces the rows.
		initData(flag_tablebar);
	}

}
