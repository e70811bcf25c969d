/*
 * Prompts for the user's account password and checks it with a server before another screen may
 * proceed. The FLAG intent extra, read in onCreate, picks the title that initData shows and the
 * check that submit runs: performance query, vacate submit, form sign, or one of two subsidy
 * flags. Each check builds an encrypted request URL and runs it on executorService. The worker
 * thread posts a message code to handler, which runs on the main thread and opens the next screen,
 * sets a result for the caller, or shows a toast. The typed password and the subsidy month and
 * name are kept in fields so handler cases can use them after the reply arrives.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyForgetPwdPre;
import com.zentaria.iportal.aty.AtyPerformanceQuery;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.pz.bean.WaitSignTypeTotalResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证密码登录
 */
@SuppressLint("InlinedApi")
public class CheckPwdLoginActivity extends AtyBase implements OnClickListener {
    /**
     * View references, bound once in initView; all four clickable ones send their clicks to
     * onClick.
     */
    private TextView salary_pwd_login_title, tv_compel_forget_pwd, tv_compel_account, tv_compel_name;
    private ImageView img_compel;
    private Button salary_pwdlogin_submit_bt;
    private Button salary_pwdlogin_cancel_bt;
    private EditText salary_pwdlogin_pwd_et;

    /**
     * Last password sent by checkToVacateQuery. The vacate case returns it to the caller as the
     * PWD extra, and the unconfirmed-subsidy case resends it through checkSubsidy.
     */
    private String pwd = "";
    private InputMethodManager inputMethodManager;
    /**
     * These stay empty unless FLAG is one of the two subsidy flags, in which case initData fills
     * them from the MONTH and AtyName extras.
     */
    private String monthForSubsidy = "";
    private String nameForSubsidy = "";
    /**
     * Trimmed text from the password box, set just before each check; the form-sign success case
     * forwards it as LOGIN_PWD.
     */
    private String salary_pwdlogin_pwd_et_str;
    /**
     * FLAG extra from the starting intent; submit and initData compare it against the same set of
     * string keys.
     */
    private String flag;
    private String strAccountNo;
    /**
     * Recreated and shown by each check method except checkSubsidy; handler dismisses it on every
     * message it receives.
     */
    private ProgressDialog progressDialog;
    private int showYear;
    private int currentYear;


    /**
     * Message codes passed from worker threads to handler. Only their being distinct matters,
     * since handler matches them with a switch on msg.what.
     */
    private static final int SERVER_ERROR = 2;
    private static final int SUCCESS_SUBSIDY_YES = 14;
    private static final int LOGIN_ERROR = 4;
    private static final int LOGIN_SUCCESS = 3;
    private static final int SUBSIDY_AGREE_OK = 16;
    private static final int LOGIN_ERROR_VML = 11;
    private static final int SUCCESS_SUBSIDY_NO = 13;
    private static final int LOGIN_ERROR_PERFORMANCE = 8;
    private static final int LOGIN_SUCCESS_PERFORMANCE = 7;
    private static final int LOGIN_SUCCESS_VACATE = 10;
    private static final int PERFORMANCE_ERROR = 9;
    private static final int LOGIN_SUCCESS_FORM_SIGN = 12;
    private static final int LOGIN_ERROR_FORM_SIGN = 15;

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main looper and its cases can touch views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so every reply closes the dialog and stamps the password-use
            // time, even a failed check or a network error.
            progressDialog.dismiss();
            AppPrefs.setUseLoginPwdTime(CheckPwdLoginActivity.this, System.currentTimeMillis());
            switch (msg.what) {
                // Any server reply whose isOk is not "0" reaches this case. It opens the form-sign
                // screen with the typed password and itemInfo, then closes this screen.
                case LOGIN_SUCCESS_FORM_SIGN:
                    WaitSignTypeTotalResult dResult = (WaitSignTypeTotalResult) msg.obj;
                    Intent intentForm = new Intent(CheckPwdLoginActivity.this, AtyNewMOFormSign.class);
                    intentForm.putExtra("LOGIN_PWD", salary_pwdlogin_pwd_et_str);
                    intentForm.putExtra("itemInfo", itemInfo);
                    startActivity(intentForm);
                    finish();
                    break;
                case LOGIN_ERROR_FORM_SIGN:
                    CommonUtils.showToast(CheckPwdLoginActivity.this, (String) msg.obj);
                    break;
                case SERVER_ERROR:
                    CommonUtils.showToast(CheckPwdLoginActivity.this,
                            getString(R.string.network_connection_abnormal));
                    break;
                // Marks the caller's result as failed but leaves the screen open, so the user can
                // read the server message and try again.
                case LOGIN_ERROR_VML:
                    setResult(RESULT_FAILED_AVS);
                    CommonUtils.showToast(CheckPwdLoginActivity.this, (String) msg.obj);
                    break;
                // The parsed performance list goes to AtyPerformanceQuery as an extra, and this
                // screen is finished so Back does not return to the password prompt.
                case LOGIN_SUCCESS_PERFORMANCE:
                    PerformanceInfoList dResultPerformance = (PerformanceInfoList) msg.obj;
                    Intent intent = new Intent(CheckPwdLoginActivity.this,
                            AtyPerformanceQuery.class);
                    intent.putExtra("dResultPerformance", dResultPerformance);
                    startActivity(intent);
                    finish();
                    break;
                case LOGIN_ERROR_PERFORMANCE:
                    CommonResult dResultPerformanceError = (PerformanceInfoList) msg.obj;
                    CommonUtils.showToast(CheckPwdLoginActivity.this,
                            dResultPerformanceError.getMsg());
                    break;
                // Returns success and the checked password to the activity that started this one.
                // Trace: FLAG AtyPZVacateSubmit, server isOk "1", result code 1 with PWD set, then
                // finish.
                case LOGIN_SUCCESS_VACATE:
                    setResult(RESULT_SUCCESS_AVS, new Intent().putExtra("PWD", pwd));
                    finish();
                    break;
                case PERFORMANCE_ERROR:
                    CommonUtils.showToast(CheckPwdLoginActivity.this,
                            getString(R.string.you_don_have_any));
                    break;
                // Reached after the password passes for the unconfirmed subsidy flag. A second
                // request, checkSubsidy, confirms the month before SUBSIDY_AGREE_OK can follow.
                case SUCCESS_SUBSIDY_NO:
                    progressDialog.dismiss();
                    checkSubsidy(pwd);
                    break;
                // AtyName decides what happens next. AtySalarySubsidyAgree opens SalarySubsidy for
                // the stored month, SalarySubsidy sets result code 101, and any other value only
                // finishes.
                case SUBSIDY_AGREE_OK:
                    if (nameForSubsidy.equals("AtySalarySubsidyAgree")) {
                        Intent i = new Intent(CheckPwdLoginActivity.this, SalarySubsidy.class);
                        i.putExtra("MONTH", monthForSubsidy);
                        startActivity(i);
                    } else if (nameForSubsidy.equals("SalarySubsidy")) {
                        setResult(101);
                    }
                    finish();
                    break;
            }

        }
    };

    /**
     * Result codes this activity returns to its caller; handler sets them in the vacate success
     * and VML error cases.
     */
    public static final int RESULT_FAILED_AVS = 0;
    public static final int RESULT_SUCCESS_AVS = 1;

    /**
     * Confirms the subsidy for monthForSubsidy. The encrypted uid, device id, platform name,
     * encrypted month and encrypted password fill queryListUrl's placeholders in that order. No
     * dialog is shown here, because the dialog from the password check is still the one handler
     * dismisses.
     */
    private void checkSubsidy(final String pwd) {
        try {
            String url = null;
            ServiceUrls urls = new ServiceUrls();
            url = String.format(
                    urls.queryListUrl,
                    URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(this))),
                    CommonUtils.getDeviceId(this),
                    "Android",
                    URLEncoder.encode(AesUtils.encrypt(monthForSubsidy)),
                    URLEncoder.encode(AesUtils.encrypt(pwd)));
            final String urlBill = url;
            // Runs the request off the main thread. A reply with isOk "1" becomes
            // SUBSIDY_AGREE_OK, any other reply becomes an error carrying the server message, and
            // a null result means the request or parsing failed.
            executorService.submit(new Runnable() {

                @Override
                public void run() {

                    ResponseParser parse = new ResponseParser();
                    CommonResult result = parse.parseConfirmSubsidy(urlBill);
                    if (result != null) {
                        if (result.getIsOk().equals("1")) {
                            handler.sendMessage(handler
                                    .obtainMessage(SUBSIDY_AGREE_OK));
                        } else {
                            handler.sendMessage(handler.obtainMessage(LOGIN_ERROR_VML,
                                    result.getMsg()));
                        }
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verifies the password for the performance query and fetches the performance list in the same
     * request. If building the URL throws, the exception is only printed and no message is posted.
     */
    private void checkToPerformanceQuery(String pwd) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.verify_password));
        progressDialog.show();

        try {
            String url = null;


            ServiceUrls urlss = new ServiceUrls();
            // With no keyUrl, account, password and device fields are AES-encrypted into the full
            // assessInfoUrl. Otherwise the base comes from keyUrl, and only account and password
            // are encrypted, with keyUrl's own key.
            if (keyUrl == null) {
                url = String.format(urlss.assessInfoUrl, URLEncoder.encode(AesUtils.encrypt(strAccountNo)),
                        URLEncoder.encode(AesUtils.encrypt(pwd)),
                        URLEncoder.encode(AesUtils.encrypt("Android")),
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                        URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
                        URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                        URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                        URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)));
            } else {
                url = keyUrl.getGetUrl() + String.format(urlss.assessInfoQuery,
                        URLEncoder.encode(AesUtils.encryptWithDynamicKey(strAccountNo,keyUrl.getKey())),
                        URLEncoder.encode(AesUtils.encryptWithDynamicKey(pwd,keyUrl.getKey())));
            }


            final String urlBill = url;
            executorService.submit(new Runnable() {

                @Override
                public void run() {

                    PortalResponseParser parse = new PortalResponseParser();
                    CommonResult result = parse.parsePerformanceInfo(urlBill);
                    if (result != null) {
                        // Both branches pass the whole result object to handler, which reads the
                        // list or the message from it.
                        if (result.getIsOk().equals("1")) {
                            handler.sendMessage(handler.obtainMessage(
                                    LOGIN_SUCCESS_PERFORMANCE, result));
                        } else {
                            handler.sendMessage(handler.obtainMessage(
                                    LOGIN_ERROR_PERFORMANCE, result));
                        }
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验密码（请假、中港津贴）
     */
    private void checkToVacateQuery(final String pwd, final String s) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.verify_password));
        progressDialog.show();
        // Stored before the request is sent, so handler cases that run later can read the same
        // password.
        this.pwd = pwd;

        try {
            String url = null;

            ServiceUrls urls = new ServiceUrls();
            // Fills accountUrl with the encrypted account and password followed by platform and
            // device fields; the argument order must match the placeholders in that URL.
            url = String.format(urls.accountUrl,
                    URLEncoder.encode(AesUtils.encrypt(strAccountNo)),
                    URLEncoder.encode(AesUtils.encrypt(pwd)),
                    CommonUtils.getPlatformParam(),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)));

            final String urlBill = url;
            executorService.submit(new Runnable() {

                @Override
                public void run() {

                    ResponseParser parse = new ResponseParser();
                    CommonResult result = parse.parseCheckPassword(urlBill);
                    if (result != null) {
                        // After a successful check, s picks the follow-up: vacate returns to the
                        // caller, the unconfirmed subsidy flag goes on to checkSubsidy, and the
                        // confirmed flag goes straight to SUBSIDY_AGREE_OK. A value of s that
                        // matches none of them posts nothing.
                        if (result.getIsOk().equals("1")) {
                            if (s.equals("AtyVacateSubmit")) {
                                handler.sendEmptyMessage(LOGIN_SUCCESS_VACATE);
                            } else if (s.equals("中港津贴领取确认单未确认")) {
                                handler.sendEmptyMessage(SUCCESS_SUBSIDY_NO);
                            } else if (s.equals("中港津贴领取确认单已确认")) {
                                handler.sendEmptyMessage(SUBSIDY_AGREE_OK);
                            }
                        } else {
                            handler.sendMessage(handler.obtainMessage(LOGIN_ERROR_VML,
                                    result.getMsg()));
                        }
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads and trims the password box. An empty value only shows a toast, and no request is made.
     */
    private void formSignCheck() {
        salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText().toString().trim();
        if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
            formSignCheckPwd();
        } else {
            CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
        }

    }

    /**
     * Sends the form-sign password check to workflowStatusUrl, with the platform name as the last
     * argument.
     */
    private void formSignCheckPwd() {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.verify_password));
        progressDialog.show();

        try {
            String url = null;

            ServiceUrls urls = new ServiceUrls();
            // Account and password go through CommonUtils.encodeText here, while the other checks
            // use AesUtils.encrypt.
            url = String.format(urls.workflowStatusUrl,
                    URLEncoder.encode(CommonUtils.encodeText(strAccountNo)),
                    URLEncoder.encode(CommonUtils.encodeText(salary_pwdlogin_pwd_et_str)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                    URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)),
                    URLEncoder.encode("Android"));

            final String urlBill = url;
            executorService.submit(new Runnable() {

                @Override
                public void run() {

                    PortalResponseParser parse = new PortalResponseParser();
                    CommonResult result = parse.parseWaitSignTypeTotal(urlBill);
                    if (result != null) {
                        // Only isOk equal to "0" is a failure here. Any other value, including one
                        // that is neither "0" nor "1", is sent on as success.
                        if (result.getIsOk().equals("0")) {
                            handler.sendMessage(handler.obtainMessage(LOGIN_ERROR_FORM_SIGN,
                                    result.getMsg()));
                        } else {
                            handler.sendMessage(handler.obtainMessage(LOGIN_SUCCESS_FORM_SIGN,
                                    result));
                        }
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the account number and user name, then sets the title for the current flag. When
     * getSysUserID returns an empty value, only a toast appears and the title is left as the
     * layout default.
     */
    private void initData() {
        strAccountNo = getSysUserID();
        if (!TextUtils.isEmpty(strAccountNo)) {
            tv_compel_account.setText(strAccountNo);
            tv_compel_name.setText(app.getUserName());

            // Only the two subsidy flags also read MONTH and AtyName; the other flags leave
            // monthForSubsidy and nameForSubsidy empty.
            if (flag.equals("AtyPZPerformanceQuery")) {
                salary_pwd_login_title.setText("绩效查询");
            } else if (flag.equals("AtyPZVacateSubmit")) {
                salary_pwd_login_title.setText(mContext.getResources().getString(R.string.password_verification));
            } else if (flag.equals("AtyMOFormSign")) {
                salary_pwd_login_title.setText("表单签核");
            } else if (flag.equals("中港津贴领取确认单未确认")) {
                monthForSubsidy = getIntent().getStringExtra("MONTH");
                nameForSubsidy = getIntent().getStringExtra("AtyName");
                salary_pwd_login_title.setText("中港津贴查询");
            } else if (flag.equals("中港津贴领取确认单已确认")) {
                monthForSubsidy = getIntent().getStringExtra("MONTH");
                nameForSubsidy = getIntent().getStringExtra("AtyName");
                salary_pwd_login_title.setText("中港津贴查询");
            }

        } else {
            ToastUtils2.showShortTextToast(this, "没有您的用户信息");
        }
    }

    /**
     * Binds the views and their click listeners, then schedules the soft keyboard to open for the
     * password box.
     */
    private void initView() {
        salary_pwd_login_title = (TextView) findViewById(R.id.salary_pwd_login_title);
        salary_pwdlogin_pwd_et = (EditText) findViewById(R.id.salary_pwd_login_content);
        tv_compel_forget_pwd = (TextView) findViewById(R.id.tv_compel_forget_pwd);
        tv_compel_account = (TextView) findViewById(R.id.tv_compel_account);
        tv_compel_name = (TextView) findViewById(R.id.tv_compel_name);
        img_compel = (ImageView) findViewById(R.id.img_compel);
        salary_pwdlogin_submit_bt = (Button) findViewById(R.id.bt_salary_pwd_login_confirm);
        salary_pwdlogin_cancel_bt = (Button) findViewById(R.id.bt_salary_pwd_login_cancel);
        salary_pwdlogin_submit_bt.setOnClickListener(this);
        salary_pwdlogin_cancel_bt.setOnClickListener(this);
        tv_compel_forget_pwd.setOnClickListener(this);
        img_compel.setOnClickListener(this);

        // After a 500 ms delay, showSoftInput is called from the Timer's own thread, which gives
        // the window time to appear before the keyboard is requested for the field.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        salary_pwdlogin_pwd_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(salary_pwdlogin_pwd_et, 0);
            }
        }, 500L);

    }

    /**
     * Same empty-input guard as formSignCheck, then hands the trimmed password to the performance
     * check.
     */
    private void performanceQuery() {
        salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText().toString().trim();
        if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
            checkToPerformanceQuery(salary_pwdlogin_pwd_et_str);
        } else {
            CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
        }

    }

    /**
     * 提交按钮
     */
    private void submit() {
        // A failed network check stops here with a toast, before any password is read.
        boolean isNetworkok = getNetworkstate();
        if (isNetworkok) {
            // Maps each FLAG to its check. AtyPZVacateSubmit is passed on as the key
            // AtyVacateSubmit, and the two subsidy flags are passed on unchanged. A flag matching
            // none of these makes submit do nothing.
            if (flag.equals("AtyPZPerformanceQuery")) {
                performanceQuery();
            } else if (flag.equals("AtyPZVacateSubmit")) {
                vacateQuery("AtyVacateSubmit");
            } else if (flag.equals("AtyMOFormSign")) {
                formSignCheck();
            } else if (flag.equals("中港津贴领取确认单未确认")) {
                vacateQuery("中港津贴领取确认单未确认");
            } else if (flag.equals("中港津贴领取确认单已确认")) {
                vacateQuery("中港津贴领取确认单已确认");
            }
        } else {
            CommonUtils.showToast(this, getString(com.zentaria.dallas_mo.R.string.network_error));
        }

    }

    /**
     * s is the follow-up key that checkToVacateQuery matches once the password passes.
     */
    private void vacateQuery(String s) {
        salary_pwdlogin_pwd_et_str = salary_pwdlogin_pwd_et.getText().toString().trim();
        if (!TextUtils.isEmpty(salary_pwdlogin_pwd_et_str)) {
            checkToVacateQuery(salary_pwdlogin_pwd_et_str, s);
        } else {
            CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
        }

    }

    @Override
    public void onClick(View arg0) {
        // Handles the confirm, cancel, forgot-password and image clicks set up in initView.
        switch (arg0.getId()) {
            case R.id.bt_salary_pwd_login_confirm:
                // Hides the keyboard before the check starts so it does not cover the progress
                // dialog or the toasts that follow.
                if (salary_pwdlogin_pwd_et != null && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(salary_pwdlogin_pwd_et.getWindowToken(), 0);
                }
                submit();
                break;
            case R.id.bt_salary_pwd_login_cancel:
                finish();
                break;
            case R.id.tv_compel_forget_pwd:
                Intent intent = new Intent(this, AtyForgetPwdPre.class);
                startActivity(intent);

                break;
            case R.id.img_compel:
                // Tapping the image shows or hides the forgot-password link; the link opens
                // AtyForgetPwdPre without closing this screen.
                if (tv_compel_forget_pwd.getVisibility() == View.VISIBLE) {
                    tv_compel_forget_pwd.setVisibility(View.GONE);
                } else {
                    tv_compel_forget_pwd.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sets the layout before initView looks up views in it, and reads FLAG before initData
     * branches on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_dialog_salary_pwd_login);
        isNotDialog = false;
        // Kept in a field so onClick can hide the keyboard without looking up the service again.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        flag = getIntent().getStringExtra("FLAG");

        initView();
        initData();
    }

}
