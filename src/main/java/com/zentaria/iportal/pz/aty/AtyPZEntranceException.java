/*
 * Shows one year's door-passage exception records one page at a time, with a collapsible summary
 * block as the first list row and a floating shortcut set up by a second request. onCreate sets
 * the shown and current year to the same value, wires the views in initView, then initData builds
 * the request URL from showYear and page and runs ExceptionListLoadTask, whose onPostExecute
 * rebuilds listData and refreshes ExceptionAdapter. Pull-down and load-more gestures move page by
 * one and reload, and the year buttons reset page to 1. page, flag, refreshOrMore and totalPage
 * are shared by these handlers and the task. initDataMore runs SuspendLoadTask, whose result later
 * drives toClass when the shortcut is tapped.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.EntranceExceptionTotalAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyEntranceListView;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @ClassName: AtyPZEntranceException 
 * @Description: 园妆门禁异常
 */
@SuppressLint({ "NewApi", "InflateParams", "UseSparseArrays" })
public class AtyPZEntranceException extends AtyBase implements View.OnClickListener {
	private TextView exception_show_tx;
	private TextView exception_now_time;
	private MyEntranceListView exception_listView;
	private Button btn_back;
	private Button exception_btn_left;
	private Button exception_btn_right;
	private TextView title;
	// One-based page sent to the server; onRefresh steps it down, onLoadMore steps it up, and the
	// load task takes the step back when a load fails.
	private int page = 1;
	// Kept as the server's string and compared with Integer.toString(page), so page 3 matches only
	// the text "3".
	private String totalPage = "";
	private String totalRecord = "";
	// "1" shows the header's summary block expanded and "2" collapsed; getView reads it on every
	// rebind and HeaderClickListener toggles it, so the state survives list refreshes.
	private String flag = "1";
	// Every entry is the same map, keyed 0 for the summary list and i+1 for record i, so row n
	// reads key n; with two records the list holds three references to one map with keys 0, 1 and
	// 2.
	private List<Map<Integer, Object>> listData = new ArrayList<Map<Integer, Object>>();
	// Created on the first successful load; later loads only call notifyDataSetChanged, because
	// listData is cleared and refilled in place.
	private ExceptionAdapter downAdapter = null;
	// "refresh" or "more": which gesture started the current load, deciding which indicator to
	// stop and how to undo the page step on failure. "load" (the first load, a year change)
	// takes no step back.
	private String refreshOrMore = "load";
	// Year shown and queried; it starts at currentYear, can go down without limit, and never goes
	// above currentYear.
	private int showYear;
	private int currentYear;
	private ImageView img_suspend;
	private TextView tv_name_suspend;
	private List<SuspendMenuBean> list;
	// Set by SuspendLoadTask when the server asks for the shortcut; toClass does nothing until
	// then.
	private boolean isShow = false;
	private GridViewItemInfo itemInfo;
	private String showType = "";
	private DisplayImageOptions options;
	// Holds the last accepted shortcut response, which toClass reads for the link type, name, URL
	// and target class.
	private SuspendBean bean = new SuspendBean();

	// Row 0 is the summary header and each later row is one exception record; rows are inflated
	// fresh on every call, so convertView is never reused.
	protected class ExceptionAdapter extends BaseAdapter {
		private Context context;
		private List<Map<Integer, Object>> items;
		private int layoutId;
		private LayoutInflater inflater;

		public ExceptionAdapter(Context context,
				List<Map<Integer, Object>> items, int textViewResourceId) {
			this.context = context;
			this.items = items;
			this.layoutId = textViewResourceId;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0) {
				// The first row is the collapsible summary header
				convertView = inflater.inflate(
						R.layout.aty_pz_entrance_exception_up, null);
				RelativeLayout headerLayout = (RelativeLayout) convertView
						.findViewById(R.id.exception_relativelayout);
				ImageView arrowView = (ImageView) convertView
						.findViewById(R.id.exception_img);
				LinearLayout contentLayout = (LinearLayout) convertView
						.findViewById(R.id.exception_show_ly);
				ListView total_listview = (ListView) convertView
						.findViewById(R.id.exception_listview_total);
				TextView exception_page = (TextView) convertView
						.findViewById(R.id.exception_page);
				TextView exception_total_page = (TextView) convertView
						.findViewById(R.id.exception_total_page);
				TextView exception_total_record = (TextView) convertView
						.findViewById(R.id.exception_total_record);
				// The summary list sits under key 0 of the shared map and is handed to its own
				// nested ListView inside the header.
				List items2 = (List) items.get(0).get(0);
				// Expansion follows the activity-wide flag rather than the view, so a freshly
				// inflated header keeps the user's last choice.
				if ("1".equals(flag)) {
					contentLayout.setVisibility(View.VISIBLE);
					arrowView.setBackground(getResources().getDrawable(
							R.drawable.upwhite));
				} else {
					arrowView.setBackground(getResources().getDrawable(
							R.drawable.downwhite));
					contentLayout.setVisibility(View.GONE);
				}
				// The page number is the current one, while the totals are the strings from the
				// last successful response.
				exception_page.setText(Integer.toString(page));
				exception_total_page.setText(totalPage);
				exception_total_record.setText(totalRecord);
				EntranceExceptionTotalAdapter total_adapter = new EntranceExceptionTotalAdapter(
						context, items2,
						R.layout.aty_pz_entrance_exception_total_item);
				total_listview.setAdapter(total_adapter);
				// A new listener is made on each bind and holds this header's own views, so the
				// toggle acts on the copy that is on screen.
				headerLayout.setOnClickListener(new HeaderClickListener(
						contentLayout, headerLayout, arrowView));
			} else {
				ViewHolder2 viewHolder;
				convertView = inflater.inflate(layoutId, null);
				TextView exception_item_effectivetime = (TextView) convertView
						.findViewById(R.id.exception_item_effectivetime);
				TextView exception_item_gateCentryname = (TextView) convertView
						.findViewById(R.id.exception_item_gateCentryname);
				TextView exception_item_floor = (TextView) convertView
						.findViewById(R.id.exception_item_floor);
				viewHolder = new ViewHolder2(exception_item_effectivetime,
						exception_item_gateCentryname, exception_item_floor);
				convertView.setTag(viewHolder);
				// Because all rows share one map, position doubles as the key: row 2 reads key 2,
				// the second record.
				EntranceExceptionList abnormals = (EntranceExceptionList) items
						.get(position).get(position);
				// A null field leaves the layout's default text in that view.
				if (abnormals.getEffectiveTime() != null) {
					exception_item_effectivetime.setText(abnormals
							.getEffectiveTime());
				}

				if (abnormals.getGateCentryName() != null) {
					exception_item_gateCentryname.setText(abnormals
							.getGateCentryName());
				}
				if (abnormals.getFloor() != null) {
					exception_item_floor.setText(abnormals.getFloor());
				}
			}
			return convertView;
		}

		/**
		 * Toggles both the shared flag and the bound header's views, so the next rebind draws the
		 * same state.
		 */
		private class HeaderClickListener implements View.OnClickListener {
			private LinearLayout contentLayout;
			private RelativeLayout headerLayout;
			private ImageView arrowView;

			public HeaderClickListener(LinearLayout contentLayout,
					RelativeLayout headerLayout, ImageView arrowView) {
				super();
				this.contentLayout = contentLayout;
				this.headerLayout = headerLayout;
				this.arrowView = arrowView;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.exception_relativelayout:
					if ("1".equals(flag)) {
						flag = "2";
						arrowView.setBackground(getResources().getDrawable(
								R.drawable.downwhite));
						contentLayout.setVisibility(View.GONE);
					} else {
						flag = "1";
						contentLayout.setVisibility(View.VISIBLE);
						arrowView.setBackground(getResources().getDrawable(
								R.drawable.upwhite));
					}
					break;
				}
			}
		}

		/**
		 * Wraps the three record text views and is attached as the row's tag.
		 */
		private class ViewHolder2 {
			private TextView effectiveTimeView;
			private TextView gateNameView;
			private TextView floorView;

			public ViewHolder2(TextView effectiveTimeView,
					TextView gateNameView, TextView floorView) {
				super();
				this.effectiveTimeView = effectiveTimeView;
				this.gateNameView = gateNameView;
				this.floorView = floorView;
			}
		}
	}

	// Builds the list request for showYear and page and starts ExceptionListLoadTask; callers set
	// page and refreshOrMore first, because the task reads them when the result arrives.
	private void initData() {
		// Hides any message left from an earlier isOk "2" response before the new load.
		exception_show_tx.setVisibility(View.GONE);
		exception_now_time.setText(Integer.toString(showYear));
		String userKey = app.getUserToken();
		String url;
		// Without keyUrl, the fixed exception URL is filled with CommonUtils.encodeText values
		// plus the encoded device id. With keyUrl, its base URL is prefixed to a query whose
		// token, year and page are encoded under keyUrl's key, and no device id is added.
		if (keyUrl == null) {
			url = String.format(
					new ServiceUrls().entranceGuardExceptionUrl,
					URLEncoder
							.encode(CommonUtils.encodeText(userKey)),
					URLEncoder
							.encode(CommonUtils.encodeText(Integer
									.toString(showYear))),
					URLEncoder
							.encode(CommonUtils.encodeText(Integer
									.toString(page))),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyPZEntranceException.this)));
		} else {
			url = keyUrl.getGetUrl()
					+ String.format(
							new ServiceUrls().entranceGuardExceptionQuery,
							URLEncoder
		.encode(CommonUtils.encodeTextByMode(userKey, keyUrl.getKey())),
							URLEncoder
									.encode(CommonUtils.encodeTextByMode(
											Integer.toString(showYear), keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(
											Integer.toString(page), keyUrl.getKey())));
		}

		// When offline no task runs, so both pull indicators are stopped here rather than in
		// onPostExecute.
		if (getNetworkstate()) {
			new ExceptionListLoadTask().execute(url);
		} else {
			exception_listView.stopLoadMore();
			exception_listView.stopRefresh();
			new NetworkErrorDialog(this).show();
		}
	}

	// Requests the floating shortcut settings for the menu entry that opened this screen; itemInfo
	// must already have been read from the intent.
	private void initDataMore() {
		try {
			   String url;
			   // Device id, version and user id go through CommonUtils encoders, the menu id goes
			   // through AesUtils.encrypt, and each result is URL-encoded.
			   url = String.format(new UrlConstants().suspendMenuUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyPZEntranceException.this)),
					URLEncoder.encode(CommonUtils
							.getEncodedVersionNumber(AtyPZEntranceException.this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance()
							.getUserUid())), URLEncoder.encode(AesUtils
							.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new SuspendLoadTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			// Any failure while building the URL, including a null itemInfo, is printed and no
			// request is sent.
			e.printStackTrace();
		}
	}

	// Fetches and parses the shortcut response off the main thread, then shows the icon or the
	// name on the main thread.
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseSuspendBean(url);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only isOk "1" responses are stored; anything else leaves bean, isShow and the
			// shortcut views as they were.
			if (result != null
					&& TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// The icon takes priority, and the text is used only when no icon name is
					// given; the 25 right margin is in pixels, as RelativeLayout.LayoutParams
					// margins are.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								result.getIconName(), img_suspend, options);
						((android.widget.RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams()).rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setText(result.getName());
						tv_name_suspend.setVisibility(View.VISIBLE);
						((android.widget.RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams()).rightMargin = 25;
					}
					// An empty or missing list keeps whatever list held before, and toClass checks
					// it for null or empty.
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				}
			}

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
	}

	// Fetches one page of exceptions off the main thread, with a non-cancelable progress dialog
	// and a ten-minute timeout timer around it.
	class ExceptionListLoadTask extends
			AsyncTask<String, Void, EntranceException> {
		ProgressDialog progressDialog;
		LoadTimeoutTimer timer;

		@Override
		protected EntranceException doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			PortalResponseParser parser = new PortalResponseParser();
			return parser.parseEntranceException(url);
		}

		/**
		 * Runs instead of onPostExecute once the task is cancelled, as when the timer expires; the
		 * timer's onFinish has already shown the toast in that case.
		 */
		@Override
		protected void onCancelled(EntranceException result) {
			timer.cancel();
			exception_listView.stopLoadMore();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(EntranceException result) {
			super.onPostExecute(result);
			// The timer is cancelled first so it cannot fire onFinish after the result has been
			// handled.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A null result means nothing came back; the page step is taken back, both indicators
			// are stopped and a network toast shown.
			if (result == null) {
				if (refreshOrMore.equals("refresh")) {
					page++;
				} else if (refreshOrMore.equals("more")) {
					page--;
				}
				exception_listView.stopRefresh();
				exception_listView.stopLoadMore();
				ToastUtils2.showTextToast(AtyPZEntranceException.this,
						getString(R.string.network_connection_abnormal), 0);
			} else {
				// isOk "1" rebuilds listData from scratch, so each load replaces the shown page
				// rather than appending to it.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					exception_listView.setVisibility(View.VISIBLE);
					listData.clear();
					Map<Integer, Object> item = new HashMap<Integer, Object>();
					if (result.getListItem() != null) {
						item.put(0, result.getListItem());
					}
					listData.add(item);
					if (result.getList() != null) {
						for (int i = 0; i < result.getList().size(); i++) {
							item.put(i + 1, result.getList().get(i));
							listData.add(item);
						}
					}
					// These totals feed the header text and the last-page check below.
					totalPage = result.getTotalPages();
					totalRecord = result.getTotalRecords();
					if (downAdapter == null) {
						downAdapter = new ExceptionAdapter(
								AtyPZEntranceException.this,
								listData,
								R.layout.aty_pz_entrance_exception_item);
						exception_listView.setAdapter(downAdapter);
					} else {
						downAdapter.notifyDataSetChanged();
					}
					// Scrolls back to the header because the list now shows a different page.
					exception_listView.smoothScrollToPosition(0);
					if (refreshOrMore.equals("refresh")) {
						exception_listView.stopRefresh();
					} else if (refreshOrMore.equals("more")) {
						exception_listView.stopLoadMore();
					}
					// On the last page, load-more is stopped again, for example page 5 with
					// totalPages "5".
					if (Integer.toString(page).equals(totalPage)) {
						exception_listView.stopLoadMore();
					}
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					// isOk "2" hides the list and shows the server's message in its place.
					exception_listView.setVisibility(View.GONE);
					exception_show_tx.setVisibility(View.VISIBLE);
					exception_show_tx.setText(result.getMsg());

					// Rolls back the page step made before this request. Load more had added one,
					// so it is taken back; refresh had subtracted one, so it is added back.
					if (refreshOrMore.equals("refresh")) {
						page++;
						exception_listView.stopRefresh();
					} else if (refreshOrMore.equals("more")) {
						page--;
						exception_listView.stopLoadMore();
					}
					// Compares against this response's total, not the stored totalPage, which is
					// left unchanged on this path.
					if (Integer.toString(page).equals(result.getTotalPages())) {
						exception_listView.stopLoadMore();
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// isOk "5" shows LogoutDialog with the server message; confirming finishes all
					// registered activities, and cancelling leaves the screen as it is.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyPZEntranceException.this, result.getMsg());
					LogoutDialog.OnConfirmCancelListener listener = new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					};
					logoutDialog.setConfirmCancelDialogListener(listener);
					logoutDialog.show();
				} else {
					// Any other code takes the page step back and shows the server message as a
					// toast.
					if (refreshOrMore.equals("refresh")) {
						page++;
						exception_listView.stopRefresh();
					} else if (refreshOrMore.equals("more")) {
						page--;
						exception_listView.stopLoadMore();
					}
					if (Integer.toString(page).equals(result.getTotalPages())) {
						exception_listView.stopLoadMore();
					}
					ToastUtils2.showTextToast(AtyPZEntranceException.this,
							result.getMsg(), 0);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cannot be cancelled by the user; only onPostExecute, onCancelled or the timer closes
			// it.
			progressDialog = new ProgressDialog(AtyPZEntranceException.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// 10 * 60 * 1000 ms is ten minutes, with a tick once a second.
			timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Countdown that only logs while it runs; on expiry it closes the dialog, stops the
		 * refresh indicator and cancels the task.
		 */
		class LoadTimeoutTimer extends CountDownTimer {
			public LoadTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				exception_listView.stopRefresh();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils2.showTextToast(AtyPZEntranceException.this,
						getString(R.string.network_connection_abnormal), 0);
				// cancel(false) does not interrupt doInBackground; when that returns,
				// onCancelled(result) runs instead of onPostExecute, so the late result is
				// dropped.
				ExceptionListLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Remaining time in whole seconds: 59500 ms becomes 59.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + left);
			}
		}
	}

	// Finds the views, sets the title and click handlers, and turns on pull-to-refresh and
	// load-more for the list.
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		exception_show_tx = (TextView) findViewById(R.id.exception_show_tx);
		exception_now_time = (TextView) findViewById(R.id.exception_now_time);
		btn_back = (Button) findViewById(R.id.btn_back);
		exception_btn_left = (Button) findViewById(R.id.exception_btn_left);
		exception_btn_right = (Button) findViewById(R.id.exception_btn_right);
		exception_listView = (MyEntranceListView) findViewById(R.id.exception_listView);

		title.setText(mContext.getResources().getString(R.string.abnormal_door_passage));
		btn_back.setOnClickListener(AtyPZEntranceException.this);
		exception_btn_left.setOnClickListener(AtyPZEntranceException.this);
		exception_btn_right.setOnClickListener(AtyPZEntranceException.this);

		// Pulling down goes to the previous page rather than reloading the current one.
		exception_listView.setEnablePullRefresh(true);
		exception_listView.setEnableLoadMore(true);
		exception_listView.setMyListViewListener(new MyEntranceListView.RefreshLoadListener() {
			@Override
			public void onRefresh() {
				// On page 1 there is no earlier page, so the indicator is only stopped.
				if (page == 1) {
					exception_listView.stopRefresh();
				} else {
					page--;
					refreshOrMore = "refresh";
					initData();
				}
				// Both gestures collapse the summary header for the page that follows.
				flag = "2";
			}

			@Override
			public void onLoadMore() {
				// refreshOrMore is set before the last-page check so a failed step can be taken
				// back; on the last page no request is made, for example page 4 with totalPage
				// "4".
				refreshOrMore = "more";
				if (Integer.toString(page).equals(totalPage)) {
					exception_listView.stopLoadMore();
				} else {
					page++;
					initData();
				}
				flag = "2";
			}
		});
	}

	// Acts on a shortcut tap using the stored SuspendLoadTask result: "TabList" opens a popup of
	// list under the icon, "ToInfo" opens a link, and nothing happens until isShow is set.
	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup viewPopMenu = new SuspendMenuPopup(
							AtyPZEntranceException.this);
					viewPopMenu.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int position) {

						}
					});
					viewPopMenu.showAsDropDown(
							findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0,
							Gravity.BOTTOM);
				}
			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens AtyWebView with the name and URL, "N" opens the activity
				// class named by the response with its menu id, and any other type does nothing.
				if (bean.getLinkType().equals("W")) {
					Intent itWeb = new Intent(AtyPZEntranceException.this,
							AtyWebView.class);
					GridViewItemInfo item = new GridViewItemInfo();
					item.setFlag(1);
					item.setMenuName(bean.getName());
					item.setWebURL(bean.getLinkUrl());
					itWeb.putExtra("itemInfo", item);
					startActivity(itWeb);
				} else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent it = new Intent(AtyPZEntranceException.this,
								bean.getAndroidClassName());
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuID(bean.getMenuId());
						it.putExtra("itemInfo", item);
						startActivity(it);
					}
				}
			}
		}
	}

	// Unregisters this screen from App, which onCreate registered it with, after the default back
	// handling.
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// The on-screen back button goes through the same unregister path as the system back
			// key before finishing.
			AtyPZEntranceException.this.onBackPressed();
			this.finish();
			break;
		// Year buttons reset to page 1, an expanded header and a "load" request, so a failed load
		// takes no page step back.
		case R.id.exception_btn_left:
			page = 1;
			flag = "1";
			refreshOrMore = "load";
			showYear--;
			initData();
			break;
		case R.id.exception_btn_right:
			page = 1;
			flag = "1";
			refreshOrMore = "load";
			// Moving forward stops at currentYear, where a toast is shown instead of a request.
			if (showYear < currentYear) {
				showYear++;
				initData();
			} else {
				Toast.makeText(AtyPZEntranceException.this, mContext.getResources().getString(R.string.it_not_time_yet), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// The icon and the text shortcut share the same action.
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_pz_entrance_exception);
		app = App.getInstance();
		app.registerActivity(this);
		// Both years start at the device's current calendar year.
		showYear = currentYear = Calendar.getInstance().get(Calendar.YEAR);
		initView();
		// The list load starts before itemInfo is read because it does not need it; initDataMore
		// runs last because it needs itemInfo and the image options built just above.
		initData();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}
}
