/*
 * Lets the signed-in user edit four personnel fields (extension, mobile, short number and the
 * group-email field) and saves them in one or two server round trips. onCreate takes the cached
 * user info from App and fills the inputs, or fetches it with LoadUserInfoTask and fills them when
 * it arrives. Saving runs getValue to validate, then save to send the AES-encrypted values through
 * SaveUserInfoTask. When the server answers with a code it does not name, a phone verify dialog
 * collects a password, and its confirm starts save1 and UpdateUserInfoTask. The trimmed input
 * strings live in fields, so save, save1 and over all work on the values read by the last
 * getValue.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.UserDaoImpl;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.ModifyCheckDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.PhoneVerifyDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;

/**
 * 人事信息
 */
@SuppressLint("InlinedApi")
public class AtyPZUserInfoModify extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private Button btn_save;

    private TextView title;
    private EditText modify_extension;
    private EditText modify_phone;
    private EditText modify_cornet;
    private EditText modify_notes;
    /**
     * Trimmed copies of the four inputs, set by getValue. save, save1 and over read these fields
     * rather than the EditTexts, so getValue must run before a new save.
     */
    private String modfiy_extensionstr;
    private String modify_phonestr;
    private String modify_cornetstr;
    private String modify_notesstr;
    private String modify_personstr;
    private String modify_person_phonestr;
    private String modify_qqstr;
    private String modify_weixinstr;
    /**
     * Holds the isOk value of a check reply that matched none of the named codes. save1 sends it
     * as the SMS id without URL-encoding it.
     */
    private String modify_smsid;
    /**
     * Password typed into the phone verify dialog; save1 encrypts it before it goes into the URL.
     */
    private String modify_password;
    /**
     * Server message from that same check reply, used as the text of the verify dialog.
     */
    private String msg;

    /**
     * Replaced in onCreate by whatever App holds, which may be null. A null value makes initData
     * fetch from the server and makes over skip persisting.
     */
    public UserBaseInfoResult userBaseInfo = new UserBaseInfoResult();

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_aty_userinfo_modify);
        app = App.getInstance();
        app.registerActivity(this);
        userBaseInfo = app.getUserInfo();
        // initView must run first, because initData writes into the EditTexts that initView looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        title = (TextView) findViewById(butterknife.R.id.title);
        modify_extension = (EditText) findViewById(R.id.modify_extension);
        modify_phone = (EditText) findViewById(R.id.modify_phone);
        modify_cornet = (EditText) findViewById(R.id.modify_cornet);
        modify_notes = (EditText) findViewById(R.id.modify_notes);

        title.setText("人事信息");

        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * Only non-null values overwrite the inputs, so a missing value leaves that box empty. With no
     * cached user, LoadUserInfoTask fetches one and on success calls initData again. By then
     * userBaseInfo is set, so the second call fills the boxes instead of starting another fetch.
     */
    private void initData() {
        if (userBaseInfo != null) {
            if (userBaseInfo.getOfficeTEL() != null) {
                modify_extension.setText(userBaseInfo.getOfficeTEL());
            }
            if (userBaseInfo.getMobileTEL() != null) {
                modify_phone.setText(userBaseInfo.getMobileTEL());
            }
            if (userBaseInfo.getShortTEL() != null) {
                modify_cornet.setText(userBaseInfo.getShortTEL());
            }
            if (userBaseInfo.getGroupEmail() != null) {
                modify_notes.setText(userBaseInfo.getGroupEmail());
            }
        } else {
            new LoadUserInfoTask().execute();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back action first, then the activity is removed from App's
        // registry. The back button routes through this method too, so both exits unregister.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                // The keyboard is hidden before the values are read and before any toast or dialog
                // appears.
                clearf();
                getValue();
                break;

            default:
                break;
        }
    }

    private void clearf() {
        // Asks once per input, using each EditText's window token, to hide the soft keyboard; flag
        // 0 adds no extra hide conditions.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(modify_extension.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_phone.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_cornet.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_notes.getWindowToken(), 0);
    }

    /**
     * Checks run in order, and only the first failure is reported; save runs only when all of them
     * pass. Lengths count characters after trimming: an extension of 50 characters passes, and 51
     * is rejected with a toast.
     */
    private void getValue() {
        modfiy_extensionstr = modify_extension.getText().toString().trim();
        modify_phonestr = modify_phone.getText().toString().trim();
        modify_cornetstr = modify_cornet.getText().toString().trim();
        modify_notesstr = modify_notes.getText().toString().trim();

        if (modfiy_extensionstr.length() > 50) {
            CommonUtils.showToast(this, "分机长度不能大于50");
            return;

        } else if (modify_phonestr.replaceAll(" ", "").equals("")) {
            CommonUtils.showToast(this, "手机号码不能为空");
            return;
        } else if (modify_cornetstr.length() > 100) {
            CommonUtils.showToast(this, "短号长度不能大于100");
            return;

        } else if (modify_notesstr.length() > 100) {
            CommonUtils.showToast(this, "邮箱长度不能大于100");
            return;

        } else {
            save();
        }

    }

    // 保存信息
    private void save() {
        // An empty encoded device id stops the save with a toast before anything is encrypted or
        // sent.
        String encodedDeviceId = CommonUtils.getEncodedDeviceId(this);
        if (TextUtils.isEmpty(encodedDeviceId)) {
            ToastUtils2.showShortTextToast(this, "保存信息异常，请稍后重试");
        } else {
            try {
                // Each value is AES-encrypted and then URL-encoded so it can sit in the query. By
                // content, encPhoneNumber carries the extension, encZentariaMailAddr the mobile,
                // encOthMailAddr the short number and encMobileNumber the group-email field.
                String encUserId = AesUtils.encrypt(getSysUserID());
                String encPhoneNumber = AesUtils.encrypt(modfiy_extensionstr);

                String encZentariaMailAddr = AesUtils.encrypt(modify_phonestr);
                String encOthMailAddr = AesUtils.encrypt(modify_cornetstr);

                String encMobileNumber = AesUtils.encrypt(modify_notesstr);

                String encDeviceId = AesUtils.encrypt(encodedDeviceId);
                ServiceUrls serviceUrls = new ServiceUrls();
                // The placeholders of userEmpInfoUrl are filled in this order: user id, extension,
                // mobile, short number, email, encrypted device id, then the encoded device id
                // without the extra encryption.
                String restUrl = String.format(serviceUrls.userEmpInfoUrl,
                        URLEncoder.encode(encUserId),
                        URLEncoder.encode(encPhoneNumber),
                        URLEncoder.encode(encZentariaMailAddr),
                        URLEncoder.encode(encOthMailAddr),
                        URLEncoder.encode(encMobileNumber),
                        URLEncoder.encode(encDeviceId),
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
                // The URL is built even when offline. Without a network only NetworkErrorDialog is
                // shown, and no task starts.
                if (getNetworkstate()) {

                    new SaveUserInfoTask().execute(restUrl);
                } else {
                    new NetworkErrorDialog(this).show();
                }
            } catch (Exception e) {
                // Any exception from encryption, encoding or formatting ends in the same retry
                // toast, with no request sent.
                e.printStackTrace();
                ToastUtils2.showShortTextToast(this, "保存信息异常，请稍后重试");
            }
        }
    }

    /**
     * Writes the entered values into userBaseInfo and persists them. It does nothing while
     * userBaseInfo is null.
     */
    public void over() {
        if (userBaseInfo == null) {
            return;
        }
        userBaseInfo.setOfficeTEL(modfiy_extensionstr);
        userBaseInfo.setMobileTEL(modify_phonestr);
        userBaseInfo.setShortTEL(modify_cornetstr);
        userBaseInfo.setGroupEmail(modify_notesstr);
        UserDaoImpl userDaoImpl = new UserDaoImpl();
        userDaoImpl.saveUserInfo(userBaseInfo);
    }

    /**
     * Sends the first save request and routes the server's isOk code. "2" shows the message and
     * saves with the stored mobile, "3" saves as entered, "0" shows the message, "5" offers
     * logout, and any other value starts phone verification. A timer cancels the task after ten
     * minutes, and then onCancelled handles the result instead of onPostExecute.
     */
    class SaveUserInfoTask extends AsyncTask<String, Void, CommonResult> {

        ProgressDialog progressDialog;
        SaveTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so it stays on screen until onPostExecute or onCancelled dismisses
            // it.
            progressDialog = new ProgressDialog(AtyPZUserInfoModify.this,
                    AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("保存个人信息...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes, with a tick every 1000 ms that
            // only logs the seconds left.
            timer = new SaveTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = null;
            // The single parameter is the request URL built by save, and an empty one returns
            // null, which is later reported as a network problem. Otherwise the URL goes to
            // parseSignCountResult together with the name CheckUpdateEmpInfoResult.
            String restResponse = params[0];
            if (TextUtils.isEmpty(restResponse)) {
                return null;
            }
            ResponseParser responseParser = new ResponseParser();
            result = responseParser.parseSignCountResult(restResponse,
                    "CheckUpdateEmpInfoResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // The dialog is dismissed and the timer stopped before the result is handled, so the
            // timeout cannot cancel a finished task.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            timer.cancel();

            if (result != null) {
                // "2": the message goes to ModifyCheckDialog, and modify_phonestr is reset to the
                // stored mobile before over runs. For example, with stored mobile A and entered
                // mobile B, userBaseInfo keeps A, while the other three entered values are saved.
                if (TextUtils.equals(result.getIsOk(), "2")) {
                    String msgString = result.getMsg();
                    show(msgString);
                    if (userBaseInfo != null) {
                        modify_phonestr = userBaseInfo.getMobileTEL();
                    }
                    over();

                } else if (TextUtils.equals(result.getIsOk(), "3")) {
                    over();

                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2
                            .showTextToast(AtyPZUserInfoModify.this, result.getMsg(),
                                    Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(
                            AtyPZUserInfoModify.this, result.getMsg());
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
                } else {
                    modify_smsid = result.getIsOk();
                    msg = result.getMsg();
                    cancelsame();
                }
            } else {
                // A null result, from an empty URL or from the parser, shows the network-abnormal
                // string.
                ToastUtils2
                        .showTextToast(AtyPZUserInfoModify.this, getString(R.string.network_connection_abnormal),
                                Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(CommonResult result) {
            timer.cancel();

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "2")) {
                    String msgString = result.getMsg();
                    show(msgString);
                    if (userBaseInfo != null) {
                        modify_phonestr = userBaseInfo.getMobileTEL();
                    }
                    over();

                } else if (TextUtils.equals(result.getIsOk(), "3")) {

                    CommonUtils.showToast(AtyPZUserInfoModify.this,
                            result.getMsg());
                    over();

                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2
                            .showTextToast(AtyPZUserInfoModify.this, result.getMsg(),
                                    Toast.LENGTH_SHORT);
                } else {
                    modify_smsid = result.getIsOk();
                    msg = result.getMsg();
                    cancelsame();
                }
            } else {
                ToastUtils2
                        .showTextToast(AtyPZUserInfoModify.this, getString(R.string.network_connection_abnormal),
                                Toast.LENGTH_SHORT);
            }
        }

        class SaveTimeoutTimer extends CountDownTimer {
            /**
             * @param millisInFuture    The number of millis in the future from the call to
             *                          {@link #start()} until the countdown is done and
             *                          {@link #onFinish()} is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public SaveTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the request in progress. It marks the task
                // cancelled, so its result goes to onCancelled(CommonResult).
                SaveUserInfoTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division to whole seconds: for example, 599400 ms is logged as 599.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(SaveTimeoutTimer.class, "left time : "
                        + left);
            }
        }

    }

    /**
     * Second save request, started only from the verify dialog's confirm. It reuses the strings
     * from the last getValue, adds modify_smsid as it is plus the encrypted password, and sends
     * them through UpdateUserInfoTask. An empty device id or any exception ends in a toast with no
     * request sent.
     */
    private void save1() {
        String encodedDeviceId = CommonUtils.getEncodedDeviceId(this);
        if (TextUtils.isEmpty(encodedDeviceId)) {
            CommonUtils.showToast(this, "保存信息异常，请稍后重试");
        } else {
            try {
                String encUserId = AesUtils.encrypt(getSysUserID());
                String encPhoneNumber = AesUtils.encrypt(modfiy_extensionstr);

                String encZentariaMailAddr = AesUtils.encrypt(modify_phonestr);
                String encOthMailAddr = AesUtils.encrypt(modify_cornetstr);

                String encMobileNumber = AesUtils.encrypt(modify_notesstr);

                String encDeviceId = AesUtils.encrypt(encodedDeviceId);
                ServiceUrls serviceUrls = new ServiceUrls();
                // queryListUrl takes nine values: the six of userEmpInfoUrl, then the SMS id and
                // the password, then the encoded device id.
                String restUrl = String.format(serviceUrls.queryListUrl,
                        URLEncoder.encode(encUserId),
                        URLEncoder.encode(encPhoneNumber),
                        URLEncoder.encode(encZentariaMailAddr),
                        URLEncoder.encode(encOthMailAddr),
                        URLEncoder.encode(encMobileNumber),
                        URLEncoder.encode(encDeviceId), modify_smsid,
                        URLEncoder.encode(AesUtils.encrypt(modify_password)),
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
                if (getNetworkstate()) {

                    new UpdateUserInfoTask().execute(restUrl);
                } else {
                    new NetworkErrorDialog(this).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToast(this, "保存信息异常，请稍后重试");
            }
        }
    }

    /**
     * 加载用户基本信息
     */
    protected class LoadUserInfoTask extends
            AsyncTask<Void, Integer, UserBaseInfoResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 加载用户基本信息
            ToastUtils2.showTextToast(AtyPZUserInfoModify.this, "加载用户信息", 1);
        }

        /**
         * Fetches with the plain system user id and the URL-encoded device id. On success the
         * result becomes the activity's userBaseInfo, App's user info and the stored database
         * record. All of this happens on the background thread before onPostExecute runs initData.
         */
        @Override
        protected UserBaseInfoResult doInBackground(Void... params) {
            PortalResponseParser responseParser = new PortalResponseParser();
            UserBaseInfoResult userBaseInfo = responseParser.fetchUserBaseInfo(
                    getSysUserID(), URLEncoder.encode(CommonUtils
                            .getEncodedDeviceId(AtyPZUserInfoModify.this)));
            if (userBaseInfo != null) {
                AtyPZUserInfoModify.this.userBaseInfo = userBaseInfo;
                app.setUserInfo(userBaseInfo);
                // save to db
                UserDaoImpl userDaoImpl = new UserDaoImpl();
                userDaoImpl.replaceUserInfo(userBaseInfo);
            }
            return userBaseInfo;
        }

        @Override
        protected void onPostExecute(UserBaseInfoResult userBaseInfo) {
            super.onPostExecute(userBaseInfo);
            // On failure the inputs stay empty and there is no retry, so initData is never
            // re-entered with a null user.
            if (userBaseInfo != null) {
                initData();
            } else {
                ToastUtils2.showShortTextToast(AtyPZUserInfoModify.this,
                        "加载用户信息失败");
            }
        }
    }

    /**
     * Sends the verified update. Only "1" counts as success and saves the entered values through
     * over, "5" offers logout, and every other code just shows the server message. There is no
     * progress dialog, so the screen stays usable while it runs.
     */
    class UpdateUserInfoTask extends AsyncTask<String, Void, CommonResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Same ten-minute limit as the first request: 600000 ms, with log ticks every second.
            timer = new UpdateTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = null;
            String restResponse = params[0];
            // An empty URL gives null. Otherwise the parser gets the name UpdateEmpInfoNewResult
            // for this reply.
            if (TextUtils.isEmpty(restResponse)) {
                return null;
            }
            ResponseParser responseParser = new ResponseParser();
            result = responseParser.parseSignCountResult(restResponse,
                    "UpdateEmpInfoNewResult");
            return result;
        }

        /**
         * Set in onPreExecute; onPostExecute cancels it, while onCancelled leaves it alone.
         */
        UpdateTimeoutTimer timer;

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            timer.cancel();
            if (result != null) {

                if (TextUtils.equals(result.getIsOk(), "1")) {
                    CommonUtils.showToast(AtyPZUserInfoModify.this, "保存信息成功");
                    over();
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(
                            AtyPZUserInfoModify.this, result.getMsg());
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
                } else {
                    ToastUtils2
                            .showTextToast(AtyPZUserInfoModify.this, result.getMsg(),
                                    Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2
                        .showTextToast(AtyPZUserInfoModify.this, getString(R.string.network_connection_abnormal),
                                Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(CommonResult result) {
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    CommonUtils.showToast(AtyPZUserInfoModify.this, "保存信息成功");
                    over();
                } else {
                    ToastUtils2
                            .showTextToast(AtyPZUserInfoModify.this, result.getMsg(),
                                    Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2
                        .showTextToast(AtyPZUserInfoModify.this, getString(R.string.network_connection_abnormal),
                                Toast.LENGTH_SHORT);
            }
        }

        class UpdateTimeoutTimer extends CountDownTimer {
            /**
             * @param millisInFuture    The number of millis in the future from the call to
             *                          {@link #start()} until the countdown is done and
             *                          {@link #onFinish()} is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public UpdateTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Marks the task cancelled without interrupting it, so the reply goes to
                // onCancelled(CommonResult).
                UpdateUserInfoTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(UpdateTimeoutTimer.class, "left time : "
                        + left);
            }
        }

    }

    /**
     * Shows the server message of a "2" reply in ModifyCheckDialog.
     */
    private void show(String msg) {
        ModifyCheckDialog dialog = new ModifyCheckDialog(
                AtyPZUserInfoModify.this, msg);
        dialog.showDialog();

    }

    /**
     * Only forwards to cancel, which opens the verify dialog.
     */
    private void cancelsame() {
        cancel();

    }

    /**
     * Builds the phone verify dialog with msg from the last check reply. Confirm stores the typed
     * password and calls save1, which reads both modify_smsid and modify_password. Cancel sends
     * nothing and leaves the entered values unsaved.
     */
    private void cancel() {
        PhoneVerifyDialog verifyDialog = new PhoneVerifyDialog(
                AtyPZUserInfoModify.this, msg);
        verifyDialog
                .setListeners(
                        new PhoneVerifyDialog.PhoneVerifyConfirmListener() {

                            @Override
                            public void onConfirm(String password) {
                                modify_password = password;
                                save1();
                            }

                        },
                        new PhoneVerifyDialog.PhoneVerifyCancelListener() {

                            @Override
                            public void onCancel() {
                                // just ignore
                            }
                        });
        verifyDialog.show();
    }
}
