/*
 * Runs a screen that registers an account with a phone number, a verification code and a password
 * typed twice. Tapping the code button checks the phone number through one request and, only when
 * the server answers IsOK "1", starts a second request for the code while the button counts down
 * for 60 seconds. Tapping register checks the fields locally, then sends one request built from
 * the encoded values and the device id; on success it opens the success screen and closes this
 * one. The trimmed phone string and the progress dialog are fields shared across the tasks, and
 * each task starts its own 10-minute CountDownTimer that cancels it when it runs out.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.SalaryDataParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyOuterRegister extends AtyBase implements View.OnClickListener{

    private TextView title ;
    private TextView tv_outer_register_01; //手机号码
    private TextView tv_outer_register_02; //验证码
    private TextView tv_outer_register_03; //新密码
    private TextView tv_outer_register_04; //确认新密码

    private TextView tv_show_message; //提示信息
    //注册
    private Button bt_outer_register;
    private Button bt_get_message;
    private Button btn_back;

    /**
     * Created anew by each SendCodeTask run, so a cancel() reaches the countdown started by the
     * latest run.
     */
    private CodeCountdownTimer myCountDownTimer; //倒计时

    /**
     * Shared by all three tasks: RegisterAccountTask and CheckPhoneTask each assign a new dialog
     * in onPreExecute, and SendCodeTask dismisses whatever dialog is stored here.
     */
    private ProgressDialog dialog;
    /**
     * Set by onClick or onUserRegister on the main thread, and read on a background thread by
     * CheckPhoneTask and SendCodeTask when they build their URLs.
     */
    private String tv_outer_register_01_str; //手机号码
    private String tv_outer_register_02_str; //验证码
    private String tv_outer_register_03_str; //新密码
    private String tv_outer_register_04_str; //确认新密码

    /**
     * Stores the server's next-action value after a code request succeeds; it stays empty until
     * then.
     */
    private String nextAction                     = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_outer_register);

        this.app = App.getInstance();
        // Paired with unregisterActivity in onBackPressed, so the App instance tracks this screen
        // from creation until the user leaves it.
        this.app.addActivity(this);

        // Views must be looked up before initData, because initData writes into the title view.
        initView();
        initData();
    }

    private void initData() {
        title.setText(mContext.getResources().getString(R.string.register));
    }

    private void initView() {

        title =   (TextView) findViewById(butterknife.R.id.title);

        tv_outer_register_01 =  (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_outer_register_01);
        tv_outer_register_02 =  (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_outer_register_02);
        tv_outer_register_03 =  (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_outer_register_03);
        tv_outer_register_04 =  (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_outer_register_04);
        tv_show_message =  (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_show_message);

        bt_outer_register =  (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_outer_register);
        bt_outer_register.setOnClickListener(this);
        bt_get_message =  (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_get_message);
        bt_get_message.setOnClickListener(this);
        btn_back =  (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        btn_back.setOnClickListener(this);

    }



    /**
     * 账号注册
     */
    private void onUserRegister() {
        // Every field is trimmed first, so input made only of spaces counts as empty in the checks
        // below.
        tv_outer_register_01_str = tv_outer_register_01.getText().toString().trim();
        tv_outer_register_02_str = tv_outer_register_02.getText().toString().trim();
        tv_outer_register_03_str = tv_outer_register_03.getText().toString().trim();
        tv_outer_register_04_str = tv_outer_register_04.getText().toString().trim();
        //判断手机号是否为空
        if (TextUtils.isEmpty(tv_outer_register_01_str)){
            ToastUtils2.showShortTextToast(this,mContext.getResources().getString(com.zentaria.iportalandroid.R.string.please_enter_your_phone));
            return;
        }
        //判断验证码是否为空
        if (TextUtils.isEmpty(tv_outer_register_02_str)){
            ToastUtils2.showShortTextToast(this,mContext.getResources().getString(com.zentaria.iportalandroid.R.string.please_enter_the_verification));
            return;
        }
        //判断新密码是否为空
        if (TextUtils.isEmpty(tv_outer_register_03_str)){
            ToastUtils2.showShortTextToast(this,"请设置新密码");
            return;
        }
        //判断新密码是否不少于6位
        if (tv_outer_register_03_str.length() < 6) {
            ToastUtils2.showShortTextToast(this, "密码不少于6位");
            return;
        }
        //判断确认密码是否为空
        if (TextUtils.isEmpty(tv_outer_register_04_str)){
            ToastUtils2.showShortTextToast(this,"请确认新密码");
            return;
        }
        //判断两次输入密码是否相同
        if (!tv_outer_register_03_str.equals(tv_outer_register_04_str)){
            ToastUtils2.showShortTextToast(this,"两次输入密码不一致");
            return;
        }

        UrlConstants constants = new UrlConstants();
        // String.format fills the template's placeholders by position in this order: phone, new
        // password, verification code, device id. The confirmation password is not sent, because
        // it has already matched the new password above.
        String formatUrl = String.format(constants.registerAccountUrl,
                URLEncoder.encode(CommonUtils.encodeText(tv_outer_register_01_str)),
                URLEncoder.encode(CommonUtils.encodeText(tv_outer_register_03_str)),
                URLEncoder.encode(CommonUtils.encodeText(tv_outer_register_02_str)),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        // Without a network the task is never started, so no dialog or timeout timer is created
        // and only the error dialog appears.
        if (getNetworkstate()) {
            new RegisterAccountTask().execute(formatUrl);
        }else {
            NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
            networkErrorDialog.show();
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), which finishes the activity. The success path in
        // RegisterAccountTask also calls this method, so leaving that way unregisters the screen
        // as well.
        this.app.unregisterActivity(this);
    }

    /**
     * The AsyncTask takes the complete request URL as its only parameter and returns the parsed
     * result, or null when the response is empty.
     */
    class RegisterAccountTask extends AsyncTask<String, Integer, CommonResult> {
        private RegisterTimeoutTimer timeoutTimer;

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult commonResultRUC = null;
            // A null or empty response becomes a null result, and onPostExecute reports that as a
            // network error.
            String responseRUC = new ResponseParser().requestRaw(params[0]);

            if (responseRUC == null || responseRUC.length() <= 0) {
                return null;
            }

            commonResultRUC = new CommonResult();
            // If parsing fails, the stack trace is printed and the new CommonResult object is
            // returned without being discarded, so the caller gets a non-null result even when the
            // body is malformed.
            try {
                JSONObject jsonObject = new JSONObject(responseRUC);
                JSONObject innerObject = jsonObject.getJSONObject("RegisterAccountNewResult");
                commonResultRUC.setIsOk(innerObject.getString("IsOK"));
                commonResultRUC.setMsg(innerObject.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return commonResultRUC;
        }

        /**
         * The lint suppression is there because onCancelled(Result) is newer than the plain
         * onCancelled() on older API levels.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onCancelled(CommonResult commonResult) {
            super.onCancelled(commonResult);
            // cancel(false) lets doInBackground finish, but AsyncTask then delivers the result
            // here rather than to onPostExecute. Passing it on still dismisses the dialog and
            // shows a toast after the timeout fires.
            onPostExecute(commonResult);
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            dialog.dismiss();
            if (commonResult != null) {
                super.onPostExecute(commonResult);
                // IsOK is compared as a string: "1" is success, "0" shows the server's own
                // message, and any other value shows the data-anomaly text.
                if (commonResult.getIsOk().equals("1")) {
                    ToastUtils2.showShortTextToast(AtyOuterRegister.this, "注册成功");
                    startActivity(new Intent(AtyOuterRegister.this,AtyEnrollSuccess.class));
                    // Closing this screen after starting the success screen means Back from the
                    // success screen does not return to this form.
                    onBackPressed();
                } else if (commonResult.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(AtyOuterRegister.this, commonResult.getMsg());
                } else {
                    ToastUtils2.showShortTextToast(AtyOuterRegister.this, AtyOuterRegister.this.getResources().getString(com.zentaria.iportalandroid.R.string.data_anomaly));
                }
            } else {
                ToastUtils2.showShortTextToast(AtyOuterRegister.this, AtyOuterRegister.this.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 10 * 60 * 1000 = 600000 ms, so the task is cancelled 10 minutes after it starts,
            // ticking once per second. The timer is stopped when the task completes.
            timeoutTimer = new RegisterTimeoutTimer(10 * 60 * 1000, 1000);
            timeoutTimer.start();

            dialog = new ProgressDialog(AtyOuterRegister.this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("正在注册...");
            dialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Created on the main thread in onPreExecute, so its onFinish also runs there and can call
         * cancel on the task.
         */
        class RegisterTimeoutTimer extends CountDownTimer {
            public RegisterTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // The false argument does not interrupt a running request; the task is only marked
                // as cancelled.
                RegisterAccountTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left in the log, for example 599000 ms is logged as 599.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(RegisterTimeoutTimer.class, "left time : " + leftTime);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.zentaria.iportalandroid.R.id.bt_outer_register) {
            onUserRegister();
        } else if (id == com.zentaria.iportalandroid.R.id.bt_get_message) {
            //隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Closes the keyboard so the toast or dialog shown next is not covered by it.
            inputMethodManager.hideSoftInputFromWindow(bt_get_message.getWindowToken(), 0);
            //获取验证码

            //判断手机号是否为空
            tv_outer_register_01_str = tv_outer_register_01.getText().toString().trim();
            if (TextUtils.isEmpty(tv_outer_register_01_str)) {
                ToastUtils2.showShortTextToast(this, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.please_enter_your_phone));
                return;
            }
            if (getNetworkstate()) {
                // No arguments are passed, because the task builds its URL from the shared phone
                // string.
                new CheckPhoneTask().execute();
            } else {
                NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
                networkErrorDialog.show();
            }
        } else if (id == com.zentaria.iportalandroid.R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * 倒计时
     */
    private class CodeCountdownTimer extends CountDownTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs once the 60 seconds are over, and restores the button so a new code can be
            // requested.
            bt_get_message.setEnabled(true);
            bt_get_message.setText(getResources().getString(com.zentaria.iportalandroid.R.string.click_to_obtain));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and shows the whole seconds left, for example
            // 45000 ms shows "45s".
            bt_get_message.setEnabled(false);
            bt_get_message.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * 检查手机号
     */
    class CheckPhoneTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {
            UrlConstants constants = new UrlConstants();
            String formatUrl = String.format(
                    constants.checkPhoneUrl,
                    URLEncoder.encode(CommonUtils.encodeText(tv_outer_register_01_str)));
            CommonResult commonResultRUC = null;
            // Uses the same empty-response and parse-failure handling as RegisterAccountTask, but
            // reads the CheckTelephoneExistsResult object.
            String responseRUC = new ResponseParser().requestRaw(formatUrl);

            if (responseRUC == null || responseRUC.length() <= 0) {
                return null;
            }

            commonResultRUC = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(responseRUC);
                JSONObject innerObject = jsonObject.getJSONObject("CheckTelephoneExistsResult");
                commonResultRUC.setIsOk(innerObject.getString("IsOK"));
                commonResultRUC.setMsg(innerObject.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return commonResultRUC;
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            if (commonResult != null) {
                super.onPostExecute(commonResult);
                // The dialog is left open on this path, and SendCodeTask's onPostExecute dismisses
                // it, so one dialog covers both requests.
                if (commonResult.getIsOk().equals("1")) {
                    SendCodeTask task = new SendCodeTask();
                    task.execute();
                } else if (commonResult.getIsOk().equals("0")) {
                    dialog.dismiss();
                    ToastUtils2.showShortTextToast(AtyOuterRegister.this, commonResult.getMsg());
                } else {
                    dialog.dismiss();
                    ToastUtils2.showShortTextToast(AtyOuterRegister.this, AtyOuterRegister.this.getResources().getString(com.zentaria.iportalandroid.R.string.data_anomaly));
                }
            } else {
                dialog.dismiss();
                ToastUtils2.showShortTextToast(AtyOuterRegister.this, AtyOuterRegister.this.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Unlike RegisterAccountTask, this timer is not stored, so nothing in the task cancels
            // it when the request finishes.
            new CheckPhoneTimeoutTimer(10 * 60 * 1000, 1000).start();

            dialog = new ProgressDialog(AtyOuterRegister.this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("发送验证码...");
            dialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class CheckPhoneTimeoutTimer extends CountDownTimer {
            public CheckPhoneTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                CheckPhoneTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(CheckPhoneTimeoutTimer.class, "left time : " + leftTime);
            }
        }
    }

    /**
     * 发送验证码
     */
    class SendCodeTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This timer is also not stored, just like the one in CheckPhoneTask.
            new SendCodeTimeoutTimer(10 * 60 * 1000, 1000).start();

            //点击按钮开始倒计时 60s
            myCountDownTimer = new CodeCountdownTimer(60000, 1000);
            myCountDownTimer.start();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            UrlConstants constants = new UrlConstants();
            String formatUrl = String.format(
                    constants.getDepositUrl, URLEncoder.encode(CommonUtils.encodeText(tv_outer_register_01_str))
            );
            SalaryDataParser parser = new SalaryDataParser();
            // SalaryDataParser makes the request and parses the reply itself, and returns null
            // when it gets no usable result.
            CommonResult commonResultRUC = parser.getDynamicPasswordResult(formatUrl);
            if (commonResultRUC == null) {
                return null;
            }
            return commonResultRUC;
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            // Dismisses the dialog that CheckPhoneTask opened, because this task is only started
            // from CheckPhoneTask's IsOK "1" branch.
            dialog.dismiss();
            if (commonResult != null) {
                if (commonResult.getIsOk().equals("1")) {
                    nextAction = commonResult.getNextAction();
                } else if (commonResult.getIsOk().equals("0")) {
                    // On a refused request, the countdown is stopped and the button is reset by
                    // hand, because cancelling the timer skips its onFinish.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    bt_get_message.setEnabled(true);
                    bt_get_message.setText(getResources().getString(com.zentaria.iportalandroid.R.string.click_to_obtain));
                }
                // Any non-null result shows the server message under the form, including IsOK
                // values other than "1" and "0", which change nothing else.
                tv_show_message.setVisibility(View.VISIBLE);
                tv_show_message.setText(commonResult.getMsg());
            } else {
                ToastUtils2.showShortTextToast(AtyOuterRegister.this, AtyOuterRegister.this.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class SendCodeTimeoutTimer extends CountDownTimer {
            public SendCodeTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // As in the other timeout timers, cancel(false) only marks the task as cancelled,
                // and this task's plain onCancelled() does nothing more.
                SendCodeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(SendCodeTimeoutTimer.class, "left time : " + leftTime);
            }
        }
    }

}
