/*
 * Shows a popup form for the signed-in user to request leave. It loads leave types, checks the
 * chosen type, fetches period figures and hours for the picked dates and times, looks up a proxy's
 * name, and sends the form. Nothing is built until setDataSource receives a non-null
 * LeaveDataSource, which inflates the views, starts the first loads and sizes the window. Each
 * request URL is built one of two ways: appended to keyUrl's base and transformed with keyUrl's
 * key when keyUrl exists and its API-market flag is not "Y", otherwise from an alternate template
 * with extra device fields. The submit button acts only after LeaveInfoCheckTask has set
 * canSubmit. Sending then happens at once, or after a password or face check whose callback calls
 * submitLeaveForm. Type codes, unit, face result and canSubmit are shared between the click
 * handlers and the AsyncTask callbacks, which all run on the main thread except doInBackground.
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
import com.zentaria.iportal.bean.VacateDateResult;
import com.zentaria.iportal.bean.VacateSmallType;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VacateApplyPopup2 extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener, SalaryPwdLoginActivity.PasswordVerifyListener,
		View.OnFocusChangeListener, AtyCheckFaceLiving.FaceResultListener
{

	/**
	 * Tag value meaning "not loaded yet" on the two list buttons and "explanation expanded" on
	 * flagView; the value 2 marks the opposite state in both places.
	 */
	private static final int DEFAULT_FLAG = 1;

	private Activity activity;

	private List<TLeaveMainType> mainTypes;

	private View popupView;

	private ImageView closeImage, flagImage;

	private Button bigTypeButton, smallTypeButton;

	private LinearLayout proxyLayout;

	private TextView startDateView, startTimeView, endDateView, endTimeView, hoursView,
			sysHoursView, haeaCodeView, haeaTimesView, typeView, flagView, unitSView;

	private TextView unit01View, unit02View, explainView, submitAccountView, submitNameView, hintView;

	private TextView proxyNameView;

	private CheckBox needProxyBox;

	private EditText reasonInput, proxyNoInput, proxyContentInput, focusedInput;

	private Button submitButton;

	private LeaveDataSource callback;

	private RelativeLayout smallTypeLayout;

	/**
	 * Taken from the data source once; used for the abnormal-work-type query and copied into both
	 * date fields whenever a leave-info check succeeds.
	 */
	private String defaultDate;

	/**
	 * Display density, used to subtract one dp worth of pixels from the popup width in
	 * configurePopup.
	 */
	private float density;

	/**
	 * Overwritten by every date or time pick with the parsed value; it only serves to reformat the
	 * picked text.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Codes sent with every query and with the submission; childTypeCode is "" when the chosen
	 * main type has no subtypes.
	 */
	private String parentTypeCode = "", childTypeCode = "";
	/**
	 * Unit label for the hour fields; replaced by the unit of each chosen type, but copied into
	 * the labels only when a leave-info check succeeds.
	 */
	private String leaveUnit = "小时";

	/**
	 * selectedFace holds the id returned by the password or face check, or "" for direct
	 * submission; submitMode is passed unchanged to submitLeaveForm.
	 */
	private String submitMode = "0", selectedFace = "";

	/**
	 * Cleared at the start of every checkLeaveInfo and set only when that check returns isOk "1";
	 * submit clicks are ignored while it is false.
	 */
	private boolean canSubmit = false;

	/**
	 * Records which list the selection dialog was opened for, so onTypeSelected knows how to treat
	 * the picked item.
	 */
	public int currentTaskId = 0;
	/**
	 * Declared final and initialised with literals, so both ids are compile-time constants and can
	 * serve as case labels in onTypeSelected.
	 */
	public final int bigTypeTaskId = 11;
	public final int smallTypeTaskId = 12;

	/**
	 * Written on the background thread by AbnormalWorkTypeTask alongside returning the same
	 * object.
	 */
	private AbnormalWorkTypeInfo abnormalWorkInfo = null;

	private KeyUrl keyUrl;

	private String proxyNo;
	private String proxyContent;

	/**
	 * Shared by every query builder and overwritten each time; each builder hands the value to its
	 * task right away, so a later overwrite does not affect a task already started.
	 */
	private String requestUrl;

	/**
	 * "0" after direct submission, "1" after the password check, otherwise whatever the face-check
	 * callback supplies; it is sent only in the alternate submit URL.
	 */
	private String faceMode;
	private String extraText = "";

	/**
	 * Only stores its arguments and the density. Views, size and listeners are set up later by
	 * setDataSource.
	 */
	public VacateApplyPopup2(Activity paramActivity, KeyUrl keyUrl, String actionType)
	{
		super(paramActivity);
		activity = paramActivity;
		this.keyUrl = keyUrl;
		this.actionType = actionType;
		density = activity.getResources().getDisplayMetrics().density;
	}

	/**
	 * Any value other than those listed makes startAction start nothing and send nothing.
	 */
	private String actionType;// 0 直接提交，1/-1 薪酬密码验证后提交，2 人脸活体检测后提交，3 仅本地人脸检测后提交

	/**
	 * Binds every view and sets the initial tags. It starts the leave-type and abnormal-work-type
	 * loads, hooks the keyboard watcher, registers this popup as the static password and face
	 * listener, and sets the content view. It is meant to run once, from setDataSource; a second
	 * call would inflate a new view tree and restart both loads.
	 */
	@SuppressLint("InflateParams") private void initViews(Activity paramActivity)
	{

		popupView = paramActivity.getLayoutInflater().inflate(R.layout.aty_calendar_vacate_popupwindow,
				null);

		closeImage = (ImageView) popupView.findViewById(R.id.img_popup_close);

		// 假别
		bigTypeButton = (Button) popupView.findViewById(R.id.vacate_btn_list1);

		// 细分假别
		smallTypeButton = (Button) popupView.findViewById(R.id.vacate_btn_list2);

		explainView = (TextView) popupView.findViewById(R.id.vacate_textView_explain);

		typeView = (TextView) popupView.findViewById(R.id.vacate_textView_type);

		flagView = (TextView) popupView.findViewById(R.id.vacate_textView_flag);

		smallTypeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_vacate_small);

		flagImage = (ImageView) popupView.findViewById(R.id.img_img_flag);

		// flagView starts with the down arrow and the explanation visible; each click on it
		// toggles between tag 1 and tag 2.
		flagView.setTag(DEFAULT_FLAG);

		flagImage.setBackgroundResource(R.drawable.calendar_to_down_gray);

		bigTypeButton.setOnClickListener(this);
		// Until applyBigTypeSelection switches these tags to 2, clicking either list button only
		// shows a toast.
		bigTypeButton.setTag(DEFAULT_FLAG);
		smallTypeButton.setOnClickListener(this);
		smallTypeButton.setTag(DEFAULT_FLAG);

		mainTypes = new ArrayList<TLeaveMainType>();

		closeImage.setOnClickListener(this);

		flagView.setOnClickListener(this);

		hintView = (TextView) popupView.findViewById(R.id.vacate_hint);

		// 申請人帳號
		submitAccountView = (TextView) popupView.findViewById(R.id.submit_account);
		// 申請人姓名
		submitNameView = (TextView) popupView.findViewById(R.id.submit_name);

		startDateView = (TextView) popupView.findViewById(R.id.vacate_form_textView1);
		startTimeView = (TextView) popupView.findViewById(R.id.vacate_form_textView2);

		endDateView = (TextView) popupView.findViewById(R.id.vacate_form_textView3);
		endTimeView = (TextView) popupView.findViewById(R.id.vacate_form_textView4);

		// 休假小時
		hoursView = (TextView) popupView.findViewById(R.id.vacate_form_textView5);
		sysHoursView = (TextView) popupView.findViewById(R.id.vacate_form_textView6);
		haeaCodeView = (TextView) popupView.findViewById(R.id.vacate_form_textView7);
		haeaTimesView = (TextView) popupView.findViewById(R.id.vacate_form_textView8);

		unitSView = (TextView) popupView.findViewById(R.id.tv_s);
		unit01View = (TextView) popupView.findViewById(R.id.tv_unit01);
		unit02View = (TextView) popupView.findViewById(R.id.tv_unit02);

		reasonInput = (EditText) popupView.findViewById(R.id.vacate_edittext_reason);
		needProxyBox = (CheckBox) popupView.findViewById(R.id.vacate_need_proxy);
		submitButton = (Button) popupView.findViewById(R.id.vacate_submit_btn);

		proxyNameView = (TextView) popupView.findViewById(R.id.tv_proxy_name);
		proxyNoInput = (EditText) popupView.findViewById(R.id.et_proxy_no);
		proxyContentInput = (EditText) popupView.findViewById(R.id.et_proxy_content);

		proxyLayout = (LinearLayout) popupView.findViewById(R.id.ly_proxy);

		scrollView = (ScrollView) popupView.findViewById(R.id.scrollView_vacate);

		// The labels start with the default unit; LeaveInfoCheckTask refreshes them after a
		// successful check.
		unit01View.setText(leaveUnit);
		unit02View.setText(leaveUnit);

		if (AppPrefs.getUserId(activity) != null)
		{
			submitAccountView.setText(AppPrefs.getUserId(activity));
		}
		else
		{
			submitAccountView.setText(activity.getResources().getString(
					R.string.acquisition_failed));
		}

		if (AppPrefs.getUserName(activity) != null)
		{
			submitNameView.setText(AppPrefs.getUserName(activity));
		}
		else
		{
			submitNameView.setText(activity.getResources().getString(R.string.acquisition_failed));
		}

		startDateView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		needProxyBox.setOnCheckedChangeListener(new ProxyCheckedListener());

		// Both loads run in parallel and can finish in any order. The type load leads to
		// checkLeaveInfo, which fills the dates. The work-type load fills the start and end times.
		loadLeaveTypes();
		loadAbnormalWorkType();

		// 软键盘监听器来获取键盘的状态
		SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(paramActivity);
		// When the keyboard opens, the unit hint is shown and the scroll view jumps to the bottom
		// so the inputs near the end stay visible. Focus then goes back to the input last recorded
		// by InputFocusListener.
		softKeyboardWatcher.setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.OnSoftKeyboardChangeListener()
		{
			@Override
			public void onKeyboardShown(int keyboardHeight)
			{
				unitSView.setVisibility(View.VISIBLE);
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				focusedInput.setFocusable(true);
				focusedInput.setFocusableInTouchMode(true);
				focusedInput.requestFocus();
			}

			@Override
			public void onKeyboardHidden(int keyboardHeight)
			{
				unitSView.setVisibility(View.GONE);
			}
		});
		// 异常考勤薪酬密码验证监听器
		SalaryPwdLoginActivity.calendarListener = this;
		// 异常考勤人脸识别
		AtyCheckFaceLiving.faceListener = this;

		// 代理人工号获取
		proxyNoInput.setOnFocusChangeListener(new InputFocusListener());
		reasonInput.setOnFocusChangeListener(new InputFocusListener());
		proxyContentInput.setOnFocusChangeListener(new InputFocusListener());

		setContentView(popupView);
	}

	/**
	 * parentTypeCode must already be set, because subtypes are matched against it. For example, if
	 * two of five loaded subtypes carry that parent code, the list holds those two and the first
	 * is preselected with its code and unit. If none match, the list stays null, the subtype row
	 * is hidden, the child code becomes "" and the main type's unit applies. A leave-info check
	 * follows.
	 */
	private void applyBigTypeSelection(VacateBigType bigType)
	{
		filteredSmallTypes = null;
		for (int i = 0; i < smallTypes.size(); i++)
		{
			// Codes are compared with equals, so a subtype matches only when its parent code is
			// spelled exactly like parentTypeCode.
			if (smallTypes.get(i).getParentHltCode().equals(parentTypeCode))
			{
				if (filteredSmallTypes == null)
				{
					filteredSmallTypes = new ArrayList<VacateSmallType>();
				}
				filteredSmallTypes.add(smallTypes.get(i));
			}
		}
		// Newlines are turned into <br/> first, because Html.fromHtml treats a plain newline as
		// ordinary whitespace.
		explainView.setText(Html.fromHtml(bigType.getHltComment().replaceAll("\n", "<br/>")));
		if (filteredSmallTypes == null)
		{
			typeView.setVisibility(View.GONE);
			smallTypeLayout.setVisibility(View.GONE);
			childTypeCode = "";
			leaveUnit = bigType.getLeave_unit();
		}
		else
		{
			typeView.setVisibility(View.VISIBLE);
			smallTypeLayout.setVisibility(View.VISIBLE);
			smallTypeButton.setText(filteredSmallTypes.get(0).getChildHltName());
			childTypeCode = filteredSmallTypes.get(0).getChildHltCode();
			leaveUnit = filteredSmallTypes.get(0).getLeave_unit();
		}

		// The codes and unit are already updated at this point, so the check request and the later
		// unit display both use the new selection.
		checkLeaveInfo();

		// Setting tag 2 unlocks both list buttons; this happens even when the subtype row is
		// hidden.
		bigTypeButton.setTag(2);
		smallTypeButton.setTag(2);
	}

	private void uncheckProxy()
	{
		needProxyBox.setChecked(false);
	}

	/**
	 * Dispatches on actionType. "0" submits at once with an empty face id and faceMode "0". "1"
	 * and "-1" open SalaryPwdLoginActivity, whose result comes back through onPasswordVerified.
	 * "2" and "3" open AtyCheckFaceLiving, where "3" also sets NATIVEONLYFACE; its result comes
	 * back through onResult. The callbacks reach this popup only while it is the registered static
	 * listener.
	 */
	private void startAction()
	{
		if (TextUtils.equals(actionType, "0"))
		{
			selectedFace = "";
			faceMode = "0";
			submitLeaveForm(submitMode);
		}
		else
		{
			if (TextUtils.equals(actionType, "1") || TextUtils.equals(actionType, "-1"))
			{
				Intent pwdCheckIntent = new Intent();
				pwdCheckIntent.setClass(activity, SalaryPwdLoginActivity.class);
				pwdCheckIntent.putExtra("FLAG", "AtyVacateSubmit");
				activity.startActivity(pwdCheckIntent);
			}
			else
			{
				if (TextUtils.equals(actionType, "2"))
				{
					Intent faceIntent = new Intent();
					faceIntent.putExtra("TYPEFACE", "F-WQJD");
					faceIntent.setClass(activity, AtyCheckFaceLiving.class);
					activity.startActivity(faceIntent);
				}
				else
				{
					if (TextUtils.equals(actionType, "3"))
					{
						Intent faceIntent = new Intent();
						faceIntent.putExtra("TYPEFACE", "F-WQJD");
						faceIntent.setClass(activity, AtyCheckFaceLiving.class);
						faceIntent.putExtra("NATIVEONLYFACE", true);
						activity.startActivity(faceIntent);
					}
				}
			}
		}
	}

	/**
	 * bigTypes and smallTypes are filled by LeaveTypeLoadTask; filteredSmallTypes is rebuilt by
	 * every applyBigTypeSelection and is null when the main type has no subtypes.
	 */
	List<VacateBigType> bigTypes;
	List<VacateSmallType> smallTypes;
	List<VacateSmallType> filteredSmallTypes;

	/**
	 * Changes the alpha of the whole activity window. A factor of exactly 1.0 clears the dim flag
	 * and any other value sets it, so 0.6 from showAtLocation dims the screen behind and onDismiss
	 * passes 1.0 to undo it.
	 */
	public void setWindowAlpha(float factor)
	{
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.alpha = factor;
		if (factor == 1.0f)
		{
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		else
		{
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(layoutParams);
	}

	/**
	 * A null source leaves the popup unbuilt. This must be called before showAtLocation so the
	 * content view exists.
	 */
	public void setDataSource(LeaveDataSource dataSource)
	{
		callback = dataSource;
		if (callback != null)
		{
			defaultDate = callback.getDefaultDate();
			initViews(activity);
			configurePopup();
		}
	}

	@Override
	public void onClick(View paramView)
	{
		switch (paramView.getId())
		{
		case R.id.img_popup_close:
			dismiss();
			break;
		case R.id.vacate_btn_list1:
			// The tag is compared with the boxed Integer 2; while types are still loading the tag
			// is 1, so a toast is shown instead of the list.
			if (bigTypeButton.getTag().equals(2))
			{
				currentTaskId = bigTypeTaskId;
				showTypeList(bigTypes);
			}
			else
			{
				ToastUtils2.showShortTextToast(activity, activity.getResources()
						.getString(R.string.no_user_information_obtained));
			}
			break;
		case R.id.vacate_btn_list2:
			// Checks the main button's tag, which applyBigTypeSelection sets to 2 together with
			// the subtype button's tag.
			if (bigTypeButton.getTag().equals(2))
			{
				currentTaskId = smallTypeTaskId;
				showTypeList(filteredSmallTypes);
			}
			else
			{
				ToastUtils2.showShortTextToast(activity, activity.getResources()
						.getString(R.string.no_user_information_obtained));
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
			// While a check is pending or has failed, canSubmit is false and the click does
			// nothing, without any message.
			if (canSubmit)
			{
				validateAndSubmit();
			}
			break;
		case R.id.vacate_textView_flag:
			// Switches the tag between 1 and 2, hiding or showing the explanation and flipping the
			// arrow image to match.
			if (flagView.getTag().equals(DEFAULT_FLAG))
			{
				flagView.setTag(2);
				flagImage.setBackgroundResource(R.drawable.calendar_to_right_gray);
				explainView.setVisibility(View.GONE);
			}
			else
			{
				flagView.setTag(DEFAULT_FLAG);
				flagImage.setBackgroundResource(R.drawable.calendar_to_down_gray);
				explainView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Writes the picked value into the field named by the view id. A new date goes through
	 * refreshQueries, which may also repeat the detail query; a new time only attempts the hours
	 * query.
	 */
	private void setField(int id, String dateString)
	{
		switch (id)
		{
		case R.id.vacate_form_textView1:
			startDateView.setText(dateString);
			refreshQueries();
			break;
		case R.id.vacate_form_textView2:
			startTimeView.setText(dateString);
			queryHoursIfReady();
			break;
		case R.id.vacate_form_textView3:
			endDateView.setText(dateString);
			refreshQueries();
			break;
		case R.id.vacate_form_textView4:
			endTimeView.setText(dateString);
			queryHoursIfReady();
			break;
		}
	}

	private void setProxyInfo(String proxyNo, String proxyContent)
	{
		this.proxyNo = proxyNo;
		this.proxyContent = proxyContent;
	}

	/**
	 * Size comes from App.getSelectedIds: entry 0 is the width and entry 1 the height. Width
	 * example: 1080 at density 3.0 gives 1080 - 3.0 = 1077. Height uses integer division, so 1920
	 * / 5 * 4 = 1536. If reading entry 0 throws, the method returns before the height, focus,
	 * touch handling, animation, background or dismiss listener are set.
	 */
	private void configurePopup()
	{
		try
		{
			setWidth((int) ((Integer) App.getInstance().getSelectedIds().get(0) - 1.0F * density));
		}
		catch (Exception e)
		{
			return;
		}
		setHeight((Integer) App.getInstance().getSelectedIds().get(1) / 5 * 4);
		setFocusable(true);
		setOutsideTouchable(true);

		popupView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			@SuppressLint("ClickableViewAccessibility") public boolean onTouch(View paramView,
					MotionEvent paramMotionEvent)
			{
				// The top of ll_share is in the popup's own coordinates. Lifting a finger above
				// it, in the transparent upper part, dismisses the popup. Returning true consumes
				// every touch that reaches the root view.
				int i = popupView.findViewById(R.id.ll_share).getTop();
				float j = paramMotionEvent.getY();
				if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP && j < i)
				{
					dismiss();
				}
				return true;
			}
		});

		setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		// Combined with setOutsideTouchable, a background drawable, here fully transparent, lets
		// touches outside the window close it.
		setBackgroundDrawable(new ColorDrawable(0));
		// Routes every dismissal through onDismiss, which restores the window alpha and releases
		// the static listeners.
		setOnDismissListener(this);
	}

	// 显示请假类型列表
	private void showTypeList(Object types)
	{
		List typeList = (List) types;

		final LeaveListDialog listDialog = new LeaveListDialog(activity, typeList);
		listDialog.setListener(new LeaveListDialog.LeaveItemSelectListener()
		{
			@Override
			public void onItemSelected(Object paramObject)
			{
				clearResults();
				onTypeSelected(paramObject);
			}
		});

		if (!listDialog.isShowing())
		{
			listDialog.show();
		}
	}

	// 清空查询结果
	private void clearResults()
	{
		// Clears the three detail figures and hides the hint. The dates, times and hours field are
		// left as they are.
		sysHoursView.setText("");
		haeaCodeView.setText("");
		haeaTimesView.setText("");
		hintView.setText("");
		hintView.setVisibility(View.GONE);
	}

	/**
	 * The instanceof guards ignore a picked item of the wrong kind for the current list. For a
	 * main type, parentTypeCode is set before applyBigTypeSelection, which reads it. For a
	 * subtype, leaveUnit is assigned after checkLeaveInfo starts. The check's onPostExecute runs
	 * on a later main-thread turn, so it still sees the new unit.
	 */
	private void onTypeSelected(Object selectedType)
	{

		AppLog.debugTagged(VacateApplyPopup2.class, "currentTaskId -->> " + currentTaskId);
		switch (currentTaskId)
		{
		case bigTypeTaskId:
			if (selectedType instanceof VacateBigType)
			{
				VacateBigType bType = (VacateBigType) selectedType;
				bigTypeButton.setText(bType.getParentHltName());
				explainView.setText(Html.fromHtml(bType.getHltComment().replaceAll("\n", "<br/>")));
				parentTypeCode = bType.getParentHltCode();
				applyBigTypeSelection(bType);
			}
			break;
		case smallTypeTaskId:
			if (selectedType instanceof VacateSmallType)
			{
				VacateSmallType sType = (VacateSmallType) selectedType;
				childTypeCode = sType.getChildHltCode();
				smallTypeButton.setText(sType.getChildHltName());
				checkLeaveInfo();
				leaveUnit = sType.getLeave_unit();
			}
			break;
		}
	}

	/**
	 * Reads the proxy inputs, disables the submit button, builds the URL and starts
	 * SubmitLeaveTask. The button is enabled again by that task's onPostExecute or onCancelled, or
	 * right here when there is no network.
	 */
	private void submitLeaveForm(String signCode)
	{
		proxyNo = proxyNoInput.getText().toString().trim();
		proxyContent = proxyContentInput.getText().toString().trim();

		// 禁用申请按钮
		submitButton.setClickable(false);

		String agentCode = AppPrefs.getUserId(activity);

		// Keyed form: each value goes through encodeTextByMode with keyUrl's key and is then
		// URL-encoded. The argument order must match the placeholders in submitLeaveUrl: start
		// date, end date, start time, end time, then the proxy fields and the reason.
		if (keyUrl != null && !keyUrl.getApiMarket().equals("Y"))
		{
			requestUrl = keyUrl.getGetUrl()
					+ String.format(
							new UrlConstants().submitLeaveUrl,
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(agentCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(parentTypeCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(childTypeCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(
									startDateView.getText().toString().trim(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(endDateView
									.getText().toString().trim(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(startTimeView
									.getText().toString().trim(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(endTimeView
									.getText().toString().trim(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(needProxyBox
									.isChecked()
									? "Y" : "N", keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(needProxyBox
									.isChecked()
									? proxyNo : "", keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(reasonInput
									.getText().toString().trim(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(needProxyBox
									.isChecked()
									? proxyContent : "", keyUrl.getKey())));
		}
		else
		{
			// Alternate form: the order differs from the keyed form (start date, start time, end
			// date, end time), followed by the literal "1", device and app details, and the face
			// id and mode. The proxy flag is sent plain, and the reason and proxy content are only
			// URL-encoded.
			requestUrl = String.format(
					new UrlConstants().submitLeaveAltUrl,
					java.net.URLEncoder.encode(CommonUtils.encodeText(agentCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(parentTypeCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(childTypeCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(startDateView.getText()
							.toString().trim())),
					java.net.URLEncoder.encode(CommonUtils.encodeText(startTimeView.getText()
							.toString().trim())),
					java.net.URLEncoder.encode(CommonUtils.encodeText(endDateView.getText()
							.toString().trim())),
					java.net.URLEncoder.encode(CommonUtils.encodeText(endTimeView.getText()
							.toString().trim())),
					needProxyBox.isChecked() ? "Y" : "N",
					java.net.URLEncoder.encode(CommonUtils.encodeText(needProxyBox.isChecked()
							? proxyNo : "")),
					java.net.URLEncoder.encode(reasonInput.getText().toString().trim()),
					java.net.URLEncoder.encode(needProxyBox.isChecked() ? proxyContent : ""),
					"1",
					java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(selectedFace)),
					"Android",
					java.net.URLEncoder.encode(CommonUtils.getEncodedVersionName(activity)),
					java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					java.net.URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					java.net.URLEncoder.encode(CommonUtils.getDefaultEncodedValue(activity)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(faceMode)),
				java.net.URLEncoder.encode(CommonUtils.encodeText(extraText)));
		}

		// With no network the request is never started, so the button is enabled again here and
		// the error is shown in the hint line.
		if (NetworkUtils.isNetworkAvailable(activity))
		{
			new SubmitLeaveTask().execute(new String[] { requestUrl });
		}
		else
		{
			submitButton.setClickable(true);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}

	/**
	 * Checks the fields in a fixed order and shows a toast for the first one that is missing. The
	 * order is start date, start time, end date, end time, then the trimmed reason. Proxy number
	 * and content are checked only when the box is ticked. A proxy number equal to the user's own
	 * id, ignoring case, is cleared with a warning. Only a form that passes every check reaches
	 * startAction.
	 */
	private void validateAndSubmit()
	{
		if (TextUtils.isEmpty(startDateView.getText()))
		{
			CommonUtils.showToast(activity,
					activity.getResources().getString(R.string.please_select_the_start2));
		}
		else
		{
			if (TextUtils.isEmpty(startTimeView.getText()))
			{
				CommonUtils.showToast(activity,
						activity.getResources().getString(R.string.please_select_the_start));
			}
			else
			{
				if (TextUtils.isEmpty(endDateView.getText()))
				{
					CommonUtils.showToast(activity,
							activity.getResources().getString(R.string.please_select_the_end2));
				}
				else
				{
					if (TextUtils.isEmpty(endTimeView.getText()))
					{
						CommonUtils.showToast(activity,
								activity.getResources().getString(R.string.please_select_the_end));
					}
					else
					{
						if (TextUtils.isEmpty(reasonInput.getText().toString().trim()))
						{
							CommonUtils.showToast(activity, activity.getResources().getString(
									R.string.please_fill_in_the6));
						}
						else
						{
							if (needProxyBox.isChecked())
							{
								if (TextUtils.isEmpty(proxyNoInput.getText()))
								{
									CommonUtils.showToast(activity, activity.getResources()
											.getString(R.string.please_fill_in_the7));
								}
								else
								{
									if (TextUtils.isEmpty(proxyContentInput.getText()))
									{
										CommonUtils.showToast(activity, activity.getResources()
												.getString(R.string.please_fill_in_the8));
									}
									else
									{
										if (proxyNoInput.getText().toString().trim()
												.equalsIgnoreCase(AppPrefs.getUserId(activity)))
										{
											CommonUtils.showToast(activity, activity.getResources()
													.getString(R.string.cannot_set_myself_as));
											proxyNoInput.setText("");
										}
										else
										{
											startAction();
										}
									}
								}
							}
							else
							{
								startAction();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sends the user, both type codes and the two dates; times are not included. The alternate
	 * form adds the device id. VacateDateTask shows the result.
	 */
	private void queryLeaveDetail()
	{
		String userId = AppPrefs.getUserId(activity);

		if (keyUrl != null && !keyUrl.getApiMarket().equals("Y"))
		{

			requestUrl = keyUrl.getGetUrl()
					+ String.format(
							new UrlConstants().vacateDetailUrl,
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(userId,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(parentTypeCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(childTypeCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(
									startDateView.getText().toString(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(endDateView
									.getText().toString(), keyUrl.getKey())));
		}
		else
		{
			requestUrl = String.format(
					new UrlConstants().vacateDetailAltUrl,
					java.net.URLEncoder.encode(CommonUtils.encodeText(userId)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(parentTypeCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(childTypeCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(startDateView.getText()
							.toString())),
					java.net.URLEncoder.encode(CommonUtils.encodeText(endDateView.getText()
							.toString())),
					java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}

		if (NetworkUtils.isNetworkAvailable(activity))
		{
			new VacateDateTask().execute(new String[] { requestUrl });
		}
		else
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}

	/**
	 * Sends the user, both codes and all four date and time values. The keyed template gets both
	 * dates first and then both times; the alternate template gets start date, start time, end
	 * date, end time and the device id. It is reached through queryHoursIfReady, so all four
	 * fields are filled.
	 */
	private void queryLeaveHours()
	{
		String userId = AppPrefs.getUserId(activity);

		if (keyUrl != null && !keyUrl.getApiMarket().equals("Y"))
		{
			requestUrl = keyUrl.getGetUrl()
					+ String.format(
							new UrlConstants().queryLeaveHoursUrl,
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(userId,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(parentTypeCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(childTypeCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(
									startDateView.getText().toString(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(endDateView
									.getText().toString(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(startTimeView
									.getText().toString(), keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(endTimeView
									.getText().toString(), keyUrl.getKey())));
		}
		else
		{
			requestUrl = String.format(
					new UrlConstants().queryLeaveHoursAltUrl,
					java.net.URLEncoder.encode(CommonUtils.encodeText(userId)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(parentTypeCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(childTypeCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(startDateView.getText()
							.toString())),
					java.net.URLEncoder.encode(CommonUtils.encodeText(startTimeView.getText()
							.toString())),
					java.net.URLEncoder.encode(CommonUtils.encodeText(endDateView.getText()
							.toString())),
					java.net.URLEncoder.encode(CommonUtils.encodeText(endTimeView.getText()
							.toString())),
					java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}

		if (NetworkUtils.isNetworkAvailable(activity))
		{
			new ApplyLeaveHoursTask().execute(new String[] { requestUrl });
		}
		else
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(com.zentaria.dallas_mo.R.string.network_error);
		}
	}

	/**
	 * The view id tells setField which field to update. The picker's numbers are joined with
	 * dashes, parsed by DateUtils3 and formatted again as yyyy-MM-dd, so the field text always
	 * follows that pattern, and the queries send that text unchanged.
	 */
	private void showDatePicker(final int id)
	{
		DatePickerDialog dialog = new DatePickerDialog(activity);
		dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener()
		{

			@Override
			public void onDateSet(int year, int monthOfYear, int dayOfMonth)
			{
				String dateText = Integer.toString(year) + "-"
						+ Integer.toString(monthOfYear) + "-" + Integer.toString(dayOfMonth);
				calendar = DateUtils3.parseDashDate(dateText);
				setField(id, DateUtils3.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd"));
			}
		});
		dialog.show();
	}

	private void showTimePicker(final int id)
	{
		TimePickerDialog dialog = new TimePickerDialog(activity, id);
		dialog.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener()
		{
			@Override
			public void onTimeSet(int hour, int minute)
			{
				// The numbers are joined without padding, so hour 9 and minute 5 give "9:5"; after
				// parsing and formatting with HH:mm the field shows "09:05".
				String dateString = Integer.toString(hour) + ":" + Integer.toString(minute);
				calendar = DateUtils3.parseTime(dateString);
				setField(id, DateUtils3.formatMillis(calendar.getTimeInMillis(), "HH:mm"));
			}
		});
		dialog.show();
	}

	/**
	 * Restores full window alpha. Each static listener is cleared only if it still points to this
	 * popup, so a listener another popup registered in the meantime stays in place.
	 */
	@Override
	public void onDismiss()
	{
		setWindowAlpha(1.0f);
		if (SalaryPwdLoginActivity.calendarListener == this)
		{
			SalaryPwdLoginActivity.calendarListener = null;
		}
		if (AtyCheckFaceLiving.faceListener == this)
		{
			AtyCheckFaceLiving.faceListener = null;
		}
	}

	/**
	 * Dims the activity to 0.6 and registers this popup again as both static listeners, which the
	 * last dismissal cleared. Registration happens only once the views exist.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		setWindowAlpha(0.6f);
		if (popupView != null)
		{
			SalaryPwdLoginActivity.calendarListener = this;
			AtyCheckFaceLiving.faceListener = this;
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Only shows or hides the proxy inputs; their text is kept, but submitLeaveForm sends empty
	 * proxy values while the box is unchecked.
	 */
	protected class ProxyCheckedListener implements CompoundButton.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if (isChecked)
			{
				proxyLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				proxyLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * getDefaultDate is read once, in setDataSource, to supply the default leave date.
	 */
	public interface LeaveDataSource
	{
		public String getDefaultDate();

		public void setSelectedPosition(int position);

		public int getPosition();
	}

	/**
	 * Fetches the period figures for the chosen type and dates under a ten-minute timeout. Only
	 * the non-empty values are written into the three figure views.
	 */
	class VacateDateTask extends AsyncTask<String, Void, VacateDateResult>
	{
		TimeoutTimer timer;

		@Override
		protected VacateDateResult doInBackground(String... params)
		{
			VacateDateResult result = null;
			String urlString = params[0];

			// An empty URL yields a null result, which the callbacks report as an abnormal
			// connection.
			if (TextUtils.isEmpty(urlString))
			{
				return result;
			}

			ResponseParser parser = new ResponseParser();
			result = parser.parseVacateDate(urlString);

			return result;
		}

		/**
		 * After the timer calls cancel(false), the background work still finishes and its result
		 * arrives here instead of onPostExecute. A late reply is therefore still shown, replacing
		 * the timeout hint. Unlike onPostExecute, code "5" gets no special treatment here.
		 */
		@Override
		protected void onCancelled(VacateDateResult result)
		{
			timer.cancel();
			if (null != result)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					hintView.setVisibility(View.GONE);

					// An empty value leaves the earlier text in place; clearResults empties these
					// views whenever a new type is picked.
					if (!TextUtils.isEmpty(result.getSysHours()))
					{
						sysHoursView.setText(result.getSysHours());
					}
					if (!TextUtils.isEmpty(result.getHaeaCode()))
					{
						haeaCodeView.setText(result.getHaeaCode());
					}
					if (!TextUtils.isEmpty(result.getHaeaTimes()))
					{
						haeaTimesView.setText(result.getHaeaTimes());
					}
				}
				else
				{
					sysHoursView.setText("");
					haeaCodeView.setText("");
					haeaTimesView.setText("");
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(result.getMsg());
				}
			}
			else
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPostExecute(VacateDateResult result)
		{
			super.onPostExecute(result);
			timer.cancel();

			if (null != result)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					hintView.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(result.getSysHours()))
					{
						sysHoursView.setText(result.getSysHours());
					}
					if (!TextUtils.isEmpty(result.getHaeaCode()))
					{
						haeaCodeView.setText(result.getHaeaCode());
					}
					if (!TextUtils.isEmpty(result.getHaeaTimes()))
					{
						haeaTimesView.setText(result.getHaeaTimes());
					}
				}
				else
				{
					// Any code other than "1" and "5" clears the figures and shows the server
					// message; "5" leaves the views and the hint unchanged.
					if ((!TextUtils.equals(result.getIsOk(), "5")))
					{
						sysHoursView.setText("");
						haeaCodeView.setText("");
						haeaTimesView.setText("");
						hintView.setVisibility(View.VISIBLE);
						hintView.setText(result.getMsg());
					}
				}
			}
			else
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// 600 * 1000 ms is ten minutes, with a tick every 1000 ms that only logs the time
			// left.
			timer = new TimeoutTimer(600 * 1000, 1000);
			timer.start();

			AppLog.infoWithTag("TAG_EXECUTE_2", "AsyncTask twice execute");
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		/**
		 * Runs on the main thread. When it finishes, it puts the timeout text in the hint and
		 * cancels the task without interrupting its background work.
		 */
		class TimeoutTimer extends CountDownTimer
		{
			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            start() until the countdown is done and onFinish() is
			 *            called.
			 * @param countDownInterval
			 *            The interval along the way to receive onTick(long)
			 *            callbacks.
			 */
			public TimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_timeout_please1);
				// With false, a running doInBackground is not interrupted; its result then goes to
				// onCancelled(result).
				VacateDateTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				// Whole seconds left, for example 599500 ms is logged as 599.
				long remainTime = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + remainTime);
			}
		}
	}

	/**
	 * Fetches the leave hours for the four date and time values. On success the hours arrive in
	 * the result's message field.
	 */
	class ApplyLeaveHoursTask extends AsyncTask<String, Void, CommonResult>
	{
		TimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params)
		{
			CommonResult result = null;
			String urlString = params[0];

			if (TextUtils.isEmpty(urlString))
			{
				return result;
			}
			ResponseParser parser = new ResponseParser();
			// The same parser method serves three tasks in this class, and each passes its own
			// result name.
			result = parser.parseSignCountResult(urlString, "GetApplyLeaveHoursResult");

			return result;
		}

		@Override
		protected void onCancelled(CommonResult result)
		{
			timer.cancel();
			if (null != result)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					// A success with an empty message leaves both the hours field and the hint
					// unchanged.
					if (!TextUtils.isEmpty(result.getMsg()))
					{
						hintView.setVisibility(View.GONE);
						hoursView.setText(result.getMsg());
					}
				}
				else
				{
					hoursView.setText("");
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(result.getMsg());
				}
			}
			else
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPostExecute(CommonResult result)
		{
			super.onPostExecute(result);
			timer.cancel();

			if (null != result)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					if (!TextUtils.isEmpty(result.getMsg()))
					{
						hintView.setVisibility(View.GONE);
						hoursView.setText(result.getMsg());
					}
				}
				else
				{
					// A failure other than code "5" clears the hours and shows the server message
					// both as a toast and in the hint.
					if ((!TextUtils.equals(result.getIsOk(), "5")))
					{
						hoursView.setText("");
						hintView.setVisibility(View.VISIBLE);
						ToastUtils2.showShortTextToast(activity, result.getMsg());
						hintView.setText(result.getMsg());
					}
				}
			}
			else
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			timer = new TimeoutTimer(600 * 1000, 1000);
			timer.start();

			AppLog.infoWithTag("TAG_EXECUTE_2", "AsyncTask twice execute");
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer
		{

			public TimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_timeout_please1);
				ApplyLeaveHoursTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long remainTime = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + remainTime);
			}
		}
	}

	/**
	 * Scrolled to the bottom by the keyboard watcher whenever the soft keyboard appears.
	 */
	private ScrollView scrollView;

	/**
	 * Sends the form under a ten-minute timeout. A success clears the dates, times, hours, figures
	 * and reason, and shows a success hint. The proxy inputs, the chosen type and canSubmit are
	 * kept, so another request needs only new dates, times and a reason.
	 */
	class SubmitLeaveTask extends AsyncTask<String, Void, CommonResult>
	{
		TimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params)
		{
			CommonResult result = null;
			String urlString = params[0];
			if (TextUtils.isEmpty(urlString))
			{
				return result;
			}
			ResponseParser parser = new ResponseParser();
			result = parser.parseSignCountResult(urlString, "SubmitLeaveFormResult");
			return result;
		}

		@Override
		protected void onCancelled(CommonResult result)
		{
			timer.cancel();

			// 启用申请按钮
			submitButton.setClickable(true);

			if (null != result)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					// A late successful reply, arriving after the timeout, still clears the form
					// and reports success here.
					startDateView.setText("");
					startTimeView.setText("");
					endDateView.setText("");
					endTimeView.setText("");
					hoursView.setText("");
					sysHoursView.setText("");
					haeaCodeView.setText("");
					haeaTimesView.setText("");
					reasonInput.setText("");
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(R.string.leave_application_submitted_successfully);
				}
				else
				{
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(result.getMsg());
				}
			}
			else
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPostExecute(CommonResult result)
		{
			super.onPostExecute(result);

			// 启用申请按钮
			submitButton.setClickable(true);

			timer.cancel();

			if (null != result)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					startDateView.setText("");
					startTimeView.setText("");
					endDateView.setText("");
					endTimeView.setText("");
					hoursView.setText("");
					sysHoursView.setText("");
					haeaCodeView.setText("");
					haeaTimesView.setText("");
					reasonInput.setText("");
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(R.string.leave_application_submitted_successfully);
				}
				else
				{
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(result.getMsg());
				}
			}
			else
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_abnormal);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			timer = new TimeoutTimer(600 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer
		{

			public TimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.network_connection_timeout_please1);
				SubmitLeaveTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long remainTime = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + remainTime);
			}
		}
	}

	/**
	 * Loads the main types and subtypes under a ten-minute timeout. There is no
	 * onCancelled(result) here, so a reply arriving after the timeout is dropped and the list
	 * buttons keep tag 1.
	 */
	private class LeaveTypeLoadTask extends AsyncTask<String, Void, GetLeaveInfoResult>
	{
		GetLeaveInfoResult leaveInfo = null;
		TimeoutTimer timer;

		@Override
		protected GetLeaveInfoResult doInBackground(String... params)
		{
			ResponseParser parser = new ResponseParser();
			leaveInfo = parser.parseLeaveInfo(params[0]);
			return leaveInfo;
		}

		@Override
		protected void onPostExecute(GetLeaveInfoResult result)
		{
			super.onPostExecute(result);
			timer.cancel();

			// Requires a non-null result with at least one main type. The first main type becomes
			// the default selection. The subtype list is stored as returned, and
			// applyBigTypeSelection iterates it.
			if (null != result && !ListUtils.isEmpty(result.getVbtList()))
			{
				bigTypes = result.getVbtList();
				bigTypeButton.setText(bigTypes.get(0).getParentHltName());

				smallTypes = result.getVstList();

				parentTypeCode = bigTypes.get(0).getParentHltCode();

				applyBigTypeSelection(bigTypes.get(0));
			}
		}

		@Override
		protected void onPreExecute()
		{
			timer = new TimeoutTimer(600 * 1000, 1000);
			timer.start();
		}

		class TimeoutTimer extends CountDownTimer
		{
			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            start() until the countdown is done and onFinish() is
			 *            called.
			 * @param countDownInterval
			 *            The interval along the way to receive onTick(long)
			 *            callbacks.
			 */
			public TimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{
				// A timeout here is reported by toast rather than in the hint line, because the
				// form is not usable yet.
				ToastUtils2.showTextToast(
						activity,
						activity.getString(R.string.network_connection_timeout_please1),
						Toast.LENGTH_SHORT);
				LeaveTypeLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long remainTime = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + remainTime);
			}
		}
	}

	/**
	 * Uses a local requestUrl rather than the shared field. With no network nothing happens,
	 * leaving the list buttons locked.
	 */
	private void loadLeaveTypes()
	{
		String userCode = AppPrefs.getUserId(activity);

		String requestUrl = "";

		if (keyUrl != null && !keyUrl.getApiMarket().equals("Y"))
		{
			requestUrl = keyUrl.getGetUrl()
					+ String.format(new UrlConstants().leaveTypesUrl, java.net.URLEncoder
							.encode(CommonUtils.encodeTextByMode(userCode, keyUrl.getKey())));
		}
		else
		{
			requestUrl = String.format(new UrlConstants().leaveTypesAltUrl,
					java.net.URLEncoder.encode(CommonUtils.encodeText(userCode)));
		}

		if (NetworkUtils.isNetworkAvailable(activity))
		{
			new LeaveTypeLoadTask().execute(new String[] { requestUrl });
		}
	}

	/**
	 * Sends the user id and defaultDate, plus the device id in the alternate form. Unlike
	 * loadLeaveTypes, having no network shows NetworkErrorDialog.
	 */
	private void loadAbnormalWorkType()
	{
		String requestUrl = "";

		if (keyUrl != null && !keyUrl.getApiMarket().equals("Y"))
		{
			requestUrl = keyUrl.getGetUrl()
					+ String.format(new UrlConstants().abnormalWorkTypeUrl, java.net.URLEncoder
							.encode(CommonUtils.encodeTextByMode(AppPrefs.getUserId(activity),
									keyUrl.getKey())), java.net.URLEncoder
							.encode(CommonUtils.encodeTextByMode(defaultDate, keyUrl.getKey())));
		}
		else
		{

			requestUrl = String.format(
					new UrlConstants().abnormalWorkTypeAltUrl,
					java.net.URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(activity))),
					java.net.URLEncoder.encode(CommonUtils.encodeText(defaultDate)),
					java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}

		if (NetworkUtils.isNetworkAvailable(activity))
		{
			new AbnormalWorkTypeTask().execute(new String[] { requestUrl });
		}
		else
		{
			NetworkErrorDialog dialog = new NetworkErrorDialog(activity);
			dialog.show();
		}
	}

	/**
	 * Runs without a timeout timer. isOk "1" fills the start and end times, "0" shows a generic
	 * failure toast, "2" shows the server message, and any other code changes nothing.
	 */
	class AbnormalWorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo>
	{

		@Override
		protected AbnormalWorkTypeInfo doInBackground(String... params)
		{
			ResponseParser parser = new ResponseParser();
			String uriString = params[0];
			abnormalWorkInfo = parser.parseAbnormalWorkType(uriString);
			return abnormalWorkInfo;
		}

		@Override
		protected void onPostExecute(AbnormalWorkTypeInfo result)
		{
			if (null != result)
			{
				if (TextUtils.equals("1", result.getIsOk()))
				{
					startTimeView.setText(result.getStartTimeF());
					endTimeView.setText(result.getEndTimeS());
				}
				else
				{
					if (TextUtils.equals("0", result.getIsOk()))
					{
						ToastUtils2.showShortTextToast(activity, activity.getResources().getString(
								R.string.data_acquisition_failed));
					}
					else
					{
						if (TextUtils.equals("2", result.getIsOk()))
						{
							ToastUtils2.showShortTextToast(activity, result.getMsg());
						}
					}
				}
			}
			else
			{
				ToastUtils2.showShortTextToast(activity,
						activity.getString(R.string.network_connection_abnormal));
			}
		}
	}

	/**
	 * Clears canSubmit, then checks the user and the current type codes. Only a reply of isOk "1"
	 * sets canSubmit again. With no network, NetworkErrorDialog is shown and canSubmit stays
	 * false.
	 */
	public void checkLeaveInfo()
	{
		canSubmit = false;
		String agentCode = AppPrefs.getUserId(activity);

		String requestUrl = "";

		if (keyUrl != null && !keyUrl.getApiMarket().equals("Y"))
		{
			requestUrl = keyUrl.getGetUrl()
					+ String.format(
							new UrlConstants().leaveInfoCheckUrl,
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(agentCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(parentTypeCode,
									keyUrl.getKey())),
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(childTypeCode,
									keyUrl.getKey())));
		}
		else
		{
			requestUrl = String.format(new UrlConstants().leaveInfoCheckAltUrl,
					java.net.URLEncoder.encode(CommonUtils.encodeText(agentCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(parentTypeCode)),
					java.net.URLEncoder.encode(CommonUtils.encodeText(childTypeCode)),
					java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		}

		if (NetworkUtils.isNetworkAvailable(activity))
		{
			new LeaveInfoCheckTask().execute(new String[] { requestUrl });
		}
		else
		{
			NetworkErrorDialog dialog = new NetworkErrorDialog(activity);
			dialog.show();
		}
	}

	class LeaveInfoCheckTask extends AsyncTask<String, Void, CommonResult>
	{
		TimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params)
		{
			CommonResult result = null;
			String urlString = params[0];

			if (TextUtils.isEmpty(urlString))
			{
				return result;
			}

			ResponseParser parser = new ResponseParser();

			// Network state is checked again on the background thread; if it was lost, the null
			// result leads to the abnormal-connection toast.
			if (NetworkUtils.isNetworkAvailable(activity))
			{
				result = parser.parseSignCountResult(urlString, "CheckLeaveInfoResult");
			}
			return result;
		}

		/**
		 * Only stops the timer, so a reply arriving after the timeout is dropped and canSubmit
		 * stays false until the next check.
		 */
		@Override
		protected void onCancelled(CommonResult result)
		{
			timer.cancel();
		}

		@Override
		protected void onPostExecute(CommonResult result)
		{
			super.onPostExecute(result);
			timer.cancel();

			if (null != result)
			{
				// Enables submission, applies the unit and sets both dates to defaultDate,
				// replacing any dates the user had picked. It then runs the detail query, and the
				// hours query if both times are already filled, for example by
				// AbnormalWorkTypeTask.
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					canSubmit = true;
					unit01View.setText(leaveUnit);
					unit02View.setText(leaveUnit);
					startDateView.setText(defaultDate);
					endDateView.setText(defaultDate);
					queryLeaveDetail();
					queryHoursIfReady();
				}
				else
				{
					if ((!TextUtils.equals(result.getIsOk(), "5")))
					{
						ToastUtils2.showTextToast(activity, result.getMsg(), Toast.LENGTH_SHORT);
					}
				}
			}
			else
			{
				ToastUtils2.showTextToast(activity,
						activity.getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			timer = new TimeoutTimer(600 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer
		{
			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            start() until the countdown is done and onFinish() is
			 *            called.
			 * @param countDownInterval
			 *            The interval along the way to receive onTick(long)
			 *            callbacks.
			 */
			public TimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{
				ToastUtils2.showTextToast(
						activity,
						activity.getString(R.string.network_connection_timeout_please1),
						Toast.LENGTH_SHORT);
				LeaveInfoCheckTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long remainTime = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + remainTime);
			}
		}
	}

	/**
	 * Runs only when all four fields hold text; for example, picking a start time while the end
	 * time is blank sends nothing.
	 */
	private void queryHoursIfReady()
	{
		if (!TextUtils.isEmpty(startDateView.getText().toString())
				&& !TextUtils.isEmpty(startTimeView.getText().toString())
				&& !TextUtils.isEmpty(endDateView.getText().toString())
				&& !TextUtils.isEmpty(endTimeView.getText().toString()))
		{
			queryLeaveHours();
		}

	}

	/**
	 * Nothing is sent, and the submit button stays clickable because it is disabled only inside
	 * submitLeaveForm.
	 */
	@Override
	public void onVerifyCancelled()
	{
		// do nothing
	}

	/**
	 * Face-check callback: stores the returned id and mode, then sends the form.
	 */
	@Override
	public void onResult(String faceID, String faceMode)
	{
		this.selectedFace = faceID;
		this.faceMode = faceMode;
		submitLeaveForm(submitMode);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
	}

	/**
	 * Password-check callback: faceMode is fixed to "1" before sending.
	 */
	@Override
	public void onPasswordVerified(String faceID)
	{
		this.selectedFace = faceID;
		this.faceMode = "1";
		submitLeaveForm(submitMode);
	}

	private class InputFocusListener implements View.OnFocusChangeListener
	{

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if (hasFocus)
			{
				// Remembered so the keyboard watcher can return focus to this input after
				// scrolling.
				switch (v.getId())
				{
				case R.id.et_proxy_no:
					focusedInput = proxyNoInput;
					break;
				case R.id.et_proxy_content:
					focusedInput = proxyContentInput;
					break;
				case R.id.vacate_edittext_reason:
					focusedInput = reasonInput;
					break;
				}
			}

			if (!hasFocus)
			{
				switch (v.getId())
				{
				case R.id.et_proxy_no:
					checkProxyNo();
					break;
				}
			}
		}
	}

	/**
	 * An empty field does nothing, and the user's own id, ignoring case, is cleared with a
	 * warning. Otherwise the keyed form passes a full URL to ProxyNameQueryTask. The alternate
	 * form passes only the encoded number to ProxyInfoQueryTask, whose parser also receives the
	 * device id.
	 */
	private void checkProxyNo()
	{
		if (!TextUtils.isEmpty(proxyNoInput.getText()))
		{
			if (proxyNoInput.getText().toString().trim()
					.equalsIgnoreCase(AppPrefs.getUserId(activity)))
			{
				CommonUtils.showToast(activity,
						activity.getResources().getString(R.string.cannot_set_myself_as));
				proxyNoInput.setText("");
			}
			else
			{
				if (keyUrl != null && !keyUrl.getApiMarket().equals("Y"))
				{
					new ProxyNameQueryTask().execute(new String[] {
							keyUrl.getGetUrl()
									+ String.format(new UrlConstants().proxyNameUrl,
											java.net.URLEncoder.encode(CommonUtils
													.encodeTextByMode(proxyNoInput.getText()
															.toString().trim(), keyUrl.getKey()))) });
				}
				else
				{
					new ProxyInfoQueryTask().execute(new String[] { URLEncoder
							.encode(CommonUtils.encodeText(proxyNoInput.getText().toString().trim())) });
				}
			}
		}
	}

	/**
	 * Runs without a timeout. isOk "1" shows the proxy's name; "0" shows the server message and
	 * clears both the number and the name; other codes change nothing; a null result gives an
	 * abnormal-connection toast.
	 */
	protected class ProxyNameQueryTask extends
			AsyncTask<String, Integer, AbnormalAttendanceInfo>
	{

		@Override
		protected AbnormalAttendanceInfo doInBackground(String... params)
		{
			ResponseParser parser = new ResponseParser();
			String uriString = params[0];
			return parser.parseFoxEmpBaseInfo(uriString);
		}

		@Override
		protected void onPostExecute(AbnormalAttendanceInfo result)
		{
			super.onPostExecute(result);

			if (null != result)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					proxyNameView.setText(result.getEmpName());
				}
				else
				{
					if (TextUtils.equals(result.getIsOk(), "0"))
					{
						ToastUtils2.showShortTextToast(activity, result.getMsg());
						proxyNoInput.setText("");
						proxyNameView.setText("");
					}
				}
			}
			else
			{
				ToastUtils2.showShortTextToast(activity,
						activity.getResources()
								.getString(R.string.network_connection_abnormal));
			}
		}

	}

	/**
	 * Handles results the same way as ProxyNameQueryTask. The encoded device id is built on the
	 * background thread and given to the parser with the encoded number.
	 */
	protected class ProxyInfoQueryTask extends AsyncTask<String, Integer, ProxyInfo>
	{

		@Override
		protected ProxyInfo doInBackground(String... params)
		{
			ResponseParser parser = new ResponseParser();
			String uriString = params[0];
			String deviceId = java.net.URLEncoder.encode(CommonUtils
					.getEncodedDeviceId(activity));
			return parser.parseProxyInfo(uriString, deviceId);
		}

		@Override
		protected void onPostExecute(ProxyInfo result)
		{
			super.onPostExecute(result);

			if (null != result)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					proxyNameView.setText(result.getEmpName());
				}
				else
				{
					if (TextUtils.equals(result.getIsOk(), "0"))
					{
						ToastUtils2.showShortTextToast(activity, result.getMsg());
						proxyNoInput.setText("");
						proxyNameView.setText("");
					}
				}
			}
			else
			{
				ToastUtils2.showShortTextToast(activity,
						activity.getResources()
								.getString(R.string.network_connection_abnormal));
			}
		}

	}

	/**
	 * Runs only when both dates are set. If both times and the figure code are filled, only the
	 * hours query runs. If the figure code is set but the start time is empty, only the detail
	 * query runs. Otherwise the detail query always runs, and the hours query runs if all four
	 * fields are filled.
	 */
	private void refreshQueries()
	{
		if (!TextUtils.isEmpty(startDateView.getText().toString())
				&& !TextUtils.isEmpty(endDateView.getText().toString()))
		{
			if (!TextUtils.isEmpty(startTimeView.getText().toString())
					&& !TextUtils.isEmpty(endTimeView.getText().toString())
					&& !TextUtils.isEmpty(haeaCodeView.getText().toString()))
			{
				queryHoursIfReady();
			}
			else if (!TextUtils.isEmpty(haeaCodeView.getText().toString())
					&& TextUtils.isEmpty(startTimeView.getText().toString()))
			{
				queryLeaveDetail();
			}
			else
			{
				queryHoursIfReady();
				queryLeaveDetail();
			}
		}

	}

}
