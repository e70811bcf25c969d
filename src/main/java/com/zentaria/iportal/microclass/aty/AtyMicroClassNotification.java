/*
 * Shows the user's micro-class notifications as a paged list that grows as the user scrolls down.
 * onCreate wires up the views and starts LoadNotificationTask for the current page; the task
 * builds the request URL from the page field, fetches the result, and onPostExecute handles it by
 * status code. The first successful page creates NotificationAdapter over the shared list field,
 * and later pages append to that same list and refresh the adapter. The load-more listener
 * increments page and starts a new task, and a failed request rolls page back. Tapping a
 * notification that has a URL opens its course detail screen.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.MicroNotificationInfo;
import com.zentaria.iportal.microclass.bean.MicroNotificationResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyMicroClassNotification extends AtyBase implements
		View.OnClickListener {
	private ImageView img_close;
	private Button btn_back;
	private TextView title;
	LoadMoreListView lv_notification;
	NotificationAdapter pAdapter = null;
	private List<MicroNotificationInfo> list = new ArrayList<MicroNotificationInfo>();
	/**
	 * One-based page number for the next request; the load-more listener raises it and a failed
	 * request lowers it again.
	 */
	private int page = 1;
	UrlConstants UrlUtil = new UrlConstants();
	private LoadNotificationTask async;

	private void initData() {
		async = new LoadNotificationTask();
		// doInBackground builds its URL from the page field when it runs, not from this string
		// argument.
		async.execute(page + "");
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("我的通知");
		img_close = (ImageView) findViewById(R.id.img_close);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);
		lv_notification = (LoadMoreListView) findViewById(R.id.lv_notification);
		lv_notification.setOnLoadMoreListener(loadMore);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_back) {
			// Runs the normal back handling, then finishes this screen explicitly.
			onBackPressed();
			finish();
		} else if (id == R.id.img_close) {
			// Passes the microclass package name to app so the activities under that package are
			// finished together.
			app.finishActivitiesByName(
					"com.zentaria.iportal.microclass");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.aty_micro_class_my_notification);
		initView();
		initData();
	}

	/**
	 * Holds the row index taken in getView and reads the matching item from the outer list only
	 * when the row is tapped.
	 */
	class ItemClickListener implements View.OnClickListener {

		int position;

		public ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_content) {

				Intent intent = new Intent();
				intent.setClass(AtyMicroClassNotification.this,
						AtyMicroClassDetail.class);
				// The detail screen receives the item's URL, school id and course id under these
				// three extra keys.
				intent.putExtra("COURSE_DETAIL_URL",
						list.get(position).getUrl());
				intent.putExtra("SCH_ID", list.get(position).getSchId());
				intent.putExtra("COURSE_ID", list.get(position).getCourseId());

				startActivity(intent);
			}
		}
	}

	protected class NotificationAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<MicroNotificationInfo> notificationList;
		/**
		 * Row index drawn most recently; getView compares it with the current row to tell whether
		 * the list is scrolling upward.
		 */
		private int lastPosition;

		public NotificationAdapter(Context context,
				List<MicroNotificationInfo> list) {
			this.context = context;
			this.notificationList = list;
			inflater = LayoutInflater.from(AtyMicroClassNotification.this);
		}

		@Override
		public int getCount() {
			return this.notificationList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.notificationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView dateView = null;
			TextView contentView = null;
			TextView timeView = null;
			LinearLayout contentLayout = null;

			// A new row view is inflated only when none is recycled, and its child views are
			// cached in a ViewHolder2 tag so later reuse skips the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aty_micro_class_my_notification_item, null);
				dateView = (TextView) convertView.findViewById(R.id.notice_date);
				contentView = (TextView) convertView.findViewById(R.id.notice_content);
				timeView = (TextView) convertView.findViewById(R.id.notice_time);
				contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);

				ViewHolder2 holder = new ViewHolder2(dateView, contentView, timeView, contentLayout);
				convertView.setTag(holder);
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				dateView = holder.dateView;
				contentView = holder.contentView;
				timeView = holder.timeView;
				contentLayout = holder.contentLayout;
			}

			// The date header depends on the scroll direction, tracked through the last position drawn
			if (position != 0 && (lastPosition > position || notificationList.get(position - 1).getNotice_date()
					.equals(notificationList.get(position).getNotice_date()))) {
				// A date header shows only on row 0 or where the row's date differs from the row
				// above. For dates [A, A, B] scrolling down, row 1 matches row 0 and hides its
				// header, while row 2 differs, fails the outer test and shows B. When scrolling
				// back up to row 1, lastPosition 2 is greater than 1, and the dates match, so the
				// header stays hidden.
				if (lastPosition > position && !notificationList.get(position).getNotice_date()
						.equals(notificationList.get(position - 1).getNotice_date())) {
					dateView.setVisibility(View.VISIBLE);
					dateView.setText(notificationList.get(position).getNotice_date());
				} else {
					dateView.setVisibility(View.GONE);
				}
			} else {
				dateView.setVisibility(View.VISIBLE);
				dateView.setText(notificationList.get(position).getNotice_date());
			}
			lastPosition = position;
			
			if (notificationList.get(position).getNotice_content() != null) {
				// The notice type is placed directly in front of the content, with no separator
				// between them.
				contentView.setText(notificationList.get(position).getNotice_type()
					+ notificationList.get(position).getNotice_content());
			}
			if (notificationList.get(position).getNotice_time() != null) {
				timeView.setText(notificationList.get(position).getNotice_time());
			}
			// Only rows with a non-empty URL respond to taps; clearing the listener stops a
			// recycled row from keeping an earlier row's handler.
			if (!TextUtils.isEmpty(notificationList.get(position).getUrl())) {
				contentLayout.setOnClickListener(new ItemClickListener(position));
			} else {
				contentLayout.setOnClickListener(null);
			}
			return convertView;
		}

		class ViewHolder2 {
			TextView dateView = null;
			TextView contentView = null;
			TextView timeView = null;
			LinearLayout contentLayout = null;

			public ViewHolder2(TextView dateView, TextView contentView,
					TextView timeView, LinearLayout content) {
				this.dateView = dateView;
				this.contentView = contentView;
				this.timeView = timeView;
				this.contentLayout = content;
			}
		}
	}

	protected class LoadNotificationTask extends
			AsyncTask<String, Integer, MicroNotificationResult> {

		@Override
		protected MicroNotificationResult doInBackground(String... params) {
			MicroNotificationResult result = new MicroNotificationResult();
			String url = "";
			try {
				// The URL template gets the AES-encrypted user token and the encoded device id,
				// each URL-encoded, followed by the page number.
				url = String.format(UrlUtil.A3, URLEncoder.encode(AesUtils
						.encrypt(App.getInstance().getUserToken())),
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(AtyMicroClassNotification.this)),
						page);
				ResponseParser parser = new ResponseParser();
				result = parser.parseCourseNotices(url);
			} catch (Exception e) {
				// On any exception null is returned, so the caller reports a network error.
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(MicroNotificationResult result) {
			if (result != null) {
				String isOk = result.getIsOk();
				if (!TextUtils.isEmpty(isOk)) {
					if ("0".equals(isOk)) {
						// 0：失败
						CommonUtils.showToast(AtyMicroClassNotification.this,
								result.getMsg());
					} else if ("1".equals(isOk)) {
						// 1：成功
						if (pAdapter == null) {
							if (list != null) {
								// The adapter keeps a reference to this same list, so adding to it
								// later and calling notifyDataSetChanged is enough to show new
								// pages.
								list.addAll(result
										.getMicroNotificationInfo_list());
							} else {
								list = new ArrayList<MicroNotificationInfo>();
							}
							pAdapter = new NotificationAdapter(
									AtyMicroClassNotification.this, list);
							lv_notification.setAdapter(pAdapter);
						} else {
							if (list != null) {
								// Later pages are appended after the rows already shown, which
								// keeps list order matching page order.
								for (MicroNotificationInfo mInfo : result
										.getMicroNotificationInfo_list()) {
									list.add(mInfo);
								}
							}
							pAdapter.notifyDataSetChanged();
							// Ends the list's loading state so another load-more can fire.
							lv_notification.finishLoadMore();
						}
					} else if ("2".equals(isOk)) {
						// 2：暂无新数据
						if (page == 1) {
							// An empty first page hides the footer, while an empty later page
							// marks the end of the list.
							lv_notification.hideFooter();
						} else {
							lv_notification.showOver();
						}
						CommonUtils.showToast(
								AtyMicroClassNotification.this, result.getMsg());
					} else if ("5".equals(isOk)) {
						// Status 5 shows a logout dialog with the server message. Confirming
						// finishes every activity in the app, and cancelling does nothing.
						final LogoutDialog mLogoutDialog = new LogoutDialog(
								AtyMicroClassNotification.this, result.getMsg());
						mLogoutDialog
								.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
									@Override
									public void onConfirm() {
										App.getInstance()
												.finishAllActivities();
									}

									@Override
									public void onCancel() {
									}
								});
						mLogoutDialog.show();
					}
				}
			} else {
				// Undoing the increment makes the next load-more request the same page again; page
				// 1 is never decremented.
				if (page > 1) {
					page--;
					lv_notification.finishLoadMore();
				}
				CommonUtils.showToast(AtyMicroClassNotification.this,
						getString(R.string.network_connection_abnormal));
			}
		}

	}

	private LoadMoreListView.OnLoadMoreListener loadMore = new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// The page is raised before the task starts, because doInBackground reads the field.
			page++;
			initData();
		}
	};

	/**
	 * Turns half-width text into full-width: a space becomes the ideographic space U+3000, and any
	 * other char below 127 is shifted by 65248 into the full-width block. For example, 'A' (65)
	 * becomes 65313, the full-width A, and chars from 127 upward are left as they are.
	 */
	public static String ToSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
