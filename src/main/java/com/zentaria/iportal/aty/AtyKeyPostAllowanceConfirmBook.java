/*
 * Shows one month's key-post allowance confirmation as a week-aligned calendar grid and lets the
 * user confirm it after an identity check. onCreate reads the passed allowance info, then
 * LoadBookTask fetches the month's days, pads them to start on the right weekday and binds them to
 * the grid. Tapping agree runs checkPwd, which opens either a face check or a password screen;
 * onActivityResult calls initSubmit only on a success code, and SubmitTask hides the agree button
 * when the server accepts. Both tasks run a ten-minute countdown that cancels them, and server
 * code "5" offers a logout that closes every registered activity.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.OvertimeCalendarAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyPostAllowanceInfo;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SignatureDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 关键岗位津贴确认书
 */
public class AtyKeyPostAllowanceConfirmBook extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private Button btn_agree_write;
    private TextView title;
    private TextView tv_Key_post_allowance_book_k;
    private TextView tv_Key_post_allowance_book_month;
    private MyGridView key_post_allowance_gridview;
    /**
     * Result code the password screen (request code 1) must return before onActivityResult submits
     * the confirmation.
     */
    private static final int RESULT_AFFIRM = 1;
    /**
     * Month taken from the passed KeyPostAllowanceInfo; it is shown in the header and sent in both
     * the load and the confirm URL.
     */
    private String month = "";
    /**
     * Confirmation status from the passed info; initView compares it with the confirmed text to
     * decide whether the agree button stays visible.
     */
    private String state = "";
    /**
     * Holds the user token, set in initData from app.getUserToken(), not a separate identifier.
     */
    private String userId = "";

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_key_post_allowance_book);
        app = App.getInstance();
        // Registering lets App.finishAllActivities close this screen after a logout reply.
        // onDestroy removes the registration.
        app.registerActivity(this);
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {

        // The intent must carry a KeyPostAllowanceInfo under this key; month and state are read
        // from it with no null check, so starting this screen without it fails here.
        KeyPostAllowanceInfo keyPostAllowanceInfo = (KeyPostAllowanceInfo) getIntent().getSerializableExtra("keyPostAllowanceInfo");
        month = keyPostAllowanceInfo.getMonth();
        state = keyPostAllowanceInfo.getConfirmStatus();

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_agree_write = (Button) findViewById(R.id.btn_agree_write);
        tv_Key_post_allowance_book_k = (TextView) findViewById(R.id.tv_Key_post_allowance_book_k);
        tv_Key_post_allowance_book_month = (TextView) findViewById(R.id.tv_Key_post_allowance_book_month);
        key_post_allowance_gridview = (MyGridView) findViewById(R.id.key_post_allowance_gridview);


        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("关键岗位津贴确认书");
        //针对已确认情况
        if (state.equals("已確認")) {
            if (btn_agree_write != null) {
                btn_agree_write.setVisibility(View.GONE);
            }
        }
        // An empty K value gets a zero-days default line; any other value is shown exactly as the
        // server sent it.
        if (TextUtils.isEmpty(keyPostAllowanceInfo.getK())) {
            tv_Key_post_allowance_book_k.setText("k:0天,K1:0天");
        } else {
            tv_Key_post_allowance_book_k.setText(keyPostAllowanceInfo.getK());
        }

        btn_back.setOnClickListener(this);
        btn_agree_write.setOnClickListener(this);
    }

    private void alertWriteBook() {
        SignatureDialog dialog = new SignatureDialog(this, month,
                userId, "S");
        dialog.setOnSignSubmitCompleteListener(new SignatureDialog.SubmitListener() {
            @Override
            public void onSubmitComplete(final boolean success) {
                if (success) {
                    if (btn_agree_write != null) {
                        btn_agree_write.setVisibility(View.GONE);
                    }
                }
            }
        });
        dialog.show4();
    }


    /**
     * 提交关键岗位津贴确认
     */
    private void initSubmit() {
        try {
            String userToken = app.getUserToken();

            UrlConstants urlConstants = new UrlConstants();
            // The confirm URL fills four placeholders: the encoded device id, then the token, the
            // month and the fixed type "K", each AES-encrypted and then URL-encoded; initData's
            // URL uses CommonUtils.encodeText instead, so the two requests are encoded
            // differently.
            String url = String.format(urlConstants.confirmKeyPostAllowanceUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(AesUtils.encrypt(userToken)),
                    URLEncoder.encode(AesUtils.encrypt(month)),
                    URLEncoder.encode(AesUtils.encrypt("K")));

            // Offline, only the network dialog appears and nothing is submitted; any exception
            // while encrypting or formatting is printed and also ends with no request.
            if (getNetworkstate()) {
                new SubmitTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        tv_Key_post_allowance_book_month.setText(month);
        // userId must be set before the URL below is built, since it is the first parameter.
        userId = app.getUserToken();
        try {
            UrlConstants constants = new UrlConstants();
            String url = String.format(constants.keyPostAllowanceUrl,
                    URLEncoder.encode(CommonUtils.encodeText(userId)),
                    URLEncoder.encode(CommonUtils.encodeText(month)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
            if (getNetworkstate()) {
                new LoadBookTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the calendar for the month and fills the grid; the result is a parsed OverTimeBookBean
     * whose isOk code selects what the screen does.
     */
    class LoadBookTask extends AsyncTask<String, Void, OverTimeBookBean> {
        LoadTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600 * 1000 ms is ten minutes; the timer ticks every second to log the remaining
            // seconds and, on finishing, cancels this task.
            timer = new LoadTimeoutTimer(600 * 1000, 1 * 1000);
            timer.start();
        }

        @Override
        protected OverTimeBookBean doInBackground(String... params) {

            // params[0] is the formatted URL from initData, passed to ResponseParser as is; an
            // empty string yields null, which onPostExecute reports as a network error.
            String result = params[0];

            if (TextUtils.isEmpty(result)) {
                return null;
            }

            ResponseParser parser = new ResponseParser();

            return parser.parseKeyStationCalendar(result);
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(OverTimeBookBean result) {
            if (result != null) {
                onPostExecute(result);
            }
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(OverTimeBookBean result) {

            super.onPostExecute(result);

            timer.cancel();
            if (result != null) {
                String isOk = result.getIsOk();
                // Code "1" builds the grid, "0" and "2" show the server message, "5" offers
                // logout; any other code leaves the screen unchanged.
                if (TextUtils.equals(isOk, "1")) {
                    List<CalendarInfo> CalendarInfo1 = result.getCalendarInfo();

                    // The first entry fixes the weekday of the grid's first cell, so a success
                    // reply needs at least one day in the list.
                    String data = CalendarInfo1.get(0).getWorkdate();
                    // Workdate text is taken as yyyy-MM-dd: characters 0–3, 5–6 and 8–9 are
                    // joined, skipping the separators at positions 4 and 7, into the yyyyMMdd form
                    // parsed below.
                    String yyyyMMdd = data.substring(0, 4) + data.substring(5, 7) + data.substring(8, 10);
                    Calendar c = Calendar.getInstance();
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMdd");
                    Date d = null;
                    try {
                        d = sdf.parse(yyyyMMdd);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c.setTime(d);
                    // Calendar gives Sunday as 1 through Saturday as 7; subtracting 1 and turning
                    // 0 into 7 yields Monday 1 through Sunday 7.
                    int week = c.get(Calendar.DAY_OF_WEEK) - 1;//得到的是星期天为1
                    if (week == 0) {
                        week = 7;
                    }
                    // 在第一天之前补空白格，使日期对齐到星期
                    List<CalendarInfo> calendarInfoList = new ArrayList<CalendarInfo>();
                    // week - 1 blank cells go first: a month starting on Wednesday (week 3) gets
                    // two blanks, one starting on Sunday (week 7) gets six, and Monday gets none.
                    for (int i = 1; i < week; i++) {
                        CalendarInfo calendarInfo = new CalendarInfo();
                        calendarInfo.setOvertimeHours("");
                        calendarInfo.setWorkdate("");
                        // Blank padding cells use work-date type "1" with empty hours and date
                        // text.
                        calendarInfo.setWorkDateType("1");
                        calendarInfoList.add(calendarInfo);
                    }

                    for (int i = 0; i < CalendarInfo1.size(); i++) {
                        CalendarInfo calendarInfo = new CalendarInfo();
                        calendarInfo.setOvertimeHours(CalendarInfo1.get(i).getOvertimeHours());
                        // substring(8) keeps only the day-of-month part of each workdate for the
                        // cell label.
                        calendarInfo.setWorkdate(CalendarInfo1.get(i).getWorkdate().substring(8));
                        calendarInfo.setWorkDateType(CalendarInfo1.get(i).getWorkDateType());
                        calendarInfoList.add(calendarInfo);
                    }
                    // The adapter receives padding plus one cell per returned day, in the server's
                    // order.
                    key_post_allowance_gridview.setAdapter(new OvertimeCalendarAdapter(getApplicationContext(), calendarInfoList, R.layout.aty_affirm_overtime_item));

                } else if (TextUtils.equals(isOk, "2")) {
                    ToastUtils2.showShortTextToast(AtyKeyPostAllowanceConfirmBook.this, result.getMsg());
                } else if (TextUtils.equals(isOk, "0")) {
                    ToastUtils2.showShortTextToast(AtyKeyPostAllowanceConfirmBook.this, result.getMsg());
                } else if (TextUtils.equals(isOk, "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(AtyKeyPostAllowanceConfirmBook.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // finishAllActivities closes every activity registered with App, this
                            // one included, since onCreate registered it.
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                }
            } else {
                // A null result means the parser returned nothing or the URL was empty; only a
                // generic network message is shown.
                ToastUtils2.showShortResToast(AtyKeyPostAllowanceConfirmBook.this, R.string.network_connection_abnormal);
            }
        }

        class LoadTimeoutTimer extends CountDownTimer {

            public LoadTimeoutTimer(long millisInFuture,
                                    long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the background call; it only reroutes its
                // eventual result to onCancelled.
                LoadBookTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + seconds);
            }
        }
    }

    /**
     * Sends the confirmation for the month and updates the screen from the parsed CommonResult;
     * only initSubmit starts it, after a successful identity check.
     */
    class SubmitTask extends AsyncTask<String, Void, CommonResult> {
        SubmitTimeoutTimer timer;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new SubmitTimeoutTimer(600 * 1000, 1 * 1000);
            timer.start();
            progressDialog = new ProgressDialog(AtyKeyPostAllowanceConfirmBook.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
            // The non-cancellable progress dialog keeps the user from dismissing it and tapping
            // agree again while the request is running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            String result = params[0];
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseSignConfirmResult(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Unlike LoadBookTask, a result arriving after the ten-minute timeout is dropped: the
         * timer stops and the dialog closes with no message.
         */
        @Override
        protected void onCancelled(CommonResult result) {
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                // Code "1" means the confirmation was accepted, so the agree button is hidden to
                // stop a second submission; any other code except "5" only shows the server
                // message.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    btn_agree_write.setVisibility(View.GONE);
                    ToastUtils2.showTextToast(AtyKeyPostAllowanceConfirmBook.this, result.getMsg(), Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(AtyKeyPostAllowanceConfirmBook.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyKeyPostAllowanceConfirmBook.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyKeyPostAllowanceConfirmBook.this,
                        getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        class SubmitTimeoutTimer extends CountDownTimer {

            public SubmitTimeoutTimer(long millisInFuture,
                                      long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                SubmitTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : " + seconds);
            }
        }
    }

    private void checkPwd() {

        // When the FaceRecognition menu code contains "1", a face liveness check replaces the
        // salary password screen as the identity step.
        if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")) {
            Intent it = new Intent();
            it.putExtra("TYPEFACE", "F-GJGWJTQRS");
            it.setClass(this, AtyCheckFaceLiving.class);
            // Request code 178 marks the face check so onActivityResult can tell it apart from the
            // password screen's request code 1.
            startActivityForResult(it, 178);
            overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        } else {
            Intent it = new Intent();
            it.setClass(this, SalaryPwdLoginActivity.class);
            it.putExtra("FLAG", "AtyKeyPostAllowanceConfirmBook");
            // The FLAG extra names this screen so the password activity can tell which caller
            // started it.
            startActivityForResult(it, 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_agree_write:
                checkPwd();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the success code paired with its own request code leads to initSubmit; cancelling
        // either screen or any other result leaves the confirmation unsent.
        if (requestCode == 1) {
            if (resultCode == RESULT_AFFIRM) {
                initSubmit();
            }
        } else if (requestCode == 178) {
            if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                initSubmit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    protected void onDestroy() {
        app.unregisterActivity(this);
        super.onDestroy();
    }
}
