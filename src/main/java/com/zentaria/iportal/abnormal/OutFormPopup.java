/*
 * Shows a popup form for filing an out-of-office request for the signed-in employee on one date,
 * then posts it to the HR service. setup() must run first. It reads the date from the
 * DataProvider, builds and wires the views, loads the employee's base info and sizes the window.
 * Employee info arrives either through AttendanceTask (keyed URL) or through a RestCall whose
 * reply goes to fillEmployeeInfo. Both success paths fill the header and then call
 * requestWorkType, whose WorkTypeTask fills the shift code and default times. On submit, the mode
 * passed to the constructor decides whether submitForm runs at once or only after
 * SalaryPwdLoginActivity or AtyCheckFaceLiving calls back through static listener fields that this
 * popup sets and clears.
 */
package com.zentaria.iportal.abnormal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.OutType;
import com.zentaria.iportal.bean.xiaoxiao.XiaoyichangBean;
import com.zentaria.iportal.calendar.bean.OutSubmit;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.tools.NetworkUtils;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click, dismiss, password and face-result listener, so one instance holds all
 * form state between leaving for a verification screen and the later submit call.
 */
public class OutFormPopup extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener,
        SalaryPwdLoginActivity.PasswordVerifyListener,
        AtyCheckFaceLiving.FaceResultListener {

    private static final int DEFAULT_TYPE = 1;

    /**
     * Created only on the keyed-URL path of loadEmployeeInfo; on the RestCall path it stays null.
     */
    private AttendanceTask attendanceTask = null;

    private Activity activity;

    private View contentView;
    private ImageView closeButton;

    /**
     * Screen density, used in setupWindow to turn 1dp into pixels when computing the width.
     */
    private float density;

    private DataProvider dataProvider;

    /**
     * Replaced by each time pick; only its time of day is read, to format the picked time.
     */
    private Calendar calendar = Calendar.getInstance();

    private ProgressDialog progressDialog;

    /**
     * Starts as the DataProvider date and is replaced whenever either date picker sets a date.
     * This value, not the text of the date fields, is what requestWorkType sends.
     */
    private String selectedDate;

    private TextView empNoText;
    private TextView empNameText;
    private TextView deptText;
    private TextView workCodeText;
    private TextView timeRangeText;

    private TextView startDateText;
    private TextView startTimeText;
    private TextView endDateText;
    private TextView endTimeText;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private EditText reasonEdit;

    private Button submitButton;

    /**
     * Empty until loadEmployeeInfo reads the user id; requestWorkType relies on that having
     * happened first.
     */
    private String empNo = "";

    /**
     * Written from the background thread in WorkTypeTask.doInBackground.
     */
    private AbnormalWorkTypeInfo workTypeInfo = null;

    /**
     * Written from the background thread in AttendanceTask.doInBackground.
     */
    private AbnormalAttendanceInfo attendanceInfo = null;

    private WorkTypeTask workTypeTask = null;

    /**
     * Shared by both tasks to fetch a URL and parse the reply into a bean.
     */
    private ResponseParser apiService = new ResponseParser();

    /**
     * Empty in mode "0"; otherwise set by onResult or onPasswordVerified just before submitForm
     * sends it.
     */
    private String accountPwd = "";

    /**
     * Kept in step with typeText: set to "1" with the first type's label in initView2, then
     * changed only by onOutTypeSelected.
     */
    private String outTypeId = "";

    private List<OutType> outTypes = null;

    /**
     * "0" when no verification is used, "1" after a password check, or whatever type the
     * face-check result supplies.
     */
    private String pwdType;

    /**
     * onClick handles "0", "1", "-1", "2" and "3"; with any other value a valid form is neither
     * submitted nor sent to verification.
     */
    private String submitMode;

    /**
     * Set from the RestCall reply in loadEmployeeInfo and passed straight to fillEmployeeInfo.
     */
    private XiaoyichangBean employeeInfo = null;
    private List<XiaoyichangBean.List2Bean> list2 = null;
    private List<XiaoyichangBean.List3Bean> list3 = null;


    /**
     * Loads the employee base info from a keyed URL off the UI thread, with a loading dialog shown
     * from start to finish.
     */
    protected class AttendanceTask extends AsyncTask<String, Integer, AbnormalAttendanceInfo> {

        ProgressDialog loadingDialog;

        @Override
        protected AbnormalAttendanceInfo doInBackground(String... params) {

            // The parser is given the full URL. A null result is treated in onPostExecute as a
            // network problem.
            attendanceInfo = apiService.parseFoxEmpBaseInfo(params[0]);
            return attendanceInfo;
        }

        @Override
        protected void onPostExecute(AbnormalAttendanceInfo result) {
            loadingDialog.dismiss();
            // isOk "1" fills the header, "0" shows the server message and an empty isOk shows a
            // no-data toast. Any other non-empty value does nothing.
            if (result != null) {
                if (!TextUtils.isEmpty(result.getIsOk())) {
                    if (TextUtils.equals("1", result.getIsOk())) {
                        empNoText.setText( result.getEmpNo());
                        empNameText.setText(result.getEmpName());
                        deptText.setText(result.getDeptName());
                        startDateText.setText(selectedDate);
                        endDateText.setText(selectedDate);
                        // The work-type request is chained here, so it runs only after success,
                        // when empNo and selectedDate are both set.
                        requestWorkType();
                    } else if (TextUtils.equals("0", result.getIsOk())) {
                        ToastUtils2.showShortTextToast(activity, result.getMsg());
                    }
                }else{
                    ToastUtils2.showShortTextToast(activity, "无数据");
                }
            } else {
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog is built on the UI thread before the background work starts, so
            // onPostExecute always has one to dismiss.
            loadingDialog = new ProgressDialog(activity,
                    ProgressDialog.THEME_HOLO_LIGHT);
            loadingDialog.setMessage("正在加载...");

            loadingDialog.show();
        }
    }

    /**
     * Loads the shift for empNo and selectedDate and fills the time fields; unlike AttendanceTask
     * it shows no progress dialog.
     */
    protected class WorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {

        @Override
        protected AbnormalWorkTypeInfo doInBackground(String... params) {
            workTypeInfo = apiService.parseAbnormalWorkType(params[0]);
            return workTypeInfo;
        }

        @Override
        protected void onPostExecute(AbnormalWorkTypeInfo result) {
            if (result != null) {
                // The start field takes the first segment's start and the end field takes the
                // second segment's end. Example: with segments 08:00-12:00 and 13:30-17:30 the
                // fields show 08:00 and 17:30, and the range text is "08:00-12:00 13:30-17:30 "
                // followed by StartTimeT.
                if (TextUtils.equals("1", result.getIsOk())) {
                    startTimeText.setText(result.getStartTimeF());
                    endTimeText.setText(result.getEndTimeS());
                    workCodeText.setText(result.getHwtCode());
                    timeRangeText.setText(result.getStartTimeF()
                            + "-"
                            + result.getEndTimeF()
                            + " "
                            + result.getStartTimeS()
                            + "-"
                            + result.getEndTimeS()
                            + " "
                            + result.getStartTimeT());
                } else if (TextUtils.equals("0", result.getIsOk())) {
                    // "0" gets a generic failure message from resources, while "2" shows the
                    // server's own message.
                    ToastUtils2.showShortTextToast(activity, activity
                            .getResources().getString(R.string.data_acquisition_failed));
                }else if (TextUtils.equals("2", result.getIsOk())) {
                    ToastUtils2.showShortTextToast(activity, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }

        }
    }
    private KeyUrl keyUrl;
    /**
     * Only stores its arguments and density; no views exist until setup() calls initView2.
     */
    public OutFormPopup(Activity activity,KeyUrl keyUrl, String submitMode) {
        super(activity);
        this.activity = activity;
        this.keyUrl=keyUrl;
        this.submitMode=submitMode;


        density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView2(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = inflater.inflate(R.layout.aty_calendar_out_popupwindow, null);

        closeButton = contentView.findViewById(R.id.img_popup_close);

        empNoText = contentView.findViewById(R.id.tv_out_01);
        empNameText = contentView.findViewById(R.id.tv_out_02);
        deptText = contentView.findViewById(R.id.tv_out_03);

        workCodeText = contentView.findViewById(R.id.tv_out_04);
        timeRangeText = contentView.findViewById(R.id.tv_out_05);
        startDateText = contentView.findViewById(R.id.tv_out_06);
        startTimeText = contentView.findViewById(R.id.tv_out_07);
        endDateText = contentView.findViewById(R.id.tv_out_08);
        endTimeText = contentView.findViewById(R.id.tv_out_09);
        reasonEdit = contentView.findViewById(R.id.et_out_10);

        submitButton = contentView.findViewById(R.id.btn_submit);

        typeLayout = contentView.findViewById(R.id.rl_out_type);
        typeText = contentView.findViewById(R.id.tv_out_type);


        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        typeLayout.setOnClickListener(this);

        // The type list is fixed at two entries with ids "1" and "2". The first is also shown as
        // the default, with outTypeId set to match.
        outTypes = new ArrayList<>();
        outTypes.add(new OutType("1", activity.getResources().getString(R.string.park_public_release_form)));
        outTypes.add(new OutType("2", activity.getResources().getString(R.string.workshop_public_order)));

        typeText.setText(activity.getResources().getString(R.string.park_public_release_form));
        outTypeId = "1";

        // These static fields are set here and again in showAtLocation. onDismiss clears them only
        // if they still point at this instance, so a newer popup's registration is not wiped.
        SalaryPwdLoginActivity.calendarListener = this;
        AtyCheckFaceLiving.faceListener = this;

        setContentView(contentView);
    }

    /**
     * 销毁Progress
     */
    private void dismissProgress() {
        // The null check lets every submit callback call this without caring whether a dialog
        // exists. Resetting to null lets showProgress build a fresh one next time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Anything that is not an OutType is ignored, leaving the previous label and id in place.
     */
    private void onOutTypeSelected(Object object) {

        if (object instanceof OutType) {
            OutType selectedType = (OutType) object;

            typeText.setText(selectedType.getOutType());
            outTypeId = selectedType.getOutTypeId();
        }
    }

    /**
     * Builds the work-type URL and starts WorkTypeTask. It runs after employee info loads and
     * again after every date pick.
     */
    private void requestWorkType() {

        String workTypeUrl = "";

        // Keyed path: when keyUrl exists and its ApiMarket is not "Y", empNo and the date are each
        // encoded with the key, URL-encoded and appended to the key's base URL. Otherwise a fixed
        // URL gets empNo, the date and the device id.
        if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")){
            workTypeUrl = keyUrl.getGetUrl() + String.format(new UrlConstants().abnormalWorkTypeKeyUrl,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(empNo,keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeTextByMode(selectedDate,keyUrl.getKey())));
        }else{
            workTypeUrl = String.format(new UrlConstants().abnormalWorkTypeUrl,
                    URLEncoder.encode(CommonUtils.encodeText(empNo)),
                    URLEncoder.encode(CommonUtils.encodeText(selectedDate)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity)));
        }

        // With no network only the error dialog appears; the time fields keep whatever they showed
        // before.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            workTypeTask = new WorkTypeTask();
            workTypeTask.execute(workTypeUrl);
        } else {
            new NetworkErrorDialog(activity).show();
        }
    }

    /**
     * Reads the user id into empNo and fetches base info by one of two routes, chosen the same way
     * as in requestWorkType.
     */
    private void loadEmployeeInfo() {
        String attendanceUrl = "";
        empNo = AppPrefs.getUserId(activity);

        if (keyUrl!=null&&!keyUrl.getApiMarket().equals("Y")){
            attendanceUrl = keyUrl.getGetUrl() + String.format(new UrlConstants().empBaseInfoKeyUrl,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(empNo,keyUrl.getKey())));
        }else{

            // On this path attendanceUrl stays empty, so the AttendanceTask further down is
            // skipped. The reply goes to fillEmployeeInfo(). The error and failure callbacks
            // report a network fault when this call fails.
            RestCall.builder()
                    .addParam("EmpNo", empNo)
                    .addParam("Func", "AkdForm-GetEmpInfoByEmpNo")
                    .setSuccessCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String Msg) {
                            // The reply is decoded, then parsed into the bean; a null bean is
                            // handled in fillEmployeeInfo as a network problem.
                            String resultJson = CommonUtils.parseResultText(Msg);
                            employeeInfo= JSON.parseObject(resultJson,XiaoyichangBean.class);
                            fillEmployeeInfo(employeeInfo);
                        }
                    }).setErrorCallback(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String Msg) {
                    ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
                }
            }).setFailureCallback(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
                }
            }).createBytesCallback().post();


        }

        // The RestCall above is posted before this check, so the check only decides whether
        // AttendanceTask starts; with no network the dialog is shown on either route.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (!TextUtils.isEmpty(attendanceUrl)){
                attendanceTask = new AttendanceTask();
                attendanceTask.execute(attendanceUrl);
            }
        } else {
            new NetworkErrorDialog(activity).show();
        }
    }

    /**
     * Same branching as AttendanceTask.onPostExecute, but the employee fields come from the first
     * entry of the reply's list.
     */
    private void fillEmployeeInfo(XiaoyichangBean employeeInfo) {
        if (employeeInfo!=null) {
            if (!TextUtils.isEmpty(employeeInfo.getIsOK())) {
                if (TextUtils.equals("1", employeeInfo.getIsOK())) {
                    // Relies on a reply with isOK "1" carrying at least one list entry.
                    empNoText.setText(employeeInfo.getList().get(0).getHpbEmpNo());
                    empNameText.setText(employeeInfo.getList().get(0).getHpbName());
                    deptText.setText(employeeInfo.getList().get(0).getBgName());
                    startDateText.setText(selectedDate);
                    endDateText.setText(selectedDate);
                    requestWorkType();
                } else if (TextUtils.equals("0", employeeInfo.getIsOK())) {
                    ToastUtils2.showShortTextToast(activity, employeeInfo.getMsg());
                }
            }else{
                ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.there_is_currently_no_data_available1));
            }
        } else {
            ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));

        }
    }


    /**
     * The same picker serves both date fields; the chosen field is passed in as targetText.
     */
    private void showDatePicker(final TextView targetText) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity);
        datePickerDialog
                .setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                        // The numbers are joined as they come with no zero padding, so a month of
                        // 3 and a day of 5 end in "-3-5".
                        String createTime = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-" + Integer.toString(dayOfMonth);

                        targetText.setText(createTime);
                        // Either date field updates the single selectedDate. The refetch that
                        // follows resets both time fields to the shift defaults for that date.
                        OutFormPopup.this.selectedDate = createTime;
                        requestWorkType();
                    }
                });
        datePickerDialog.show();
    }

    /**
     * timeId is the view id of the time field to fill, and the switch below matches on it.
     */
    private void showTimePicker(final int timeId) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this.activity,
                timeId);
        timePickerDialog
                .setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(int hourOfDay, int minute) {
                        // The unpadded "H:m" text is parsed into a Calendar, then formatted back
                        // with "HH:mm". Hour 9 and minute 5 therefore display as 09:05.
                        String datetime = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
                        calendar = DateUtils3.parseTime(datetime);

                        switch (timeId) {
                            case R.id.tv_out_07:
                                startTimeText.setText(DateUtils3.formatMillis(calendar.getTimeInMillis(), "HH:mm"));
                                break;
                            case R.id.tv_out_09:
                                endTimeText.setText(DateUtils3.formatMillis(calendar.getTimeInMillis(), "HH:mm"));
                                break;
                        }
                    }
                });
        timePickerDialog.show();
    }

    /**
     * Sizes and configures the popup from two stored screen values. Example: 1080 with density 3
     * gives width 1077, and 1920 gives height 1920/5*4 = 1536. The division is integer, so 1918
     * gives 383*4 = 1532.
     */
    private void setupWindow() {
        // If reading the first value throws, the method returns before the height, focus, touch
        // handler, animation and dismiss listener are set.
        try {
            setWidth((int) (App.getInstance().getSelectedIds().get(0) - 1 * density));
        } catch (Exception ignored) {
            return;
        }

        setHeight((App.getInstance().getSelectedIds().get(1) / 5) * 4);

        setFocusable(true);
        setOutsideTouchable(true);

        // A touch released above the top of the ll_share view, measured by the event's y in the
        // content view, closes the popup. Returning true consumes every touch the content view
        // receives.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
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
        setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置了这一项，OutsideTouchable才能响应
        // Makes onDismiss run on every close, so the window alpha is restored and the static
        // listeners are released.
        setOnDismissListener(this);
    }

    /**
     * Creates the dialog only when none exists, so repeated calls during one submit do not stack
     * dialogs.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showProgress() {
        if (progressDialog == null) {
            // The themed constructor is used only where the API level provides it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                progressDialog = new ProgressDialog(activity,
                        ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage(activity.getResources().getString(R.string.attempting_to_load_please));
            progressDialog.show();
        }
    }


    /**
     * Callers pass outTypes, so the unchecked cast holds for the only call shown.
     */
    private void showOutTypeList(final Object bean) {
        @SuppressWarnings("unchecked")
        List<OutType> beans = (List<OutType>) bean;

        LeaveListDialog dlg = new LeaveListDialog(activity, beans);
        dlg.setListener(new LeaveListDialog.LeaveItemSelectListener() {

            @Override
            public void onItemSelected(Object object) {
                onOutTypeSelected(object);
            }
        });

        // The dialog has just been created, so this check normally passes and it is shown.
        if (!dlg.isShowing()) {
            dlg.show();
        }
    }

    /**
     * Sends the form as the views hold it right now. Start and end are each date, a space and
     * time, such as "…-3-5 09:05". EmpNo is read from prefs again rather than from empNo.
     */
    private void submitForm() {
        showProgress();
        RestCall.builder()
                .addParam("Func", "HR-SaveAway")
                .addParam("EmpNo", AppPrefs.getUserId(activity))
                .addParam("StartTime", startDateText.getText().toString().trim() + " " + startTimeText.getText().toString().trim())
                .addParam("EndTime", endDateText.getText().toString().trim() + " " + endTimeText.getText().toString().trim())
                .addParam("Reason", reasonEdit.getText().toString().trim())
                .addParam("WorkCode", workCodeText.getText().toString().trim())
                .addParam("FormId","3555")
                .addParam("AccountPwd", accountPwd)
                .addParam("PwdType", pwdType)
                .addParam("OutType", outTypeId)
                .setKeyUrl(keyUrl)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String Msg) {
                        dismissProgress();
                        // The reply is decoded with the key when keyUrl exists, or with 0 when it
                        // is null, before JSON parsing.
                        String resultJson = CommonUtils.parseResultTextByMode(Msg,keyUrl==null?0:keyUrl.getKey());
                        OutSubmit outSubmit = JSON.parseObject(resultJson, OutSubmit.class);

                        // Only isOk "1" closes the popup. Any other reply shows its message and
                        // leaves the form open for editing and another submit.
                        if (TextUtils.equals(outSubmit.getIsOk(), "1")) {
                            ToastUtils2.showTextToast(activity, outSubmit.getMsg(), Toast.LENGTH_LONG);
                            dismiss();
                        } else {
                            ToastUtils2.showTextToast(activity, outSubmit.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String Msg) {
                dismissProgress();
                ToastUtils2.showResToast(activity, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                dismissProgress();
                ToastUtils2.showResToast(activity, R.string.network_connection_abnormal, Toast.LENGTH_LONG);

            }
        }).createBytesCallback().post();
    }

    /**
     * Dims the host activity behind the popup. Only exactly 1f clears FLAG_DIM_BEHIND;
     * showAtLocation passes 0.6 and onDismiss passes 1.0.
     */
    public void setWindowAlpha(float mAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = mAlpha;

        if (mAlpha == 1f) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        activity.getWindow().setAttributes(lp);
    }

    /**
     * The required entry point. With a null provider nothing is built, and the popup has no
     * content view. Views must exist before loadEmployeeInfo because its callbacks write into
     * them, and setupWindow needs contentView.
     */
    public void setup(DataProvider dataProvider) {

        this.dataProvider = dataProvider;
        if (this.dataProvider != null) {
            selectedDate = this.dataProvider.getDate();
            initView2(activity);
            loadEmployeeInfo();
            setupWindow();
        }

    }

    /**
     * Face-check result: the password and type it supplies are stored, then the form is submitted
     * at once.
     */
    @Override
    public void onResult(String password, String type) {
        accountPwd = password;

        pwdType = type;

        submitForm();
    }

    /**
     * Password check result: the returned token goes out as AccountPwd with PwdType "1".
     */
    @Override
    public void onPasswordVerified(String passwordToken) {
        accountPwd = passwordToken;

        pwdType = "1";
        submitForm();
    }

    /**
     * Cancelling verification leaves the form open and unchanged, so the user can submit again.
     */
    @Override
    public void onVerifyCancelled() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_popup_close:
                dismiss();
                break;
            case R.id.btn_submit:
                // Checks run in order start, end, reason, and the first empty one shows its own
                // message. The time fields may already hold server defaults, so often only the
                // reason must be typed.
                if (!TextUtils.isEmpty(startDateText.getText().toString().trim()) && !TextUtils.isEmpty(startTimeText.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(endDateText.getText().toString().trim()) && !TextUtils.isEmpty(endTimeText.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {

                            // Mode "0" submits at once with an empty password. Modes "1" and "-1"
                            // open the password screen, while "2" and "3" open face checking, and
                            // "3" also sets NATIVEONLYFACE. Those screens reach submitForm through
                            // onPasswordVerified or onResult.
                            if (TextUtils.equals(submitMode,"0")){
                                accountPwd="";
                                pwdType="0";
                                submitForm();
                            }else if (TextUtils.equals(submitMode,"1")||TextUtils.equals(submitMode,"-1")){
                                Intent intent = new Intent();
                                intent.setClass(activity, SalaryPwdLoginActivity.class);
                                intent.putExtra("FLAG","AtyVacateSubmit");
                                activity.startActivity(intent);
                            }else if (TextUtils.equals(submitMode,"2")) {
                                Intent shotIntent = new Intent();
                                shotIntent.putExtra("TYPEFACE", "F-WTGC");
                                shotIntent.setClass(activity, AtyCheckFaceLiving.class);
                                activity.startActivity(shotIntent);
                            }else if(TextUtils.equals(submitMode,"3")){
                                Intent shotIntent = new Intent();
                                shotIntent.putExtra("TYPEFACE", "F-WTGC");
                                shotIntent.setClass(activity, AtyCheckFaceLiving.class);
                                shotIntent.putExtra("NATIVEONLYFACE",true);
                                activity.startActivity(shotIntent);
                            }

                        } else {
                            ToastUtils2.showTextToast(activity, activity.getResources().getString(R.string.please_fill_in3), Toast.LENGTH_LONG);
                        }
                    } else {
                        ToastUtils2.showTextToast(activity, activity.getResources().getString(R.string.please_fill_in2), Toast.LENGTH_LONG);
                    }
                } else {
                    ToastUtils2.showTextToast(activity, activity.getResources().getString(R.string.please_fill_in6), Toast.LENGTH_LONG);
                }
                break;
            // Date fields pass their own view to the shared picker; time fields pass their id so
            // the picker callback knows which to fill.
            case R.id.tv_out_06:
                showDatePicker(startDateText);
                break;
            case R.id.tv_out_07:
                showTimePicker(R.id.tv_out_07);
                break;
            case R.id.tv_out_08:
                showDatePicker(endDateText);
                break;
            case R.id.tv_out_09:
                showTimePicker(R.id.tv_out_09);
                break;
            case R.id.rl_out_type:
                showOutTypeList(outTypes);
                break;
        }
    }

    /**
     * Restores full opacity and releases the static listeners when the popup closes by any route.
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
        // The identity check clears a field only when it still points at this popup, leaving
        // another instance's registration alone.
        if (SalaryPwdLoginActivity.calendarListener == this) {
            SalaryPwdLoginActivity.calendarListener = null;
        }
        if (AtyCheckFaceLiving.faceListener == this) {
            AtyCheckFaceLiving.faceListener = null;
        }
    }

    /**
     * Dims the activity, then re-registers the static listeners. Those were cleared by any earlier
     * dismiss, so without this a popup shown again would miss the verification results.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(0.6f);
        // contentView exists only after setup(), so listeners are registered only for a popup that
        // has been built.
        if (contentView != null) {
            SalaryPwdLoginActivity.calendarListener = this;
            AtyCheckFaceLiving.faceListener = this;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Supplies the starting date for the form; only getDate is called here.
     */
    public interface DataProvider {
        String getDate();

        void setStatus(int status);

        int getStatus();
    }
}
