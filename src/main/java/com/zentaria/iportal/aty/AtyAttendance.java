/*
 * Shows one day's attendance record for the signed-in user, plus an optional floating shortcut
 * whose look and action come from the server. onCreate wires the views, then initData starts an
 * AttendanceLoadTask for the chosen day and initDataMore starts a SuspendLoadTask for the shortcut
 * settings. The left and right buttons and the date picker change newCalendar and call initData
 * again; the left button only responds while its tag is 1. Load results fill the text views, a
 * list of row views and a WebView that shows a remark page. SuspendLoadTask stores the shortcut
 * state in fields, and toClass reads them when the shortcut is tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.Attendance;
import com.zentaria.iportal.bean.AttendanceList;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.AttendanceListItem;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤页面
 */
@SuppressLint({ "ResourceAsColor", "SetJavaScriptEnabled" })
public class AtyAttendance extends AtyBase implements View.OnClickListener {
	private ImageView img_suspend;
	private TextView tv_name_suspend;
	// Image options for the shortcut icon: the default background shows for an empty or failed
	// URI, the icon is cached on disk and fades in over 300 ms.
	private DisplayImageOptions options;
	// WebView that shows the remark page named in the attendance response. It is loaded only
	// through loadRemarkUrl.
	private WebView att_desc;
	private Button btn_back;// 返回键
	private TextView title;// 标题
	private Button attendance_btn_left;
	private Button attendance_btn_right;
	private TextView attendance_now_time;// 显示时间的控件
	private TextView attendance_result;
	private TextView attendance_code;
	private TextView attendance_time;
	private TextView attendance_show_julu;
	// The day currently shown and sent in each attendance request. The navigation buttons and the
	// date picker replace it.
	private Calendar newCalendar = Calendar.getInstance();
	// Lower bound for navigation, set in onCreate to five days before newCalendar. Dates whose
	// calendarToInt value is smaller are refused with a toast.
	private Calendar newCalendar1 = Calendar.getInstance();
	// Captured when the activity is built. The date picker compares against it, but both outcomes
	// of that comparison reload the same way.
	private Calendar newCalendar2 = Calendar.getInstance();
	private ProgressBar att_listview_progressbar;
	// Last attendance request URL built by initData.
	private String url;
	private LinearLayout ly_listView;
	private TextView tv_tips;

	// Shortcut state written by SuspendLoadTask.onPostExecute and read by toClass. isShow stays
	// false unless the server answers isOk "1" and IsShow "Y", so taps on the shortcut do nothing
	// until then.
	private boolean isShow = false;
	private String showType = "";
	private SuspendBean bean = new SuspendBean();
	// Popup menu items for the "TabList" shortcut type. They are kept only when the server sends a
	// non-empty list; otherwise the field keeps its previous value, which is null at first.
	private List<SuspendMenuBean> list;

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_attendance);
		// The activity is registered with App so that app.finishAllActivities, called from the
		// logout dialog, can close it; onBackPressed unregisters it.
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
		// This runs after initData, so the first request always uses today's date, and the
		// five-day bound is measured from newCalendar as it stands here.
		newCalendar1 = DateUtils3.subtractDays(newCalendar, 5);// 前5天
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The shortcut request starts after the attendance request. Each task reports on the UI
		// thread whenever it finishes, so their results may arrive in either order.
		initDataMore();
	}

	// Builds the attendance URL for the selected day and starts AttendanceLoadTask. When offline,
	// it clears the display, sets both button tags back to 1 (no task will run to reset them) and
	// shows a network error dialog.
	private void initData() {
		// 获取打卡信息
		attendance_show_julu.setVisibility(View.GONE);
		att_listview_progressbar.setVisibility(View.VISIBLE);

		String curentTime = null;
		// When the launching intent carries a VALUE extra, that string is used as the day on every
		// call, instead of newCalendar, so the buttons change newCalendar without changing the
		// request.
		if (getIntent().getStringExtra("VALUE") == null) {
			curentTime = DateUtils3.formatMillis(newCalendar.getTimeInMillis(),
					"yyyy/MM/dd");
		} else {
			curentTime = getIntent().getStringExtra("VALUE");
		}

		// The value comes from CommonUtils.getCurrentDateTimeEncoded and is passed as the third
		// format argument, URL-encoded.
		String DeviceID = CommonUtils.getCurrentDateTimeEncoded();
		// 获取当前系统时间
		attendance_now_time.setText(curentTime);
		try {
			UrlConstants constants = new UrlConstants();
			String currenttimers = getSysUserID();
			// The format arguments are, in order: the AES-encrypted user ID, the AES-encrypted
			// date (yyyy/MM/dd), the encoded value above, the literal "1" and the encoded device
			// ID. Each is URL-encoded because AES output and slashes can contain characters that
			// are not allowed in a query.
			url = String.format(constants.attendanceUrl,
					URLEncoder.encode(AesUtils.encrypt(currenttimers)),
					URLEncoder.encode(AesUtils.encrypt(curentTime)),
					URLEncoder.encode(DeviceID), "1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			if (getNetworkstate()) {
				new AttendanceLoadTask().execute(url);
			} else {
				attendance_show_julu.setVisibility(View.GONE);
				attendance_result.setText("");
				attendance_code.setText("");
				attendance_time.setText("");
				ly_listView.removeAllViews();
				att_listview_progressbar.setVisibility(View.GONE);
				attendance_btn_left.setTag(1);
				attendance_btn_right.setTag(1);
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Requests the floating shortcut settings for this device, app version, user UID and the
	// encrypted menu ID, which is an empty string when itemInfo is null. There is no progress UI;
	// only the task's result changes the screen.
	private void initDataMore() {
		try {
			UrlConstants constants = new UrlConstants();
			String url1 = String.format(constants.suspendInfoUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder
							.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo == null ? ""
							: itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new SuspendLoadTask().execute(url1);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		attendance_btn_left = (Button) findViewById(R.id.attendance_btn_left);
		attendance_btn_right = (Button) findViewById(R.id.attendance_btn_right);
		attendance_now_time = (TextView) findViewById(R.id.attendance_now_time);
		attendance_result = (TextView) findViewById(R.id.attendance_result);
		attendance_show_julu = (TextView) findViewById(R.id.attendance_show_julu);
		attendance_code = (TextView) findViewById(R.id.attendance_code);
		attendance_time = (TextView) findViewById(R.id.attendance_time);
		att_listview_progressbar = (ProgressBar) findViewById(R.id.att_listview_progressbar);
		title = (TextView) findViewById(butterknife.R.id.title);
		// itemInfo is dereferenced here without a check, so the menu name must be set before the
		// activity starts.
		title.setText(itemInfo.getMenuName());
		ly_listView = (LinearLayout) findViewById(R.id.ly_listView);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		att_desc = (WebView) findViewById(R.id.att_desc);
		att_desc.setWebChromeClient(new WebChromeClient());
		att_desc.setWebViewClient(new WebViewClient());
		WebSettings settings = att_desc.getSettings();
		// JavaScript is on so the remark page can call JsBridge under the name "Android". File
		// URLs are not given access to other file URLs, and the cache is bypassed so the remark
		// page is fetched again on each load.
		settings.setJavaScriptEnabled(true);
		att_desc.getSettings().setAllowFileAccessFromFileURLs(false);
		att_desc.addJavascriptInterface(new JsBridge(this), "Android");
		WebSettings webSettings = att_desc.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Takes off the three named JavaScript interfaces if the WebView registered them, so only
		// the "Android" bridge stays exposed to the page.
		att_desc.removeJavascriptInterface("searchBoxJavaBridge_");
		att_desc.removeJavascriptInterface("accessibility");
		att_desc.removeJavascriptInterface("accessibilityTraversal");
		btn_back.setOnClickListener(this);
		attendance_btn_left.setOnClickListener(this);
		attendance_btn_right.setOnClickListener(this);
		// Tag 1 marks both buttons as ready. onClick sets 2 while a request runs, and
		// onPostExecute, the timeout timer or the offline branch of initData sets 1 again.
		attendance_btn_left.setTag(1);
		attendance_btn_right.setTag(1);
		attendance_now_time.setOnClickListener(this);
	}

	// Object exposed to JavaScript in att_desc. Only methods marked @JavascriptInterface, here
	// showToast, can be called from the page.
	public class JsBridge {
		Context context;

		JsBridge(Context c) {
			context = c;
		}

		@JavascriptInterface
		public void showToast(String msg) {
			// Shows the text passed in by the page as a short toast.
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			if (showType.equals("TabList")) {// 特殊悬浮窗类型
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(this);
					SuspendMenuPopup.MenuCallback l = new SuspendMenuPopup.MenuCallback() {
						@Override
						public void onMenuClicked(int menuItemId) {
						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					};
					popup.setupMenu(l);
					// The popup is anchored below whichever shortcut view SuspendLoadTask made
					// visible; the icon is checked first because it is preferred when an icon name
					// exists.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(
								findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0,
								Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(
								findViewById(R.id.tv_name_suspend), 0, 0,
								Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {// 跳转类型
				// Link type "W" opens AtyWebView with the shortcut's name and URL. Link type "N"
				// opens the activity class the bean names, passing its menu ID. Both set flag 1 on
				// the GridViewItemInfo they pass.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(AtyAttendance.this,
							AtyWebView.class);
					GridViewItemInfo itm = new GridViewItemInfo();
					itm.setFlag(1);
					itm.setMenuName(bean.getName());
					itm.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itm);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(this,
								bean.getAndroidClassName());
						GridViewItemInfo info = new GridViewItemInfo();
						info.setFlag(1);
						info.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", info);
						startActivity(intent);
					}
				}
			}

		}
	}

	// 返回键
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The activity is taken off App's registry after the default back handling has started
		// finishing it.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 监听到后退，前进，返回键，时间，根据不同的点击按钮进行相应的页面跳转
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.attendance_btn_left:
			if (attendance_btn_left.getTag().equals(1)) {
				// 查询前一天的信息
				newCalendar = DateUtils3.subtractDays(newCalendar, 1);
				int time1 = calendarToInt(newCalendar);
				int time = calendarToInt(newCalendar1);
				if (time1 < time) {
					newCalendar = DateUtils3.addDays(newCalendar, 1);
					CommonUtils.showToast(AtyAttendance.this, "只能查询近6天资讯！");
				} else {
					ly_listView.removeAllViews();
					// The tag is set to 2 before initData starts the request. It marks a load
					// in flight until the task, the timeout or the offline branch resets it.
					attendance_btn_left.setTag(2);
					attendance_btn_right.setTag(2);
					initData();
				}
			}
			break;
		case R.id.attendance_btn_right:
			// 查询后一天的信息
			newCalendar = DateUtils3.addDays(newCalendar, 1);
			ly_listView.removeAllViews();
			attendance_btn_left.setTag(2);
			attendance_btn_right.setTag(2);
			initData();
			break;
		case R.id.attendance_now_time:
			DatePickerDialog dialog = new DatePickerDialog(AtyAttendance.this);
			dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(int year, int month, int day) {
					String year_str = Integer.toString(year);
					String month_str = Integer.toString(month);
					String day_str = Integer.toString(day);
					Calendar beforeCalendar = Calendar.getInstance();
					// beforeCalendar keeps a reference to the current day so it can be put back if
					// the chosen date is before the bound.
					beforeCalendar = newCalendar;
					// The picked values are joined as "year/month/day" without zero padding and
					// parsed by DateUtils3.parseSlashDate, so month is taken as the dialog
					// delivers it.
					newCalendar = DateUtils3.parseSlashDate(year_str + "/"
							+ month_str + "/" + day_str);
					int time = calendarToInt(newCalendar);
					int time1 = calendarToInt(newCalendar1); // 前五天的日期
					if (time < time1) {
						newCalendar = beforeCalendar;
						CommonUtils.showToast(AtyAttendance.this,
								"只能查询近6天资讯！");
					} else if (calendarToInt(newCalendar) > calendarToInt(newCalendar2)) {
						ly_listView.removeAllViews();
						initData();
					} else {
						// 成功
						ly_listView.removeAllViews();
						initData();
					}
				}

			});
			dialog.show();

			break;

		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();

			break;

		case R.id.tv_name_suspend:
			toClass();

			break;
		}
	}

	@Override
	public void onmygc() {

	}

	// Turns a Calendar into a sortable integer: the year digits followed by a two-digit month
	// (Calendar.MONTH is zero-based, hence +1) and a two-digit day. March 5 becomes the year
	// followed by 0305, so for four-digit years a larger value always means a later day.
	private int calendarToInt(Calendar calendar) {
		String year = Integer.toString(calendar.get(Calendar.YEAR));
		String month;
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			month = "0" + Integer.toString(calendar.get(Calendar.MONTH) + 1);
		} else {
			month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		}

		String day;
		if (calendar.get(Calendar.DATE) < 10) {
			day = "0" + Integer.toString(calendar.get(Calendar.DATE));
		} else {
			day = Integer.toString(calendar.get(Calendar.DATE));
		}
		String time = year + month + day;
		return Integer.parseInt(time);
	}

	// Fetches and parses one day's attendance off the UI thread. A TimeoutTimer runs while it
	// waits, and the result goes to onPostExecute, or to onCancelled if the timer fired first.
	class AttendanceLoadTask extends AsyncTask<String, Void, AttendanceList> {

		TimeoutTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The timer runs for 600000 ms (ten minutes) and ticks every 1000 ms. onPostExecute
			// cancels it.
			timer = new TimeoutTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected AttendanceList doInBackground(String... arg0) {
			String attendanceUrl = arg0[0];
			if (TextUtils.isEmpty(attendanceUrl)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			// ResponseParser.parseCardAttend is given the URL itself and returns the parsed list,
			// or null, which onPostExecute treats as a network failure.
			AttendanceList attendanceList = parser
					.parseCardAttend(attendanceUrl);
			return attendanceList;
		}

		@Override
		protected void onPostExecute(AttendanceList attendanceList) {
			super.onPostExecute(attendanceList);
			timer.cancel();
			att_listview_progressbar.setVisibility(View.GONE);
			// 判断返回的数据是否正常为空
			if (attendanceList != null) {
				// isOk "1" is success, "5" leads to a logout dialog whose confirm closes every
				// registered activity, and any other value clears the screen and toasts the server
				// message.
				if (TextUtils.equals(attendanceList.getIsOk(), "1")) {
					tv_tips.setText(attendanceList.getTips());
					List<Attendance> attendanceListInfos = attendanceList
							.getAttendanceList();
					attendance_result
							.setText(attendanceList.getAttend_Result());
					// Result_Flag "-1" shows the result in red; any other value, black.
					// getResult_Flag must be non-null here.
					if (attendanceList.getResult_Flag().equals("-1")) {
						attendance_result.setTextColor(getResources().getColor(
								android.R.color.holo_red_light));
					} else {
						attendance_result.setTextColor(getResources().getColor(
								android.R.color.black));
					}
					attendance_code.setText(attendanceList.getHwt_Code());
					attendance_time.setText(attendanceList.getHwt_Detail());

					// 判断当天是否有打卡记录
					if (attendanceListInfos.size() != 0) {
						attendance_show_julu.setVisibility(View.GONE);
						addList(attendanceListInfos);
					} else {
						attendance_show_julu.setVisibility(View.VISIBLE);
						attendance_show_julu.setText(attendanceList.getMsg());
						ly_listView.removeAllViews();
					}

					// 加载备注链接
					if (attendanceList.getRemark_Url() != null
							&& !attendanceList.getRemark_Url().equals("null")
							&& !attendanceList.getRemark_Url().equals("")) {
						loadRemarkUrl(attendanceList.getRemark_Url());
					}
				} else if (TextUtils.equals(attendanceList.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyAttendance.this,
							attendanceList.getMsg());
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
					attendance_show_julu.setVisibility(View.GONE);
					attendance_result.setText("");
					attendance_code.setText("");
					attendance_time.setText("");
					ly_listView.removeAllViews();
					CommonUtils.showToast(AtyAttendance.this,
							attendanceList.getMsg());
				}
			} else {
				attendance_show_julu.setVisibility(View.GONE);
				attendance_result.setText("");
				attendance_code.setText("");
				attendance_time.setText("");
				ly_listView.removeAllViews();
				CommonUtils
						.showToast(
								getApplicationContext(),
								getString(R.string.network_connection_abnormal));
			}

			// The buttons are re-enabled whatever the outcome. The offline branch of initData,
			// which never starts the task, re-enables them itself.
			attendance_btn_left.setTag(1);
			attendance_btn_right.setTag(1);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(AttendanceList attendanceList) {
			// Reached when the timer cancelled the task with cancel(false) and the background work
			// still finished. The result is shown much as in onPostExecute, except for a fixed
			// no-records message, no tips text and no logout handling for isOk "5". Button tags
			// are not reset here because the timer already did it.
			timer.cancel();
			// 判断返回的数据是否正常为空
			if (attendanceList != null) {
				if (TextUtils.equals(attendanceList.getIsOk(), "1")) {
					List<Attendance> attendanceListInfos = attendanceList
							.getAttendanceList();
					attendance_result
							.setText(attendanceList.getAttend_Result());
					if (attendanceList.getResult_Flag().equals("-1")) {
						attendance_result.setTextColor(getResources().getColor(
								android.R.color.holo_red_light));
					} else {
						attendance_result.setTextColor(getResources().getColor(
								android.R.color.black));
					}
					attendance_code.setText(attendanceList.getHwt_Code());
					attendance_time.setText(attendanceList.getHwt_Detail());
					// 判断当天是否有打卡记录
					if (attendanceListInfos.size() != 0) {
						attendance_show_julu.setVisibility(View.GONE);
						addList(attendanceListInfos);
					} else {
						attendance_show_julu.setVisibility(View.VISIBLE);
						attendance_show_julu.setText("您当天暂无刷卡记录");
						ly_listView.removeAllViews();
					}
					att_listview_progressbar.setVisibility(View.GONE);
					// 加载备注链接
					if (attendanceList.getRemark_Url() != null
							&& !attendanceList.getRemark_Url().equals("null")) {
						if (!attendanceList.getRemark_Url().equals("")) {
							loadRemarkUrl(attendanceList.getRemark_Url());
						}
					}
				} else {
					attendance_show_julu.setVisibility(View.GONE);
					attendance_result.setText("");
					attendance_code.setText("");
					attendance_time.setText("");
					ly_listView.removeAllViews();
					att_listview_progressbar.setVisibility(View.GONE);
					CommonUtils.showToast(AtyAttendance.this,
							attendanceList.getMsg());
				}
			} else {
				attendance_show_julu.setVisibility(View.GONE);
				attendance_result.setText("");
				attendance_code.setText("");
				attendance_time.setText("");
				ly_listView.removeAllViews();
				att_listview_progressbar.setVisibility(View.GONE);
				CommonUtils
						.showToast(
								getApplicationContext(),
								getString(R.string.network_connection_abnormal));
			}
		}

		/**
		 * Reports a timeout if the request takes too long. Its callbacks run on the UI thread, so
		 * it can touch the views directly.
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				att_listview_progressbar.setVisibility(View.GONE);
				CommonUtils.showToast(getApplicationContext(),
						getString(R.string.network_connection_timeout_please1));
				// cancel(false) leaves the background request running; when it completes,
				// AsyncTask passes the result to onCancelled(AttendanceList) instead of
				// onPostExecute.
				AttendanceLoadTask.this.cancel(false);
				attendance_btn_left.setTag(1);
				attendance_btn_right.setTag(1);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the whole seconds left, for example 599500 ms remaining logs 599.
				long time = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + time);
			}

		}
	}

	// Fetches the floating shortcut settings. It has no timeout, and a cancelled result is
	// dropped.
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... arg0) {
			String suspendInfoUrl = arg0[0];
			if (TextUtils.isEmpty(suspendInfoUrl)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			SuspendBean bean = parser.parseSuspendBean(suspendInfoUrl);
			return bean;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SuspendBean bean) {
			super.onPostExecute(bean);
			if (bean != null) {
				if (TextUtils.equals(bean.getIsOk(), "1")) {
					// Only a successful answer replaces the bean field that toClass reads for the
					// link type, name, URL and class.
					AtyAttendance.this.bean = bean;
					if (bean.getIsShow().equals("Y")) {
						showType = bean.getShowType();
						isShow = true;
						// An icon URL wins over a name: the icon view is shown and the text view
						// stays hidden. Either view gets a right margin of 25 in RelativeLayout
						// units.
						if (!TextUtils.isEmpty(bean.getIconName())) {
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(
									bean.getIconName(), img_suspend, options);
							((RelativeLayout.LayoutParams) img_suspend
									.getLayoutParams()).rightMargin = 25;
						} else {
							if (!TextUtils.isEmpty(bean.getName())) {
								tv_name_suspend.setVisibility(View.VISIBLE);
								tv_name_suspend.setText(bean.getName());
								((RelativeLayout.LayoutParams) tv_name_suspend
										.getLayoutParams()).rightMargin = 25;
							}
						}
						if (bean.getList() != null && bean.getList().size() > 0) {
							list = bean.getList();
						}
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

	private void loadRemarkUrl(String remarkUrl) {
		// URLUtil.isNetworkUrl accepts only http and https URLs, so any other scheme is ignored
		// and the WebView keeps its previous page.
		if (URLUtil.isNetworkUrl(remarkUrl)) {
			att_desc.loadUrl(remarkUrl);
		}
	}

	// Replaces all rows with one AttendanceListItem per record, in the list's order.
	private void addList(List<Attendance> list) {
		ly_listView.removeAllViews();
		for (Attendance attendance : list) {
			AttendanceListItem item = new AttendanceListItem(
					AtyAttendance.this, attendance);
			ly_listView.addView(item);
		}
	}

}
