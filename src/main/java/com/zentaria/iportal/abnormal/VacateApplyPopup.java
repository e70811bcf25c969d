/*
 * Builds and drives a popup form for applying for leave: it loads leave types, checks the chosen
 * type, fetches default times and balance figures, validates the form, routes through password or
 * face verification, and submits the request with an optional deputy. The constructor only stores
 * the activity, key URL and verification mode, so setDataSource must run next; it reads the
 * employee id, inflates the views, starts the first requests and sizes the window. Every server
 * call builds its URL in one of two forms, picked by whether keyUrl is present and its
 * getApiMarket is not "Y", and runs it on an AsyncTask watched by a ten-minute CountDownTimer.
 * Results arrive on the UI thread and update shared fields such as parentCode, childCode, unit and
 * canSubmit, which later requests read back.
 */
package com.zentaria.iportal.abnormal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetLeaveInfoResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.bean.TLeaveMainType;
import com.zentaria.iportal.bean.VacateBigType;
import com.zentaria.iportal.bean.VacateSmallType;
import com.zentaria.iportal.pz.bean.PZVacateDateResult;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click, dismiss and verification listener. SalaryPwdLoginActivity and
 * AtyCheckFaceLiving reach it through static listener fields, so a finished password or face check
 * lands in onPasswordVerified or onResult and goes straight on to submitLeave.
 */
public class VacateApplyPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener,SalaryPwdLoginActivity.PasswordVerifyListener,View.OnFocusChangeListener,AtyCheckFaceLiving.FaceResultListener{
	private View rootView ;
	private Activity activity;
	private ImageView closeImage ;
	/**
	 * Code of the selected main leave type. It is sent in the type check, balance and submit
	 * requests, so it must be set before fetchSubTypeDetail runs.
	 */
	private String parentCode = "" ;
	/**
	 * Code of the selected sub-type. loadSmallTypes resets it to "" when the main type has no
	 * children, and the empty string is then sent as is.
	 */
	private String childCode = "" ;
	/**
	 * Unit label for the hour fields. It is replaced from the selected type but is only copied
	 * into unit1Text and unit2Text after LeaveCheckTask reports success.
	 */
	private String unit = "小时";
	private String defaultUnit = "";
	private String employeeId;
	/**
	 * Shared by fetchLeaveInfo, queryHours, submitLeave and submitProxyDeputy; each overwrites it
	 * just before execute. The task receives the string value at that moment, so a later overwrite
	 * does not change a request already started.
	 */
	private String requestUrl ;
	/**
	 * Tag value 1. On the two list buttons it means types are not loaded yet, and loadSmallTypes
	 * switches them to 2. On flagText, 1 means the explanation text is expanded.
	 */
	private static final int DEFAULT_FLAG = 1 ; 
	/**
	 * Set by onClick to requestBigType or requestSmallType just before the list dialog opens.
	 * onTypeSelected reads it to decide which kind of item was picked.
	 */
	public int currentTaskId = 0 ;
	public final int requestBigType = 11 ;
	public final int requestSmallType = 12 ;
	/**
	 * Pixels per dp. setupPopupSize uses density * 1.0F to take one dp off the width.
	 */
	private float density ;
	private KeyUrl keyUrl ;
	private List<TLeaveMainType> mainTypes ;
	/**
	 * Written on the AsyncTask's background thread in AbnormalWorkTypeTask.doInBackground.
	 */
	private AbnormalWorkTypeInfo abnormalWorkType = null ;
	private String leaveMode;
	/**
	 * Full list of main types from LeaveInfoTask. Its first entry is preselected, and it feeds the
	 * main-type list dialog.
	 */
	List<VacateBigType> bigTypes ;
	/**
	 * Sub-types of every main type together. loadSmallTypes filters them by getParentHltCode
	 * against parentCode.
	 */
	List<VacateSmallType> smallTypes ;
	/** 每个一级组别下对应的二级组别的筛选结果 */
	List<VacateSmallType> filteredSmallTypes ;
	
	private TextView typeLabel,explainText,hintText,startDateText,startTimeText,endDateText,endTimeText;
	private TextView submitAccountText,submitNameText,hoursText,flagText,sText,unit1Text,unit2Text,sysHoursText;
	private TextView haeaCodeText,haeaTimesText,proxyNameText;
	/**
	 * focusedEdit holds whichever of the reason, proxy-number or proxy-content boxes last gained
	 * focus. ProxyFocusListener sets it, and the keyboard callback refocuses it.
	 */
	private EditText reasonEdit,proxyNoEdit,proxyContentEdit,focusedEdit;
	private ImageView flagImage;
	private LinearLayout proxyLayout; 
	private Button typeButton,submitButton,subTypeButton;
	private RelativeLayout smallTypeLayout;
	/**
	 * Overwritten by each date or time picker callback. It is only used to format the picked value
	 * into text.
	 */
	private Calendar calendar = Calendar.getInstance();
	private CheckBox needProxyCheck;
	private ScrollView scrollView;
	private LeaveDataSource dataSource;
	private String proxyNo , proxyContent;
	/**
	 * Gate for the submit button. It is true only between a successful LeaveCheckTask and the next
	 * fetchSubTypeDetail call.
	 */
	private boolean canSubmit = false ;
	
	/**
	 * Passed to submitLeave as its leaveTime argument on every verification path. It stays "0" in
	 * this class.
	 */
	private String faceFlag = "0";
	/**
	 * Token from password or face verification. It is sent in the plain-URL submit request only.
	 */
	private String faceToken = "";
	private String faceType;
	/**
	 * Supplies the employee id. setDataSource reads it once, before the views are built.
	 */
	public interface LeaveDataSource {
		String getEmployeeId();
		void setLeaveStatus(int status);
		int getLeaveStatus();
	}
	/**
	 * Stores state only. No views exist until setDataSource is called with a non-null source.
	 */
	public VacateApplyPopup(Activity act,KeyUrl url,String mode) {
		super(act);
		activity = act;
		keyUrl = url ;
		leaveMode = mode;
		density = activity.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * 初始化控件
	 * @param act
	 */
	@SuppressLint("InflateParams")
	private void initViews(Activity act){
		// Inflated with no parent, so the popup's own size comes from setupPopupSize rather than
		// from the layout root.
		rootView = act.getLayoutInflater().inflate(R.layout.aty_calendar_vacate_popupwindow, null);
		closeImage = (ImageView)rootView.findViewById(R.id.img_popup_close);
		typeButton = (Button)rootView.findViewById(R.id.vacate_btn_list1);
		subTypeButton = (Button)rootView.findViewById(R.id.vacate_btn_list2);
		explainText = (TextView)rootView.findViewById(R.id.vacate_textView_explain);
		typeLabel = (TextView)rootView.findViewById(R.id.vacate_textView_type);
		flagText = (TextView)rootView.findViewById(R.id.vacate_textView_flag);
		smallTypeLayout = (RelativeLayout)rootView.findViewById(R.id.rl_vacate_small);
		flagImage = (ImageView)rootView.findViewById(R.id.img_img_flag);
		// Starts with the explanation expanded and the down arrow shown. onClick toggles the tag
		// between 1 and 2.
		flagText.setTag(DEFAULT_FLAG);
		flagImage.setBackgroundResource(R.drawable.calendar_to_down_gray);
		
		typeButton.setOnClickListener(this);
		// Both list buttons begin at DEFAULT_FLAG, so tapping them shows a "no information" toast
		// until LeaveInfoTask has loaded the types.
		typeButton.setTag(DEFAULT_FLAG);
		subTypeButton.setOnClickListener(this);
		subTypeButton.setTag(DEFAULT_FLAG);
		
		mainTypes = new ArrayList<TLeaveMainType>();
		
		closeImage.setOnClickListener(this);
		flagText.setOnClickListener(this);
		
		hintText = (TextView)rootView.findViewById(R.id.vacate_hint);
		submitAccountText = (TextView)rootView.findViewById(R.id.submit_account);
		submitNameText = (TextView)rootView.findViewById(R.id.submit_name);
		startDateText = (TextView)rootView.findViewById(R.id.vacate_form_textView1);
		startTimeText = (TextView)rootView.findViewById(R.id.vacate_form_textView2);
		endDateText = (TextView)rootView.findViewById(R.id.vacate_form_textView3);
		endTimeText = (TextView)rootView.findViewById(R.id.vacate_form_textView4);
		hoursText = (TextView)rootView.findViewById(R.id.vacate_form_textView5);
		sysHoursText = (TextView)rootView.findViewById(R.id.vacate_form_textView6);
		haeaCodeText = (TextView)rootView.findViewById(R.id.vacate_form_textView7);
		haeaTimesText = (TextView)rootView.findViewById(R.id.vacate_form_textView8);
		sText = (TextView)rootView.findViewById(R.id.tv_s);
		unit1Text = (TextView)rootView.findViewById(R.id.tv_unit01);
		unit2Text = (TextView)rootView.findViewById(R.id.tv_unit02);
		reasonEdit = (EditText)rootView.findViewById(R.id.vacate_edittext_reason);
		needProxyCheck = (CheckBox)rootView.findViewById(R.id.vacate_need_proxy);
		submitButton = (Button)rootView.findViewById(R.id.vacate_submit_btn);
		proxyNameText = (TextView)rootView.findViewById(R.id.tv_proxy_name);
		proxyNoEdit = (EditText)rootView.findViewById(R.id.et_proxy_no);
		proxyContentEdit = (EditText)rootView.findViewById(R.id.et_proxy_content);
		proxyLayout = (LinearLayout)rootView.findViewById(R.id.ly_proxy);
		scrollView = (ScrollView)rootView.findViewById(R.id.scrollView_vacate);
		
		unit1Text.setText(unit);
		unit2Text.setText(unit);
		// If no user id is stored, the account field shows a failure string instead of staying
		// blank.
		if (AppPrefs.getUserId(activity)!=null) {
			submitAccountText.setText(AppPrefs.getUserId(activity));
		}else {
			submitAccountText.setText(activity.getResources().getString(R.string.acquisition_failed));
		}
		if (AppPrefs.getUserName(activity)!=null) {
			submitNameText.setText(AppPrefs.getUserName(activity));
		}else {
			submitNameText.setText(activity.getResources().getString(R.string.acquisition_failed));
		}
		startDateText.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		needProxyCheck.setOnCheckedChangeListener(new ProxyToggleListener());
		// Starts two independent requests: the type list (LeaveInfoTask) and the default start and
		// end times (AbnormalWorkTypeTask). fetchHours sends employeeId, which setDataSource
		// assigns before calling initViews.
		loadMainTypes();
		fetchHours();

		// Watches the keyboard. sText is shown only while the keyboard is up.
		SoftKeyboardWatcher keyboardWatcher = new SoftKeyboardWatcher(act) ;
		keyboardWatcher.setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.OnSoftKeyboardChangeListener() {
			@Override
			public void onKeyboardHidden(int keyboardHeight) {
				sText.setVisibility(View.GONE);
			}
			
			@Override
			public void onKeyboardShown(int keyboardHeight) {
				sText.setVisibility(View.VISIBLE);
				// fullScroll(FOCUS_DOWN) scrolls to the bottom and can move focus to another view,
				// which is why focus is handed back below. focusedEdit must already be set by
				// ProxyFocusListener, which happens when one of the three edit boxes first gains
				// focus.
				scrollView.fullScroll(View.FOCUS_DOWN);
				// 让最近获得焦点的输入框重新获得焦点
				focusedEdit.setFocusable(true);  
				focusedEdit.setFocusableInTouchMode(true);
				focusedEdit.requestFocus();
			}
		});

		// These static fields route password and face verification results back into
		// onPasswordVerified and onResult, which then submit the leave. Each new or reshown popup
		// overwrites them, so only the popup initialized or shown last receives those results.
		// onDismiss releases them.
		SalaryPwdLoginActivity.calendarListener = this;
		AtyCheckFaceLiving.faceListener = this;

		// One listener type watches all three edit boxes. It records focus for the keyboard
		// callback and runs the proxy-number lookup when that box loses focus.
		proxyNoEdit.setOnFocusChangeListener(new ProxyFocusListener());
		reasonEdit.setOnFocusChangeListener(new ProxyFocusListener());
		proxyContentEdit.setOnFocusChangeListener(new ProxyFocusListener());
		// Content is attached only after every view is wired. setupPopupSize, called next by
		// setDataSource, then reads rootView for its touch handling.
		this.setContentView(rootView);
	}
	
	/**
	 * 根据选择的大类刷选小类
	 * @param vbt
	 */
	private void loadSmallTypes(VacateBigType vbt){
		// Left null rather than made empty when nothing matches. That null is what hides the
		// sub-type row below. Example: parentCode "A" with sub-types whose parent codes are A, B,
		// A gives a two-item list, and the first A entry is preselected.
		filteredSmallTypes = null ;
		for (int j = 0; j < smallTypes.size(); j++) {//遍历二级类型来刷选出一级类型中的二级类型
			if (smallTypes.get(j).getParentHltCode().equals(parentCode)) {//判断一级类型code与二级类型父级code是否相同
				if (filteredSmallTypes==null) {
					filteredSmallTypes = new ArrayList<VacateSmallType>();//相同时就新建筛选后的二级类型集合
				}
				filteredSmallTypes.add(smallTypes.get(j));//将符合的二级类型添加到集合中
			}
		}
		explainText.setText(vbt.getHltComment());//向控件中填入说明
		if (filteredSmallTypes==null) {//判断筛选后的二级类型集合是否有数据
			childCode = "";//没有就将返回的二级类型的Code置空
			typeLabel.setVisibility(View.GONE);//并隐藏二级假期选框
			smallTypeLayout.setVisibility(View.GONE);
			// With no sub-types, the unit comes from the main type itself.
			unit = vbt.getLeave_unit();//设置单位
		}else {
			typeLabel.setVisibility(View.VISIBLE);//有就显示二级假期选框
			smallTypeLayout.setVisibility(View.VISIBLE);
			// The first matching sub-type is preselected, so childCode always holds a real code
			// whenever the row is visible.
			subTypeButton.setText(filteredSmallTypes.get(0).getChildHltName());//向二级类型控件中填入二级类型中的第一级的name
			childCode = filteredSmallTypes.get(0).getChildHltCode();//将返回二级类型的Code
			unit = filteredSmallTypes.get(0).getLeave_unit();//设置单位
		}
		// Runs only after parentCode, childCode and unit are settled, because the type check sends
		// both codes and its success handler copies unit into the labels.
		fetchSubTypeDetail();
		// Tag 2 unlocks both list buttons in onClick. It is set even when the type list came from
		// the first automatic load.
		typeButton.setTag(Integer.valueOf(2));//设置一级和二级button显示为已加载
		subTypeButton.setTag(Integer.valueOf(2));
	}
	
	
    /**
     * 校验所选假期类型
     */
    public void fetchSubTypeDetail() {
    	// Resetting here blocks submission for the whole time the new type is being checked. A
    	// failed or cancelled check leaves it false.
    	canSubmit = false;
    	String userId = AppPrefs.getUserId(activity);
    	String checkUrl;
		// Keyed form: getGetUrl plus a template whose values are encoded with keyUrl.getKey().
		// Plain form: a full template with encodeText values and the encoded device id appended.
		// Either way each value is URL-encoded last.
		if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")) {
			checkUrl = keyUrl.getGetUrl()+String.format(new UrlConstants().subTypeDetailApiUrl,
									URLEncoder.encode(CommonUtils.encodeTextByMode(userId,keyUrl.getKey())),
									URLEncoder.encode(CommonUtils.encodeTextByMode(parentCode,keyUrl.getKey())),
									URLEncoder.encode(CommonUtils.encodeTextByMode(childCode,keyUrl.getKey())));
		}else {
			checkUrl = String.format(new ServiceUrls().checkLeaveTypeUrl,
									URLEncoder.encode(CommonUtils.encodeText(userId)),
									URLEncoder.encode(CommonUtils.encodeText(parentCode)),
									URLEncoder.encode(CommonUtils.encodeText(childCode)),
									URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}
		// When offline, only the error dialog appears and canSubmit stays false until another type
		// check succeeds.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new LeaveCheckTask().execute(checkUrl);
		}else {
			new NetworkErrorDialog(activity).show() ;
		}
	}

    /**
     * 取消代理人勾选
     */
    private void uncheckProxy(){
    	needProxyCheck.setChecked(false);
    }
    
    /**
     * 根据验证模式跳转：0免密，1和-1密码，2刷脸，3仅本地刷脸
     */
	private void routeAfterCheck() {
		// Mode "0" submits at once with an empty token and faceType "0". Modes "1" and "-1" open
		// the password screen, "2" opens face checking, and "3" opens face checking with the
		// native-only flag. Any other mode value does nothing.
		if (TextUtils.equals(leaveMode, "0")) {//免密码验证
			faceToken = "";
			faceType = "0";
			submitLeave(faceFlag);
		} else if(TextUtils.equals(leaveMode, "1")||TextUtils.equals(leaveMode, "-1")) {//调用薪资登录验证密码
			Intent pswIntent = new Intent();
			pswIntent.setClass(activity, SalaryPwdLoginActivity.class);
			pswIntent.putExtra("FLAG", "AtyVacateSubmit");
			// The answer comes back through SalaryPwdLoginActivity.calendarListener into
			// onPasswordVerified, which then submits.
			activity.startActivity(pswIntent);
		}else if(TextUtils.equals(leaveMode, "2")){
			Intent faceIntent = new Intent();
			faceIntent.putExtra("TYPEFACE","F-WPQJD");
			faceIntent.setClass(activity, AtyCheckFaceLiving.class);
			// The answer comes back through AtyCheckFaceLiving.faceListener into onResult, which
			// then submits.
			activity.startActivity(faceIntent);
		}else if(TextUtils.equals(leaveMode, "3")){
			Intent faceIntent = new Intent();
			faceIntent.putExtra("TYPEFACE","F-WPQJD");
			faceIntent.setClass(activity, AtyCheckFaceLiving.class);
			// Same face screen as mode "2", with NATIVEONLYFACE set to true.
			faceIntent.putExtra("NATIVEONLYFACE",true);
			activity.startActivity(faceIntent);
		}
	}
	
	/**
	 * Called after a list item is picked. The item is checked with instanceof against the type
	 * expected for currentTaskId, so a mismatched item is ignored.
	 */
	private void onTypeSelected(Object type){
		int taskId = currentTaskId;
		AppLog.debugTagged(VacateApplyPopup.class, "currentTaskId -->> " + taskId);
		switch (taskId) {
		case requestBigType:
			if (type instanceof VacateBigType) {
				VacateBigType vbt = (VacateBigType)type;
				typeButton.setText(vbt.getParentHltName());
				// Newlines become <br/> before Html.fromHtml, because HTML rendering would
				// otherwise fold them into spaces.
				String commentHtml = vbt.getHltComment().replaceAll("\n", "<br/>");
				explainText.setText(Html.fromHtml(commentHtml));
				// parentCode must be updated before loadSmallTypes, which filters the sub-types by
				// it.
				parentCode = vbt.getParentHltCode();
				loadSmallTypes(vbt);
			}
			break;
		case requestSmallType:
			if (type instanceof VacateSmallType) {
				VacateSmallType vst = (VacateSmallType) type;
				childCode = vst.getChildHltCode();
				subTypeButton.setText(vst.getChildHltName());
				// unit is assigned after the check starts, yet still before its onPostExecute
				// reads it. Both run on the UI thread, and the result callback cannot run until
				// this handler returns.
				fetchSubTypeDetail();
				unit = vst.getLeave_unit();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Loads main types and sub-types in one response. On success it preselects the first main type
	 * and chains into loadSmallTypes, and from there into the type check.
	 */
	private class LeaveInfoTask extends AsyncTask<String, Void, GetLeaveInfoResult> {
		GetLeaveInfoResult leaveInfo = null;
		TimeoutTimer timer ;
		@Override
		protected GetLeaveInfoResult doInBackground(String... params) {
			ResponseParser responseParser = new ResponseParser();
			leaveInfo = responseParser.parseLeaveInfo(params[0]);
			return leaveInfo;
		}

		@Override
		protected void onPostExecute(GetLeaveInfoResult result) {
			super.onPostExecute(result);
			timer.cancel();
			// With no main types, the buttons keep tag DEFAULT_FLAG, so the lists stay locked and
			// only a toast appears.
			if (result==null||result.getVbtList()==null||result.getVbtList().isEmpty()) {
				ToastUtils2.showTextToast(activity, activity.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				return;
			}
			bigTypes = result.getVbtList();//一级类型数据返回
			typeButton.setText(bigTypes.get(0).getParentHltName());//显示第一个大类别
			smallTypes = result.getVstList();//二级类型数据返回
			parentCode = bigTypes.get(0).getParentHltCode();//大类别的Code
			loadSmallTypes(bigTypes.get(0));
		}

		@Override
		protected void onPreExecute() {
			// 10 * 60 * 1000 = 600000 ms, ten minutes, ticking every 1000 ms only to log the
			// seconds left.
			timer = new TimeoutTimer(10*60*1000, 1000);
			timer.start();
		}
		
		class TimeoutTimer extends CountDownTimer{
			
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				ToastUtils2.showTextToast(activity, activity.getString(R.string.network_connection_timeout_please1), Toast.LENGTH_SHORT);
				// cancel(false) does not interrupt the request. When doInBackground returns,
				// onPostExecute is skipped, and since this task has no onCancelled the late result
				// is dropped.
				LeaveInfoTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "  + second);
			}
		}
	}
	
	/**
	 * Checks whether the chosen type and sub-type may be used. Success is the only path that sets
	 * canSubmit to true and refreshes the balance figures.
	 */
	class LeaveCheckTask extends AsyncTask<String, Void, CommonResult> {
		TimeoutTimer timer ;
		@Override
		protected CommonResult doInBackground(String... params) {
			if (params[0]==null||TextUtils.isEmpty(params[0])) {
				return null ;
			}
			ResponseParser responseParser = new ResponseParser();
			// Connectivity is checked again on the worker thread; a null result becomes the
			// "connection abnormal" toast.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				// parseSignCountResult is shared by several tasks, each passing its own result
				// name as the second argument.
				return responseParser.parseSignCountResult(params[0], "CheckLeaveInfoResult");
			}
			return null;
		}
	
		@Override
		protected void onCancelled(CommonResult result) {
			// A timed-out check only stops its timer, so canSubmit stays false.
			timer.cancel();
		}
	
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			
			timer.cancel();
			if (result==null) {
				ToastUtils2.showTextToast(activity, activity.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}else {
				if (TextUtils.equals(result.getIsOk(), "1")) {//1为返回成功
					// canSubmit gates the submit button in onClick. fetchSubTypeDetail sets it
					// back to false for each new check.
					canSubmit = true;
					unit1Text.setText(unit);
					unit2Text.setText(unit);
					startDateText.setText(employeeId);
					endDateText.setText(employeeId);
					// Balance figures depend on the selected codes, so they are fetched again once
					// the new type is accepted.
					fetchLeaveInfo();
					checkHoursFilled();
				}else if(!TextUtils.equals(result.getIsOk(), "5")){
					ToastUtils2.showTextToast(activity, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}
		}
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same ten-minute, one-second watchdog as the other tasks.
			timer = new TimeoutTimer(10*60*1000, 1000);
			timer.start();
		}
		
		class TimeoutTimer extends CountDownTimer{
			
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				ToastUtils2.showTextToast(activity, activity.getString(R.string.network_connection_timeout_please1), Toast.LENGTH_SHORT);
				// After a timeout the check's result goes to onCancelled, which leaves canSubmit
				// false.
				LeaveCheckTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "  + second);
			}
		}
	}
	
	/**
	 * 判断时间是否选择完整
	 */
	private void checkHoursFilled(){
		if (!TextUtils.isEmpty(startDateText.getText().toString())) {
			if (!TextUtils.isEmpty(startTimeText.getText().toString())) {
				if (!TextUtils.isEmpty(endDateText.getText().toString())) {
					if (!TextUtils.isEmpty(endTimeText.getText().toString())) {
					
					}
				}
			}
			
		}
	}
	
	/**验证员工工号，并设置代理代员工名*/
	private void checkProxyNo(){
		// An empty box triggers no lookup. Otherwise the number is trimmed and compared with the
		// user id ignoring case, so " ab12 " matches "AB12" and is rejected.
		if (!TextUtils.isEmpty(proxyNoEdit.getText())) {
			if (proxyNoEdit.getText().toString().trim().equalsIgnoreCase(AppPrefs.getUserId(activity))) {
				CommonUtils.showToast(activity, activity.getResources().getString(R.string.cannot_set_myself_as));//不能设置自己为代理人
				proxyNoEdit.setText("");
			} else if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")) {
				// Keyed mode looks the name up with AbnormalAttendanceTask and a full URL. Plain
				// mode passes only the encoded number to ProxyLookupTask, which adds the device id
				// itself.
				new AbnormalAttendanceTask().execute(keyUrl.getGetUrl()+String.format(new UrlConstants().proxyNameUrl,
						URLEncoder.encode(CommonUtils.encodeTextByMode(proxyNoEdit.getText().toString().trim(),keyUrl.getKey()))));
			}else {
				new ProxyLookupTask().execute(URLEncoder.encode(CommonUtils.encodeText(proxyNoEdit.getText().toString().trim())));
			}
		}
	}
	
	/**
	 * Does nothing until both dates are set. After that, fetchLeaveInfo runs unless both times and
	 * haeaCodeText are already filled.
	 */
	private void checkTimeRange(){
		if (!TextUtils.isEmpty(startDateText.getText().toString())) {
			if (!TextUtils.isEmpty(endDateText.getText().toString())) {
				if ((!TextUtils.isEmpty(startTimeText.getText().toString()))&&(!TextUtils.isEmpty(endTimeText.getText().toString()))&&
						(!TextUtils.isEmpty(haeaCodeText.getText().toString()))) {
					checkHoursFilled();
				}else {
					if (!TextUtils.isEmpty(haeaCodeText.getText().toString())&&TextUtils.isEmpty(startTimeText.getText().toString())) {
						fetchLeaveInfo();
					}else{
						checkHoursFilled();
						fetchLeaveInfo();
					}
				}
			}
		}
	}
	
	/**
	 * Asks for the default start and end times for employeeId. On success, AbnormalWorkTypeTask
	 * writes them into the two time fields.
	 */
	private void fetchHours() {
    	String userId = AppPrefs.getUserId(activity);
    	String hoursUrl;
		if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")) {
			hoursUrl = keyUrl.getGetUrl()+String.format(new UrlConstants().hoursApiUrl,
					URLEncoder.encode(CommonUtils.encodeTextByMode(userId,keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(employeeId,keyUrl.getKey())));
		}else{
			hoursUrl = String.format(new UrlConstants().hoursPlainUrl,
					URLEncoder.encode(CommonUtils.encodeText(userId)),
					URLEncoder.encode(CommonUtils.encodeText(employeeId)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}
		
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new AbnormalWorkTypeTask().execute(hoursUrl);
		}else {
			new NetworkErrorDialog(activity).show() ;
		}
	}
	
	/**
	 * Status "1" fills the time fields, "0" shows a generic failure, and "2" shows the server
	 * message. Any other status is ignored, and a null result means a network problem.
	 */
	class AbnormalWorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo>{
		@Override
		protected AbnormalWorkTypeInfo doInBackground(String... params) {
			ResponseParser responseParser = new ResponseParser();
			abnormalWorkType = responseParser.parseAbnormalWorkType(params[0]);
			return abnormalWorkType;
		}
		@Override
		protected void onPostExecute(AbnormalWorkTypeInfo result) {
			if (result!=null) {
				if (TextUtils.equals("1", result.getIsOk())) {//1为验证成功
					startTimeText.setText(result.getStartTimeF());
					endTimeText.setText(result.getEndTimeS());
				}else if (TextUtils.equals("0", result.getIsOk())) {
					ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.data_acquisition_failed));//数据获取失败
				}else if (TextUtils.equals("2", result.getIsOk())) {
					ToastUtils2.showShortTextToast(activity, result.getMsg());
				}             
			}else {
				ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
			}
		}
	}
	
	/**
	 * Unlike the other loaders, it does nothing at all when offline, so the list buttons simply
	 * stay locked.
	 */
	private void loadMainTypes() {
		String requestUrl = "";
    	String userId = AppPrefs.getUserId(activity);
		if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")) {
			requestUrl = keyUrl.getGetUrl()+String.format(new UrlConstants().mainTypeApiUrl,
					URLEncoder.encode(CommonUtils.encodeTextByMode(userId,keyUrl.getKey())));
		}else{
			requestUrl = String.format(new UrlConstants().mainTypePlainUrl,
					URLEncoder.encode(CommonUtils.encodeText(userId)));
		}
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new LeaveInfoTask().execute(requestUrl);
		}
		
	}
	
	/**
	 * Fetches balance and computed-hours figures for the current type and dates. It runs after a
	 * successful type check and from checkTimeRange.
	 */
	private void fetchLeaveInfo(){
		String userId = AppPrefs.getUserId(activity);
		if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")) {
			requestUrl = keyUrl.getGetUrl()+String.format(new UrlConstants().leaveSubmitApiUrl,
					URLEncoder.encode(CommonUtils.encodeTextByMode(userId, keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(parentCode, keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(childCode, keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(startDateText.getText().toString(), keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(endDateText.getText().toString(),keyUrl.getKey())));
		}else {
			// The plain form sends full date-times built as date text, space, time text, then
			// ":00". For example, "yyyy-MM-dd" with "09:30" becomes "yyyy-MM-dd 09:30:00"; the
			// keyed form sends dates only.
			requestUrl = String.format(new ServiceUrls().leaveBalanceInfoUrl,
										URLEncoder.encode(CommonUtils.encodeText(userId)),
										URLEncoder.encode(CommonUtils.encodeText(parentCode)),
										URLEncoder.encode(CommonUtils.encodeText(childCode)),
										URLEncoder.encode(CommonUtils.encodeText(startDateText.getText().toString()+" "+startTimeText.getText().toString()+":00")),
										URLEncoder.encode(CommonUtils.encodeText(endDateText.getText().toString()+" "+endTimeText.getText().toString()+":00")),
										URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}
		// When offline, the network error is shown in hintText instead of as a dialog.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new VacateHoursTask().execute(requestUrl);
		}else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}
	
    /**
     * Applies balance figures to sysHoursText, haeaCodeText, haeaTimesText and hoursText, or
     * clears them and shows the server message.
     */
    class VacateHoursTask extends AsyncTask<String, Void, PZVacateDateResult> {
    	TimeoutTimer timer ;
		@Override
		protected PZVacateDateResult doInBackground(String... params) {
			if (params[0]==null||TextUtils.isEmpty(params[0])) {
				return null ;
			}
			return new PortalResponseParser().parseVacateDate(params[0]);
		}

		/**
		 * Reached when the timeout cancelled the task. The result passed in is whatever
		 * doInBackground returned afterwards, and it is applied to the form here.
		 */
		@Override
		protected void onCancelled(PZVacateDateResult result) {
			timer.cancel();
			if (result==null) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_abnormal);
			}else {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// 8 is the value of View.GONE.
					hintText.setVisibility(8);
					// Only non-empty values overwrite the fields, so an empty value leaves the
					// previous figure on screen.
					if (!TextUtils.isEmpty(result.getSysHours())) {
						sysHoursText.setText(result.getSysHours());
					}
					if (!TextUtils.isEmpty(result.getHaeaCode())) {
						haeaCodeText.setText(result.getHaeaCode());
					}
					if (!TextUtils.isEmpty(result.getHaeaTimes())) {
						haeaTimesText.setText(result.getHaeaTimes());
					}
					if (!TextUtils.isEmpty(result.getLeaveHours())) {
						hoursText.setText(result.getLeaveHours());
					}
				}else{
					hoursText.setText("");
					sysHoursText.setText("");
					haeaCodeText.setText("");
					haeaTimesText.setText("");
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(result.getMsg());
				}
			}
		}

		@Override
		protected void onPostExecute(PZVacateDateResult result) {
			super.onPostExecute(result);
			// Stops the watchdog so it cannot later cancel a task that has already finished.
			timer.cancel();
			if (result==null) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_abnormal);
			}else {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					hintText.setVisibility(8);
					if (!TextUtils.isEmpty(result.getSysHours())) {
						sysHoursText.setText(result.getSysHours());
					}
					if (!TextUtils.isEmpty(result.getHaeaCode())) {
						haeaCodeText.setText(result.getHaeaCode());
					}
					if (!TextUtils.isEmpty(result.getHaeaTimes())) {
						haeaTimesText.setText(result.getHaeaTimes());
					}
					if (!TextUtils.isEmpty(result.getLeaveHours())) {
						hoursText.setText(result.getLeaveHours());
					}
				}else if (!TextUtils.equals(result.getIsOk(), "5")) {//状态为5时不提示
					hoursText.setText("");
					sysHoursText.setText("");
					haeaCodeText.setText("");
					haeaTimesText.setText("");
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(result.getMsg());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new TimeoutTimer(10*60*1000, 1000);
			timer.start();
			// Logs each start of this task under TAG_EXECUTE_2.
			AppLog.infoWithTag("TAG_EXECUTE_2", "AsyncTask twice execute");
		}
		
		class TimeoutTimer extends CountDownTimer{
			
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_timeout_please1);
				// Cancelling routes the late result to onCancelled above rather than to
				// onPostExecute.
				VacateHoursTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "  + second);
			}
		}
    }
    
    private void queryHours(){
		String userId = AppPrefs.getUserId(activity);
		if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")) {
			requestUrl = keyUrl.getGetUrl()+String.format(new UrlConstants().queryHoursApiUrl,
					URLEncoder.encode(CommonUtils.encodeTextByMode(userId, keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(parentCode, keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(childCode, keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(startDateText.getText().toString(), keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(endDateText.getText().toString(),keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(startTimeText.getText().toString(), keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(endTimeText.getText().toString(),keyUrl.getKey())));
		}else {
			requestUrl = String.format(new UrlConstants().queryHoursPlainUrl,
										URLEncoder.encode(CommonUtils.encodeText(userId)),
										URLEncoder.encode(CommonUtils.encodeText(parentCode)),
										URLEncoder.encode(CommonUtils.encodeText(childCode)),
										URLEncoder.encode(CommonUtils.encodeText(startDateText.getText().toString())),
										URLEncoder.encode(CommonUtils.encodeText(startTimeText.getText().toString())),
										URLEncoder.encode(CommonUtils.encodeText(endDateText.getText().toString())),
										URLEncoder.encode(CommonUtils.encodeText(endTimeText.getText().toString())),
										URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}

		if (NetworkUtils.isNetworkAvailable(activity)) {
			new ApplyHoursTask().execute(requestUrl);
		}else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}
	
    class ApplyHoursTask extends AsyncTask<String, Void, CommonResult> {
    	TimeoutTimer timer ;
		@Override
		protected CommonResult doInBackground(String... params) {
			if (params[0]==null||TextUtils.isEmpty(params[0])) {
				return null ;
			}
			return new ResponseParser().parseSignCountResult(params[0], "GetApplyLeaveHoursResult");
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			if (result==null) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_abnormal);
			}else {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (!TextUtils.isEmpty(result.getMsg())) {
						hintText.setVisibility(8);
						hoursText.setText(result.getMsg());
					}
				}else{
					hoursText.setText("");
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(result.getMsg());
					
				}
			}
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result==null) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_abnormal);
			}else {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (!TextUtils.isEmpty(result.getMsg())) {
						hintText.setVisibility(8);
						hoursText.setText(result.getMsg());
					}
				}else if (!TextUtils.equals(result.getIsOk(), "5")) {//状态为5时不提示
					hoursText.setText("");
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(result.getMsg());
					
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new TimeoutTimer(10*60*1000, 1000);
			timer.start();
			AppLog.infoWithTag("TAG_EXECUTE_2", "AsyncTask twice execute");
		}
		
		class TimeoutTimer extends CountDownTimer{
			
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_timeout_please1);
				ApplyHoursTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "  + second);
			}
		}
    }
	
	/**
	 * fieldId is the id of the date view to fill. It is carried through the callback into
	 * setDateTimeField.
	 */
	private void showDatePicker(final int fieldId){
		DatePickerDialog dpd = new DatePickerDialog(activity);
		dpd.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int month, int day) {
				// Built without zero padding, for example "Y-3-5". It is parsed and then
				// reformatted with yyyy-MM-dd so month and day come out as two digits.
				String dateStr = Integer.toString(year) + "-" + 
											Integer.toString(month) + "-" + Integer.toString(day);
				calendar = DateUtils3.parseDashDate(dateStr);
				setDateTimeField(fieldId, DateUtils3.formatDateWithPattern(calendar.getTimeInMillis(), "yyyy-MM-dd"));
			}
		});
		dpd.show();
	}
	
	private void showTimePicker(final int fieldId){
		// TimePickerDialog also receives fieldId. Output is reformatted with HH:mm, so hour 9 and
		// minute 5 show as "09:05".
		TimePickerDialog tpd = new TimePickerDialog(activity, fieldId);
		tpd.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(int hourOfDay, int minute) {
				String timeStr = Integer.toString(hourOfDay) + ":" + 
											Integer.toString(minute);
				calendar = DateUtils3.parseTime(timeStr);
				setDateTimeField(fieldId, DateUtils3.formatDateWithPattern(calendar.getTimeInMillis(), "HH:mm"));
			}
		});
		tpd.show();
	}
	
	/**
	 * Setting a date runs checkTimeRange, which may refetch balance figures. Setting a time does
	 * not trigger a fetch.
	 */
	private void setDateTimeField(int id, String text){
		switch (id) {
			case R.id.vacate_form_textView1:
				startDateText.setText(text);
				checkTimeRange();
				break;
			case R.id.vacate_form_textView2:
				startTimeText.setText(text);
				checkHoursFilled();
				break;
			case R.id.vacate_form_textView3:
				endDateText.setText(text);
				checkTimeRange();
				break;
			case R.id.vacate_form_textView4:
				endTimeText.setText(text);
				checkHoursFilled();
				break;	
			default:
				break;
		}
	}
	private void cacheProxy(String no,String content){
		proxyNo = no;
		proxyContent = content;
	}
	/**
	 * Sizes the window, makes it focusable and dismissable by tapping outside or above the form,
	 * and attaches the dismiss listener. Everything after the width step is skipped if that step
	 * throws.
	 */
	private void setupPopupSize(){
		try {
			// Index 0 of getSelectedIds is used as the width, minus one dp. For example, 1080 with
			// density 3.0 gives 1077.
			int screenWidth = (int) (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - density * 1.0F);
			int after90PercentWidth = screenWidth;
			this.setWidth(after90PercentWidth) ;
		} catch (Exception e) {
			// An early return leaves the height, focus, outside-touch, animation, background and
			// dismiss listener all unset.
			return ;
		}
		int screenHeight = ((Integer) App.getInstance().getSelectedIds().get(1)).intValue();
		// Integer division happens first. For example, 2340 / 5 = 468, and 468 * 4 = 1872.
		int after90PercentHeight = (screenHeight/5)*4 ;
		this.setHeight(after90PercentHeight);
		
		// Focusable lets the edit boxes take keyboard input inside the popup; outside-touchable
		// lets taps beyond the window close it.
		this.setFocusable(true);
		this.setOutsideTouchable(true) ;
		rootView.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of ll_share, in rootView's coordinates, is the line above which a
				// finished tap dismisses the popup.
				int popupCenterY = rootView.findViewById(R.id.ll_share).getTop();
				int action = event.getAction();
				float yPos = event.getY() ;
				if (action==MotionEvent.ACTION_UP) {
					if (yPos<popupCenterY) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches rootView itself, including taps
				// below the line.
				return true;
			}
		});
		this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		// A fully transparent drawable gives the window a background without covering the layout.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw) ;
		
		// Ensures that onDismiss restores the window alpha and releases the static listeners
		// whenever the popup closes.
		this.setOnDismissListener(this);
	}
	
	/**
	 * Shows either bigTypes or filteredSmallTypes in a LeaveListDialog; the raw List cast accepts
	 * both.
	 */
	private void showSelectList(Object list){
		List vblist = (List)list;
		LeaveListDialog dialog = new LeaveListDialog(activity, vblist);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object item) {
				// Stale balance figures from the previous type are cleared before the new
				// selection triggers a fresh check.
				clearHours();
				onTypeSelected(item);
			}
		});
		// Shows the new dialog unless it is already showing.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * Plain-mode proxy lookup. Status "1" shows the deputy's name, and "0" shows the message and
	 * clears both number and name.
	 */
	protected class ProxyLookupTask extends AsyncTask<String, Integer, ProxyInfo> {
		@Override
		protected ProxyInfo doInBackground(String... urls) {
			ResponseParser responseParser = new ResponseParser();
			// The device id is added here rather than by checkProxyNo.
			ProxyInfo proxy = responseParser.parseProxyInfo(urls[0],URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
			return proxy;
		}

		@Override
		protected void onPostExecute(ProxyInfo result) {
			super.onPostExecute(result);
			if (result!=null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {//1为返回成功
					proxyNameText.setText(result.getEmpName());
				}else if(TextUtils.equals(result.getIsOk(), "0")){
					ToastUtils2.showShortTextToast(activity, result.getMsg());
					// Clearing the number means validateForm will later ask for a deputy number
					// again.
					proxyNoEdit.setText("");
					proxyNameText.setText("");
				}
			}else {
				ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
			}
		}
	}
	
	/**校验输入的代理人工号*/
	protected class AbnormalAttendanceTask extends AsyncTask<String, Integer, AbnormalAttendanceInfo> {
		/**
		 * Keyed-mode counterpart of ProxyLookupTask, with the same status handling. Statuses other
		 * than "1" and "0" leave the fields untouched.
		 */
		@Override
		protected AbnormalAttendanceInfo doInBackground(String... params) {
			ResponseParser responseParser = new ResponseParser();
			AbnormalAttendanceInfo proxy = responseParser.parseFoxEmpBaseInfo(params[0]);
			return proxy;
		}
		@Override
		protected void onPostExecute(AbnormalAttendanceInfo result) {
			super.onPostExecute(result);
			if (result!=null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {//1为返回成功
					proxyNameText.setText(result.getEmpName());
				}else if(TextUtils.equals(result.getIsOk(), "0")){
					ToastUtils2.showShortTextToast(activity, result.getMsg());
					proxyNoEdit.setText("");
					proxyNameText.setText("");
				}
			}else {
				ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
			}
		}
	}
	
	/** 提交表单前再次校验表单 */
	private void validateForm() {
		// Checks fields in a fixed order and stops at the first problem with one toast. Only a
		// form that passes every check reaches routeAfterCheck.
		if (TextUtils.isEmpty(startDateText.getText())) {
			CommonUtils.showToast(activity, activity.getResources().getString(R.string.please_select_the_start2));
		} else if (TextUtils.isEmpty(startTimeText.getText())) {
			CommonUtils.showToast(activity, activity.getResources().getString(R.string.please_select_the_start));
		} else if (TextUtils.isEmpty(endDateText.getText())) {
			CommonUtils.showToast(activity, activity.getResources().getString(R.string.please_select_the_end2));
		} else if (TextUtils.isEmpty(endTimeText.getText())) {
			CommonUtils.showToast(activity, activity.getResources().getString(R.string.please_select_the_end));
		} else if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
			CommonUtils.showToast(activity, activity.getResources().getString(R.string.please_fill_in_the6));
		} else if (needProxyCheck.isChecked()) {
			if (TextUtils.isEmpty(proxyNoEdit.getText())) {
				CommonUtils.showToast(activity, activity.getResources().getString(R.string.please_fill_in_the7));
			} else if (TextUtils.isEmpty(proxyContentEdit.getText())) {
				CommonUtils.showToast(activity, activity.getResources().getString(R.string.please_fill_in_the8));
			} else if (proxyNoEdit.getText().toString().trim().equalsIgnoreCase(AppPrefs.getUserId(activity))) {
				CommonUtils.showToast(activity, activity.getResources().getString(R.string.cannot_set_myself_as));//不能设置自己为代理人
				proxyNoEdit.setText("");
			} else {
				routeAfterCheck();
			}
		} else {
			routeAfterCheck();
		}
	}
	
	/**
	 * leaveTime receives faceFlag and is placed unencoded into the plain-form URL.
	 */
	private void submitLeave(String leaveTime){

		// Captured now because afterDeputySubmit reads these fields once the submit response
		// arrives, so later edits to the boxes do not change what is sent.
		proxyNo = proxyNoEdit.getText().toString().trim();
		proxyContent = proxyContentEdit.getText().toString().trim();
		// The button stays unclickable until SubmitLeaveTask finishes or is cancelled (or at once
		// when offline), which stops a second submission while one is in flight.
		submitButton.setClickable(false);
		String userId = AppPrefs.getUserId(activity);
		if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")) {
			// Keyed form sends the deputy flag, number and content with the leave itself. The
			// verification token is not part of it.
			requestUrl = keyUrl.getGetUrl()+String.format(new UrlConstants().submitLeaveApiUrl,
							URLEncoder.encode(CommonUtils.encodeTextByMode(userId,keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(parentCode,keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(childCode,keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(startDateText.getText().toString().trim(),keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(endDateText.getText().toString().trim(),keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(startTimeText.getText().toString().trim(),keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(endTimeText.getText().toString().trim(),keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(needProxyCheck.isChecked()?"Y":"N",keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(needProxyCheck.isChecked()?proxyNo:"",keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(reasonEdit.getText().toString().trim(),keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextByMode(needProxyCheck.isChecked()?proxyContent:"",keyUrl.getKey())));
		}else {
			// Plain form sends the verification token, faceType and device details; the deputy is
			// added afterwards by afterDeputySubmit.
			requestUrl = String.format(new ServiceUrls().submitLeaveUrl, 
										URLEncoder.encode(CommonUtils.encodeText(userId)),
										URLEncoder.encode(CommonUtils.encodeText(parentCode)),
										URLEncoder.encode(CommonUtils.encodeText(childCode)),
										URLEncoder.encode(CommonUtils.encodeText(startDateText.getText().toString().trim())),
										URLEncoder.encode(CommonUtils.encodeText(startTimeText.getText().toString().trim())),
										URLEncoder.encode(CommonUtils.encodeText(endDateText.getText().toString().trim())),
										URLEncoder.encode(CommonUtils.encodeText(endTimeText.getText().toString().trim())),
										needProxyCheck.isChecked()?"Y":"N",
										URLEncoder.encode(CommonUtils.encodeText(reasonEdit.getText().toString().trim())),
										leaveTime,
										URLEncoder.encode(CommonUtils.encodeText(faceToken)),
										"Android",
										URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)),
										"1",
										URLEncoder.encode(CommonUtils.getEncodedVersionName(activity)),
										URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
										URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
										URLEncoder.encode(CommonUtils.getDefaultEncodedValue(activity)),
										URLEncoder.encode(CommonUtils.encodeText(faceType)),
										URLEncoder.encode(CommonUtils.encodeText("")));
		}
		
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new SubmitLeaveTask().execute(requestUrl);
		}else {
			// Offline submission re-enables the button at once, so the user can retry.
			submitButton.setClickable(true);
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}
	
    /**
     * Sends the leave request. On success it clears the date, time, figure and reason fields but
     * keeps the selected type.
     */
    class SubmitLeaveTask extends AsyncTask<String, Void, CommonResult> {
    	TimeoutTimer timer ;
		@Override
		protected CommonResult doInBackground(String... params) {
			if (params[0]==null||TextUtils.isEmpty(params[0])) {
				return null ;
			}
			return new ResponseParser().parseSignCountResult(params[0], "SubmitLeaveFormResult");
		}

		/**
		 * Runs after a timeout with the late result, re-enabling the button and clearing the form
		 * on success. This path does not call afterDeputySubmit.
		 */
		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			submitButton.setClickable(true);
			if (result==null) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_abnormal);
			}else {
				if(TextUtils.equals(result.getIsOk(), "1")){//1为成功
					startDateText.setText("");//提交成功，分别清空数据
					startTimeText.setText("");
					endDateText.setText("");
					endTimeText.setText("");
					hoursText.setText("");
					sysHoursText.setText("");
					haeaCodeText.setText("");
					haeaTimesText.setText("");
					reasonEdit.setText("");
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(R.string.leave_application_submitted_successfully);
				}else{
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(result.getMsg());
				}
			}
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// Re-enabled before the result is examined, so success and failure both allow another
			// submission.
			submitButton.setClickable(true);
			timer.cancel();
			if (result==null) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_abnormal);
			}else {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					afterDeputySubmit(result.getMsg());//成功后添加代理人
					startDateText.setText("");//成功后清空界面数据
					startTimeText.setText("");
					endDateText.setText("");
					endTimeText.setText("");
					hoursText.setText("");
					sysHoursText.setText("");
					haeaCodeText.setText("");
					haeaTimesText.setText("");
					reasonEdit.setText("");
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(R.string.leave_application_submitted_successfully);
				}else{
					hintText.setVisibility(View.VISIBLE);//失败就显示失败信息
					hintText.setText(result.getMsg());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new TimeoutTimer(10*60*1000, 1000);
			timer.start();
		}
		
		class TimeoutTimer extends CountDownTimer{
			
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_timeout_please1);
				SubmitLeaveTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "  + second);
			}
		}
    }
    
    /**
     * The success message is used as the new leave's id for the deputy insert, and only while the
     * box is ticked. The captured proxy values are then emptied.
     */
    private void afterDeputySubmit(String msg) {
		if (needProxyCheck.isChecked()) {
			String leaveId = msg;
			submitProxyDeputy(leaveId,proxyNo,proxyContent);
			proxyNo = "";
			proxyContent = "";
		}
	}
    
    /**
     * Clears balance figures and hides the hint; hoursText is left as it is.
     */
    private void clearHours() {
    	sysHoursText.setText("");
		haeaCodeText.setText("");
		haeaTimesText.setText("");
		hintText.setText("");
		hintText.setVisibility(View.GONE);
	}
    
    /**
     * Adds a deputy to an existing leave. When offline the insert is skipped with no message.
     */
    private void submitProxyDeputy(String leaveId,String proxyId,String proxyContent) {
		if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")) {
			// The keyed form uses the insertLeaveDeputyQuery template behind getGetUrl; the plain
			// form also sends the user id and device id.
			requestUrl = keyUrl.getGetUrl()+String.format(new ServiceUrls().insertLeaveDeputyQuery,
					URLEncoder.encode(CommonUtils.encodeTextByMode(leaveId,keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(proxyId,keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(proxyContent,keyUrl.getKey())));
		}else {
			requestUrl = String.format(new ServiceUrls().insertLeaveDeputyUrl, 
					URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(activity))),
					URLEncoder.encode(CommonUtils.encodeText(leaveId)),
					URLEncoder.encode(CommonUtils.encodeText(proxyId)),
					URLEncoder.encode(CommonUtils.encodeText(proxyContent)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new DeputyInsertTask().execute(requestUrl);
		}
	}
    
    /**
     * Success is silent, so the success text set by SubmitLeaveTask stays. A failure overwrites
     * that text with the deputy error.
     */
    class DeputyInsertTask extends AsyncTask<String, Void, CommonResult> {
    	TimeoutTimer timer ;
		@Override
		protected CommonResult doInBackground(String... params) {
			if (params[0]==null||TextUtils.isEmpty(params[0])) {
				return null ;
			}
			return new ResponseParser().parseSignCountResult(params[0], "InsertLeaveDeputyResult");
		}
	
		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			submitButton.setClickable(true);
			if (result==null) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_abnormal);
			}else {
				if(!TextUtils.equals(result.getIsOk(), "1")){//1为成功
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(result.getMsg());
				}
			}
		}
	
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			submitButton.setClickable(true);
			timer.cancel();
			if (result==null) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.network_connection_abnormal);
			}else {
				if (!TextUtils.equals(result.getIsOk(), "1")) {
					hintText.setVisibility(View.VISIBLE);//失败就显示失败信息
					hintText.setText(result.getMsg());
				}
			}
		}
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new TimeoutTimer(10*60*1000, 1000);
			timer.start();
		}
		
		class TimeoutTimer extends CountDownTimer{
			
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				// A deputy timeout shows nothing itself; any late result goes to onCancelled.
				DeputyInsertTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "  + second);
			}
		}
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_popup_close:
			this.dismiss();
			break;
		case R.id.vacate_btn_list1:
			// Both list buttons check typeButton's tag. Its value 2 means types are loaded; until
			// then only a toast appears.
			if (typeButton.getTag().equals(2)) {
				currentTaskId = requestBigType;
				showSelectList(bigTypes);
			}else {
				ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.no_user_information_obtained));//没有获取到用户信息
			}
			break;
		case R.id.vacate_btn_list2:
			if (typeButton.getTag().equals(2)) {
				currentTaskId = requestSmallType;
				showSelectList(filteredSmallTypes);
			}else {
				ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.no_user_information_obtained));//没有获取到用户信息
			}
			break;	
		case R.id.vacate_form_textView1:
			showDatePicker(R.id.vacate_form_textView1);
			break;
		case R.id.vacate_form_textView2:
			showTimePicker(R.id.vacate_form_textView2);
			break;
		case R.id.vacate_form_textView3:
			showDatePicker(R.id.vacate_form_textView3);
			break;
		case R.id.vacate_form_textView4:
			showTimePicker(R.id.vacate_form_textView4);
			break;
		case R.id.vacate_submit_btn:
			// Taps are ignored while canSubmit is false, which means until the current type check
			// has succeeded.
			if (canSubmit) {
				validateForm();
			}
			break;
		case R.id.vacate_textView_flag:
			// Toggles the explanation text and swaps the arrow between down (shown) and right
			// (hidden).
			if (flagText.getTag().equals(DEFAULT_FLAG)) {
				flagText.setTag(Integer.valueOf(2));
				flagImage.setBackgroundResource(R.drawable.calendar_to_right_gray);
				explainText.setVisibility(View.GONE);
			}else {
				flagText.setTag(DEFAULT_FLAG);
				flagImage.setBackgroundResource(R.drawable.calendar_to_down_gray);
				explainText.setVisibility(View.VISIBLE);
			}
			break;	
		default:
			break;
		}
	}
    
	/**
	 * Restores full window alpha and clears each static listener only if it still points at this
	 * popup, so a newer popup's registration is kept.
	 */
	@Override
	public void onDismiss() {
		setWindowAlpha(1f);
		if (SalaryPwdLoginActivity.calendarListener == this) {
			SalaryPwdLoginActivity.calendarListener = null;
		}
		if (AtyCheckFaceLiving.faceListener == this) {
			AtyCheckFaceLiving.faceListener = null;
		}
	}
	
	/**
	 * Dims the activity to 0.6 alpha and claims both static listeners again, but only once the
	 * views exist, meaning setDataSource has already run.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		setWindowAlpha(0.6f);
		if (rootView != null) {
			SalaryPwdLoginActivity.calendarListener = this;
			AtyCheckFaceLiving.faceListener = this;
		}
		super.showAtLocation(parent, gravity, x, y);
	}
	
	/**
	 * Sets the activity window's alpha. Exactly 1.0F clears FLAG_DIM_BEHIND; any other value, such
	 * as 0.6, adds it.
	 */
	public void setWindowAlpha(float alpha) {
		android.view.WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		lp.alpha = alpha;
		if (alpha == 1.0F)
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		else
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
	}
	
	/**
	 * The only place the views are built and sized. A null source leaves the popup empty, and each
	 * non-null call inflates again and restarts the initial requests.
	 */
	public void setDataSource(LeaveDataSource source) {
		dataSource = source;
		if (dataSource!=null) {
			employeeId = dataSource.getEmployeeId();
			initViews(activity);
			setupPopupSize();
		}
	}

	/**
	 * The string from the password screen is stored as the token, and faceType "1" marks the
	 * password path.
	 */
	@Override
	public void onPasswordVerified(String type) {
		faceToken = type;
		faceType = "1";
		submitLeave(faceFlag);
	}

	@Override
	public void onVerifyCancelled() {

	}

	/**
	 * Token and type come straight from the face screen and are used as given in the submit
	 * request.
	 */
	@Override
	public void onResult(String token, String type) {
		faceToken = token;
		faceType = type;
		submitLeave(faceFlag);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	
	/**
	 * Shows or hides the deputy fields. Their text stays when hidden, but submitLeave and
	 * validateForm use it only while the box is ticked.
	 */
	protected class ProxyToggleListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				proxyLayout.setVisibility(View.VISIBLE);
			}else {
				proxyLayout.setVisibility(View.GONE);
			}
		}
	}

	private class ProxyFocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only gaining focus updates focusedEdit; losing focus never clears it.
			if (hasFocus) {
				switch (v.getId()) {
					case R.id.vacate_edittext_reason:
						focusedEdit = reasonEdit;
						break;
					case R.id.et_proxy_no:
						focusedEdit = proxyNoEdit;
						break;
					case R.id.et_proxy_content:
						focusedEdit = proxyContentEdit;
						break;
				}
			}

			if (!hasFocus) {
				// The deputy-number lookup runs each time that box loses focus, even if the number
				// is unchanged.
				if (v.getId() == R.id.et_proxy_no) {
					checkProxyNo();
				}
			}
		}

	}

}
