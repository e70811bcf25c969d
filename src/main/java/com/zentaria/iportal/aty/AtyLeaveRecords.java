/*
 * Shows the signed-in user's leave records for one month, plus an optional floating button
 * configured by the server. onCreate registers with App and queries the current month through
 * initData. It then reads the itemInfo extra and requests the floating-button data through
 * initDataMore; each request runs in its own AsyncTask. newCalendar holds the month on screen; the
 * previous and next buttons and the year-month picker change it and call initData again. The two
 * step buttons use their tags as a lock: tag 1 accepts clicks, and tag 2 is set while a query
 * runs. The tag goes back to 1 when the query ends, cannot start for lack of network, or times
 * out. SuspendLoadTask sets the fields that toClass reads when the floating button is tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetLeaveRecordsResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LeaveRecordInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialogByYearMonth;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 请假查询
 */
public class AtyLeaveRecords extends AtyBase implements View.OnClickListener {

	private TextView title, tv_show_date, tv_leave__value1, tv_leave_value2,
			tv_leave_show_nomessage, tv_name_suspend;
	private ImageView img_suspend;
	private Button btn_back, bt_up_day_leaverecords, bt_next_day_leaverecords;
	private ProgressBar refresh_leave_records_progressbar;
	private ListView lv_leave_records_query;
	/**
	 * Rows for the SimpleAdapter, rebuilt on each successful query; each map carries the six keys
	 * bound to the row layout.
	 */
	private ArrayList<HashMap<String, Object>> mData;
	private ResponseParser jsonAccount;
	private GetLeaveRecordsResult getLeaveRecordsResult;
	/**
	 * URL of the latest leave query, rebuilt by each initData call.
	 */
	private String url;
	/**
	 * The month being viewed; it is formatted as yyyyMM both for display and for the request.
	 */
	private Calendar newCalendar = Calendar.getInstance();// 获取现在的时间
	/**
	 * Fixed when the activity is created; the next button compares against it so the view cannot
	 * move past the present.
	 */
	private Calendar nowCalendar = Calendar.getInstance();// 现在的时间
	private DisplayImageOptions options;

	private List<SuspendMenuBean> list;
	/**
	 * Starts empty and is replaced only by a suspend response whose isOk is "1".
	 */
	private SuspendBean bean = new SuspendBean();

	/**
	 * isShow and showType are set only in SuspendLoadTask.onPostExecute; toClass does nothing
	 * while isShow is false and then checks showType against "TabList" and "ToInfo".
	 */
	private boolean isShow = false;// 是否有悬浮按钮
	/**
	 * 是悬浮的菜单 还是跳转到另一个界面
	 */
	private String showType = "";// 判断是那种类型的悬浮按钮

	/**
	 * Read from the "itemInfo" extra in onCreate; initDataMore sends its menu ID, encrypted, with
	 * the floating-button request.
	 */
	private GridViewItemInfo itemInfo;

	private void initView() {
		// 悬浮按钮
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		// This ID comes from a different R class than the other views, and onClick matches against
		// that same ID.
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		// 返回键
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		bt_up_day_leaverecords = (Button) findViewById(R.id.bt_up_day_leaverecords);
		bt_up_day_leaverecords.setOnClickListener(this);

		bt_next_day_leaverecords = (Button) findViewById(R.id.bt_next_day_leaverecords);
		bt_next_day_leaverecords.setOnClickListener(this);
		// 标题
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.leave_record));

		tv_show_date = (TextView) findViewById(R.id.tv_show_date);
		tv_show_date.setOnClickListener(this);
		tv_leave__value1 = (TextView) findViewById(R.id.tv_leave__value1);
		tv_leave_value2 = (TextView) findViewById(R.id.tv_leave_value2);
		tv_leave_show_nomessage = (TextView) findViewById(R.id.tv_leave_show_nomessage);

		lv_leave_records_query = (ListView) findViewById(R.id.lv_leave_records_query);
		refresh_leave_records_progressbar = (ProgressBar) findViewById(R.id.refresh_leave_records_progressbar);

		// Tag 1 marks both step buttons as ready; onClick ignores them while the tag holds any
		// other value.
		bt_up_day_leaverecords.setTag(1);
		bt_next_day_leaverecords.setTag(1);
	}

	/**
	 * 
	 * 请假查询查询数据
	 */
	private void initData() {
		// 隐藏无数据提示
		tv_leave_show_nomessage.setVisibility(View.GONE);
		// 显示日期
		String dateStr = DateUtils3.formatMillis(
				newCalendar.getTimeInMillis(), "yyyyMM");

		// The yyyyMM pattern gives six digits, the year followed by a two-digit month; this same
		// string is encrypted into the request.
		tv_show_date.setText(dateStr);

		// Both hour totals read zero until a successful response replaces them.
		tv_leave__value1.setText("0H");
		tv_leave_value2.setText("0H");
		// 创建异步对象
		LeaveRecordsLoadTask task = new LeaveRecordsLoadTask();
		try {
			// The user ID and the month are AES-encrypted and URL-encoded, then placed into the
			// leaveRecordsUrl template together with a literal "1" and the encoded device ID.
			String encrypt = AesUtils.encrypt(getSysUserID());
			url = String.format(new UrlConstants().leaveRecordsUrl, URLEncoder.encode(encrypt),
					URLEncoder.encode(AesUtils.encrypt(dateStr)), "1",
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no network the task never runs, so the tags are reset here; otherwise onPostExecute
		// or the timeout would reset them.
		if (getNetworkstate()) {
			// 执行异步查询请求
			task.execute(url);
		} else {
			bt_up_day_leaverecords.setTag(1);
			bt_next_day_leaverecords.setTag(1);
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * 加载悬浮按钮信息
	 */
	private void initDataMore() {
		String url;
		try {
			UrlConstants uc = new UrlConstants();
			url = uc.suspendInfoUrl;
			// Fills the template with the encoded device ID, app version, encoded user UID and the
			// encrypted menu ID, each URL-encoded. itemInfo must already be set when this runs.
			url = String.format(url, URLEncoder.encode(AppUtils
					.getEncodedDeviceId(this)), URLEncoder.encode(AppUtils
					.getEncodedVersionNumber(this)), URLEncoder.encode(AppUtils
					.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new SuspendLoadTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e1) {
			// Any exception while building the URL is only printed, and no request is sent.
			e1.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void toClass() {
		// Nothing happens until a successful suspend response has set isShow.
		if (isShow) {
			// 跳转界面的方法集合
			if (showType.equals("TabList")) {
				// TabList opens a dropdown of the stored menu items; with no items nothing
				// appears.
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public void onMenuClicked(int position) {

						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					// The popup anchors to whichever floating view is visible, and the image takes
					// priority; if neither is visible, the popup is built but never shown.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0,
								Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0,
								Gravity.BOTTOM);
					}
				}

			} else if (showType.equals("ToInfo")) {
				// ToInfo navigates directly. Link type W opens the web view with the bean's name
				// and URL, and N starts the activity class given by the bean along with its menu
				// ID. Any other type does nothing.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(AtyLeaveRecords.this,
							AtyWebView.class);
					// A new GridViewItemInfo with flag 1, separate from the itemInfo field.
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() == null) {
						return;
					}
					Intent intent = new Intent(AtyLeaveRecords.this,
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_leave_records);
		// app is used again by onBackPressed to unregister and by the logout dialog.
		app = App.getInstance();
		app.registerActivity(this);

		initView();
		// initData runs before itemInfo and options are set, and it uses neither.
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

		// Must follow the read of itemInfo, because the request URL includes its menu ID; options
		// is also built before the suspend result can be displayed.
		initDataMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Unregistering from App happens in the overridden onBackPressed.
			this.onBackPressed();
			break;

		// 向前查询按钮
		case R.id.bt_up_day_leaverecords:
			// Only one query runs at a time: the click is ignored unless the tag is 1, and both
			// tags become 2 before initData starts the load.
			if (bt_up_day_leaverecords.getTag().equals(1)) {
				newCalendar = DateUtils3.getCycleStartDate(newCalendar);
				bt_up_day_leaverecords.setTag(2);
				bt_next_day_leaverecords.setTag(2);
				initData();
			}
			break;

		// 向后查询按钮
		case R.id.bt_next_day_leaverecords:
			if (bt_next_day_leaverecords.getTag().equals(1)) {
				// 确认查看的时间未超过当前时间
				if (nowCalendar.getTimeInMillis() > newCalendar
						.getTimeInMillis()) {
					newCalendar = DateUtils3.getCycleEndDate(newCalendar);
					bt_up_day_leaverecords.setTag(2);
					bt_next_day_leaverecords.setTag(2);
					initData();
				} else {
					ToastUtils2.showShortTextToast(AtyLeaveRecords.this,
							getResources().getString(R.string.you_still_cannot));
				}
			}
			break;

		// 根据日期查询
		case R.id.tv_show_date:
			// Unlike the step buttons, the picker path neither checks nor sets the tags.
			DatePickerDialogByYearMonth ddp = new DatePickerDialogByYearMonth(
					this);
			ddp.setOnDialogListener(new DatePickerDialogByYearMonth.OnDateSetListener() {
				@Override
				public void onDateSet(int year, int month, int day) {
					// The values are joined with slashes and no padding, so month 3 becomes "3"
					// rather than "03", and parseSlashDate turns the string into the new calendar.
					StringBuilder date = new StringBuilder();
					date.append(Integer.toString(year)).append("/")
							.append(Integer.toString(month)).append("/")
							.append(Integer.toString(day));
					newCalendar = DateUtils3.parseSlashDate(date.toString());
					initData();
				}
			});
			ddp.show();
			break;

		// Both floating views lead to toClass; which of them is visible depends on the suspend
		// response.
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		default:
			break;
		}
	}

	/**
	 * 加载悬浮按钮信息异步任务
	 */
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			// 获取url
			String url = params[0];
			// An empty URL yields null, which onPostExecute treats as no floating button.
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			SuspendBean suspendBean = (SuspendBean) new ResponseParser()
					.parseSuspendBean(url);

			return suspendBean;
		}

		@Override
		protected void onPostExecute(SuspendBean suspendBean) {
			super.onPostExecute(suspendBean);
			// Only a response whose isOk is "1" is kept; any other response leaves the earlier
			// bean and flags unchanged.
			if (null != suspendBean
					&& TextUtils.equals(suspendBean.getIsOk(), "1")) {
				bean = suspendBean;
				// IsShow "Y" enables the button, and a non-empty icon takes priority over a
				// non-empty name.
				if (suspendBean.getIsShow().equals("Y")) {
					showType = suspendBean.getShowType();
					isShow = true;
					if (!TextUtils.isEmpty(suspendBean.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								suspendBean.getIconName(), img_suspend,
								options);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams();
						// Sets a 25-pixel right margin on the view's existing layout params
						// object.
						layoutParams.rightMargin = 25;
					} else if (!TextUtils.isEmpty(suspendBean.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(suspendBean.getName());
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams();
						layoutParams.rightMargin = 25;
					}
					// A missing or empty list leaves the previous list in place.
					if (null != suspendBean.getList()
							&& suspendBean.getList().size() > 0) {
						list = suspendBean.getList();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * 请假查询过程加载任务
	 */
	private class LeaveRecordsLoadTask extends
			AsyncTask<String, Integer, GetLeaveRecordsResult> {
		/**
		 * Created in onPreExecute and cancelled in onPostExecute.
		 */
		TimeoutTimer timer = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The list stays hidden and the progress bar visible until onPostExecute picks the
			// final state.
			lv_leave_records_query.setVisibility(View.GONE);
			refresh_leave_records_progressbar.setVisibility(View.VISIBLE);

			// 开始一个计时器，多少时间以后停止请求 告知用户网络环境不好
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			// 10 * 60 * 1000 is 600000 ms, or ten minutes, with a tick every second; if it runs
			// out first, onFinish cancels this task.
			timer.start();

		}

		@Override
		protected GetLeaveRecordsResult doInBackground(String... params) {
			// Runs on the worker thread; both the parser and the result are also stored in the
			// activity's fields.
			jsonAccount = new ResponseParser();
			getLeaveRecordsResult = jsonAccount.parseLeaveRecords(params[0]);
			return getLeaveRecordsResult;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(GetLeaveRecordsResult result) {
			super.onCancelled(result);
			// After cancel(false), doInBackground still completes and AsyncTask calls onCancelled
			// instead of onPostExecute; forwarding the result here still updates the screen.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(GetLeaveRecordsResult result) {
			super.onPostExecute(result);

			// Stops the timeout so that a finished load is not cancelled later.
			timer.cancel();

			if (result != null) {
				// isOk=1 表示成功
				if (result.getIsOk().equals("1")) {
					// 显示时数
					tv_leave__value1.setText(result.getThours() + "H");
					// Both totals get an H suffix, so a value of 8 reads "8H".
					tv_leave_value2.setText(result.getTx_thours() + "H");

					// 首先定义一个List
					mData = new ArrayList<HashMap<String, Object>>();
					// Each record becomes one map. The key array and the view ID array in the
					// adapter pair up by position, so their order must stay aligned.
					List<LeaveRecordInfo> obj = result.getLeaveRecordInfo();

					// 判断有无数据
					if (obj != null && obj.size() > 0) {
						int size = obj.size();
						for (int i = 0; i < size; i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();

							// 把要显示的数据放入List中
							map.put("Leave_Type",
									result.getLeaveRecordInfo().get(i)
											.getLeave_type());// 请假类型
							map.put("Leave_Hours", result.getLeaveRecordInfo()
									.get(i).getLeave_hours()
									+ "H");// 小时
							map.put("Start_Time", result.getLeaveRecordInfo()
									.get(i).getStart_time());// 开始时间
							map.put("End_Time", result.getLeaveRecordInfo()
									.get(i).getEnd_time());// 结束时间
							map.put("Form_Status", result.getLeaveRecordInfo()
									.get(i).getForm_status());// 请假状态
							map.put("Leave_Reason", result.getLeaveRecordInfo()
									.get(i).getLeave_reason());// 请假原因
							mData.add(map);
						}

						// 添加与初始化SimpleAdapter
						SimpleAdapter adapter = new SimpleAdapter(
								AtyLeaveRecords.this, mData,
								R.layout.aty_leave_records_item, new String[] {
										"Leave_Type", "Leave_Hours",
										"Start_Time", "End_Time", "Form_Status",
										"Leave_Reason" }, new int[] {
										R.id.tv_leave_type_value,
										R.id.tv_leave_hours,
										R.id.tv_leave_startdate,
										R.id.tv_leave_enddate,
										R.id.tv_leave_status,
										R.id.tv_leave_cause });

						// 将adapter加载到listview上显示
						lv_leave_records_query.setAdapter(adapter);

						refresh_leave_records_progressbar.setVisibility(View.GONE);
						lv_leave_records_query.setVisibility(View.VISIBLE);
					}
					// 查询无数据
					else {
						refresh_leave_records_progressbar.setVisibility(View.GONE);
						lv_leave_records_query.setVisibility(View.GONE);
						tv_leave_show_nomessage
								.setText(getString(R.string.you_have_no_leave1));
						tv_leave_show_nomessage.setVisibility(View.VISIBLE);
					}
				} else if (result.getIsOk().equals("5")) {
					// isOk "5" shows the server message in a logout dialog; confirming calls
					// app.logout(), and cancelling does nothing.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyLeaveRecords.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.ConfirmCancelDialogListener() {
								@Override
								public void onConfirm() {
									app.logout();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				}
				// 其他情况
				else {
					// Any other isOk value shows the server's message in place of the list.
					refresh_leave_records_progressbar.setVisibility(View.GONE);
					lv_leave_records_query.setVisibility(View.GONE);
					tv_leave_show_nomessage.setVisibility(View.VISIBLE);
					tv_leave_show_nomessage.setText(result.getMsg());
				}
			}
			// result为null
			else {
				// A null result is reported as a network error message.
				refresh_leave_records_progressbar.setVisibility(View.GONE);
				lv_leave_records_query.setVisibility(View.GONE);
				tv_leave_show_nomessage.setVisibility(View.VISIBLE);
				tv_leave_show_nomessage
						.setText(getString(R.string.network_connection_abnormal));
			}

			// Tags return to 1 on every path, including a cancelled load forwarded from
			// onCancelled.
			bt_up_day_leaverecords.setTag(1);
			bt_next_day_leaverecords.setTag(1);
		}

		/**
		 * 定时器类  为了监听加载时间否超时
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) lets the background work finish, so its result still arrives
				// through onCancelled; the tags are freed now so the user can query again.
				LeaveRecordsLoadTask.this.cancel(false);
				bt_up_day_leaverecords.setTag(1);
				bt_next_day_leaverecords.setTag(1);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Remaining milliseconds are logged as whole seconds, so 125000 becomes 125.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}

	@Override
	public void onmygc() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters after the superclass has handled back, pairing with registerActivity in
		// onCreate.
		app.unregisterActivity(this);
	}
}
