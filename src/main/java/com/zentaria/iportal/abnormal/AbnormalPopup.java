/*
 * A popup window for filing an abnormal-attendance correction. setPopupData inflates the form,
 * loads employee info and sizes the window; the loaded data then fills the default card type,
 * reason and date, and a work-type request for that date follows. Two back ends are used, chosen
 * everywhere by the same test: when keyUrl is null or its API market flag is "Y", calls go through
 * RestCall and XiaoyichangBean data, otherwise through AsyncTasks that fetch key-encoded GET URLs
 * via ResponseParser. Submitting first checks the date and reason, then, depending on applyType,
 * sends at once or waits for a password or face check; that result arrives through the static
 * listener fields and re-enters submitApply. Shared fields such as workTypeInfo, empInfo,
 * attendanceInfo, cardTypeId and reasonId carry state between the network callbacks and the submit
 * path.
 */
package com.zentaria.iportal.abnormal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.adapter.SimpleTextAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalReason;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CardType;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.xiaoxiao.CommitBean;
import com.zentaria.iportal.bean.xiaoxiao.XiaoyichangBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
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
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

/**
 * 上传输入异常的弹框的pop
 */
public class AbnormalPopup extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener, SalaryPwdLoginActivity.PasswordVerifyListener, AtyCheckFaceLiving.FaceResultListener {

	private static final int DEFAULT_MODE = 1;
	/**
	 * Single parser instance shared by the three AsyncTasks; each task calls it from its
	 * background thread.
	 */
	private ResponseParser apiService = new ResponseParser();
	private Activity activity;
	private View popupView;
	private ImageView closeButton;
	/**
	 * Filled only on the key-URL path by AttendanceTask; submitApply on that path needs it
	 * non-null and reads employee and approval fields from it.
	 */
	private AbnormalAttendanceInfo attendanceInfo = null;
	/**
	 * Set by WorkTypeTask.onPostExecute to whatever came back, including a reply whose isOk is not
	 * "1"; both submit paths only test it for null.
	 */
	private AbnormalWorkTypeInfo workTypeInfo = null;
	private TextView empNoView;
	private TextView empNameView;
	private TextView deptView;
	private TextView dateView;
	private TextView workTypeView;
	private TextView workTimeView;
	private TextView timeLabel;
	private TextView dateLabel;
	private TextView typeLabel;
	private TextView reasonLabel;
	private TextView dateText;
	private TextView timeText;
	private TextView hintView;
	private TextView reasonText;
	private EditText reasonInput;
	private PopupData dataSource;
	private Button submitButton;
	private KeyUrl keyUrl;
	/**
	 * Picker lists for the key-URL path, filled by AttendanceTask; onClick uses them only when
	 * list2 or list3 is null or empty.
	 */
	private List<CardType> cardTypes = null;
	private List<AbnormalReason> reasons = null;
	private TextView cardTypeText;

	private SimpleTextAdapter<CardType> cardTypeAdapter;
	private SimpleTextAdapter<AbnormalReason> reasonAdapter;

	/**
	 * The selection IDs below stay empty strings until a loaded list supplies its first entry or
	 * the user picks one, and are sent as they are.
	 */
	private String empNo = "";
	private String cardTypeId = "";

	private String reasonId = "";

	/**
	 * Date given by PopupData; it is the default text of both date fields and the date of the
	 * first work-type request.
	 */
	private String date;

	private AttendanceTask attendanceTask = null;
	/**
	 * Kept so fetchWorkType can cancel a request still running before it starts one for a newly
	 * picked date.
	 */
	private WorkTypeTask workTypeTask = null;

	/**
	 * Screen density, read once in the constructor and subtracted from the window width in
	 * configureWindow.
	 */
	private float density;
	private ScrollView scrollView;
	/**
	 * Set by onClick just before a list dialog opens, so onPickerItemSelected knows whether the
	 * chosen item is a card type or a reason.
	 */
	public int pickerMode = 0;

	/**
	 * Replaced in pickTime with the parsed time; only used to format the time field.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * The values 11 and 12 only need to differ; they are compared with pickerMode.
	 */
	public final int CARD_TYPE_CODE = 11;
	public final int REASON_CODE = 12;


	private String applyType;// 申請介面/接口狀態 0直接上傳 1、-1密碼驗證後上傳 2人臉識別後上傳 3手機活體後上傳
	/**
	 * faceCode and submitFlag are set by whichever route leads to submitApply: empty and "0" for a
	 * direct upload, the verified password and "1" after the password screen, or the values
	 * returned by the face check. faceCode goes into FormInfo.
	 */
	private String faceCode="";
	private String submitFlag;
	/**
	 * Account ID from AppPrefs, set in loadEmployeeInfo and sent both inside FormInfo and as its
	 * own parameter.
	 */
	private String accountId = "";
	/**
	 * Reply of the RestCall employee lookup; submitApply on that path does nothing while it is
	 * null.
	 */
	private XiaoyichangBean  empInfo=null;
	private SimpleTextAdapter<XiaoyichangBean.List2Bean> list2Adapter;
	private SimpleTextAdapter<XiaoyichangBean.List3Bean> list3Adapter;
	/**
	 * Card types and reasons from the RestCall path; onClick prefers them over cardTypes and
	 * reasons.
	 */
	private List<XiaoyichangBean.List2Bean> list2;
	private List<XiaoyichangBean.List3Bean> list3;

	/**
	 * Only stores its arguments and the density; the views, data loading and window settings wait
	 * for setPopupData.
	 */
	public AbnormalPopup(Activity activity, KeyUrl keyUrl, String applyType) {
		super(activity);

		this.activity = activity;
		this.keyUrl = keyUrl;
		this.applyType = applyType;

		Resources res = activity.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		this.density = metrics.density;
	}

	@SuppressLint("InflateParams")
	private void initViews(Activity activity) {
		popupView = activity.getLayoutInflater().inflate(
				R.layout.aty_calendar_abnormal_popupwindow,
				null);
		closeButton = (ImageView) popupView
				.findViewById(R.id.img_popup_close);
		empNoView = (TextView) popupView
				.findViewById(R.id.tv_abnormal_reply_form_01);
		empNameView = (TextView) popupView
				.findViewById(R.id.tv_abnormal_reply_form_02);
		deptView = (TextView) popupView
				.findViewById(R.id.tv_abnormal_reply_form_03);
		dateView = (TextView) popupView
				.findViewById(R.id.tv_abnormal_reply_form_04);
		cardTypeText = (TextView) popupView
				.findViewById(R.id.sp_abnormal_reply_form_05);
		workTypeView = (TextView) popupView
				.findViewById(R.id.tv_abnormal_reply_form_06);
		workTimeView = (TextView) popupView
				.findViewById(R.id.tv_abnormal_reply_form_07);

		reasonText = (TextView) popupView
				.findViewById(R.id.sp_abnormal_reply_form_12);
		dateText = (TextView) popupView
				.findViewById(R.id.tv_abnormal_reply_form_13);
		timeText = (TextView) popupView
				.findViewById(R.id.tv_abnormal_reply_form_14);
		reasonInput = (EditText) popupView
				.findViewById(R.id.et_abnormal_reply_form_15);
		submitButton = (Button) popupView
				.findViewById(R.id.btn_submit);
		hintView = (TextView) popupView
				.findViewById(R.id.tv_s);
		scrollView = (ScrollView) popupView
				.findViewById(R.id.scrollView_abnormal);

		submitButton.setOnClickListener(this);
		dateView.setOnClickListener(this);
		dateText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		cardTypeText.setOnClickListener(this);
		reasonText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// These static fields make this popup the receiver of password and face results, and the
		// most recently set up popup replaces any earlier one. The results come back through
		// onPasswordVerified and onResult, which both go on to submitApply.
		SalaryPwdLoginActivity.calendarListener = this;
		AtyCheckFaceLiving.faceListener = this;

		// When the soft keyboard opens, a hint is shown, the scroll view jumps to its bottom and
		// the reason input takes focus, so the text box stays in sight; the hint hides again when
		// the keyboard closes.
		SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(
				activity);
		softKeyboardWatcher
				.setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.OnSoftKeyboardChangeListener() {

					@Override
					public void onKeyboardHidden(int keyboardHeight) {
						hintView.setVisibility(View.GONE);
					}

					@Override
					public void onKeyboardShown(int keyboardHeight) {
						hintView.setVisibility(View.VISIBLE);
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						reasonInput.setFocusable(true);
						reasonInput.setFocusableInTouchMode(true);
						reasonInput.requestFocus();

					}
				});
		// The inflated view becomes the window's content; configureWindow later adds its touch
		// handling.
		setContentView(popupView);
	}

	/**
	 * Builds the work-type URL for one date in the same two ways as the rest of the class. With
	 * the API market flag, the plain-encoded employee number, the date and the encoded device ID
	 * fill workTypeDetailAltUrl; otherwise the key-encoded employee number and date are appended
	 * to the key URL's GET base. Each value is also URL-encoded.
	 */
	private void fetchWorkType(String date) {

		String workTypeUrl = null;

		if (keyUrl == null ||  keyUrl.getApiMarket().equals("Y")) {
			UrlConstants urlConstants = new UrlConstants();
			workTypeUrl = String.format(
					urlConstants.workTypeDetailAltUrl, URLEncoder.encode(CommonUtils.encodeText(empNo)),
					URLEncoder.encode(CommonUtils.encodeText(date)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
		} else {
			UrlConstants urlConstants = new UrlConstants();
			String getUrl = keyUrl.getGetUrl();
			workTypeUrl = getUrl
					+ String.format(
							urlConstants.workTypeDetailUrl,
							URLEncoder.encode(CommonUtils.encodeTextWithKey(empNo, keyUrl.getKey())),
							URLEncoder.encode(CommonUtils.encodeTextWithKey(date, keyUrl.getKey())));
		}

		// An earlier request is cancelled first; a cancelled AsyncTask skips onPostExecute, so a
		// late reply for an older date cannot overwrite workTypeInfo or the work-type fields.
		// Without a network only an error dialog appears and the old workTypeInfo is kept.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			if (workTypeTask != null) {
				workTypeTask.cancel(true);
			}
			workTypeTask = new WorkTypeTask();
			workTypeTask.execute(workTypeUrl);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(activity);
			dialog.show();
		}
	}

	/**
	 * Runs after a successful submit; it empties the date, work type, time and reason fields but
	 * leaves the employee fields, card type, reason and their IDs as they were.
	 */
	private void clearInputs() {
		dateView.setText("");
		workTypeView.setText("");
		workTimeView.setText("");
		dateText.setText("");
		timeText.setText("");
		reasonInput.setText("");
	}

	/**
	 * Handles items from either back end. List2Bean and List3Bean carry a numeric ID that is
	 * turned into text by string concatenation, while CardType and AbnormalReason carry text IDs.
	 * An item of any other type, or a pickerMode other than 11 or 12, changes nothing.
	 */
	private void onPickerItemSelected(Object item) {
		switch (pickerMode) {
		case CARD_TYPE_CODE:
			if (item instanceof XiaoyichangBean.List2Bean) {
				XiaoyichangBean.List2Bean bean = (XiaoyichangBean.List2Bean) item;
				cardTypeText.setText(bean.getBaseCodeDesc());
				cardTypeId =bean.getId()+"";
			} else if (item instanceof CardType) {
				CardType type = (CardType) item;
				cardTypeText.setText(type.getCardType());
				cardTypeId = type.getCardTypeId();
			}
			break;
		case REASON_CODE:
			if (item instanceof XiaoyichangBean.List3Bean) {
				XiaoyichangBean.List3Bean reasonCode = (XiaoyichangBean.List3Bean) item;
				reasonText.setText(reasonCode.getBaseCodeDesc());
				reasonId =reasonCode.getId()+"";
			} else if (item instanceof AbnormalReason) {
				AbnormalReason reason = (AbnormalReason) item;
				reasonText.setText(reason.getReason());
				reasonId = reason.getReasonId();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fades the activity window behind the popup; only an alpha of exactly 1f clears the dim flag,
	 * and any other value sets it. The new attributes take effect only when written back with
	 * setAttributes.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		if (alpha == 1f) {
			this.activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			this.activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		setWindowAlpha(0.6f);
		if (popupView != null) {
			SalaryPwdLoginActivity.calendarListener = this;
			AtyCheckFaceLiving.faceListener = this;
		}
		super.showAtLocation(parent, gravity, x, y);
	}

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

	@Override
	public void onPasswordVerified(String password) {
		faceCode=password;
		submitFlag="1";
		submitApply();
	}

	@Override
	public void onVerifyCancelled() {
	}

	/**
	 * Entry point that builds the popup. The order matters: loadEmployeeInfo's callbacks write
	 * into views that initViews creates, and configureWindow needs popupView. A null argument
	 * leaves the popup unbuilt.
	 */
	public void setPopupData(PopupData data) {
		this.dataSource = data;
		if (data != null) {
			this.date = this.dataSource.getDate();
			initViews(activity);
			loadEmployeeInfo();
			configureWindow();
		}

	}

	private void configureWindow() {
		try {
		// Width is the first stored screen value less one density unit, e.g. 1080 at density 3.0
		// gives 1077. If reading it throws, the method returns and none of the later settings are
		// applied.
		setWidth((int) (App.getInstance().getSelectedIds().get(0) - density*1));
		}catch (Exception e){
	        	return;
	        }
		// Height is four fifths of the second value, with the integer division done first, e.g.
		// 1920 / 5 = 384, times 4 = 1536.
		setHeight(App.getInstance().getSelectedIds().get(1) / 5 * 4);

		setFocusable(true); // 设置PopupWindow可获得焦点
		setOutsideTouchable(true); // 设置PopupWindow可触摸补充边框

		// A release above the top of the ll_share view dismisses the popup; returning true
		// consumes every touch that reaches the root view.
		popupView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = popupView
						.findViewById(R.id.ll_share)
						.getTop();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getY() < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The dismiss listener is this class, so onDismiss undoes the dimming and the listener
		// registration.
		setOnDismissListener(this);
	}

	/**
	 * Takes either back end's list as a raw List and opens a new LeaveListDialog; the chosen item
	 * goes to onPickerItemSelected, which reads the pickerMode set by onClick.
	 */
	private void showSelectDialog(Object objects) {
		List<?> list =(List<?>) objects;
		LeaveListDialog dialog = new LeaveListDialog(activity, list);

		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object item) {
				onPickerItemSelected(item);
			}
		});

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Shows a SweetAlertDialog with the given type code, the message as its title, empty content
	 * and a confirm button.
	 */
	private void showMessageDialog(int iconRes, String message) {
		SweetAlertDialog dialog = new SweetAlertDialog(activity, iconRes);
		dialog.setTitleText(message).setContentText("")
				.setConfirmText(activity.getResources().getString(com.yc.video.R.string.confirm))
				.show();
	}

	/**
	 * Checks that the top date and the reason text are filled, showing a toast for the first one
	 * missing, then chooses the route by applyType.
	 */
	private void onSubmitClicked() {
		String dateString = dateView.getText().toString().trim();
		String reasonString = reasonInput.getText().toString().trim();
		String reviseTimeString=dateText.getText().toString().trim()+" "+timeText.getText().toString().trim();// 补卡调整時間

		if (TextUtils.isEmpty(dateString)) {
			ToastUtils2.showShortTextToast(
					activity,
					activity.getResources().getString(
							R.string.please_select_a3));

		} else if (TextUtils.isEmpty(reasonString)) {
			ToastUtils2.showShortTextToast(
					activity,
					activity.getResources().getString(
							R.string.please_fill_in9));

		} else {
			// Type "0" sends at once with no verification code.
			if (TextUtils.equals(applyType,"0")){
				faceCode="";
				submitFlag="0";
				submitApply();
			}else if (TextUtils.equals(applyType,"1")||TextUtils.equals(applyType,"-1")) {
			// Types "1" and "-1" open the password screen; its answer reaches this popup through
			// onPasswordVerified, registered as the static calendarListener.
			Intent pwdIntent = new Intent();
			pwdIntent.setClass(activity,
						SalaryPwdLoginActivity.class);
			pwdIntent.putExtra("FLAG", "AtyVacateSubmit");
			activity.startActivityForResult(pwdIntent, 1);
			}else if (TextUtils.equals(applyType,"2")){
				// Type "2" starts the face check and replies through onResult.
				Intent faceIntent = new Intent();
				faceIntent.putExtra("TYPEFACE", "F-WXYC");
				faceIntent.setClass(activity, AtyCheckFaceLiving.class);
				activity.startActivity(faceIntent);
			}else if (TextUtils.equals(applyType,"3")){
				// Type "3" starts the same check with NATIVEONLYFACE set. Any other applyType
				// leaves the click without effect.
				Intent faceIntent = new Intent();
				faceIntent.putExtra("TYPEFACE", "F-WXYC");
				faceIntent.setClass(activity, AtyCheckFaceLiving.class);
				faceIntent.putExtra("NATIVEONLYFACE", true);
				activity.startActivity(faceIntent);
			}
		}
	}

	@Override
	public void onResult(String param, String flag) {
		faceCode=param;
		submitFlag=flag;
		submitApply();
	}
	/**
	 * Re-reads the fields at submit time rather than taking values from onSubmitClicked, since it
	 * may run later, after a verification screen returns.
	 */
	private void submitApply(){
		String dateString = dateView.getText().toString().trim();
		String reasonString = reasonInput.getText().toString().trim();
		// The revised time joins the second date and the time with a space; when both are empty it
		// is a single space.
		String reviseTimeString=dateText.getText().toString().trim()+" "+timeText.getText().toString().trim();//补卡调整時間;

		if (keyUrl == null ||  keyUrl.getApiMarket().equals("Y")) {
			// With empInfo or workTypeInfo missing, this path sends nothing and shows nothing.
			if (empInfo != null && workTypeInfo != null) {

				// FormInfo packs eight values joined by "|": date, card type ID, reason ID, reason
				// text, revised time, faceCode, applyType and accountId, e.g. D|C|R|text|D T||0|A
				// for a direct upload. A "|" inside the reason text becomes one more separator in
				// this string.
				String queryEncode = dateString + "|"
						+ cardTypeId + "|" + reasonId + "|" + reasonString
						+ "|" + reviseTimeString+ "|"+faceCode+"|" + applyType +"|"+ accountId;
				RestCall.builder()
						.param("EmpNo",empNo).param("FormId","1355").param("FormCode","")
						.param("FormInfo",queryEncode).param("AccountId",accountId)
						.param("Func","Form-InsertFormApply").success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						// The reply text is parsed into CommitBean. IsOK "1" shows success and
						// clears the inputs, "0" shows the server message, any other non-empty
						// value shows an unknown error, and an empty IsOK shows nothing.
						CommitBean info = null;
						String resultText = CommonUtils.parseResultText(response);
						Log.e("Form-InsertFormApply",resultText);
						Gson gson = new Gson();
						info = gson.fromJson(resultText, CommitBean.class);
						if (info != null) {
							if (!TextUtils.isEmpty(info.getIsOK())) {
								if (TextUtils.equals("1", info.getIsOK())) {
									showMessageDialog(
											2,
											activity.getString(R.string.submit_success));
									clearInputs();
								} else if (TextUtils.equals("0",
										info.getIsOK())) {
									ToastUtils2.showShortTextToast(
											activity,
											info.getMsg());
								} else {
									ToastUtils2.showShortTextToast(
											activity,
											activity.getResources().getString(
													R.string.unknown_error));
								}
							}
						} else {
							ToastUtils2.showShortTextToast(
									activity,
									activity.getResources().getString(
											R.string.network_connection_abnormal));
						}
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String message) {
						// Error callbacks show the server's message; failures show the generic
						// network message.
						ToastUtils2.showShortTextToast(
								activity,
								message);
					}
				}).failure( new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortTextToast(
								activity,
								activity.getResources().getString(
										R.string.network_connection_abnormal));
					}
				}).createBytesCallback().post();
			}

		} else {
			// Key-URL path: it needs attendanceInfo and workTypeInfo, otherwise a network-error
			// toast is shown.
			if (attendanceInfo != null && workTypeInfo != null) {
				UrlConstants urlConstants = new UrlConstants();
				String getUrl = keyUrl.getGetUrl();
				// Twelve values are each key-encoded and URL-encoded into submitAbnormalUrl,
				// mixing the form fields with employee data from attendanceInfo and the weekend
				// flag from workTypeInfo; faceCode and applyType are not among them.
				getUrl = getUrl
						+ String.format(
								urlConstants.submitAbnormalUrl,
								URLEncoder.encode(CommonUtils.encodeTextWithKey(empNo, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(attendanceInfo.getEmpName(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(dateString, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(cardTypeId, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(reasonId, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(reasonString, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(reviseTimeString, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(attendanceInfo.getIsZusign(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(workTypeInfo.getIsWeekend(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(attendanceInfo.getDeptId(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(attendanceInfo.getWorkFactory(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(attendanceInfo.getApproveLevel(), keyUrl.getKey())));

				if (NetworkUtils.isNetworkAvailable(activity)) {
					SubmitTask submitTask = new SubmitTask();
					submitTask.execute(getUrl);
				} else {
					NetworkErrorDialog dialog = new NetworkErrorDialog(
							activity);
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(
						activity,
						activity.getString(R.string.network_connection_abnormal));
			}
		}
	}

	/**
	 * Writes the picked date as year-month-day with no zero padding, e.g. month 5 and day 3 end in
	 * -5-3, and starts no request.
	 */
	private void pickDate(final TextView targetView) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(activity);
		datePickerDialog
				.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(int year, int monthOfYear,
							int dayOfMonth) {
						String dateString = Integer.toString(year) + "-"
								+ Integer.toString(monthOfYear) + "-"
								+ Integer.toString(dayOfMonth);
						targetView.setText(dateString);
					}
				});
		datePickerDialog.show();
	}

	/**
	 * Writes the same date text as pickDate, then loads the work type for that date through
	 * fetchWorkType.
	 */
	private void pickDateAndFetch(final TextView targetView) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(activity);
		datePickerDialog
				.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(int year, int monthOfYear,
										  int dayOfMonth) {
						String dateString = Integer.toString(year) + "-"
								+ Integer.toString(monthOfYear) + "-"
								+ Integer.toString(dayOfMonth);
						targetView.setText(dateString);
						fetchWorkType(dateString);
					}
				});
		datePickerDialog.show();
	}
	/**
	 * viewId is passed to the dialog, but whatever the view, the result is always written to
	 * timeText. The picked values are joined as H:m, e.g. 8 and 5 give 8:5, parsed back by
	 * DateUtils3 and formatted with the pattern HH:mm.
	 */
	private void pickTime(final int viewId) {
		TimePickerDialog dialog = new TimePickerDialog(activity, viewId);
		dialog.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(int hour, int minute) {
				String timeString = Integer.toString(hour) + ":"
						+ Integer.toString(minute);
				calendar = DateUtils3.parseTime(timeString);
				timeText.setText(DateUtils3.formatDateWithPattern(
						calendar.getTimeInMillis(), "HH:mm"));
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_popup_close: {
			dismiss();
			break;
		}
		// Only the top date triggers a work-type reload; the second date and the time feed the
		// revised time.
		case R.id.tv_abnormal_reply_form_04: {
			pickDateAndFetch(dateView);
			break;
		}
		case R.id.tv_abnormal_reply_form_13: {
			pickDate(dateText);
			break;
		}
		case R.id.tv_abnormal_reply_form_14: {
			pickTime(R.id.tv_abnormal_reply_form_14);
			break;
		}
		case R.id.btn_submit: {
			onSubmitClicked();
			break;
		}case R.id.sp_abnormal_reply_form_05: {
			if (list2 != null && list2.size() > 0) {
				pickerMode = CARD_TYPE_CODE;
				showSelectDialog(list2);
			} else if (cardTypes != null && cardTypes.size() > 0) {
				pickerMode = CARD_TYPE_CODE;
				showSelectDialog(cardTypes);
			}
			break;
		}case R.id.sp_abnormal_reply_form_12: {
			if (list3 != null && list3.size() > 0) {
				pickerMode = REASON_CODE;
				showSelectDialog(list3);
			} else if (reasons != null && reasons.size() > 0) {
				pickerMode = REASON_CODE;
				showSelectDialog(reasons);
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Supplies the date the form opens on; this class reads only getDate.
	 */
	public static interface PopupData {
		public String getDate();
		public void setDayType(int dayType);
		public int getDayType();
	}

	/**
	 * Key-URL submit: it shows a progress dialog and starts a ten-minute timer before the request,
	 * and both are closed when the task finishes or is cancelled.
	 */
	class SubmitTask extends AsyncTask<String, Integer, CommonResult> {
		ProgressDialog progressDialog;
		SubmitCountDownTimer countDownTimer;

		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult commonResult = new CommonResult();
			commonResult = apiService.parseSubmitSaveExce(params[0]);
			return commonResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// Result codes: "1" shows success and clears the inputs, "0" shows the server message,
			// and any other non-empty value shows an unknown-error dialog. An empty isOk shows
			// nothing, and a null result shows a network toast.
			countDownTimer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				if (!TextUtils.isEmpty(result.getIsOk())) {
					if (TextUtils.equals("1", result.getIsOk())) {
						showMessageDialog(2,
								activity.getString(R.string.submit_success));
						clearInputs();
					} else if (TextUtils.equals("0", result.getIsOk())) {
						showMessageDialog(3,
								result.getMsg());
					} else {
						showMessageDialog(
								1,
								activity.getResources().getString(
										R.string.unknown_error));
					}
				}
			} else {
				ToastUtils2.showShortTextToast(activity, activity
						.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled(CommonResult result) {
			progressDialog.dismiss();
			ToastUtils2.showShortTextToast(activity, activity
					.getString(R.string.network_connection_abnormal));
		}

		@Override
		protected void onPreExecute() {
			// 600000 ms is ten minutes, ticking each second.
			countDownTimer = new SubmitCountDownTimer(600000, 1000);
			countDownTimer.start();
			progressDialog = new ProgressDialog(activity,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(activity.getResources().getString(
							R.string.submitting_please_wait));
			// The dialog is shown only while the activity is alive; onPostExecute still calls
			// dismiss either way.
			if (!activity.isFinishing() && !activity.isDestroyed()){
				progressDialog.show();
			}
		}

		class SubmitCountDownTimer extends CountDownTimer {

			public SubmitCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request; when it returns, AsyncTask
				// calls onCancelled in place of onPostExecute.
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, e.g. 599500 ms logs 599.
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitCountDownTimer.class, "left time : "
						+ second);
			}
		}
	}

	/**
	 * Fetches the shift for one date and fills the work-type, work-time and time fields.
	 */
	class WorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {
		@Override
		protected AbnormalWorkTypeInfo doInBackground(String... params) {
			// This runs on the background thread; only onPostExecute stores the result in the
			// shared field that submitApply later checks.
			return apiService.parseAbnormalWorkType(params[0]);
		}

		@Override
		protected void onPostExecute(AbnormalWorkTypeInfo result) {
			workTypeInfo = result;
			if (result != null) {

				// With isOk "1", the time field gets the first start time and the work time shows
				// the shift periods, e.g. 08:00-12:00 13:00-17:00 followed by the third start
				// time. "0" shows a failure toast and keeps the fields; "2" shows the server
				// message and clears them.
				if (TextUtils.equals("1", result.getIsOk())) {
					timeText.setText(result.getStartTimeF());
					workTypeView.setText(result.getHwtCode());
					workTimeView.setText(result.getStartTimeF() + "-"
							+ result.getEndTimeF() + " "
							+ result.getStartTimeS() + "-"
							+ result.getEndTimeS() + " "
							+ result.getStartTimeT());
				} else if (TextUtils.equals("0", result.getIsOk())) {
					ToastUtils2.showShortTextToast(activity, activity
							.getResources().getString(
									R.string.data_acquisition_failed));
				} else if (TextUtils.equals("2", result.getIsOk())) {
					ToastUtils2.showShortTextToast(activity, result.getMsg());
					workTypeView.setText("");
					workTimeView.setText("");
				}
			} else {
				ToastUtils2.showShortTextToast(activity,
						activity.getString(R.string.network_connection_abnormal));
			}
		}
	}

	/**
	 * Key-URL employee lookup. It shows a loading dialog while it runs and, on success, fills the
	 * employee fields and picker lists, then requests the work type for the popup's date.
	 */
	class AttendanceTask extends
			AsyncTask<String, Integer, AbnormalAttendanceInfo> {
		ProgressDialog progressDialog;

		@Override
		protected AbnormalAttendanceInfo doInBackground(String... params) {
			attendanceInfo = apiService.parseFoxEmpBaseInfo(params[0]);
			return attendanceInfo;
		}

		@Override
		protected void onPostExecute(AbnormalAttendanceInfo result) {
			progressDialog.dismiss();
			if (result != null) {
				if (!TextUtils.isEmpty(result.getIsOk())) {
					if (TextUtils.equals("1", result.getIsOk())) {
						cardTypes = result.getCardTypes();
						reasons = result.getReasons();
						empNoView.setText(result.getEmpNo());
						empNameView.setText(result.getEmpName());
						deptView.setText(result.getDeptName());
						// The first card type and reason become the defaults, so a submit without
						// opening a picker still sends IDs.
						if (cardTypes != null && cardTypes.size() > 0) {
							cardTypeId = cardTypes.get(0).getCardTypeId();
							cardTypeText.setText(cardTypes.get(0)
									.getCardType());
						}
						if (reasons != null && reasons.size() > 0) {
							reasonId = reasons.get(0).getReasonId();
							reasonText.setText(reasons.get(0)
									.getReason());
						}

						// Both dates start at the popup's date; unlike fetchWorkType, this start
						// does not cancel an earlier work-type task.
						dateView.setText(date);
						dateText.setText(date);
						String workTypeUrl=null;
						if (keyUrl == null || keyUrl.getApiMarket().equals("Y")) {
							UrlConstants urlConstants = new UrlConstants();
							workTypeUrl = String.format(
									urlConstants.workTypeDetailAltUrl, URLEncoder.encode(CommonUtils.encodeText(empNo)),
									URLEncoder.encode(CommonUtils.encodeText(date)),
									URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
						} else {
							UrlConstants urlConstants = new UrlConstants();
							String getUrl = keyUrl.getGetUrl();
							workTypeUrl = getUrl
									+ String.format(
									urlConstants.workTypeDetailUrl,
									URLEncoder.encode(CommonUtils.encodeTextWithKey(empNo, keyUrl.getKey())),
									URLEncoder.encode(CommonUtils.encodeTextWithKey(date, keyUrl.getKey())));
						}

						if (NetworkUtils.isNetworkAvailable(activity)) {
							workTypeTask = new WorkTypeTask();
							workTypeTask.execute(workTypeUrl);
						} else {
							NetworkErrorDialog dialog = new NetworkErrorDialog(
									activity);
							dialog.show();
						}
					} else if (TextUtils.equals("0", result.getIsOk())) {
						ToastUtils2.showShortTextToast(activity,
								result.getMsg());
					}
				}else {
					ToastUtils2.showShortTextToast(activity,
							activity.getResources().getString(R.string.there_is_currently_no_data_available1));
				}
			} else {
				ToastUtils2.showShortTextToast(activity,
						activity.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(activity.getResources().getString(
					R.string.loading_please_wait));
			progressDialog.show();
		}
	}

	/**
	 * Reads the employee number and account ID from AppPrefs, then loads employee data: through
	 * RestCall into bindEmployeeInfo, or through AttendanceTask on the key-URL path.
	 */
	private void loadEmployeeInfo() {
		String infoUrl=null;
		empNo=AppPrefs.getUserId(activity);
		accountId=AppPrefs.getUid(activity);
		if (keyUrl == null || keyUrl.getApiMarket().equals("Y")) {
			RestCall.builder().param("EmpNo", empNo)
					.param("Func", "AkdForm-GetEmpInfoByEmpNo")
					.success(new SuccessCallback() {
						@Override
						public void onSuccess(String response) {
							empInfo = JSON.parseObject(CommonUtils.parseResultText(response), XiaoyichangBean.class);
							bindEmployeeInfo(empInfo);
						}
					}).error(new ErrorCallback() {
				// Errors and failures report a network fault; empInfo stays null, so submitApply
				// sends nothing on this path.
				@Override
				public void onError(int errorCode, String message) {
					ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
				}
			}).failure(new FailureCallback() {
				@Override
				public void onFailure() {
					ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
				}
			}).createBytesCallback().post();

		} else {
			UrlConstants urlConstants = new UrlConstants();
			String getUrl = keyUrl.getGetUrl();
			infoUrl = getUrl + String.format(urlConstants.abnormalInfoUrl,
					URLEncoder.encode(CommonUtils.encodeTextWithKey(empNo, keyUrl.getKey())));
			// Without a network only an error dialog is shown and attendanceInfo stays null, so a
			// later submit on this path only gets a toast.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				if (!TextUtils.isEmpty(infoUrl)) {
					attendanceTask = new AttendanceTask();
					attendanceTask.execute(infoUrl);
				}
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(activity);
				dialog.show();
			}
		}
	}
	/**
	 * Same flow as AttendanceTask.onPostExecute, for the RestCall data. IsOK "1" fills the
	 * employee fields from the first entry of getList, which must exist, picks the first card type
	 * and reason as defaults, sets both dates and requests the work type.
	 */
	private void bindEmployeeInfo(XiaoyichangBean result) {
		if (result != null) {
			if (!TextUtils.isEmpty(result.getIsOK())) {
				if (TextUtils.equals("1", result.getIsOK())) {
					list2=result.getList2();
					list3=result.getList3();
					empNoView.setText(result.getList().get(0).getHpbEmpNo());
					empNameView.setText(result.getList().get(0).getHpbName());
					deptView.setText(result.getList().get(0).getBgName());
					if (list2 != null && list2.size() > 0) {
						cardTypeId = list2.get(0).getId()+"";
						cardTypeText.setText(list2.get(0).getBaseCodeDesc());
					}
					if (list3 != null && list3.size() > 0) {
						reasonId = list3.get(0).getId()+"";
						reasonText.setText(list3.get(0).getBaseCodeDesc());
					}
					dateView.setText(date);
					dateText.setText(date);
					String workTypeUrl=null;
					if (keyUrl == null || keyUrl.getApiMarket().equals("Y")) {
						UrlConstants urlConstants = new UrlConstants();
						workTypeUrl = String.format(
								urlConstants.workTypeDetailAltUrl, URLEncoder.encode(CommonUtils.encodeText(empNo)),
								URLEncoder.encode(CommonUtils.encodeText(date)),
								URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
					} else {
						UrlConstants urlConstants = new UrlConstants();
						String getUrl = keyUrl.getGetUrl();
						workTypeUrl = getUrl
								+ String.format(
								urlConstants.workTypeDetailUrl,
								URLEncoder.encode(CommonUtils.encodeTextWithKey(empNo, keyUrl.getKey())),
								URLEncoder.encode(CommonUtils.encodeTextWithKey(date, keyUrl.getKey())));
					}

					if (NetworkUtils.isNetworkAvailable(activity)) {
						workTypeTask = new WorkTypeTask();
						workTypeTask.execute(workTypeUrl);
					} else {
						NetworkErrorDialog dialog = new NetworkErrorDialog(
								activity);
						dialog.show();
					}
				} else if (TextUtils.equals("0", result.getIsOK())) {
					ToastUtils2.showShortTextToast(activity,
							result.getMsg());
				}
			}else {
				ToastUtils2.showShortTextToast(activity,
						activity.getResources().getString(R.string.there_is_currently_no_data_available1));
			}
		} else {
			ToastUtils2.showShortTextToast(activity,
					activity.getResources().getString(R.string.network_connection_abnormal));
		}
	}
}
