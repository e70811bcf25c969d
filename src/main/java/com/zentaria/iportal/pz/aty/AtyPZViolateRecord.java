/*
 * Shows the disciplinary rules page in a WebView together with the reader's account name, and asks
 * the server when this user read it. initView loads the page and labels. initData builds a request
 * from the AES-encrypted user id and the encoded device id and runs LoadRecordTask, whose "1"
 * reply fills in the read time. The task and its ten-minute timeout timer are reachable through a
 * field, so onDestroy can stop both.
 */
package com.zentaria.iportal.pz.aty;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;

/**
 * 违纪处理规定宣导书
 *
 */
public class AtyPZViolateRecord extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private WebView webView;
    private TextView title;
    private TextView tv_name;
    private TextView tv_time;
    UrlConstants UrlUtil = new UrlConstants();
    /**
     * Kept so onDestroy can cancel the request; it is set even when the task never starts.
     */
    private LoadRecordTask loadRecordTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_aty_viotale_record);
        app = App.getInstance();
        app.registerActivity(this);

        initView();
        initData();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.wv_service_terms_book);
        // The three interface names are removed before any page loads, so script in the loaded
        // page cannot reach a Java object registered under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.loadUrl(UrlUtil.violateRulesUrl);

        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("违纪处理规定宣导书");

        tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        // The reader line uses the account held by App, not anything from the server reply.
        tv_name.setText("阅读人：" + App.getInstance().getUserAccount());

        // Left empty here; only a "1" reply from LoadRecordTask fills it.
        tv_time = (TextView) findViewById(R.id.tv_time);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);


    }

    private void initData() {
        LoadRecordTask task = new LoadRecordTask();
        // The task is stored before the network check, so onDestroy may see a task that never ran.
        loadRecordTask = task;

        try {
            ServiceUrls serviceUrls = new ServiceUrls();
            String restUrl = String.format(serviceUrls.frameCommonUrl,
                    URLEncoder.encode(AesUtils.encrypt(this.getSysUserID()))
                    , URLEncoder
                            .encode(CommonUtils
                                    .getEncodedDeviceId(AtyPZViolateRecord.this)));
            // When offline, only NetworkErrorDialog shows. The task never executes, so its timer
            // stays null, which onDestroy checks for.
            if (getNetworkstate()) {
                task.execute(restUrl);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            // Encryption or encoding errors are only printed; the screen then shows no read time
            // and no message.
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onmygc() {
    }

    @Override
    protected void onDestroy() {
        // cancel(false) keeps onPostExecute from touching the views after destroy. The timer is
        // stopped separately because cancelling the task does not stop it. The null checks cover a
        // task that never ran and a timer that was never created.
        if (loadRecordTask != null) {
            loadRecordTask.cancel(false);
            if (loadRecordTask.timer != null) {
                loadRecordTask.timer.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;

        }

    }

    private class LoadRecordTask extends
            AsyncTask<String, Integer, CommonResult> {
        RecordTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new RecordTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            PortalResponseParser responseParser = new PortalResponseParser();
            String restUrl = params[0];
            CommonResult commonResult = new CommonResult();

            // The URL goes to parseRewardSign, and whatever it returns, null included, is handed
            // on to onPostExecute.
            commonResult = responseParser.parseRewardSign(restUrl);

            return commonResult;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // The timer is stopped first so the timeout cannot cancel a task that has already
            // finished.
            timer.cancel();

            if (result != null) {

                // "1" carries the read time in its message. Codes other than "1", "0" and "5"
                // change nothing on screen.
                if (TextUtils.equals(result.getIsOk(), "1")) {

                    tv_time.setText("阅读时间：" + result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2
                            .showTextToast(AtyPZViolateRecord.this, result.getMsg(),
                                    Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(
                            AtyPZViolateRecord.this, result.getMsg());
                    logoutDialog
                            .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                                @Override
                                public void onConfirm() {
                                    app.finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    logoutDialog.show();
                }

            } else {
                ToastUtils2
                        .showTextToast(AtyPZViolateRecord.this, getString(R.string.network_connection_abnormal),
                                Toast.LENGTH_SHORT);

            }

        }

        private class RecordTimeoutTimer extends CountDownTimer {

            public RecordTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) leaves the request running but means onPostExecute will not be
                // called. This task has no onCancelled handler, so the result is dropped without a
                // message.
                LoadRecordTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, used only for the debug log.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(RecordTimeoutTimer.class, "left time : " + left);
            }

        }

    }

}
