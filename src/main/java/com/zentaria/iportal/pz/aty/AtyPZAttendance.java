/*
 * Shows one day's card-punch attendance for the current user, lets the user step through or pick
 * among the six days ending today, and adds a floating shortcut button that the server configures.
 * onCreate wires the views, starts the first AttendanceTask through initData, fixes the earliest
 * allowed day, then starts SuspendTask through initDataMore. Each date change in onClick moves
 * newCalendar and checks it against newCalendar1 and newCalendar2 with calendarToInt; it then
 * either rolls back with a toast or reruns initData. AttendanceTask fills the result texts and
 * record rows. SuspendTask sets bean, showType, isShow and list, which toClass reads later when
 * the floating button is tapped.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.pz.bean.PZAttendance;
import com.zentaria.iportal.pz.bean.PZAttendanceList;
import com.zentaria.iportal.pz.view.PZAttendanceListItem;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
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
import java.util.Calendar;
import java.util.List;

/**
 * 打卡考勤
 */

@SuppressLint("ResourceAsColor")
public class AtyPZAttendance extends AtyBase implements View.OnClickListener{

	private TextView attendance_now_time ;//當前的日子
	private Button attendance_btn_left;//日前的減
	private Button attendance_btn_right;//日期+
	private TextView attendance_result;
	private TextView attendance_code;
	private TextView attendance_time;
	/**
	 * Day currently shown and sent in the query; the arrow buttons and the date picker move it.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Earliest selectable day, set in onCreate to five days before the shown day, so the allowed
	 * range is six days counting today.
	 */
	private Calendar newCalendar1 = Calendar.getInstance();
	/**
	 * Latest selectable day: the moment the activity was created. It is never reassigned
	 * afterwards.
	 */
	private Calendar newCalendar2 = Calendar.getInstance();
	private TextView attendance_show_julu;//考勤總結果
	private LinearLayout ly_listView;//考勤的展示的ListView
	private ProgressBar att_listview_progressbar;//考勤的ListView的進度條
	private Button btn_back;
	private TextView title;
	//悬浮按钮
			private SuspendBean bean = new SuspendBean();
			private ImageView img_suspend;
			private TextView tv_name_suspend;
			/**
			 * Gate for toClass; it becomes true only when the server marks the button as shown,
			 * and nothing resets it.
			 */
			private boolean isShow = false;
			/**
			 * Either TabList or ToInfo selects what toClass does; any other value makes a tap do
			 * nothing.
			 */
			private String showType = "";
			private GridViewItemInfo itemInfo;
			/**
			 * Last attendance query URL built by initData.
			 */
			private String url;
		    /**
		     * Popup menu entries; only a non-empty server list replaces this, so it stays null
		     * until one arrives.
		     */
		    private List<SuspendMenuBean> list;
		    /**
		     * Display options for the floating icon, built before SuspendTask is started and so
		     * before it can post its result.
		     */
		    private DisplayImageOptions options;

	@Override
	@TargetApi(14)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_pz_attendance);
		app = App.getInstance();
		app.registerActivity(this);
        initView();
        // Runs before newCalendar1 is set, so the first query is not range-checked; it always
        // loads the current day.
        initData();
        // Lower bound for the arrows and the picker: five days back, giving six selectable days
        // including today.
        newCalendar1 = DateUtils3.subtractDays(newCalendar, 5);
      //获取点击的GridView的Item的信息
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.life_default_bg)
        .showImageOnFail(R.drawable.life_default_bg)
        .resetViewBeforeLoading(true).cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
        .displayer(new FadeInBitmapDisplayer(300)).build();
        initDataMore();
	}


	
	/**
	 * Shows the progress bar and writes newCalendar as yyyy/MM/dd into the header. It then builds
	 * the attendance URL from the user ID and that date and starts AttendanceTask; without a
	 * network it clears every result view and shows an error dialog instead.
	 */
	private void initData() {
		attendance_show_julu.setVisibility(View.GONE);
		att_listview_progressbar.setVisibility(View.VISIBLE);
		String currentDate = DateUtils3.formatMillis(newCalendar.getTimeInMillis(),"yyyy/MM/dd");
		CommonUtils.getCurrentDateTimeEncoded();
		attendance_now_time.setText(currentDate);//默认的日期
		try {
			String userID = getSysUserID();
			// Without keyUrl, the fixed attendanceUrl template is filled with the encoded user ID,
			// date and device ID. With keyUrl, the query template is appended to keyUrl's base
			// URL, and the two values are encoded with keyUrl's key.
			if (keyUrl==null) {
				String getUrl = new ServiceUrls().attendanceUrl;//考勤的地址
		         url = String.format(getUrl,
						URLEncoder.encode(CommonUtils.encodeText(userID)),
						URLEncoder.encode(CommonUtils.encodeText(currentDate)),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));	
		    }else {
				String getUrl = new ServiceUrls().attendanceQuery;//考勤的地址
		    	url = keyUrl.getGetUrl()+String.format(getUrl,
		    			URLEncoder.encode(CommonUtils.encodeTextByMode(userID, keyUrl.getKey())),URLEncoder.encode(CommonUtils.encodeTextByMode(currentDate, keyUrl.getKey())));
		    }
			if (getNetworkstate()) {
				new AttendanceTask().execute(url);
			}else{
				attendance_show_julu.setVisibility(View.GONE);
				attendance_result.setText("");
				attendance_code.setText("");
				attendance_time.setText("");
				ly_listView.removeAllViews();
				att_listview_progressbar.setVisibility(View.GONE);
				new NetworkErrorDialog(this).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
}
	
	/**
	 * Builds the floating-button request from the device ID, app version, user UID and the
	 * encrypted menu ID of the item that opened this screen. It starts SuspendTask, or shows the
	 * network error dialog when offline.
	 */
	private void initDataMore() {
		try {
			String urlmore = new UrlConstants().attendanceDetailUrl;//悬浮按钮的详情
			//接口的地址
			String url = String.format(urlmore,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			
			if (getNetworkstate()) {
				new SuspendTask().execute(url);
			}else{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up every view, sets the title, and routes all six clickable views to this activity's
	 * onClick.
	 */
	private void initView() {
		tv_name_suspend =(TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView)findViewById(R.id.img_suspend);
		//悬浮TextView点击事件
		tv_name_suspend.setOnClickListener(this);
		//悬浮ImageView事件
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		 attendance_btn_left = (Button) findViewById(R.id.attendance_btn_left);
		 attendance_btn_right = (Button) findViewById(R.id.attendance_btn_right);
		 attendance_now_time = (TextView) findViewById(R.id.attendance_now_time);
		 attendance_result = (TextView) findViewById(R.id.attendance_result);
		 attendance_show_julu = (TextView) findViewById(R.id.attendance_show_julu);
		 attendance_code = (TextView) findViewById(R.id.attendance_code);
		 attendance_time = (TextView) findViewById(R.id.attendance_time);
		 att_listview_progressbar = (ProgressBar) findViewById(R.id.att_listview_progressbar);
		 title = (TextView) findViewById(R.id.title);
		 title.setText("刷卡考勤");
		 ly_listView = (LinearLayout) findViewById(R.id.ly_listView);
		 btn_back.setOnClickListener(this);
		 attendance_btn_left.setOnClickListener(this);
		 attendance_btn_right.setOnClickListener(this);
		 attendance_now_time.setOnClickListener(this);
	}

	
	/**
	 * Loads one day's attendance. A TimeoutTimer runs from onPreExecute until the task either
	 * posts a result or is cancelled.
	 */
	@SuppressLint("InlinedApi")
	class AttendanceTask extends AsyncTask<String, Void, PZAttendanceList>{
		TimeoutTimer timeoutTimer;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//网络超时
			timeoutTimer = new TimeoutTimer(10 * 60 * 1000, 1000);//超时定时10分钟
			timeoutTimer.start();
		}

		@Override
		protected PZAttendanceList doInBackground(String... params) {
			// The only parameter is the URL built in initData, handed straight to the parser. An
			// empty string yields null, which onPostExecute reports as a network failure.
			String response = params[0];
			if (TextUtils.isEmpty(response)) {
				return null;
			}
			return new PortalResponseParser().parseAttendanceList(response);
		}
		@Override
		protected void onPostExecute(PZAttendanceList result) {
			super.onPostExecute(result);
			// Stops the timer first, so a result that arrives before the limit never also raises
			// the timeout toast.
			timeoutTimer.cancel();
			if (result != null) {
				// isOK selects the outcome: 1 shows data, 0 and 2 clear the screen and toast the
				// message, and 5 offers a logout.
				if (TextUtils.equals(result.getIsOK(), "1")) {
					List<PZAttendance> attendanceList = result.getAttendanceList();
					attendance_result.setText(result.getAttend_Result());
					// A Result_Flag of -1 paints the result red; any other value resets it to
					// black, which matters because the same view is reused across days.
					if (result.getResult_Flag().equals("-1")) {
						attendance_result.setTextColor(getResources().getColor(android.R.color.holo_red_light));
					}else{
						attendance_result.setTextColor(getResources().getColor(android.R.color.black));
					}
					attendance_code.setText(result.getHwt_Code());
					attendance_time.setText(result.getHwt_Detail());
					// An empty record list shows the server message in the summary line instead of
					// rows.
					if (attendanceList.size() != 0) {
						attendance_show_julu.setVisibility(View.GONE);
						addList(attendanceList);//展示打卡记录
					}else{
						attendance_show_julu.setVisibility(View.VISIBLE);
						attendance_show_julu.setText(result.getMsg());
						ly_listView.removeAllViews();
					}
					att_listview_progressbar.setVisibility(View.GONE);
				}else if (TextUtils.equals(result.getIsOK(), "0")) {
					attendance_show_julu.setVisibility(View.GONE);
					attendance_result.setText("");
					attendance_code.setText("");
					attendance_time.setText("");
					ly_listView.removeAllViews();
					att_listview_progressbar.setVisibility(View.GONE);
					CommonUtils.showToast(AtyPZAttendance.this, result.getMsg());
				}else if (TextUtils.equals(result.getIsOK(), "5")) {
					att_listview_progressbar.setVisibility(View.GONE);
					LogoutDialog v = new LogoutDialog(AtyPZAttendance.this, result.getMsg());
					v.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							// Confirming finishes every activity registered with App; cancelling
							// does nothing.
							app.finishAllActivities();		
						}
						@Override
						public void onCancel() {
						}
					});		
					v.show();
				}else if (TextUtils.equals(result.getIsOK(), "2")) {
					attendance_show_julu.setVisibility(View.GONE);
					attendance_result.setText("");
					attendance_code.setText("");
					attendance_time.setText("");
					ly_listView.removeAllViews();
					att_listview_progressbar.setVisibility(View.GONE);
					CommonUtils.showToast(AtyPZAttendance.this, result.getMsg());
				}
			}else {
				attendance_show_julu.setVisibility(View.GONE);
				attendance_result.setText("");
				attendance_code.setText("");
				attendance_time.setText("");
				ly_listView.removeAllViews();
				att_listview_progressbar.setVisibility(View.GONE);
				CommonUtils.showToast(getApplicationContext(), getString(R.string.network_connection_abnormal));				
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(PZAttendanceList result) {
			// AsyncTask calls this instead of onPostExecute after cancel(), including the timer's
			// own cancel; it stops the timer.
			timeoutTimer.cancel();
		}
		
        class TimeoutTimer extends CountDownTimer {
			
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// 网络加载超时
				att_listview_progressbar.setVisibility(View.GONE);
				CommonUtils.showToast(getApplicationContext(),
						getString(R.string.network_connection_timeout_please1));
				// cancel(false) does not interrupt the background work. It only makes AsyncTask
				// call onCancelled instead of onPostExecute when that work ends, so no data is
				// shown after a timeout.
				AttendanceTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// 记录剩余的秒数
				long left = millisUntilFinished / 1000;
				// Seconds left, truncated: for example, 599500 ms left logs 599.
				LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + left);
			}
		}
		
	}
	
	 /**
	  * Rebuilds the record area from scratch, one PZAttendanceListItem per record in list order,
	  * so repeated loads never stack rows.
	  */
	 private void addList(List<PZAttendance> list) {
			ly_listView.removeAllViews();
			for (PZAttendance item : list) {
				PZAttendanceListItem listItem = new PZAttendanceListItem(this, item);
				ly_listView.addView(listItem);
			}
		}

	 
	/**
	 * Packs the date into one int as yyyyMMdd digits, so integer comparison orders days. MONTH is
	 * zero-based, hence the +1, and month and day are zero-padded: month index 8 and day 5 give
	 * the suffix 0905. Time of day is dropped, so the bounds compare whole days only.
	 */
	private int calendarToInt(Calendar newCalendar) {
		int nowCalendar;
		String year = Integer.toString(newCalendar.get(Calendar.YEAR));
		String month = (newCalendar.get(Calendar.MONTH)+1)<10?
				("0"+Integer.toString((newCalendar.get(Calendar.MONTH)+1))):Integer.toString((newCalendar.get(Calendar.MONTH)+1));
		String day = newCalendar.get(Calendar.DAY_OF_MONTH)<10?
				("0"+Integer.toString(newCalendar.get(Calendar.DAY_OF_MONTH))):Integer.toString(newCalendar.get(Calendar.DAY_OF_MONTH));
		nowCalendar = Integer.parseInt(year+month+day);
		return nowCalendar;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			//返回按钮
			AtyPZAttendance.this.onBackPressed();
			this.finish();
			break;
		case R.id.attendance_btn_left:
			//减1天
			newCalendar = DateUtils3.subtractDays(newCalendar, 1);
			//可以查看的第一天
			if (calendarToInt(newCalendar) < calendarToInt(newCalendar1)) {
				//回滚一天时间
				newCalendar = DateUtils3.addDays(newCalendar, 1);
				CommonUtils.showToast(AtyPZAttendance.this,"只能查詢過6天的資訊！");
			}else{
				ly_listView.removeAllViews();
				initData();
			}
			break;
		case R.id.attendance_btn_right:
			//+1天
			newCalendar = DateUtils3.addDays(newCalendar, 1);
			//可以查看的最后一天
			if (calendarToInt(newCalendar) > calendarToInt(newCalendar2)) {
				//回滚一天时间
	    		newCalendar = DateUtils3.subtractDays(newCalendar, 1);
				CommonUtils.showToast(AtyPZAttendance.this,"您還查看不到以後的資訊！");
			}else {
				ly_listView.removeAllViews();
				initData();
			}
			break;
		case R.id.attendance_now_time:
			//创建对话框
			DatePickerDialog pick = new DatePickerDialog(AtyPZAttendance.this);
			pick.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
					// Rebuilds the picked date as year/month/day text for parseSlashDate;
					// monthOfYear is passed through unchanged.
					String date = Integer.toString(year)+"/"+Integer.toString(monthOfYear)+"/"+Integer.toString(dayOfMonth);
					Calendar newCalendarback = Calendar.getInstance();
					// Keeps the previous day so an out-of-range pick can be undone.
					newCalendarback = newCalendar;
					newCalendar = DateUtils3.parseSlashDate(date);
					//可以查看的第一天
					if (calendarToInt(newCalendar) < calendarToInt(newCalendar1)) {
						newCalendar = newCalendarback;
						CommonUtils.showToast(AtyPZAttendance.this,"只能查詢過6天的資訊！");
					}else if (calendarToInt(newCalendar) > calendarToInt(newCalendar2)) {
						newCalendar = newCalendarback;
						CommonUtils.showToast(AtyPZAttendance.this,"您還查看不到以後的資訊！");
					}else {
						ly_listView.removeAllViews();
						initData();
					}
				
				}});
			pick.show();
			break;
		// Icon and text are two forms of the same floating button, and both go to toClass.
		case R.id.img_suspend:
			//悬浮按钮的点击事件
			toClass();
			break;
		case R.id.tv_name_suspend:
			//悬浮按钮的点击事件2
			toClass();
			break;
		default:
			break;
		}
	}
	/**
	 * Does nothing until SuspendTask has set isShow. With TabList, a non-empty server menu drops
	 * down under the icon. With ToInfo, link type W opens a web page and link type N opens the
	 * given activity class, each with a fresh GridViewItemInfo whose flag is 1.
	 */
	@SuppressLint("NewApi")
    private void toClass() {
		//判断点击进来的各种類型
		if (isShow) {
			//悬浮按钮类型为TabList的
			if (showType.equals("TabList")) {
				if (list!=null&&list.size()>0) {
                    //展示悬浮按钮的菜单列表
					SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
					menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						
						@Override
						public void onMenuClicked(int position) {
						}
						
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					menuPopup.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
				}	
			}else if (showType.equals("ToInfo")) { //分悬浮按钮的类型进行跳转
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this, AtyWebView.class);
					// This local shadows the field, so the item that opened this screen is left
					// unchanged.
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);// 参数itemInfo  于连接
					startActivity(intent);					
				}else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName()!=null) {
						// When the class name is null, nothing is opened.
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
	 * Overrides a base-class hook; this screen does no work in it.
	 */
	@Override
	public void onmygc() {
		
	}
	//子线程
			class SuspendTask extends AsyncTask<String, Void, SuspendBean>{
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected SuspendBean doInBackground(String... params) {
					// As in AttendanceTask, the single parameter is the request URL passed to the
					// parser, and empty input gives null.
					String response = params[0];
					if (TextUtils.isEmpty(response)) {
						return null;
					}				
					return new ResponseParser().parseSuspendBean(response);
				}
				@Override
				protected void onPostExecute(SuspendBean result) {
					super.onPostExecute(result);

					// A null result, or an isOk other than 1, leaves the button hidden and keeps
					// the earlier bean.
					if (result != null) {					
						if (TextUtils.equals(result.getIsOk(), "1")) {
							bean = result;
							 // Only an IsShow of Y enables the button. The icon URL takes priority
							 // over the name, and whichever one is shown gets a right margin of
							 // 25.
							 if (bean.getIsShow().equals("Y")) {
		 						    	 showType = bean.getShowType();
		 						    	 isShow = true;
		 						    	 if(!TextUtils.isEmpty(bean.getIconName())){
		 						    		 img_suspend.setVisibility(View.VISIBLE);
		 						    		 ImageLoader.getInstance().displayImage(bean.getIconName(), img_suspend,options);
		 						    		 RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
		 						    		 layoutParams.rightMargin=25;
		 						    	 }else if(!TextUtils.isEmpty(bean.getName())){
		 						    		 tv_name_suspend.setText(bean.getName());
		 						    		 tv_name_suspend.setVisibility(View.VISIBLE);//当前的文字
		 						    		 RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
		 						    		 layoutParams.rightMargin=25;
		 						    	 }
		 						    	 // A missing or empty menu list keeps any earlier list.
		 						    	 if (bean.getList() !=null) {//在线菜单量
		 						    		 if(bean.getList().size()>0){
		 						    			 list = bean.getList();
		 						    		 }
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
		    /**
		     * 点击后退按钮响应事件
		     */
		    @Override
		    public void onBackPressed() {
		        super.onBackPressed();
		        // Removes this activity from App's registry after the default back handling.
		        app.unregisterActivity(this);
		    }

}
