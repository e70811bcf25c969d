/*
 * Lets the user pick a type and then a reason for the attendance record named by the intent
 * extras, and submits that pair. onCreate reads the extras, binds the views and starts
 * LoadListTask, which fills the shared reason list and builds a deduplicated type list from it.
 * Tapping the type row opens a HeartPopupWindow over the type list. Tapping the reason row first
 * filters the reason list down to the chosen type's aimId, then opens the popup over that subset.
 * The agree button submits through SubmitDataTask only once both aimId and sourceId are set. Both
 * tasks share the same pattern of progress dialog, countdown timeout and result-code handling.
 */
package com.zentaria.iportal.heart.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartReasonBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles the back button, the agree button and both selection rows, dispatching
 * on the view id.
 */
public class AtyHeartWorkDynamicsOldMsg extends AtyBase implements View.OnClickListener {

    /**
     * Shows the aimName of the type picked in the type popup.
     */
    private TextView tv_03;
    /**
     * Shows the sourceName of the reason picked, and is reset to the please-select text whenever a
     * different type is picked.
     */
    private TextView tv_06;
    /** 按钮组件 */
    private Button btn_back, btn_agree;
    /**
     * rl_01 and rl_02 are the tap targets that open the type and reason popups.
     */
    private RelativeLayout rl_01, rl_02,rl_parent;
    private TextView title;
    /** selectUpNum：型态选择选中项，selectDownNum：选择原因选中项 */
    private int selectNum = -1, selectUpNum = -1, selectDownNum = -1;
    /** 原因原始列表 */
    private List<HeartReasonBean> list = new ArrayList<HeartReasonBean>();
    /** 型态列表 */
    private List<HeartReasonBean> upList = new ArrayList<HeartReasonBean>();
    /** 原因列表 */
    private List<HeartReasonBean> downList = new ArrayList<HeartReasonBean>();
    /** Flag为了区分当前选择的是型态(up)还是原因(down) */
    private String flag = "up";
    /** 型态ID,原因ID */
    private String aimId = "", sourceId = "";
    /**
     * Set to true when a type pick changes aimId and to false when the same type is picked again.
     */
    private boolean isChange = false;
    /** ATTENDANCEID:考勤ID,USERTYPE:用户身份,STATUS:状态 */
    private String attendanceID = "", userType = "", status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_heart_work_dynamics_old_msg);
        app.registerActivity(this);
        // attendanceID and userType go into the request URL as read; only status is normalised, in
        // initData.
        userType = getIntent().getStringExtra("USERTYPE");
        attendanceID = getIntent().getStringExtra("ATTENDANCEID");
        status = getIntent().getStringExtra("STATUS");
        // initView runs first so the rows and buttons already have listeners before the list load
        // starts.
        initView();
        initData();
    }

    private void initData() {
        // A null or empty status is replaced with "", so that format argument is never null.
        if (status == null || "".equals(status)) {
            status = "";
        }
        try {
            // The user token is AES-encrypted and URL-encoded, then placed into loadListUrl
            // together with attendanceID, userType and status, in that order. Any exception thrown
            // here is printed and no request is started.
            UrlConstants urlConstants = new UrlConstants();
            /** 获取原因列表接口 */
            String url = String.format(urlConstants.loadListUrl,
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), attendanceID, userType,
                    status);
            // Without a network connection only the error dialog appears and the lists stay empty,
            // so tapping the type row then does nothing.
            if (getNetworkstate()) {
                new LoadListTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_06 = (TextView) findViewById(R.id.tv_06);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_agree = (Button) findViewById(R.id.btn_agree);
        rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
        rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        title.setText(getResources().getString(R.string.heart_attendance_updates));

        btn_back.setOnClickListener(this);
        btn_agree.setOnClickListener(this);

        rl_01.setOnClickListener(this);
        rl_02.setOnClickListener(this);
    }

    /**
     * 弹出原因选择列表
     *
     */
    private void showPopupWindowForDown() {
        // position indexes downList, the filtered list that onClick rebuilds just before this
        // popup opens. onSelect stores the index for the next preselection, the sourceId that will
        // be submitted, and the displayed name.
        HeartPopupWindow menuWindow = new HeartPopupWindow(this);
        menuWindow.show(new HeartPopupWindow.SelectCallback() {
            @Override
            public void onSelect(int position) {
                selectDownNum = position;
                sourceId = downList.get(position).getSourceId();
                tv_06.setText(downList.get(position).getSourceName());
            }

            @Override
            public int getSelectedIndex() {
                // onClick copied selectDownNum into selectNum before opening, so the popup
                // highlights the last reason picked, or nothing when the value is -1.
                return selectNum;
            }

            @Override
            public List<HeartReasonBean> getItems() {
                return downList;
            }

            @Override
            public String getType() {
                // flag was set to "down" in onClick before this popup opened.
                return flag;
            }
        });
        menuWindow.showAtLocation((View) findViewById(R.id.rl_parent), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出类别选择列表
     *
     */
    private void showPopupWindowForUp() {
        HeartPopupWindow menuWindow = new HeartPopupWindow(this);
        menuWindow.show(new HeartPopupWindow.SelectCallback() {
            @Override
            public void onSelect(int position) {

                // Picking the same type again keeps the current reason. Picking a different type
                // clears sourceId, selectDownNum and the reason text, because each reason belongs
                // to one aimId. For example, with type A and reason r1 chosen, picking type B
                // empties sourceId, so agree shows the reason toast until a reason for B is
                // picked.
                if (aimId.equals(upList.get(position).getAimId())) {
                    isChange = false;
                } else {
                    isChange = true;
                    selectDownNum = -1;
                    sourceId = "";
                    tv_06.setText(mContext.getResources().getString(R.string.please_select));
                }
                aimId = upList.get(position).getAimId();
                tv_03.setText(upList.get(position).getAimName());
                selectUpNum = position;
            }

            @Override
            public int getSelectedIndex() {
                // Here selectNum holds selectUpNum, copied in onClick, so the last type picked is
                // preselected.
                return selectNum;
            }

            @Override
            public List<HeartReasonBean> getItems() {
                return upList;
            }

            @Override
            public String getType() {
                return flag;
            }
        });
        menuWindow.showAtLocation((View) findViewById(R.id.rl_parent), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交数据
     *
     */
    private void submitData() {
        try {
            // This is reached only from onClick after both aimId and sourceId are non-empty. The
            // encrypted, URL-encoded token, attendanceID, aimId and sourceId fill the slots of
            // submitUrl in that order.
            UrlConstants urlConstants = new UrlConstants();
            /** 提交api */
            String url = String.format(urlConstants.submitUrl,
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), attendanceID, aimId,
                    sourceId);
            if (getNetworkstate()) {
                new SubmitDataTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // This also runs after a successful submit, which calls onBackPressed, so the screen is
        // unregistered from app on both exit paths.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles every tap first, before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_agree:
                // The type is checked before the reason, so with neither chosen only the type
                // toast appears.
                if (TextUtils.isEmpty(aimId)) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.heart_please_select_type), 0);
                } else if (TextUtils.isEmpty(sourceId)) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.heart_please_select_reason), 0);
                } else {
                    submitData();
                }
                break;
            case R.id.rl_01:
                // The row does nothing until the load has produced at least one type.
                if (upList != null && upList.size() > 0) {
                    flag = "up";
                    // The two popups share selectNum, so it is copied from the per-list index
                    // before each popup opens.
                    selectNum = selectUpNum;
                    showPopupWindowForUp();
                }
                break;
            case R.id.rl_02:
                // A type must be chosen before the reason list can be built.
                if (TextUtils.isEmpty(aimId)) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.heart_please_select_type), 0);
                } else {
                    // downList is rebuilt on every tap by matching aimId against list. For
                    // example, entries (A,r1), (B,r2), (A,r3) with aimId A give downList [r1, r3],
                    // and popup positions 0 and 1 map to those two entries.
                    downList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (aimId.equals(list.get(i).getAimId())) {
                            downList.add(list.get(i));
                        }
                    }
                    // If no reason matches the chosen type, no popup opens.
                    if (downList != null && downList.size() > 0) {
                        flag = "down";
                        selectNum = selectDownNum;
                        showPopupWindowForDown();
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * onPreExecute starts the timeout and shows the dialog on the UI thread, and doInBackground
     * parses the response. After that, either onPostExecute runs or, if the task was cancelled,
     * onCancelled(result) runs; both stop the timer and dismiss the dialog.
     */
    class LoadListTask extends AsyncTask<String, Void, HeartBean> {

        ProgressDialog progressDialog;
        LoadTimeoutTimer timeoutTimer;

        @Override
        protected HeartBean doInBackground(String... args) {
            // The string passed to execute goes unchanged to ResponseParser. An empty string gives
            // null, which onPostExecute reports as a connection error.
            String result = args[0];
            if (TextUtils.isEmpty(result)) {
                return null;
            } else {
                return new ResponseParser().parseAbnormalList(result);
            }
        }

        @Override
        protected void onCancelled(HeartBean result) {
            // This runs instead of onPostExecute once the timer has cancelled the task, so cleanup
            // happens here and the lists stay unchanged.
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(HeartBean result) {
            super.onPostExecute(result);
            // The timer is stopped first so that its onFinish cannot cancel a task that has
            // already completed.
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                // An isOk value of "1" loads the lists. "5" shows a logout dialog whose confirm
                // button finishes all activities. Any other code, including "2", shows the
                // server's msg as a toast.
                if (TextUtils.equals(result.getIsOk(), "1")) {

                    String str = "";
                    if (result.getNormalList() != null && result.getNormalList().size() > 0) {
                        // list is replaced as a whole, and every entry is then scanned for types
                        // not seen before.
                        list.clear();
                        list.addAll(result.getNormalList());
                        // 按型态ID去重，得到型态列表
                        for (int i = 0; i < list.size(); i++) {
                            // str collects the aimIds already added, each followed by a comma, and
                            // the leading comma makes every id match only as a whole token. For
                            // ids A, B, A: first str becomes "A,", then "A,B,", and the third
                            // entry finds ",A," in ",A,B," and is skipped.
                            if (!("," + str).contains("," + list.get(i).getAimId() + ",")) {
                                str += list.get(i).getAimId() + ",";
                                upList.add(list.get(i));
                            }
                        }
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog v = new LogoutDialog(AtyHeartWorkDynamicsOldMsg.this, result.getMsg());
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
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    ToastUtils2.showTextToast(AtyHeartWorkDynamicsOldMsg.this, result.getMsg(), 0);
                } else {
                    ToastUtils2.showTextToast(AtyHeartWorkDynamicsOldMsg.this, result.getMsg(), 0);
                }
            } else {
                ToastUtils2.showTextToast(AtyHeartWorkDynamicsOldMsg.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The timer runs for 600000 ms with 1000 ms ticks, and when it expires it cancels the
            // task.
            timeoutTimer = new LoadTimeoutTimer(600000, 1000);// 10分钟超时
            timeoutTimer.start();
            progressDialog = new ProgressDialog(AtyHeartWorkDynamicsOldMsg.this, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // The dialog is cancelable but has no cancel listener, so dismissing it with back
            // closes only the dialog while the task and timer keep running.
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class LoadTimeoutTimer extends CountDownTimer {

            /**
             * @param millisInFuture
             *            The number of millis in the future from the call to
             *            {@link #start()} until the countdown is done and
             *            {@link #onFinish()} is called.
             * @param countDownInterval
             *            The interval along the way to receive
             *            {@link #onTick(long)} callbacks.
             */
            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) lets doInBackground run to the end but sends its result to
                // onCancelled(result) instead of onPostExecute.
                LoadListTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining are logged; for example, 599000 ms left logs 599.
                long s = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + s);
            }

        }
    }

    /**
     * Follows the same flow as LoadListTask, but parses with the "SetAbnormalInfo" key, and on
     * success leaves the screen instead of filling lists.
     */
    class SubmitDataTask extends AsyncTask<String, Void, CommonResult> {

        ProgressDialog progressDialog;
        SubmitTimeoutTimer timeoutTimer;

        @Override
        protected CommonResult doInBackground(String... args) {
            // As with the load task, the string passed to execute goes straight to the parser, and
            // an empty one is reported as a connection error.
            String result = args[0];
            if (TextUtils.isEmpty(result)) {
                return null;
            } else {
                return new ResponseParser().getCommonResult(result, "SetAbnormalInfo");
            }
        }

        @Override
        protected void onCancelled(CommonResult result) {
            // Reached after the timeout cancels the task. Nothing is submitted from here and the
            // screen stays open, so the user can tap agree again.
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // The timer is cancelled before the result is handled, for the same reason as in
            // LoadListTask.
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                // On "1" a success toast is shown and then onBackPressed closes and unregisters
                // the screen. On "5" the same logout dialog appears as for the load, and other
                // codes show the server message.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    ToastUtils2.showTextToast(AtyHeartWorkDynamicsOldMsg.this,
                            mContext.getResources().getString(R.string.submitted_successfully), 0);
                    onBackPressed();
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog v = new LogoutDialog(AtyHeartWorkDynamicsOldMsg.this, result.getMsg());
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
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    ToastUtils2.showTextToast(AtyHeartWorkDynamicsOldMsg.this, result.getMsg(), 0);
                } else {
                    ToastUtils2.showTextToast(AtyHeartWorkDynamicsOldMsg.this, result.getMsg(), 0);
                }
            } else {
                ToastUtils2.showTextToast(AtyHeartWorkDynamicsOldMsg.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This uses the same 600000 ms limit and 1000 ms tick as the load task.
            timeoutTimer = new SubmitTimeoutTimer(600000, 1000);// 10分钟超时
            timeoutTimer.start();
            progressDialog = new ProgressDialog(AtyHeartWorkDynamicsOldMsg.this, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class SubmitTimeoutTimer extends CountDownTimer {

            /**
             * @param millisInFuture
             *            The number of millis in the future from the call to
             *            {@link #start()} until the countdown is done and
             *            {@link #onFinish()} is called.
             * @param countDownInterval
             *            The interval along the way to receive
             *            {@link #onTick(long)} callbacks.
             */
            public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Cancelling without interrupting routes a late result to onCancelled(result), so
                // a slow submit ends silently with the dialog dismissed.
                SubmitDataTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs the seconds left to the debug log on every tick.
                long s = millisUntilFinished / 1000;
                AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : " + s);
            }

        }
    }

}
