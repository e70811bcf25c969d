/*
 * Lists the repair orders this user manages under five status tabs, fetching each tab's orders
 * from the server and caching them per tab. onCreate builds the views, asks the server whether tab
 * 1 should be shown, and loads tab "0". A tab click stores the tab in orderStatus and calls
 * changeStatus, which restyles the tabs and then either fetches (initData) or reuses the cached
 * list; showView copies the chosen list into the single list behind the one adapter. Only tab "0"
 * has checkboxes and a bottom bar, whose actions send the checked orders to the assign screen or
 * the reject dialog. After either action succeeds, tabs 0 and 1 are marked unloaded and the
 * current tab reloads.
 */
package com.zentaria.iportal.repair.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.ManageIsShow;
import com.zentaria.iportal.repair.bean.ManageOrder;
import com.zentaria.iportal.repair.bean.ManageOrderList;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.ArrayList;
import java.util.List;

public class AtyRepairManage extends AtyBase implements View.OnClickListener {

	private TextView title, tv_status_0, tv_status_1, tv_status_2, tv_status_3, tv_status_4;
	private Button btn_back;
	private LinearLayout ly_status_0, ly_status_1, ly_status_2, ly_status_3, ly_status_4, ly_bottom;
	private View view_status_0, view_status_1, view_status_2, view_status_3, view_status_4;
	private MyNoticeListView listview;
	/**
	 * Current tab, "0" to "4". initData sends it as OrderStatus, and the adapter reads it on every
	 * bind to pick the row layout, so it must be set before changeStatus runs.
	 */
	private String orderStatus = "0";
	private ManageOrderAdapter adapter = null;
	/**
	 * Backing list of the one adapter. showView replaces its contents instead of swapping
	 * adapters, so the ListView keeps one adapter for all tabs.
	 */
	private List<ManageOrderList> list = new ArrayList<ManageOrderList>();

	/**
	 * Per-tab caches, one for each status. list0 also holds the checked flags that select-all,
	 * assign and reject all read.
	 */
	private List<ManageOrderList> list0 = new ArrayList<ManageOrderList>();
	private List<ManageOrderList> list1 = new ArrayList<ManageOrderList>();
	private List<ManageOrderList> list2 = new ArrayList<ManageOrderList>();
	private List<ManageOrderList> list3 = new ArrayList<ManageOrderList>();
	private List<ManageOrderList> list4 = new ArrayList<ManageOrderList>();

	private TextView tv_name_suspend;

	private ProgressDialog progressDialog;

	private LinearLayout ly_to, ly_change, ly_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContentView(com.zentaria.iportalandroid.R.layout.aty_repair_manage);
		app = App.getInstance();
		app.registerActivity(this);

		initView();
		// Both calls are asynchronous and touch different views, so neither waits on the other.
		isShow();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_status_0 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_0);
		tv_status_1 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_1);
		tv_status_2 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_2);
		tv_status_3 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_3);
		tv_status_4 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_4);
		ly_status_0 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_0);
		ly_status_1 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_1);
		ly_status_2 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_2);
		ly_status_3 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_3);
		ly_status_4 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_4);
		view_status_0 = findViewById(com.zentaria.iportalandroid.R.id.view_status_0);
		view_status_1 = findViewById(com.zentaria.iportalandroid.R.id.view_status_1);
		view_status_2 = findViewById(com.zentaria.iportalandroid.R.id.view_status_2);
		view_status_3 = findViewById(com.zentaria.iportalandroid.R.id.view_status_3);
		view_status_4 = findViewById(com.zentaria.iportalandroid.R.id.view_status_4);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		listview = (MyNoticeListView) findViewById(com.zentaria.iportalandroid.R.id.listview);
		ly_to = (LinearLayout)findViewById(com.zentaria.iportalandroid.R.id.ly_to);
		ly_change = (LinearLayout)findViewById(com.zentaria.iportalandroid.R.id.ly_change);
		ly_back = (LinearLayout)findViewById(com.zentaria.iportalandroid.R.id.ly_back);
		ly_bottom = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_bottom);

		tv_name_suspend = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend);
		// On tab "0" this label shows the select-all text with a checked count, and on other tabs
		// it shows the total order count (see showView).
		tv_name_suspend.setVisibility(View.VISIBLE);

		title.setText(getResources().getString(com.zentaria.iportalandroid.R.string.repair_manage));

		btn_back.setOnClickListener(this);
		ly_status_0.setOnClickListener(this);
		ly_status_1.setOnClickListener(this);
		ly_status_2.setOnClickListener(this);
		ly_status_3.setOnClickListener(this);
		ly_status_4.setOnClickListener(this);
		ly_to.setOnClickListener(this);
		ly_change.setOnClickListener(this);
		ly_back.setOnClickListener(this);
		tv_name_suspend.setOnClickListener(this);

		// Tag 0 marks a tab as not yet loaded, and initData's success path sets it to 1.
		// changeStatus compares the tag with equals(0), so both values must stay autoboxed
		// Integers.
		ly_status_0.setTag(0);
		ly_status_1.setTag(0);
		ly_status_2.setTag(0);
		ly_status_3.setTag(0);
		ly_status_4.setTag(0);

		// Paging is off, so onLoadMore does nothing and pull-to-refresh just refetches the current
		// tab.
		listview.setEnableLoadMore(false);
		listview.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {

			@Override
			public void onRefresh() {
				initData();
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	// 根据接口结果显示或隐藏 ly_status_1 页签
	private void isShow() {
		// Asks the server whether tab 1 should be offered for this employee number, and only
		// changes that tab's visibility.
		RestCall.builder().addParam("Func", "Repair-IsShowToOrderTake").addParam("EmpNo", AppPrefs.getUserId(this))
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String result) {

						ManageIsShow isShow = JSON.parseObject(CommonUtils.parseResultText(result), ManageIsShow.class);

						// IsOk "1" means the answer is valid. IsOrNo "N" hides tab 1 and any other
						// value shows it. Otherwise the server message is shown as a toast.
						if (TextUtils.equals(isShow.getIsOk(), "1")) {
							if (TextUtils.equals(isShow.getIsOrNo(), "N")) {
								ly_status_1.setVisibility(View.GONE);
							} else {
								ly_status_1.setVisibility(View.VISIBLE);
							}
						} else {
							ToastUtils2.showTextToast(AtyRepairManage.this, isShow.getMsg(), Toast.LENGTH_LONG);
						}

					}
				}).error(new ErrorCallback() {

			@Override
			public void onError(int statusCode, String content) {

				ToastUtils2.showResToast(AtyRepairManage.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal,
						Toast.LENGTH_LONG);
			}
		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				ToastUtils2.showResToast(AtyRepairManage.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal,
						Toast.LENGTH_LONG);
			}
		}).build().execute();
	}

	private void initData() {
		// A new dialog is made on every call and kept in the field so the callbacks dismiss the
		// latest one. Cancelable lets the user close it while the request continues.
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage(getResources().getString(com.zentaria.iportalandroid.R.string.loading_please_wait));
		progressDialog.setCancelable(true);
		progressDialog.show();

		// On success, the target cache is chosen from orderStatus as it was when the request was
		// sent. A response for a tab that is no longer selected is dropped; otherwise that cache
		// is marked loaded and shown.
		final String requestStatus = orderStatus;
		// Orders are queried by the account id and the tab's status code.
		RestCall.builder().addParam("Func", "Repair-GetMngRepairOrder").addParam("AccountId", AppPrefs.getUid(this))
				.addParam("OrderStatus", orderStatus).success(new SuccessCallback() {

					@Override
					public void onSuccess(String result) {
						if (!TextUtils.equals(requestStatus, orderStatus)) {
							return;
						}
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Ends the pull-to-refresh animation whether the load came from a refresh,
						// a tab switch or a reload.
						listview.stopRefreshing();

						ManageOrder manageOrder = JSON.parseObject(CommonUtils.parseResultText(result),
								ManageOrder.class);

						// IsOk "1" replaces that tab's cache and shows it, "5" offers a logout,
						// and any other value shows the server message. The early return above
						// guarantees orderStatus still equals the status that was requested here.
						if (TextUtils.equals(manageOrder.getIsOk(), "1")) {
							if (TextUtils.equals(orderStatus, "0")) {
								ly_status_0.setTag(1);
								list0.clear();
								list0.addAll(manageOrder.getList());
								showView(list0);
							} else if (TextUtils.equals(orderStatus, "1")) {
								ly_status_1.setTag(1);
								list1.clear();
								list1.addAll(manageOrder.getList());
								showView(list1);
							} else if (TextUtils.equals(orderStatus, "2")) {
								ly_status_2.setTag(1);
								list2.clear();
								list2.addAll(manageOrder.getList());
								showView(list2);
							} else if (TextUtils.equals(orderStatus, "3")) {
								ly_status_3.setTag(1);
								list3.clear();
								list3.addAll(manageOrder.getList());
								showView(list3);
							} else if (TextUtils.equals(orderStatus, "4")) {
								ly_status_4.setTag(1);
								list4.clear();
								list4.addAll(manageOrder.getList());
								showView(list4);
							}
						}else if(TextUtils.equals(manageOrder.getIsOk(), "5")){
							// 弹出登出对话框
							LogoutDialog logoutDialog = new LogoutDialog(AtyRepairManage.this,manageOrder.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								
								@Override
								public void onConfirm() {
									// Confirming closes every activity registered with App, and
									// cancelling does nothing more.
									App.getInstance().finishAllActivities();
								}
								
								@Override
								public void onCancel() {
								}
							});
							logoutDialog.show();
						} else {
							ToastUtils2.showTextToast(AtyRepairManage.this, manageOrder.getMsg(), Toast.LENGTH_LONG);
						}
					}
				}).error(new ErrorCallback() {

			@Override
			public void onError(int statusCode, String content) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				listview.stopRefreshing();
				ToastUtils2.showResToast(AtyRepairManage.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal,
						Toast.LENGTH_LONG);
			}
		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				listview.stopRefreshing();
				ToastUtils2.showResToast(AtyRepairManage.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal,
						Toast.LENGTH_LONG);
			}
		}).build().execute();
	}

	/**
	 * Copies the given cache into the adapter's list, creating and attaching the adapter on first
	 * use. Then it sets the label: on tab "0", counter_election(n/n) when every order is checked,
	 * else select_all(k/n). For example, 5 orders with 2 checked give select_all(2/5), and an
	 * empty list gives counter_election(0/0) because getRusult is true for it. Other tabs show
	 * common, the count, then term.
	 */
	private void showView(List<ManageOrderList> list) {
		this.list.clear();
		this.list.addAll(list);
		if (adapter == null) {
			adapter = new ManageOrderAdapter(this, this.list);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		if (TextUtils.equals(orderStatus, "0")) {
			if (getRusult()) {
				tv_name_suspend.setText(
						getResources().getString(com.zentaria.iportalandroid.R.string.counter_election) + "(" + this.list.size() + "/" + this.list.size() + ")");
			} else {
				tv_name_suspend.setText(
						getResources().getString(com.zentaria.iportalandroid.R.string.select_all) + "(" + getNum() + "/" + this.list.size() + ")");
			}
		} else {
			tv_name_suspend.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.common) + this.list.size()
					+ mContext.getResources().getString(com.zentaria.iportalandroid.R.string.term));

		}
	}

	@Override
	public void onClick(View v) {
		// Lets AtyBase handle the click before the ids below are matched.
		super.onClick(v);
		switch (v.getId()) {
			case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
			case com.zentaria.iportalandroid.R.id.ly_status_0:
			orderStatus = "0";
			changeStatus(orderStatus);
			break;
			case com.zentaria.iportalandroid.R.id.ly_status_1:
			orderStatus = "1";
			changeStatus(orderStatus);
			break;
			case com.zentaria.iportalandroid.R.id.ly_status_2:
			orderStatus = "2";
			changeStatus(orderStatus);
			break;
			case com.zentaria.iportalandroid.R.id.ly_status_3:
			orderStatus = "3";
			changeStatus(orderStatus);
			break;
			case com.zentaria.iportalandroid.R.id.ly_status_4:
			orderStatus = "4";
			changeStatus(orderStatus);
			break;		
			case com.zentaria.iportalandroid.R.id.ly_to:
			
			// Assign needs every checked order on tab "0" to share one type. The loop joins
			// checked order numbers with commas and stops at the first type that differs from the
			// first one seen. For example, checked A and B, both type 7, give "A,B," and TYPEID 7.
			// If a checked order has an empty type, the next checked order's type becomes the one
			// compared against.
			boolean sameType = true;
			String orderNos = "";
			String typeId = "";
			String theTypeId = "";
			
			for (int i = 0; i < list0.size(); i++) {
				if(list0.get(i).isChecked()){
					orderNos = orderNos + list0.get(i).getOrderNo() + ",";
					typeId = list0.get(i).getTypeId();
					
					
					if(TextUtils.isEmpty(theTypeId)){
						theTypeId = list0.get(i).getTypeId();
					}else{
						if(!TextUtils.equals(theTypeId, list0.get(i).getTypeId())){
							sameType = false;
							break;
						}
					}
				}					
			}
			// No order number collected means nothing was checked.
			if (TextUtils.isEmpty(orderNos)) {
				ToastUtils2.showTextToast(AtyRepairManage.this, getResources().getString(com.zentaria.iportalandroid.R.string.please_select_a_form),
						Toast.LENGTH_LONG);
			} else {
				if(sameType){
					// Drops the trailing comma, so "A,B," becomes "A,B".
					orderNos = orderNos.substring(0, orderNos.length() - 1);
					
					Intent intent = new Intent(this,AtyRepairManageAssignWorker.class);
					intent.putExtra("ORDERNOS", orderNos);
					intent.putExtra("TYPEID", typeId);
					// Request code 10. onActivityResult acts on result code 11 alone and does not
					// check this code.
					startActivityForResult(intent, 10);
				}else{
					ToastUtils2.showTextToast(AtyRepairManage.this, getResources().getString(com.zentaria.iportalandroid.R.string.select_the_form_is_not),
							Toast.LENGTH_LONG);
				}
			}
			break;
		case com.zentaria.iportalandroid.R.id.ly_back:
			// Reject takes every checked order on tab "0", with no type check.
			String rejectOrderNos = "";
			for (int i = 0; i < list0.size(); i++) {
				if(list0.get(i).isChecked()){
					rejectOrderNos = rejectOrderNos + list0.get(i).getOrderNo() + ",";
				}					
			}
			if (TextUtils.isEmpty(rejectOrderNos)) {
				ToastUtils2.showTextToast(AtyRepairManage.this, getResources().getString(com.zentaria.iportalandroid.R.string.please_select_a_form),
						Toast.LENGTH_LONG);
			} else {
				rejectOrderNos = rejectOrderNos.substring(0, rejectOrderNos.length() - 1);
				RejectRepairDialog rejectRepairDialog = new RejectRepairDialog(this, rejectOrderNos, "Mng");
				rejectRepairDialog.setOnSignTDKListener(new RejectRepairDialog.RejectListener() {

					@Override
					public void onResult(boolean isCheck) {
						// A true result means the reject went through. Tabs 0 and 1 are marked
						// unloaded so they refetch next time, and the current tab (always "0",
						// since the bottom bar shows only there) reloads now.
						if (isCheck) {
							ly_status_0.setTag(0);
							ly_status_1.setTag(0);
							initData();
						}
					}
				});
				rejectRepairDialog.showDialog();
			}
			break;
		case com.zentaria.iportalandroid.R.id.tv_name_suspend:
			// Toggles the selection: if every order is checked, all are unchecked, otherwise all
			// are checked. A non-empty list0 means initData's success path has already run
			// showView, so the adapter is not null here.
			if (orderStatus.equals("0")) {
				if (list0 != null && list0.size() > 0) {
					boolean allChecked = getRusult();
					for (int i = 0; i < list0.size(); i++) {
						if (allChecked) {
							list0.get(i).setChecked(false);
						} else {
							list0.get(i).setChecked(true);
						}

					}
					adapter.notifyDataSetChanged();
					setText();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter hides the field of the same name, and callers set the field first because
	 * initData reads the field. Each branch highlights one tab label and underline and shows the
	 * bottom bar only for tab "0". It then fetches if the tab's tag is still 0, or shows the
	 * cached list.
	 */
	private void changeStatus(String orderStatus) {
		if (TextUtils.equals(orderStatus, "0")) {
			tv_status_0.setTextColor(getResources().getColor(R.color.theme));
			tv_status_1.setTextColor(getResources().getColor(R.color.black));
			tv_status_2.setTextColor(getResources().getColor(R.color.black));
			tv_status_3.setTextColor(getResources().getColor(R.color.black));
			tv_status_4.setTextColor(getResources().getColor(R.color.black));
			view_status_0.setVisibility(View.VISIBLE);
			view_status_1.setVisibility(View.INVISIBLE);
			view_status_2.setVisibility(View.INVISIBLE);
			view_status_3.setVisibility(View.INVISIBLE);
			view_status_4.setVisibility(View.INVISIBLE);
			ly_bottom.setVisibility(View.VISIBLE);
			if (ly_status_0.getTag().equals(0)) {
				initData();
			} else {
				showView(list0);
			}
		} else if (TextUtils.equals(orderStatus, "1")) {
			tv_status_0.setTextColor(getResources().getColor(R.color.black));
			tv_status_1.setTextColor(getResources().getColor(R.color.theme));
			tv_status_2.setTextColor(getResources().getColor(R.color.black));
			tv_status_3.setTextColor(getResources().getColor(R.color.black));
			tv_status_4.setTextColor(getResources().getColor(R.color.black));
			view_status_0.setVisibility(View.INVISIBLE);
			view_status_1.setVisibility(View.VISIBLE);
			view_status_2.setVisibility(View.INVISIBLE);
			view_status_3.setVisibility(View.INVISIBLE);
			view_status_4.setVisibility(View.INVISIBLE);
			ly_bottom.setVisibility(View.GONE);
			if (ly_status_1.getTag().equals(0)) {
				initData();
			} else {
				showView(list1);
			}
		} else if (TextUtils.equals(orderStatus, "2")) {
			tv_status_0.setTextColor(getResources().getColor(R.color.black));
			tv_status_1.setTextColor(getResources().getColor(R.color.black));
			tv_status_2.setTextColor(getResources().getColor(R.color.theme));
			tv_status_3.setTextColor(getResources().getColor(R.color.black));
			tv_status_4.setTextColor(getResources().getColor(R.color.black));
			view_status_0.setVisibility(View.INVISIBLE);
			view_status_1.setVisibility(View.INVISIBLE);
			view_status_2.setVisibility(View.VISIBLE);
			view_status_3.setVisibility(View.INVISIBLE);
			view_status_4.setVisibility(View.INVISIBLE);
			ly_bottom.setVisibility(View.GONE);
			if (ly_status_2.getTag().equals(0)) {
				initData();
			} else {
				showView(list2);
			}
		} else if (TextUtils.equals(orderStatus, "3")) {
			tv_status_0.setTextColor(getResources().getColor(R.color.black));
			tv_status_1.setTextColor(getResources().getColor(R.color.black));
			tv_status_2.setTextColor(getResources().getColor(R.color.black));
			tv_status_3.setTextColor(getResources().getColor(R.color.theme));
			tv_status_4.setTextColor(getResources().getColor(R.color.black));
			view_status_0.setVisibility(View.INVISIBLE);
			view_status_1.setVisibility(View.INVISIBLE);
			view_status_2.setVisibility(View.INVISIBLE);
			view_status_3.setVisibility(View.VISIBLE);
			view_status_4.setVisibility(View.INVISIBLE);
			ly_bottom.setVisibility(View.GONE);
			if (ly_status_3.getTag().equals(0)) {
				initData();
			} else {
				showView(list3);
			}
		} else if (TextUtils.equals(orderStatus, "4")) {
			tv_status_0.setTextColor(getResources().getColor(R.color.black));
			tv_status_1.setTextColor(getResources().getColor(R.color.black));
			tv_status_2.setTextColor(getResources().getColor(R.color.black));
			tv_status_3.setTextColor(getResources().getColor(R.color.black));
			tv_status_4.setTextColor(getResources().getColor(R.color.theme));
			view_status_0.setVisibility(View.INVISIBLE);
			view_status_1.setVisibility(View.INVISIBLE);
			view_status_2.setVisibility(View.INVISIBLE);
			view_status_3.setVisibility(View.INVISIBLE);
			view_status_4.setVisibility(View.VISIBLE);
			ly_bottom.setVisibility(View.GONE);
			if (ly_status_4.getTag().equals(0)) {
				initData();
			} else {
				showView(list4);
			}
		}
	}

	/**
	 * Renders the orders in the list passed in, which is the activity's shared list. Because it
	 * reads the outer orderStatus when binding, the same adapter draws checkbox rows on tab "0",
	 * finish dates on tab "4", and plain rows elsewhere.
	 */
	protected class ManageOrderAdapter extends BaseAdapter {

		private List<ManageOrderList> orders;
		private Context context;
		private LayoutInflater inflater;

		public ManageOrderAdapter(Context context, List<ManageOrderList> orders) {
			this.orders = orders;
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the id, since orders have no numeric key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			if (convertView == null) {
				// Inflated without a parent, and the views are kept in a ViewHolder2 tag so
				// recycled rows skip the lookups.
				convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.aty_repair_manage_item, null);
				TextView orderNoTextView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_order_no);
				TextView locationTextView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_location);
				TextView repairTypeTextView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_repair_type);
				TextView repairDateTextView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_repair_date);
				TextView finishDateTextView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_repair_finish_date);
				CheckBox checkBox = (CheckBox) convertView.findViewById(com.zentaria.iportalandroid.R.id.checkbox_order);
				LinearLayout ly_finish_time = (LinearLayout) convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_finish_time);
				LinearLayout ly_parent = (LinearLayout) convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
				View view_01 = convertView.findViewById(com.zentaria.iportalandroid.R.id.view_01);
				holder = new ViewHolder2(orderNoTextView, locationTextView, repairTypeTextView, repairDateTextView,
						finishDateTextView, checkBox, ly_finish_time, ly_parent, view_01);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			ManageOrderList manageOrderList = orders.get(position);

			holder.orderNoTextView.setText(manageOrderList.getOrderNo());
			holder.locationTextView.setText(manageOrderList.getLocation());
			holder.repairTypeTextView.setText(manageOrderList.getRepairType());
			holder.repairDateTextView.setText(manageOrderList.getRepairDate());

			if (TextUtils.equals(orderStatus, "0")) {
				holder.finishTimeLayout.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				
				// A recycled checkbox gets a listener for this position before its state is set.
				// Otherwise setChecked would write into the previous row's order. setChecked then
				// fires the new listener with the order's own value, which rewrites the same flag
				// and refreshes the label.
				holder.checkBox.setOnCheckedChangeListener(new CheckedListener(position));
				
				if (manageOrderList.isChecked()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			} else if (TextUtils.equals(orderStatus, "4")) {
				// The listener is removed on tabs without checkboxes, so a recycled row can't
				// change list0 from there.
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.finishTimeLayout.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
				holder.finishDateTextView.setText(manageOrderList.getCompleteDate());
			} else {
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.finishTimeLayout.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.GONE);
			}
			// A new listener on each bind holds the order currently shown, so a recycled row opens
			// the right order.
			holder.parentLayout.setOnClickListener(new OrderClickListener(manageOrderList));
			return convertView;
		}

		class ViewHolder2 {

			TextView orderNoTextView = null;
			TextView locationTextView = null;
			TextView repairTypeTextView = null;
			TextView repairDateTextView = null;
			TextView finishDateTextView = null;
			CheckBox checkBox = null;
			LinearLayout finishTimeLayout = null;
			LinearLayout parentLayout = null;
			View divider = null;

			public ViewHolder2(TextView orderNoTextView, TextView locationTextView, TextView repairTypeTextView,
					TextView repairDateTextView, TextView finishDateTextView, CheckBox checkBox,
					LinearLayout ly_finish_time, LinearLayout ly_parent, View view_01) {
				super();
				this.orderNoTextView = orderNoTextView;
				this.locationTextView = locationTextView;
				this.repairTypeTextView = repairTypeTextView;
				this.repairDateTextView = repairDateTextView;
				this.finishDateTextView = finishDateTextView;
				this.checkBox = checkBox;
				this.finishTimeLayout = ly_finish_time;
				this.parentLayout = ly_parent;
				this.divider = view_01;
			}

		}

		/**
		 * Writes to list0 by row position. This matches because on tab "0" the adapter's list is a
		 * copy of list0 in the same order.
		 */
		private class CheckedListener implements CompoundButton.OnCheckedChangeListener {
			private int position;

			public CheckedListener(int position) {
				this.position = position;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					list0.get(position).setChecked(true);
				} else {
					list0.get(position).setChecked(false);
				}
				
				setText();
			}
		}

		private class OrderClickListener implements View.OnClickListener {
			private ManageOrderList orderList;

			public OrderClickListener(ManageOrderList orderList) {
				this.orderList = orderList;
			}

			@Override
			public void onClick(View v) {
				// Tab "0" opens the detail screen for a result, so it can return code 11 and
				// trigger a reload. Other tabs open a read-only screen with no result.
				if (TextUtils.equals(orderStatus, "0")) {
					Intent intent = new Intent(context, AtyRepairManageDetail.class);
					intent.putExtra("ORDERNO", orderList.getOrderNo());
					startActivityForResult(intent, 10);
				} else {
					Intent intent = new Intent(context, AtyMyRepairInfo.class);
					intent.putExtra("ORDERNO", orderList.getOrderNo());
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 11 from the assign or detail screen marks tabs 0 and 1 unloaded and reloads the
		// current tab.
		if (resultCode == 11) {
			ly_status_0.setTag(0);
			ly_status_1.setTag(0);
			initData();
		}
	}
	
	/**
	 * Same label rule as showView's tab "0" branch, but it reads list0 directly, so it can run
	 * after a checkbox or select-all change without rebuilding the list.
	 */
	private void setText(){
    	if(getRusult()){
    		tv_name_suspend.setText(getResources().getString(com.zentaria.iportalandroid.R.string.counter_election)+"("+list0.size()+"/"+list0.size()+")");
    	}else{
    		tv_name_suspend.setText(getResources().getString(com.zentaria.iportalandroid.R.string.select_all)+"("+getNum()+"/"+list0.size()+")");
    	}
    }

	/**
	 * Counts checked orders in list0, for the k in select_all(k/n).
	 */
	private int getNum() {
		int num = 0;
		for (int i = 0; i < list0.size(); i++) {
			if (list0.get(i).isChecked()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * True only when no order in list0 is unchecked, so an empty list0 also returns true.
	 */
	private boolean getRusult() {
		boolean allChecked = true;

		for (int i = 0; i < list0.size(); i++) {
			if (!list0.get(i).isChecked()) {
				allChecked = false;
				break;
			}
		}
		return allChecked;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back button also goes through here, so both ways back remove this activity from
		// App's registry after the normal back handling.
		app.unregisterActivity(this);
	}

}
