/*
 * Shows the user's repair orders as a paged list, plus a floating shortcut button configured by
 * the server. onCreate builds the views and starts BeanLoadTask for the button. Each onResume
 * resets paging and calls initData for page 1; load-more raises page and calls initData again, and
 * loadMoreFailed steps page back when a request fails or is rejected. Responses go into listItem,
 * which RepairOrderAdapter reads directly. The button state (isShow, showType, list, bean) is
 * written by BeanLoadTask.onPostExecute and read by toClass on a tap. Rows open AtyMyRepairInfo or
 * AtyMyRepairCheck with the order number.
 */
package com.zentaria.iportal.repair.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.RepairOrderList;
import com.zentaria.iportal.repair.bean.RepairOrderListItem;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyMyRepair extends AtyBase implements View.OnClickListener
{

	/**
	 * Created by the first non-empty page and reused after that. While it is null, an empty page
	 * shows the no-data text instead of a toast.
	 */
	private RepairOrderAdapter adapter = null;
	/**
	 * Row data shared with the adapter by reference. It is cleared only when a page-1 response has
	 * rows; other pages append to it.
	 */
	private List<RepairOrderListItem> listItem = new ArrayList<RepairOrderListItem>();
	private MyNoticeListView listview;
	private TextView title;
	private Button btn_back;
	private TextView tv_show_result;
	/**
	 * Page number sent as PageIndex, starting at 1. onLoadMore increments it before the request,
	 * and loadMoreFailed undoes that when the request fails.
	 */
	private int page = 1;
	private Boolean isLoadmore = false;
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	/**
	 * Popup menu entries from the last successful button response. They are replaced only when
	 * that response carries a non-empty list.
	 */
	private List<SuspendMenuBean> list = new ArrayList<>();
	/**
	 * Becomes true once a response has IsShow "Y"; toClass does nothing while it is false.
	 */
	private boolean isShow = false;
	/**
	 * toClass acts only on "TabList" and "ToInfo"; any other value, including this initial empty
	 * string, makes taps do nothing.
	 */
	private String showType = "";
	private DisplayImageOptions options;
	/**
	 * Last successful button response. toClass reads its link type, name, URL, class and menu id
	 * for the "ToInfo" case.
	 */
	private SuspendBean bean = new SuspendBean();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_repair);
		app = App.getInstance();
		// This registration pairs with unregisterActivity in onBackPressed.
		app.registerActivity(AtyMyRepair.this);
		// 初始化操作
		initView();
		// Built before initDataMore so the options exist when BeanLoadTask's result displays the
		// icon. They fall back to life_default_bg for an empty URI or a failed load, cache on
		// disk, decode as RGB_565 and fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(
				R.drawable.life_default_bg).showImageOnFail(
				R.drawable.life_default_bg).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// Only the floating button is requested here. The first list page comes from onResume,
		// which the lifecycle runs after onCreate.
		initDataMore();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Returning from the detail or check screen reloads from the first page with load-more
		// back on, and a first-page response clears the old rows.
		page = 1;
		// An earlier empty page turned load-more off; without this line, the list could not grow
		// again after the user returns.
		listview.setEnableLoadMore(true);
		initData();
	}

	/**
	 * 初始化方法
	 */
	private void initView()
	{
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		tv_show_result = (TextView) findViewById(R.id.tv_show_result);
		btn_back = (Button) findViewById(R.id.btn_back);
		listview = (MyNoticeListView) findViewById(R.id.listview);
		// The caller's TITLE extra is used when present; otherwise the default my_repair_report
		// string is shown.
		if (getIntent().getStringExtra("TITLE") != null)
		{
			title.setText(getIntent().getStringExtra("TITLE"));
		}
		else
		{
			title.setText(getResources().getString(R.string.my_repair_report));
		}
		btn_back.setOnClickListener(this);
		// onRefresh below only stops the indicator, so pulling down never reloads. New rows arrive
		// only through load-more and onResume.
		listview.setRepairPullRefresh(false);
		listview.setEnableLoadMore(true);
		listview.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				listview.stopRefreshing();
			}

			@Override
			public void onLoadMore()
			{
				isLoadmore = true;
				// Incremented before initData so the request asks for the next page, for example
				// page 2 after the first screen. loadMoreFailed reverts the increment if that
				// request fails.
				page = page + 1;
				initData();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		// The icon and the name label lead to the same action, because onPostExecute makes only
		// one of them visible.
		switch (v.getId())
		{
			case R.id.img_suspend:
				toClass();
				break;
			case R.id.tv_name_suspend:
				toClass();
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
		}

	}

	@Override
	public void onBackPressed()
	{
		// The activity is removed from App's registry after the default back handling has run.
		super.onBackPressed();
		app.unregisterActivity(AtyMyRepair.this);
	}

	// 初始化数据
	private void initData()
	{
		// Captured at send time because page can change before the response arrives. The captured
		// value decides whether the response replaces or appends rows.
		final int requestPage = page;

		// Posts to the gateway with the API id, the function name, the user token as EmpNo and the
		// page as text, for example "2". Every outcome is handled in the callbacks below.
		RestCall
				.builder()
				.setUrl("https://microservice.example/api/gateway/v2/request")
				.addParam("Func", "報修管理-GetMyRequestLog")
				.setApiId("YOUR_API_ID")
				.addParam("EmpNo", app.getUserToken())
				.addParam("PageIndex", "" + page)
				.setSuccessCallback(new SuccessCallback()
				{
					@Override
					public void onSuccess(String result)
					{

						// parseResultText extracts the payload before fastjson maps it. IsOk "1"
						// is success, "5" brings up the logout dialog, and any other value shows
						// the server's message.
						RepairOrderList list = JSON.parseObject(
								CommonUtils.parseResultText(result),
								RepairOrderList.class);
						if (TextUtils.equals(list.getIsOk(), "1"))
						{
							// A null or empty list ends paging: load-more stays off until onResume
							// turns it on again.
							if (list.getList() == null
									|| list.getList().size() <= 0)
							{
								listview.onLoadMoreFinished();
								listview.setEnableLoadMore(false);

								// With no adapter, nothing has been shown yet, so the list is
								// replaced by the no-data text. Otherwise the earlier rows stay
								// and a toast says everything is loaded.
								if (adapter == null)
								{
									tv_show_result.setVisibility(View.VISIBLE);
									tv_show_result
											.setText(mContext
													.getResources()
													.getString(
															R.string.there_is_currently_no_data_available1));
									listview.setVisibility(View.GONE);
								}
								else
								{
									ToastUtils2
											.showTextToast(
													AtyMyRepair.this,
													mContext.getResources()
															.getString(
																	R.string.all_loads_have_been_completed),
													1);
								}
							}
							else
							{
								listview.setVisibility(View.VISIBLE);
								tv_show_result.setVisibility(View.GONE);
								// Example: onResume after three loaded pages sets page to 1, so
								// this response replaces those rows instead of appending to them.
								if (requestPage == 1)
								{
									listItem.clear();
								}
								listItem.addAll(list.getList());
								listview.onLoadMoreFinished();
								// The adapter wraps listItem itself, so after the first page a
								// change notification is enough to show the new rows.
								if (adapter == null)
								{
									adapter = new RepairOrderAdapter(
											AtyMyRepair.this, listItem);
									listview.setAdapter(adapter);
								}
								else
								{
									adapter.notifyDataSetChanged();
								}
							}
						}
						else if (TextUtils.equals(list.getIsOk(), "5"))
						{
							// Undoes a load-more page increment before asking the user to log in
							// again.
							loadMoreFailed();
							LogoutDialog logoutDialog = new LogoutDialog(
									AtyMyRepair.this, list.getMsg());
							logoutDialog
									.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
									{
										@Override
										public void onConfirm()
										{
											// Confirming calls App.finishAllActivities().
											// Cancelling does nothing and leaves the screen as it
											// is.
											App.getInstance()
													.finishAllActivities();
										}

										@Override
										public void onCancel()
										{
										}
									});
							logoutDialog.show();
						}
						else
						{
							loadMoreFailed();
							ToastUtils2.showTextToast(AtyMyRepair.this,
									list.getMsg(), 1);
						}
					}
				}).setErrorCallback(new ErrorCallback()
				{
					@Override
					public void onError(int result, String msg)
					{
						// The error and failure callbacks both roll back the page and show the
						// same network message.
						loadMoreFailed();
						ToastUtils2.showResToast(AtyMyRepair.this,
								R.string.network_connection_abnormal, 1);
					}
				})
				.setFailureCallback(new FailureCallback()
				{
					@Override
					public void onFailure()
					{
						loadMoreFailed();
						ToastUtils2.showResToast(AtyMyRepair.this,
								R.string.network_connection_abnormal, 1);
					}
				}).prepare().post();

	}

	// A failed page is asked for again by the next load-more
	private void loadMoreFailed()
	{
		// Clears the load-more indicator whether or not paging stays enabled.
		listview.onLoadMoreFinished();
		// Stops at 1 so a failed first load does not push the index to 0. A failed page 3 sets
		// page back to 2, so the next increment requests page 3 again.
		if (page > 1)
		{
			page = page - 1;
		}
	}

	// 获取悬浮按钮数据
	private void initDataMore()
	{
		try
		{
			// 组织url
			String url = new UrlConstants().queryFormatUrl;

			// The format string is filled, in order, with the encoded device id, the version
			// number, the encoded user uid and the AES-encrypted menu id of itemInfo, each
			// URL-encoded.
			url = String.format(
					url,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyMyRepair.this)),
					URLEncoder.encode(CommonUtils
							.getEncodedVersionNumber(AtyMyRepair.this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance()
							.getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));

			// Without a network, NetworkErrorDialog is shown and no request is made. isShow then
			// stays false, so taps on the button do nothing.
			if (getNetworkstate())
			{
				new BeanLoadTask().execute(url);
			}
			else
			{
				new NetworkErrorDialog(AtyMyRepair.this).show();
			}
		}
		catch (Exception e)
		{
			// Any exception while building the URL, including one from encryption, is only
			// printed, and the button state keeps its defaults.
			e.printStackTrace();
		}
	}

	/**
	 * 解析Json数据
	 */
	class BeanLoadTask extends AsyncTask<String, Void, SuspendBean>
	{

		/**
		 * Runs off the main thread. An empty URL yields null; otherwise the URL goes to
		 * ResponseParser.parseSuspendBean.
		 */
		@Override
		protected SuspendBean doInBackground(String... urls)
		{
			String url = urls[0];
			if (TextUtils.isEmpty(url))
			{
				return null;
			}
			// This local bean shadows the activity field; the field is set only in onPostExecute.
			SuspendBean bean = new ResponseParser().parseSuspendBean(url);
			return bean;
		}

		@Override
		protected void onCancelled(SuspendBean result)
		{

		}

		/**
		 * Runs on the main thread, so it can update views. A null result, or any IsOk other than
		 * "1", leaves all button state unchanged.
		 */
		@Override
		protected void onPostExecute(final SuspendBean result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					bean = result;
					// Only "Y" activates the button; any other IsShow value leaves isShow as it
					// was.
					if (result.getIsShow().equals("Y"))
					{
						showType = result.getShowType();
						isShow = true;
						// An icon URL takes precedence: when present, the image is shown and the
						// name label is left alone. The label is used only when there is no icon
						// but there is a name.
						if (!TextUtils.isEmpty(result.getIconName()))
						{
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance()
									.displayImage(result.getIconName(),
											img_suspend, options);
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend
									.getLayoutParams();
							// LayoutParams margins are in pixels, so this is 25 px whatever the
							// screen density.
							layoutParams.rightMargin = 25;
						}
						else if (!TextUtils.isEmpty(result.getName()))
						{
							tv_name_suspend.setVisibility(View.VISIBLE);
							tv_name_suspend.setText(result.getName());
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend
									.getLayoutParams();
							layoutParams.rightMargin = 25;
						}
						// A null or empty list keeps the previous menu (at first the empty list),
						// so a TabList tap then shows nothing.
						if (result.getList() != null
								&& result.getList().size() > 0)
						{
							list = result.getList();
						}

					}

				}
			}

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

	}

	/**
	 * Handles a tap on the floating button using the state left by BeanLoadTask: TabList opens a
	 * popup menu, and ToInfo opens a screen chosen by bean's link type.
	 */
	@SuppressLint("NewApi")
	private void toClass()
	{
		if (isShow)
		{

			if (showType.equals("TabList"))
			{
				// With no menu entries, a TabList tap does nothing.
				if (list != null && list.size() > 0)
				{
					SuspendMenuPopup popup = new SuspendMenuPopup(
							AtyMyRepair.this);

					popup.setupMenu(new SuspendMenuPopup.MenuCallback()
					{
						@Override
						public List<SuspendMenuBean> getMenuItems()
						{
							// Returns the field at call time, so the popup sees the list stored by
							// the last successful response.
							return list;
						}

						@Override
						public void onMenuClicked(int menuItemId)
						{
						}
					});
					// Anchors the popup under the icon when it is visible and under the name label
					// otherwise, matching whichever one onPostExecute showed.
					if (img_suspend.getVisibility() == View.VISIBLE)
					{
						popup.showAsDropDown(
								findViewById(R.id.img_suspend), 0, 0,
								Gravity.BOTTOM);
					}
					else
					{
						popup.showAsDropDown(
								findViewById(R.id.tv_name_suspend), 0, 0,
								Gravity.BOTTOM);
					}
				}
			}
			else if (showType.equals("ToInfo"))
			{
				// LinkType "W" opens the link URL in AtyWebView under the button's name. "N" opens
				// the activity class given by the response, passing its menu id. Any other type
				// does nothing.
				if (bean.getLinkType().equals("W"))
				{
					Intent intent = new Intent(AtyMyRepair.this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}
				else if (bean.getLinkType().equals("N"))
				{
					// A null class leaves the tap without effect.
					if (bean.getAndroidClassName() != null)
					{
						Intent intent = new Intent(AtyMyRepair.this,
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
	 * Binds each RepairOrderListItem to a row of values with server-given titles, plus detail and
	 * check buttons. It reads the same list object the activity fills.
	 */
	protected class RepairOrderAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private List<RepairOrderListItem> items;
		private Context context;
		
		public RepairOrderAdapter(Context context, List<RepairOrderListItem> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Counts the shared list, so rows added to listItem appear after notifyDataSetChanged.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so an item's id changes if rows before it change.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder2 holder2 = null;
			// Each row's views are looked up once, when the row is inflated. Recycled rows reuse
			// the holder stored in the view's tag.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.aty_my_repair_item, null);
				TextView orderNoView = (TextView)convertView.findViewById(R.id.tv_order_no);
				TextView orderStatusView = (TextView)convertView.findViewById(R.id.tv_order_status);
				TextView locationView = (TextView)convertView.findViewById(R.id.tv_location);
				TextView repairTypeView = (TextView)convertView.findViewById(R.id.tv_repair_type);
				TextView repairDateView = (TextView)convertView.findViewById(R.id.tv_repair_date);
				TextView repairFinishDateView = (TextView)convertView.findViewById(R.id.tv_repair_finish_date);
				TextView checkResultView = (TextView)convertView.findViewById(R.id.tv_check_result);
				TextView orderNoTitleView = (TextView)convertView.findViewById(R.id.tv_order_no_title);
				TextView orderStatusTitleView = (TextView)convertView.findViewById(R.id.tv_order_status_title);
				TextView locationTitleView = (TextView)convertView.findViewById(R.id.tv_location_title);
				TextView repairTypeTitleView = (TextView)convertView.findViewById(R.id.tv_repair_type_title);
				TextView repairDateTitleView = (TextView)convertView.findViewById(R.id.tv_repair_date_title);
				TextView repairFinishDateTitleView = (TextView)convertView.findViewById(R.id.tv_repair_finish_date_title);
				TextView checkResultTitleView = (TextView)convertView.findViewById(R.id.tv_check_result_title);
				Button detailButton = (Button)convertView.findViewById(R.id.btn_detail);
				Button checkButton = (Button)convertView.findViewById(R.id.btn_check);
				holder2 = new ViewHolder2(
						orderNoView
						, orderStatusView
						, locationView
						, repairTypeView
						, repairDateView
						, repairFinishDateView
						, checkResultView
						, orderNoTitleView
						, orderStatusTitleView
						, locationTitleView
						, repairTypeTitleView
						, repairDateTitleView
						, repairFinishDateTitleView
						, checkResultTitleView
						, detailButton
						, checkButton
						);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2)convertView.getTag();
			}
			RepairOrderListItem orderItem = items.get(position);
			holder2.orderNoView.setText(orderItem.getOrderNo());
			holder2.orderStatusView.setText(orderItem.getOrderStatus());
			holder2.locationView.setText(orderItem.getLocation());
			holder2.repairTypeView.setText(orderItem.getRepairType());
			holder2.repairDateView.setText(orderItem.getRepairDate());
			holder2.repairFinishDateView.setText(orderItem.getRepairFinishDate());
			holder2.checkResultView.setText(orderItem.getCheckResult());
			// Each title gets a full-width colon appended; for example, "Location" is shown as
			// "Location：".
			holder2.orderNoTitleView.setText(orderItem.getOrderNoTitle()+"：");
			holder2.orderStatusTitleView.setText(orderItem.getOrderStatusTitle()+"：");
			holder2.locationTitleView.setText(orderItem.getLocationTitle()+"：");
			holder2.repairTypeTitleView.setText(orderItem.getRepairTypeTitle()+"：");
			holder2.repairDateTitleView.setText(orderItem.getRepairDateTitle()+"：");
			holder2.repairFinishDateTitleView.setText(orderItem.getRepairFinishDateTitle()+"：");
			holder2.checkResultTitleView.setText(orderItem.getCheckResultTitle()+"：");
			
			// Only the exact string "0" hides the check button; null, empty or any other value
			// shows it. Visibility is set in both branches because rows are recycled.
			if(TextUtils.equals(orderItem.getShowCheck(),"0")){
				holder2.checkButton.setVisibility(View.GONE);
			} else {
				holder2.checkButton.setVisibility(View.VISIBLE);
			}
			// New listeners are bound on every call so that a recycled row acts on its current
			// item, not the one it was first built for.
			holder2.detailButton.setOnClickListener(new ItemClickListener(orderItem, holder2.detailButton, holder2.checkButton));
			holder2.checkButton.setOnClickListener(new ItemClickListener(orderItem, holder2.detailButton, holder2.checkButton));
			
			return convertView;
		}
		
		private class ItemClickListener implements View.OnClickListener {

			private RepairOrderListItem item;

			private Button checkBtn;

			private Button detailBtn;
			
			public ItemClickListener(RepairOrderListItem item, Button detailBtn, Button checkBtn) {
				this.item = item;
				this.checkBtn = checkBtn;
				this.detailBtn = detailBtn;
			}
			
			@Override
			public void onClick(View v) {
				// The clicked view's id picks the screen, and both screens receive the order
				// number as ORDERNO.
				switch (v.getId()) {
				case R.id.btn_detail:
					Intent detailIntent = new Intent(AtyMyRepair.this, AtyMyRepairInfo.class);
					detailIntent.putExtra("ORDERNO", item.getOrderNo());
					startActivity(detailIntent);
					break;
				case R.id.btn_check:
					Intent checkIntent = new Intent(AtyMyRepair.this, AtyMyRepairCheck.class);
					checkIntent.putExtra("ORDERNO", item.getOrderNo());
					startActivity(checkIntent);
					break;
				default:
					break;
				}
			}
		}
		
		/**
		 * Holds the sixteen row views, fourteen text views and two buttons, found once per
		 * inflated row.
		 */
		class ViewHolder2 {
			TextView orderNoView = null;
			TextView orderStatusView = null;
			TextView locationView = null;
			TextView repairTypeView = null;
			TextView repairDateView = null;
			TextView repairFinishDateView = null;
			TextView checkResultView = null;
			TextView orderNoTitleView = null;
			TextView orderStatusTitleView = null;
			TextView locationTitleView = null;
			TextView repairTypeTitleView = null;
			TextView repairDateTitleView = null;
			TextView repairFinishDateTitleView = null;
			TextView checkResultTitleView = null;
			Button detailButton = null;
			Button checkButton = null;
			
			public ViewHolder2(TextView orderNoView, TextView orderStatusView,
					TextView locationView, TextView repairTypeView,
					TextView repairDateView, TextView repairFinishDateView,
					TextView checkResultView, TextView orderNoTitleView,
					TextView orderStatusTitleView, TextView locationTitleView,
					TextView repairTypeTitleView, TextView repairDateTitleView,
					TextView repairFinishDateTitleView,
					TextView checkResultTitleView, Button detailButton,
					Button checkButton) {
				super();
				this.orderNoView = orderNoView;
				this.orderStatusView = orderStatusView;
				this.locationView = locationView;
				this.repairTypeView = repairTypeView;
				this.repairDateView = repairDateView;
				this.repairFinishDateView = repairFinishDateView;
				this.checkResultView = checkResultView;
				this.orderNoTitleView = orderNoTitleView;
				this.orderStatusTitleView = orderStatusTitleView;
				this.locationTitleView = locationTitleView;
				this.repairTypeTitleView = repairTypeTitleView;
				this.repairDateTitleView = repairDateTitleView;
				this.repairFinishDateTitleView = repairFinishDateTitleView;
				this.checkResultTitleView = checkResultTitleView;
				this.detailButton = detailButton;
				this.checkButton = checkButton;
			}
		}
	}

}
