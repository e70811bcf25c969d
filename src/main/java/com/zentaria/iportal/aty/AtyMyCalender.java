/*
 * Shows the signed-in user's work days for one month as a grid, with the month's totals and the
 * grouped key/value detail for a chosen day, all read from JSON over HTTP. It also shows an
 * optional floating shortcut that comes from a separate request. onCreate fixes today, binds the
 * views and starts two background loads: CalenderTask for the month shown in tv_time and
 * SuspendInfoTask for the shortcut. When the loaded month is the current month, CalenderTask goes
 * straight on to loadDetail for today, and tapping a day cell calls loadDetail for that date. The
 * tasks share one progress dialog, the newCalendar month cursor and the pressedPos selection, and
 * each new load cancels any pending or running task it replaces.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyCalender;
import com.zentaria.iportal.bean.MyCalenderDetail;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的行程
 * 
 * @ClassName AtyMyCalender.java
 * @ClassPath com.zentaria.iportal.aty.AtyMyCalender.java
 */
@SuppressLint("InflateParams")
public class AtyMyCalender extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	
	private TextView tv_time;
	private Button btn_last;
	private Button btn_next;
	private LinearLayout ll_info;
	
	private MyListView lv_detail_list;
	private TextView tv_detail_tip;
	private DetailListAdapter detailAdapter;
	private List<MyCalenderDetail.DetailList> detailLists;
	
	private MyGridView gv_week;
	private MyGridView gv_calender;
	
	private MyGridView gv_sum;
	private MonthTotalAdapter monthTotalAdapter;
	private List<List<String>> monthTotal;
	
	private Context context;
	
	/**
	 * Millis at creation. Its month is the last one btn_next will step to, and the only month
	 * whose load also fetches a day's detail.
	 */
	private long curMonth;
	/**
	 * Today as yyyy/MM/dd, compared as plain text with each WorkDate to mark today's cell and to
	 * choose the default detail day.
	 */
	private String timeForDay;
	/**
	 * Cells shown by gv_calender: leading blanks, then the server's days, then trailing blanks.
	 * renderCalender refills this list in place.
	 */
	private List<MyCalender.CalendarInfo> calenderList;
	private CalenderAdapter calenderAdapter;
	/**
	 * Index of the tapped cell, or -1 for none, in which case today's cell is highlighted. It is
	 * reset to -1 before each month load.
	 */
	private int pressedPos = -1;
	/**
	 * Month cursor: its month is the one requested and shown in tv_time. btn_last and btn_next
	 * replace it.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	private ResponseParser httpClient;
	private CalenderTask calenderTask;
	private DetailInfoTask detailInfoTask;
	/**
	 * One shared progress dialog. It is non-null exactly while one is showing, so showDialog does
	 * nothing while it is up.
	 */
	private ProgressDialog pDialog;
	private LinearLayout ll_tip;
	private TextView tv_tip;
	private App app;
	
	
	private GridViewItemInfo itemInfo;
	private TextView tv_title;
	
	/**
	 * Set only when a shortcut reply asks to be shown; toClass does nothing until then.
	 */
	private boolean isShow=false;
	/**
	 * Latest accepted shortcut reply, replaced in SuspendInfoTask.onPostExecute and read by
	 * toClass.
	 */
	private SuspendBean bean = new SuspendBean();
	private ImageView img_suspend;
	private TextView tv_name_suspend;
	private String showType="";
	/**
	 * Items for the TabList popup, stored only when the reply carries a non-empty list.
	 */
	private List<SuspendMenuBean> list;
	private DisplayImageOptions options;
	
	/**
	 * The order matters here. Today and the cursor month are fixed before initView and initData
	 * read them, and itemInfo is read before initDataMore builds its request from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_calender);
		
		// Both values come from the same instant, so the first month shown and the current-month
		// checks agree.
		curMonth = newCalendar.getTimeInMillis();
		timeForDay = DateUtils3.formatMillis(curMonth, "yyyy/MM/dd");
		context = this;
		app = App.getInstance();
		app.registerActivity(this);
		httpClient = new ResponseParser();
		initView();
		initData();
		// Display options for the shortcut icon that SuspendInfoTask loads through ImageLoader.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		// When the extra is absent, an empty string is encrypted in place of the menu ID.
		itemInfo=(GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		initDataMore();
	}
	
	/**
	 * Binds the views and wires this activity as click listener for back, previous and next month,
	 * and both shortcut views. It also fills the fixed weekday header. Neither shortcut view is
	 * made visible here; that waits for SuspendInfoTask.
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(butterknife.R.id.title);
		ll_tip = (LinearLayout) findViewById(R.id.ll_tip);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		btn_last = (Button) findViewById(R.id.btn_last);
		btn_next = (Button) findViewById(R.id.btn_next);
		tv_time = (TextView) findViewById(R.id.tv_time);
		
		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		gv_week = (MyGridView) findViewById(R.id.gv_week);
		gv_calender = (MyGridView) findViewById(R.id.gv_calender);
		
		gv_sum = (MyGridView) findViewById(R.id.gv_sum);
		
		tv_detail_tip = (TextView) findViewById(R.id.tv_detail_tip);
		lv_detail_list = (MyListView) findViewById(R.id.lv_detail_list);
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		//===悬浮框===	
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);

		
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		tv_title.setText(getResources().getString(R.string.my_class_schedule));
		btn_back.setOnClickListener(this);
		btn_last.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		// The error panel stays hidden until a load fails.
		ll_tip.setVisibility(View.GONE);
		
		gv_week.setAdapter(new WeekAdapter());
	}
	/**
	 * 悬浮框
	 */
	private void initDataMore(){
		try {
			// Requests the floating-shortcut description. Each query value is encoded by a
			// CommonUtils helper or AesUtils.encrypt and then URL-encoded. Any exception while
			// building the URL is only printed, so no shortcut appears.
			UrlConstants urlConstants=new UrlConstants();
			String url=String.format(urlConstants.suspendInfoUrl, 
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),//设备唯一标识
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),//APP版本号
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),//登入工号
					URLEncoder.encode(AesUtils.encrypt(itemInfo==null?"":itemInfo.getMenuID())));
			// Without a network the error dialog is shown and no request is made.
			if(getNetworkstate()){
				new SuspendInfoTask().execute(url);//悬浮框信息
			}else{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取悬浮框信息
	 */
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {
		/**
		 * Fetches and parses the shortcut reply off the main thread. onPostExecute then stores it
		 * and shows either the icon or the text label.
		 */
		@Override
		protected SuspendBean doInBackground(String... params) {
			String url=params[0];
			// A null result is ignored by onPostExecute.
			if(TextUtils.isEmpty(url))
				return null;
			return new ResponseParser().parseSuspendBean(url);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SuspendBean bean) {
			super.onPostExecute(bean);
			// Only a reply with IsOk "1" replaces the stored bean; any other reply leaves the
			// earlier state as it was.
			if(bean!=null&&TextUtils.equals(bean.getIsOk(), "1")){
				AtyMyCalender.this.bean=bean;
				// A reply whose isShow is not "Y" is still stored in bean, but it shows nothing
				// and leaves isShow unchanged.
				if(bean.getIsShow().equals("Y")){
					showType=bean.getShowType();
					isShow=true;
					// The icon takes precedence over the text label. If both the icon name and the
					// name are empty, neither view is shown, even though isShow is now true.
					if(!TextUtils.isEmpty(bean.getIconName())){
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(bean.getIconName(),img_suspend, options);//获取悬浮窗图标
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						// The margin is set on the view's existing LayoutParams object.
						params.rightMargin=25;
					}else if(!TextUtils.isEmpty(bean.getName())){
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(bean.getName());
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						params.rightMargin=25;
					}
					if(bean.getList()!=null&&bean.getList().size()>0){
						list=bean.getList();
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
	
	/**
	 * Shows the cursor month in tv_time and requests that month's calendar. The month sent is
	 * tv_time's text without slashes, so yyyy/MM becomes yyyyMM.
	 */
	private void initData() {
		tv_time.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy/MM"));
		
		if (getNetworkstate()) {
			String absoluteUrl = String.format(new UrlConstants().calendarUrl, 
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(tv_time.getText().toString().replace("/", ""))));
			// Both earlier tasks are cancelled, because a cancelled AsyncTask does not run
			// onPostExecute. This keeps a slow reply for a previous month or day from overwriting
			// the new one.
			closeCalenderTask();
			closeDetailInfoTask();
			calenderTask = new CalenderTask();
			calenderTask.execute(absoluteUrl);
		} else {
			// With no network the grid area is hidden, the error panel is shown instead, and no
			// task is started.
			ll_tip.setVisibility(View.VISIBLE);
			ll_info.setVisibility(View.GONE);
			tv_tip.setText("网络连接异常，请检查网络连接是否正常");
		}
	}

	/**
	 * Loads one month. It hides the content and shows the dialog, downloads and parses the JSON in
	 * the background, then on the main thread renders the grid and totals or shows the server's
	 * message.
	 */
	class CalenderTask extends AsyncTask<String, Void, MyCalender> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
			ll_info.setVisibility(View.GONE);
			ll_tip.setVisibility(View.GONE);
			tv_detail_tip.setVisibility(View.GONE);
			lv_detail_list.setVisibility(View.GONE);
			// Clears the previous selection, so the new month highlights today's cell, or no cell
			// if today is not in that month.
			pressedPos = -1;
		}

		@Override
		protected MyCalender doInBackground(String... params) {
			String content = "";
			content = params[0];
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			String result = httpClient.requestRaw(content);
			return parseCalender(result);
		}

		@Override
		protected void onPostExecute(MyCalender bean) {
			super.onPostExecute(bean);
			// A null bean means the URL or the reply body was empty, or the body was not a JSON
			// object.
			if (bean == null) {
				closeDialog();
				tv_tip.setText(getResources().getString(R.string.network_connection_abnormal));
				ll_tip.setVisibility(View.VISIBLE);
			} else {
				String isOk = bean.getIsOk();
				// "0" and "2" show the reply's message in the error panel, "1" renders, and "5"
				// asks for a forced logout. Any other value changes nothing, and the dialog stays
				// open.
				if ("0".equals(isOk)) {
					closeDialog();
					tv_tip.setText(bean.getMsg());
					ll_tip.setVisibility(View.VISIBLE);
				} else if ("1".equals(isOk)) {
					renderCalender(bean.getCalenderList());
					renderMonthTotal(bean.getMonthTotal());
					// For the current month the dialog stays open. loadDetail reuses it, because
					// showDialog does nothing while pDialog is set, and DetailInfoTask closes it
					// later. For other months the dialog is closed here and the detail list stays
					// hidden.
					if (tv_time.getText().toString().equals(DateUtils3.formatMillis(curMonth, "yyyy/MM"))) {
						loadDetail(timeForDay.replace("/", ""));
					} else {
						closeDialog();
					}
					ll_info.setVisibility(View.VISIBLE);
				} else if ("2".equals(isOk)) {
					closeDialog();
					ll_tip.setVisibility(View.VISIBLE);
					tv_tip.setText(bean.getMsg());
				} else if ("5".equals(isOk)) {
					closeDialog();
					showForceLogoutDialog(bean.getMsg());
				}
			}
		}

		/**
		 * Builds a MyCalender from the getMyCalendarResult object. The day list and the TotalList
		 * pairs are read only when IsOK is "1"; otherwise only Msg is read. A JSONException is
		 * printed and whatever was filled so far is returned, so null comes back only for empty
		 * content or text that is not a JSON object.
		 */
		private MyCalender parseCalender(String content) {
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			MyCalender calender = null;
			try {
				JSONObject jsonObject = new JSONObject(content);
				calender = new MyCalender();
				JSONObject jo = jsonObject.getJSONObject("getMyCalendarResult");
				String isOk = jo.getString("IsOK");
				calender.setIsOk(isOk);
				if ("1".equals(isOk)) {
					JSONArray ja = jo.getJSONArray("CalendarList");
					List<MyCalender.CalendarInfo> calenderList = new ArrayList<MyCalender.CalendarInfo>();
					for (int i = 0; i < ja.length(); i ++) {
						JSONObject dayObject = ja.getJSONObject(i);
						// CalendarInfo is an inner class, so each instance is created through the
						// enclosing MyCalender.
						MyCalender.CalendarInfo calendarInfo = calender.new CalendarInfo();
						calendarInfo.setDateType(dayObject.getString("DateType"));
						calendarInfo.setIsException(dayObject.getString("IsException"));
						calendarInfo.setIsOverTime(dayObject.getString("IsOverTime"));
						calendarInfo.setWorkDate(dayObject.getString("WorkDate"));
						calenderList.add(calendarInfo);
					}
					calender.setCalenderList(calenderList);
					
					JSONArray sum = jo.getJSONArray("TotalList");
					List<List<String>> monthTotal = new ArrayList<List<String>>();
					for (int i = 0; i < sum.length(); i ++) {
						JSONObject totalObject = sum.getJSONObject(i);
						// Each total is a two-element list with the key at index 0 and the value
						// at index 1, which MonthTotalAdapter relies on.
						List<String> pair = new ArrayList<String>();
						pair.add(totalObject.getString("Key"));
						pair.add(totalObject.getString("Value"));
						monthTotal.add(pair);
					}
					calender.setMonthTotal(monthTotal);
				} else {
					calender.setMsg(jo.getString("Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return calender;
		}

		/**
		 * Pads the server's days into whole Monday-first weeks for the seven-column grid. It
		 * expects at least one day, and the first WorkDate must parse as yyyyMMdd once its slashes
		 * are removed. On a ParseException the grid is left as it was.
		 */
		@SuppressLint("SimpleDateFormat")
		private void renderCalender(List<MyCalender.CalendarInfo> calenderList) {
			String firstDate = calenderList.get(0).getWorkDate();
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				calendar.setTime(sdf.parse(firstDate.replace("/", "")));
				// Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7. The mapping turns it into
				// the number of blank cells before the first day in a Monday-first row: Monday
				// gives 0, Saturday 5, Sunday 6. For example, a month starting on Wednesday (4)
				// gets 2 leading blanks.
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek == 1) {
					dayOfWeek = 6;
				} else {
					dayOfWeek = dayOfWeek - 2;
				}
				if (AtyMyCalender.this.calenderList == null) {
					AtyMyCalender.this.calenderList = new ArrayList<MyCalender.CalendarInfo>();
				} else {
					AtyMyCalender.this.calenderList.clear();
				}
				for (int i = 0; i < dayOfWeek; i ++ ) {
					MyCalender calenderTmp = new MyCalender();
					MyCalender.CalendarInfo calendarInfoTmp = calenderTmp.new CalendarInfo();
					// Padding cells are marked isDay false, so the adapter draws them empty and
					// unclickable.
					calendarInfoTmp.isDay = false;
					AtyMyCalender.this.calenderList.add(calendarInfoTmp);
				}
				AtyMyCalender.this.calenderList.addAll(calenderList);
				// Trailing blanks complete the last row. With 2 leading blanks and 30 days there
				// are 32 cells; 32 % 7 = 4, so 3 are added for 35. A remainder of 0 would give 7,
				// which is mapped to 0.
				int row = AtyMyCalender.this.calenderList.size() % 7;
				row = (7 - row) == 7 ? 0 : (7 - row);
				for (int i = 0; i < row; i ++ ) {
					MyCalender calenderTmp = new MyCalender();
					MyCalender.CalendarInfo calendarInfoTmp = calenderTmp.new CalendarInfo();
					calendarInfoTmp.isDay = false;
					AtyMyCalender.this.calenderList.add(calendarInfoTmp);
				}
				// A new adapter is set on every month load, over the shared list that was refilled
				// above.
				calenderAdapter = new CalenderAdapter(context, AtyMyCalender.this.calenderList);
				gv_calender.setAdapter(calenderAdapter);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Copies the totals into the shared monthTotal list. The adapter is created once and
		 * afterwards only notified, because it holds that same list.
		 */
		private void renderMonthTotal(List<List<String>> newTotals) {
			if (monthTotal == null) {
				monthTotal = new ArrayList<List<String>>();
			} else {
				monthTotal.clear();
			}
			monthTotal.addAll(newTotals);
			if (monthTotalAdapter == null) {
				monthTotalAdapter = new MonthTotalAdapter(context, monthTotal);
				gv_sum.setAdapter(monthTotalAdapter);
			} else {
				monthTotalAdapter.notifyDataSetChanged();
			}
		}

	}
	
	/**
	 * Draws one grid cell for each entry of the padded list it is given.
	 */
	class CalenderAdapter extends BaseAdapter {
		
		private List<MyCalender.CalendarInfo> calendarInfos;
		
		private LayoutInflater inflater;
		
		public CalenderAdapter(Context context, List<MyCalender.CalendarInfo> calendarInfos) {
			inflater = LayoutInflater.from(context);
			this.calendarInfos = calendarInfos;
		}
		
		@Override
		public int getCount() {
			return calendarInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return calendarInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DayHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_my_calender_day, null);
				holder = new DayHolder();
				holder.layoutParent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
				holder.overTimeView = (TextView) convertView.findViewById(R.id.tv_over_time);
				holder.dayView = (TextView) convertView.findViewById(R.id.tv_day);
				holder.exceptionView = (TextView) convertView.findViewById(R.id.tv_exception);
				holder.todayIcon = (ImageView) convertView.findViewById(R.id.img_today);
				convertView.setTag(holder);
			} else {
				holder = (DayHolder) convertView.getTag();
			}
			MyCalender.CalendarInfo item = calendarInfos.get(position);
			// Today's cell shows the icon in place of the number. Other days show the part of
			// WorkDate after its last '/'.
			if (item.isDay) {
				if (timeForDay.equals(item.getWorkDate())) {
					holder.dayView.setVisibility(View.GONE);
					holder.todayIcon.setVisibility(View.VISIBLE);
				} else {
					String[] dateArr = item.getWorkDate().split("/");
					String date = dateArr[dateArr.length - 1];
					holder.dayView.setText(date);
					holder.dayView.setBackgroundResource(com.zentaria.dallas_mo.R.color.transparent);
					holder.dayView.setVisibility(View.VISIBLE);
					holder.todayIcon.setVisibility(View.GONE);
					// DateType "1" draws the number gray; any other value draws it red.
					holder.dayView.setTextColor("1".equals(item.getDateType()) ? Color.GRAY : Color.RED);
				}
				holder.overTimeView.setVisibility("1".equals(item.getIsOverTime()) ? View.VISIBLE : View.INVISIBLE);
				holder.exceptionView.setVisibility("1".equals(item.getIsException()) ? View.VISIBLE : View.INVISIBLE);
				// A new listener on each bind captures this position and item, so a recycled view
				// does not keep an old one.
				holder.layoutParent.setOnClickListener(new DayClickListener(position, item));
				holder.layoutParent.setClickable(true);
			} else {
				// Blank cells reset every child view, because a recycled view may have shown a day
				// before.
				holder.overTimeView.setVisibility(View.INVISIBLE);
				holder.exceptionView.setVisibility(View.INVISIBLE);
				holder.dayView.setText("");
				holder.dayView.setBackgroundResource(com.zentaria.dallas_mo.R.color.transparent);
				holder.todayIcon.setVisibility(View.GONE);
				holder.layoutParent.setOnClickListener(null);
				holder.layoutParent.setClickable(false);
			}
			// With no tapped cell, the highlight goes to the cell whose WorkDate equals today.
			// Once a cell is tapped, only that position is highlighted.
			boolean pressed = false;
			if (pressedPos >= 0) {
				pressed = (pressedPos == position);
			} else {
				pressed = (timeForDay.equals(item.getWorkDate()));
			}
			holder.layoutParent.setBackgroundResource(pressed ? R.color.today_calendar_gray : com.zentaria.dallas_mo.R.color.white);
			return convertView;
		}

		class DayHolder {
			LinearLayout layoutParent;
			TextView overTimeView;
			TextView dayView;
			TextView exceptionView;
			ImageView todayIcon;
		}
		
		/**
		 * Selects a day. Tapping the already selected cell again does nothing. Otherwise the grid
		 * is redrawn with the new highlight and that day's detail is requested, with the slashes
		 * removed from WorkDate.
		 */
		class DayClickListener implements View.OnClickListener {
			
			private int position;
			private MyCalender.CalendarInfo info;
			
			public DayClickListener(int position, MyCalender.CalendarInfo info) {
				this.position = position;
				this.info = info;
			}

			@Override
			public void onClick(View v) {
				if (info.isDay) {
					if (position == pressedPos) {
						return;
					}
					pressedPos = position;
					calenderAdapter.notifyDataSetChanged();
					// Reads the date from the activity's calenderList by position; this is the
					// same list the adapter displays.
					loadDetail(calenderList.get(position).getWorkDate().replace("/", ""));
				}
			}
			
		}

	}
	
	/**
	 * Fixed seven-column header, Monday first to match renderCalender's padding, with labels taken
	 * from string resources.
	 */
	class WeekAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			String one = mContext.getResources().getString(R.string.one);
			String two = mContext.getResources().getString(R.string.two);
			String three = mContext.getResources().getString(R.string.three);
			String four = mContext.getResources().getString(R.string.four);
			String five = mContext.getResources().getString(R.string.five);
			String six = mContext.getResources().getString(R.string.six);
			String seven = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
			return 7;
		}

		@Override
		public Object getItem(int position) {
			String one = mContext.getResources().getString(R.string.one);
			String two = mContext.getResources().getString(R.string.two);
			String three = mContext.getResources().getString(R.string.three);
			String four = mContext.getResources().getString(R.string.four);
			String five = mContext.getResources().getString(R.string.five);
			String six = mContext.getResources().getString(R.string.six);
			String seven = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
			String[] item = {one,two,three,four,five,six,seven};
			return item[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WeekHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.aty_my_calender_week_item, null);
				holder = new WeekHolder();
				holder.weekItemView = (TextView) convertView.findViewById(R.id.tv_week_item);
				convertView.setTag(holder);
			} else {
				holder = (WeekHolder) convertView.getTag();
			}
			// Positions 5 and 6, the last two columns, are red; the rest are gray.
			holder.weekItemView.setTextColor(position < 5 ? Color.GRAY : Color.RED);
			String one = mContext.getResources().getString(R.string.one);
			String two = mContext.getResources().getString(R.string.two);
			String three = mContext.getResources().getString(R.string.three);
			String four = mContext.getResources().getString(R.string.four);
			String five = mContext.getResources().getString(R.string.five);
			String six = mContext.getResources().getString(R.string.six);
			String seven = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
			String[] item = {one,two,three,four,five,six,seven};
			holder.weekItemView.setText(item[position]);
			return convertView;
		}

		class WeekHolder {
			TextView weekItemView;
		}
		
	}
	
	/**
	 * Shows each key/value total as one gray "Key : Value" cell, reusing the week header's item
	 * layout.
	 */
	class MonthTotalAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private List<List<String>> totals;
		
		public MonthTotalAdapter(Context context, List<List<String>> totals) {
			inflater = LayoutInflater.from(context);
			this.totals = totals;
		}

		@Override
		public int getCount() {
			return totals.size();
		}

		@Override
		public Object getItem(int position) {
			return totals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MonthTotalHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_my_calender_week_item, null);
				holder = new MonthTotalHolder();
				holder.itemView = (TextView) convertView.findViewById(R.id.tv_week_item);
				convertView.setTag(holder);
			} else {
				holder = (MonthTotalHolder) convertView.getTag();
			}
			List<String> pair = totals.get(position);
			holder.itemView.setText(pair.get(0) + " : " + pair.get(1));
			holder.itemView.setTextColor(Color.GRAY);
			return convertView;
		}
		
		class MonthTotalHolder {
			TextView itemView;
		}
		
	}
	
	/**
	 * One row per group: a title, plus a nested list of that group's key/value lines that tapping
	 * the title opens and closes.
	 */
	class DetailListAdapter extends BaseAdapter {
		
		private List<MyCalenderDetail.DetailList> details;
		private LayoutInflater inflater;
		
		public DetailListAdapter(Context context, List<MyCalenderDetail.DetailList> details) {
			inflater = LayoutInflater.from(context);
			this.details = details;
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return details.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DetailListHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_my_calender_detail, null);
				holder = new DetailListHolder();
				holder.titleView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
				holder.detailListView = (MyListView) convertView.findViewById(R.id.lv_per);
				convertView.setTag(holder);
			} else {
				holder = (DetailListHolder) convertView.getTag();
			}
			MyCalenderDetail.DetailList dl = details.get(position);
			holder.titleView.setText(dl.getTitle());
			// Each bind gives the nested list a fresh DetailInfoAdapter and expands it again, so a
			// collapsed group reopens whenever its row is redrawn.
			holder.detailListView.setAdapter(new DetailInfoAdapter(context, dl.getDetail()));
			holder.detailListView.setVisibility(View.VISIBLE);
			holder.arrowView.setImageResource(R.drawable.ic_arrow_down);
			holder.titleView.setOnClickListener(new ArrowClickListener(holder.detailListView, holder.arrowView));
			return convertView;
		}
		
		class DetailListHolder {
			TextView titleView;
			ImageView arrowView;
			MyListView detailListView;
		}
		
		/**
		 * Toggles the nested list it was built with. A visible list becomes GONE and shows the up
		 * arrow; otherwise the list becomes VISIBLE and shows the down arrow.
		 */
		class ArrowClickListener implements View.OnClickListener {
			
			private MyListView listView;
			private ImageView arrowView;
			
			public ArrowClickListener(MyListView listView, ImageView arrowView) {
				this.listView = listView;
				this.arrowView = arrowView;
			}
			
			@Override
			public void onClick(View v) {
				if (listView.getVisibility() == View.VISIBLE) {
					listView.setVisibility(View.GONE);
					arrowView.setImageResource(R.drawable.ic_arrow_up);
				} else {
					listView.setVisibility(View.VISIBLE);
					arrowView.setImageResource(R.drawable.ic_arrow_down);
				}
			}
			
		}

	}
	
	/**
	 * Lines of one group, each a key and a value, with the value tinted by the color the server
	 * sent.
	 */
	class DetailInfoAdapter extends BaseAdapter {
		
		private List<MyCalenderDetail.DetailInfo> details;
		private LayoutInflater inflater;
		
		public DetailInfoAdapter(Context context, List<MyCalenderDetail.DetailInfo> details) {
			inflater = LayoutInflater.from(context);
			this.details = details;
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return details.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DetailInfoHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_my_calender_detail_lv, null);
				holder = new DetailInfoHolder();
				holder.keyView = (TextView) convertView.findViewById(R.id.tv_key);
				holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
				convertView.setTag(holder);
			} else {
				holder = (DetailInfoHolder) convertView.getTag();
			}
			MyCalenderDetail.DetailInfo diTmp = details.get(position);
			holder.keyView.setText(diTmp.getKey());
			holder.valueView.setText(diTmp.getValue());
			// Color.parseColor throws IllegalArgumentException for a string it cannot read, so
			// FontColor must be in a form such as #RRGGBB.
			holder.valueView.setTextColor(Color.parseColor(diTmp.getColor()));
			return convertView;
		}
		
		class DetailInfoHolder {
			TextView keyView;
			TextView valueView;
		}

	}
	
	/**
	 * Loads one day's detail under the shared dialog. It then fills lv_detail_list or shows a
	 * message in tv_detail_tip.
	 */
	class DetailInfoTask extends AsyncTask<String, Void, MyCalenderDetail> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
			tv_detail_tip.setVisibility(View.GONE);
			lv_detail_list.setVisibility(View.GONE);
		}

		@Override
		protected MyCalenderDetail doInBackground(String... params) {
			String content = "";
			content = params[0];
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			String result = httpClient.requestRaw(content);
			return parseDetail(result);
		}

		@Override
		protected void onPostExecute(MyCalenderDetail bean) {
			super.onPostExecute(bean);
			// The dialog is closed first on every outcome, including the one CalenderTask left
			// open for today.
			closeDialog();
			if (bean == null) {
				tv_detail_tip.setText(getResources().getString(R.string.network_connection_abnormal));
				tv_detail_tip.setVisibility(View.VISIBLE);
			} else {
				String isOk = bean.getIsOk();
				// "0" and "2" show the reply's message, "1" refills the list, and "5" asks for a
				// forced logout.
				if ("0".equals(isOk) || "2".equals(isOk)) {
					tv_detail_tip.setText(bean.getMsg());
					tv_detail_tip.setVisibility(View.VISIBLE);
				} else if ("1".equals(isOk)) {
					// The list object is reused and the adapter is built once, so later days only
					// notify it.
					if (detailLists == null) {
						detailLists = new ArrayList<MyCalenderDetail.DetailList>();
					} else {
						detailLists.clear();
					}
					detailLists.addAll(bean.getDetailList());
					if (detailAdapter == null) {
						detailAdapter = new DetailListAdapter(context, detailLists);
						lv_detail_list.setAdapter(detailAdapter);
					} else {
						detailAdapter.notifyDataSetChanged();
					}
					lv_detail_list.setVisibility(View.VISIBLE);
				} else if ("5".equals(isOk)) {
					showForceLogoutDialog(bean.getMsg());
				}
			}
		}
		
	}
	
	/**
	 * Parses getMyCalendarDayResult into groups, each with a Title and its AttendaceInfoList of
	 * FontColor, Key and Value lines. Like parseCalender, it returns null only for empty or
	 * non-object input, and a partly filled bean after any other JSONException.
	 */
	private MyCalenderDetail parseDetail(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		MyCalenderDetail calender = null;
		try {
			JSONObject jsonObject = new JSONObject(content);
			calender = new MyCalenderDetail();
			JSONObject jo = jsonObject.getJSONObject("getMyCalendarDayResult");
			String isOk = jo.getString("IsOK");
			calender.setIsOk(isOk);
			if ("1".equals(isOk)) {
				JSONArray ja = jo.getJSONArray("AttendanceGroupList");
				List<MyCalenderDetail.DetailList> detailList = new ArrayList<MyCalenderDetail.DetailList>();
				for (int i = 0; i < ja.length(); i ++) {
					JSONObject groupObject = ja.getJSONObject(i);
					MyCalenderDetail.DetailList detailTmp = calender.new DetailList();
					detailTmp.setTitle(groupObject.getString("Title"));
					JSONArray infoArray = groupObject.getJSONArray("AttendaceInfoList");
					List<MyCalenderDetail.DetailInfo> detailInfos = new ArrayList<MyCalenderDetail.DetailInfo>();
					for (int j = 0; j < infoArray.length(); j ++) {
						JSONObject infoObject = infoArray.getJSONObject(j);
						MyCalenderDetail.DetailInfo detailInfo = calender.new DetailInfo();
						detailInfo.setColor(infoObject.getString("FontColor"));
						detailInfo.setKey(infoObject.getString("Key"));
						detailInfo.setValue(infoObject.getString("Value"));
						detailInfos.add(detailInfo);
					}
					detailTmp.setDetail(detailInfos);
					detailList.add(detailTmp);
				}
				calender.setDetailList(detailList);
			} else {
				calender.setMsg(jo.getString("Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return calender;
	}
	
	/**
	 * date is yyyyMMdd. Any running detail load is cancelled first, so only the reply for the
	 * latest requested day is shown.
	 */
	private void loadDetail(String date) {
		String absoluteUrl = String.format(new UrlConstants().calendarDetailUrl, 
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
				URLEncoder.encode(CommonUtils.encodeText(date)));
		closeDetailInfoTask();
		detailInfoTask = new DetailInfoTask();
		detailInfoTask.execute(absoluteUrl);
	}

	/**
	 * Cancels and forgets the task only while it is pending or running; a finished task's
	 * reference is left in place.
	 */
	private void closeCalenderTask() {
		if (calenderTask != null) {
			if (calenderTask.getStatus().equals(AsyncTask.Status.PENDING) || calenderTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
				calenderTask.cancel(true);
				calenderTask = null;
			}
		}
	}
	
	private void closeDetailInfoTask() {
		if (detailInfoTask != null) {
			if (detailInfoTask.getStatus().equals(AsyncTask.Status.PENDING) || detailInfoTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
				detailInfoTask.cancel(true);
				detailInfoTask = null;
			}
		}
	}

	/**
	 * Creates and shows the dialog only if none is open, using the light holo theme from API 11
	 * onward. The message comes from string resources.
	 */
	@TargetApi(11)
	private void showDialog() {
		if (pDialog == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				pDialog = new ProgressDialog(this);
			}
			pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
			pDialog.show();
		}
	}
	
	/**
	 * Dismisses the dialog and clears the field, so the next showDialog builds a new one. With no
	 * dialog open it does nothing.
	 */
	private void closeDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}
	
	/**
	 * Routes clicks by view ID.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_last:
				// The cursor is replaced by DateUtils3's result, and the month is reloaded for it.
				newCalendar = DateUtils3.getCycleStartDate(newCalendar);
				initData();
				break;
			case R.id.btn_next:
				String sysMonth = DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy/MM");
				String curMonthText = DateUtils3.formatMillis(curMonth, "yyyy/MM");
				// Stepping forward is refused while the shown month is curMonth's month, so no
				// month after the current one is ever requested.
				if (sysMonth.equals(curMonthText)) {
					ToastUtils2.showShortTextToast(context, "~ 无法查看下个月数据 ~");
					return;
				}
				newCalendar = DateUtils3.getCycleEndDate(newCalendar);
				initData();
				break;
			// Both shortcut views lead to the same action.
			case com.zentaria.dallas_mo.R.id.img_suspend:
				toClass();
				break;
			case R.id.tv_name_suspend:
				toClass();
				break;
		}
	}
	
	/**
	 * Confirming cancels both loads and finishes every activity registered with App; onCancel does
	 * nothing here.
	 */
	private void showForceLogoutDialog(String msg) {
		LogoutDialog dialog = new LogoutDialog(context, msg);
		dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

			@Override
			public void onConfirm() {
				closeCalenderTask();
				closeDetailInfoTask();
				App.getInstance().finishAllActivities();
			}

			@Override
			public void onCancel() {

			}

		});
		dialog.show();
	}
	
	/**
	 * Cancels pending loads and unregisters from App, so no result is delivered to this screen
	 * after it closes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeCalenderTask();
		closeDetailInfoTask();
		app.unregisterActivity(this);
	}
	
	/*******************悬浮框点击事件***************/
	@SuppressLint("NewApi")
	private void toClass(){
		// Acts on the stored shortcut reply. ToInfo with link type W opens AtyWebView on the link
		// URL; with N it opens the activity class the reply names and passes its menu ID. TabList
		// drops down SuspendMenuPopup with the stored items under whichever shortcut view is
		// visible. Nothing happens before a reply to be shown has arrived, and any other showType
		// does nothing.
		if(!isShow){
			return;
		}
		if(showType.equals("ToInfo")){
			if(bean.getLinkType().equals("W")){
				Intent intent=new Intent(AtyMyCalender.this,AtyWebView.class);
				GridViewItemInfo menuItem=new GridViewItemInfo();
				menuItem.setFlag(1);
				menuItem.setMenuName(bean.getName());
				menuItem.setWebURL(bean.getLinkUrl());
				intent.putExtra("itemInfo", menuItem);
				startActivity(intent);
			}else if(bean.getLinkType().equals("N")){
				// Without a class there is nothing to open, so no navigation happens.
				if(bean.getAndroidClassName()==null)
					return;
				Intent intent = new Intent(AtyMyCalender.this, bean.getAndroidClassName());
				GridViewItemInfo menuItem=new GridViewItemInfo();
				menuItem.setFlag(1);
				menuItem.setMenuID(bean.getMenuId());
				intent.putExtra("itemInfo", menuItem);
				startActivity(intent);
			}
		}else if(showType.equals("TabList")){
			if(list==null||list.size()<=0)
				return;
			SuspendMenuPopup pop = new SuspendMenuPopup(AtyMyCalender.this);
			pop.setupMenu(new SuspendMenuPopup.MenuCallback() {
				
				@Override
				public void onMenuClicked(int position) {
					
				}
				
				@Override
				public List<SuspendMenuBean> getMenuItems() {
					return list;
				}
			});
			if (img_suspend.getVisibility()==View.VISIBLE) {
				pop.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
			} else if(tv_name_suspend.getVisibility()==View.VISIBLE){
				pop.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
			}
		}
	}
}
