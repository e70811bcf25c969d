/*
 * Drives a screen that creates, edits or deletes one memo on a server. initData reads the memoId,
 * start_time and end_time extras. A non-empty id switches to edit mode, and GetMemoTask fetches
 * the memo and fills the switch, time label and text. Save builds a create or update URL from
 * AES-encrypted, URL-encoded values, and remove builds a delete URL; MemoOperateTask runs either
 * one. Both tasks share one progress dialog. On success the screen returns RESULT_OK and closes.
 * The alarm helpers schedule a broadcast ten minutes before start_time and keep the scheduled ids
 * in a comma-separated preference string.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.MyCalendarNoteResult;
import com.zentaria.iportal.service.CalendarAlarmReceiver;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NiceSwitchButton;
import com.zentaria.iportal.view.NoteBookEditText;
import com.zentaria.iportalandroid.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容摘要:      新建备忘录界面<br/>
 */

public class AtyNewMemorandum extends AtyBase{

    /**
     * Its status is sent unencrypted as the bell flag on save, and is set from the fetched
     * BellTypeFlag in edit mode.
     */
    private NiceSwitchButton switcher;
    /**
     * tv_memo_time holds the memo time in "yyyy-MM-dd HH:mm" form and is sent after start_time in
     * the create and update URLs.
     */
    private TextView title, tv_memo_time;
    private Button btn_back;
    private LinearLayout ll_container_save, ll_container_remove, main;
    private ImageView iv_save, iv_remove;
    /**
     * Non-null only while a dialog is showing; both tasks open and close this one instance.
     */
    private ProgressDialog pDialog;
    private NoteBookEditText et_memo_input;
    private AlarmManager alarmManager;
    /**
     * Set to this in initView; popTimeSelector, showDialog and the alarm helpers depend on it, so
     * initView must run before any of them.
     */
    private Context context;

    /**
     * Three distinct codes that tell MemoOperateTask which result key to parse; their values have
     * no meaning beyond being different.
     */
    private static final int MEMO_CREATE = 272;
    private static final int MEMO_UPDATE = 68;
    private static final int MEMO_DELETE = 17;
    /**
     * Set in judgeOperate just before the task is built, so it reflects the most recent save only.
     */
    private int memoOperate = MEMO_CREATE;
    /**
     * Cleared by initData when a memo id arrives, and from then on selects the update URL over the
     * create URL.
     */
    private boolean isCreate = true;
    /**
     * Normalized to "" in initData, so later code never encrypts a null id.
     */
    private String memoId;
    /**
     * Starts as the intent extra; in edit mode it is replaced by the fetched BeginDate and EndDate
     * values.
     */
    private String start_time;
    private String end_time;

    /**
     * Kept so a new request can cancel the previous one and onDestroy can cancel whatever is still
     * running.
     */
    private GetMemoTask getMemoTask;
    private MemoOperateTask memoOperateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_new_memorandum);
        // initView must come first because initData writes to ll_container_remove and
        // tv_memo_time.
        initView();
        initData();
    }

    private void initView() {
        context = this;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        switcher = (NiceSwitchButton) findViewById(R.id.switcher);
        switcher.setOnSwitchListener(new NiceSwitchButton.OnSwitchListener() {
            @Override
            public void onSwitch(int status) {

            }
        });
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_remove = (ImageView) findViewById(R.id.iv_remove);
        et_memo_input = (NoteBookEditText) findViewById(R.id.et_memo_input);
        tv_memo_time = (TextView) findViewById(R.id.tv_memo_time);
        ll_container_save = (LinearLayout) findViewById(R.id.ll_container_save);
        ll_container_remove = (LinearLayout) findViewById(R.id.ll_container_remove);
        main = (LinearLayout) findViewById(R.id.main);
        title.setText(mContext.getResources().getString(R.string.create_a_new_memo));

        // The activity itself receives all five clicks, dispatched by view id in onClick.
        btn_back.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        iv_remove.setOnClickListener(this);
        tv_memo_time.setOnClickListener(this);
        et_memo_input.setOnClickListener(this);
    }

    private void initData() {

        Intent intent = getIntent();
        memoId = intent.getStringExtra("memoId");
        // A null extra becomes "", so TextUtils.isEmpty below treats a missing id the same as an
        // empty one.
        if (memoId == null) {
            memoId = "";
        }

        start_time = intent.getStringExtra("start_time");
        end_time = intent.getStringExtra("end_time");
        String accessToken = null;

        // The detail URL is built even for a new memo but is used only in edit mode; if encryption
        // throws, accessToken stays null.
        try {
            UrlConstants urlCons = new UrlConstants();
            String getMemoDetailUrlLocal = String.format(urlCons.getMemoDetailUrl,
                    URLEncoder.encode(AesUtils.encrypt(memoId)),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
            accessToken = getMemoDetailUrlLocal;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty id means edit mode: the remove button appears and the stored memo is loaded
        // asynchronously.
        if (!TextUtils.isEmpty(memoId)) {
            isCreate = false;
            ll_container_remove.setVisibility(View.VISIBLE);
            // Cancels any earlier fetch before a new one starts.
            closeGetMemoTask();
            getMemoTask = new GetMemoTask(this);
            getMemoTask.execute(accessToken);
        } else {
            // A new memo shows the passed end_time. popTimeSelector later needs this text to have
            // at least 10 characters.
            tv_memo_time.setText(end_time);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_save:
                judgeOperate();
                break;
            case R.id.iv_remove:
                deleteMemo();
                break;
            case R.id.tv_memo_time:
                popTimeSelector();
                break;
            case R.id.et_memo_input:
                // The cursor shows only after the input is tapped, and focus moves to it.
                et_memo_input.setCursorVisible(true);
                et_memo_input.requestFocus();
                break;
        }
    }

    /**
     * Sends the delete request for the current memoId with the user token. When the network is
     * down nothing is sent and no message appears.
     */
    private void deleteMemo() {
        String accessToken = null;
        try {
            UrlConstants urlCons = new UrlConstants();
            String updateMemoUrl = String.format(urlCons.deleteMemoUrl,
                    URLEncoder.encode(AesUtils.encrypt(String.valueOf(memoId))),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
            accessToken = updateMemoUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeMemoOperateTask();
        if (NetworkUtils.isNetworkAvailable(this)) {
            memoOperateTask = new MemoOperateTask(this, MEMO_DELETE, 0);
            memoOperateTask.execute(accessToken);
        }
    }

    /**
     * Empty content makes Save do nothing. Create and update use the same argument order: user
     * uid, memoId, start_time, shown time, content, raw switch status and token. Only the format
     * string differs. Any exception while building the URL returns before a request is made.
     */
    private void judgeOperate() {
        if (TextUtils.isEmpty(et_memo_input.getText().toString())) {
            return;
        }
        String accessToken = null;
        if (isCreate) {
            memoOperate = MEMO_CREATE;
            try {
                UrlConstants urlCons = new UrlConstants();
                String updateMemoUrl = String.format(urlCons.createMemoUrl,
                        URLEncoder.encode(AesUtils.encrypt(App.getUserUid())), URLEncoder.encode(AesUtils.encrypt(memoId)),
                        URLEncoder.encode(AesUtils.encrypt(start_time)), URLEncoder.encode(AesUtils.encrypt(tv_memo_time.getText().toString())),
                        URLEncoder.encode(AesUtils.encrypt(et_memo_input.getText().toString())), String.valueOf(switcher.getStatus()),
                        URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
                accessToken = updateMemoUrl;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            if (!TextUtils.isEmpty(memoId)) {
                // The toast only warns. A null start_time then fails to encrypt below, so no
                // update is sent; a null end_time alone does not stop it.
                if (start_time == null || end_time == null) {
                    Toast.makeText(this, "获取已有备忘录详情失败", Toast.LENGTH_SHORT).show();
                }
            }
            // An update with an empty memoId still reaches this point, because the check above
            // only guards the toast.
            memoOperate = MEMO_UPDATE;
            try {
                UrlConstants urlCons = new UrlConstants();
                String updateMemoUrl = String.format(urlCons.updateMemoUrl,
                        URLEncoder.encode(AesUtils.encrypt(App.getUserUid())), URLEncoder.encode(AesUtils.encrypt(memoId)),
                        URLEncoder.encode(AesUtils.encrypt(start_time)), URLEncoder.encode(AesUtils.encrypt(tv_memo_time.getText().toString())),
                        URLEncoder.encode(AesUtils.encrypt(et_memo_input.getText().toString())), String.valueOf(switcher.getStatus()),
                        URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
                accessToken = updateMemoUrl;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        closeMemoOperateTask();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The operation code and switch status go to the task; the dialog and the closing of
            // the screen are handled in its callbacks.
            memoOperateTask = new MemoOperateTask(this, memoOperate, switcher.getStatus());
            memoOperateTask.execute(accessToken);
        }
    }

    /**
     * Hides the keyboard and shows an hour and minute picker. The range runs from the current
     * moment to endDate, and the picker opens at the current time.
     */
    private void popTimeSelector() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_memo_input.getWindowToken(), 0);
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2118, 12, 31);


        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                AppLog.infoWithTag("Chou", date.toString());
                // Keeps the first 10 characters (the yyyy-MM-dd part) and swaps in the picked
                // time. With a label in "yyyy-MM-dd HH:mm" form, picking 14:05 gives the same date
                // followed by " 14:05". A label shorter than 10 characters makes substring throw.
                StringBuilder stringBuilder = new StringBuilder(tv_memo_time.getText().toString().substring(0, 10));
                stringBuilder.append(" ").append(DateUtils3.formatDate(date, "HH:mm"));
                tv_memo_time.setText(stringBuilder.toString());
            }
        })
        //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{false, false, false, true, true, false})
                .setRangDate(selectedDate, endDate)
                .setOutSideCancelable(true)
                .build();
        // The picker opens at the current time, not at the time already shown in the label.
        pvTime.setDate(Calendar.getInstance());
        pvTime.setKeyBackCancelable(true);
        pvTime.show();
    }

    /**
     * Cancels only a task that is pending or running, then drops the reference. A finished task
     * stays referenced until it is replaced.
     */
    private void closeGetMemoTask() {
        if (getMemoTask != null && (getMemoTask.getStatus().equals(AsyncTask.Status.PENDING)
                || getMemoTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
            getMemoTask.cancel(true);
            getMemoTask = null;
        }
    }

    private void closeMemoOperateTask() {
        if (memoOperateTask != null && (memoOperateTask.getStatus().equals(AsyncTask.Status.PENDING)
                || memoOperateTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
            memoOperateTask.cancel(true);
            memoOperateTask = null;
        }
    }

    /**
     * Being static, this class holds no implicit reference to the activity. The weak reference
     * lets a closed activity be garbage-collected while the request runs.
     */
    static class GetMemoTask extends AsyncTask<String, Void, MyCalendarNoteResult.MyCalendarNoteDetail> {

        private WeakReference<Activity> activityRef;

        public GetMemoTask(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        protected MyCalendarNoteResult.MyCalendarNoteDetail doInBackground(String... params) {
            // The URL is passed straight to requestRaw, and the raw JSON reply, or null, goes to
            // parseDetail.
            String resultJson = new ResponseParser().requestRaw(params[0]);
            return parseDetail(resultJson);
        }

        /**
         * Reads the GetMemoDetailInfoResult object. When IsOK is "1" the memo fields are filled;
         * otherwise only Msg is kept. A null reply or any missing key gives null, which
         * onPostExecute ignores silently.
         */
        private MyCalendarNoteResult.MyCalendarNoteDetail parseDetail(String resultJson) {
            MyCalendarNoteResult.MyCalendarNoteDetail result = null;
            if (resultJson == null) {
                return result;
            }

            MyCalendarNoteResult.MyCalendarNoteDetail info = new MyCalendarNoteResult.MyCalendarNoteDetail();
            try {
                JSONObject responseObject = new JSONObject(resultJson);
                JSONObject resObj = responseObject.getJSONObject("GetMemoDetailInfoResult");
                info.setIsOk(resObj.getString("IsOK"));
                if ("1".equals(info.getIsOk())) {
                    info.setMemoId(resObj.getString("MemoId"));
                    info.setBellTypeFlag(resObj.getString("BellTypeFlag"));
                    info.setTime(resObj.getString("CreateTime"));
                    info.setStartTime(resObj.getString("BeginDate"));
                    info.setEndTime(resObj.getString("EndDate"));
                    info.setContent(resObj.getString("MemoContent"));
                } else {
                    info.setMsg(resObj.getString("Msg"));
                }
                result = info;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((AtyNewMemorandum) activityRef.get()).showDialog();
        }

        @Override
        protected void onPostExecute(MyCalendarNoteResult.MyCalendarNoteDetail result) {
            // The dialog is closed before the result is checked, so it also disappears when the
            // fetch fails.
            AtyNewMemorandum atyNewMemoNoting = ((AtyNewMemorandum) activityRef.get());
            atyNewMemoNoting.closeDialog();
            if (result == null) {
                return;
            }
            if ("1".equals(result.getIsOk())) {
                // Edit mode copies the server times over the intent extras, so later saves send
                // the stored BeginDate as start_time.
                atyNewMemoNoting.start_time = result.getStartTime();
                atyNewMemoNoting.end_time = result.getEndTime();
                // BellTypeFlag must be an integer string; anything else makes parseInt throw.
                atyNewMemoNoting.switcher.setStatus(Integer.parseInt(result.getBellTypeFlag()));
                // The time label shows the end date, matching what is shown for a new memo.
                atyNewMemoNoting.tv_memo_time.setText(result.getEndTime());
                atyNewMemoNoting.et_memo_input.setText(result.getContent());
            } else {
                Toast.makeText(atyNewMemoNoting, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancels both tasks and closes the dialog, so no callback is left pending against the closing
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeGetMemoTask();
        closeMemoOperateTask();
        closeDialog();
    }

    /**
     * Posts a delete, create or update URL and reports the outcome. Its activity reference is weak
     * for the same reason as in GetMemoTask.
     */
    static class MemoOperateTask extends AsyncTask<String, Void, CommonResult> {

        private WeakReference<Activity> activityRef;
        private int operateType;
        private AtyNewMemorandum atyNewMemoNoting;
        private int status;

        public MemoOperateTask(Activity activity, int operateType, int status) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.operateType = operateType;
            this.status = status;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            // Create and update both read the SetMemoInfoResult key. An unknown code returns null,
            // which onPostExecute reports as a network error.
            if (MEMO_DELETE == operateType) {
                return new ResponseParser().parseSignCountResult(params[0], "DeleteMemoInfoResult");
            } else if (MEMO_CREATE == operateType) {
                return new ResponseParser().parseSignCountResult(params[0], "SetMemoInfoResult");
            } else if (MEMO_UPDATE == operateType) {
                return new ResponseParser().parseSignCountResult(params[0], "SetMemoInfoResult");
            } else {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((AtyNewMemorandum) activityRef.get()).showDialog();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // Stores the activity in a field, while GetMemoTask uses a local; both read the same
            // weak reference.
            atyNewMemoNoting = (AtyNewMemorandum) activityRef.get();
            atyNewMemoNoting.closeDialog();
            if (result == null) {
                Toast.makeText(atyNewMemoNoting, atyNewMemoNoting.getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                return;
            }
            if ("1".equals(result.getIsOk())) {
                // The "refresh" extra together with RESULT_OK tells the calling screen that the
                // memo list changed.
                atyNewMemoNoting.setResult(RESULT_OK, new Intent().putExtra("refresh", "refresh"));
                atyNewMemoNoting.finish();
            } else {
                Toast.makeText(atyNewMemoNoting, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates a dialog only when none exists, so a second task does not stack a second dialog.
     * From API 11 the Holo Light theme is used.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        if (pDialog == null) {
            // API 11 之前自带样式很丑陋，11 及以上使用 Holo Light 主题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                pDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
            else {
                pDialog = new ProgressDialog(context);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    /**
     * The field is reset after dismissing, so the next showDialog builds a new dialog.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * 设置闹铃
     *
     * @param id
     */
    private void setAlarmClock(int id) {
        // The alarm is set 10 minutes before start_time, which must parse as "yyyy-MM-dd HH:mm". A
        // 09:00 start gives 08:50; if it is already 08:55, nothing is scheduled.
        Calendar startCal = DateUtils3.parseDate(start_time, "yyyy-MM-dd HH:mm");
        startCal.add(Calendar.MINUTE, -10);
        AppLog.infoWithTag("Chou", startCal.getTime().toLocaleString());
        if (startCal.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            return;
        }

        Intent intent1 = new Intent(this.context, CalendarAlarmReceiver.class);
        // The memo text goes in the "content" extra for CalendarAlarmReceiver.
        intent1.putExtra("content", et_memo_input.getText().toString());

        // The id is the request code, so each memo gets its own PendingIntent. FLAG_UPDATE_CURRENT
        // replaces the extras when an alarm is set again with the same id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, id, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        // 步骤 2. 设置alarmManager的参数
        if (Build.VERSION.SDK_INT>=23) {
            // From API 23 the alarm also fires in Doze. From API 19 setExact keeps it exact. Older
            // versions use plain set.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startCal.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            if (alarmManager != null)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, startCal.getTimeInMillis(), pendingIntent);
        } else {
            if (alarmManager != null)
                alarmManager.set(AlarmManager.RTC_WAKEUP, startCal.getTimeInMillis(), pendingIntent);
        }


        // The id is appended to a comma-separated list, with no comma before the first entry.
        // Starting from "", id 5 gives "5", and then id 8 gives "5,8".
        if ("".equals(AppPrefs.getAlarmList(this.context))) {
            AppPrefs.setAlarmList(this.context, id + "");
        } else {
            AppPrefs.setAlarmList(this.context, AppPrefs.getAlarmList(this.context) + "," + id);
        }
    }

    /**
     * 删除指定id的闹铃
     *
     * @param clickId
     */
    private void cancelAlarm(int clickId) {
        // The comma-prefixed form is tried first, then the bare id. With "5,8", cancelling 8
        // leaves "5" and cancelling 5 leaves ",8". An id not in the list returns without touching
        // AlarmManager.
        if (AppPrefs.getAlarmList(this.context).contains("," + clickId)) {
            AppPrefs.setAlarmList(this.context, AppPrefs.getAlarmList(this.context).replace("," + clickId, ""));
        } else if (AppPrefs.getAlarmList(this.context).contains(clickId + "")) {
            AppPrefs.setAlarmList(this.context, AppPrefs.getAlarmList(this.context).replace(clickId + "", ""));
        } else {
            return;
        }

        Intent intent = new Intent(this.context, CalendarAlarmReceiver.class);
        PendingIntent pendingIntent;
        // FLAG_NO_CREATE returns the existing PendingIntent for this receiver and id, or null if
        // none was registered.
        pendingIntent = PendingIntent.getBroadcast(this.context, clickId, intent,
                PendingIntent.FLAG_NO_CREATE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
