/*
 * Shows an access-control screen: a header row with summary rows and a filter panel, followed by
 * one page of detail records fetched from the portal service. On creation it loads the summary
 * through TotalLoadTask; searches, filter submissions and pull gestures then load detail pages
 * through DetailLoadTask, which rebuilds listData with the summary at position 0 and the records
 * after it. EntranceAdapter draws the header and the rows. Its header listeners write the filters,
 * the search text and the page number into shared fields, and initDataDetail reads those fields to
 * build its request URL. Each task shows a blocking progress dialog and starts a ten-minute timer
 * that cancels the task if the timer runs out first.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.EntranceUpAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.EntranceScreen;
import com.zentaria.iportal.bean.EntranceScreenList;
import com.zentaria.iportal.bean.EntranceTotal;
import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyEntranceListView;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with App on creation and unregisters on back press; also handles clicks on the
 * back button and the exception-list button.
 */
@SuppressLint({ "InflateParams", "UseSparseArrays", "InlinedApi" })
public class AtyPZEntranceGuard extends AtyBase implements View.OnClickListener {

	private TextView title;
	private Button btn_back;
	private Button entrance_to_exception;
	private MyEntranceListView entrance_listview_detail;
	// Header filter panel state: "1" shows it expanded with the up icon and any other value shows
	// it collapsed; every detail load sets "2".
	private String flag = "1";
	// Comma-joined ids of the selected areas, sent with each detail request; empty when nothing is
	// selected or when a selected name contains 全部. statusList and buList follow the same rule.
	private String areaList = "";
	private String statusList = "";
	private String buList = "";

	private EntranceAdapter detailAdapter = null;
	// 1-based number of the requested detail page; a gesture moves it before a load, and
	// DetailLoadTask rolls it back when that load fails.
	private int page  = 1;
	// Page number, total pages and total records, kept as strings for the header; set by a
	// successful detail load and reset to "0" when the server reports no records.
	private String pageFlag  = "0";
	private String totalPage = "0";
	private String totalRecord  = "0";
	// Filter summary text shown in the header; starts from a resource string and is rebuilt on
	// each filter submission.
	private String flagF = "";

	private List<EntranceExceptionList> listDetail  = new ArrayList<EntranceExceptionList>();
	// Which action started the current detail load: "refresh", "more" or "search". DetailLoadTask
	// uses it to undo the page change and stop the matching list animation; search sets page to 1
	// directly and gets no rollback.
	private String refreshOrMore = "refresh";
	// Adapter backing list: index 0 holds the summary list under key 0, and each later index holds
	// a detail record read under a key equal to its position.
	private List<Map<Integer, Object>> listData = new ArrayList<Map<Integer, Object>>();
	private List<EntranceTotalUp> listUp = new ArrayList<EntranceTotalUp>();
	// Trimmed search text, taken from the header edit box when a search or filter submit runs.
	private String content  = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because the summary task's success path calls
		// notifyDataSetChanged on the adapter that initView creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_pz_entrance_guard);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	// Builds the summary URL in one of two forms. Without keyUrl, the token and device id are
	// encoded and URL-escaped into guardInfoTotalUrl; with keyUrl, its base URL is followed by
	// guardInfoTotalQuery holding the token encoded with the key. While offline no task starts,
	// and an error dialog is shown instead.
	private void initData() {
		String sysToken = app.getUserToken();
		String strUrl;
		if (keyUrl == null) {
			strUrl = String.format(new ServiceUrls().guardInfoTotalUrl, URLEncoder.encode(CommonUtils.encodeText(sysToken)), URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			strUrl = keyUrl.getGetUrl() + String.format(new ServiceUrls().guardInfoTotalQuery, URLEncoder.encode(CommonUtils.encodeTextByMode(sysToken, keyUrl.getKey())));
		}
		if (!getNetworkstate()) {
			new NetworkErrorDialog(this).show();	
		
		}else{
			
			new TotalLoadTask().execute(strUrl);
		}
		
	}

	/**
	 * 总览数据请求任务
	 */
	class TotalLoadTask extends AsyncTask<String, Void, EntranceTotal> {

		/**
		 * Set in onPreExecute, which runs before the timer or either result callback reads it.
		 */
		ProgressDialog progressDialog;
		TotalTimeoutTimer timer;

		@Override
		protected EntranceTotal doInBackground(String... params) {

			String url = params[0];
			// An empty URL yields null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new PortalResponseParser().parseEntranceTotal(url);
		}

		/**
		 * Reached instead of onPostExecute after the timer cancelled the task; the timer has
		 * already shown the error toast, so only the dialog is closed here.
		 */
		@Override
		protected void onCancelled(EntranceTotal result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(EntranceTotal result) {

			super.onPostExecute(result);
			// The timer is stopped first so it cannot show a timeout toast and cancel the task
			// after a result has arrived.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				// isOk "1" means success: the summary replaces listUp and listData is rebuilt as
				// the single header entry, dropping any detail rows.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					listUp = result.getList();
					listData.clear();
					Map<Integer, Object> map2 = new HashMap<Integer, Object>();
					map2.put(0, listUp);
					listData.add(map2);
					detailAdapter.notifyDataSetChanged();
				} else if(TextUtils.equals(result.getIsOk(), "5")){
					// isOk "5" opens a logout dialog whose confirm closes every registered
					// activity; cancel does nothing.
					LogoutDialog dialog = new LogoutDialog(AtyPZEntranceGuard.this, result.getMsg());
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
				} else {
					// Any other status shows the server's message.
					ToastUtils2.showTextToast(AtyPZEntranceGuard.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result shows the generic network error.
				ToastUtils2.showTextToast(AtyPZEntranceGuard.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyPZEntranceGuard.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Timeout of 600000 ms (ten minutes) with a tick every 1000 ms; each tick only logs
			// the whole seconds left, e.g. 599000 ms left logs 599.
			timer = new TotalTimeoutTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TotalTimeoutTimer extends CountDownTimer {

			public TotalTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * On timeout the dialog closes, an error toast shows and the task is cancelled without
			 * interrupting its thread, so its later result reaches onCancelled rather than
			 * onPostExecute.
			 */
			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils2.showTextToast(AtyPZEntranceGuard.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				TotalLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {

				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TotalTimeoutTimer.class, "left time : " + left);
			}
		}
	}

	private void initView() {
		// The header shows this default filter summary until a filter is submitted.
		flagF = mContext.getResources().getString(R.string.region_all_status_all_bu_all);
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		entrance_to_exception = (Button) findViewById(R.id.entrance_to_exception);
		entrance_listview_detail = (MyEntranceListView) findViewById(R.id.entrance_listview_detail);
		title.setText(mContext.getResources().getString(R.string.access_control_permissions));
		// An empty map at index 0 gives the adapter its header row before any data arrives; the
		// header treats the missing key 0 as an empty summary list.
		Map<Integer, Object> map = new HashMap<Integer, Object>();
		listData.add(map);
		detailAdapter = new EntranceAdapter(this, listData, R.layout.aty_pz_entrance_detail_item);
		entrance_listview_detail.setAdapter(detailAdapter);

		btn_back.setOnClickListener(this);
		entrance_to_exception.setOnClickListener(this);
		// Load-more starts disabled and is enabled only after a detail load reports more than one
		// page.
		entrance_listview_detail.setEnablePullRefresh(true);
		entrance_listview_detail.setEnableLoadMore(false);

		entrance_listview_detail.setMyListViewListener(new MyEntranceListView.RefreshLoadListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh steps back one page, e.g. from page 2 it requests page 1; on
				// page 1 nothing is earlier, so only the animation stops.
				refreshOrMore = "refresh";
				if (page == 1) {
					entrance_listview_detail.stopRefresh();
				} else {
					page--;
					initDataDetail();
				}
			}

			@Override
			public void onLoadMore() {
				// Load-more stops when page already equals totalPage as text, e.g. page 4 with
				// totalPage "4"; otherwise it requests the next page.
				refreshOrMore = "more";
				if (Integer.toString(page).equals(totalPage)) {
					entrance_listview_detail.stopLoadMore();
				} else {
					page++;
					initDataDetail();
				}
			}
		});
	}

	private void initDataDetail() {
		// Setting flag to "2" collapses the header panel on the next redraw.
		flag = "2";

		String sysToken = app.getUserToken();
		// Both URL forms carry the token, the area, status and BU id lists, the search text and
		// the page, each encoded and URL-escaped; the keyUrl form encodes them with the key and
		// does not add the device id.
		String strUrl;
		if (keyUrl == null) {
			strUrl = String.format(new ServiceUrls().guardInfoIdUrl, URLEncoder.encode(CommonUtils.encodeText(sysToken)), URLEncoder.encode(CommonUtils.encodeText(areaList)), URLEncoder.encode(CommonUtils.encodeText(statusList)), URLEncoder.encode(CommonUtils.encodeText(buList)), URLEncoder.encode(CommonUtils.encodeText(content)), URLEncoder.encode(CommonUtils.encodeText(Integer.toString(page))), URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			strUrl = keyUrl.getGetUrl() + String.format(new ServiceUrls().guardInfoDetailQuery, URLEncoder.encode(CommonUtils.encodeTextByMode(sysToken, keyUrl.getKey())), URLEncoder.encode(CommonUtils.encodeTextByMode(areaList, keyUrl.getKey())), URLEncoder.encode(CommonUtils.encodeTextByMode(statusList, keyUrl.getKey())), URLEncoder.encode(CommonUtils.encodeTextByMode(buList, keyUrl.getKey())), URLEncoder.encode(CommonUtils.encodeTextByMode(content, keyUrl.getKey())), URLEncoder.encode(CommonUtils.encodeTextByMode(Integer.toString(page), keyUrl.getKey())));
		}
		if (!getNetworkstate()) {
			new NetworkErrorDialog(this).show();	
		
		}else{
			
			new DetailLoadTask().execute(strUrl);
		}
	
	}

	/**
	 * 列表数据请求任务
	 */
	class DetailLoadTask extends AsyncTask<String, Void, EntranceException> {

		ProgressDialog progressDialog;
		DetailTimeoutTimer timer;

		@Override
		protected EntranceException doInBackground(String... params) {

			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new PortalResponseParser().parseGuardInfoDetail(url);
		}

		/**
		 * Reached after a timeout. The page change made by the gesture is undone: refresh adds one
		 * back, and load-more subtracts one but never goes below 1; a search needs no rollback.
		 */
		@Override
		protected void onCancelled(EntranceException result) {
			timer.cancel();
			if (refreshOrMore.equals("refresh")) {
				page++;
			} else if (refreshOrMore.equals("more")) {
				if (page > 1) {
					page--;
				}
				entrance_listview_detail.stopLoadMore();
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(EntranceException result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// Success: the requested page becomes the shown page, and the server supplies
					// the totals.
					pageFlag = Integer.toString(page);
					totalPage = result.getTotalPages();
					totalRecord = result.getTotalRecords();

					// Load-more stays enabled only when there are several pages and this one is
					// not the last: page 2 of 5 enables it, while page 5 of 5 or a single page
					// disables it.
					if (Integer.parseInt(totalPage) > 1) {
						if (Integer.toString(page).equals(result.getTotalPages())) {
							entrance_listview_detail.setEnableLoadMore(false);
						} else {
							entrance_listview_detail.setEnableLoadMore(true);
						}
					} else {
						entrance_listview_detail.setEnableLoadMore(false);
					}

					// Each page replaces the rows instead of appending. One map holds the summary
					// under key 0 and record i under key i+1, and that same map is added once per
					// record, so row p reads key p. Example: 3 records give a listData of 4
					// entries sharing keys 0 to 3.
					listData.clear();
					Map<Integer, Object> map2 = new HashMap<Integer, Object>();
					map2.put(0, listUp);
					listData.add(map2);

					for (int i = 0; i < result.getList().size(); i++) {
						map2.put(i + 1, result.getList().get(i));
						listData.add(map2);
					}

					detailAdapter.notifyDataSetChanged();
					// Scrolls to the top because the rows now show a different page.
					entrance_listview_detail.smoothScrollToPosition(0);
					if (refreshOrMore.equals("refresh")) {
						entrance_listview_detail.stopRefresh();
					} else if (refreshOrMore.equals("more")) {
						entrance_listview_detail.stopLoadMore();
					}

					// On the last page the load-more footer is stopped as well.
					if (Integer.toString(page).equals(result.getTotalPages())) {
						entrance_listview_detail.stopLoadMore();
					}
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					// No records: only the header entry remains, and the header counters read "0".
					listData.clear();
					Map<Integer, Object> map2 = new HashMap<Integer, Object>();
					map2.put(0, listUp);
					listData.add(map2);
					pageFlag = "0";
					totalPage = "0";
					totalRecord = "0";

					detailAdapter.notifyDataSetChanged();

					// The server reported no records, and the page counter is rolled back. Refresh
					// had decremented it, so it is incremented again.
					// Load-more had incremented it, so it is decremented, but never below 1.
					// Example: on page 3, a refresh requests page 2; on this result page returns
					// to 3.
					if (refreshOrMore.equals("refresh")) {
						page++;
						entrance_listview_detail.stopRefresh();
					} else if (refreshOrMore.equals("more")) {
						if (page > 1) {
							page--;
						}
						entrance_listview_detail.stopLoadMore();
					}

					if (Integer.toString(page).equals(result.getTotalPages())) {
						entrance_listview_detail.stopLoadMore();
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// Same logout handling as the summary task.
					LogoutDialog dialog = new LogoutDialog(AtyPZEntranceGuard.this, result.getMsg());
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
				} else {
					// Other statuses undo the page change as a timeout does, disable load-more
					// when the restored page equals the reported total, then show the server's
					// message.
					if (refreshOrMore.equals("refresh")) {
						page++;
						entrance_listview_detail.stopRefresh();
					} else if (refreshOrMore.equals("more")) {
						if (page > 1) {
							page--;
						}
						entrance_listview_detail.stopLoadMore();
					}
					if (Integer.toString(page).equals(result.getTotalPages())) {
						entrance_listview_detail.setEnableLoadMore(false);
						entrance_listview_detail.stopLoadMore();
					}
					ToastUtils2.showTextToast(AtyPZEntranceGuard.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result undoes the page change and shows the generic network error.
				if (refreshOrMore.equals("refresh")) {
					page++;
					entrance_listview_detail.stopRefresh();
				} else if (refreshOrMore.equals("more")) {
					if (page > 1) {
						page--;
					}
					entrance_listview_detail.stopLoadMore();
				}
				ToastUtils2.showTextToast(AtyPZEntranceGuard.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyPZEntranceGuard.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Same ten-minute timeout and one-second logging tick as the summary task.
			timer = new DetailTimeoutTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class DetailTimeoutTimer extends CountDownTimer {

			public DetailTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Unlike the summary timer, this one also stops the refresh animation, because a
				// detail load can start from a pull.
				entrance_listview_detail.stopRefresh();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils2.showTextToast(AtyPZEntranceGuard.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				DetailLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {

				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(DetailTimeoutTimer.class, "left time : " + left);
			}
		}
	}

	// Turns listData into a header row at position 0 and one record row at each later position;
	// each getView call inflates a new view and ignores convertView, so a header view is never
	// reused as a record row.
	protected class EntranceAdapter extends BaseAdapter {

		private Context context;
		private List<Map<Integer, Object>> items;
		private LayoutInflater inflater;
		private int layoutRes;

		public EntranceAdapter(Context context, List<Map<Integer, Object>> items, int LayoutResourceId) {
			this.context = context;
			this.items = items;
			this.layoutRes = LayoutResourceId;
			this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private class ItemViewHolder {

			private TextView effectiveTime;
			private TextView gateCentryName;
			private TextView floor;
			private TextView status;

			public ItemViewHolder(TextView ymd, TextView sbzkc, TextView sbzsj, TextView sbzwc) {
				this.effectiveTime = ymd;
				this.gateCentryName = sbzkc;
				this.floor = sbzsj;
				this.status = sbzwc;
			}
		}

		@Override
		public int getCount() {
			// The count includes the header row, so it is at least 1, because every rebuild of
			// listData adds the header entry after clearing.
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

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (position == 0) {
				convertView = inflater.inflate(R.layout.aty_pz_entrance_head, null);
				TextView entrance_page = (TextView) convertView.findViewById(R.id.entrance_page);
				TextView entrance_total_page = (TextView) convertView.findViewById(R.id.entrance_total_page);
				TextView entrance_total_record = (TextView) convertView.findViewById(R.id.entrance_total_record);
				TextView entrance_back_content = (TextView) convertView.findViewById(R.id.entrance_back_content);
				Button entrance_btn_search = (Button) convertView.findViewById(R.id.entrance_btn_search);
				EditText entrance_edt_content = (EditText) convertView.findViewById(R.id.entrance_edt_content);
				LinearLayout entrance_show_ly = (LinearLayout) convertView.findViewById(R.id.entrance_show_ly);
				LinearLayout entrance_ly_screen = (LinearLayout) convertView.findViewById(R.id.entrance_ly_screen);
				RelativeLayout entrance_relativelayout = (RelativeLayout) convertView.findViewById(R.id.entrance_relativelayout);
				ImageView entrance_img = (ImageView) convertView.findViewById(R.id.entrance_img);
				ListView entrance_listview_total = (ListView) convertView.findViewById(R.id.entrance_listview_total);

				List<EntranceTotalUp> listE = new ArrayList<EntranceTotalUp>();
				// The summary list is read from key 0 of the first entry; a missing key, as in the
				// initial empty map, gives an empty list.
				listE = items.get(0).get(0) == null ? new ArrayList<EntranceTotalUp>() : (List<EntranceTotalUp>) items.get(0).get(0);
				entrance_back_content.setText(flagF);
				entrance_listview_total.setAdapter(new EntranceUpAdapter(AtyPZEntranceGuard.this, listE, R.layout.aty_pz_entrance_up));

				// The counters come from the activity fields, so notifyDataSetChanged is enough to
				// refresh them.
				entrance_page.setText(pageFlag);
				entrance_total_page.setText(totalPage);
				entrance_total_record.setText(totalRecord);

				// The panel's expanded state is restored from flag because the header is rebuilt
				// on every redraw.
				if ("1".equals(flag)) {
					entrance_show_ly.setVisibility(View.VISIBLE);
					entrance_img.setBackground(getResources().getDrawable(R.drawable.upwhite));
				} else {
					entrance_img.setBackground(getResources().getDrawable(R.drawable.downwhite));
					entrance_show_ly.setVisibility(View.GONE);
				}

				// Each of the three clickable views gets its own listener instance over the same
				// header views; onClick tells them apart by view id.
				entrance_relativelayout.setOnClickListener(new HeaderClickListener(entrance_edt_content, entrance_back_content, entrance_img, entrance_show_ly));
				entrance_ly_screen.setOnClickListener(new HeaderClickListener(entrance_edt_content, entrance_back_content, entrance_img, entrance_show_ly));
				entrance_btn_search.setOnClickListener(new HeaderClickListener(entrance_edt_content, entrance_back_content, entrance_img, entrance_show_ly));

			}
			if (position != 0) {
				convertView = inflater.inflate(layoutRes, null);

				TextView effectiveTime = (TextView) convertView.findViewById(R.id.exception_detail_effectivetime);
				TextView gateCentryName = (TextView) convertView.findViewById(R.id.exception_detail_gateCentryname);
				TextView floor = (TextView) convertView.findViewById(R.id.exception_detail_floor);
				TextView status = (TextView) convertView.findViewById(R.id.exception_detail_status);

				// Row p reads key p of its map, matching how DetailLoadTask fills listData.
				EntranceExceptionList item = (EntranceExceptionList) items.get(position).get(position);
				// A null field is skipped, which leaves the layout's default text in that view.
				if (item.getEffectiveTime() != null) {
					effectiveTime.setText(item.getEffectiveTime());
				}
				if (item.getGateCentryName() != null) {
					gateCentryName.setText(item.getGateCentryName());
				}
				if (item.getFloor() != null) {
					floor.setText(item.getFloor());
				}
				if (item.getStatus() != null) {
					status.setText(item.getStatus());
				}
			}

			return convertView;
		}

		/**
		 * Holds the header views from the redraw that created it, so its changes apply to that
		 * header instance.
		 */
		@SuppressLint("NewApi")
		private class HeaderClickListener implements View.OnClickListener {

			private EditText entrance_edt_content;
			private ImageView entrance_img;
			private TextView entrance_back_content;
			private LinearLayout entrance_show_ly;

			public HeaderClickListener(EditText entrance_edt_content, TextView entrance_back_content, ImageView entrance_img, LinearLayout entrance_show_ly) {
				this.entrance_img = entrance_img;
				this.entrance_show_ly = entrance_show_ly;
				this.entrance_back_content = entrance_back_content;
				this.entrance_edt_content = entrance_edt_content;
			}

			@Override
			public void onClick(View media) {
				switch (media.getId()) {
					case R.id.entrance_relativelayout:
						// Toggles the filter panel and keeps flag in step, so a redraw restores
						// the same state.
						if ("1".equals(flag)) {
							flag = "2";
							entrance_img.setBackground(getResources().getDrawable(R.drawable.downwhite));
							entrance_show_ly.setVisibility(View.GONE);
						} else {
							flag = "1";
							entrance_show_ly.setVisibility(View.VISIBLE);
							entrance_img.setBackground(getResources().getDrawable(R.drawable.upwhite));
						}
						break;
					case R.id.entrance_ly_screen:
						// The keyboard is hidden before the filter dialog opens.
						InputMethodManager imm = (InputMethodManager) AtyPZEntranceGuard.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(entrance_edt_content.getWindowToken(), 0); // 强制隐藏键盘
						AtyPZEntranceScreen atyPZEntranceScreen = new AtyPZEntranceScreen(AtyPZEntranceGuard.this);
						atyPZEntranceScreen.setOnSignGetBackContentListener(new AtyPZEntranceScreen.ScreenSubmitListener() {

							public void onSubmit(EntranceScreen result) {
								// Filters are cleared first, so a null result from the dialog
								// searches with no filters and leaves the summary text empty.
								flagF = "";
								areaList = "";
								statusList = "";
								buList = "";

								if (result != null) {
									List<EntranceScreenList> listArea = result.getAreaList();
									List<EntranceScreenList> listStatus = result.getStatusList();
									List<EntranceScreenList> listBu = result.getBuList();
									String areaName = "";
									String statusName = "";
									String buName = "";

									// Names and ids are joined with commas and no trailing comma:
									// areas with ids 3 and 7 give areaList "3,7".
									for (int i = 0; i < listArea.size(); i++) {
										if (i == (listArea.size() - 1)) {
											areaName += listArea.get(i).getName();
											areaList += listArea.get(i).getId();
										} else {
											areaName += listArea.get(i).getName() + ",";
											areaList += listArea.get(i).getId() + ",";
										}
									}
									for (int i = 0; i < listStatus.size(); i++) {
										if (i == (listStatus.size() - 1)) {
											statusName += listStatus.get(i).getName();
											statusList += listStatus.get(i).getId();
										} else {
											statusName += listStatus.get(i).getName() + ",";
											statusList += listStatus.get(i).getId() + ",";
										}
									}
									for (int i = 0; i < listBu.size(); i++) {
										if (i == (listBu.size() - 1)) {
											buName += listBu.get(i).getName();
											buList += listBu.get(i).getId();
										} else {
											buName += listBu.get(i).getName() + ",";
											buList += listBu.get(i).getId() + ",";
										}
									}

									// If any chosen name contains 全部, that id list is sent empty.
									if (areaName.contains("全部")) {
										areaList = "";
									}
									if (statusName.contains("全部")) {
										statusList = "";
									}
									if (buName.contains("全部")) {
										buList = "";
									}

									// An empty selection shows the R.string.whole text instead of
									// an empty name.
									if (listArea.size() == 0) {
										areaName = mContext.getResources().getString(R.string.whole);
									}
									if (listStatus.size() == 0) {
										statusName = mContext.getResources().getString(R.string.whole);
									}
									if (listBu.size() == 0) {
										buName = mContext.getResources().getString(R.string.whole);
									}
									flagF = "区域:" + areaName + ";状态:" + statusName + ";BU:" + buName + ";";
									entrance_back_content.setText(flagF);
								}

								// A filter submit starts again at page 1 with the current search
								// text, so the gesture rollback in DetailLoadTask does not apply.
								refreshOrMore = "search";
								content = entrance_edt_content.getText().toString().trim();
								flag = "2";
								entrance_img.setBackground(getResources().getDrawable(R.drawable.downwhite));
								entrance_show_ly.setVisibility(View.GONE);
								page = 1;
								initDataDetail();
							}
						});

						atyPZEntranceScreen.showDialog();
						break;

					case R.id.entrance_btn_search:
						InputMethodManager imm1 = (InputMethodManager) AtyPZEntranceGuard.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm1.hideSoftInputFromWindow(entrance_edt_content.getWindowToken(), 0); // 强制隐藏键盘
						// A search keeps the current filters and takes only the new text.
						refreshOrMore = "search";
						content = entrance_edt_content.getText().toString().trim();
						flag = "2";
						entrance_img.setBackground(getResources().getDrawable(R.drawable.downwhite));
						entrance_show_ly.setVisibility(View.GONE);
						page = 1;
						initDataDetail();
						break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Unregisters from App after the base back handling.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				// Runs the same back handling as the system back key, then finishes the activity.
				onBackPressed();
				finish();
				break;
			case R.id.entrance_to_exception:
				Intent intent = new Intent(this, AtyPZEntranceException.class);
				// Passes itemInfo on to the exception list screen.
				intent.putExtra("itemInfo", itemInfo);
				startActivity(intent);
				break;
		}
	}
}
