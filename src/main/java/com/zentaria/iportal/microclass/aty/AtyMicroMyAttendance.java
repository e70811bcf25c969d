/*
 * Shows one month of the signed-in user's attendance as a calendar grid, and the courses of one
 * chosen day in a list below it. onCreate starts on the real current month, builds the views and
 * calls initData. initData fills list with one cell per grid position and starts AttendStatusTask,
 * which fetches the statuses for those cells before the grid is redrawn. Opening the screen, or
 * tapping a day of the shown month, starts CourseTodayTask, which replaces cuList. The month
 * arrows change currentYear and currentMonth and rerun initData, and both tasks read those two
 * fields when they build their URLs in the background.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.AttendCourseToday;
import com.zentaria.iportal.microclass.bean.AttendCourseToday.CourseTodayLT;
import com.zentaria.iportal.microclass.bean.AttendStatusReport;
import com.zentaria.iportal.microclass.bean.AttendStatusReport.AttendStatusLT;
import com.zentaria.iportal.utils.CalendarHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 考勤情况
 */
public class AtyMicroMyAttendance extends AtyBase{

	/**
	 * Set to the activity itself in onCreate; the weekday header adapter inflates its cells with
	 * it.
	 */
	private Context context;
	
	private TextView title;
	
	//显示当前选择的年月
	private TextView tv_now_time;
	private Button btn_back;
	private GridView gridView_title;
    private GridView gridView_time;
    //数据List
    private List<AttendStatusReport.AttendStatusLT> list = new ArrayList<AttendStatusReport.AttendStatusLT>();
    //当前今日课程数据List
    private List<AttendCourseToday.CourseTodayLT> cuList = new ArrayList<AttendCourseToday.CourseTodayLT>();
    
    //考勤情况统计实例
    private AttendStatusReport attendStatusReport = new AttendStatusReport();
    //时间Adapter
    private TimeAdapter setTimeAdaper = null;
    //今日课程adapter
    private CourseTodayAdapter courseTodayAdapter = null;
    
    //上个月图像
    private ImageView img_pre_mon;
    //下个月图像
    private ImageView img_next_mon;
    //关闭图像
    private ImageView img_close;
    private ListView lv_class;
    
    //当前选择的年份
    private int currentYear;
    
    //当前选择的月份
    private int currentMonth;
    
    //当前选择的position
    private int selectPosition = 100;
    
    /**
     * Source of the URL format strings that both tasks fill with String.format.
     */
    UrlConstants UrlUtil = new UrlConstants();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.aty_micro_my_attendance);
		context = this;
		
		// Both fields must be set before initView, which already shows getCurrentDate() in the
		// header.
		currentYear = DateUtils3.currentYear();
		currentMonth = DateUtils3.currentMonth();
		
		initView();
		
		initData();
		
		// The course list is fetched here only for today. initData empties it on a month change
		// but fetches nothing, so it stays empty until a day is tapped.
		new CourseTodayTask().execute(DateUtils3.currentDayOfMonth());
	}
	
	/**
	 * 获取当前选择的年月文本
	 */
	private String getCurrentDate(){
  		// Header text: the year and month numbers, each followed by a localized suffix string,
  		// with no zero padding.
  		return currentYear+mContext.getResources().getString(R.string.year)+currentMonth+mContext.getResources().getString(R.string.month);
  	}
	
	/**
	 * Year, slash and two-digit month; month 3 gives the year followed by "/03". This is the
	 * period sent to the attendance status service.
	 */
	private String getCurrentDate2(){
		if(currentMonth < 10){
			return currentYear+"/0"+currentMonth;
		}else{
			return currentYear+"/"+currentMonth;
		}
  	}
	
	/**
	 * Appends a two-digit day to getCurrentDate2(), so day 7 adds "/07". It reads the month fields
	 * when called, so a request built after a month switch uses the new month.
	 */
	private String getCurrentDate3(int day){
		if(day < 10){
			return getCurrentDate2()+"/0"+day;
		}else{
			return getCurrentDate2()+"/"+day;
		}
  	}
	
	/**
	 * Rebuilds the grid for currentYear/currentMonth: clears list and the selection, empties a
	 * course list already shown, adds one cell per grid position, redraws, then fetches the
	 * month's statuses.
	 */
	private void initData(){
		tv_now_time.setText(getCurrentDate());
		list.clear();
		// 100 stands for no selected cell as long as the grid has fewer positions. It is replaced
		// below only when the shown month is the real current month.
		selectPosition = 100;
		// Before the first course result the adapter does not exist and cuList is still empty, so
		// there is nothing to clear.
		if(courseTodayAdapter!=null){
			cuList.clear();
			courseTodayAdapter.notifyDataSetChanged();
		}
		CalendarHelper calendarHelper = new CalendarHelper();
		int cell = calendarHelper.getCellCount(currentYear, currentMonth);
		int leadingDays[] = calendarHelper.getLeadingDays(currentYear, currentMonth);
		int days = calendarHelper.getDaysInMonth(calendarHelper.isLeapYear(currentYear), currentMonth);
		// Cells fall into three ranges: the leading days of the previous month, the month's own
		// days, then next-month days from index on. With 3 leading days and 31 days, index is 34:
		// cell 3 is day 1, cell 33 is day 31 and cell 34 starts again at 1.
		int index = leadingDays.length + days;
		for (int i = 0; i < cell; i++){
			AttendStatusLT attendStatusLT = attendStatusReport.new AttendStatusLT();
			if(i < leadingDays.length){
				attendStatusLT.setAttendDate(leadingDays[i]);
				attendStatusLT.setInCurrentMon(false);
			}else if(i >= index){
				int newDays = i-index+1;
				attendStatusLT.setAttendDate(newDays);
				attendStatusLT.setInCurrentMon(false);
			}else{
				// Position minus the leading cells plus one; with 3 leading cells, cell 10 is day
				// 8.
				attendStatusLT.setAttendDate(i-leadingDays.length+1);
				attendStatusLT.setInCurrentMon(true);
				
				// Today's cell is preselected and flagged "0", so it draws with a black circle
				// before any status arrives.
				if(currentYear == DateUtils3.currentYear() &&
						currentMonth == DateUtils3.currentMonth()){
					if(attendStatusLT.getAttendDate() == DateUtils3.currentDayOfMonth()){
						selectPosition = i;
						attendStatusLT.setAttendFlag("0");
					}
				}
			}
			list.add(attendStatusLT);
		}
		// The adapter reads list directly, so it is created once and later only notified.
		if(setTimeAdaper == null){
			setTimeAdaper = new TimeAdapter();
			gridView_time.setAdapter(setTimeAdaper);
		}else{
			setTimeAdaper.notifyDataSetChanged();
		}
		
		// Started after list is refilled: the task copies list when it is constructed here, so it
		// works on this month's cells.
		new AttendStatusTask().execute("");
	}
	
	/**
	 * Looks up the views and wires the clicks. The back button, the close icon and both month
	 * arrows go to onClick, and day taps go to TimeClickListener.
	 */
	private void initView(){
		title = ((TextView) findViewById(R.id.title));
		title.setText(mContext.getResources().getString(R.string.my_attendance));
		
		tv_now_time = (TextView)findViewById(R.id.tv_now_time);
		tv_now_time.setText(getCurrentDate());
		
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		gridView_title = (GridView)findViewById(R.id.gridView_title);
		gridView_time = (GridView)findViewById(R.id.gridView_time);
		img_close = (ImageView)findViewById(R.id.img_close);
		img_close.setOnClickListener(this);
		// Fixed header of seven weekday labels starting with Sunday. The label array is rebuilt on
		// every call, and each header cell is inflated anew.
		gridView_title.setAdapter(new BaseAdapter(){

			@Override
			public int getCount() {
				String title[] = {mContext.getResources().getString(R.string.sunday),
						mContext.getResources().getString(R.string.monday),
						mContext.getResources().getString(R.string.tuesday),
						mContext.getResources().getString(R.string.wednesday),
						mContext.getResources().getString(R.string.thursday),
						mContext.getResources().getString(R.string.friday),
						mContext.getResources().getString(R.string.saturday)};
				return title.length;
			}

			@Override
			public Object getItem(int arg0) {
				String title[] = {mContext.getResources().getString(R.string.sunday),
						mContext.getResources().getString(R.string.monday),
						mContext.getResources().getString(R.string.tuesday),
						mContext.getResources().getString(R.string.wednesday),
						mContext.getResources().getString(R.string.thursday),
						mContext.getResources().getString(R.string.friday),
						mContext.getResources().getString(R.string.saturday)};
				return title[arg0];
			}

			@Override
			public long getItemId(int id) {
				return id;
			}

			@Override
			public View getView(int index, View contentView, ViewGroup parent) {
				contentView = View.inflate(context, R.layout.week_textview, null);
				TextView textView = (TextView)contentView.findViewById(R.id.tv_week_day);
				String title[] = {mContext.getResources().getString(R.string.sunday),
						mContext.getResources().getString(R.string.monday),
						mContext.getResources().getString(R.string.tuesday),
						mContext.getResources().getString(R.string.wednesday),
						mContext.getResources().getString(R.string.thursday),
						mContext.getResources().getString(R.string.friday),
						mContext.getResources().getString(R.string.saturday)};
				textView.setText(title[index]);
				return contentView;
			}
			
		});
		
		img_pre_mon = (ImageView)findViewById(R.id.img_pre_mon);
		img_next_mon = (ImageView)findViewById(R.id.img_next_mon);
		lv_class = (ListView)findViewById(R.id.lv_class);
		
		img_pre_mon.setOnClickListener(this);
		img_next_mon.setOnClickListener(this);
		
		gridView_time.setOnItemClickListener(new TimeClickListener());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_close:
			// Hands the package name of the micro-class screens to the application object's
			// finishActivitiesByName instead of finishing only this activity.
			app.finishActivitiesByName("com.zentaria.iportal.microclass");

			break;
		case R.id.img_pre_mon:
			// January wraps to December of the previous year; there is no lower limit on how far
			// back the user can go.
			if(currentMonth == 1){
				currentMonth = 12;
				currentYear = currentYear-1;
			}else{
				currentMonth = currentMonth - 1;
			}
			initData();
			break;
		case R.id.img_next_mon:
			// December wraps to January of the next year and reloads before the check below is
			// reached.
			if(currentMonth == 12){
				currentMonth = 1;
				currentYear = currentYear+1;
				initData();
				break;
			}
			// For other months, moving forward stops at the real current month with a toast, and
			// nothing is reloaded.
			if(currentMonth == DateUtils3.currentMonth() &&
					currentYear == DateUtils3.currentYear()){
				ToastUtils2.showShortTextToast(AtyMicroMyAttendance.this, mContext.getResources().getString(R.string.not_until_next_month));
			}else{
				currentMonth = currentMonth + 1;
				initData();
			}
			break;
		}
	}
	
	protected class TimeClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,
				long arg3) {
			AttendStatusLT attendStatusLT = list.get(index);
			// Cells of the previous or next month cannot be selected and start no request.
			if(!attendStatusLT.isInCurrentMon()){
				return;
			}
			// Moves the highlight, redraws the grid and loads the courses of the tapped day of the
			// shown month.
			selectPosition = index;
			setTimeAdaper.notifyDataSetChanged();
			
			new CourseTodayTask().execute(attendStatusLT.getAttendDate());
		}
	}
	
	/**
	 * Draws list as the day grid. Each cell's look depends on its attendance flag, on whether it
	 * lies in the shown month, and on selectPosition.
	 */
	private class TimeAdapter extends BaseAdapter{

		private LayoutInflater inflater = getLayoutInflater();
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int index) {
			return list.get(index);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@SuppressLint({ "ResourceAsColor", "InflateParams" })
		@Override
		public View getView(int index, View contentView, ViewGroup parent) {
			
			FrameLayout frameLayout = null;
			TextView timeTextView = null;
			ImageView bgImageView = null;
			
			// New cells store their looked-up views in a TimeViewHolder tag, so recycled cells
			// skip findViewById.
			if(contentView == null){
				contentView = inflater.inflate(R.layout.aty_mirco_my_attendance_time_item, null);
				frameLayout = (FrameLayout)contentView.findViewById(R.id.frameLayout);
				timeTextView = (TextView)contentView.findViewById(R.id.tv_time);
				bgImageView = (ImageView)contentView.findViewById(R.id.img_bg);
				contentView.setTag(new TimeViewHolder(frameLayout,timeTextView,bgImageView));
			}else{
				TimeViewHolder timeViewHolder = (TimeViewHolder) contentView.getTag();
				frameLayout = timeViewHolder.frame;
				timeTextView = timeViewHolder.timeText;
				bgImageView = timeViewHolder.bgImage;
			}
			
			AttendStatusLT attendStatusLT = list.get(index);
			timeTextView.setText(attendStatusLT.getAttendDate()+"");
			// The background is reset on every bind, so a recycled cell does not keep the selected
			// background of the day it showed before.
			frameLayout.setBackgroundResource(R.drawable.choice_content_bg);
			
			// Flags "1", "2", "3" and "0" show a blue, purple, orange or black circle behind white
			// text. "0" is also the flag initData gives today's cell.
			if(attendStatusLT.getAttendFlag().equals("1")){
				bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.blue_circle_big));
				bgImageView.setVisibility(View.VISIBLE);
				timeTextView.setTextColor(getResources().getColor(R.color.white));
			}else if(attendStatusLT.getAttendFlag().equals("2")){
				bgImageView.setImageResource(R.drawable.purple_circle_big);
				bgImageView.setVisibility(View.VISIBLE);
				timeTextView.setTextColor(getResources().getColor(R.color.white));
			}else if(attendStatusLT.getAttendFlag().equals("3")){
				bgImageView.setImageResource(R.drawable.orange_circle_big);
				bgImageView.setVisibility(View.VISIBLE);
				timeTextView.setTextColor(getResources().getColor(R.color.white));
			}else if(attendStatusLT.getAttendFlag().equals("0")){
				bgImageView.setImageResource(R.drawable.black_circle_big);
				bgImageView.setVisibility(View.VISIBLE);
				timeTextView.setTextColor(getResources().getColor(R.color.white));
			}else{
				// Any other flag hides the circle. Days outside the shown month get gray text on a
				// white background.
				if(attendStatusLT.isInCurrentMon()){
					timeTextView.setTextColor(getResources().getColor(R.color.black));
				}else{
					timeTextView.setTextColor(getResources().getColor(R.color.compel_text));
					frameLayout.setBackgroundColor(getResources().getColor(R.color.white));
				}
				bgImageView.setVisibility(View.INVISIBLE);
			}
			
			// Applied last, so the selected background replaces whichever background was set
			// above.
			if(index == selectPosition){
				frameLayout.setBackgroundResource(R.drawable.choice_content_bg_p);
			}
			
			return contentView;
		}
		
		/**
		 * Holds the three views of one grid cell, stored as that cell's tag.
		 */
		class TimeViewHolder{
			FrameLayout frame = null;
			TextView timeText = null;
			ImageView bgImage = null;
			public TimeViewHolder(FrameLayout frame, TextView timeText,
					ImageView bgImage) {
				super();
				this.frame = frame;
				this.timeText = timeText;
				this.bgImage = bgImage;
			}
		}
	}
	
	/**
	 * Lists cuList, one row per course of the chosen day, colored by its attendance flag.
	 */
	private class CourseTodayAdapter extends BaseAdapter{

		private LayoutInflater inflater = getLayoutInflater();
		
		@Override
		public int getCount() {
			return cuList.size();
		}

		@Override
		public Object getItem(int index) {
			return cuList.get(index);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@SuppressLint({ "InflateParams", "InlinedApi" })
		@Override
		public View getView(int index, View contentView, ViewGroup parent) {
			
			TextView dateText = null;
			TextView courseTest = null;
			TextView signInTimeText = null;
			TextView signOutTimeText = null;
			LinearLayout signTimeLayout = null;
			
			if(contentView == null){
				contentView = inflater.inflate(R.layout.aty_micro_my_attendance_course_item, null);
				dateText = (TextView)contentView.findViewById(R.id.tv_date);
				courseTest = (TextView)contentView.findViewById(R.id.tv_course);
				signInTimeText = (TextView)contentView.findViewById(R.id.tv_sign_in_time);
				signOutTimeText = (TextView)contentView.findViewById(R.id.tv_sign_out_time);
				signTimeLayout = (LinearLayout)contentView.findViewById(R.id.ll_sign_time);
				
				contentView.setTag(new ViewHolder2(dateText,courseTest,signInTimeText,signOutTimeText,signTimeLayout));
			}else{
				ViewHolder2 viewHolder2 = (ViewHolder2) contentView.getTag();
				dateText = viewHolder2.date;
				courseTest = viewHolder2.course;
				signInTimeText = viewHolder2.signInTime;
				signOutTimeText = viewHolder2.signOutTime;
				signTimeLayout = viewHolder2.signTimeLayout;
			}
			
			CourseTodayLT courseTodayLT = cuList.get(index);
			// Only flag "1" shows the sign-in and sign-out times. Flags "2" and "3" hide them and
			// color the date and course purple or orange.
			if(courseTodayLT.getAttendFlag().equals("1")){
				dateText.setTextColor(getResources().getColor(R.color.light_blue));
				courseTest.setTextColor(getResources().getColor(R.color.gray));
				
				signTimeLayout.setVisibility(View.VISIBLE);
				
				signInTimeText.setText(courseTodayLT.getSignInTime());
				signOutTimeText.setText(courseTodayLT.getSignOutTime());
			}else if(courseTodayLT.getAttendFlag().equals("2")){
				dateText.setTextColor(getResources().getColor(android.R.color.holo_purple));
				courseTest.setTextColor(getResources().getColor(android.R.color.holo_purple));
				
				signTimeLayout.setVisibility(View.GONE);
			}else if(courseTodayLT.getAttendFlag().equals("3")){
				dateText.setTextColor(getResources().getColor(R.color.orange02));
				courseTest.setTextColor(getResources().getColor(R.color.orange02));
				
				signTimeLayout.setVisibility(View.GONE);
			}
			
			// The date and course name are set for every row, whatever its flag.
			dateText.setText(courseTodayLT.getDayTime());
			courseTest.setText(courseTodayLT.getCourseName());
			
			return contentView;
		}
		
		/**
		 * Holds the five views of one course row, so recycled rows skip findViewById.
		 */
		class ViewHolder2 {
			
			TextView date = null;
			TextView course = null;
			TextView signInTime = null;
			TextView signOutTime = null;
			LinearLayout signTimeLayout = null;
			
			public ViewHolder2(TextView date,TextView course,
					TextView signInTime,TextView signOutTime,
					LinearLayout signTimeLayout){
				this.date = date;
				this.course = course;
				this.signInTime = signInTime;
				this.signOutTime = signOutTime;
				this.signTimeLayout = signTimeLayout;
			}
		}
	}
	
	/**
	 * Fetches the attendance status of every cell of the shown month. It must be constructed on
	 * the UI thread right after list is filled, since its cells field copies list at that moment.
	 */
	protected class AttendStatusTask extends AsyncTask<String,Integer,AttendStatusReport>{
	
		/**
		 * The cells of the month this task was started for, copied on the UI thread: a month switch
		 * clears and refills list while the parser may still be writing the statuses.
		 */
		private final List<AttendStatusLT> cells = new ArrayList<AttendStatusLT>(list);

		@Override
		protected void onPostExecute(AttendStatusReport result) {
			super.onPostExecute(result);
			
			// isOk "0" means a server error, whose message is shown, and "1" means success; a null
			// result is treated as a network failure. Other isOk values do nothing.
			if(result != null){
				if (result.getIsOk().equals("0")) {
					//显示错误信息
					ToastUtils2.showShortTextToast(AtyMicroMyAttendance.this, result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					setTimeAdaper.notifyDataSetChanged();
				}
			}else{
				//未获取到结果的情况
				ToastUtils2.showShortTextToast(AtyMicroMyAttendance.this, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected AttendStatusReport doInBackground(String... params) {
			// The user token, the encoded device id and the year/month from getCurrentDate2 are
			// each passed through CommonUtils and URL-encoded before they go into the format
			// string.
			String attendStatusUrl = String.format(UrlUtil.attendStatusUrlFormat,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMicroMyAttendance.this)),
					URLEncoder.encode(CommonUtils.encodeText(getCurrentDate2())));
			
			// The cells are handed to the parser, and onPostExecute only redraws the grid on
			// success, so statuses are shown through the entries of list.
			return new ResponseParser().parseAttendStatusReport(attendStatusUrl,cells);
		}
		
	}
	
	/**
	 * Fetches the courses of one day of the shown month. The parameter is the day of month, and
	 * year and month are read from the fields when the request runs.
	 */
	protected class CourseTodayTask extends AsyncTask<Integer,Integer,AttendCourseToday>{
		
		@Override
		protected void onPostExecute(AttendCourseToday result) {
			super.onPostExecute(result);
			
			// cuList is emptied on every outcome, so an error or network failure leaves an empty
			// list rather than the previous day's courses.
			cuList.clear();
			if(result != null){
				if (result.getIsOk().equals("0")) {
					//显示错误信息
					ToastUtils2.showShortTextToast(AtyMicroMyAttendance.this, result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					cuList.addAll(result.getList());
				}
			}else{
				//未获取到结果的情况
				ToastUtils2.showShortTextToast(AtyMicroMyAttendance.this, getString(R.string.network_connection_abnormal));
			}
			
			// The list adapter is created on the first result, whether that result succeeded or
			// not, and is only notified after that.
			if(courseTodayAdapter == null){
				courseTodayAdapter = new CourseTodayAdapter();
				lv_class.setAdapter(courseTodayAdapter);
			}else{
				courseTodayAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected AttendCourseToday doInBackground(Integer... params) {
			String courseTodayUrl = String.format(UrlUtil.courseTodayUrlFormat,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMicroMyAttendance.this)),
					URLEncoder.encode(CommonUtils.encodeText(getCurrentDate3(params[0]))));
			
			return new ResponseParser().parseAttendCourseToday(courseTodayUrl);
		}
		
	}
}
