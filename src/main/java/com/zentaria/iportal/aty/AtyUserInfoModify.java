/*
 * Screen for editing the signed-in user's contact details: extension, mobile, short number, email,
 * QQ, WeChat and an emergency contact with phone. The form is filled from the user info cached in
 * App, or fetched from the server when none is cached. Saving has up to two steps. The first
 * request goes through CheckUpdateTask; if the server answers with a code it does not treat as
 * final, PhoneVerifyDialog asks for a verification entry, and a second request goes through
 * UpdateTask. A successful save calls over(), which writes the edited strings into the shared
 * userBaseInfo object, sets an activity result and persists the object through UserDaoImpl.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.UserDaoImpl;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.ModifyCheckDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.PhoneVerifyDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyUserInfoModify extends AtyBase implements View.OnClickListener {

    /**
     * The same object held by App: over() changes it in place, so the App cache sees the edits as
     * well. When it is null on creation, initData() starts a server fetch instead of filling the
     * form.
     */
    public UserBaseInfoResult userBaseInfo = null;

    /**
     * 视图
     */
    private Button btn_back;
    private Button btn_save;
    private TextView title;
    private EditText modify_extension;
    private EditText modify_phone;
    private EditText modify_cornet;
    private EditText modify_notes;
    private EditText modify_qq;
    private EditText modify_weixin;
    private EditText modify_person;
    private EditText modify_person_phone;

    /**
     * 数据
     */
    private String modfiy_extensionstr;
    /**
     * Trimmed copies of the form fields taken by getValue(). Both save requests read these, not
     * the views, so they hold what was validated even if the user types again while a request is
     * running.
     */
    private String modify_phonestr;
    private String modify_cornetstr;
    private String modify_notesstr;
    private String modify_qqstr;
    private String modify_weixinstr;
    private String modify_personstr;
    private String modify_person_phonestr;

    /**
     * modify_smsid is the unrecognised isOk code from the first save reply and is sent back
     * unchanged in the second request. msg is that reply's message, shown in the verification
     * dialog. modify_password is the text the user confirms in that dialog.
     */
    private String modify_smsid, modify_password, msg;

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        title = (TextView) findViewById(butterknife.R.id.title);

        modify_extension = (EditText) findViewById(R.id.modify_extension);
        modify_phone = (EditText) findViewById(R.id.modify_phone);
        modify_cornet = (EditText) findViewById(R.id.modify_cornet);
        modify_notes = (EditText) findViewById(R.id.modify_notes);
        modify_qq = (EditText) findViewById(R.id.modify_qq);
        modify_weixin = (EditText) findViewById(R.id.modify_weixin);
        modify_person = (EditText) findViewById(R.id.modify_person);
        modify_person_phone = (EditText) findViewById(R.id.modify_person_phone);

        title.setText("人事信息");
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * Copies each non-null cached value into its field and leaves the rest as they are. With no
     * cached info it fetches from the server. GetUserInfoTask calls this method again after a
     * successful load, and the second pass takes the filling branch.
     */
    private void initData() {
        if (userBaseInfo != null) {
            if (userBaseInfo.getOfficeTEL() != null)
                modify_extension.setText(userBaseInfo.getOfficeTEL());
            if (userBaseInfo.getMobileTEL() != null)
                modify_phone.setText(userBaseInfo.getMobileTEL());
            if (userBaseInfo.getShortTEL() != null)
                modify_cornet.setText(userBaseInfo.getShortTEL());
            if (userBaseInfo.getGroupEmail() != null)
                modify_notes.setText(userBaseInfo.getGroupEmail());
            if (userBaseInfo.getQq() != null)
                modify_qq.setText(userBaseInfo.getQq());
            if (userBaseInfo.getWeiXin() != null)
                modify_weixin.setText(userBaseInfo.getWeiXin());
            if (userBaseInfo.getUrgentMan() != null)
                modify_person.setText(userBaseInfo.getUrgentMan());
            if (userBaseInfo.getUrgentTel() != null)
                modify_person_phone.setText(userBaseInfo.getUrgentTel());
        } else {
            // 加载用户信息
            GetUserInfoTask getUserInfoTask = new GetUserInfoTask();
            // A failed load only shows a toast; nothing retries it, and the fields stay empty.
            getUserInfoTask.execute();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_save) {
            // The keyboard is hidden before validation so the toasts and dialogs that follow are
            // not covered by it.
            clearf();
            getValue();
        }

    }

    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_userinfo_modify);
        // Order matters: app must be set before registration and before the cache is read, and
        // initView() must bind the fields before initData() writes into them.
        app = App.getInstance();
        app.registerActivity(this);
        userBaseInfo = app.getUserInfo();
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity removes itself from App's registry only on this back path, after the
        // default handling.
        app.unregisterActivity(this);
    }

    /**
     * 获取用户信息的任务类
     *
     */
    protected class GetUserInfoTask extends
            AsyncTask<Void, Integer, UserBaseInfoResult> {
        @Override
        protected UserBaseInfoResult doInBackground(Void... arg0) {
            UserBaseInfoResult userBaseInfoResult = null;

            // Fills getUserInfoUrl with the user ID passed through CommonUtils.encodeText and the
            // encoded device ID. Each is URL-encoded with the one-argument URLEncoder.encode,
            // which uses the platform default charset.
            String url = String.format(
                    new UrlConstants().getUserInfoUrl,
                    URLEncoder.encode(CommonUtils
                            .encodeText(getSysUserID())),
                    URLEncoder.encode(CommonUtils
                            .getEncodedDeviceId(AtyUserInfoModify.this)));

            ResponseParser parser = new ResponseParser();
            userBaseInfoResult = parser.parseUserBaseInfo(url);
            return userBaseInfoResult;
        }

        @Override
        protected void onPostExecute(UserBaseInfoResult result) {
            super.onPostExecute(result);
            // A null reply counts as a load failure. A non-null one replaces both the screen's
            // copy and App's cached copy before the form is refilled.
            if (result != null) {
                userBaseInfo = result;
                app.setUserInfo(result);
                initData();
            } else {
                ToastUtils2.showTextToast(AtyUserInfoModify.this, "加载用户信息失败，请稍候重试", Toast.LENGTH_LONG);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ToastUtils2.showTextToast(AtyUserInfoModify.this, "正在加载用户信息", Toast.LENGTH_LONG);
        }
    }

    /**
     * First save step. It builds the plain update URL from the validated fields and starts
     * CheckUpdateTask. It runs only after getValue() has passed all its checks.
     */
    private void save() {
        String clientID = CommonUtils.getEncodedDeviceId(this);
        // Without a device ID no request is built; the user sees only a toast.
        if (TextUtils.isEmpty(clientID)) {
            CommonUtils.showToast(this, "保存信息异常，请稍候重试");
        } else {
            try {
                String sysUserID = getSysUserID();
                UrlConstants c = new UrlConstants();
                // Argument order must match saveUserInfoUrl's placeholders: user ID, the eight
                // fields in form order (each AES-encrypted and then URL-encoded), client ID, the
                // literal "1", and the device ID again.
                String url = String.format(
                        c.saveUserInfoUrl,
                        URLEncoder.encode(AesUtils.encrypt(sysUserID)),
                        URLEncoder.encode(AesUtils
                                .encrypt(modfiy_extensionstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_phonestr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_cornetstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_notesstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_qqstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_weixinstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_personstr)),
                        URLEncoder.encode(AesUtils
                                .encrypt(modify_person_phonestr)),
                        URLEncoder.encode(clientID),
                        "1",
                        URLEncoder
                                .encode(CommonUtils
                                        .getEncodedDeviceId(AtyUserInfoModify.this)));

                // With no network the URL is dropped and an error dialog is shown instead.
                if (getNetworkstate()) {
                    new CheckUpdateTask().execute(url);
                } else {
                    new NetworkErrorDialog(this).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the first save request and sorts the reply by its isOk code. A progress dialog blocks
     * the screen, and a 10-minute CheckUpdateTimer cancels the task if it is still running.
     */
    class CheckUpdateTask extends AsyncTask<String, Void, CommonResult> {

        ProgressDialog progressDialog;
        CheckUpdateTimer timer;

        @Override
        protected CommonResult doInBackground(String... params) {
            // http请求地址
            String url = params[0];
            ResponseParser responseParser = new ResponseParser();

            CommonResult commonResult = null;

            // 请求返回的xml
            if (!TextUtils.isEmpty(url)) {
                // The reply is parsed under the element name CheckUpdateEmpInfoResult. An empty
                // URL skips the request and yields null, which the callbacks report as a network
                // problem.
                commonResult = responseParser.parseSignCountResult(url,
                        "CheckUpdateEmpInfoResult");
            } else {
                return commonResult;
            }

            return commonResult;
        }

        /**
         * Reached instead of onPostExecute when the 10-minute timer cancels the task.
         * cancel(false) does not interrupt the request, so a reply that arrives later is still
         * handled here with the same codes. Code "5" offers logout, as in onPostExecute.
         */
        @Override
        protected void onCancelled(CommonResult result) {
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "2")) {
                    String content = result.getMsg();
                    show(content);
                    if (userBaseInfo != null)
                        modify_phonestr = userBaseInfo.getMobileTEL();
                    over();
                }  else if (TextUtils.equals(result.getIsOk(),
                        "3")) {
                    CommonUtils.showToast(AtyUserInfoModify.this, "保存信息成功");
                    over();
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2.showTextToast(AtyUserInfoModify.this, result.getMsg(),
                            Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog sd = new LogoutDialog(AtyUserInfoModify.this,
                            result.getMsg());
                    sd.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    sd.show();
                } else {
                    modify_smsid = result.getIsOk();
                    msg = result.getMsg();
                    cancelsame();
                }
            } else {
                ToastUtils2.showTextToast(AtyUserInfoModify.this,
                        getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        /**
         * Handles the reply by its isOk code. "2" shows the message in a dialog and completes the
         * save with the stored mobile number. "3" completes the save. "0" shows the message. "5"
         * offers logout. Any other code starts phone verification. A null reply shows a network
         * error toast.
         */
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // The dialog and timer are closed first so that nothing stays on screen and the timer
            // cannot cancel a task that has already finished.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            timer.cancel();

            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "2")) {
                    String content =result.getMsg();
                    show(content);
                    // Resetting the phone to the stored value means over() keeps the old mobile
                    // number and returns it in the "TEL" extra, while the other edited fields are
                    // saved.
                    if (userBaseInfo != null)
                        modify_phonestr = userBaseInfo.getMobileTEL();
                    over();
                }  else if (TextUtils.equals(result.getIsOk(),
                        "3")) {
                    CommonUtils.showToast(AtyUserInfoModify.this, "保存信息成功");
                    over();
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2.showTextToast(AtyUserInfoModify.this, result.getMsg(),
                            Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog sd = new LogoutDialog(AtyUserInfoModify.this,
                            result.getMsg());
                    sd.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    sd.show();
                } else {
                    // The unrecognised code is kept as the SMS ID for save1(). For example, a
                    // reply with isOk "8123" leads to a second request that carries "8123".
                    modify_smsid = result.getIsOk();
                    msg = result.getMsg();
                    cancelsame();
                }
            } else {
                ToastUtils2.showTextToast(AtyUserInfoModify.this,
                        getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AtyUserInfoModify.this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(
                    R.string.my_card_saveing));
            // Not cancelable, so the user cannot dismiss it while the request runs. Only
            // onPostExecute or onCancelled(result) closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // 10 * 60 * 1000 = 600000 ms in total, with a tick every 1000 ms.
            timer = new CheckUpdateTimer(10 * 60 * 1000, 1000);
            timer.start();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Timeout for CheckUpdateTask. Each tick only logs the remaining seconds, and the finish
         * cancels the task.
         */
        class CheckUpdateTimer extends CountDownTimer {

            public CheckUpdateTimer(long millisInFuture,
                                    long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Passing false leaves the background request running; the only change is that its
                // result is delivered to onCancelled(result).
                CheckUpdateTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 599999 ms remaining logs 599.
                long count = millisUntilFinished / 1000;
                AppLog.debugTagged(CheckUpdateTimer.class, "left time : "
                        + count);
            }
        }
    }

    /**
     * Shows the server's message from a "2" reply in a ModifyCheckDialog.
     */
    private void show(String message) {
        ModifyCheckDialog pd = new ModifyCheckDialog(AtyUserInfoModify.this,
                message);
        pd.showDialog();
    }

    /**
     * Asks for verification with the server's message. Confirming stores the entered text and
     * sends the second save request. Cancelling does nothing more, so the edits are not saved.
     */
    private void cancel() {
        PhoneVerifyDialog pd = new PhoneVerifyDialog(AtyUserInfoModify.this,
                msg);
        pd.setListeners(new PhoneVerifyDialog.PhoneVerifyConfirmListener() {

            @Override
            public void onConfirm(String acc) {
                modify_password = acc;
                save1();
            }
        }, new PhoneVerifyDialog.PhoneVerifyCancelListener() {

            @Override
            public void onCancel() {

            }
        });
        pd.show();
    }

    /**
     * Second save step. It is like save(), but it also sends the SMS ID from the first reply and
     * the encrypted verification entry, and uses saveUserInfoWithSmsUrl and UpdateTask.
     */
    private void save1() {
        String clientID = CommonUtils.getEncodedDeviceId(this);
        if (TextUtils.isEmpty(clientID)) {
            CommonUtils.showToast(this, "保存信息异常，请稍候重试");
        } else {
            try {
                String sysUserID = getSysUserID();
                UrlConstants c=new UrlConstants();
                // Placeholder order: user ID, the eight encrypted fields, client ID, the raw SMS
                // ID (not encoded), the encrypted verification entry, the literal "1", and the
                // device ID.
                String url = String.format(
                        c.saveUserInfoWithSmsUrl,
                        URLEncoder.encode(AesUtils.encrypt(sysUserID)),
                        URLEncoder.encode(AesUtils
                                .encrypt(modfiy_extensionstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_phonestr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_cornetstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_notesstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_qqstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_weixinstr)),
                        URLEncoder.encode(AesUtils.encrypt(modify_personstr)),
                        URLEncoder.encode(AesUtils
                                .encrypt(modify_person_phonestr)),
                        URLEncoder.encode(clientID),
                        modify_smsid,
                        URLEncoder.encode(AesUtils.encrypt(modify_password)),
                        "1",
                        URLEncoder
                                .encode(CommonUtils
                                        .getEncodedDeviceId(AtyUserInfoModify.this)));

                if (getNetworkstate()) {
                    new UpdateTask().execute(url);
                } else {
                    new NetworkErrorDialog(this).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the verified save. Unlike CheckUpdateTask it shows no progress dialog; it has only its
     * own 10-minute timeout timer.
     */
    class UpdateTask extends AsyncTask<String, Void, CommonResult> {
        UpdateTimer timer;

        @Override
        protected CommonResult doInBackground(String... params) {
            // http请求地址
            String url = params[0];
            ResponseParser responseParser = new ResponseParser();

            CommonResult commonResult = null;

            // 请求返回的xml
            if (!TextUtils.isEmpty(url)) {
                // Parsed under the element name UpdateEmpInfoNewResult. Here only isOk "1" means
                // success.
                commonResult = responseParser.parseSignCountResult(url,
                        "UpdateEmpInfoNewResult");
            } else {
                return commonResult;
            }

            return commonResult;
        }

        @Override
        protected void onCancelled(CommonResult result) {
            // Reached after the timer's cancel(false) if the reply still arrives. "1" completes
            // the save; any other code, "5" included, only shows the server message as a toast.
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    CommonUtils.showToast(AtyUserInfoModify.this, "保存信息成功");
                    over();
                } else {
                    ToastUtils2.showTextToast(AtyUserInfoModify.this, result.getMsg(),
                            Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyUserInfoModify.this,
                        getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            // 关闭定时器
            timer.cancel();

            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    CommonUtils.showToast(AtyUserInfoModify.this, "保存信息成功");
                    over();
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog sd = new LogoutDialog(AtyUserInfoModify.this,
                            result.getMsg());
                    sd.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    sd.show();
                } else {
                    ToastUtils2.showTextToast(AtyUserInfoModify.this, result.getMsg(),
                            Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyUserInfoModify.this,
                        getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Same timeout as the first step: 600000 ms, logging once per second.
            timer = new UpdateTimer(10 * 60 * 1000, 1000);
            timer.start();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class UpdateTimer extends CountDownTimer {

            public UpdateTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                UpdateTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long count = millisUntilFinished / 1000;
                AppLog.debugTagged(UpdateTimer.class, "left time : " + count);
            }
        }
    }

    /**
     * Completes a save. It copies the validated strings into the shared user object, returns the
     * mobile number to the caller under "TEL" with result code 156, and stores the object through
     * UserDaoImpl. With no user object, the result is still set, but nothing is stored and a toast
     * reports the problem.
     */
    public void over() {
        if (userBaseInfo != null) {
        userBaseInfo.setOfficeTEL(modfiy_extensionstr);
        userBaseInfo.setMobileTEL(modify_phonestr);
        userBaseInfo.setShortTEL(modify_cornetstr);
        userBaseInfo.setGroupEmail(modify_notesstr);
        userBaseInfo.setQq(modify_qqstr);
        userBaseInfo.setWeiXin(modify_weixinstr);
        userBaseInfo.setUrgentMan(modify_personstr);
        userBaseInfo.setUrgentTel(modify_person_phonestr);
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("TEL", modify_phonestr);
        setResult(156,
                resultIntent);
        if (userBaseInfo != null) {
            UserBaseInfoResult base = new UserBaseInfoResult();
            UserDaoImpl userDaoImpl = new UserDaoImpl();
            userDaoImpl.saveUserInfo(userBaseInfo);
        } else {
            ToastUtils2.showTextToast(this, "用户信息异常", Toast.LENGTH_LONG);
        }
    }

    /**
     * Reads and trims every field, then applies the checks in order; the first failure shows a
     * toast and stops. Only when every check passes does save() run. QQ and WeChat have no checks.
     */
    private void getValue() {
        modfiy_extensionstr = modify_extension.getText().toString().trim();
        modify_phonestr = modify_phone.getText().toString().trim();
        modify_cornetstr = modify_cornet.getText().toString().trim();
        modify_notesstr = modify_notes.getText().toString().trim();
        modify_qqstr = modify_qq.getText().toString().trim();
        modify_weixinstr = modify_weixin.getText().toString().trim();
        modify_personstr = modify_person.getText().toString().trim();
        modify_person_phonestr = modify_person_phone.getText().toString().trim();
        if (modfiy_extensionstr.length() > 50) {
            CommonUtils.showToast(this, "分机长度不能大于50");
        } else if (modify_phonestr.replaceAll(" ", "").equals("")) {
            CommonUtils.showToast(this, "手机号码不能为空");
        } else if (modify_phonestr.replaceAll(" ", "").length() != 11) {
            CommonUtils.showToast(this, "手机号码必须为11位的数字");
        } else if (modify_cornetstr.length() > 100) {
            CommonUtils.showToast(this, "短号长度不能大于100");
        } else if (modify_notesstr.length() > 100) {
            CommonUtils.showToast(this, "邮箱长度不能大于100");
        } else if (modify_personstr.replaceAll(" ", "").equals("")) {
            CommonUtils.showToast(this, "紧急联络人不能为空");
        } else if (modify_person_phonestr.replaceAll(" ", "").equals("")) {
            CommonUtils.showToast(this, "紧急联系人电话不能为空");
        } else if (modify_person_phonestr.replaceAll(" ", "").length() != 11) {
            CommonUtils.showToast(this, "紧急联系人电话必须为11位的数字");
        } else {
            save();
        }
    }

    /**
     * Called from both save-task callbacks when a reply carries an unrecognised code. It opens the
     * verification dialog.
     */
    private void cancelsame() {
        cancel();
    }

    /**
     * Hides the soft keyboard, using each input field's window token in turn.
     */
    private void clearf() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(modify_extension.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_phone.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_cornet.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_notes.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_qq.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_weixin.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_person.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(modify_person_phone.getWindowToken(), 0);
    }
}
