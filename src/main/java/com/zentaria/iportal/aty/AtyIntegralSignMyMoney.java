/*
 * Shows the current user's money record list. On creation it builds a request URL from the
 * AES-encrypted system user id and the encoded device id. If the network is up, it runs
 * GetIntegralSignInfoTask to fetch and parse the record off the main thread. The task's
 * pre-execute step hides the list, shows the progress bar and starts a timeout timer. Its
 * post-execute step stops the timer and, based on the result's status string, fills the ListView
 * through a SimpleAdapter, shows an empty or error message, or opens a logout dialog.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.IntegralSignMoneyInfo;
import com.zentaria.iportal.bean.IntegralSignMoneyResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyIntegralSignMyMoney extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private TextView title;
    private ListView lv_integral_sign_list;
    private String url;
    private ProgressBar refresh_integral_sign_list_progressbar;
    private TextView tv_integral_sign_list_show_nomessage;
    private IntegralSignMoneyResult integralSignMoneyResult;
    private ResponseParser jsonAccount;
    /**
     * An AsyncTask instance can be executed only once, so initData creates a fresh task each time
     * it runs.
     */
    GetIntegralSignInfoTask getIntegralSignInfoTask;
    /**
     * Rebuilt on each status "1" response; its keys must match the from-array passed to the
     * SimpleAdapter.
     */
    ArrayList<HashMap<String, Object>> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_integral_sign_list);
        app = App.getInstance();
        // Registration lets App.finishAllActivities close this screen; onBackPressed unregisters
        // it again.
        app.registerActivity(this);
        // initView must run first, because initData and the task use the views it looks up.
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    private void initData() {
        // Hides any earlier message before the fetch starts, so only the progress bar shows while
        // loading.
        tv_integral_sign_list_show_nomessage.setVisibility(View.GONE);
        getIntegralSignInfoTask = new GetIntegralSignInfoTask();
        String encodedJson;

        try {
            // The user id is encrypted and then URL-encoded, so characters in the ciphertext that
            // are reserved in a query string are escaped.
            String token = AesUtils.encrypt(getSysUserID());
            String urlFormat = new UrlConstants().integralSignInfoUrl;
            encodedJson = URLEncoder.encode(token);
            String deviceId;
            deviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(this));
            // The format placeholders are filled in order: encoded token, the literal 1, then the
            // encoded device id.
            url = String.format(urlFormat, encodedJson, 1,
                    deviceId);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // When offline, the task never executes and only the network error dialog appears.
        if (getNetworkstate()) {
            getIntegralSignInfoTask.execute(url);
        } else {
            new NetworkErrorDialog(this).show();
        }

    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.dingdang_coin));
        lv_integral_sign_list = (ListView) findViewById(R.id.lv_integral_sign_list);
        refresh_integral_sign_list_progressbar = (ProgressBar) findViewById(R.id.refresh_integral_sign_list_progressbar);
        tv_integral_sign_list_show_nomessage = (TextView) findViewById(R.id.tv_integral_sign_list_show_nomessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    private class GetIntegralSignInfoTask extends AsyncTask<String, Integer, IntegralSignMoneyResult> {
        TaskTimeoutTimer timer;

        @Override
        protected IntegralSignMoneyResult doInBackground(final String... params) {
            // Runs on a worker thread and stores the parser and parsed result in activity fields
            // as well as returning the result.
            jsonAccount = new ResponseParser();
            integralSignMoneyResult = jsonAccount.getMoneyRecord(params[0]);

            return integralSignMoneyResult;

        }

        @Override
        @SuppressLint("NewApi")
        protected void onCancelled(final IntegralSignMoneyResult result) {
            super.onCancelled(result);
            // After a timeout cancel, AsyncTask calls this instead of onPostExecute, with whatever
            // doInBackground returned. Forwarding it here makes cancelled and finished requests
            // take the same UI path, and a null result shows the network-error text.
            onPostExecute(result);
        }

        @Override
        protected void onPostExecute(final IntegralSignMoneyResult result) {
            super.onPostExecute(result);
            // Stops the countdown so it cannot cancel a task that has already delivered its
            // result.
            timer.cancel();
            if (result != null) {
                // Status "1" fills the list, "5" offers logout, "2" shows the no-record text, and
                // any other status shows the server's message.
                if (result.getIsOk().equals("1")) {
                    mData = new ArrayList<HashMap<String, Object>>();

                    List<IntegralSignMoneyInfo> list = result.getIntegralSignMoneyInfoList();
                    // A null or empty list on success is handled like status "2".
                    if (list == null || list.size() <= 0) {
                        refresh_integral_sign_list_progressbar.setVisibility(View.GONE);
                        tv_integral_sign_list_show_nomessage.setVisibility(View.VISIBLE);
                        tv_integral_sign_list_show_nomessage
                                .setText(getString(R.string.there_is_currently_no_record_of));
                        lv_integral_sign_list.setVisibility(View.GONE);
                    } else {
                        int Length = list.size();
                        // Each record becomes one row map with three keys; for example, three
                        // records give three rows in mData.
                        for (int i = 0; i < Length; i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type_name", result.getIntegralSignMoneyInfoList().get(i).getTypeName());
                            map.put("date", result.getIntegralSignMoneyInfoList().get(i).getDate());
                            map.put("money", result.getIntegralSignMoneyInfoList().get(i).getMoney());
                            mData.add(map);
                        }
                        // The key array and the view-id array are paired by position, so
                        // "type_name" goes to tv_integral_daly_sign, "date" to tv_integral_time
                        // and "money" to tv_integral_daly_money.
                        SimpleAdapter adapter = new SimpleAdapter(AtyIntegralSignMyMoney.this, mData,
                                R.layout.aty_integral_sign_list_item,
                                new String[] {"type_name", "date", "money"}, new int[] {R.id.tv_integral_daly_sign,
                                        R.id.tv_integral_time, R.id.tv_integral_daly_money});
                        lv_integral_sign_list.setAdapter(adapter);
                        refresh_integral_sign_list_progressbar.setVisibility(View.GONE);
                        lv_integral_sign_list.setVisibility(View.VISIBLE);
                    }
                } else if (result.getIsOk().equals("5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyIntegralSignMyMoney.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            // Confirming closes every activity registered with App; cancelling
                            // leaves this screen as it is.
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else if (result.getIsOk().equals("2")) {
                    refresh_integral_sign_list_progressbar.setVisibility(View.GONE);
                    tv_integral_sign_list_show_nomessage.setVisibility(View.VISIBLE);
                    tv_integral_sign_list_show_nomessage.setText(getString(R.string.there_is_currently_no_record_of));
                    lv_integral_sign_list.setVisibility(View.GONE);
                } else {
                    refresh_integral_sign_list_progressbar.setVisibility(View.GONE);
                    lv_integral_sign_list.setVisibility(View.GONE);
                    tv_integral_sign_list_show_nomessage.setText(result.getMsg());
                    tv_integral_sign_list_show_nomessage.setVisibility(View.VISIBLE);
                }
            } else {
                refresh_integral_sign_list_progressbar.setVisibility(View.GONE);
                tv_integral_sign_list_show_nomessage.setVisibility(View.VISIBLE);
                tv_integral_sign_list_show_nomessage.setText(getString(R.string.network_connection_abnormal));
                lv_integral_sign_list.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lv_integral_sign_list.setVisibility(View.GONE);
            refresh_integral_sign_list_progressbar.setVisibility(View.VISIBLE);
            // 600000 ms is a ten-minute limit, ticking once per 1000 ms.
            timer = new TaskTimeoutTimer(600000, 1000);
            timer.start();
        }

        // Cancels the request when it has not finished in time
        class TaskTimeoutTimer extends CountDownTimer {
            public TaskTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the worker thread. The request runs to its end,
                // and then onCancelled receives its result.
                GetIntegralSignInfoTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59999 ms left logs 59.
                long lefttime = millisUntilFinished / 1000;
                AppLog.debugTagged(TaskTimeoutTimer.class, "left time : " + lefttime);
            }
        }
    }

    @Override
    public void onmygc() {

    }

}
