/*
 * Shows one day's overtime hours and overtime entries for the signed-in user, with an advertising
 * banner and an optional floating menu around them. onCreate wires the views, then initData builds
 * an encrypted query for the day held in newCalendar and starts LoadOvertimeTask and
 * LoadBannerTask, while LoadSuspendTask runs once to set up the floating menu. The previous and
 * next buttons and the date picker move newCalendar only within a window from five days before the
 * opening day up to that day. The two buttons' tags act as a busy flag: onClick sets it and the
 * overtime task clears it. Banner taps go through clickImgAD, which may report the click, open a
 * web page, jump to a menu or run a server action.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.OvertimeWorkingInfo;
import com.zentaria.iportal.bean.OvetimeWorkingDetials;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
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

public class AtyOvertimeWorkingRecords extends AtyBase {

	private static final int FAILED = 0;
	private static final int SUCCESS = 1;
	/**
	 * Created in onCreate; clickImgAD hands banner menu jumps to its inig method.
	 */
	private AtyGridView atyGridView;
	/**
	 * Menu entry passed in by the launching intent; its menu ID goes into the suspend, banner and
	 * click-count requests.
	 */
	private GridViewItemInfo itemInfo;
	private ImageView img_suspend;
	private TextView tv_name_suspend;
	private TextView title, tv_show_date, tv_overtime_g3, tv_overtime_pre_g3, tv_overtime_g2, tv_overtime_pre_g2, tv_overtime_pre_g1,
			tv_overtime_g1, tv_overtime_working_show_nomessage;
	private TextView tv_water_mark1, tv_water_mark2, tv_water_mark3, tv_water_mark4;
	private Button btn_back;
	private GifImageView img_ad_gif;
	/**
	 * First banner of the last successful banner response. It stays null until LoadBannerTask gets
	 * isOk "1", which is also when the banner's click listener is attached.
	 */
	private BannerDetail bannerDetail;
	/**
	 * Written from the background thread by LoadOvertimeTask.doInBackground.
	 */
	private OvertimeWorkingInfo overtimeWorkingInfo;

	/**
	 * Day being shown. It starts as the current moment and moves by one day per button press, or
	 * to the picked date.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Earliest allowed day, reset in onCreate to five days before the opening day, so together
	 * with newCalendar2 the window spans six calendar days.
	 */
	private Calendar newCalendar1 = Calendar.getInstance();
	/**
	 * Latest allowed day: the moment the activity was created, never changed afterwards.
	 */
	private Calendar newCalendar2 = Calendar.getInstance();

	// converts a calendar date to a yyyyMMdd integer for comparison
	private int calendarToInt(Calendar calendar) {
		// Builds the number from text so that plain integer comparison orders days. Calendar
		// months are zero-based, so one is added, and month and day are padded to two digits. For
		// year Y, month index 2 and day 7, the digits are Y then 03 then 07. Time of day is
		// dropped, so two moments on the same day compare equal.
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		String month = "";
		String currentDay = "";
		int currentDate = -1;
		if (currentMonth + 1 < 10) {
			month = "0" + Integer.toString(calendar.get(Calendar.MONTH) + 1);
		} else {
			month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		}
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
			currentDay = "0" + Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			currentDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		}
		currentDate = Integer.parseInt(Integer.toString(currentYear) + month + currentDay);
		return currentDate;
	}
	private Button bt_up_day;
	private Button bt_next_day;
	private ProgressBar refresh_listview_progressbar;
	/**
	 * Rows for the SimpleAdapter, one map per overtime entry, keyed by the column names used in
	 * LoadOvertimeTask.
	 */
	private ArrayList<HashMap<String, Object>> mData;
	private MyListView lv_overtime_working_records_query;
	private JsonAccount jsonAccount;
	private String url;
	/**
	 * Whether the floating menu is shown
	 */
	private boolean isShow = false;
	/**
	 * How the floating menu reacts: "TabList" or "ToInfo"
	 */
	private String showType = "";
	/**
	 * Last accepted suspend response; toClass reads its link type, name, link URL and target class
	 * from here.
	 */
	private SuspendBean bean = new SuspendBean();
	/**
	 * Menu items for the TabList popup; stays null unless the suspend response carries a non-empty
	 * list.
	 */
	private List<SuspendMenuBean> list;
	/**
	 * Image options for the floating icon. They are built in initData, which runs before
	 * LoadSuspendTask starts, so they exist by the time its result is shown.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. itemInfo must be read from the intent before initData uses its menu
		// ID, and initView must run before initData writes to the date and message views.
		// newCalendar1 is computed after the first load, from the still-unmoved newCalendar.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_overtime_working_records);
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		app = App.getInstance();

		app.registerActivity(this);

		// Anonymous subclass with an empty initData, used only for its inig call in clickImgAD.
		atyGridView = new AtyGridView() {

			@Override
			protected void initData() {
			}
		};
		initView();
		initData();
		newCalendar1 = DateUtils3.subtractDays(newCalendar, 5);
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays, alongside the
		// account watermarks set in initView.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// Suspend config is fetched once per activity; later date changes do not repeat it.
		initDataMore();
	}

	private void initDataMore() {
		try {
			// Device ID, version, user ID and the AES-encrypted menu ID are each URL-encoded into
			// the template. Any encoding or encryption failure is only printed, and no request is
			// sent.
			String suspendInfoUrl = new UrlConstants().suspendInfoUrl;

			String formatUrl = String.format(suspendInfoUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			// Without network, an error dialog is shown and the floating menu stays hidden.
			if (getNetworkstate()) {
				new LoadSuspendTask().execute(formatUrl);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			// An empty URL yields null, which onPostExecute treats as nothing to show.
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser localResponseParser = new ResponseParser();
			return localResponseParser.parseSuspendBean(url);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only isOk "1" replaces bean. Any other response keeps the default bean with isShow
			// false, so toClass does nothing.
			if (result == null || !TextUtils.equals(result.getIsOk(), "1")) {
				return;
			}
			bean = result;
			// isShow "Y" turns the menu on, and an icon URL wins over a text name. If both are
			// empty, the menu is enabled but nothing becomes visible to tap.
			if (bean.getIsShow().equals("Y")) {
				showType = bean.getShowType();
				isShow = true;
				if (!TextUtils.isEmpty(bean.getIconName())) {
					img_suspend.setVisibility(View.VISIBLE);
					tv_name_suspend.setText(bean.getName());
					ImageLoader.getInstance().displayImage(bean.getIconName(), img_suspend, options);
					// The right margin of 25 is set on the existing layout params object; no
					// params are assigned back.
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
					layoutParams.rightMargin = 25;
				} else if (!TextUtils.isEmpty(bean.getName())) {
					tv_name_suspend.setVisibility(View.VISIBLE);
					tv_name_suspend.setText(bean.getName());
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
					layoutParams.rightMargin = 25;
				}
				// An empty list keeps list null, which makes the TabList popup in toClass a no-op.
				if (bean.getList() != null && bean.getList().size() > 0) {
					list = bean.getList();
				}
			} else {
				return;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Empty override, so a cancelled suspend request leaves the menu untouched.
		 */
		@Override
		protected void onCancelled(SuspendBean result) {
		}

	}

	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		bt_up_day = (Button) findViewById(R.id.bt_up_day_leaverecords);
		bt_up_day.setOnClickListener(this);
		bt_next_day = (Button) findViewById(R.id.bt_next_day_leaverecords);
		bt_next_day.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.overtime_records));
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

		img_ad_gif = (GifImageView) findViewById(R.id.img_ad_gif);

		lv_overtime_working_records_query = (MyListView) findViewById(R.id.lv_overtime_working_records_query);
		refresh_listview_progressbar = (ProgressBar) findViewById(R.id.refresh_overtime_working_progressbar);
		refresh_listview_progressbar.setVisibility(View.GONE);

		// Each of the four watermark views shows the user token and account, separated by a space.
		String string = app.getUserToken() + " " + app.getUserAccount();
		tv_water_mark1.setText(string);
		tv_water_mark2.setText(string);
		tv_water_mark3.setText(string);
		tv_water_mark4.setText(string);

		// Tag 1 marks both day buttons as idle. onClick only steps the date while the tag is 1 and
		// sets it to 2 while a query runs; LoadOvertimeTask or the offline branch in initData sets
		// it back.
		bt_up_day.setTag(1);
		bt_next_day.setTag(1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// day buttons: tag 1 means no query is running
		case R.id.bt_next_day_leaverecords:
			// getTag returns the boxed Integer, so equals(1) compares against an autoboxed 1.
			// Stepping past newCalendar2 is undone with a toast, so the date never passes the
			// latest day.
			if (bt_next_day.getTag().equals(1)) {
				newCalendar = DateUtils3.addDays(newCalendar, 1);
				if (calendarToInt(newCalendar) > calendarToInt(newCalendar2)) {
					newCalendar = DateUtils3.subtractDays(newCalendar, 1);
					CommonUtils.showToast(this, mContext.getResources().getString(R.string.you_won_be_able));
				} else {
					bt_up_day.setTag(2);
					bt_next_day.setTag(2);
					initData();
				}
			} else {
				break;
			}
			break;
		case R.id.bt_up_day_leaverecords:
			if (bt_up_day.getTag().equals(1)) {
				// Stepping before newCalendar1 is undone with a toast. Example: opened on day D,
				// the window is D-5 to D; pressing back reaches D-5 on the fifth press, and the
				// sixth press is reverted.
				newCalendar = DateUtils3.subtractDays(newCalendar, 1);
				if (calendarToInt(newCalendar) < calendarToInt(newCalendar1)) {
					newCalendar = DateUtils3.addDays(newCalendar, 1);
					CommonUtils.showToast(this, "\u53ea\u80fd\u67e5\u8be2\u8fd16\u5929\u8d44\u8baf\uff01");
				} else {
					bt_up_day.setTag(2);
					bt_next_day.setTag(2);
					initData();
				}
			} else {
				break;
			}
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		// img_ad and img_ad_gif both route to clickImgAD; img_ad_gif only gets this listener after
		// a banner has loaded.
		case R.id.img_ad:
			clickImgAD();
			break;
		case R.id.img_ad_gif:
			clickImgAD();
			break;
		case R.id.tv_show_date:
			DatePickerDialog datePickerDialog = new DatePickerDialog(this);

			datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(int selectedYear, int selectedMonth, int selectedDay) {
					// The picked date is rebuilt as a slash-separated string and parsed back. The
					// previous Calendar reference is kept so an out-of-range pick can restore it.
					String selectedDate = Integer.toString(selectedYear) + "/" + Integer.toString(selectedMonth) + "/"
							+ Integer.toString(selectedDay);
					Calendar calendar = Calendar.getInstance();
					calendar = newCalendar;
					newCalendar = DateUtils3.parseSlashDate(selectedDate);
					if (calendarToInt(newCalendar) < calendarToInt(newCalendar1)) {
						newCalendar = calendar;
						CommonUtils.showToast(AtyOvertimeWorkingRecords.this, "\u53ea\u80fd\u67e5\u8be2\u8fd16\u5929\u8d44\u8baf\uff01");
					} else if (calendarToInt(newCalendar) > calendarToInt(newCalendar2)) {
						newCalendar = calendar;
						CommonUtils.showToast(AtyOvertimeWorkingRecords.this, mContext.getResources().getString(R.string.you_won_be_able));
					} else {
						// This path starts a query without setting the buttons' busy tags.
						initData();
					}
				}
			});
			datePickerDialog.show();
			break;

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

	@SuppressLint("NewApi")
	private void toClass() {
		// Does nothing until a suspend response with isShow "Y" has arrived. TabList shows a popup
		// of list items, while ToInfo opens a link directly; any other showType does nothing.
		if (!isShow) {
			return;
		}
		if (showType.equals("TabList")) {
			if (list != null && list.size() > 0) {
				SuspendMenuPopup popup = new SuspendMenuPopup(this);
				popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

					@Override
					public void onMenuClicked(int menuId) {

					}

					@Override
					public List<SuspendMenuBean> getMenuItems() {
						return list;
					}
				});
				// The popup is anchored below whichever of the icon or the name was made visible
				// by LoadSuspendTask, checking the icon first.
				if (img_suspend.getVisibility() == View.VISIBLE) {
					popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
				} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
					popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0,
							Gravity.BOTTOM);
				}
			}
		} else if (showType.equals("ToInfo")) {
			// Link type W opens the link URL in AtyWebView under the menu's name. N starts the
			// activity class given by the response, passing its menu ID. Other types do nothing.
			if (bean.getLinkType().equals("W")) {
				Intent intent = new Intent(this, AtyWebView.class);
				GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
				gridViewItemInfo.setFlag(1);
				gridViewItemInfo.setMenuName(bean.getName());
				gridViewItemInfo.setWebURL(bean.getLinkUrl());
				intent.putExtra("itemInfo", gridViewItemInfo);
				startActivity(intent);
			} else if (bean.getLinkType().equals("N")) {
				if (bean.getAndroidClassName() != null) {
					Intent intent = new Intent(this, bean.getAndroidClassName());
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuID(bean.getMenuId());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				}
			}
		}
	}

	// fresh views and data
	private void initData() {
		// Hides the old no-data message and shows newCalendar as yyyy/MM/dd. The same text,
		// AES-encrypted, is the date parameter of the query. If encryption fails, the exception is
		// printed and url keeps its previous value.
		tv_overtime_working_show_nomessage.setVisibility(View.GONE);
		String text = DateUtils3.formatDateWithPattern(newCalendar.getTimeInMillis(), "yyyy/MM/dd");
		tv_show_date.setText(text);

		try {
			String encodeSysUserID = AesUtils.encrypt(getSysUserID());
			url = String.format(new UrlConstants().overtimeWorkingUrl, URLEncoder.encode(encodeSysUserID),
					URLEncoder.encode(AesUtils.encrypt(text)), "1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Display options are rebuilt on every call; they only affect later ImageLoader calls.
		options = new DisplayImageOptions.Builder().showImageOnLoading(getResources().getDrawable(R.drawable.banner_default))
				.showImageForEmptyUri(R.drawable.banner1).showImageOnFail(R.drawable.banner1).resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_4444).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// The banner URL carries the encoded token, the encoded device ID and the raw menu ID.
		String bannerUrl = String.format(new UrlConstants().bannerUrl,
				URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyOvertimeWorkingRecords.this)), itemInfo.getMenuID());
		// Both tasks run on each date change. Offline, the busy tags are cleared here, because no
		// task will clear them.
		if (getNetworkstate()) {
			new LoadOvertimeTask().execute(url);
			new LoadBannerTask().execute(bannerUrl);
		} else {
			bt_up_day.setTag(1);
			bt_next_day.setTag(1);
			new NetworkErrorDialog(this).show();
		}
	}

	// load switch dates to get information about the queried dates
	private class LoadOvertimeTask extends AsyncTask<String, Integer, OvertimeWorkingInfo> {

		/**
		 * Started in onPreExecute and cancelled in onPostExecute, so onPostExecute relies on
		 * onPreExecute having run.
		 */
		LoadOvertimeTimer timer;

		@Override
		protected OvertimeWorkingInfo doInBackground(String... params) {
			jsonAccount = new JsonAccount();
			// Also stores the result in the activity field, from the background thread.
			overtimeWorkingInfo = jsonAccount.getOvertimeWorkingInfo(params[0]);
			return overtimeWorkingInfo;
		}

		@Override
		protected void onCancelled(OvertimeWorkingInfo result) {
			// After cancel(false), the background work still finishes, and Android then calls
			// onCancelled(result) instead of onPostExecute. Delegating here means a timed-out
			// query still renders its result and re-enables the day buttons.
			onPostExecute(result);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		protected void onPostExecute(OvertimeWorkingInfo result) {
			// Stops the timeout so its onFinish cannot cancel an already finished task.
			timer.cancel();

			if (result != null) {
				// isOk "1" fills the six hour totals, each with an H suffix, plus the entry list.
				// "5" shows a LogoutDialog whose confirm closes every registered activity. Any
				// other value shows the server message, and null shows a network error.
				if (result.getIsOk().equals("1")) {
					tv_overtime_g1.setText(result.getG1() + "H");
					tv_overtime_g2.setText(result.getG2() + "H");
					tv_overtime_g3.setText(result.getG3() + "H");
					tv_overtime_pre_g1.setText(result.getPre_g1() + "H");
					tv_overtime_pre_g2.setText(result.getPre_g2() + "H");
					tv_overtime_pre_g3.setText(result.getPre_g3() + "H");

					mData = new ArrayList<HashMap<String, Object>>();
					List<OvetimeWorkingDetials> ovetimeWorkingDetials = result.getOvetimeWorkingDetials();
					// A missing or empty entry list hides the list and shows the no-records text
					// instead.
					if (ovetimeWorkingDetials != null && ovetimeWorkingDetials.size() > 0) {
						int size = ovetimeWorkingDetials.size();
						for (int i = 0; i < size; i++) {
							HashMap<String, Object> item = new HashMap<String, Object>();
							item.put("END_TIME", ovetimeWorkingDetials.get(i).getEnd_time());
							item.put("OT_HOURS", ovetimeWorkingDetials.get(i).getHours() + "H");
							// The reason is trimmed, and the type is wrapped in parentheses, so a
							// type T shows as (T).
							item.put("OT_REASON", ovetimeWorkingDetials.get(i).getReason().trim());
							item.put("OT_STATUS", ovetimeWorkingDetials.get(i).getStatus());
							item.put("OT_TYPE", "(" + ovetimeWorkingDetials.get(i).getType() + ")");
							item.put("START_TIME", ovetimeWorkingDetials.get(i).getStart_time());
							mData.add(item);
						}
						// Keys and view IDs are matched by position: END_TIME goes to the end-time
						// view, and so on through START_TIME.
						SimpleAdapter simpleAdapter = new SimpleAdapter(AtyOvertimeWorkingRecords.this, mData,
								R.layout.aty_overtime_working_records_item, new String[] { "END_TIME", "OT_HOURS", "OT_REASON", "OT_STATUS",
										"OT_TYPE", "START_TIME" }, new int[] {
								R.id.tv_overtime_working_confirm_endtime,
								R.id.tv_overtime_working_confirm_hours,
								R.id.tv_overtime_working_reason,
								R.id.tv_overtime_working_statue,
								R.id.tv_overtime_working_type,
								R.id.tv_overtime_working_confirm_starttime });
						lv_overtime_working_records_query.setAdapter(simpleAdapter);

						refresh_listview_progressbar.setVisibility(View.GONE);
						lv_overtime_working_records_query.setVisibility(View.VISIBLE);
					} else {
						refresh_listview_progressbar.setVisibility(View.GONE);
						lv_overtime_working_records_query.setVisibility(View.GONE);
						tv_overtime_working_show_nomessage.setText(getString(R.string.you_did_not_have));
						tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
					}
				} else if (result.getIsOk().equals("5")) {
					refresh_listview_progressbar.setVisibility(View.GONE);
					final LogoutDialog logoutDialog = new LogoutDialog(AtyOvertimeWorkingRecords.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					logoutDialog.show();
				} else {
					refresh_listview_progressbar.setVisibility(View.GONE);
					lv_overtime_working_records_query.setVisibility(View.GONE);
					tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
					tv_overtime_working_show_nomessage.setText(result.getMsg());
				}
			} else {
				refresh_listview_progressbar.setVisibility(View.GONE);
				lv_overtime_working_records_query.setVisibility(View.GONE);
				tv_overtime_working_show_nomessage.setVisibility(View.VISIBLE);
				tv_overtime_working_show_nomessage.setText(getString(R.string.network_connection_abnormal));
			}

			// Every outcome re-enables the day buttons, including results routed through
			// onCancelled.
			bt_up_day.setTag(1);
			bt_next_day.setTag(1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lv_overtime_working_records_query.setVisibility(View.GONE);
			refresh_listview_progressbar.setVisibility(View.VISIBLE);
			// 100 * 6000 ms is 600000 ms, a ten-minute timeout that ticks once per second.
			timer = new LoadOvertimeTimer(100 * 6000, 1000);
			timer.start();
		}

		// cancels the query when it runs too long
		class LoadOvertimeTimer extends CountDownTimer {

			public LoadOvertimeTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the background request; it only routes the
				// eventual result through onCancelled. The buttons are freed right away so the
				// user can step to another day.
				LoadOvertimeTask.this.cancel(false);
				bt_up_day.setTag(1);
				bt_next_day.setTag(1);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Only logs the remaining whole seconds; for example, 599000 ms left logs 599.
				long time = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadOvertimeTimer.class, "left time : " + time);
			}
		}
	}

	class ClickCountTask extends AsyncTask<String, Integer, CommonResult> {

		ClickCountTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {

			// Sends one click-count request for the banner ID in params[0], with the user ID and
			// device ID encoded and the menu ID raw. The response is only logged, and null is
			// always returned.
			try {
				String url = String.format(new UrlConstants().clickCountUrl,
						URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(AtyOvertimeWorkingRecords.this))), params[0],
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyOvertimeWorkingRecords.this)), itemInfo.getMenuID());
				ResponseParser localResponseParser = new ResponseParser();
				String response = localResponseParser.getResponseText(url);
				LogUtils2.debugTagged(getClass(), response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same ten-minute timeout as the overtime query; on expiry it only cancels the task,
			// with no UI effect.
			timer = new ClickCountTimer(100 * 6000, 1000);
			timer.start();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
		}

		// cancels the click count request when it runs too long
		class ClickCountTimer extends CountDownTimer {

			public ClickCountTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Since onCancelled is not overridden, a cancelled task skips onPostExecute; the
				// timer has already finished by then, so nothing is left running.
				ClickCountTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long time = millisUntilFinished / 1000;
				LogUtils2.debugTagged(ClickCountTimer.class, "left time : " + time);
			}
		}
	}

	protected class LoadBannerTask extends AsyncTask<String, Integer, BannerListResult> {

		@Override
		protected BannerListResult doInBackground(String... params) {
			JsonAccount responseParser = new JsonAccount();
			// The second argument names the JSON result field that the banner list is read from.
			return responseParser.getBannerList(params[0], "GetAdvertistInfoResult");
		}

		@Override
		protected void onPostExecute(BannerListResult result) {
			super.onPostExecute(result);
			// The gif is hidden before each result and shown again only for isOk "1", using the
			// first banner in the list. "0" and "2" toast the server message, "5" asks to log out,
			// and null toasts a network error.
			img_ad_gif.setVisibility(View.GONE);
			if (result != null) {
				if (result.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyOvertimeWorkingRecords.this, result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					Glide.with(AtyOvertimeWorkingRecords.this).load(result.getList().get(0).getPicUrl()).into(img_ad_gif);
					img_ad_gif.setVisibility(View.VISIBLE);
					img_ad_gif.setOnClickListener(AtyOvertimeWorkingRecords.this);
					bannerDetail = result.getList().get(0);
				} else if (result.getIsOk().equals("2")) {
					ToastUtils2.showShortTextToast(AtyOvertimeWorkingRecords.this, result.getMsg());
				} else if (result.getIsOk().equals("5")) {
					final LogoutDialog logoutDialog = new LogoutDialog(AtyOvertimeWorkingRecords.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					logoutDialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(AtyOvertimeWorkingRecords.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}

	}

	class ActionResultTask extends AsyncTask<String, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult commonResult = new CommonResult();
			ResponseParser responseParser = new ResponseParser();
			// params[0] is the banner's function name and params[1] its return name, in the order
			// clickImgAD passes them.
			commonResult = responseParser.parseSignCountResult(params[0], params[1]);
			return commonResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// Null shows a network error. isOk "0" opens an AwardDialog in mode 0, and "1" or "2"
			// in mode 1, each making banner taps possible again. Other values leave the banner as
			// it is.
			if (result == null) {
				CommonUtils.showToast(AtyOvertimeWorkingRecords.this, getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
			} else if (result.getIsOk().equals("0")) {
				new AwardDialog(AtyOvertimeWorkingRecords.this, result.getMsg(), 0).show();
				img_ad_gif.setClickable(true);
			} else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
				new AwardDialog(AtyOvertimeWorkingRecords.this, result.getMsg(), 1).show();
				img_ad_gif.setClickable(true);
			}
		}

	}

	private void clickImgAD() {
		// Needs bannerDetail, which only exists after a banner has loaded. A click is counted
		// whenever isCount is "1", independent of the type handling below.
		if (bannerDetail.getIsCount().equals("1")) {
			new ClickCountTask().execute(bannerDetail.getId());
		}
		// Type 1 only disables further taps. Type 2 opens the link in AtyWebView under a fixed
		// title. Type 3 either jumps to an app menu or runs a server action.
		if (bannerDetail.getType().equals("1")) {
			img_ad_gif.setClickable(false);
		} else if (bannerDetail.getType().equals("2")) {
			img_ad_gif.setClickable(true);
			Intent intentWebView = new Intent(this, AtyWebView.class);
			GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
			gridViewItemInfo.setFlag(1);
			gridViewItemInfo.setMenuName("\u516c\u544a\u8be6\u60c5");
			gridViewItemInfo.setWebURL(bannerDetail.getLinkUrl());
			intentWebView.putExtra("itemInfo", gridViewItemInfo);
			startActivity(intentWebView);
		} else if (bannerDetail.getType().equals("3")) {
			if (bannerDetail.getIsJumpin().equals("1")) {
				img_ad_gif.setClickable(true);
				String functionPath = bannerDetail.getLinkUrl();
				String menuId = bannerDetail.getKey();
				OfflineDBHelper dbHelper = new OfflineDBHelper(this);
				// The link URL is the lookup key for a locally stored menu entry, and the banner
				// key is passed as the menu ID; this local itemInfo shadows the field.
				GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(functionPath);
				atyGridView.inig(itemInfo, this, 0, menuId);
			} else if (bannerDetail.getIsJumpin().equals("0")) {
				// The function and return names go to ActionResultTask in that order, and its
				// result decides the dialog shown.
				new ActionResultTask().execute(bannerDetail.getFunctionName(), bannerDetail.getFunReturnName());
			}
		}
	}

	@Override
	public void onBackPressed() {

		// The activity is removed from App's registry after the default back handling has run.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onmygc() {

	}

}
