/*
 * Shows the user's tasks for one week as a timeline. The header holds seven day labels and a month
 * title, and below it each work-type group is a row of coloured bars, one bar per task. weekDates
 * (seven yyyy-MM-dd strings, Monday to Sunday) is the shared state every step reads. Whenever the
 * week changes, refreshData relabels the header and starts LoadWeekTask, which fetches the tasks
 * for that range, drops those that miss the week and buckets the rest by work type.
 * ToDayGroupAdapter shows one row per bucket and nests a ToDayItemAdapter that sizes, offsets and
 * colours each bar. Tapping a bar opens AtyToDayEveryDay for a result, and a matching result
 * reloads the week that contains today.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.ToDayHomeList;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Fragment that also listens for clicks on its two week-navigation buttons; its onClick routes
 * them to showPreviousWeek and showNextWeek.
 */
public class AtyToDayList extends FrgBase implements OnClickListener {
	private View rootView;
	private ListView listView = null;
	/**
	 * measureTextView is never made visible by this code; item rows only put a subject into it so
	 * they can read the width that text would need.
	 */
	private TextView monthTitleView,emptyDataView,dayOneView,dayTwoView,dayThreeView,dayFourView,dayFiveView,daySixView,daySevenView,measureTextView;
	private Button leftButton,rightButton;
	/**
	 * Captured once when the fragment is created and never advanced, so "today" for highlighting,
	 * week placement and bar colour stays fixed at that moment, including its time of day.
	 */
	private Calendar currentCalendar = Calendar.getInstance();
	/**
	 * Holds the Monday of the shown week; each week change replaces it with the Calendar returned
	 * by DateUtils3 rather than mutating it in place.
	 */
	private Calendar weekStartCalendar = Calendar.getInstance();
	/**
	 * Scratch calendar used only by updateMonthTitle to read the year and month of one chosen day.
	 */
	private Calendar monthCalendar = Calendar.getInstance();
	/**
	 * After every rebuild this holds exactly 7 entries, Monday at index 0 to Sunday at index 6.
	 * Other code indexes 0 and 6 directly and takes substring(8) for the day number, so both the
	 * count and the yyyy-MM-dd format must hold.
	 */
	private List<String> weekDates = new ArrayList<String>();
	
	/**
	 * Ties the startActivityForResult call in ItemClickListener to the check in onActivityResult.
	 */
	private static final int REQUEST_CODE_REFRESH = 1;
	/**
	 * Created once, on the first load that yields at least one group; later loads only notify it.
	 */
	private ToDayGroupAdapter groupAdapter = null;
	//所有集合
	List<List<ToDayHomeList>> groupedLists = new ArrayList<List<ToDayHomeList>>();
	/**
	 * One bucket per two-digit work-type prefix 01 to 11, plus typeOtherList for any other prefix.
	 * The same list objects are cleared and refilled on every load, and groupedLists holds
	 * references to them, so the adapter sees new contents after notifyDataSetChanged. Assigning
	 * fresh lists to these fields would leave the adapter holding old ones.
	 */
	List<ToDayHomeList> type01List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type02List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type03List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type04List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type05List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type06List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type07List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type08List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type09List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type10List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> type11List = new ArrayList<ToDayHomeList>();
    List<ToDayHomeList> typeOtherList = new ArrayList<ToDayHomeList>();
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   	 	rootView = inflater.inflate(R.layout.aty_today_list, container, false);
	    // Calendar.get(7) is DAY_OF_WEEK, with Sunday as 1. Subtracting 1 and mapping 0 to 7 gives
	    // Monday=1 through Sunday=7. For a Wednesday, 4-1=3, so the next line steps back 2 days to
	    // Monday.
	    int dayOfWeek = this.currentCalendar.get(7) - 1;
	    if (dayOfWeek == 0) {
	    	dayOfWeek = 7;
	    }
	    this.weekStartCalendar = DateUtils3.subtractDays(this.currentCalendar, dayOfWeek - 1);
		this.weekDates.clear();
		// Builds the seven column dates from that Monday; every later week change repeats this
		// loop from a new Monday.
		for (int i = 0; i < 7; i++) {
		    Calendar cal = DateUtils3.addDays(this.weekStartCalendar, i);
		    this.weekDates.add(DateUtils3.formatDateWithPattern(cal.getTimeInMillis(), "yyyy-MM-dd"));
		}
	    // Views must be bound first because refreshData and the task write into them.
	    bindViews();
		refreshData();
	
	    return rootView;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a return from the detail screen that reports RESULT_SUCCESS_TODAY_HOME reloads;
    	// other results leave the screen as it is.
    	if ((requestCode == REQUEST_CODE_REFRESH) && (resultCode == AtyToDayEveryDay.RESULT_SUCCESS_TODAY_HOME)) {
    		// Resets to the week that contains currentCalendar, not to the week the user had
    		// navigated to.
    		this.weekDates.clear();
    		int dayOfWeek = this.currentCalendar.get(7) - 1;
    		if (dayOfWeek == 0) {
    			dayOfWeek = 7;
    		}
    		this.weekStartCalendar = DateUtils3.subtractDays(this.currentCalendar, dayOfWeek - 1);
    		for (int i = 0; i < 7; i++) {
    			Calendar cal = DateUtils3.addDays(this.weekStartCalendar, i);
    			this.weekDates.add(DateUtils3.formatDateWithPattern(cal.getTimeInMillis(), "yyyy-MM-dd"));
    		}
    		// Looks the views up again and reattaches the button listeners before reloading.
    		bindViews();
    		refreshData();
    	}
    }
    
    private void refreshData() {
    	// Both the list and the empty message stay hidden until LoadWeekTask decides which one to
    	// show.
    	listView.setVisibility(View.GONE);
        emptyDataView.setVisibility(View.GONE);
        updateDayLabels();
        updateMonthTitle();
        // When offline, no task starts: only the header is updated, the body stays blank and no
        // message is shown.
        if(AppPrefs.isNetworkState(getActivity())){//网络连接
      	     // The params array is empty because doInBackground reads its range from weekDates,
      	     // not from its arguments.
      	     new LoadWeekTask().execute(new String[0]);
      	 }
    }
    
    private void bindViews() {
      measureTextView = (TextView) rootView.findViewById(R.id.text_test);
      listView = (ListView) rootView.findViewById(R.id.today_home_listView);
	  monthTitleView = (TextView) rootView.findViewById(R.id.today_now_time);
	  emptyDataView = (TextView) rootView.findViewById(R.id.today_list_show_tv);
	  dayOneView = (TextView) rootView.findViewById(R.id.today_one);
	  dayTwoView = (TextView) rootView.findViewById(R.id.today_two);
	  dayThreeView = (TextView) rootView.findViewById(R.id.today_three);
	  dayFourView = (TextView) rootView.findViewById(R.id.today_four);
	  dayFiveView = (TextView) rootView.findViewById(R.id.today_five);
	  daySixView = (TextView) rootView.findViewById(R.id.today_six);
	  daySevenView = (TextView) rootView.findViewById(R.id.today_seven);
	  leftButton = (Button) rootView.findViewById(R.id.today_btn_left);
	  rightButton = (Button) rootView.findViewById(R.id.today_btn_right);
      leftButton.setOnClickListener(this);
      rightButton.setOnClickListener(this);
    }
    
    private void showNextWeek() {
    	// Takes the last date (Sunday) and adds one day to reach the following Monday.
    	String weekMonday = this.weekDates.get(6);
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	Date datetime = null;
		try {
			datetime = sdf.parse(weekMonday);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		this.weekStartCalendar.setTime(datetime);
		this.weekStartCalendar = DateUtils3.addDays(this.weekStartCalendar, 1);
		this.weekDates.clear();
		for (int i = 0; i < 7; i++) {
			Calendar cal = DateUtils3.addDays(this.weekStartCalendar, i);
			this.weekDates.add(DateUtils3.formatDateWithPattern(cal.getTimeInMillis(), "yyyy-MM-dd"));
		}
    	refreshData();
    }
  
    private void showPreviousWeek() {
    	// Takes the first date (Monday) and subtracts 7 days to reach the previous Monday.
    	String weekMonday = this.weekDates.get(0);
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	Date datetime = null;
		try {
			datetime = sdf.parse(weekMonday);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		this.weekStartCalendar.setTime(datetime);
		this.weekStartCalendar = DateUtils3.subtractDays(this.weekStartCalendar, 7);
		this.weekDates.clear();
		for (int i = 0; i < 7; i++) {
			Calendar cal = DateUtils3.addDays(this.weekStartCalendar, i);
			this.weekDates.add(DateUtils3.formatDateWithPattern(cal.getTimeInMillis(), "yyyy-MM-dd"));
		}   	
    	refreshData();
    }
    
    private void updateMonthTitle() {
    	// Both counters start at 1, so they always sum to 9. Index 0 always matches itself, so
    	// coloredDayCount is at least 2. Example: three days in the first month and four in the
    	// next give colored=4 and grey=5.
    	int greyDayCount = 1;
    	int coloredDayCount = 1;
    	for (int i = 0; i < 7; i++) {
        	if (this.weekDates.get(i).substring(0, 7).equals(this.weekDates.get(0).substring(0, 7))) {
        		coloredDayCount++;
        	} else {
        		greyDayCount++;
        	}
    	}
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	Date datetime = null;
    	// The title shows the month that holds at least four of the seven days. If only three or
    	// fewer share Monday's month, index 5 (Saturday) lies in the next month. Otherwise index 1
    	// (Tuesday) lies in Monday's month. In the example above, 4<5, so Saturday decides.
    	if (coloredDayCount < greyDayCount) {
    		try {
				datetime = sdf.parse(this.weekDates.get(5));
			} catch (ParseException e) {
				e.printStackTrace();
			}
        	this.monthCalendar.setTime(datetime);
    	} else {
    		try {
				datetime = sdf.parse(this.weekDates.get(1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
        	this.monthCalendar.setTime(datetime);
    	}
    	// get(1) is YEAR and get(2) is MONTH, which is zero-based, hence the +1.
    	int year = this.monthCalendar.get(1);
    	int month = this.monthCalendar.get(2) + 1;
    	this.monthTitleView.setText(Integer.toString(year) + getResources().getString(R.string.year) + Integer.toString(month) + getResources().getString(R.string.month));
    }
    
    private void updateDayLabels() {
    	// Today's date in the same yyyy-MM-dd form as weekDates, so a plain string comparison
    	// finds today's column.
    	String todaystanmp = DateUtils3.formatDateWithPattern(this.currentCalendar.getTimeInMillis(), "yyyy-MM-dd");
    	// Index 0 to 6 maps to dayOneView through daySevenView; the final else handles index 6.
    	// Today's column gets the highlight colours and every other column the normal ones, so
    	// labels reused from a previous week are fully reset.
    	for (int i = 0; i < this.weekDates.size(); i++) {
    		if (i == 0) {
    			// substring(8) leaves the two-digit day of the month, keeping any leading zero.
    			dayOneView.setText(this.weekDates.get(0).substring(8));
    			if (todaystanmp.equals(this.weekDates.get(i))) {
    				dayOneView.setBackgroundColor(getResources().getColor(R.color.today_home_now_bg));
    				dayOneView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
    			} else {
    				dayOneView.setBackgroundColor(getResources().getColor(R.color.today_home_time));
    				dayOneView.setTextColor(getResources().getColor(R.color.today_home_time_tx));
    			}
    		}else if(i == 1){
    			dayTwoView.setText(this.weekDates.get(1).substring(8));
    			if (todaystanmp.equals(this.weekDates.get(i))) {
    				dayTwoView.setBackgroundColor(getResources().getColor(R.color.today_home_now_bg));
    				dayTwoView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
    			} else {
    				dayTwoView.setBackgroundColor(getResources().getColor(R.color.today_home_time));
    				dayTwoView.setTextColor(getResources().getColor(R.color.today_home_time_tx));
    			}
    		}else if(i == 2){
    			dayThreeView.setText(this.weekDates.get(2).substring(8));
    			if (todaystanmp.equals(this.weekDates.get(i))) {
    				dayThreeView.setBackgroundColor(getResources().getColor(R.color.today_home_now_bg));
    				dayThreeView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
    			} else {
    				dayThreeView.setBackgroundColor(getResources().getColor(R.color.today_home_time));
    				dayThreeView.setTextColor(getResources().getColor(R.color.today_home_time_tx));
    			}
    		}else if(i == 3){
    			dayFourView.setText(this.weekDates.get(3).substring(8));
    			if (todaystanmp.equals(this.weekDates.get(i))) {
    				dayFourView.setBackgroundColor(getResources().getColor(R.color.today_home_now_bg));
    				dayFourView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
    			} else {
    				dayFourView.setBackgroundColor(getResources().getColor(R.color.today_home_time));
    				dayFourView.setTextColor(getResources().getColor(R.color.today_home_time_tx));
    			}
    		}else if(i == 4){
    			dayFiveView.setText(this.weekDates.get(4).substring(8));
    			if (todaystanmp.equals(this.weekDates.get(i))) {
    				dayFiveView.setBackgroundColor(getResources().getColor(R.color.today_home_now_bg));
    				dayFiveView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
    			} else {
    				dayFiveView.setBackgroundColor(getResources().getColor(R.color.today_home_time));
    				dayFiveView.setTextColor(getResources().getColor(R.color.today_home_time_tx));
    			}
    		}else if(i == 5){
    			daySixView.setText(this.weekDates.get(5).substring(8));
    			if (todaystanmp.equals(this.weekDates.get(i))) {
    				daySixView.setBackgroundColor(getResources().getColor(R.color.today_home_now_bg));
    				daySixView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
    			} else {
    				daySixView.setBackgroundColor(getResources().getColor(R.color.today_home_time));
    				daySixView.setTextColor(getResources().getColor(R.color.today_home_time_tx));
    			}
    		}else{
    			daySevenView.setText(this.weekDates.get(6).substring(8));
    			if (todaystanmp.equals(this.weekDates.get(i))) {
    				daySevenView.setBackgroundColor(getResources().getColor(R.color.today_home_now_bg));
    				daySevenView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
    			} else {
    				daySevenView.setBackgroundColor(getResources().getColor(R.color.today_home_time));
    				daySevenView.setTextColor(getResources().getColor(R.color.today_home_time_tx));
    			}
    		}
    	}
    }

    /**
     * Runs the fetch off the UI thread, with a blocking progress dialog and a countdown timer as
     * guard. The timer is started in onPreExecute and cancelled in onPostExecute. If it runs out
     * first, it cancels the task, so the result arrives in onCancelled and the list is left
     * untouched.
     */
    class LoadWeekTask extends AsyncTask<String, Void, List<ToDayHomeList>> {
      ProgressDialog progressDialog;
      LoadTimer timer;
	
	  @Override
	  protected List<ToDayHomeList> doInBackground(String... params) {
		// The request covers the inclusive range from the week's first to last date, using the
		// app's stored user token.
		String token = App.getInstance().getUserToken();
		String calendarstart = AtyToDayList.this.weekDates.get(0);
		String calendarend = AtyToDayList.this.weekDates.get(6);
		ResponseParser responseParser = new ResponseParser();
		// A null result is treated by onPostExecute as a network failure, and an empty list as "no
		// data".
		List<ToDayHomeList> todaylistObject = responseParser.getTodayTasks(token,calendarstart,calendarend);
		return todaylistObject;
	  }

	  @Override
	  protected void onCancelled(List<ToDayHomeList> todaylistObject) {
	      if (this.progressDialog.isShowing()) {
	        this.progressDialog.dismiss();
	      }
	  }

	  @Override
	  protected void onPostExecute(List<ToDayHomeList> todaylistObject) {
	      super.onPostExecute(todaylistObject);
	      if (this.progressDialog.isShowing()) {
	        this.progressDialog.dismiss();
	      }
	      // Stops the timer so its onFinish cannot later cancel a task that has already delivered.
	      this.timer.cancel();  
	     // Three outcomes: null shows a network toast, an empty list shows the empty message, and
	     // anything else is filtered and grouped.
	     if(todaylistObject != null){
	    		   int size = todaylistObject.size();
	    		   if(size != 0){
	                  listView.setVisibility(View.VISIBLE);
	                  // Every bucket is emptied before refilling, so nothing from the previous
	                  // week survives.
	                  groupedLists.clear();
	                  type01List.clear();
	                  type02List.clear();
	                  type03List.clear(); 
	                  type04List.clear(); 
	                  type05List.clear(); 
	                  type06List.clear(); 
	                  type07List.clear(); 
	                  type08List.clear(); 
	                  type09List.clear();
	                  type10List.clear();
	                  type11List.clear();
	                  typeOtherList.clear();
	                  for(int i=0;i<todaylistObject.size();i++){
	                	  String status = todaylistObject.get(i).getStatusCode();
	                	  // The first 10 characters are the yyyy-MM-dd date part; any time portion
	                	  // is dropped.
	                	  String start = todaylistObject.get(i).getExpectStartDt().substring(0,10);
	                	  String end = todaylistObject.get(i).getExpectFinishDt().substring(0,10);
	                	  Date startday = null;
	                	  Date endday = null;
	                	  Calendar calendarstart = Calendar.getInstance();
	                	  Calendar calendarend = Calendar.getInstance();
	                	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		            	  try {
			            		startday = sdf.parse(start);
								endday = sdf.parse(end);
							} catch (ParseException e1) {
								e1.printStackTrace();
							} 
	                	  // These calendars sit at midnight of the parsed dates, while
	                	  // currentCalendar keeps its time of day. On the start date, now already
	                	  // counts as started. On the expected finish date, any moment after
	                	  // midnight already counts as past the end and takes the last branch
	                	  // below.
	                	  calendarstart.setTime(startday);
	                	  calendarend.setTime(endday);
	                	  //根据不同的时间去抛选
	                	  if(status.equalsIgnoreCase("E")||status.equalsIgnoreCase("F")||status.equalsIgnoreCase("G")){
	                		  // For statuses E, F and G, the range runs from the expected start to
	                		  // the actual finish date.
	                		  String end1 = todaylistObject.get(i).getActualFinishDt().substring(0,10);
	                		  // Dates become yyyyMMdd integers, so numeric order matches calendar
	                		  // order. The week and the task range overlap unless the week starts
	                		  // after the range ends or ends before it starts; only a
	                		  // non-overlapping task is skipped.
	                		  if(Integer.parseInt(weekDates.get(0).replace("-", ""))>Integer.parseInt(end1.replace("-", "")) || Integer.parseInt(weekDates.get(6).replace("-", ""))<Integer.parseInt(start.replace("-", ""))){
	                			  continue;
	                		  }
	                		  
	                	  }else{
	                		  //表示今天未到时间段
		                	  if(currentCalendar.getTimeInMillis()<calendarstart.getTimeInMillis()){  
		                		  // Task not started yet: its range runs from the expected start
		                		  // to the expected finish.
		                		  int weekStartNum = Integer.parseInt(weekDates.get(0).replace("-", ""));
		                		  int endNum = Integer.parseInt(end.replace("-", ""));
		                		  int weekEndNum = Integer.parseInt(weekDates.get(6).replace("-", ""));
		                		  int startNum = Integer.parseInt(start.replace("-", ""));
		                		  //当这时间段超过这周就直接抛弃掉
		                		  if(weekStartNum>endNum || weekEndNum<startNum){
		                			  continue;
		                		  }
		                	  }
		                	  //表示今天仍在时间段内
		                	  else if(currentCalendar.getTimeInMillis()>=calendarstart.getTimeInMillis() && calendarend.getTimeInMillis()>=currentCalendar.getTimeInMillis()){
		                		  // Today lies inside the expected range, so the same
		                		  // start-to-finish overlap test applies.
		                		  int weekStartNum2 = Integer.parseInt(weekDates.get(0).replace("-", ""));
		                		  int endNum2 = Integer.parseInt(end.replace("-", ""));
		                		  int weekEndNum2 = Integer.parseInt(weekDates.get(6).replace("-", ""));
		                		  int startNum2 = Integer.parseInt(start.replace("-", ""));
		                		  //当这时间段超过这周就直接抛弃掉
		                		  if(weekStartNum2>endNum2 || weekEndNum2<startNum2){
		                			  continue;
		                		  }
		                	  }
		                	  //表示今天时间段已完结
		                	  else{
		                		  // Past its expected finish: the range is stretched to run from
		                		  // the start up to today. A task that started in an earlier week
		                		  // and is now overdue is therefore still listed in every week
		                		  // through the current one.
		                		  String nowDays = DateUtils3.formatDateWithPattern(currentCalendar.getTimeInMillis(), "yyyyMMdd");
		                		  int weekStartNum3 = Integer.parseInt(weekDates.get(0).replace("-", ""));
		                		  int nowNum3 = Integer.parseInt(nowDays);
		                		  int weekEndNum3 = Integer.parseInt(weekDates.get(6).replace("-", ""));
		                		  int startNum3 = Integer.parseInt(start.replace("-", ""));
		                		  //当这时间段超过这周就直接抛弃掉
		                		  if(weekStartNum3>nowNum3 || weekEndNum3<startNum3){
		                			  continue;
		                		  }
		                	  }
	                	  }
	                	  // typeObject ends up as the response element itself, so the buckets
	                	  // share instances with todaylistObject.
	                	  ToDayHomeList typeObject = new ToDayHomeList();
	                	  typeObject = todaylistObject.get(i);
	                	  // Buckets by the first two characters of the work type; any prefix other
	                	  // than 01 to 11 goes to typeOtherList.
	                	  String workid = todaylistObject.get(i).getWorkType().substring(0,2);
	                	  if(workid.equals("01")){
	                		  type01List.add(typeObject);
	                	  }else if(workid.equals("02")){
	                		  type02List.add(typeObject);
	                	  }else if(workid.equals("03")){
	                		  type03List.add(typeObject); 
	                	  }else if(workid.equals("04")){
	                		  type04List.add(typeObject);
	                	  }else if(workid.equals("05")){
	                		  type05List.add(typeObject);
	                	  }else if(workid.equals("06")){
	                		  type06List.add(typeObject);
	                	  }else if(workid.equals("07")){
	                		  type07List.add(typeObject);
	                	  }else if(workid.equals("08")){
	                		  type08List.add(typeObject);
	                	  }else if(workid.equals("09")){
	                		  type09List.add(typeObject);
	                	  }else if(workid.equals("10")){
	                		  type10List.add(typeObject);
	                	  }else if(workid.equals("11")){
	                		  type11List.add(typeObject);
	                	  }else{
	                		  typeOtherList.add(typeObject);
	                	  }
	                  }
	                  // Groups are appended in the fixed order 01 to 11, then other, skipping
	                  // empty ones. A row's position therefore depends on which types are present,
	                  // and the group adapter colours rows by position.
	                  if(type01List.size() != 0){
	                	  groupedLists.add(type01List);
	                  }
	                  if(type02List.size() != 0){
	                	  groupedLists.add(type02List);
	                  }
	                  if(type03List.size() != 0){
	                	  groupedLists.add(type03List);
	                  }
	                  if(type04List.size() != 0){
	                	  groupedLists.add(type04List);
	                  }
	                  if(type05List.size() != 0){
	                	  groupedLists.add(type05List);
	                  }
	                  if(type06List.size() != 0){
	                	  groupedLists.add(type06List);
	                  }
	                  if(type07List.size() != 0){
	                	  groupedLists.add(type07List); 
	                  }
	                  if(type08List.size() != 0){
	                	  groupedLists.add(type08List); 
	                  }
	                  if(type09List.size() != 0){
	                	  groupedLists.add(type09List); 
	                  }                  
	                  if(type10List.size() != 0){
	                	  groupedLists.add(type10List); 
	                  }
	                  if(type11List.size() != 0){
	                	  groupedLists.add(type11List); 
	                  }
	                  if(typeOtherList.size() != 0){
	                	  groupedLists.add(typeOtherList); 
	                  }
	                  // Every task was filtered out of this week, so the empty message is shown
	                  // instead.
	                  if (groupedLists.size() == 0) {
	                	  emptyDataView.setVisibility(View.VISIBLE);
	                	  emptyDataView.setText(getResources().getString(R.string.there_is_currently_no_data_available1));
	                  }else if (AtyToDayList.this.groupAdapter == null) {
	                      // The first non-empty load creates the adapter over groupedLists. Later
	                      // loads only notify, which works because the adapter keeps that same
	                      // list reference.
	                      AtyToDayList.this.groupAdapter = new AtyToDayList.ToDayGroupAdapter(AtyToDayList.this.getActivity(), AtyToDayList.this.groupedLists);
	                      listView.setAdapter(AtyToDayList.this.groupAdapter);
	                   } else {//刷新的时候按照这个执行
	                         AtyToDayList.this.groupAdapter.notifyDataSetChanged();
	                   }
	               }else{
	            	   // The server returned an empty list.
	            	   emptyDataView.setVisibility(View.VISIBLE);
	            	   emptyDataView.setText(getResources().getString(R.string.there_is_currently_no_data_available1));
	               }

          }else{//网络连接异常
	            // A null result from the fetch is reported as a network problem; the list keeps
	            // whatever it showed before.
	            ToastUtils2.showTextToast(getActivity(), getString(R.string.network_connection_abnormal), 0);
	      }
      }


	  @Override
	  protected void onPreExecute() {
	      super.onPreExecute();
		  // 600000 ms is 10 minutes, ticking each 1000 ms. A load still running at the end is
		  // cancelled.
		  this.timer = new LoadTimer(600000L, 1000L);
		  this.timer.start();
		  this.progressDialog = new ProgressDialog(AtyToDayList.this.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		  this.progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
		  // The dialog cannot be dismissed by the user, so only onPostExecute, onCancelled or the
		  // timer closes it.
		  this.progressDialog.setCancelable(false);
		  this.progressDialog.show();
	  }

	  @Override
	  protected void onCancelled() {
	      super.onCancelled();
	  }

	  class LoadTimer extends CountDownTimer
	  {
	    public LoadTimer(long millisInFuture, long countDownInterval)
	    {
	      super(millisInFuture, countDownInterval);
	    }
	    @Override
	    public void onTick(long millisUntilFinished)
	    {
	      // Converts the remaining milliseconds to whole seconds for the debug log.
	      long leftTime = millisUntilFinished / 1000L;
	      AppLog.debugTagged(LoadTimer.class, "left time : " + leftTime);
	    }
	    @Override
	    public void onFinish()
	    {
	      if (AtyToDayList.LoadWeekTask.this.progressDialog.isShowing()) {
	    	  AtyToDayList.LoadWeekTask.this.progressDialog.dismiss();
	      }
	      // cancel(false) does not interrupt doInBackground. When it returns, AsyncTask hands its
	      // result to onCancelled(List) instead of onPostExecute.
	      AtyToDayList.LoadWeekTask.this.cancel(false);
	    }
	  }
	}
    
 @Override
 public void onClick(View v) {
 	super.onClick(v);
 	switch(v.getId()){
 	  case R.id.today_btn_left:
 		  showPreviousWeek();
 		  break;
 	  case R.id.today_btn_right:
 		  showNextWeek();
 		  break;
 	  default:
 		  break;
 	}
 }
 //集合适配器
 protected class ToDayGroupAdapter extends BaseAdapter {
	 /**
	  * groups is the fragment's groupedLists itself, not a copy, which is why notifyDataSetChanged
	  * picks up each reload.
	  */
	 private Context context;
	 private LayoutInflater inflater;
	 private List<List<ToDayHomeList>> groups;
	
	 public ToDayGroupAdapter(Context context, List<List<ToDayHomeList>> groups) {
	      this.context = context;
	      this.groups = groups;
	      this.inflater = LayoutInflater.from(context);
	 }
	
	 @Override
	 public int getCount() {
	    // One row per non-empty work-type bucket.
	    return this.groups.size();
	 }
	
	 @Override
	 public Object getItem(int arg0) {
	    return this.groups.get(arg0);
	 }
	
	 @Override
	 public long getItemId(int arg0) {
	    return arg0;
	 }
	
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	    // Standard holder reuse: a recycled row keeps its inner list and stripe views in the tag,
	    // so they are not looked up again.
	    GroupHolder holder = null;
	    if (convertView == null) {
	      convertView = this.inflater.inflate(R.layout.aty_today_list_item_one, null);
	      MyListView typeListView = (MyListView)convertView.findViewById(R.id.today_home_type_listView);
	      ImageView imageView = (ImageView)convertView.findViewById(R.id.one_img);
	      holder = new GroupHolder(typeListView,imageView);
	      convertView.setTag(holder);
	    } else {
	      holder = (GroupHolder)convertView.getTag();
	    }
	    // The bucket is sorted in place, ascending by orderBy, every time its row is bound.
	    // ItemClickListener later indexes the same list, so positions refer to this sorted order.
	    List<ToDayHomeList> items = this.groups.get(position);
        //根据orderBy进行排序
        Collections.sort(items, new Comparator<Object>() {
          @Override
          public int compare(Object o1, Object o2) {
              ToDayHomeList t1 = (ToDayHomeList) o1;
              ToDayHomeList t2 = (ToDayHomeList) o2;
              // Subtraction comparator: a negative result puts t1 first.
              return t1.getOrderBy() - t2.getOrderBy();
         }
      });
	    // A fresh inner adapter is built on every bind, so the inner list always reflects the
	    // current bucket contents.
	    holder.typeListView.setAdapter(new AtyToDayList.ToDayItemAdapter(AtyToDayList.this.getActivity(), items));
        //每组左侧色条的颜色
	    List<Integer> buildImgColor = new ArrayList<Integer>();
        // Eight stripe colours cycle by row position modulo 8. Row 9 uses index 1, and row 8 uses
        // index 0 again.
        int[] rainbow={R.color.today_home_subject,R.color.today_home_ticket,R.color.today_home_now_bg,R.color.today_home_subject,R.color.today_home_ticket,R.color.today_home_now_bg,R.color.today_home_subject,R.color.today_home_ticket};      
        for (int i = 0; i < rainbow.length; i++) { 
        	buildImgColor.add(rainbow[i]);
        }
        // The row's left stripe colour depends only on its position, not on its work type.
        holder.imageView.setBackgroundColor(getResources().getColor(buildImgColor.get(position % buildImgColor.size()))); 
	    return convertView;
	   }
     
	   class GroupHolder {
        MyListView typeListView = null;
         ImageView imageView= null;   
	      public GroupHolder(MyListView listView,ImageView imageView) {
	    	  this.typeListView = listView;
	    	  this.imageView = imageView;
	      }
	   }
	}
	//每个类别里的记事项适配器
    protected class ToDayItemAdapter extends BaseAdapter {
    /**
     * items is one work-type bucket, shared with the fragment and sorted by the group adapter.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<ToDayHomeList> items;
  
    public ToDayItemAdapter(Context context, List<ToDayHomeList> items) {
    	 this.context = context;
    	 this.items = items;
    	 this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
    	return this.items.size();
    }
    @Override
    public Object getItem(int position) {
    	return this.items.get(position);
    }
    @Override
    public long getItemId(int position) {
    	return position;
    }
  
	/**
	 * Lays out one task as a bar on a 7-column strip. W is the first value of getSelectedIds(),
	 * used as the full row width, so one column is W/7 pixels. The bar's start and end day depend
	 * on status and today, and its colour and click flag follow the same branch.
	 */
	@SuppressLint("NewApi") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ItemHolder holder = null;
    	TextView subjectView = null;
    	TextView ticketView = null;
    	Date startday = null;
    	Date endday = null;
    	// subjectView is the coloured bar and ticketView the subject label drawn over it.
    	if (convertView == null) { 
    		convertView = this.inflater.inflate(R.layout.aty_today_list_item_two, null);
    		subjectView = (TextView)convertView.findViewById(R.id.today_home_subject);
    		ticketView = (TextView)convertView.findViewById(R.id.today_home_tx);
    		holder = new ItemHolder(subjectView,ticketView);
    		convertView.setTag(holder);
    	} else {
    		holder = (ItemHolder)convertView.getTag();
    		subjectView = holder.subjectView;
    		ticketView = holder.ticketView;
    	}
    	final ToDayHomeList item = this.items.get(position);
    	// The status code chooses between the actual-finish branch (E, F, G) and the three
    	// date-relative branches.
    	String modelType = item.getStatusCode();
    	// The date parts in yyyy-MM-dd form, compared later as yyyyMMdd integers.
    	String start = item.getExpectStartDt().substring(0,10);
    	String end = item.getExpectFinishDt().substring(0,10);
    	Calendar calendarstart = Calendar.getInstance();
    	Calendar calendarend = Calendar.getInstance();
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			startday = sdf.parse(start);
			endday = sdf.parse(end);
		} catch (ParseException e1) {
			e1.printStackTrace();
		} 
		calendarstart.setTime(startday);
	    calendarend.setTime(endday);
	    FrameLayout.LayoutParams lp;
	    // Statuses E, F and G: the bar runs from the expected start to the actual finish, is
	    // green, and opens the detail screen with "NO".
	    if(modelType.equalsIgnoreCase("E") || modelType.equalsIgnoreCase("F") || modelType.equalsIgnoreCase("G")){
	    	String actualEnd = item.getActualFinishDt().substring(0,10);
	    	int beforenum = 0;
	    	int across = 0;
	    	int afternum = 0;
			// Counts week columns before, inside and after the range. Example: a range from
			// Wednesday to Friday gives before=2, across=3 and after=2. A range that covers the
			// whole week gives 0, 7 and 0.
			for(int day=0;day<weekDates.size();day++){
				if(Integer.parseInt(weekDates.get(day).replace("-", ""))<Integer.parseInt(start.replace("-", ""))){
					beforenum++;
				}else if(Integer.parseInt(weekDates.get(day).replace("-", ""))>=Integer.parseInt(start.replace("-", ""))&&Integer.parseInt(weekDates.get(day).replace("-", ""))<=Integer.parseInt(actualEnd.replace("-", ""))){
					across++;
				}else{
					afternum++;
				}
			}
			//判断该段时间是否在这周内
			if(across == 0){
				// across is 0 when the range misses the week, so the bar is hidden.
				subjectView.setVisibility(View.GONE);
			}else{
    		  // Bar width is one column times across. W/7 is integer division, so with W=720 a
    		  // column is 102 pixels and three days give 306.
    		  lp=new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*across, LayoutParams.MATCH_PARENT);
    		  // The bar is shifted right by one column per day before the start; for the Wednesday
    		  // example that is 2 columns.
    		  subjectView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
    		  subjectView.setLayoutParams(lp);
    		  subjectView.setBackgroundColor(getResources().getColor(R.color.today_home_item_green));
	    	  if(item.getSubject() != null){
	    		  ticketView.setText(item.getSubject());
	    		  ticketView.setTextSize(14);
	    		  //用隐藏的measureTextView测量标题文字的宽度
	    		  measureTextView.setText("");
	    		  // Text size must match the label's 14 before measuring, or the measured width
	    		  // would not reflect the label.
	    		  measureTextView.setText(item.getSubject());
	    		  measureTextView.setTextSize(14);
	    		  // An UNSPECIFIED width spec lets the view report its full single-line text
	    		  // width. The height spec 0 is also UNSPECIFIED mode with size 0.
	    		  int w = View.MeasureSpec.makeMeasureSpec(0,
	                      View.MeasureSpec.UNSPECIFIED);
	    		  measureTextView.measure(w, 0);
	    		  int measuredWidth = measureTextView.getMeasuredWidth();
	    		  // The label layout depends on the text width. If it fits inside the bar, it is
	    		  // centred over the bar. If it is wider than the whole row, it sits left-aligned
	    		  // at the row start. Otherwise it spills beyond the bar in the direction with
	    		  // room.
	    		  if(measuredWidth<=App.getInstance().getSelectedIds().get(0)/7*across){
	    				  /*居中显示*/
	    				  subjectView.setOnClickListener(new ItemClickListener(position,"NO"));
	    				  // The label matches the bar's width and offset, so centring puts the
	    				  // text over the bar. In this case the click handler goes on the bar.
	    				  ticketView.setLayoutParams(new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*across,LayoutParams.MATCH_PARENT));
	    				  ticketView.setGravity(Gravity.CENTER_HORIZONTAL);
	    				  ticketView.setPadding(0, 20, 0, 20);
	    				  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    			  }else if(measuredWidth>App.getInstance().getSelectedIds().get(0)){
	    				  /*居左显示*/
	    				  ticketView.setOnClickListener(new ItemClickListener(position,"NO"));
	    				  // Text wider than the row: the label wraps its content at translation 0
	    				  // and the click handler goes on the label.
	    				  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
	    				  ticketView.setGravity(Gravity.LEFT);
	    				  ticketView.setPadding(7, 20, 7, 20);
	    				  /*如果是居左显示的 translationX写为0*/
	    				  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*0);
	    			  }else{
	    				  // Text wider than the bar but not the row: the label carries the click
	    				  // and its placement depends on which side of the bar has free columns.
	    				  ticketView.setOnClickListener(new ItemClickListener(position,"NO"));
	    				  // The bar starts on Monday, so the label fills the row left-aligned and
	    				  // begins where the bar begins.
	    				  if(beforenum == 0){
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.LEFT);
	    					  ticketView.setPadding(7, 20, 0, 20);
	    				  }else if(afternum == 0){
	    					  // The bar reaches Sunday, so the label fills the row right-aligned
	    					  // and ends where the bar ends.
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.RIGHT);
	    					  ticketView.setPadding(0, 20, 7, 20);
	    				  }else if(beforenum<=afternum){
	    					  // No more free columns before the bar than after it: the label
	    					  // starts at the bar and runs rightward.
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.LEFT);
	    					  ticketView.setPadding(0, 20, 7, 20);
	    					  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    				  }else{
	    					  // More free columns before the bar: the label spans from the row
	    					  // start to the bar's end and is right-aligned, so the text ends at
	    					  // the bar's end.
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*(beforenum+across),LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.RIGHT);
	    					  ticketView.setPadding(7, 20, 0, 20);
	    					}
	    		  }
	    	  }
	      }
	    }else{
	      //表示今天未到时间段
	      if(AtyToDayList.this.currentCalendar.getTimeInMillis()<calendarstart.getTimeInMillis()){
	    	 	// Not started yet: the bar runs from the expected start to the expected finish, is
	    	 	// grey, and clicks pass "NO".
	    	 	int beforenum = 0;
				int across = 0;
				int afternum = 0;
				for(int day=0;day<weekDates.size();day++){
					if(Integer.parseInt(weekDates.get(day).replace("-", ""))<Integer.parseInt(start.replace("-", ""))){
						beforenum++;
					}else if(Integer.parseInt(weekDates.get(day).replace("-", ""))>=Integer.parseInt(start.replace("-", ""))&&Integer.parseInt(weekDates.get(day).replace("-", ""))<=Integer.parseInt(end.replace("-", ""))){
						across++;
					}else{
						afternum++;
					}
				}
				//判断该段时间是否在这周内
				if(across == 0){
					subjectView.setVisibility(View.GONE);
				}else{
	    		  lp=new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*across, LayoutParams.MATCH_PARENT);
	    		  subjectView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    		  subjectView.setLayoutParams(lp);
	    		  subjectView.setBackgroundColor(getResources().getColor(R.color.today_home_item_gray));
	    	  	if(item.getSubject() != null){
		    		  ticketView.setText(item.getSubject());
		    		  ticketView.setTextSize(14);
		    		  //用隐藏的measureTextView测量标题文字的宽度
		    		  measureTextView.setText("");
		    		  measureTextView.setText(item.getSubject());
		    		  measureTextView.setTextSize(14);
		    		  int w = View.MeasureSpec.makeMeasureSpec(0,
		                      View.MeasureSpec.UNSPECIFIED);
		    		  measureTextView.measure(w, 0);
		    		  int measuredWidth = measureTextView.getMeasuredWidth();
	    			  if(measuredWidth<=App.getInstance().getSelectedIds().get(0)/7*across){
		    				  /*居中显示*/
		    				  subjectView.setOnClickListener(new ItemClickListener(position,"NO"));
		    				  ticketView.setLayoutParams(new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*across,LayoutParams.MATCH_PARENT));
		    				  ticketView.setGravity(Gravity.CENTER_HORIZONTAL);
		    				  ticketView.setPadding(0, 20, 0, 20);
		    				  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
		    			  }else if(measuredWidth>App.getInstance().getSelectedIds().get(0)){
		    				  /*居左显示*/
		    				  ticketView.setOnClickListener(new ItemClickListener(position,"NO"));
		    				  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		    				  ticketView.setGravity(Gravity.LEFT);
		    				  ticketView.setPadding(7, 20, 7, 20);
		    				  /*如果是居左显示的 translationX写为0*/
		    				  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*0);
		    			  }else{
		    				  ticketView.setOnClickListener(new ItemClickListener(position,"NO"));
		    				  if(beforenum == 0){
		    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		    					  ticketView.setGravity(Gravity.LEFT);
		    					  ticketView.setPadding(7, 20, 0, 20);
		    				  }else if(afternum == 0){
		    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		    					  ticketView.setGravity(Gravity.RIGHT);
		    					  ticketView.setPadding(0, 20, 7, 20);
		    				  }else if(beforenum<=afternum){
		    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		    					  ticketView.setGravity(Gravity.LEFT);
		    					  ticketView.setPadding(0, 20, 7, 20);
		    					  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
		    				  }else{
		    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*(beforenum+across),LayoutParams.MATCH_PARENT));
		    					  ticketView.setGravity(Gravity.RIGHT);
		    					  ticketView.setPadding(7, 20, 0, 20);
		    					}
		    		  }
	    		  }
		      }
	      }
	      //表示今天仍在时间段内
	      else if(AtyToDayList.this.currentCalendar.getTimeInMillis()>=calendarstart.getTimeInMillis() && calendarend.getTimeInMillis()>=AtyToDayList.this.currentCalendar.getTimeInMillis()){
	    	  	// Today inside the expected range: the bar uses the expected dates, is yellow, and
	    	  	// clicks pass "YES".
	    	  	int beforenum = 0;
				int across = 0;
				int afternum = 0;
				for(int day=0;day<weekDates.size();day++){
					if(Integer.parseInt(weekDates.get(day).replace("-", ""))<Integer.parseInt(start.replace("-", ""))){
						beforenum++;
					}else if(Integer.parseInt(weekDates.get(day).replace("-", ""))>=Integer.parseInt(start.replace("-", ""))&&Integer.parseInt(weekDates.get(day).replace("-", ""))<=Integer.parseInt(end.replace("-", ""))){
						across++;
					}else{
						afternum++;
					}
				}
				//判断该段时间是否在这周内
				if(across == 0){
					subjectView.setVisibility(View.GONE);
				}else{
	    		  lp=new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*across, LayoutParams.MATCH_PARENT);
	    		  subjectView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    		  subjectView.setLayoutParams(lp);
	    		  subjectView.setBackgroundColor(getResources().getColor(R.color.today_home_item_yellow));
	    	  	if(item.getSubject() != null){
		    		  ticketView.setText(item.getSubject());
		    		  ticketView.setTextSize(14);
		    		  //用隐藏的measureTextView测量标题文字的宽度
		    		  measureTextView.setText("");
		    		  measureTextView.setText(item.getSubject());
		    		  measureTextView.setTextSize(14);
		    		  int w = View.MeasureSpec.makeMeasureSpec(0,
		                      View.MeasureSpec.UNSPECIFIED);
		    		  measureTextView.measure(w, 0);
		    		  int measuredWidth = measureTextView.getMeasuredWidth();
		    		  if(measuredWidth<=App.getInstance().getSelectedIds().get(0)/7*across){
		    			  /*居中显示*/
	    				  subjectView.setOnClickListener(new ItemClickListener(position,"YES"));
	    				  ticketView.setLayoutParams(new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*across,LayoutParams.MATCH_PARENT));
	    				  ticketView.setGravity(Gravity.CENTER_HORIZONTAL);
	    				  ticketView.setPadding(0, 20, 0, 20);
	    				  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    			  }else if(measuredWidth>App.getInstance().getSelectedIds().get(0)){
	    				  /*居左显示*/
	    				  ticketView.setOnClickListener(new ItemClickListener(position,"YES"));
	    				  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
	    				  ticketView.setGravity(Gravity.LEFT);
	    				  ticketView.setPadding(7, 20, 7, 20);
	    				  /*如果是居左显示的 translationX写为0*/
	    				  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*0);
	    			  }else{
	    				  ticketView.setOnClickListener(new ItemClickListener(position,"YES"));
	    				  if(beforenum == 0){
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.LEFT);
	    					  ticketView.setPadding(7, 20, 0, 20);
	    				  }else if(afternum == 0){
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.RIGHT);
	    					  ticketView.setPadding(0, 20, 7, 20);
	    				  }else if(beforenum<=afternum){
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.LEFT);
	    					  ticketView.setPadding(0, 20, 7, 20);
	    					  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    				  }else{
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*(beforenum+across),LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.RIGHT);
	    					  ticketView.setPadding(7, 20, 0, 20);
	    					}
		    		  }
	    		  }
	    	  }
	      }
	      //表示今天时间段已完结
	      else{
	    	  	// Past the expected finish: the bar runs from the start to today, is red, and
	    	  	// clicks pass "YES".
	    	  	int beforenum = 0;
				int across = 0;
				int afternum = 0;
				// Today as a yyyyMMdd number, used as the range end in place of the expected
				// finish.
				String nowDays = DateUtils3.formatDateWithPattern(currentCalendar.getTimeInMillis(), "yyyyMMdd");
				for(int day=0;day<weekDates.size();day++){
					if(Integer.parseInt(weekDates.get(day).replace("-", ""))<Integer.parseInt(start.replace("-", ""))){
						beforenum++;
					}else if(Integer.parseInt(weekDates.get(day).replace("-", ""))>=Integer.parseInt(start.replace("-", ""))&&Integer.parseInt(weekDates.get(day).replace("-", ""))<=Integer.parseInt(nowDays)){
						across++;
					}else{
						afternum++;
					}
				}
				//判断该段时间是否在这周内
				if(across == 0){
					subjectView.setVisibility(View.GONE);
				}else{
	    		  lp=new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*across, LayoutParams.MATCH_PARENT);
	    		  subjectView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    		  subjectView.setLayoutParams(lp);
	    		  subjectView.setBackgroundColor(getResources().getColor(R.color.today_home_item_red));
	    	  	if(item.getSubject() != null){
		    		  ticketView.setText(item.getSubject());
		    		  ticketView.setTextSize(14);
		    		  //用隐藏的measureTextView测量标题文字的宽度
		    		  measureTextView.setText("");
		    		  measureTextView.setText(item.getSubject());
		    		  measureTextView.setTextSize(14);
		    		  int w = View.MeasureSpec.makeMeasureSpec(0,
		                      View.MeasureSpec.UNSPECIFIED);
		    		  measureTextView.measure(w, 0);
		    		  int measuredWidth = measureTextView.getMeasuredWidth();
		    		  if(measuredWidth<=App.getInstance().getSelectedIds().get(0)/7*across){
		    			  /*居中显示*/
	    				  subjectView.setOnClickListener(new ItemClickListener(position,"YES"));
	    				  ticketView.setLayoutParams(new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*across,LayoutParams.MATCH_PARENT));
	    				  ticketView.setGravity(Gravity.CENTER_HORIZONTAL);
	    				  ticketView.setPadding(0, 20, 0, 20);
	    				  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    			  }else if(measuredWidth>App.getInstance().getSelectedIds().get(0)){
	    				  /*居左显示*/
	    				  ticketView.setOnClickListener(new ItemClickListener(position,"YES"));
	    				  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
	    				  ticketView.setGravity(Gravity.LEFT);
	    				  ticketView.setPadding(7, 20, 7, 20);
	    				  /*如果是居左显示的 translationX写为0*/
	    				  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*0);
	    			  }else{
	    				  ticketView.setOnClickListener(new ItemClickListener(position,"YES"));
	    				  if(beforenum == 0){
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.LEFT);
	    					  ticketView.setPadding(7, 20, 0, 20);
	    				  }else if(afternum == 0){
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	    					  ticketView.setGravity(Gravity.RIGHT);
	    					  ticketView.setPadding(0, 20, 7, 20);
	    				  }else if(beforenum<=afternum){
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.LEFT);
	    					  ticketView.setPadding(0, 20, 7, 20);
	    					  ticketView.setTranslationX(App.getInstance().getSelectedIds().get(0)/7*beforenum);
	    				  }else{
	    					  ticketView.setLayoutParams(new FrameLayout.LayoutParams(App.getInstance().getSelectedIds().get(0)/7*(beforenum+across),LayoutParams.MATCH_PARENT));
	    					  ticketView.setGravity(Gravity.RIGHT);
	    					  ticketView.setPadding(7, 20, 0, 20);
	    					}
		    		  }
	    		  }
	    	  }
	      }
      }
      return convertView;
     }
	        /**
	         * Caches the bar and label views in the row tag so recycled rows skip findViewById.
	         */
	        class ItemHolder{
			TextView subjectView = null;
			TextView ticketView = null;
			public ItemHolder(TextView subjectView,TextView ticketView){
				 this.subjectView = subjectView;
				 this.ticketView = ticketView;
			  }
    	  }
			/* 每个记事按钮 */
			private class ItemClickListener implements OnClickListener{
				/**
				 * position indexes items at click time, and con is forwarded unchanged as the
				 * CLICKYESORNO extra.
				 */
				private int position;
				private String con;
				public ItemClickListener(int position,String con){
					this.position = position;
					this.con = con;
				}
				@Override
				public void onClick(View v) {
					// The task is looked up when the tap happens, from the bucket in its current
					// sorted order.
					ToDayHomeList todaytypeObject = items.get(position);
					Intent i = new Intent(AtyToDayList.this.getActivity(),AtyToDayEveryDay.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("TODAY", todaytypeObject);
					i.putExtra("CLICKYESORNO", con);
					i.putExtras(bundle);
					// The activity is started from the fragment with REQUEST_CODE_REFRESH, so the
					// result comes back to this fragment's onActivityResult and can trigger a
					// reload.
					AtyToDayList.this.startActivityForResult(i, REQUEST_CODE_REFRESH);
				}
			}
		}
}
