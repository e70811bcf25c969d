/*
 * Collects an out-for-work application: start and end dates and times plus a required description,
 * with work-time details fetched for the chosen date. setDataSource must be called before showing:
 * it takes the first work date, inflates and wires the views, loads details and sizes the window.
 * On submit, faceMode "0" posts at once with an empty password, "1" or "-1" opens password
 * verification, and "2" or "3" opens face checking. Results come back through static listeners
 * this popup registers on those activities, and dismissing restores window alpha and unregisters
 * them if they still point here.
 */
package com.zentaria.iportal.abnormal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.Hwt;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.OutForWorkApplyHwt;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;

public class OutForWorkPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener,
		SalaryPwdLoginActivity.PasswordVerifyListener, AtyCheckFaceLiving.FaceResultListener {

	private Activity activity;
	private TextView startDateView;
	private TextView startTimeView, endDateView, endTimeView, nameView;
	private TextView empNoView, deptNameView, hwtCodeView, hwtDetailView;
	private View contentView;
	private EditText otherDescInput;
	private ImageView closeButton;
	private float density;
	private Button submitButton;

	/**
	 * Set from the data source, then replaced whenever either date picker fires, so picking the
	 * end date also changes the WorkDate sent to the server.
	 */
	private String workDate;
	/**
	 * Overwritten by each time pick and used only to format the chosen time.
	 */
	private Calendar calendar = Calendar.getInstance();
	private ProgressDialog progressDialog;
	private String pendingText = "";
	/**
	 * Sent as AccountPwd. It holds the password or face result from a callback, or an empty string
	 * when faceMode is "0".
	 */
	private String accountPwd = "";
	private String pwdType; // 0:空密码、1：指定密码
	private KeyUrl keyUrl;
	private String faceMode;

	/**
	 * faceMode decides which verification step, if any, must finish before submitApplication runs.
	 */
	public OutForWorkPopup(Activity activity, KeyUrl keyUrl, String faceMode) {
		super(activity);
		this.activity = activity;
		this.keyUrl = keyUrl;
		this.faceMode = faceMode;
		density = activity.getResources().getDisplayMetrics().density;
	}

	@SuppressLint("InflateParams")
	private void initViews(Activity activity) {
		contentView = activity.getLayoutInflater().inflate(R.layout.aty_calendar_out_popupwindow, null);
		closeButton = (ImageView) contentView.findViewById(R.id.img_popup_close);
		empNoView = (TextView) contentView.findViewById(R.id.tv_out_01);
		nameView = (TextView) contentView.findViewById(R.id.tv_out_02);
		deptNameView = (TextView) contentView.findViewById(R.id.tv_out_03);
		hwtCodeView = (TextView) contentView.findViewById(R.id.tv_out_04);
		hwtDetailView = (TextView) contentView.findViewById(R.id.tv_out_05);
		startDateView = (TextView) contentView.findViewById(R.id.tv_out_06);
		startTimeView = (TextView) contentView.findViewById(R.id.tv_out_07);
		endDateView = (TextView) contentView.findViewById(R.id.tv_out_08);
		endTimeView = (TextView) contentView.findViewById(R.id.tv_out_09);
		otherDescInput = (EditText) contentView.findViewById(R.id.et_out_10);
		submitButton = (Button) contentView.findViewById(R.id.btn_submit);

		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);

		// These listeners are static, so the most recently initialised or shown popup receives the password
		// and face results. Submission happens only through those callbacks or the faceMode "0"
		// branch.
		SalaryPwdLoginActivity.calendarListener = this;
		AtyCheckFaceLiving.faceListener = this;

		setContentView(contentView);
	}

	/**
	 * Clearing the field lets showProgress create a fresh dialog for the next request.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Posts the employee id and workDate. An isOk of "1" fills the four detail views, "0" shows
	 * the server message, and an empty result, error or failure shows the network toast. Any other
	 * isOk value changes nothing.
	 */
	private void loadWorkDetail() {
		RestCall.builder().param("EmpNo", AppPrefs.getUserId(activity)).param("WorkDate", workDate)
				.param("Func", "WorkFlow-GetFrmPublicOutAttendInfo").success(new SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					OutForWorkApplyHwt entity = JSON.parseObject(CommonUtils.parseResultText(result),
							OutForWorkApplyHwt.class);
					if (entity.getIsOk().equals("1")) {
						// Only the first entry of the returned list is read.
						empNoView.setText(((Hwt) entity.getList().get(0)).getEmpNo());
						deptNameView.setText(((Hwt) entity.getList().get(0)).getDeptName());
						hwtCodeView.setText(((Hwt) entity.getList().get(0)).getHwtCode());
						hwtDetailView.setText(((Hwt) entity.getList().get(0)).getHwtDetail());
					} else if (entity.getIsOk().equals("0")) {
						ToastUtils2.showShortTextToast(activity, entity.getMsg());
					}
				} else {

					ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
				}
			}
		}).error(new ErrorCallback() {

			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
			}
		}).createBytesCallback().post();
	}

	// ========= 选择日期 =========
	private void showDatePicker(final TextView target) {
		DatePickerDialog dateDialog = new DatePickerDialog(activity);
		dateDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(int year, int month, int day) {
				// Parts are joined without zero-padding, so a day of 5 appears as "5", and the
				// month is used exactly as the dialog passes it.
				String dateStr = Integer.toString(year) + "-" + Integer.toString(month) + "-"
						+ Integer.toString(day);
				target.setText(dateStr);
				// Each date pick triggers a new detail request, so the work-time code shown
				// follows the most recently picked date.
				workDate = dateStr;

				// 加载hwt信息
				loadWorkDetail();
			}
		});
		dateDialog.show();
	}

	// ========= 选择时间 =========
	private void showTimePicker(final int viewId) {
		TimePickerDialog timeDialog = new TimePickerDialog(activity, viewId);
		timeDialog.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(int hour, int minute) {
				// Built unpadded, then parsed by DateUtils3 and re-formatted with the "HH:mm"
				// pattern before display.
				String timeStr = Integer.toString(hour) + ":" + Integer.toString(minute);
				calendar = DateUtils3.parseTime(timeStr);
				// Only the two time views are handled; any other id leaves the display unchanged.
				switch (viewId) {
					case R.id.tv_out_07:
						startTimeView.setText(DateUtils3.formatMillis(calendar.getTimeInMillis(), "HH:mm"));
						break;
					case R.id.tv_out_09:
						endTimeView.setText(DateUtils3.formatMillis(calendar.getTimeInMillis(), "HH:mm"));
						break;
				}
			}
		});
		timeDialog.show();
	}

	// ============ SET WINDOW ============
	private void setupWindow() {
		try {
			this.setWidth((int) (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - 1.0f * density));
		} catch (Exception e) {
			// An exception here also skips the height, focus, touch listener, animation and
			// dismiss listener set below.
			return;
		}
		// Integer division runs first: a height of 1921 gives 1921 / 5 = 384, then 384 * 4 = 1536.
		this.setHeight(((Integer) App.getInstance().getSelectedIds().get(1)).intValue() / 5 * 4);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		// Releasing a touch above the top of ll_share dismisses the popup. Returning true consumes
		// every touch on the content view.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int top = contentView.findViewById(R.id.ll_share).getTop();
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP) {
					float y2 = event.getY();
					if (y2 < top) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 设置动画
		this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0000);
		// 设置PopupWindow的背景
		this.setBackgroundDrawable(dw);
		OnDismissListener listener = this;
		this.setOnDismissListener(listener);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showProgress() {
		if (progressDialog == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
			else
				progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getResources().getString(R.string.attempting_to_load_please));
			progressDialog.show();
		}
	}

	/**
	 * StartTime and EndTime each join the date and time text with one space. On success an isOk of
	 * "1" shows the message and closes the popup, while "0" shows the message and leaves the form
	 * open for correction.
	 */
	private void submitApplication() {
		showProgress();
		RestCall.builder().param("AccountId", AppPrefs.getUid(activity)).param("PwdType", pwdType).param("AccountPwd", accountPwd)
				.param("EmpNo", AppPrefs.getUserId(activity)).param("WorkDate", workDate)
				.param("WorktimeCode", hwtCodeView.getText().toString().trim())
				.param("StartTime", startDateView.getText().toString().trim() + " " + startTimeView.getText().toString().trim())
				.param("EndTime", endDateView.getText().toString().trim() + " " + endTimeView.getText().toString().trim())
				.param("OtherDesc", otherDescInput.getText().toString().trim())
				.param("Func", "WorkFlow-CreateFrmPublicOutForm").success(new SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				dismissProgress();
				if (!TextUtils.isEmpty(result)) {
					CommonResult entity = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
					if (entity.getIsOk().equals("1")) {
						ToastUtils2.showLongTextToast(activity, entity.getMsg());
						dismiss();
					} else if (entity.getIsOk().equals("0")) {
						ToastUtils2.showLongTextToast(activity, entity.getMsg());
					}
				} else {
					ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
				}
			}
		}).error(new ErrorCallback() {

			@Override
			public void onError(int code, String msg) {
				dismissProgress();
				ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				dismissProgress();
				ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
			}
		}).createBytesCallback().post();
	}

	@Override
	public void onResult(String result, String pwdType) {
		this.accountPwd = result;
		this.pwdType = pwdType;
		submitApplication();
	}

	@Override
	public void onPasswordVerified(String result) {
		this.accountPwd = result;
		this.pwdType = "1";
		submitApplication();
	}

	@Override
	public void onVerifyCancelled() {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.tv_out_06:
				showDatePicker(startDateView);
				break;
			case R.id.tv_out_07:
				showTimePicker(R.id.tv_out_07);
				break;
			case R.id.tv_out_08:
				showDatePicker(endDateView);
				break;
			case R.id.tv_out_09:
				showTimePicker(R.id.tv_out_09);
				break;
			case R.id.img_popup_close:
				this.dismiss();
				break;
			case R.id.btn_submit:
				// Checks run in order: start date and time, then end date and time, then
				// description. Each gap shows its own toast and stops the submit.
				if (!TextUtils.isEmpty(startDateView.getText().toString().trim()) && !TextUtils.isEmpty(startTimeView.getText().toString().trim())) {
					if (!TextUtils.isEmpty(endDateView.getText().toString().trim()) && !TextUtils.isEmpty(endTimeView.getText().toString().trim())) {
						if (TextUtils.isEmpty(otherDescInput.getText().toString().trim())) {
							ToastUtils2.showTextToast(activity,
									activity.getResources().getString(R.string.please_fill_in3), Toast.LENGTH_LONG);
						} else {
							// A null or unrecognised faceMode does nothing on submit.
							if (TextUtils.equals(faceMode, "0")) {
								accountPwd = "";
								pwdType = "0";
								submitApplication();
							} else if (TextUtils.equals(faceMode, "1") || TextUtils.equals(faceMode, "-1")) {
								Intent intent = new Intent();
								intent.setClass(activity, SalaryPwdLoginActivity.class);
								// Password result returns through onPasswordVerified, because
								// initViews and showAtLocation register this popup as
								// calendarListener.
								intent.putExtra("FLAG", "AtyVacateSubmit");
								activity.startActivity(intent);
							} else if (TextUtils.equals(faceMode, "2")) {
								Intent intent = new Intent();
								intent.putExtra("TYPEFACE", "F-WPTGC");
								intent.setClass(activity, AtyCheckFaceLiving.class);
								activity.startActivity(intent);
							} else if (TextUtils.equals(faceMode, "3")) {
								Intent intent = new Intent();
								intent.putExtra("TYPEFACE", "F-WPTGC");
								intent.setClass(activity, AtyCheckFaceLiving.class);
								// Same face check as mode "2", with NATIVEONLYFACE added.
								intent.putExtra("NATIVEONLYFACE", true);
								activity.startActivity(intent);
							}
						}
					} else {
						ToastUtils2.showTextToast(activity,
								activity.getResources().getString(R.string.please_fill_in2), Toast.LENGTH_LONG);
					}
				} else {
					ToastUtils2.showTextToast(activity,
							activity.getResources().getString(R.string.please_fill_in6), Toast.LENGTH_LONG);
				}
				break;
		}
	}

	@Override
	public void onDismiss() {
		setWindowAlpha(1.0f);
		// The listener is cleared only if it still points here, so a newer popup's registration
		// survives this one closing.
		if (SalaryPwdLoginActivity.calendarListener == this) {
			SalaryPwdLoginActivity.calendarListener = null;
		}
		if (AtyCheckFaceLiving.faceListener == this) {
			AtyCheckFaceLiving.faceListener = null;
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		setWindowAlpha(0.6f);
		// Re-registers after an earlier dismiss cleared the listeners, so a popup shown again
		// still receives results. It is skipped while the views have not been built.
		if (contentView != null) {
			SalaryPwdLoginActivity.calendarListener = this;
			AtyCheckFaceLiving.faceListener = this;
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * As in the job list popup, only exactly 1f removes the dim flag, and 0.6f from showAtLocation
	 * adds it.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		if (alpha == 1f) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}

	private static final int FLAG_ON = 0x1;

	// ========= INNER INTERFACE =========
	public interface DateProvider {

		/**
		 * Supplies the first workDate, which also fills both date views.
		 */
		String getWorkDate();

		int getIndex();

		void setIndex(int index);
	}

	private DateProvider dataSource;

	/**
	 * A null source leaves the popup with no views or size. initViews must run before the setText
	 * calls and setupWindow, because both use the inflated views.
	 */
	public void setDataSource(DateProvider dataSource) {
		this.dataSource = dataSource;
		if (dataSource != null) {
			workDate = dataSource.getWorkDate();
			initViews(activity);
			loadWorkDetail();
			startDateView.setText(workDate);
			endDateView.setText(workDate);
			nameView.setText(AppPrefs.getUserName(activity));
			setupWindow();
		}
	}
}
