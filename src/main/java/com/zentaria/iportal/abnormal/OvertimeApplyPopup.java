/*
 * Popup form for applying for overtime: it loads the employee's base info from the server, then
 * looks up work-type details for the chosen date, and finally submits date, hours and reason.
 * Callers construct it, call initWithCallback to build the views and start the first load, then
 * call showAtLocation, which dims the activity and registers the popup as the static password and
 * face listener. Each network step runs in an AsyncTask, and the results land in the empInfo and
 * workTypeInfo fields that the submit path needs. Depending on overtimeType, submit either sends
 * at once or first opens a password or face check whose callback triggers the same submit. Every
 * URL takes one of two forms: a keyed form prefixed by keyUrl's base URL when keyUrl is set and
 * its market flag is not "Y", otherwise a plain form that also carries an encoded device id.
 */
package com.zentaria.iportal.abnormal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.OverTimeWorkTypeInfo;
import com.zentaria.iportal.bean.OvertimeEmpBaseInfo;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Implements the click, dismiss and focus callbacks for its own views plus both verification
 * listeners, so one instance gets the password or face result and goes on to submit.
 */
public class OvertimeApplyPopup extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener, View.OnFocusChangeListener,
		SalaryPwdLoginActivity.PasswordVerifyListener,
		AtyCheckFaceLiving.FaceResultListener {

	/**
	 * Used only in setupPopup: ONE_VALUE - ONE_VALUE gives index 0, ONE_VALUE gives index 1 and
	 * also multiplies density.
	 */
	private static final int ONE_VALUE = 1;
	private Activity activity;
	private ImageView closeButton, projectImage;
	private TextView empNoText, empNameText, applyDateText, dateTypeText,
			timeTypeText, overTypeText, salaryTypeText, postLevelText,
			deptNameText, workTimeTypeText, timeRangeText, extraText1,
			extraText2, extraText3, extraText4, totalHoursText, dayLimitText,
			monthLimitText, hintText;
	/**
	 * focusedEdit holds whichever of the two edits last gained focus, so the keyboard-shown
	 * handler can give focus back to it.
	 */
	private EditText hoursEdit, remarkEdit, focusedEdit;
	private Button submitButton;
	private String userId = "";
	/**
	 * One parser instance performs and parses every request made by the three background tasks.
	 */
	private ResponseParser apiService = new ResponseParser();
	/**
	 * Both stay null until their lookups finish; submitApply builds no request while either is
	 * null.
	 */
	private OvertimeEmpBaseInfo empInfo = null;
	private OverTimeWorkTypeInfo workTypeInfo = null;
	private String apiUrl = "";
	/**
	 * Read once from the callback; it fills the date label and drives the first work-type lookup,
	 * while later date picks change only the label and apiUrl.
	 */
	private String applyDate;
	private EmpInfoTask empInfoTask = null;
	/**
	 * Kept so that a new date pick can cancel a lookup that is still running before starting its
	 * own.
	 */
	private WorkTypeTask workTypeTask = null;
	/**
	 * Screen density, subtracted once from the popup width in setupPopup.
	 */
	private float density;
	/**
	 * Scratch value overwritten by both the date and the time picker; each only uses it to
	 * reformat the picked value.
	 */
	private Calendar calendar = Calendar.getInstance();
	private ScrollView scrollView;
	private LinearLayout scrollContainer;

	/**
	 * Row holding the start and end time labels; loadEmpInfo hides it unless the keyed endpoint
	 * reports time display as "Y".
	 */
	private LinearLayout otherTimeLayout;

	private TextView startTimeText, endTimeText;
	private KeyUrl keyUrl;
	private OvertimeFormCallback selectCallback;

	/**
	 * Supplies the preselected apply date, read once in initWithCallback.
	 */
	public interface OvertimeFormCallback {
		void setSelectedType(int typeId);

		int getSelectedType();

		String getApplyDate();
	}

	/**
	 * Only stores the arguments; no view exists until initWithCallback runs, so a showAtLocation
	 * call before that skips listener registration.
	 */
	public OvertimeApplyPopup(Activity context, KeyUrl keyUrl,
							  String overTimeType) {
		super(context);
		this.activity = context;
		this.keyUrl = keyUrl;
		this.overtimeType = overTimeType;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	private View contentView;
	/**
	 * Chooses the check run before submitting: "0" none, "1" or "-1" salary password, "2" face
	 * check, "3" face check with the native-only extra; any other value makes the submit button do
	 * nothing after validation.
	 */
	private String overtimeType;

	/**
	 * Must run before any method that touches a view field, since every view field is bound here
	 * and the content view is set at its end.
	 */
	@SuppressLint("InflateParams")
	private void initViews(final Activity activity) {
		contentView = activity.getLayoutInflater().inflate(
				R.layout.aty_calendar_overtime_popupwindow, null);
		closeButton = (ImageView) contentView
				.findViewById(R.id.img_popup_close);
		empNoText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_01);
		empNameText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_02);
		applyDateText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_03);
		timeTypeText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_04);
		dateTypeText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_05);
		overTypeText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_06);
		salaryTypeText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_07);
		postLevelText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_08);
		deptNameText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_09);
		workTimeTypeText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_10);
		projectImage = (ImageView) contentView
				.findViewById(R.id.iv_apply_overtime_working_11);
		timeRangeText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_13);
		extraText1 = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_14);
		extraText2 = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_15);
		extraText3 = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_16);
		extraText4 = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_17);
		totalHoursText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_18);
		dayLimitText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_19);
		monthLimitText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_20);
		hoursEdit = (EditText) contentView
				.findViewById(R.id.et_apply_overtime_working_21);
		remarkEdit = (EditText) contentView
				.findViewById(R.id.et_apply_overtime_working_22);

		startTimeText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_time1);
		endTimeText = (TextView) contentView
				.findViewById(R.id.tv_apply_overtime_working_time2);
		otherTimeLayout = (LinearLayout) contentView
				.findViewById(R.id.ly_other_time);
		scrollContainer = (LinearLayout) contentView
				.findViewById(R.id.ly_scroll);
		submitButton = (Button) contentView.findViewById(R.id.btn_submit);
		scrollView = (ScrollView) contentView
				.findViewById(R.id.scrollView_overtime);
		hintText = (TextView) contentView.findViewById(R.id.tv_s);

		submitButton.setOnClickListener(this);
		applyDateText.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(
				activity);
		// When the keyboard opens, the hint shows and the form scrolls to its bottom so the edits
		// near the end stay visible above the keyboard.
		softKeyboardWatcher
				.setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.OnSoftKeyboardChangeListener() {
					@Override
					public void onKeyboardShown(int keyboardSize) {
						hintText.setVisibility(View.VISIBLE);
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						// Scrolling can move focus away, so the edit recorded by onFocusChange is
						// made focusable and asked for focus again.
						if (null != focusedEdit) {
							focusedEdit.setFocusable(true);
							focusedEdit.setFocusableInTouchMode(true);
							focusedEdit.requestFocus();
						}
					}

					@Override
					public void onKeyboardHidden(int keyboardSize) {
						hintText.setVisibility(View.GONE);
					}
				});

		// These static fields take a single listener, so password and face results go to whichever
		// popup registered last. onDismiss clears them and showAtLocation sets them again.
		SalaryPwdLoginActivity.calendarListener = this;
		AtyCheckFaceLiving.faceListener = this;

		// These listeners feed focusedEdit, which the keyboard handler above relies on.
		hoursEdit.setOnFocusChangeListener(this);
		remarkEdit.setOnFocusChangeListener(this);
		this.setContentView(contentView);
	}

	/**
	 * Runs after a successful submit; it clears date, work-type details, hours and remark but
	 * leaves employee number, name, overtime type, post level and department, and sets total hours
	 * to "0" and both times to "00:00". With the date cleared, validateAndSubmit refuses the next
	 * submit until a date is picked again.
	 */
	private void resetForm() {

		applyDateText.setText("");
		timeTypeText.setText("");
		dateTypeText.setText("");
		salaryTypeText.setText("");
		workTimeTypeText.setText("");
		projectImage.setImageResource(R.drawable.a000067);
		timeRangeText.setText("");
		totalHoursText.setText("0");
		dayLimitText.setText("");
		monthLimitText.setText("");
		hoursEdit.setText("");
		remarkEdit.setText("");

		startTimeText.setText("00:00");
		endTimeText.setText("00:00");
	}

	/**
	 * Starts the first of the chained requests; the work-type lookup is started only from
	 * EmpInfoTask's success branch.
	 */
	private void loadEmpInfo() {
		userId = AppPrefs.getUserId(activity);
		otherTimeLayout.setVisibility(View.GONE);
		String[] urls;
		// Keyed branch: the time row is shown only here and only when getTimeShow is "Y", and the
		// user id is encoded with keyUrl's key before URL escaping.
		if (null != keyUrl && !keyUrl.getApiMarket().equals("Y")) {
			int key = keyUrl.getKey();
			if (keyUrl.getTimeShow().equals("Y")) {
				otherTimeLayout.setVisibility(View.VISIBLE);
				startTimeText.setText("00:00");

				endTimeText.setText("00:00");
			}
			String url = String
					.format(new UrlConstants().overtimeEmpInfoKeyParams,
							URLEncoder.encode(CommonUtils.encodeTextWithKey(
									userId, key)));
			urls = new String[] { keyUrl.getGetUrl() + url };
		} else {
			String url = String
					.format(new UrlConstants().overtimeEmpInfoUrl,
							URLEncoder.encode(CommonUtils.encodeText((userId))),
							URLEncoder.encode(CommonUtils
									.getEncodedDeviceId(activity)));
			urls = new String[] { url };
		}

		// When offline only the error dialog is shown; no task starts, so empInfo stays null and
		// submitApply later refuses with a toast.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			empInfoTask = new EmpInfoTask();
			empInfoTask.execute(urls);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(activity);
			dialog.show();
		}
	}

	/**
	 * 日期控件
	 * 
	 * @param textView
	 */
	private void showDatePicker(final TextView textView) {
		// Picks a new apply date and, once employee info is loaded, reloads the work-type details
		// for it.
		DatePickerDialog datePickerDialog = new DatePickerDialog(activity);

		datePickerDialog
				.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(int year, int monthOfYear,
							int dayOfMonth) {
						// The numbers are joined without padding and passed through DateUtils3, so
						// the label and the lookup URL both use text produced by the yyyy-MM-dd
						// pattern.
						String date = Integer.toString(year) + "-"
								+ Integer.toString(monthOfYear) + "-"
								+ Integer.toString(dayOfMonth);
						calendar = DateUtils3.parseDashDate(date);
						String text = DateUtils3.formatMillis(
								calendar.getTimeInMillis(), "yyyy-MM-dd");
						textView.setText(text);
						// The lookup needs the employee's overtime type, so it runs only after
						// EmpInfoTask has stored a result that carries one.
						if (empInfo != null && empInfo.getOverType() != null) {
								if (keyUrl != null
										&& !keyUrl.getApiMarket().equals("Y")) {
									apiUrl = keyUrl.getGetUrl()
											+ String.format(
													new UrlConstants().overtimeWorkTypeKeyParams,
													URLEncoder
															.encode(CommonUtils
																	.encodeTextWithKey(
																			userId,
																			keyUrl.getKey())),
													URLEncoder
															.encode(CommonUtils
																	.encodeTextWithKey(
																			text,
																			keyUrl.getKey())),
													URLEncoder
															.encode(CommonUtils
																	.encodeTextWithKey(
																			empInfo.getOverType(),
																			keyUrl.getKey())));
								} else {
									apiUrl = String
											.format(new UrlConstants().overtimeWorkTypeUrl,
													URLEncoder.encode(CommonUtils
															.encodeText(userId)),
													URLEncoder.encode(CommonUtils
															.encodeText(text)),
													URLEncoder.encode(CommonUtils
															.encodeText(empInfo
																	.getOverType())),
													URLEncoder.encode(CommonUtils
															.getEncodedDeviceId(activity)));
								}
								if (NetworkUtils.isNetworkAvailable(activity)) {
									// Cancelling the earlier lookup makes AsyncTask skip its
									// onPostExecute, so a slower stale reply cannot overwrite
									// details for the new date.
									if (workTypeTask != null) {
										workTypeTask.cancel(true);
									}
									workTypeTask = new WorkTypeTask();
									workTypeTask.execute(apiUrl);
								} else {
									NetworkErrorDialog dialog = new NetworkErrorDialog(
											activity);
									dialog.show();
								}

						} else {
							// Reached when employee info is not loaded or has no overtime type;
							// the date label is already set but no lookup starts.
							ToastUtils2
									.showShortTextToast(
											activity,
											activity.getString(R.string.network_connection_abnormal));
						}
					}
				});
		datePickerDialog.show();
	}

	/**
	 * 时间控件
	 */
	private void showTimePicker(final int id) {
		// id is the clicked label's view id; it is passed to the dialog and used again by
		// setTimeText to pick the label to update.
		TimePickerDialog timePickerDialog = new TimePickerDialog(activity, id);
		timePickerDialog
				.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(int hourOfDay, int minute) {
						String time = Integer.toString(hourOfDay) + ":"
								+ Integer.toString(minute);
						// The picked hour and minute are rebuilt into text and reformatted with
						// the HH:mm pattern, matching the "00:00" default of the labels.
						calendar = DateUtils3.parseTime(time);
						String text = DateUtils3.formatMillis(
								calendar.getTimeInMillis(), "HH:mm");
						setTimeText(id, text);
					}
				});
		timePickerDialog.show();
	}

	/**
	 * Ids other than the two time labels are ignored.
	 */
	private void setTimeText(int id, String timeText) {
		switch (id) {
		case R.id.tv_apply_overtime_working_time1:
			startTimeText.setText(timeText);
			break;

		case R.id.tv_apply_overtime_working_time2:
			endTimeText.setText(timeText);
			break;

		default:
			break;
		}

	}


	/**
	 * Dims the host activity while the popup is open: any alpha other than 1 adds FLAG_DIM_BEHIND,
	 * exactly 1f clears it, and the new attributes are applied last so both changes take effect
	 * together.
	 */
	public void setWindowAlpha(float alpha) {
		Window mWindow = activity.getWindow();
		WindowManager.LayoutParams mParams = mWindow.getAttributes();
		mParams.alpha = alpha;
		if (alpha == 1f) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(mParams);
	}

	/**
	 * Nothing is built when callback is null, leaving contentView null; otherwise the views are
	 * built, the employee lookup starts and the window is sized, in that order.
	 */
	public void initWithCallback(OvertimeFormCallback callback) {

		selectCallback = callback;

		if (null != callback) {

			applyDate = callback.getApplyDate();

			initViews(activity);
			loadEmpInfo();

			setupPopup();
		}

	}

	private void setupPopup() {

		try {

			// Width is element 0 of the app's list minus one density step; for example 1080 with
			// density 3.0 gives 1077. If reading it throws, the method returns before height,
			// focus, touch handling, animation, background and the dismiss listener are set.
			setWidth((int) (App.getInstance().getSelectedIds().get(
					(ONE_VALUE - ONE_VALUE)) - density * ONE_VALUE));
		} catch (Exception e) {

			return;
		}

		// Integer division runs first, so 1920 gives 1920 / 5 * 4 = 1536, and 1923 also gives
		// 1536.
		setHeight(App.getInstance().getSelectedIds().get(ONE_VALUE) / 5 * 4);
		setFocusable(true);
		setOutsideTouchable(true);

		// A finger lifted above the top of the ll_share view dismisses the popup; returning true
		// consumes every touch reaching the content view.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(R.id.ll_share)
						.getTop();
				float y = event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		// The transparent background drawable is what lets the PopupWindow honour outside touches
		// and the back key on older platform versions.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setOnDismissListener(this);
	}

	/**
	 * 校验参数
	 */
	private void validateAndSubmit() {
		// Checks run in order and stop at the first failure: the date label is trimmed, while
		// hours and reason are tested untrimmed, so only an empty field fails those two.
		final String reason = remarkEdit.getText().toString();
		if (TextUtils.isEmpty(applyDateText.getText().toString().trim())) {
			ToastUtils2.showShortTextToast(activity, activity.getResources()
					.getString(R.string.please_select_an_overtime_date));
		} else if (TextUtils.isEmpty(hoursEdit.getText())) {
			ToastUtils2.showShortTextToast(activity, activity.getResources()
					.getString(R.string.please_fill_in8));
		} else if (TextUtils.isEmpty(reason)) {
			ToastUtils2.showShortTextToast(activity, activity.getResources()
					.getString(R.string.please_fill_in_the3));
		} else {

			if (TextUtils.equals(overtimeType, "0")) {
				// Without verification the token is empty and the type is "0", both sent with the
				// plain submit URL.
				verifyToken = "";
				verifyType = "0";
				submitApply();

			} else if (TextUtils.equals(overtimeType, "1")
					|| TextUtils.equals(overtimeType, "-1")) {

				// The password screen reports back through onPasswordVerified on whichever popup
				// is registered in SalaryPwdLoginActivity.calendarListener.
				Intent intent = new Intent();
				intent.setClass(activity, SalaryPwdLoginActivity.class);
				intent.putExtra("FLAG", "AtyVacateSubmit");
				activity.startActivity(intent);

			} else if (TextUtils.equals(overtimeType, "2")) {
				// The face check reports back through onResult on the instance registered in
				// AtyCheckFaceLiving.faceListener.
				Intent intent = new Intent();
				intent.putExtra("TYPEFACE", "F-WTJB");
				intent.setClass(activity, AtyCheckFaceLiving.class);
				activity.startActivity(intent);
			} else if (TextUtils.equals(overtimeType, "3")) {
				Intent intent = new Intent();
				intent.putExtra("TYPEFACE", "F-WTJB");
				intent.setClass(activity, AtyCheckFaceLiving.class);
				intent.putExtra("NATIVEONLYFACE", true);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * verifyToken and verifyType are always assigned just before submitApply runs, by the no-check
	 * branch or by one of the two callbacks.
	 */
	private String verifyToken = "";
	private String verifyType;

	/**
	 * The face check supplies both the token and its type, which are sent as given.
	 */
	@Override
	public void onResult(String token, String type) {
		verifyToken = token;
		verifyType = type;
		submitApply();
	}

	/**
	 * The verified password itself becomes the token, with type "1".
	 */
	@Override
	public void onPasswordVerified(String salaryPassword) {
		verifyToken = salaryPassword;
		verifyType = "1";
		submitApply();
	}

	@Override
	public void onVerifyCancelled() {

	}

	/**
	 * 提交申请
	 */
	private void submitApply() {
		// Both lookups must have returned an object; workTypeInfo is non-null even after a
		// failed-state reply, since WorkTypeTask stores whatever it receives.
		if (null != workTypeInfo && null != empInfo) {

			// 申请时间
			String date = applyDateText.getText().toString().trim();
			// 申请时长
			String times = hoursEdit.getText().toString().trim();
			// 申请原因
			String reason = remarkEdit.getText().toString();
			String flag = empInfo.getIsZuDeptSign();
			String isChuDeptSign = empInfo.getIsChuDeptSign();
			String deptId = "";
			String url = "";
			// A non-empty support department takes the place of the employee's own department; for
			// example support "D2" with own "D1" sends "D2".
			if (empInfo.getSupportDept().equals("")) {
				deptId = empInfo.getDeptId();
			} else {
				deptId = empInfo.getSupportDept();

			}

			// The keyed form adds the start and end time labels; the plain form instead adds the
			// device id, verifyToken and verifyType.
			if (null != keyUrl && !keyUrl.getApiMarket().equals("Y")) {
				int key = keyUrl.getKey();
				url = keyUrl
						.getGetUrl()
						+ String.format(
								new UrlConstants().saveOvertimeKeyParams,
								URLEncoder.encode(CommonUtils.encodeTextWithKey(
										userId, key)),
								URLEncoder
										.encode(CommonUtils.encodeTextWithKey(
												date, key)),
								URLEncoder
										.encode(CommonUtils.encodeTextWithKey(
												times, key)),
								URLEncoder
										.encode(CommonUtils.encodeTextWithKey(
												reason, key)),
								URLEncoder
										.encode(CommonUtils.encodeTextWithKey(
												flag, key)),
								URLEncoder.encode(CommonUtils
										.encodeTextWithKey(
												isChuDeptSign, key)),
								URLEncoder
										.encode(CommonUtils.encodeTextWithKey(
												deptId, key)),
								URLEncoder.encode(CommonUtils
										.encodeTextWithKey(
												startTimeText.getText()
														.toString(), key)),
								URLEncoder.encode(CommonUtils
										.encodeTextWithKey(
												endTimeText.getText()
														.toString(), key)));
			} else {
				url = String
						.format(new UrlConstants().saveOvertimeUrl,
								URLEncoder.encode(CommonUtils.encodeText(userId)),
								URLEncoder.encode(CommonUtils.encodeText(date)),
								URLEncoder.encode(CommonUtils.encodeText(times)),
								URLEncoder.encode(CommonUtils.encodeText(reason)),
								URLEncoder.encode(CommonUtils.encodeText(flag)),
								URLEncoder.encode(CommonUtils
										.encodeText(isChuDeptSign)),
								URLEncoder.encode(CommonUtils.encodeText(deptId)),
								URLEncoder.encode(CommonUtils
										.getEncodedDeviceId(activity)),
								URLEncoder.encode(CommonUtils
										.encodeText(verifyToken)),
								URLEncoder.encode(CommonUtils
										.encodeText(verifyType)));
			}
			// Offline, only the error dialog appears; the form keeps its input so the user can
			// retry.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				SubmitTask task = new SubmitTask();
				task.execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(activity);
				dialog.show();
			}
		} else {
			ToastUtils2.showShortTextToast(activity, activity.getResources()
					.getString(R.string.overtime_hours_cannot));
		}
	}

	/**
	 * Loads the employee's base info behind a progress dialog and, on success, fills the header
	 * fields and starts the first work-type lookup.
	 */
	private class EmpInfoTask extends
			AsyncTask<String, Integer, OvertimeEmpBaseInfo> {
		ProgressDialog loadingDialog;

		@Override
		protected void onPreExecute() {
			loadingDialog = new ProgressDialog(activity,
					ProgressDialog.THEME_HOLO_LIGHT);
			loadingDialog.setMessage(activity.getResources().getString(
					R.string.loading_please_wait));
			loadingDialog.show();
		}

		@Override
		protected OvertimeEmpBaseInfo doInBackground(String... params) {
			// The field is assigned on the background thread as well as returned, so empInfo is
			// set whatever the reply's state is.
			empInfo = apiService.parseOvertimeEmpBaseInfo(params[0]);

			return empInfo;
		}

		@Override
		protected void onPostExecute(OvertimeEmpBaseInfo result) {
			loadingDialog.dismiss();
			String state = "";
			String message = "";
			if (result != null) {
				state = result.getIsOk();
				message = result.getMsg();
				// State "0" shows the server's message, "1" fills the form, "2" shows a fixed
				// string resource; any other state shows nothing.
				if (TextUtils.equals(state, "0")) {
					ToastUtils2.showShortTextToast(activity, message);
				} else if (TextUtils.equals("1", state)) {
					empNoText.setText(result.getEmpNo());
					empNameText.setText(result.getEmpName());
					overTypeText.setText(result.getOverType());
					postLevelText.setText(result.getPostLevel());
					deptNameText.setText(result.getDeptName());
					totalHoursText.setText(result.getTotalHours());

					// The date from the callback is shown and used for the lookup below; the date
					// picker does the same for dates chosen later.
					applyDateText.setText(applyDate);

					String wrokTypeUrl = "";

					if (null != keyUrl && !keyUrl.getApiMarket().equals("Y")) {
						int key = keyUrl.getKey();
						wrokTypeUrl = keyUrl.getGetUrl()
								+ String.format(
										new UrlConstants().overtimeWorkTypeKeyParams,
										URLEncoder.encode(CommonUtils
												.encodeTextWithKey(userId, key)),
										URLEncoder.encode(CommonUtils
												.encodeTextWithKey(applyDate,
														key)),
										URLEncoder.encode(CommonUtils
												.encodeTextWithKey(
														empInfo.getOverType(),
														key)));
					} else {
						wrokTypeUrl = String
								.format(new UrlConstants().overtimeWorkTypeUrl,

								URLEncoder
										.encode(CommonUtils.encodeText(userId)),

								URLEncoder.encode(CommonUtils
										.encodeText(applyDate)),

								URLEncoder.encode(CommonUtils
										.encodeText(empInfo.getOverType())),

								URLEncoder.encode(CommonUtils
										.getEncodedDeviceId(activity)));
					}
					// This start does not cancel a previous workTypeTask, unlike the one in
					// showDatePicker.
					if (NetworkUtils.isNetworkAvailable(activity)) {
						workTypeTask = new WorkTypeTask();
						workTypeTask.execute(wrokTypeUrl);
					} else {
						NetworkErrorDialog dialog = new NetworkErrorDialog(
								activity);
						dialog.show();
					}
				} else if (TextUtils.equals("2", state)) {
					ToastUtils2
							.showShortTextToast(
									activity,
									activity.getResources()
											.getString(
													R.string.there_is_currently_no2));
				}
			} else {
				ToastUtils2.showShortTextToast(activity,
						activity.getString(R.string.network_connection_abnormal));
			}
		}
	}

	/**
	 * Loads the work-type details for one date and fills the schedule part of the form.
	 */
	private class WorkTypeTask extends
			AsyncTask<String, Integer, OverTimeWorkTypeInfo> {
		@Override
		protected OverTimeWorkTypeInfo doInBackground(String... params) {
			// Only onPostExecute stores the result, so a cancelled lookup leaves workTypeInfo alone.
			return apiService.parseOverTimeWorkType(params[0]);
		}

		@Override
		protected void onPostExecute(OverTimeWorkTypeInfo result) {
			// Stored before any state check, so a failed or empty reply, or null, also replaces
			// the previous details.
			workTypeInfo = result;
			String state = "";
			String message = "";
			if (result != null) {
				state = result.getIsOk();
				message = result.getMsg();
				if (TextUtils.equals("0", state)) {
					ToastUtils2.showShortTextToast(activity, message);
				} else if (TextUtils.equals("1", state)) {
					timeTypeText.setText(result.getTimeTypeCode());
					dateTypeText.setText(result.getDateType());
					salaryTypeText.setText(result.getSalaryType());
					workTimeTypeText.setText(result.getWorkTimeType());

					// The project flag only switches the icon between its two drawables.
					if (result.getIsProject().equals("1")) {
						projectImage.setImageResource(R.drawable.a000067_1);
					} else {
						projectImage.setImageResource(R.drawable.a000067);
					}

					// Joins the server's five times into one line, for example "08:00-12:00
					// 13:00-17:00 18:00".
					timeRangeText.setText(result.getStartTime1() + "-"
							+ result.getEndTime1() + " "
							+ result.getStartTime2() + "-"
							+ result.getEndTime2() + " "
							+ result.getStartTime3());
					dayLimitText.setText(result.getDayLimits());
					monthLimitText.setText(result.getMonthLimits());

				} else if (TextUtils.equals("2", state)) {
					ToastUtils2.showShortTextToast(activity, "无数据");
					dateTypeText.setText("");
					salaryTypeText.setText("");
					workTimeTypeText.setText("");
					projectImage.setImageResource(R.drawable.a000067);
					timeRangeText.setText("");
					dayLimitText.setText("");
					monthLimitText.setText("");

				}

			}

		}

	}

	/**
	 * Sends the application behind a progress dialog and shows the server's outcome in an alert
	 * dialog.
	 */
	private class SubmitTask extends AsyncTask<String, Integer, CommonResult> {
		private ProgressDialog loadingDialog;
		SubmitTimer timer;
		SweetAlertDialog alertDialog;

		@Override
		protected void onPreExecute() {
			// 10 * 60 * 1000 = 600000 ms, ticking every 1000 ms; if the request has not finished
			// by then the timer cancels the task.
			timer = new SubmitTimer(10 * 60 * 1000, 1000);
			timer.start();
			loadingDialog = new ProgressDialog(activity,
					ProgressDialog.THEME_HOLO_LIGHT);
			loadingDialog.setMessage(activity.getResources().getString(
					R.string.submitting_please_wait));
			loadingDialog.show();
		}

		@Override
		protected CommonResult doInBackground(String... params) {

			return apiService.parseSaveOverTime(params[0]);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// The timer is stopped first so a reply that arrives before the limit cannot later be
			// turned into a cancellation.
			timer.cancel();
			loadingDialog.dismiss();
			if (result != null) {
				String state = result.getIsOk();
				// A reply with an empty state, or a state other than "0" or "1", closes the
				// progress dialog without any message.
				if (!TextUtils.isEmpty(state)) {

					String message = "";
					if (TextUtils.equals("0", state)) {
						message = result.getMsg();
						// dialog type 1: error
						showResultDialog(1, message);
					} else if (TextUtils.equals("1", state)) {
						message = activity.getString(R.string.submit_success);
						// dialog type 2: success
						showResultDialog(2, message);
						resetForm();
					}
				}
			} else {
				String message = activity.getString(R.string.network_connection_abnormal);
				ToastUtils2.showShortTextToast(activity, message);
			}
		}

		@Override
		protected void onCancelled(CommonResult result) {
			loadingDialog.dismiss();
			ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
		}

		/**
		 * type is passed to SweetAlertDialog as its dialog style, and the confirm button text
		 * comes from a string resource of another module.
		 */
		private void showResultDialog(int type, String message) {
			alertDialog = new SweetAlertDialog(activity, type);
			alertDialog.setContentText(message)

			.setTitleText("")
					.setConfirmText(activity.getResources().getString(
							com.yc.video.R.string.confirm)).show();
		}

		/**
		 * Acts as a watchdog for SubmitTask; each tick only writes a debug log.
		 */
		class SubmitTimer extends CountDownTimer {

			public SubmitTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request. Once the task is
				// cancelled, AsyncTask calls onCancelled instead of onPostExecute.
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, rounded down: 599999 ms logs 599.
				long time = millisUntilFinished / 1000;
				LogUtils2.debugTagged(SubmitTimer.class, "left time : " + time);
			}
		}

	}

	/**
	 * Dispatches by view id to close, the date picker, one of the two time pickers or submit;
	 * other ids do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_popup_close:
			dismiss();
			break;
		case R.id.tv_apply_overtime_working_03:
			showDatePicker(applyDateText);
			break;

		case R.id.tv_apply_overtime_working_time1:
			showTimePicker(R.id.tv_apply_overtime_working_time1);
			break;

		case R.id.tv_apply_overtime_working_time2:
			showTimePicker(R.id.tv_apply_overtime_working_time2);
			break;

		case R.id.btn_submit:
			validateAndSubmit();
			break;

		default:
			break;
		}

	}

	/**
	 * Restores the activity's full alpha and clears each static listener only if it still points
	 * to this popup, so one registered by another popup is not removed.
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
	 * Only focus gains are recorded; losing focus leaves focusedEdit unchanged.
	 */
	@Override
	public void onFocusChange(View view, boolean b) {
		if (b) {
			switch (view.getId()) {
			case R.id.et_apply_overtime_working_21:
				focusedEdit = hoursEdit;
				break;
			case R.id.et_apply_overtime_working_22:
				focusedEdit = remarkEdit;
				break;
			}
		}
	}

	/**
	 * Dims the activity before showing and registers again, because an earlier onDismiss may have
	 * cleared the listeners; registration is skipped while the views have not been built.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		setWindowAlpha(0.6f);
		if (null != contentView) {
			SalaryPwdLoginActivity.calendarListener = this;
			AtyCheckFaceLiving.faceListener = this;
		}
		super.showAtLocation(parent, gravity, x, y);
	}

}
