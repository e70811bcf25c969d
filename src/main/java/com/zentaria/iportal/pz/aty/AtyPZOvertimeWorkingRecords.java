/*
 * Shows one employee's overtime-hour totals and overtime entries for one chosen day, limited to
 * today and the five days before it. Each date change runs initData, which builds the request URL
 * with plain or keyUrl-based encoding and starts an OvertimeLoadTask. That task parses the
 * response off the UI thread and fills the totals and a SimpleAdapter-backed list, while a
 * ten-minute countdown cancels it if it runs too long. Separately, SuspendLoadTask fetches a
 * floating menu entry once at creation; its result fills bean, isShow, showType and list, which
 * toClass reads when the floating icon or label is tapped.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.pz.bean.OvertimeWorkingInfo;
import com.zentaria.iportal.pz.bean.OvetimeWorkingDetials;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own clicks: every clickable view registered in initView is routed to onClick below.
 */
public class AtyPZOvertimeWorkingRecords extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private Button bt_up_day, bt_next_day;
	/**
	 * Replaced with a new instance on each load in OvertimeLoadTask.doInBackground.
	 */
	private PortalResponseParser jsonParser;
	private TextView title;
	// 显示时间
	private TextView tv_show_date;
	private TextView tv_overtime_g1, tv_overtime_g2, tv_overtime_g3, tv_overtime_pre_g1, tv_overtime_pre_g2,
			tv_overtime_pre_g3;
	private TextView tv_overtime_working_show_nomessage;
	private TextView tv_water_mark1, tv_water_mark2, tv_water_mark3, tv_water_mark4;
	private ListView lv_overtime_working_records_query;
	/**
	 * Rows for the list adapter, one map per overtime entry; recreated on every successful load so
	 * rows from an earlier day never mix in.
	 */
	private ArrayList<HashMap<String, Object>> mData;
	/**
	 * The day currently shown and requested; starts at the moment of creation and is moved by the
	 * day buttons and the date picker.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Set in onCreate to five days before the start day, so the reachable range is six days
	 * including today.
	 */
	private Calendar newCalendar1 = Calendar.getInstance(); // 时间起点
	/**
	 * Never reassigned in this class, so the newest reachable day stays the day the screen was
	 * created.
	 */
	private Calendar newCalendar2 = Calendar.getInstance(); // 时间终点
	/**
	 * Written on the background thread by doInBackground, with the same object then passed on to
	 * onPostExecute.
	 */
	private OvertimeWorkingInfo overtimeWorkingInfo;
	private String url;

	private ProgressBar refresh_listview_progressbar;

	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private DisplayImageOptions options;
	private GridViewItemInfo itemInfo;
	/**
	 * isShow, showType, bean and list are filled only by a successful SuspendLoadTask; until then
	 * toClass does nothing on a tap.
	 */
	private boolean isShow = false;
	private String showType = "";
	private SuspendBean bean = new SuspendBean();
	private List<SuspendMenuBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_aty_overtime_working_records);
		app = App.getInstance();// 拿到app
		app.registerActivity(this);// 当前活动添加到app的容器中
		initView();
		initData();
		// Computed after initData's first request; initData does not read it, so this order does
		// not affect that first load.
		newCalendar1 = DateUtils3.subtractDays(newCalendar, 5);
		// FLAG_SECURE blocks screenshots and keeps the window content out of non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 设置当前Window的属性

		// Must be read before initDataMore, which encrypts its menu ID into the menu URL.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// Fallback image for empty or failed icon URLs, with disk caching and a 300 ms fade-in;
		// used when SuspendLoadTask displays the icon.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
				.build();
		initDataMore();
	}

	private void initData() {
		// Hidden first so a message from an earlier day does not stay on screen while the new
		// request runs.
		tv_overtime_working_show_nomessage.setVisibility(View.GONE);
		// The same slash-separated string is shown on screen and, once encoded, sent as the query
		// date.
		String time = DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy/MM/dd");
		tv_show_date.setText(time);
		// 请求url
		OvertimeLoadTask overtimeLoadTask = new OvertimeLoadTask();
		// ①判断是否是钥匙请求
		if (null == keyUrl) {
			// 如果不是金钥匙登入
			// 拼接url
			ServiceUrls serviceUrls = new ServiceUrls();
			// Without keyUrl, the user ID and date are encoded with encodeText and the encoded
			// device ID is appended as a third argument.
			url = String.format(serviceUrls.overtimeRecordsUrl, // 拼接起來
					URLEncoder.encode(CommonUtils.encodeText(getSysUserID())), URLEncoder.encode(CommonUtils.encodeText(time)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyPZOvertimeWorkingRecords.this)));
		} else {
			ServiceUrls serviceUrls = new ServiceUrls();
			// With keyUrl, the user ID and date are encoded in that key's mode and prefixed by its
			// base URL, and no device ID is sent.
			url = (keyUrl.getGetUrl() + String.format(serviceUrls.overtimeRecordsQuery,
					URLEncoder.encode(CommonUtils.encodeTextByMode(getSysUserID(), keyUrl.getKey())), URLEncoder.encode(CommonUtils.encodeTextByMode(time, keyUrl.getKey()))));
		}
		// Without a network, the list and progress bar keep their previous state and only the
		// error dialog appears.
		if (getNetworkstate()) { // 网络是否有
			overtimeLoadTask.execute(url);
		} else {
			NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(AtyPZOvertimeWorkingRecords.this);
			networkErrorDialog.show();
		}
	}

	/**
	 * Exceptions while building the URL, such as a null itemInfo, are caught and printed, which
	 * leaves the floating entry hidden.
	 */
	private void initDataMore() {
		try {
			String url = String.format(new UrlConstants().GET_menu_Url, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) { // 网络是否有
				SuspendLoadTask mSuspendLoadTask = new SuspendLoadTask();
				mSuspendLoadTask.execute(url);
			} else {
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(AtyPZOvertimeWorkingRecords.this);
				networkErrorDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			// The string passed to execute is handed straight to parseSuspendBean; an empty or
			// null string yields null, which onPostExecute ignores.
			String response = params[0];
			if (TextUtils.isEmpty(response)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				SuspendBean account = parser.parseSuspendBean(response);
				return account;
			}
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only isOk equal to 1 changes state; any other result leaves the floating entry
			// hidden and taps inert.
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// An icon URL wins over a name: the text label is shown only when no icon URL
					// is given; whichever is shown gets a right margin of 25 pixels.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						layoutParams.rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setText(result.getName());
						tv_name_suspend.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						layoutParams.rightMargin = 25;
					}
					// An empty or null menu list keeps the previous value, which is null at first,
					// so TabList then shows nothing.
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {

		}
	}

	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			// TabList opens a drop-down under the icon view listing the stored menu items; the
			// click callback is empty, so choosing an item does nothing here.
			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popAction = new SuspendMenuPopup(this);
					popAction.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public void onMenuClicked(int position) {
						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					popAction.showAsDropDown(this.findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
				}
			} else if (showType.equals("ToInfo")) {
				// ToInfo acts on the stored bean. Link type W opens the web view with the entry's
				// name and URL, and N starts the activity class the bean names, passing its menu
				// ID. Flag 1 is set in both cases, and other link types are ignored.
				if (bean.getLinkType().equals("W")) {
					Intent intent1 = new Intent(AtyPZOvertimeWorkingRecords.this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent1.putExtra("itemInfo", itemInfo);
					startActivity(intent1);
				} else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent intent1 = new Intent(this, bean.getAndroidClassName());
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuID(bean.getMenuId());
						intent1.putExtra("itemInfo", itemInfo);
						startActivity(intent1);
					}
				}
			}
		}
	}

	/**
	 * Loads one day's records. The list is hidden and the progress bar shown, then the response is
	 * parsed in the background, then results or messages are placed on the UI thread.
	 */
	private class OvertimeLoadTask extends AsyncTask<String, Integer, OvertimeWorkingInfo> {
		RefreshCountdownTimer countDownTimer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lv_overtime_working_records_query.setVisibility(View.GONE);
			refresh_listview_progressbar.setVisibility(View.VISIBLE);
			// Ten minutes (10 × 60 × 1000 = 600000 ms) with a tick each second; the timer only
			// logs and, at the end, cancels a request that is still running.
			countDownTimer = new RefreshCountdownTimer(10 * 60 * 1000, 1000);

			countDownTimer.start();
		}

		/** 倒數計時器 */
		class RefreshCountdownTimer extends CountDownTimer {

			public RefreshCountdownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the background parse; when the parse returns,
				// onCancelled(result) runs instead of onPostExecute.
				OvertimeLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left; for example, 599500 ms logs 599.
				long seconds = millisUntilFinished / 1000;
				AppLog.debugTagged(this.getClass(), "left time : " + seconds);
			}
		}

		@Override
		protected OvertimeWorkingInfo doInBackground(String... params) {
			jsonParser = new PortalResponseParser();
			// params[0] is the URL built by initData and is given to the parser as it is; a null
			// return is handled in onPostExecute as a server error.
			overtimeWorkingInfo = jsonParser.parseOvertimeWorking(params[0]);
			return overtimeWorkingInfo;
		}

		@Override
		protected void onCancelled(OvertimeWorkingInfo result) {
			// Sends a cancelled task's result through the normal path, so a timed-out load still
			// updates the screen with whatever arrived.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(OvertimeWorkingInfo result) {
			// Stopped first so a load that has already finished is not cancelled later by the
			// timer.
			countDownTimer.cancel();
			if (result != null) {
				// isOk 1 fills the data, 0 toasts the server message, 5 offers a logout dialog,
				// and 2 means no records; a null result toasts a server error.
				if (result.getIsOk().equals("1")) {
					// Each total is the value as received with an H suffix; for example, 2.5
					// becomes 2.5H.
					tv_overtime_g1.setText(result.getG1() + "H");
					tv_overtime_g2.setText(result.getG2() + "H");
					tv_overtime_g3.setText(result.getG3() + "H");
					tv_overtime_pre_g1.setText(result.getPre_g1() + "H");
					tv_overtime_pre_g2.setText(result.getPre_g2() + "H");
					tv_overtime_pre_g3.setText(result.getPre_g3() + "H");
					mData = new ArrayList<HashMap<String, Object>>();
					List<OvetimeWorkingDetials> mlist = result.getOvetimeWorkingDetials();
					if (mlist != null && mlist.size() > 0) {
						int length = mlist.size();
						for (int i = 0; i < length; i++) {
							// One entry without an end time discards the whole day, including rows
							// already built, and shows the no-overtime message instead of a
							// partial list.
							if (TextUtils.isEmpty(mlist.get(i).getEnd_time())) {
								refresh_listview_progressbar.setVisibility(View.GONE);
								lv_overtime_working_records_query.setVisibility(View.GONE);
								tv_overtime_working_show_nomessage.setText(getString(R.string.pz_no_overtime_working_message));
								tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
								return;
							}
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("END_TIME", mlist.get(i).getEnd_time());
							map.put("OT_HOURS", mlist.get(i).getHours() + "H");
							map.put("OT_REASON", mlist.get(i).getReason().trim());
							map.put("OT_STATUS", mlist.get(i).getStatus());
							map.put("OT_TYPE", "(" + mlist.get(i).getType() + ")");
							map.put("START_TIME", mlist.get(i).getStart_time());
							// A salary flag of 0 is shown as 是 and any other value as 否.
							map.put("SALARY_FLAG", mlist.get(i).getSalary_flag().equals("0") ? "是" : "否");
							mData.add(map);
						}
						// Keys and view IDs pair by position, so END_TIME fills the end-time view
						// and SALARY_FLAG fills the salary-flag view; reordering one array without
						// the other breaks the pairing.
						SimpleAdapter adapter = new SimpleAdapter(AtyPZOvertimeWorkingRecords.this, mData, R.layout.pz_aty_overtime_working_records_item, new String[] {
								"END_TIME", "OT_HOURS", "OT_REASON", "OT_STATUS", "OT_TYPE", "START_TIME", "SALARY_FLAG" }, new int[] { R.id.tv_overtime_working_confirm_endtime,
								R.id.tv_overtime_working_confirm_hours, R.id.tv_overtime_working_reason, R.id.tv_overtime_working_statue, R.id.tv_overtime_working_type,
								R.id.tv_overtime_working_confirm_starttime, R.id.tv_overtime_working_confirm_salary_flag });
						lv_overtime_working_records_query.setAdapter(adapter);
						refresh_listview_progressbar.setVisibility(View.GONE);
						lv_overtime_working_records_query.setVisibility(View.VISIBLE);
					} else {
						refresh_listview_progressbar.setVisibility(View.GONE);
						lv_overtime_working_records_query.setVisibility(View.GONE);
						tv_overtime_working_show_nomessage.setText(getString(R.string.pz_no_overtime_working_message));
						tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
					}

				} else if (result.getIsOk().equals("0")) {
					refresh_listview_progressbar.setVisibility(View.GONE);
					lv_overtime_working_records_query.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyPZOvertimeWorkingRecords.this, result.getMsg(), Toast.LENGTH_SHORT);
					tv_overtime_working_show_nomessage.setText(result.getMsg());
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog v = new LogoutDialog(AtyPZOvertimeWorkingRecords.this, result.getMsg());
					v.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming ends all activities registered with app, not just this
							// screen.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					v.show();
				} else if (result.getIsOk().equals("2")) { // 无记录
					refresh_listview_progressbar.setVisibility(View.GONE);
					lv_overtime_working_records_query.setVisibility(View.GONE);
					tv_overtime_working_show_nomessage.setText(getString(R.string.pz_no_overtime_working_message));
					tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
				}
			} else {
				refresh_listview_progressbar.setVisibility(View.GONE);
				lv_overtime_working_records_query.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyPZOvertimeWorkingRecords.this, getString(R.string.pz_server_error), Toast.LENGTH_SHORT);
			}
		}
	}

	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		bt_up_day = (Button) findViewById(R.id.bt_up_day_leaverecords);
		bt_up_day.setOnClickListener(this);
		bt_next_day = (Button) findViewById(R.id.bt_next_day_leaverecords);
		bt_next_day.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("加班记录");
		tv_show_date = (TextView) findViewById(R.id.tv_show_date);
		tv_show_date.setOnClickListener(this);
		tv_overtime_g1 = (TextView) findViewById(R.id.tv_overtime_g1);
		tv_overtime_g2 = (TextView) findViewById(R.id.tv_overtime_g2);
		tv_overtime_g3 = (TextView) findViewById(R.id.tv_overtime_g3);
		tv_overtime_pre_g1 = (TextView) findViewById(R.id.tv_overtime_pre_g1);
		tv_overtime_pre_g2 = (TextView) findViewById(R.id.tv_overtime_pre_g2);
		tv_overtime_pre_g3 = (TextView) findViewById(R.id.tv_overtime_pre_g3);
		tv_overtime_working_show_nomessage = (TextView) findViewById(R.id.tv_overtime_working_show_nomessage);
		tv_water_mark1 = (TextView) findViewById(R.id.tv_water_mark1);
		tv_water_mark2 = (TextView) findViewById(R.id.tv_water_mark2);
		tv_water_mark3 = (TextView) findViewById(R.id.tv_water_mark3);
		tv_water_mark4 = (TextView) findViewById(R.id.tv_water_mark4);
		lv_overtime_working_records_query = (ListView) findViewById(R.id.lv_overtime_working_records_query);
		refresh_listview_progressbar = (ProgressBar) findViewById(R.id.refresh_overtime_working_progressbar);
		// All four watermark labels carry the user ID and account, separated by a space.
		String uid = getSysUserID() + " " + app.getUserAccount();
		tv_water_mark1.setText(uid);
		tv_water_mark2.setText(uid);
		tv_water_mark3.setText(uid);
		tv_water_mark4.setText(uid);
	}

	@Override
	public void onBackPressed() {
		// Paired with registerActivity in onCreate; btn_back also routes here, so both ways out
		// unregister the activity.
		super.onBackPressed();
		app.unregisterActivity(this);// 将当前活动从app容器中移除
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		case R.id.bt_up_day_leaverecords:
			// 减去1天
			newCalendar = DateUtils3.subtractDays(newCalendar, 1);
			// After stepping back a day, both days are compared as yyyyMMdd integers; a day before
			// the lower bound is undone, so newCalendar never leaves the range and no request is
			// sent.
			int intDate = calendarToInt(newCalendar);
			int intDateCompare = calendarToInt(newCalendar1);
			if (intDate < intDateCompare) {
				newCalendar = DateUtils3.addDays(newCalendar, 1);
				CommonUtils.showToast(AtyPZOvertimeWorkingRecords.this, "只能查詢進6天的資訊！");
			} else {
				initData();
			}
			break;
		case R.id.bt_next_day_leaverecords:
			// Mirror of the previous-day case, checked against newCalendar2; stepping past the
			// creation day is undone and no request is sent.
			newCalendar = DateUtils3.addDays(newCalendar, 1);
			int intnewDate = calendarToInt(newCalendar);
			int intDate2 = calendarToInt(newCalendar2);
			if (intnewDate > intDate2) {
				newCalendar = DateUtils3.subtractDays(newCalendar, 1);
				CommonUtils.showToast(AtyPZOvertimeWorkingRecords.this, getString(R.string.pz_not_find_more_info));
			} else {
				initData();
			}
			break;

		case R.id.tv_show_date:
			DatePickerDialog datePickerDialog = new DatePickerDialog(AtyPZOvertimeWorkingRecords.this);
			datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
					// The picker numbers are joined with slashes and no zero padding, then parsed
					// back into a Calendar by parseSlashDate.
					String strDate = Integer.toString(year) + "/" + Integer.toString(monthOfYear) + "/" + Integer.toString(dayOfMonth);
					Calendar oldCalendar = Calendar.getInstance();
					// Keeps the previous calendar reference so an out-of-range pick can restore
					// it; in-range picks run initData, and out-of-range ones only show a toast.
					oldCalendar = newCalendar;
					newCalendar = DateUtils3.parseSlashDate(strDate);
					if (calendarToInt(newCalendar) < calendarToInt(newCalendar1)) {
						newCalendar = oldCalendar;
						CommonUtils.showToast(AtyPZOvertimeWorkingRecords.this, "只能查詢進6天的資訊！");
					} else {
						if (calendarToInt(newCalendar) > calendarToInt(newCalendar2)) {
							newCalendar = oldCalendar;
							CommonUtils.showToast(AtyPZOvertimeWorkingRecords.this, getString(R.string.pz_not_find_more_info));
						} else {
							initData();
						}
					}
				}
			});
			datePickerDialog.show();
			break;

		default:
			break;
		}

	}

	/**
	 * Packs a date into a yyyyMMdd integer so plain < and > compare whole days and ignore the time
	 * of day. MONTH is zero-based, hence the +1; for example, MONTH 2 and DATE 7 append 03 then 07
	 * after the year digits.
	 */
	private int calendarToInt(Calendar calendar) {
		String fullDate = "";
		// 当前年
		fullDate = fullDate + Integer.toString(calendar.get(Calendar.YEAR));
		// 当前月
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			fullDate = fullDate + "0" + Integer.toString(calendar.get(Calendar.MONTH) + 1);
		} else {
			fullDate = fullDate + Integer.toString(calendar.get(Calendar.MONTH) + 1);
		}
		// 當前日
		if (calendar.get(Calendar.DATE) < 10) {
			fullDate = fullDate + "0" + Integer.toString(calendar.get(Calendar.DATE));
		} else {
			fullDate = fullDate + Integer.toString(calendar.get(Calendar.DATE));
		}
		return Integer.parseInt(fullDate);
	}

	@Override
	public void onmygc() {

	}

}
