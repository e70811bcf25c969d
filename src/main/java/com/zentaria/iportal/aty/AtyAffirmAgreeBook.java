/*
 * Shows a monthly overtime confirmation for the salary month carried in the OTConfirmStatus extra,
 * and lets the user confirm it after an identity check. onCreate reads the month, status and G1–G3
 * hour totals from that extra, initView fills the header, and initData starts LoadCalendarTask,
 * which fetches the month's days and lays them out in a Monday-first grid. Tapping the confirm
 * button runs checkPwd, which opens either a face check or a password screen; onActivityResult
 * calls initSubmit only on the matching success code. SubmitBookTask then posts the confirmation
 * and hides the button when the server answers "1". Both tasks use month and the App token, and
 * they handle response codes in the same way.
 */
package com.zentaria.iportal.aty;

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
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SignatureDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AtyAffirmAgreeBook extends AtyBase implements View.OnClickListener {
    /**
     * Request code for the password screen; the face check uses the literal 178, and
     * onActivityResult tells the two flows apart by these codes.
     */
    private final static int RESULT_AFFIRM = 1;
    /**
     * Salary month from the status extra. It is sent encrypted to both endpoints and shown in the
     * header, and the fallback path in LoadCalendarTask appends "01" and parses the result as
     * yyyyMMdd, so it is expected in yyyyMM form.
     */
    private String month = "";
    private Button btn_back, affirm_agree_write;
    private TextView title, affirm_book_month, affirm_book_g1_time, affirm_book_g2_time, affirm_book_g3_time;
    private MyGridView affirm_gridview;
    private OTConfirmStatus oTConfirmStatus;
    //加班确认书 状态
    private String state = "";

    /**
     * The activity requires the OTConfirmStatus extra, because every later step reads it. The
     * order matters: initView reads state and the G values, and initData writes into
     * affirm_book_month, which initView looks up.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_affirm_book);
        app = App.getInstance();
        // Registration lets App close this screen through finishAllActivities, which the logout
        // dialogs call; onBackPressed unregisters it.
        app.registerActivity(this);
        Intent intent = getIntent();
        oTConfirmStatus = (OTConfirmStatus) intent.getSerializableExtra("OTConfirmStatus");
        month = oTConfirmStatus.getSalaryMonth();
        state = oTConfirmStatus.getConfirmStatus();
        initView();
        initData();
    }

    /**
     * Builds the confirm URL and starts SubmitBookTask. The four arguments fill
     * OVERTIME_CONFIRM_URL in order: device id, then token, month and the type "C", the last three
     * AES-encrypted, each URL-encoded. Any exception from encryption or formatting is only
     * printed, so nothing is submitted and the user sees no message.
     */
    private void initSubmit() {
        try {
            String token = app.getUserToken();
            UrlConstants urls = new UrlConstants();
            String url = String.format(urls.OVERTIME_CONFIRM_URL,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(AesUtils.encrypt(token)),
                    URLEncoder.encode(AesUtils.encrypt(month)),
                    URLEncoder.encode(AesUtils.encrypt("C")));

            // Without a network only the error dialog appears, and the user has to pass the
            // identity check again to retry.
            if (getNetworkstate()) {
                new SubmitBookTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the calendar load. OVERTIME_BOOK_URL takes the encrypted token and month, then a
     * plain "1", then the device id. This order differs from the confirm URL, so each argument
     * list must follow its own template.
     */
    private void initData() {
        affirm_book_month.setText(month);
        try {
            String token = app.getUserToken();
            UrlConstants urls = new UrlConstants();
            String url = String.format(urls.OVERTIME_BOOK_URL,
                    URLEncoder.encode(AesUtils.encrypt(token)),
                    URLEncoder.encode(AesUtils.encrypt(month)),
                    "1",
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));


            if (getNetworkstate()) {
                new LoadCalendarTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        affirm_agree_write = (Button) findViewById(R.id.affirm_agree_write);
        title = (TextView) findViewById(R.id.title);
        affirm_book_month = (TextView) findViewById(R.id.affirm_book_month);
        affirm_book_g1_time = (TextView) findViewById(R.id.affirm_book_g1_time);
        affirm_book_g2_time = (TextView) findViewById(R.id.affirm_book_g2_time);
        affirm_book_g3_time = (TextView) findViewById(R.id.affirm_book_g3_time);
        affirm_gridview = (MyGridView) findViewById(R.id.affirm_gridview);
        title.setText("计薪加班确认书");
        // An empty or null G1 shows "0H"; otherwise the raw value gets an "H" suffix, so "2.5"
        // becomes "2.5H". G2 and G3 follow the same rule.
        if (TextUtils.isEmpty(oTConfirmStatus.getG1()))
            affirm_book_g1_time.setText("0H");
        else
            affirm_book_g1_time.setText(oTConfirmStatus.getG1() + "H");

        if (TextUtils.isEmpty(oTConfirmStatus.getG2()))
            affirm_book_g2_time.setText("0H");
        else
            affirm_book_g2_time.setText(oTConfirmStatus.getG2() + "H");

        if (TextUtils.isEmpty(oTConfirmStatus.getG3()))
            affirm_book_g3_time.setText("0H");
        else
            affirm_book_g3_time.setText(oTConfirmStatus.getG3() + "H");

        // The status 已確認 hides the confirm button, so a confirmed month cannot be submitted again
        // from here; the listener is still attached, but it cannot be reached while the button is
        // hidden.
        if (state.equals("已確認")) {
            if (affirm_agree_write != null) {
                affirm_agree_write.setVisibility(View.GONE);
            }
        }
        if (affirm_agree_write != null) {
            affirm_agree_write.setOnClickListener(this);
        }
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only each identity screen's own success code triggers the submission; any other result,
        // such as backing out, leaves the page unchanged.
        switch (requestCode) {
            case RESULT_AFFIRM:
                if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
                    initSubmit();
                }
                break;
            case 178:
                if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                    initSubmit();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.affirm_agree_write:
                checkPwd();
                break;
        }
    }

    /**
     * 校验身份：人脸识别或登录密码
     */
    private void checkPwd() {
        // The face check is used when the stored menu code for face recognition contains "1";
        // otherwise the login password screen is used. Both return through onActivityResult.
        if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")) {
            Intent intent = new Intent();
            intent.putExtra("TYPEFACE", "F-JXJBQRS");
            intent.setClass(this, AtyCheckFaceLiving.class);
            startActivityForResult(intent, 178);
            // Called right after starting the face screen so that its bottom-in animation replaces
            // the default transition.
            AtyAffirmAgreeBook.this.overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, SalaryPwdLoginActivity.class);
            intent.putExtra("FLAG", "AtyAffirmAgreeBook");
            startActivityForResult(intent, RESULT_AFFIRM);
        }
    }

    //电子签名
    private void alertWriteBook() {
        String token = app.getUserToken();
        SignatureDialog signDialog = new SignatureDialog(this, month, token, "C");
        signDialog.setOnSignSubmitCompleteListener(new SignatureDialog.SubmitListener() {

            @Override
            public void onSubmitComplete(boolean isSuccess) {
                if (isSuccess && affirm_agree_write != null)
                    affirm_agree_write.setVisibility(View.GONE);
            }

        });
        signDialog.show4();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; unregistering afterwards removes it from
        // App's list.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    /**
     * Loads the month's overtime days. A 10-minute CountDownTimer started in onPreExecute calls
     * cancel(false) when it runs out. That does not interrupt the request, so the work still
     * finishes, but AsyncTask then passes the result to onCancelled(result) instead of
     * onPostExecute.
     */
    class LoadCalendarTask extends AsyncTask<String, Void, OverTimeBookBean> {
        CalendarLoadTimer timer;

        @Override
        protected OverTimeBookBean doInBackground(String... url) {
            OverTimeBookBean responseEntity = null;

            if (!TextUtils.isEmpty(url[0])) {
                ResponseParser responseParser = new ResponseParser();
                responseEntity = responseParser.getOverTimeConfirmInfo(url[0]);
            }

            return responseEntity;
        }

        @Override
        protected void onCancelled(OverTimeBookBean responseEntity) {

            if (responseEntity != null) {

                if (TextUtils.equals(responseEntity.getIsOk(), "1")) {

                    List<CalendarInfo> calendarInfos = responseEntity.getCalendarInfo();

                    String minTime = month + "01";

                    int day_of_week;
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                    Date date = null;
                    try {
                        date = sdf.parse(minTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c.setTime(date);
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting one and
                    // mapping Sunday's 0 to 7 gives a Monday-first index from Monday 1 to Sunday
                    // 7.
                    day_of_week = c.get(Calendar.DAY_OF_WEEK);

                    day_of_week = day_of_week - 1;

                    if (day_of_week == 0) day_of_week = 7;

                    // 月初之前补空白格子，使1号对齐到星期几
                    List<CalendarInfo> arry = new ArrayList();
                    CalendarInfo emptyObject = null;
                    // day_of_week - 1 blank cells move the first day under its column: a Wednesday
                    // (4 → 3) gets two blanks, a Sunday (1 → 0 → 7) gets six, and a Monday gets
                    // none.
                    for (int i = 1; i < day_of_week; i++) {
                        emptyObject = new CalendarInfo();
                        emptyObject.setOvertimeHours("");
                        emptyObject.setWorkdate("");
                        emptyObject.setWorkDateType("1");
                        arry.add(emptyObject);
                    }
                    for (int i = 0; i < calendarInfos.size(); i++) {

                        CalendarInfo calendarInfo = new CalendarInfo();
                        // A "0" hour count is shown as an empty cell rather than as "0".
                        if (calendarInfos.get(i).getOvertimeHours().equals("0"))

                            calendarInfo.setOvertimeHours("");
                        else
                            calendarInfo.setOvertimeHours(calendarInfos.get(i).getOvertimeHours());

                        // substring(8) keeps only the day part of the date, e.g. "dd" from a
                        // yyyy-MM-dd value.
                        calendarInfo.setWorkdate(calendarInfos.get(i).getWorkdate().substring(8));
                        calendarInfo.setWorkDateType(calendarInfos.get(i).getWorkDateType());

                        arry.add(calendarInfo);
                    }

                    affirm_gridview.setAdapter(new OvertimeCalendarAdapter(
                            getApplicationContext(),
                            arry,
                            R.layout.aty_affirm_overtime_item
                    ));
                } else {
                    ToastUtils2.showTextToast(AtyAffirmAgreeBook.this, responseEntity.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAffirmAgreeBook.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPostExecute(OverTimeBookBean responseEntity) {
            super.onPostExecute(responseEntity);
            // Stopping the timer keeps its onFinish from later cancelling a task that has already
            // delivered its result.
            timer.cancel();

            if (responseEntity != null) {

                if (TextUtils.equals(responseEntity.getIsOk(), "1")) {

                    List<CalendarInfo> calendarInfos = responseEntity.getCalendarInfo();

                    // Rebuilds yyyyMMdd from the first returned date by taking characters 0–4, 5–7
                    // and 8–10, which skips separators at positions 4 and 7. The grid is thus
                    // aligned to whatever day the server lists first.
                    String mon = calendarInfos.get(0).getWorkdate();//全部日期
                    String monthdays = mon.substring(0, 4) + mon.substring(5, 7) + mon.substring(8, 10);

                    int day_of_week;
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                    Date date = null;
                    try {
                        date = sdf.parse(monthdays);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c.setTime(date);
                    day_of_week = c.get(Calendar.DAY_OF_WEEK);

                    day_of_week = day_of_week - 1;

                    if (day_of_week == 0) day_of_week = 7;

                    // 第一天之前补空白格子，使其对齐到星期几
                    List<CalendarInfo> arry = new ArrayList();
                    CalendarInfo emptyObject = null;
                    for (int i = 1; i < day_of_week; i++) {
                        emptyObject = new CalendarInfo();
                        emptyObject.setOvertimeHours("");
                        emptyObject.setWorkdate("");
                        emptyObject.setWorkDateType("1");
                        arry.add(emptyObject);
                    }
                    // Same cell mapping as the fallback path: a "0" hour count becomes blank, the
                    // date is cut to its day part, and the day type is copied as is.
                    for (int i = 0; i < calendarInfos.size(); i++) {

                        CalendarInfo calendarInfo = new CalendarInfo();
                        if (calendarInfos.get(i).getOvertimeHours().equals("0"))

                            calendarInfo.setOvertimeHours("");
                        else
                            calendarInfo.setOvertimeHours(calendarInfos.get(i).getOvertimeHours());

                        calendarInfo.setWorkdate(calendarInfos.get(i).getWorkdate().substring(8));
                        calendarInfo.setWorkDateType(calendarInfos.get(i).getWorkDateType());

                        arry.add(calendarInfo);
                    }

                    affirm_gridview.setAdapter(new OvertimeCalendarAdapter(
                            getApplicationContext(),
                            arry,
                            R.layout.aty_affirm_overtime_item
                    ));
                } else if (TextUtils.equals(responseEntity.getIsOk(), "5")) {
                    // A "5" shows the server's message in a LogoutDialog. Confirming finishes
                    // every registered activity through App, and cancelling leaves the screen as
                    // it is.
                    LogoutDialog v = new LogoutDialog(AtyAffirmAgreeBook.this, responseEntity.getMsg());
                    v.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    v.show();
                } else {
                    // Any other code shows the server's message. A null result, which
                    // doInBackground also returns for an empty URL, shows the network error text.
                    ToastUtils2.showTextToast(AtyAffirmAgreeBook.this, responseEntity.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAffirmAgreeBook.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        class CalendarLoadTimer extends CountDownTimer {

            public CalendarLoadTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                LoadCalendarTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 59500 ms gives 59; this only feeds the debug log.
                long time = millisUntilFinished / 1000;
                LogUtils2.debugTagged(CalendarLoadTimer.class, "left time : " + time);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, ten minutes, with a tick every second.
            timer = new CalendarLoadTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Posts the confirmation. It uses the same timeout pattern as LoadCalendarTask, plus a
     * progress dialog that stays up until either onPostExecute or onCancelled(result) dismisses
     * it.
     */
    class SubmitBookTask extends AsyncTask<String, Void, CommonResult> {
        SubmitTimer timer;
        ProgressDialog progressDialog;

        @Override
        protected CommonResult doInBackground(String... url) {
            CommonResult responseEntity = null;

            if (!TextUtils.isEmpty(url[0])) {
                ResponseParser responseParser = new ResponseParser();
                responseEntity = responseParser.parseSignConfirmResult(url[0]);
            }

            return responseEntity;
        }

        @Override
        protected void onCancelled(CommonResult signInfoEntity) {
            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(CommonResult signInfoEntity) {
            super.onPostExecute(signInfoEntity);
            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (signInfoEntity != null) {
                if (TextUtils.equals(signInfoEntity.getIsOk(), "1")) {
                    // A "1" hides the button so the month cannot be confirmed twice from this
                    // screen, and the server's message is shown.
                    affirm_agree_write.setVisibility(View.GONE);
                    ToastUtils2.showTextToast(AtyAffirmAgreeBook.this, signInfoEntity.getMsg(), Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(signInfoEntity.getIsOk(), "5")) {
                    LogoutDialog v = new LogoutDialog(AtyAffirmAgreeBook.this, signInfoEntity.getMsg());
                    v.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    v.show();
                } else {
                    ToastUtils2.showTextToast(AtyAffirmAgreeBook.this, signInfoEntity.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAffirmAgreeBook.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        class SubmitTimer extends CountDownTimer {

            public SubmitTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                SubmitBookTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                LogUtils2.debugTagged(SubmitTimer.class, "left time : " + time);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new SubmitTimer(10 * 60 * 1000, 1000);
            timer.start();

            progressDialog = new ProgressDialog(AtyAffirmAgreeBook.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
            // The back key cannot dismiss the dialog, so the user waits for the result or for the
            // ten-minute timeout.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
