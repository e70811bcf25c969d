/*
 * Shows a list of group-buying shops with four popup filter buttons above it. onCreate looks up
 * the views, then, if the network is available, starts two AsyncTasks: one fetches the filter
 * options and builds a popup for each button, the other fetches the shop list and binds it to the
 * list view; without a network it shows an error dialog instead. Each task runs a 10-minute
 * CountDownTimer that cancels the task when it finishes. Both tasks read the server status string
 * the same way: "1" shows the data, "0" toasts the server message, "5" offers a logout dialog, and
 * a null result toasts a network error.
 */
package com.zentaria.iportal.food.aty;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.FilterButtonAdapter;
import com.zentaria.iportal.adapter.FoodGroupAdapter;
import com.zentaria.iportal.adapter.FoodLocationAdapter;
import com.zentaria.iportal.adapter.FoodPopupAdapter;
import com.zentaria.iportal.adapter.GroupBuyingShopAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilterItem;
import com.zentaria.iportal.food.bean.FoodFilterLocation;
import com.zentaria.iportal.food.bean.FoodGroupBuying;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DialogListener;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.PopupButton;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.List;

/**
 * 功能 : 团购商家列表
 */
public class AtyFoodGroupBuying extends AtyBase implements View.OnClickListener {

	private Button btn_back, btn_search,btn_shopping_cart;
	private MyNoticeListView lv_food_group_buying;
	private TextView title;
	private PopupButton btn_filter_01, btn_filter_02, btn_filter_03,
			btn_filter_04;
	/**
	 * Replaced by a new adapter on every successful shop-list response.
	 */
	private GroupBuyingShopAdapter adapter;

	private LayoutInflater inflater;

	/**
	 * Chosen filter values, one per popup button, each starting empty; bindOptionPopup writes the
	 * first and third from the picked item's getIcon.
	 */
	private String btn_filter_01_value = "", btn_filter_02_value = "",
			btn_filter_03_value = "", btn_filter_04_value = "";

	/**
	 * initView must run before initData, because FilterTask.onPostExecute inflates popups through
	 * the inflater field that initView sets, and both tasks write to the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_food_group_buying);
		initView();
		initData();
	}

	/**
	 * Unregisters this activity from app after the default back handling; the back button also
	 * reaches here through onClick.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAty(this);
	}

	/**
	 * Both tasks are started back to back, and each updates only its own views, so the order in
	 * which they complete does not matter.
	 */
	private void initData() {
		if (getNetworkstate()) {
			new FilterTask()
					.execute(
							AtyFood.FOOD_MART_URL + "FoodMart/GroupBuying.svc/GIF");
			new GroupBuyingTask()
					.execute(
							AtyFood.FOOD_MART_URL + "FoodMart/GroupBuying.svc/GSL");
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * Loads the shop list on a background thread and fills lv_food_group_buying on the UI thread.
	 */
	class GroupBuyingTask extends AsyncTask<String, Void, FoodGroupBuying> {

		/**
		 * Created in onPreExecute and cancelled in onPostExecute, so it runs only while the
		 * request is pending.
		 */
		GroupBuyingTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Timeout of 600000 ms (10 minutes), ticking once per second; if it reaches the end
			// first, the task is cancelled.
			timer = new GroupBuyingTimer(600000L, 1000L);
			timer.start();
		}

		@Override
		protected FoodGroupBuying doInBackground(String... params) {
			// parseShopList receives the full URL; a null return is reported as a connection
			// problem in onPostExecute.
			return new ResponseParser().parseShopList(params[0]);
		}

		@Override
		protected void onPostExecute(FoodGroupBuying result) {
			super.onPostExecute(result);
			// Stops the timeout first so that a request which has already finished cannot be
			// cancelled later.
			timer.cancel();
			if (result != null) {

				// isOk is compared as a string; any value other than "1", "0" or "5" leaves the
				// screen unchanged.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// One row per entry in result.getItems(); the new adapter replaces any
					// previous one.
					adapter = new GroupBuyingShopAdapter(
							AtyFoodGroupBuying.this,
							R.layout.aty_food_group_buying_item,
							result.getItems());
					lv_food_group_buying.setAdapter(adapter);

				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(
							AtyFoodGroupBuying.this, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog mDialog = new LogoutDialog(
							AtyFoodGroupBuying.this, result.getMsg());
					// Cancel leaves the user on this screen; confirm closes the app's activities
					// through the App instance.
					mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onCancel() {
						}

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
					});
					mDialog.show();
				}
			} else {
				// A null result means nothing was parsed, so the network-abnormal string is shown
				// as a short toast.
				ToastUtils2.showShortTextToast(
						AtyFoodGroupBuying.this, getString(R.string.network_connection_abnormal));
			}
		}

		/**
		 * cancel(false) from the timer does not interrupt doInBackground; when it returns,
		 * AsyncTask delivers its result here instead of to onPostExecute. Forwarding it means a
		 * late response is still shown, and a null one still produces the network toast.
		 */
		@Override
		protected void onCancelled(FoodGroupBuying result) {
			onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		// cancels the task once the timeout has elapsed
		class GroupBuyingTimer extends CountDownTimer {

			public GroupBuyingTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancelling without interrupting lets the running parse finish; its result then
				// goes to onCancelled(result).
				GroupBuyingTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converts the remaining milliseconds to whole seconds for the debug log, e.g.
				// 599000 ms logs 599.
				long millis = millisUntilFinished / 1000;
				AppLog.debugTagged(GroupBuyingTimer.class, "left time : " + millis);
			}
		}

	}

	/**
	 * Loads the filter options and attaches a popup to each filter button whose option list is
	 * non-empty.
	 */
	class FilterTask extends AsyncTask<String, Void, FoodFilter> {

		FilterTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same 10-minute timeout as GroupBuyingTask, with the same cancel-and-forward
			// handling.
			timer = new FilterTimer(600000L, 1000L);
			timer.start();
		}

		@Override
		protected FoodFilter doInBackground(String... params) {
			return new ResponseParser().parseFoodFilter(params[0]);
		}

		@Override
		protected void onPostExecute(FoodFilter result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {

					// Each of the four lists is optional: a null or empty list leaves its button
					// without a popup. The size checks also guarantee that the bind methods can
					// read element 0.
					List<FoodBaseItem> styles = result.getStyles();
					List<FoodBaseItem> orders = result.getOrders();
					List<FoodFilterLocation> pLocations = result
							.getpLocations();
					List<FoodFilterFilter> filters = result.getFilters();
					// Styles go to the first button and orders to the third; both share
					// bindOptionPopup, which tells them apart by the button reference.
					if (styles != null && styles.size() > 0)
						bindOptionPopup(styles, btn_filter_01);
					if (orders != null && orders.size() > 0)
						bindOptionPopup(orders, btn_filter_03);
					if (pLocations != null && pLocations.size() > 0)
						bindLocationPopup(pLocations);
					if (filters != null && filters.size() > 0)
						bindFilterPopup(filters);

				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(
							AtyFoodGroupBuying.this, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog mDialog = new LogoutDialog(
							AtyFoodGroupBuying.this, result.getMsg());
					mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onCancel() {
						}

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
					});
					mDialog.show();
				}
			}else {
				ToastUtils2.showShortTextToast(
						AtyFoodGroupBuying.this, getString(R.string.network_connection_abnormal));
			}

		}

		@Override
		protected void onCancelled(FoodFilter result) {
			// A timed-out request still has its result handled once doInBackground returns; see
			// GroupBuyingTask.onCancelled(result).
			onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * bind options popup view
		 */
		private void bindOptionPopup(final List<FoodBaseItem> items,
				final PopupButton popupButton) {
			// The button starts labelled with the first item, which the caller's size check
			// guarantees exists. Labels come from getPrice and stored values from getIcon.
			popupButton.setText(items.get(0).getPrice());
			// Inflated without a parent because the view is handed to the PopupButton rather than
			// attached to this layout.
			View view = inflater
					.inflate(R.layout.food_popupbtn_view01,null);
			ListView listview = (ListView) view
					.findViewById(R.id.lv_popup_view);
			final FoodPopupAdapter adapter = new FoodPopupAdapter(
					AtyFoodGroupBuying.this,
					R.layout.food_popupbtn_view_item, items);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Marks the picked row as selected and redraws the list before the button
					// label is updated.
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetChanged();

					popupButton.setText(items.get(position).getPrice());
					// Only the first and third buttons store a value; for any other button only
					// the label changes.
					if(popupButton.equals(btn_filter_01))
						btn_filter_01_value = items.get(position).getIcon();
					else if(popupButton.equals(btn_filter_03))
						btn_filter_03_value = items.get(position).getIcon();

					// A new listener is set on every pick, replacing any earlier one; its
					// onDismiss shows a fixed toast.
					popupButton.setListener(new DialogListener() {

						@Override
						public void onShow() {

						}

						@Override
						public void onDismiss() {
							ToastUtils2.showShortTextToast(AtyFoodGroupBuying.this, "哈哈加载商家列表===");
						}
					});
					popupButton.hidePopup();
				}

			});
			popupButton.setPopupView(view);
		}

		/**
		 * bind locations popup view
		 */
		private void bindLocationPopup(final List<FoodFilterLocation> locations) {
			// Two-level picker: the parent list holds the locations, and the child list holds the
			// getcLocations of the selected one, starting with the first location.
			btn_filter_02.setText(locations.get(0).getText());

			View view = inflater
					.inflate(R.layout.food_popupbtn_view02,null);
			ListView lv_parent = (ListView) view
					.findViewById(R.id.lv_popup_view_parent);
			final FoodLocationAdapter parentAdapter = new FoodLocationAdapter(
					AtyFoodGroupBuying.this,
					R.layout.food_popupbtn_view02_item_parent, locations);
			lv_parent.setAdapter(parentAdapter);

			final ListView lv_child = (ListView) view
					.findViewById(R.id.lv_popup_view_child);
			// The child adapter also receives btn_filter_02, the button this popup belongs to.
			final FoodGroupAdapter childAdapter = new FoodGroupAdapter(
					AtyFoodGroupBuying.this,
					R.layout.food_popupbtn_view02_item_child, locations.get(0)
							.getcLocations(), btn_filter_02);
			lv_child.setAdapter(childAdapter);

			lv_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Selecting a parent swaps the data inside the existing child adapter, so
					// lv_child keeps the same adapter instance.
					parentAdapter.setSelectedPosition(position);
					parentAdapter.notifyDataSetChanged();
					childAdapter.setGroups(locations.get(position)
							.getcLocations());
					childAdapter.notifyDataSetChanged();
				}
			});
			btn_filter_02.setPopupView(view);
		}

		/**
		 * bind filter popup view
		 */
		private void bindFilterPopup(List<FoodFilterFilter> filters) {
			// Only the first FoodFilterFilter is used; its multis and singles must be non-null,
			// because both loops below call size() on them.
			List<FoodBaseItem> multis = filters.get(0).getMultis();
			List<FoodFilterFilterItem> singles = filters.get(0).getSingles();

			View view = inflater
					.inflate(R.layout.food_popupbtn_view04,null);
			WarpLinearLayout ll_Multi = (WarpLinearLayout) view
					.findViewById(R.id.ll_Multi);
			LinearLayout ll_single = (LinearLayout) view
					.findViewById(R.id.ll_single);
			final ScrollView scrollView = (ScrollView) view.findViewById(R.id.MyScrollView);
			Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
			// OK only hides the popup; the choices stay in the check boxes and in the grid
			// adapters.
			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					btn_filter_04.hidePopup();
				}
			});

			// Multi data
			for (int i = 0; i < multis.size(); i++) {
				FoodBaseItem temp = multis.get(i);
				// One CheckBox per multi item, labelled with getPrice and tagged with getIcon so
				// the value can be read back from the view. Text size is 12 sp and padding is 10
				// px on each side.
				CheckBox check = new CheckBox(AtyFoodGroupBuying.this);
				check.setText(temp.getPrice());
				check.setTextSize(12);
				check.setTag(temp.getIcon());
				check.setPadding(10, 10, 10, 10);
				check.setButtonDrawable(R.drawable.food_filter_checkbox);
				check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
					}
				});
				ll_Multi.addView(check);
			}

			// Single data
			for (int i = 0; i < singles.size(); i++) {
				// Each single group gets its own inflated section with a title and a GridView; the
				// adapter is final so the click listener can mark that group's chosen index.
				final FoodFilterFilterItem single = singles.get(i);
				View view01 = inflater
						.inflate(R.layout.food_popupbtn_view04_single,null);
				TextView tv_title = (TextView) view01
						.findViewById(R.id.tv_single_title);
				GridView gv_selectBtn = (GridView) view01
						.findViewById(R.id.gv_single);
				tv_title.setText(single.getText());
				final FilterButtonAdapter itemAdapter = new FilterButtonAdapter(
						AtyFoodGroupBuying.this,
						R.layout.food_popupbtn_view04_single_item,
						single.getItems());
				gv_selectBtn.setAdapter(itemAdapter);
				gv_selectBtn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Selection is tracked by index in this group's adapter only; other groups
						// keep their own selections.
						itemAdapter.setSelectedIndex(position);
						itemAdapter.notifyDataSetChanged();
					}

				});
				ll_single.addView(view01);
			}
			btn_filter_04.setPopupView(view);
			// onShow scrolls the filter content to y = 10 px every time the popup opens; onDismiss
			// shows a fixed toast.
			btn_filter_04.setListener(new DialogListener() {

				@Override
				public void onShow() {
					scrollView.smoothScrollTo(0,10);
				}

				@Override
				public void onDismiss() {

					ToastUtils2.showShortTextToast(AtyFoodGroupBuying.this, "哈哈加载商家列表===");
				}
			});
		}

		// cancels the task once the timeout has elapsed
		class FilterTimer extends CountDownTimer {

			public FilterTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				FilterTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Remaining time in whole seconds, logged on each one-second tick.
				long millis = millisUntilFinished / 1000;
				AppLog.debugTagged(FilterTimer.class, "left time : " + millis);
			}
		}

	}

	/**
	 * Caches the inflater used later by the popup binders and looks up the list and the four
	 * filter buttons that the tasks write to. Pull-to-refresh and load-more are turned off, so the
	 * shop list is loaded once per activity start.
	 */
	private void initView() {
		inflater = LayoutInflater.from(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_search = (Button) findViewById(R.id.btn_search);
		lv_food_group_buying = (MyNoticeListView) findViewById(R.id.lv_food_group_buying);
		btn_shopping_cart = (Button) findViewById(R.id.btn_shopping_cart);
		btn_filter_01 = (PopupButton) findViewById(R.id.btn_filter_01);
		btn_filter_02 = (PopupButton) findViewById(R.id.btn_filter_02);
		btn_filter_03 = (PopupButton) findViewById(R.id.btn_filter_03);
		btn_filter_04 = (PopupButton) findViewById(R.id.btn_filter_04);

		// The search and cart buttons are registered, but onClick acts only on the back button.
		btn_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_shopping_cart.setOnClickListener(this);
		lv_food_group_buying.setEnableLoadMore(false);
		lv_food_group_buying.setEnablePullRefresh(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
		}
	}

}
