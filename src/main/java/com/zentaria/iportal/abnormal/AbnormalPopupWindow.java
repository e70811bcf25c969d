/*
 * Shows a popup form for filing a late or missed punch-card record against an attendance day.
 * setDataSource drives setup: it inflates and wires the views, copies the source's date into both
 * date fields, starts the attendance and base-info requests, and sizes the window, so it must run
 * before the popup is shown. The date, time and option pickers fill the fields, and once punch
 * date, time and type all have text a server pre-check is sent. Submitting checks two required
 * fields and then, by verifyFlag, posts the form directly or opens a password or face screen. That
 * screen's result returns through static listener fields that showAtLocation and onDismiss keep
 * pointed at the visible popup.
 */
package com.zentaria.iportal.abnormal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import com.zentaria.iportal.bean.OutForWorkApplyHwt;
import com.zentaria.iportal.bean.SwipingItem;
import com.zentaria.iportal.bean.SwipingResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;
import java.util.List;

/**
 * 晚点补登
 * 日历考勤当中
 */
public class AbnormalPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener,
        SalaryPwdLoginActivity.PasswordVerifyListener, AtyCheckFaceLiving.FaceResultListener {

    /** 提供所选日期 */
    public interface AbnormalDataSource {
        /**
         * The returned date is used as the work date and the initial punch date, and is the date
         * sent to loadAttendance when the data source is set.
         */
        String getDate();
        int getStatus();
        void setStatus(int status);
    }

    private ResponseParser helper = new ResponseParser();

    private AbnormalAttendanceInfo mAttendanceInfo = null;
    private AbnormalWorkTypeInfo mWorkTypeInfo = null;

    /** module entrance data */
    private Activity activity;
    private KeyUrl keyUrl;
    /**
     * Compared in onSubmitClicked against "0", "1", "-1", "2" and "3"; any other value makes the
     * submit button do nothing after the required-field checks pass.
     */
    private String verifyFlag;

    /**
     * Screen density, used in setupWindow to take one dp, in pixels, off the popup width.
     */
    private float density;
    /**
     * Null until setDataSource receives a non-null source; showAtLocation uses this to tell
     * whether the view and listeners were ever set up.
     */
    private View rootView;

    private ImageView img_close;
    /**
     * 晚点补登的字段
     */
    private TextView tv_empNo, tv_empName, tv_deptName;
    private TextView tv_pushCardDateStart, tv_hwtCode, tv_hwtDetail, tv_attendanceStatus;
    private TextView tv_reasonLabel, tv_cardLabel, tv_remarkLabel;
    private TextView tv_pushCardDate, tv_pushCardTime;
    private TextView tv_hint;
    private TextView tv_unusualReason;//异常原因
    private TextView tv_PushCardType;//异常类型
    private EditText et_OtherDesc;//其他说明
    private Button btn_submit;//提交
    private ScrollView scrollView;

    /**
     * Filled only by loadBaseInfo from the two lists in its response; until then they are null and
     * taps on the type and reason fields are ignored.
     */
    private List<SwipingItem> cardTypeItems, otherReasonItems, extraItems;

    private String remark = "";
    /**
     * Ids sent to the server as PushCardType and UnusualReason. They stay empty until loadBaseInfo
     * preselects the first entries or the user picks from a list.
     */
    private String cardTypeId = "";
    private String reasonId = "";

    /**
     * Replaced on every time pick by the Calendar that DateUtils3 parses from the picked hour and
     * minute.
     */
    private Calendar calendar = Calendar.getInstance();

    /** Selected Day **/
    private String workDate;
    /** verify password type */
    private String pwdType;
    /** input verify password */
    private String accountPwd = "";

    /** 当前弹出对象 */
    public int pickerMode = 0;
    /** 选择打卡类型 */
    public final int cardTypeMode = 11;
    /** 选择异常原因 */
    public final int reasonMode = 12;

    /** verify password request code */
    private static final int REQUEST_CODE_VERIFY_PASSWORD = 1;

    private AbnormalDataSource datasource;

    private SimpleTextAdapter<AbnormalReason> reasonAdapter;
    private SimpleTextAdapter<CardType> cardTypeAdapter;

    /**
     * Only stores its inputs and reads density; views are not built here, so setDataSource is
     * needed before the popup has content.
     */
    public AbnormalPopupWindow(Activity activity, KeyUrl keyUrl, String verifyFlag) {
        super(activity);
        this.activity = activity;
        this.keyUrl = keyUrl;
        this.verifyFlag = verifyFlag;
        density = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds a new view tree each time it runs, so calling setDataSource again throws away
     * anything typed into the previous one.
     */
    @SuppressLint("InflateParams")
    private void initView3(Activity activity) {
        // Inflated with no parent; the popup size comes from setWidth and setHeight in
        // setupWindow, not from the layout root.
        rootView = activity.getLayoutInflater().inflate(
                R.layout.aty_calendar_abnormal_popupwindow, null);

        img_close = (ImageView) rootView.findViewById(R.id.img_popup_close);
        tv_empNo = (TextView) rootView.findViewById(R.id.tv_abnormal_reply_form_01);
        tv_empName = (TextView) rootView.findViewById(R.id.tv_abnormal_reply_form_02);
        tv_deptName = (TextView) rootView.findViewById(R.id.tv_abnormal_reply_form_03);
        tv_pushCardDateStart = (TextView) rootView.findViewById(R.id.tv_abnormal_reply_form_04);
        tv_PushCardType = (TextView) rootView.findViewById(R.id.sp_abnormal_reply_form_05);
        tv_hwtCode = (TextView) rootView.findViewById(R.id.tv_abnormal_reply_form_06);
        tv_hwtDetail = (TextView) rootView.findViewById(R.id.tv_abnormal_reply_form_07);
        tv_unusualReason = (TextView) rootView.findViewById(R.id.sp_abnormal_reply_form_12);
        tv_pushCardDate = (TextView) rootView.findViewById(R.id.tv_abnormal_reply_form_13);
        tv_pushCardTime = (TextView) rootView.findViewById(R.id.tv_abnormal_reply_form_14);
        et_OtherDesc = (EditText) rootView.findViewById(R.id.et_abnormal_reply_form_15);
        btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
        tv_hint = (TextView) rootView.findViewById(R.id.tv_s);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_abnormal);
        //点击事件
        btn_submit.setOnClickListener(this);
        tv_pushCardDateStart.setOnClickListener(this);
        tv_pushCardDate.setOnClickListener(this);
        tv_pushCardTime.setOnClickListener(this);
        tv_PushCardType.setOnClickListener(this);
        tv_unusualReason.setOnClickListener(this);
        img_close.setOnClickListener(this);

        // These are static fields, so results from the password and face screens go to whichever
        // popup last ran this method or was last shown.
        SalaryPwdLoginActivity.calendarListener = this;
        AtyCheckFaceLiving.faceListener = this;

        // When the soft keyboard opens, the hint appears and the scroll view jumps to the bottom
        // so the description box stays visible above the keyboard, which then takes focus.
        SoftKeyboardWatcher keyboardWatcher = new SoftKeyboardWatcher(activity);
        keyboardWatcher.setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.OnSoftKeyboardChangeListener() {

            @Override
            public void onKeyboardShown(int arg0) {
                tv_hint.setVisibility(View.VISIBLE);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                et_OtherDesc.setFocusable(true);
                et_OtherDesc.setFocusableInTouchMode(true);
                et_OtherDesc.requestFocus();
            }

            @Override
            public void onKeyboardHidden(int arg0) {
                tv_hint.setVisibility(View.GONE);
            }
        });

        // Set last so the popup shows the fully wired view tree.
        setContentView(rootView);
    }

    /**
     * 忘打卡日期、忘打卡时间和打卡类型都已选时校验异常信息
     */
    private void submitException() {
        // Server-side check of the chosen punch time and type. The time is the date text, a space
        // and the time text, the same format submitCreateForm sends. A message is shown only when
        // IsOk is "0"; its result is not stored, so it does not stop a later submission.
        RestCall.builder()
                .param("EmpNo",AppPrefs.getUserId(activity))
                .param("ExceptionTime", tv_pushCardDate.getText().toString()+" "+ tv_pushCardTime.getText().toString())
                .param("ExceptionType",cardTypeId)
                .param("Func", "WorkFlow-CheckFrmExceptionInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // 正常返回
                            CommonResult rst = com.alibaba.fastjson.JSON.parseObject(CommonUtils.parseResultText(s),CommonResult.class);
                            if (!rst.getIsOk().equals("1") && rst.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(activity, rst.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                //return 错误结果
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                //other failed
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();//别忘了这里的post方法
    }

    /**点击提交完清空界面*/
    private void clearForm(){
        // Clears the work date, shift fields, punch date and time and the description, but leaves
        // employee fields, card type, reason and their ids in place, so the next submission reuses
        // the last chosen type and reason.
        tv_pushCardDateStart.setText("");
        tv_hwtCode.setText("");
        tv_hwtDetail.setText("");
        tv_pushCardDate.setText("");
        tv_pushCardTime.setText("");
        et_OtherDesc.setText("");
    }

    /** 处理选中的选项 */
    private void onItemPicked(Object options) {
        // pickerMode is set by onClick just before the list opens, so it tells which list produced
        // the picked item; the two mode fields are final with constant values, which is what lets
        // them serve as case labels.
        switch (pickerMode) {
            case cardTypeMode:
                // Picked objects that are not SwipingItem are ignored, leaving the field and id
                // unchanged.
                if (options instanceof SwipingItem) {
                    SwipingItem data = (SwipingItem) options;
                    tv_PushCardType.setText(data.getTypeName());
                    cardTypeId = data.getTypeId();
                    // Picking a card type runs the pre-check only if the punch date and time both
                    // already have text.
                    if (!TextUtils.isEmpty(tv_pushCardDate.getText().toString()) && !TextUtils.isEmpty(tv_pushCardTime.getText().toString())){
                        submitException();
                    }
                }
                break;
            case reasonMode:
                if (options instanceof SwipingItem) {
                    SwipingItem data = (SwipingItem) options;
                    tv_unusualReason.setText(data.getTypeName());
                    reasonId = data.getTypeId();
                }
                break;
        }
    }

    /** 获取异常重刷信息 */
    private void loadAttendance(String date) {
        // Fills employee and shift fields from the first list entry of the response; the displayed
        // name comes from local preferences rather than the response. An empty list leaves the
        // fields as they were.
        RestCall.builder()
                .param("EmpNo", AppPrefs.getUserId(activity))
                .param("WorkDate", date)
                .param("Func", "WorkFlow-GetFrmExceptionAttendInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // 正常返回
                            OutForWorkApplyHwt rst = JSON.parseObject(CommonUtils.parseResultText(s),OutForWorkApplyHwt.class);
                            if (rst.getIsOk().equals("1")) {
                                // Only the first record is read; any further records are ignored.
                                if (rst.getList().size()>0) {
                                    tv_empNo.setText(rst.getList().get(0).getEmpNo());
                                    tv_empName.setText(AppPrefs.getUserName(activity));
                                    tv_deptName.setText(rst.getList().get(0).getDeptName());
                                    tv_hwtCode.setText(rst.getList().get(0).getHwtCode());
                                    tv_hwtDetail.setText(rst.getList().get(0).getHwtDetail());
                                }
                            } else if (rst.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(activity, rst.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                //return 错误结果
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                //other failed
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();//别忘了这里的post方法
    }

    /** 获取刷卡信息基础参数 */
    private void loadBaseInfo() {
        // Loads the card-type list (list) and reason list (list2) and preselects the first entry
        // of each, so a submission has both ids even if the user never opens either list. The
        // request runs in parallel with loadAttendance, and if it returns after the user picked,
        // the pick is overwritten.
        RestCall.builder()
                .param("EmpNo",AppPrefs.getUserId(activity))
                .param("Func", "WorkFlow-GetFrmExceptionBaseInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // 正常返回
                            SwipingResult rst = com.alibaba.fastjson.JSON.parseObject(
                                    CommonUtils.parseResultText(s),SwipingResult.class);
                            if (rst.getIsOk().equals("1")) {
                                cardTypeItems = rst.getList();
                                otherReasonItems = rst.getList2();
                                if (cardTypeItems!=null && cardTypeItems.size()>0){
                                    cardTypeId = cardTypeItems.get(0).getTypeId();
                                    tv_PushCardType.setText(cardTypeItems.get(0).getTypeName());
                                }
                                if (otherReasonItems!=null && otherReasonItems.size()>0){
                                    reasonId = otherReasonItems.get(0).getTypeId();
                                    tv_unusualReason.setText(otherReasonItems.get(0).getTypeName());
                                }
                            } else if (rst.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(activity, rst.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                //return 错误结果
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                //other failed
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();//别忘了这里的post方法
    }

    /** show abnormal date dialog */
    private void showPushCardDatePicker(TextView target) {
        DatePickerDialog dialog = new DatePickerDialog(activity);
        dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Joins the picked numbers with dashes and no zero padding, so single-digit months
                // and days appear as one digit.
                String date = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-"+ Integer.toString(dayOfMonth);
                target.setText(date);
                // This check tests the card-type text, not cardTypeId, so a type shown by
                // loadBaseInfo counts as chosen.
                if (!TextUtils.isEmpty(tv_pushCardTime.getText().toString()) && !TextUtils.isEmpty(tv_PushCardType.getText().toString())){
                    submitException();
                }
            }
        });
        dialog.show();
    }

    /**
     * Changing the work date reloads the shift information for that date; the separate punch date
     * field is left unchanged.
     */
    private void showWorkDatePicker(TextView target) {
        DatePickerDialog dialog = new DatePickerDialog(activity);
        dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                String date = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-"+ Integer.toString(dayOfMonth);
                target.setText(date);
                loadAttendance(date);
            }
        });
        dialog.show();
    }

    /**
     * The type argument is passed straight to the dialog; onClick passes the time field's view id.
     */
    private void showTimePicker(int type) {
        TimePickerDialog timeDialog = new TimePickerDialog(activity,type);
        timeDialog.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hour, int minute) {
                // Builds hour and minute without padding, for example 8 and 5 become "8:5", then
                // re-parses and reformats it with the HH:mm pattern for display.
                String time = Integer.toString(hour) + ":" + Integer.toString(minute);
                calendar = DateUtils3.parseTime(time);
                tv_pushCardTime.setText(DateUtils3.formatTime(calendar.getTimeInMillis(), "HH:mm"));
                // A time pick runs the pre-check only when the punch date and card type text are
                // both present.
                if (!TextUtils.isEmpty(tv_pushCardDate.getText().toString()) && !TextUtils.isEmpty(tv_PushCardType.getText().toString())){
                    submitException();
                }
            }
        });
        timeDialog.show();
    }

    /**
     * setup popup window size, position and its dismiss listener
     */
    private void setupWindow() {
        // Width is the first value from getSelectedIds minus one dp, for example 1080 with density
        // 3 gives 1077. If reading it throws, the method returns before height, focus, the touch
        // handler, animation and dismiss listener are set, so onDismiss would then never run.
        try {
            int width = (int) (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - 1.0f * density);
            setWidth(width);
        } catch (Exception e) {
            return;
        }
        // Height uses integer division before multiplying, so 1920 gives 1920 / 5 * 4 = 1536, and
        // 1921 also gives 1536.
        int height = ((Integer) App.getInstance().getSelectedIds().get(1)).intValue();
        setHeight(height / 5 * 4);
        setFocusable(true);
        setOutsideTouchable(true);
        /* handling touch events outside of the pop-up window */
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.ll_share).getTop();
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
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(this);
    }

    /** 显示选项框 */
    private void showOptionDialog(Object options) {
        // The options list is passed as a raw List; the dialog returns the chosen element, which
        // onItemPicked handles according to pickerMode.
        LeaveListDialog dialog = new LeaveListDialog(activity, (List) options);
        dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object o) {
                onItemPicked(o);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * verify required fields, then run the configured security check
     */
    private void onSubmitClicked() {
        // Only the work date and the description are required; the punch date, time, type and
        // reason are not checked here.
        String strPushCardDateStart = tv_pushCardDateStart.getText().toString().trim();
        String strOtherDesc = et_OtherDesc.getText().toString().trim();
        String strPushCardDateAndTime = tv_pushCardDate.getText().toString().trim()+" "+ tv_pushCardTime.getText().toString().trim();

        if ((TextUtils.isEmpty(strPushCardDateStart))) {
            ToastUtils2.showShortTextToast(activity,
                    activity.getResources().getString(R.string.please_select_a3));
            return;
        } else if ((TextUtils.isEmpty(strOtherDesc))) {
            ToastUtils2.showShortTextToast(activity,
                    activity.getResources().getString(R.string.please_fill_in9));
            return;
        }
        // 安全验证类型：0 - 无需验证；1 - 密码；2 - 活体检测；3-离线人脸识别
        if (TextUtils.equals(verifyFlag, "0")) {// 0 - 无需验证
            // With no verification, the form is posted at once with an empty password and PwdType
            // "0".
            accountPwd = "";
            pwdType = "0";
            submitCreateForm();
        } else if (TextUtils.equals(verifyFlag, "1")// 1 - 密码
                || TextUtils.equals(verifyFlag, "-1")) {// -1 - 密码
            // The password screen is opened for result, but this class handles the answer in
            // onPasswordVerified, reached through the static calendarListener set to this popup.
            Intent saveIntent = new Intent();
            saveIntent.setClass(activity, SalaryPwdLoginActivity.class);
            saveIntent.putExtra("FLAG", "AtyVacateSubmit");
            activity.startActivityForResult(saveIntent, REQUEST_CODE_VERIFY_PASSWORD);
        } else if (TextUtils.equals(verifyFlag, "2")) {// 2 - 人脸
            // The face screen is started without a result request; its answer comes back through
            // onResult via the static faceListener.
            Intent personalIntent = new Intent();
            personalIntent.putExtra("TYPEFACE", "F-WPXYC");
            personalIntent.setClass(activity, AtyCheckFaceLiving.class);
            activity.startActivity(personalIntent);
        } else if (TextUtils.equals(verifyFlag, "3")) {// 3- 离线人脸识别
            Intent frontOfIntent = new Intent();
            frontOfIntent.putExtra("TYPEFACE", "F-WPXYC");
            frontOfIntent.setClass(activity, AtyCheckFaceLiving.class);
            // This extra is the only difference between the offline face mode "3" and the
            // live-check mode "2".
            frontOfIntent.putExtra("NATIVEONLYFACE", true);
            activity.startActivity(frontOfIntent);
        }
    }

    /**提交晚点补登表单*/
    private void submitCreateForm(){
        // Reads every field at call time, so it must follow a path that has set pwdType and
        // accountPwd: the no-verification branch, onPasswordVerified or onResult. On success it
        // clears the form and shows the server message, but the popup stays open.
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(activity))
                .param("PwdType", pwdType)
                .param("AccountPwd", accountPwd)
                .param("EmpNo",AppPrefs.getUserId(activity))
                .param("WorkDate",tv_pushCardDateStart.getText().toString().trim())
                .param("PushCardTime",tv_pushCardDate.getText().toString().trim()
                        +" "+ tv_pushCardTime.getText().toString().trim())
                .param("PushCardType",cardTypeId)
                .param("UnusualReason",reasonId)
                .param("OtherDesc",et_OtherDesc.getText().toString().trim())
                .param("Func","WorkFlow-CreateFrmExceptionForm")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // 正常返回
                            CommonResult rst = com.alibaba.fastjson.JSON.parseObject(
                                    CommonUtils.parseResultText(s),CommonResult.class);
                            if (rst.getIsOk().equals("1")) {
                                clearForm();
                                ToastUtils2.showLongTextToast(activity, rst.getMsg());
                            } else if (rst.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(activity, rst.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                //return 错误结果
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                //other failed
                ToastUtils2.showShortTextToast(activity, activity.getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();//别忘了这里的post方法
    }

    /** set window global alpha */
    public void setWindowAlpha(float alpha) {
        // Dims the host activity window while the popup is up: showAtLocation passes 0.6 and
        // onDismiss restores 1.0, which also clears the dim flag.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Must be called before showing; a null source leaves the popup untouched with no views. Each
     * non-null call rebuilds the view, refills both dates from the source and starts both network
     * loads again.
     */
    public void setDataSource(AbnormalDataSource dataSource) {
        this.datasource = dataSource;
        if (dataSource != null) {
            workDate = datasource.getDate();
            initView3(activity);
            tv_pushCardDateStart.setText(workDate);
            tv_pushCardDate.setText(workDate);
            loadAttendance(workDate);
            loadBaseInfo();
            setupWindow();
        }
    }

    @Override
    public void onResult(String result, String type) {
        result.split(",");
        accountPwd = result;
        pwdType = type;
        submitCreateForm();
    }

    @Override
    public void onPasswordVerified(String password) {
        accountPwd = password;
        pwdType = "1";
        submitCreateForm();
    }

    /**
     * Cancelling verification does nothing, so the filled form stays as it is and can be submitted
     * again.
     */
    @Override
    public void onVerifyCancelled() {
    }

    /**
     * The type and reason lists open only after loadBaseInfo has supplied non-empty items; earlier
     * taps are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_abnormal_reply_form_04:
                showWorkDatePicker(tv_pushCardDateStart);
                break;
            case R.id.tv_abnormal_reply_form_13:
                showPushCardDatePicker(tv_pushCardDate);
                break;
            case R.id.tv_abnormal_reply_form_14:
                showTimePicker(R.id.tv_abnormal_reply_form_14);
                break;
            case R.id.img_popup_close:
                dismiss();
                break;
            case R.id.btn_submit:
                onSubmitClicked();
                break;
            case R.id.sp_abnormal_reply_form_05:
                if (cardTypeItems != null && cardTypeItems.size()>0) {
                    pickerMode = cardTypeMode;
                    showOptionDialog(cardTypeItems);
                }
                break;
            case R.id.sp_abnormal_reply_form_12:
                if (otherReasonItems != null && otherReasonItems.size()>0) {
                    pickerMode = reasonMode;
                    showOptionDialog(otherReasonItems);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dims first, then points the static result listeners back at this popup if its view exists,
     * so when several popups have been created, the one being shown receives the verification
     * results.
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
     * Restores full window alpha and clears each static listener only if it still refers to this
     * popup, so dismissing an older popup does not unhook a newer one. Runs only when setupWindow
     * got as far as registering this listener.
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
        if (SalaryPwdLoginActivity.calendarListener == this) {
            SalaryPwdLoginActivity.calendarListener = null;
        }
        if (AtyCheckFaceLiving.faceListener == this) {
            AtyCheckFaceLiving.faceListener = null;
        }
    }
}
