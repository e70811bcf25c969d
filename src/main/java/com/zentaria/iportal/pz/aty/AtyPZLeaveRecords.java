/*
 * Shows one user's leave balances and leave records for a chosen month, and an optional floating
 * shortcut whose content comes from a second server lookup. onCreate binds the views, then starts
 * the records query for the current calendar date, then starts the shortcut lookup. Each query
 * runs in its own AsyncTask: the background step fetches and parses, and the result step fills the
 * screen. The month buttons and the date picker replace newCalendar and rerun initData, so
 * newCalendar is the single state that picks which records are shown. The shortcut lookup fills
 * bean, isShow, showType and list, which toClass reads when the shortcut is tapped.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zentaria.iportal.pz.bean.LeaveRecordsResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LogUtils2;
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
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 此类的功能：请假记录查询
 * 
 * LoadLeaveRecordsTask--使用线程查询请假记录
 * onCreate()--这是每次进入请假记录界面加载数据的方法
 * initView()--初始化界面，以及界面中的控件对象，并设置监听事件
 * initData()--按所选月份查询请假记录
 */

public class AtyPZLeaveRecords extends AtyBase implements View.OnClickListener {

	private TextView tv_show_date;
	/**
	 * The date whose month is queried; it starts at the current time and is replaced by each month
	 * button or date-picker choice before initData runs again.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	private Button bt_up_day_leaverecords, bt_next_day_leaverecords,btn_back;
	private LeaveRecordsResult leaveRecordsResult;
	private PortalResponseParser jsonAccount;
	private ProgressBar refresh_leave_records_progressbar;
	private TextView tv_leave_restallday, tv_leave_restleaveday,
			tv_leave_restremainday, tv_leave_bufaallday,
			tv_leave_bufaleaveday, tv_leave_bufaremainday, tv_leave_liuallday,
			tv_leave_liuleaveday, tv_leave_liuremainday, tv_leave_restyhours,
			tv_leave_bufayhours, tv_leave_liuyhours, tv_leave_sickyhours,
			tv_leave_nosayhours;
	private ListView lv_leave_records_query;
	private ArrayList<HashMap<String, Object>> mData;
	private String url;
	private LinearLayout ly_leave_one, ly_leave_two;
	private RelativeLayout rlayout_leave_one, rlayout_leave_two;
	private ImageView img_leave_one, img_leave_two;
	/**
	 * Expand state of the two collapsible sections: "1" means the section is shown with the up
	 * icon, "2" means it is hidden with the down icon; both start expanded.
	 */
	private String flagOne = "1", flagTwo = "1";
	private TextView title;
	private TextView tv_leave_value1, tv_leave_value2;
	/**
	 * The menu entry this screen was opened with, read from the intent; its menu ID is needed to
	 * build the shortcut lookup URL.
	 */
	private GridViewItemInfo itemInfo;
	/**
	 * Image options for the shortcut icon; they must exist before LoadSuspendTask finishes, which
	 * is why onCreate builds them before starting that task.
	 */
	private DisplayImageOptions options;
	private TextView tv_leave_show_nomessage;
	
	/**
	 * isShow, showType, bean and list are filled only by LoadSuspendTask and read only by toClass;
	 * until that task succeeds, tapping the shortcut does nothing.
	 */
	private boolean isShow = false;// 是否显示挂件标志
	private String showType = "";// 显示的形式
	private SuspendBean bean = new SuspendBean();
	private List<SuspendMenuBean> list;
	private TextView tv_name_suspend;
	private ImageView img_suspend;

	/*
	 * 加载请假记录显示的数据
	 */
	private class LoadLeaveRecordsTask extends
			AsyncTask<String, Integer, LeaveRecordsResult> {

		/**
		 * Runs instead of onPostExecute when the timeout timer cancels the task; forwarding the
		 * result lets the same code hide the progress bar and fill or report, and a null result
		 * ends in the server-error toast.
		 */
		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(LeaveRecordsResult result) {
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(LeaveRecordsResult result) {
			super.onPostExecute(result);

			// Stops the timeout countdown so it cannot cancel a task that has already delivered
			// its result.
			timer.cancel();

			if (result != null) {
				// The server status string picks the screen state: "1" fills balances and the
				// list, "0" shows the server message, "5" offers a logout dialog, and "2" shows
				// the no-leave text.
				if (result.getIsOk().equals("1")) {

					// Each balance is written only when non-empty, so an empty value keeps
					// whatever text that view already holds, for example from an earlier month.
					if (!TextUtils.isEmpty(result.getRestAllday())) {
						tv_leave_restallday.setText(result.getRestAllday());
					}

					if (!TextUtils.isEmpty(result.getRestLeaveday())) {
						tv_leave_restleaveday.setText(result
								.getRestLeaveday());
					}

					if (!TextUtils.isEmpty(result.getRestRemainday())) {
						tv_leave_restremainday.setText(result
								.getRestRemainday());
					}

					if (!TextUtils.isEmpty(result.getBufaAllday())) {
						tv_leave_bufaallday.setText(result.getBufaAllday());
					}

					if (!TextUtils.isEmpty(result.getBufaLeaveday())) {
						tv_leave_bufaleaveday.setText(result
								.getBufaLeaveday());
					}

					if (!TextUtils.isEmpty(result.getBufaRemainday())) {
						tv_leave_bufaremainday.setText(result
								.getBufaRemainday());
					}

					if (!TextUtils.isEmpty(result.getLiuAllday())) {
						tv_leave_liuallday.setText(result.getLiuAllday());
					}

					if (!TextUtils.isEmpty(result.getLiuLeaveday())) {
						tv_leave_liuleaveday.setText(result.getLiuLeaveday());
					}

					if (!TextUtils.isEmpty(result.getLiuRemainday())) {
						tv_leave_liuremainday.setText(result
								.getLiuRemainday());
					}

					if (!TextUtils.isEmpty(result.getRestYhours())) {
						tv_leave_restyhours.setText(result.getRestYhours());
					}

					if (!TextUtils.isEmpty(result.getBufaYhours())) {
						tv_leave_bufayhours.setText(result.getBufaYhours());
					}

					if (!TextUtils.isEmpty(result.getLiuYhours())) {
						tv_leave_liuyhours.setText(result.getLiuYhours());
					}

					if (!TextUtils.isEmpty(result.getSickYhours())) {
						tv_leave_sickyhours.setText(result.getSickYhours());
					}

					if (!TextUtils.isEmpty(result.getNosaYhours())) {
						tv_leave_nosayhours.setText(result.getNosaYhours());
					}

					if (!TextUtils.isEmpty(result.getLeaveThours())) {
						tv_leave_value1.setText(result.getLeaveThours());
					}

					if (!TextUtils.isEmpty(result.getTxThours())) {
						tv_leave_value2.setText(result.getTxThours());
					}

					// A fresh list is built on every result, so records from the previous month
					// never mix with the new ones.
					mData = new ArrayList<HashMap<String, Object>>();

					if (result.getLeaveRecordInfo() != null
							&& result.getLeaveRecordInfo().size() > 0) {
						int count = result.getLeaveRecordInfo().size();// 查询请假回来条数
						for (int i = 0; i < count; i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("Leave_Type", result.getLeaveRecordInfo()
									.get(i).getLeave_type());
							map.put("Leave_Hours", result.getLeaveRecordInfo()
									.get(i).getLeave_hours());
							map.put("Start_Time", result.getLeaveRecordInfo()
									.get(i).getStart_time());
							map.put("End_Time", result.getLeaveRecordInfo()
									.get(i).getEnd_time());
							map.put("Form_Status", result.getLeaveRecordInfo()
									.get(i).getForm_status());
							map.put("Leave_Reason", result.getLeaveRecordInfo()
									.get(i).getLeave_reason());
							mData.add(map);
						}

						// The key array and the view-ID array pair by position: Leave_Type goes to
						// tv_leave_type_value, Leave_Hours to tv_leave_hours, and so on through
						// Leave_Reason to tv_leave_cause; both arrays must keep the same order and
						// length.
						SimpleAdapter adapter = new SimpleAdapter(
								AtyPZLeaveRecords.this, mData,
								R.layout.pz_aty_leave_records_item,// 具体展示的Item
								new String[] { "Leave_Type", "Leave_Hours",
										"Start_Time", "End_Time", "Form_Status",
										"Leave_Reason" }, new int[] {
										R.id.tv_leave_type_value,
										R.id.tv_leave_hours,
										R.id.tv_leave_startdate,
										R.id.tv_leave_enddate,
										R.id.tv_leave_status,
										R.id.tv_leave_cause });

						lv_leave_records_query.setAdapter(adapter);

						refresh_leave_records_progressbar.setVisibility(View.GONE);
						lv_leave_records_query.setVisibility(View.VISIBLE);
					} else {
						refresh_leave_records_progressbar.setVisibility(View.GONE);
						lv_leave_records_query.setVisibility(View.GONE);
						tv_leave_show_nomessage
								.setText(getString(R.string.you_have_no_leave));
						tv_leave_show_nomessage.setVisibility(View.VISIBLE);
					}

				} else if (result.getIsOk().equals("0")) {
					refresh_leave_records_progressbar.setVisibility(View.GONE);
					lv_leave_records_query.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyPZLeaveRecords.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else if(result.getIsOk().equals("5")){
					LogoutDialog dialog = new LogoutDialog(
							AtyPZLeaveRecords.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {

							// Confirming the dialog closes every activity the app has registered,
							// including this one.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				}else if (result.getIsOk().equals("2")) {
					refresh_leave_records_progressbar.setVisibility(View.GONE);
					lv_leave_records_query.setVisibility(View.GONE);
					tv_leave_show_nomessage
							.setText(getString(R.string.you_have_no_leave));
					tv_leave_show_nomessage.setVisibility(View.VISIBLE);
				}
			} else {
				refresh_leave_records_progressbar.setVisibility(View.GONE);
				lv_leave_records_query.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyPZLeaveRecords.this, getString(R.string.pz_server_error),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hides the old list and shows the progress bar while the query runs; every branch of
			// onPostExecute except status "5" hides the bar again.
			lv_leave_records_query.setVisibility(View.GONE);
			refresh_leave_records_progressbar.setVisibility(View.VISIBLE);

			// 6 * 100 * 1000 = 600000 ms, so the task is cancelled after 600 seconds, with a tick
			// every 1000 ms.
			this.timer = new TaskTimeoutTimer(6 * 100 * 1000, 1000);
			this.timer.start();
		}

		@Override
		protected LeaveRecordsResult doInBackground(String... arg0) {

			// Runs off the main thread; arg0[0] is the URL built by initData, and the parser both
			// fetches and parses it into the result object.
			jsonAccount = new PortalResponseParser();
			leaveRecordsResult = jsonAccount.parseLeaveRecords(arg0[0]);

			return leaveRecordsResult;
		}

		TaskTimeoutTimer timer;

		class TaskTimeoutTimer extends CountDownTimer {

			public TaskTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running fetch; once doInBackground returns,
				// Android calls onCancelled(result) rather than onPostExecute.
				LoadLeaveRecordsTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, only for logging: at the first tick this is about 600.
				long left = (millisUntilFinished / 1000);

				LogUtils2.debugTagged(TaskTimeoutTimer.class, "left time : "
						+ left);

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Unregisters this screen from the app's activity registry, mirroring the registerActivity
		// call in onCreate.
		super.onBackPressed();
		app.unregisterActivity(this);
	};

	/*
	 * 加载请假记录数据
	 */
	private void initData() {

		// 默认界面不显示
		tv_leave_show_nomessage.setVisibility(View.GONE);

		// 下面得到所选日期
		String startDate = DateUtils3.formatMillis(newCalendar.getTimeInMillis(),
				"yyyy/MM/dd");
		// The same date in two formats: yyyy/MM/dd is sent to the server as the query date, and
		// yyyyMM is shown on the date label.
		String yearAndMonth = DateUtils3.formatMillis(
				newCalendar.getTimeInMillis(), "yyyyMM");

		tv_show_date.setText(yearAndMonth);

		// A new task is created on each call because an AsyncTask instance can be executed only
		// once.
		LoadLeaveRecordsTask task = new LoadLeaveRecordsTask();

		System.out.println(" calender = "
				+ DateUtils3.formatMillis(newCalendar.getTimeInMillis(),
						"yyyy/MM/dd"));

		final String userId = getSysUserID();

		String newUserId = CommonUtils.encodeText(userId);

		// keyUrl comes from the base class. Without it, the URL takes three encoded values (user
		// ID, date, device ID); with it, the base URL from keyUrl is prefixed to a two-value query
		// whose user ID and date are encoded using keyUrl's key.
		if (keyUrl == null) {
			url = String.format(new ServiceUrls().leaveRecordsUrl,
					URLEncoder.encode(newUserId),
					URLEncoder.encode(CommonUtils.encodeText(startDate)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			url = keyUrl.getGetUrl()
					+ String.format(new ServiceUrls().leaveRecordsQuery,
							URLEncoder.encode(CommonUtils.encodeTextByMode(
									getSysUserID(), keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(
									startDate, keyUrl.getKey())));
		}
		// With no network the task is never executed, so the progress bar is not shown and the
		// no-message text stays hidden from the start of this method.
		if (getNetworkstate()) {
			task.execute(url);
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * Requests the floating-shortcut settings for this menu entry; it reads itemInfo, so it must
	 * run after onCreate has taken itemInfo from the intent.
	 */
	private void initDataMore() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			String suspendDetailUrl = urlConstants.suspendDetailUrl;

			// Four values fill the format: encoded device ID, encoded app version, encoded user
			// UID, and the menu ID encrypted with AesUtils, each then URL-encoded.
			String strURL = String.format(suspendDetailUrl, URLEncoder
					.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils
							.getEncodedVersionNumber(this)), URLEncoder
							.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				LoadSuspendTask loadSuspendTask = new LoadSuspendTask();
				loadSuspendTask.execute(strURL);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds every view and sets this activity as the click listener for the shortcut, back button,
	 * month buttons, date label and both section headers; it must run before initData, which
	 * writes to these views.
	 */
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		img_leave_one = (ImageView) findViewById(R.id.img_leave_one);
		img_leave_two = (ImageView) findViewById(R.id.img_leave_two);

		ly_leave_one = (LinearLayout) findViewById(R.id.ly_leave_one);
		ly_leave_two = (LinearLayout) findViewById(R.id.ly_leave_two);

		rlayout_leave_one = (RelativeLayout) findViewById(R.id.rlayout_leave_one);

		rlayout_leave_one.setOnClickListener(this);

		rlayout_leave_two = (RelativeLayout) findViewById(R.id.rlayout_leave_two);

		rlayout_leave_two.setOnClickListener(this);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		tv_leave_restallday = (TextView) findViewById(R.id.tv_leave_restallday);

		tv_leave_restleaveday = (TextView) findViewById(R.id.tv_leave_restleaveday);

		tv_leave_restremainday = (TextView) findViewById(R.id.tv_leave_restremainday);

		tv_leave_bufaallday = (TextView) findViewById(R.id.tv_leave_bufaallday);

		tv_leave_bufaleaveday = (TextView) findViewById(R.id.tv_leave_bufaleaveday);

		tv_leave_bufaremainday = (TextView) findViewById(R.id.tv_leave_bufaremainday);

		tv_leave_liuallday = (TextView) findViewById(R.id.tv_leave_liuallday);

		tv_leave_liuleaveday = (TextView) findViewById(R.id.tv_leave_liuleaveday);

		tv_leave_liuremainday = (TextView) findViewById(R.id.tv_leave_liuremainday);

		tv_leave_restyhours = (TextView) findViewById(R.id.tv_leave_restyhours);

		tv_leave_bufayhours = (TextView) findViewById(R.id.tv_leave_bufayhours);

		tv_leave_liuyhours = (TextView) findViewById(R.id.tv_leave_liuyhours);

		tv_leave_sickyhours = (TextView) findViewById(R.id.tv_leave_sickyhours);

		tv_leave_nosayhours = (TextView) findViewById(R.id.tv_leave_nosayhours);

		bt_up_day_leaverecords = (Button) findViewById(R.id.bt_up_day_leaverecords);
		bt_up_day_leaverecords.setOnClickListener(this);

		bt_next_day_leaverecords = (Button) findViewById(R.id.bt_next_day_leaverecords);
		bt_next_day_leaverecords.setOnClickListener(this);

		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("请假记录");

		tv_show_date = (TextView) findViewById(R.id.tv_show_date);
		tv_show_date.setOnClickListener(this);

		tv_leave_value1 = (TextView) findViewById(R.id.tv_leave_value1);
		tv_leave_value2 = (TextView) findViewById(R.id.tv_leave_value2);

		tv_leave_show_nomessage = (TextView) findViewById(R.id.tv_leave_show_nomessage);

		lv_leave_records_query = (ListView) findViewById(R.id.lv_leave_records_query);

		refresh_leave_records_progressbar = (ProgressBar) findViewById(R.id.refresh_leave_records_progressbar);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, whose findViewById calls look up views in it.
		setContentView(R.layout.pz_aty_leave_records);

		app = App.getInstance();

		app.registerActivity(this);

		initView();
		initData();
		
		// itemInfo and options are set after initData, which uses neither, and before
		// initDataMore, which needs both.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		initDataMore();

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case com.zentaria.dallas_mo.R.id.img_suspend:// 挂件
			toClass();
			break;

		case R.id.btn_back:// 退出
			onBackPressed();
			break;

		case R.id.bt_up_day_leaverecords:// 上一个月
			// Replaces the date with the one DateUtils3.getCycleStartDate returns and queries
			// again; the case label marks it as the previous month.
			newCalendar = DateUtils3.getCycleStartDate(newCalendar);
			initData();

			break;

		case R.id.bt_next_day_leaverecords:// 下一个月
			// Replaces the date with the one DateUtils3.getCycleEndDate returns and queries again;
			// the case label marks it as the next month.
			newCalendar = DateUtils3.getCycleEndDate(newCalendar);
			initData();
			break;

		case R.id.tv_show_date:// 手动选择请假月份
			DatePickerDialogByYearMonth dialog = new DatePickerDialogByYearMonth(this);
			dialog.setOnDialogListener(new DatePickerDialogByYearMonth.OnDateSetListener() {

				@Override
				public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
					// Builds a year/month/day string from the picker values as given, without zero
					// padding, and DateUtils3.parseSlashDate turns it back into the calendar used
					// for the query.
					String pickSlashDate = Integer.toString(year) + "/"
							+ Integer.toString(monthOfYear) + "/"
							+ Integer.toString(dayOfMonth);
					newCalendar = DateUtils3.parseSlashDate(pickSlashDate);
					initData();
				}

			});
			dialog.show();
			break;

		case R.id.rlayout_leave_one:
			// Toggles the first section: when shown ("1") it is hidden with the down icon,
			// otherwise it is shown again with the up icon.
			if(flagOne.equals("1"))
			{
				flagOne = "2";
				ly_leave_one.setVisibility(View.GONE);
				img_leave_one.setBackground(getResources().getDrawable(R.drawable.downwhite));
			}
			else
			{
				flagOne = "1";
				ly_leave_one.setVisibility(View.VISIBLE);
				img_leave_one.setBackground(getResources().getDrawable(R.drawable.upwhite));
			}
			break;
			
		case R.id.rlayout_leave_two:
			// Same toggle as the first section, using flagTwo for the second section.
			if(flagTwo.equals("1"))
			{
				flagTwo = "2";
				ly_leave_two.setVisibility(View.GONE);
				img_leave_two.setBackground(getResources().getDrawable(R.drawable.downwhite));
			}
			else
			{
				flagTwo = "1";
				ly_leave_two.setVisibility(View.VISIBLE);
				img_leave_two.setBackground(getResources().getDrawable(R.drawable.upwhite));
			}
			break;
			
		case R.id.tv_name_suspend:// 挂件
			toClass();
			break;
		}

	};

	@Override
	public void onmygc() {

	}

	/*
	 * 点击挂件：弹出菜单或跳转到对应页面
	 */
	@SuppressLint("NewApi")
	private void toClass() {
		// Only acts after LoadSuspendTask has reported the shortcut as shown; the show type then
		// picks a drop-down menu ("TabList") or a direct jump ("ToInfo").
		if (isShow) {
			if (showType.equals("TabList")) {
				// The menu opens only when the lookup supplied a non-empty list; the popup reads
				// its items from the list field, anchored under the shortcut icon.
				if (list != null && list.size() > 0) {
					final SuspendMenuPopup suspendMenuPopup = new SuspendMenuPopup(this);
					suspendMenuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int position) {
						}
					});
					suspendMenuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
				}
			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens the web view with the shortcut's name and URL; "N" opens the
				// class the shortcut names, passing its menu ID. Both pass flag 1 in a new
				// GridViewItemInfo, and other link types do nothing.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					// Without a class name no screen is started.
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(this, bean.getAndroidClassName());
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
	 * Fetches the floating-shortcut settings and applies them to this screen; it is started once,
	 * from initDataMore.
	 */
	class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

		public LoadSuspendTask() {
		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			SuspendBean suspendBean = null;
			// An empty URL skips the request and yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(url)) {
				return suspendBean;
			}
			ResponseParser parser = new ResponseParser();
			suspendBean = parser.parseSuspendBean(url);
			return suspendBean;
		}

		@Override
		protected void onPostExecute(SuspendBean suspendBean) {
			super.onPostExecute(suspendBean);
			if (suspendBean != null) {
				// Only status "1" is used; the whole response is kept as bean so toClass can read
				// the link type, URL, class name and menu ID later.
				if (TextUtils.equals(suspendBean.getIsOk(), "1")) {
					bean = suspendBean;
					if (suspendBean.getIsShow().equals("Y")) {
						showType = suspendBean.getShowType();
						isShow = true;
						// An icon is preferred: when the icon name is non-empty the image is
						// loaded and shown, and the name text is used only when there is no icon.
						// The visible one gets a right margin of 25 px.
						if (!TextUtils.isEmpty(suspendBean.getIconName())) {
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(suspendBean.getIconName(), img_suspend, options);
							((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
						} else {
							if (!TextUtils.isEmpty(suspendBean.getName())) {
								tv_name_suspend.setText(suspendBean.getName());
								tv_name_suspend.setVisibility(View.VISIBLE);
								((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
							}
						}
						// The menu list is replaced only by a non-empty list; otherwise list keeps
						// its earlier value, which is null until a list arrives.
						if (suspendBean.getList() != null && suspendBean.getList().size() > 0) {
							list = suspendBean.getList();
						}
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * A cancelled lookup applies nothing, so the shortcut stays as it was.
		 */
		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
