/*
 * Runs the login screen: it checks the account, the image captcha and the password on the device,
 * then signs in over the network along one of two paths. Which path is used depends on whether the
 * server reports the account as logging in for the first time. Leaving the account field runs
 * IsFirstLoginAsync, which sets isFirst and userNo and reshapes the form. A first login takes a
 * dynamic code (from GetDynamicAsync) plus a new password and is checked by CheckDynamicAsync;
 * later logins go through LoginAsync. Both success paths save the returned user data and then open
 * AtyMain, or hand off to AtyAuthorizeLogin when key is "iRecurit".
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CheckLoginResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.service.ServiceManager;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.CaptchaGenerator;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.JsonSalary;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.ServiceTermsAgreeBookDialog;
import com.zentaria.iportal.view.ServiceTermsAgreeBookDialog.OnAgreeServiceTermsListener;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * 登录
 */
public class AtyLogin2 extends AtyBase implements OnClickListener {
    
    private TextView title, tv_enroll, tv_forget_pwd, tv_phone_dynamic;
    
    private Button btn_back, btn_login;
    
    private EditText et_account, et_security_code, et_pwd, et_new_pwd, et_confirm_pwd;
    
    private LinearLayout ll_serice_terms_book;
    
    private ImageView img_security_code, iv_serice_terms_book;
    
    /**
     * One dialog shared by all four AsyncTasks: each task's constructor replaces and shows it on
     * the thread that creates the task, and its onPostExecute dismisses whichever dialog the field
     * holds at that moment.
     */
    private ProgressDialog progressDialog;
    
    /**
     * Filled from GetDynamicAsync's NextAction when a dynamic code is sent, and later passed to
     * CheckDynamicAsync so the server can match the code the user types.
     */
    private String dynamicMessageId = "";
    
    /**
     * Only set once a dynamic code has been sent; kept so onDestroy can cancel the countdown.
     */
    private ConnectTimeOut1 connectTimeOut1;
    
    private ServiceTermsAgreeBookDialog serviceTermsAgreeBookDialog;
    
    /**
     * Set only by IsFirstLoginAsync: true for the server's "-1" answer (first login), false for
     * "1". It decides whether et_pwd holds a password or a dynamic code, and which task login()
     * starts.
     */
    private boolean isFirst;
    
    private String userType;
    
    /**
     * Chooses where a successful login goes and whether register/forgot-password work here. It
     * stays "Iportal" unless authorizeLogin() finds Key "iRecurit" while the user is not logged
     * in.
     */
    private String key = "Iportal";
    
    /**
     * Account number returned by IsFirstLoginAsync in its Msg field; CheckDynamicAsync sends it in
     * place of the typed account.
     */
    private String userNo;
    
    /**
     * authorizeLogin() runs before the layout is set because it may launch AtyAuthorizeLogin at
     * once; the screen is still built so the activity has views while that result is pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceTermsAgreeBookDialog = null;
        isFirst = false;
        connectTimeOut1 = null;
        authorizeLogin();
        this.setContentView(R.layout.aty_login_view);
        initView();
    }
    
    /**
     * Draws a fresh captcha when the user comes back to this screen, so the code checked in
     * login() always matches the image on show.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
    }
    
    /**
     * Stops the countdown so its onTick/onFinish do not update tv_phone_dynamic after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (connectTimeOut1 != null) {
            connectTimeOut1.cancel();
        }
        super.onDestroy();
    }

    /**
     * The terms row's tag is the agreement state: "1" means not agreed (normal login is refused),
     * "2" means agreed. It starts at "1" here.
     */
    private void initView() {
        userType = AppSharedPreference.getUserType(AtyLogin2.this);
        title = (TextView) findViewById(R.id.title);
        title.setText("登录");
        tv_enroll = (TextView) findViewById(R.id.tv_enroll);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_phone_dynamic = (TextView) findViewById(R.id.tv_phone_dynamic);
        ll_serice_terms_book = (LinearLayout) findViewById(R.id.ll_serice_terms_book);
        ll_serice_terms_book.setTag("1");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_login = (Button) findViewById(R.id.btn_login);
        et_account = (EditText) findViewById(R.id.et_account);
        et_security_code = (EditText) findViewById(R.id.et_security_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
        
        img_security_code = (ImageView) findViewById(R.id.img_security_code);
        iv_serice_terms_book = (ImageView) findViewById(R.id.iv_serice_terms_book);
        
        // Gaining focus on the account wipes the captcha and password entries, draws a new captcha
        // and un-ticks the terms, since they belonged to the previous account. Losing focus with a
        // non-empty account asks the server whether this is a first login.
        et_account.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean flag) {
                if (flag) {
                    et_security_code.setText("");
                    et_pwd.setText("");
                    img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                    
                    ll_serice_terms_book.setTag("1");
                    iv_serice_terms_book.setImageResource(R.drawable.a000067);
                    
                } else {
                    if (!TextUtils.isEmpty(et_account.getText().toString())) {
                        new IsFirstLoginAsync().execute("");
                    }
                }
                
            }
        });
        
        tv_enroll.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_phone_dynamic.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        img_security_code.setOnClickListener(this);
        ll_serice_terms_book.setOnClickListener(this);
    }
    
    /**
     * The forgot-password and register links only act when key is "Iportal"; with "iRecurit" they
     * show a message pointing elsewhere.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.img_security_code:
                // A tap on the captcha image replaces the code and clears what was typed, so an
                // old entry cannot match the new code.
                img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                et_security_code.setText("");
                break;
            case R.id.tv_forget_pwd:
                if (key.equals("Iportal")) {
                    forgetPwd();
                } else if (key.equals("iRecurit")) {
                    T.showShort(this, "请直接使用我要聘找回密码");
                }
                
                break;
            case R.id.tv_phone_dynamic:
                getPhoneDynamic();
                break;
            case R.id.ll_serice_terms_book:
                // A tap while unticked opens the terms dialog and marks the row ticked ("2")
                // straight away; cancelling the dialog sets it back to "1", and confirming leaves
                // it ticked. A tap while ticked simply unticks it.
                if (ll_serice_terms_book.getTag().equals("1")) {
                    // The dialog is built once with the account text at that moment and reused on
                    // later taps; only its listener is set again each time.
                    if (serviceTermsAgreeBookDialog == null) {
                        serviceTermsAgreeBookDialog = new ServiceTermsAgreeBookDialog(
                                AtyLogin2.this, et_account.getText().toString());
                    }
                    serviceTermsAgreeBookDialog
                            .setOnAgreeServiceTermsListener(new OnAgreeServiceTermsListener() {
                                @Override
                                public void dialog_Confirm() {
                                    
                                }
                                
                                @Override
                                public void dialog_Cancel() {
                                    ll_serice_terms_book.setTag("1");
                                    iv_serice_terms_book.setImageResource(R.drawable.a000067);
                                    
                                }
                            });
                    serviceTermsAgreeBookDialog.show();
                    ll_serice_terms_book.setTag("2");
                    iv_serice_terms_book.setImageResource(R.drawable.radio_btn_pressed);
                } else {
                    ll_serice_terms_book.setTag("1");
                    iv_serice_terms_book.setImageResource(R.drawable.a000067);
                }
                
                break;
            case R.id.tv_enroll:
                if (key.equals("Iportal")) {
                    enroll();
                } else if (key.equals("iRecurit")) {
                    T.showShort(this, "请直接使用我要聘注册");
                }
                break;
            
            default:
                break;
        }
    }
    
    /**
     * 登录
     */
    private void login() {
        // Checks run in a fixed order and stop at the first failure: account, captcha present,
        // captcha equal to the generator's current code (exact, case-sensitive match), then
        // et_pwd. For a first login they then check the new password pair; otherwise they check
        // the terms tick. Only after all of these is the network checked and a task started.
        String strAccount = et_account.getText().toString().trim();
        String strPwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(strAccount)) {
            T.showShort(AtyLogin2.this, "用户名不能为空");
            return;
        } else if (TextUtils.isEmpty(et_security_code.getText().toString())) {
            T.showShort(AtyLogin2.this, "验证码不能为空");
            return;
        } else if (!et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode())) {
            T.showShort(AtyLogin2.this,
                    getResources().getString(R.string.security_code_error));
            return;
        } else if (TextUtils.isEmpty(strPwd)) {
            // On a first login et_pwd holds the dynamic code, so an empty field gets the code
            // message instead of the password one.
            if (isFirst) {
                T.showShort(AtyLogin2.this, "验证码不能为空");
            } else {
                T.showShort(AtyLogin2.this, "密码不能为空");
            }
            
            return;
        } else {
            // A first login skips the terms check here and needs new and confirm passwords that
            // are equal; for example "abc1" and "abc1 " differ, because these values are compared
            // untrimmed.
            if (isFirst) {
                if (TextUtils.isEmpty(et_new_pwd.getText().toString())) {
                    T.showShort(AtyLogin2.this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(et_confirm_pwd.getText().toString())) {
                    T.showShort(AtyLogin2.this, "请输入确认密码");
                    return;
                }
                if (!et_new_pwd.getText().toString()
                        .equals(et_confirm_pwd.getText().toString())) {
                    T.showLong(AtyLogin2.this, "两次密码输入不一致");
                    return;
                }
                
            } else {
                if (ll_serice_terms_book.getTag().equals("1")) {
                    T.showShort(AtyLogin2.this, "请阅读<用户告知书>");
                    return;
                }
            }
            
            if (getNetworkstate()) {
                // The first-login task reads its inputs straight from the fields and from
                // userNo/dynamicMessageId, so it gets no arguments; LoginAsync gets the trimmed
                // account and password.
                if (isFirst) {
                    new CheckDynamicAsync().execute("");;
                } else {
                    new LoginAsync().execute(strAccount, strPwd);
                }
                
            } else {
                new NetworkErrorDialog(this).show();
            }
        }
        
    }
    
    
    /**
     * Requests a dynamic code for the current account text; the link is made unclickable by
     * GetDynamicAsync once the server accepts the request.
     */
    private void getPhoneDynamic() {
        new GetDynamicAsync().execute("");
    }
    
    private void forgetPwd() {
        Intent intent_ForgetPwd = new Intent(AtyLogin2.this, AtyForgetPwdPre.class);
        startActivity(intent_ForgetPwd);
    }
    
    /**
     * 注册
     */
    private void enroll() {
        et_security_code.setText("");
        Intent intent = new Intent(AtyLogin2.this, AtyOuterRegister.class);
        startActivity(intent);
    }
    
    /**
     * Only an intent whose "Key" extra is "iRecurit" changes anything. If the user is already
     * logged in, AtyAuthorizeLogin is started with request code 100 and key keeps "Iportal";
     * otherwise key becomes "iRecurit" and the normal form is used.
     */
    private void authorizeLogin() {
        final Bundle bundle_login = getIntent().getExtras();
        
        if (bundle_login != null && bundle_login.containsKey("Key")
                && bundle_login.getString("Key").equals("iRecurit")) {
            if (AppSharedPreference.isLogin(this)) {
                startActivityForResult(new Intent(this, AtyAuthorizeLogin.class), 100);
            } else {
                key = bundle_login.getString("Key");
            }
        }
    }
    
    /**
     * Request 100 is AtyAuthorizeLogin, started from authorizeLogin() or after a login when key is
     * "iRecurit". Its result 101 is passed on to this activity's caller as result 201 with the
     * stored Uid. Any other result just finishes, leaving the default cancelled result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 接收授权登录返回结果 */
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == 101) {
                    Intent data_i = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("Uid", AppSharedPreference.getUid(AtyLogin2.this));
                    data_i.putExtras(bundle);
                    this.setResult(201, data_i);
                    this.finish();
                } else {
                    this.finish();
                }
                break;
            default:
                break;
        }
        
    }
    
    // 账号密码登录
    private class LoginAsync extends AsyncTask<String, Integer, CheckLoginResult> {
        
        /**
         * Posts the account and password login. Created on the UI thread, so the constructor shows
         * the progress dialog before execute() runs.
         */
        public LoginAsync() {
            progressDialog = new ProgressDialog(AtyLogin2.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("正在登录，请稍候……");
            progressDialog.show();
        }
        
        @Override
        protected CheckLoginResult doInBackground(String... params) {
            // The eight values fill the placeholders of CheckLoginPwd in order: account, password,
            // OS type, IMEI, model, OS version, app version, phone number. Each is run through the
            // AppUtil helper (most named ...ByAes), then URL-encoded with URLEncoder's
            // one-argument form, which uses the platform default charset.
            String url = String.format(new UrlUtil().CheckLoginPwd,
                    URLEncoder.encode(AppUtil.getStrByAES(params[0])),
                    URLEncoder.encode(AppUtil.getStrByAES(params[1])),
                    URLEncoder.encode(AppUtil.getOSType()),
                    URLEncoder.encode(AppUtil.getIMEIByAes(AtyLogin2.this)),
                    URLEncoder.encode(AppUtil.getDeviceModelByAes(AtyLogin2.this)),
                    URLEncoder.encode(AppUtil.getOSVersionByAes()),
                    URLEncoder.encode(AppUtil.getVersionNameByAes(AtyLogin2.this)),
                    URLEncoder.encode(AppUtil.getPhoneNum(AtyLogin2.this)));
            // The second argument names the JSON result key that JsonAccount reads the login
            // result from.
            return new JsonAccount().Login(url, "CheckKouLingNewResult");
        }
        
        @Override
        protected void onPostExecute(CheckLoginResult result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A null result is reported as a server error. IsOk "0" shows the server's message,
            // "1" or "2" count as success, and any other value leaves the screen unchanged.
            if (result != null) {
                if (result.getIsOk().equals("0")) {
                    T.showShort(AtyLogin2.this, result.getMsg());
                } else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
                    AppSharedPreference.setIsLogin(AtyLogin2.this, true);
                    AppSharedPreference.setSysUserName(AtyLogin2.this, result.getUserName());
                    AppSharedPreference.setUserType(AtyLogin2.this, result.getRoleID());
                    AppSharedPreference.setUserTelNum(AtyLogin2.this, result.getUserTelNum());
                    AppSharedPreference.setUid(AtyLogin2.this, result.getUid());
                    AppSharedPreference.setSysUserID(AtyLogin2.this, result.getUserNO());
                    // Clearing the menu version and setting the change-user flag marks the stored
                    // menu as belonging to a previous user, which the menu service started below
                    // can then act on.
                    AppSharedPreference.setMenuVersion(AtyLogin2.this, "");
                    
                    AppSharedPreference.setChangeUser(AtyLogin2.this, true);
                    
                    // "Iportal" opens AtyMain and leaves this screen with onBackPressed().
                    // "iRecurit" goes on to AtyAuthorizeLogin, whose result arrives in
                    // onActivityResult under request 100.
                    if (key.equals("Iportal")) {
                        new ServiceManager(AtyLogin2.this).startIportalMenuIntentService();
                        startActivity(new Intent(AtyLogin2.this, AtyMain.class).putExtra("AtyMain", ""));
                        onBackPressed();
                    } else if (key.equals("iRecurit")) {
                        startActivityForResult(new Intent(AtyLogin2.this, AtyAuthorizeLogin.class), 100);
                    }
                    
                }
                
            } else {
                T.showShort(AtyLogin2.this,
                        getResources().getString(R.string.server_error));
            }
            
        }
        
    }
    
    
    // 查询是否首次登录
    private class IsFirstLoginAsync extends AsyncTask<String, Integer, CommonResult> {
        
        /**
         * Runs whenever the account field loses focus with text in it, so several focus changes
         * start several lookups, each replacing progressDialog.
         */
        public IsFirstLoginAsync() {
            progressDialog = new ProgressDialog(AtyLogin2.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("验证信息……");
            progressDialog.show();
        }
        
        @Override
        protected CommonResult doInBackground(String... params) {
            // The account is read here from the field on the worker thread rather than passed in
            // through execute("").
            String url = String.format(new UrlUtil().isUserFirstLogin,
                    URLEncoder.encode(AppUtil.getStrByAES(et_account.getText().toString())));
            return new JsonAccount().isUserFirstLogin(url);
        }
        
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The extra password fields are hidden first and shown again only for a "-1" answer,
            // so an error or a repeat login leaves them hidden.
            et_new_pwd.setVisibility(View.GONE);
            et_confirm_pwd.setVisibility(View.GONE);
            
            // IsOk "1" means a returning user: a normal password field and no dynamic-code link.
            // "-1" means a first login: a numeric field for the dynamic code, the code link, and
            // the new/confirm fields. In both cases Msg carries the account number kept in userNo,
            // while "0" and "-2" only show Msg.
            if (result != null) {
                if (result.getIsOk().equals("0")) {
                    T.showShort(AtyLogin2.this, result.getMsg());
                } else if (result.getIsOk().equals("1")) {// 以后登录
                    isFirst = false;
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_pwd.setHint("请输入密码");
                    tv_phone_dynamic.setVisibility(View.GONE);
                    userNo = result.getMsg();
                    
                } else if (result.getIsOk().equals("-1")) { // 首次登录
                    isFirst = true;
                    et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_pwd.setHint("请输入动态验证码");
                    tv_phone_dynamic.setVisibility(View.VISIBLE);
                    et_new_pwd.setVisibility(View.VISIBLE);
                    et_confirm_pwd.setVisibility(View.VISIBLE);
                    userNo = result.getMsg();
                    
                } else if (result.getIsOk().equals("-2")) {
                    T.showShort(AtyLogin2.this, result.getMsg());
                }
            } else {
                T.showShort(AtyLogin2.this,
                        getResources().getString(R.string.server_error));
            }
            
        }
        
    }
    
    // 首次登录：校验动态验证码并设置新密码
    private class CheckDynamicAsync extends AsyncTask<String, Integer, CheckLoginResult> {
        
        /**
         * Sends the first-login request that checks the dynamic code and sets the new password in
         * one call; login() starts it only when isFirst is true.
         */
        public CheckDynamicAsync() {
            progressDialog = new ProgressDialog(AtyLogin2.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getString(R.string.check_dynamic_pwd));
            progressDialog.show();
        }
        
        @Override
        protected CheckLoginResult doInBackground(String... params) {
            // Ten placeholders of firstLogin, in order: userNo, the message id from
            // GetDynamicAsync, the typed dynamic code, the new password, app version, OS version,
            // IMEI, model, phone number, and the literal "1". The user values pass through AppUtil
            // before URL encoding.
            String url = String.format(new UrlUtil().firstLogin,
                    URLEncoder.encode(AppUtil.getStrByAES(userNo)),
                    URLEncoder.encode(dynamicMessageId),
                    URLEncoder.encode(AppUtil.getStrByAES(et_pwd.getText().toString())),
                    URLEncoder.encode(AppUtil.getStrByAES(et_new_pwd.getText().toString())),
                    URLEncoder.encode(AppUtil.getVersionNameByAes(AtyLogin2.this)),
                    URLEncoder.encode(AppUtil.getOSVersionByAes()),
                    URLEncoder.encode(AppUtil.getIMEIByAes(AtyLogin2.this)),
                    URLEncoder.encode(AppUtil.getDeviceModelByAes(AtyLogin2.this)),
                    URLEncoder.encode(AppUtil.getPhoneNum(AtyLogin2.this)), "1");
            return new JsonAccount().Login(url, "SetNewPWDResult");
        }
        
        @Override
        protected void onPostExecute(CheckLoginResult result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Only IsOk "1" is a success here; it stores the same user fields as LoginAsync and
            // routes by key the same way.
            if (result != null) {
                if (result.getIsOk().equals("0")) {
                    T.showShort(AtyLogin2.this, result.getMsg());
                } else if (result.getIsOk().equals("1")) {
                    AppSharedPreference.setIsLogin(AtyLogin2.this, true);
                    AppSharedPreference.setSysUserName(AtyLogin2.this, result.getUserName());
                    AppSharedPreference.setUserType(AtyLogin2.this, result.getRoleID());
                    AppSharedPreference.setSysUserID(AtyLogin2.this, result.getUserNO());
                    AppSharedPreference.setUserTelNum(AtyLogin2.this, result.getUserTelNum());
                    AppSharedPreference.setUid(AtyLogin2.this, result.getUid());
                    if (key.equals("Iportal")) {
                        new ServiceManager(AtyLogin2.this).startIportalMenuIntentService();
                        startActivity(new Intent(AtyLogin2.this, AtyMain.class).putExtra("AtyMain", ""));
                        onBackPressed();
                    } else if (key.equals("iRecurit")) {
                        startActivityForResult(new Intent(AtyLogin2.this, AtyAuthorizeLogin.class), 100);
                    }
                }
                
            } else {
                T.showShort(AtyLogin2.this,
                        getResources().getString(R.string.server_error));
            }
            
        }
    }  
  
    // 获取动态验证码
    private class GetDynamicAsync extends AsyncTask<String, Integer, CommonResult> {
        
        /**
         * This dialog is the only one made non-cancelable, so the user cannot dismiss it while the
         * code request is running.
         */
        public GetDynamicAsync() {
            progressDialog = new ProgressDialog(AtyLogin2.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getString(R.string.get_dynamic_pwd));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        
        @Override
        protected CommonResult doInBackground(String... params) {
            // Uses the typed account text, not userNo, to ask for the code.
            String url = String.format(new UrlUtil().getDynamicPwd,
                    URLEncoder.encode(AppUtil.getStrByAES(et_account.getText().toString())));
            return new JsonSalary().getSendMessageResultModifyPwd(url);
        }
        
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // On IsOk "1" the link is disabled and a 60 s countdown starts at 1 s steps, so a new
            // code can be requested only after onFinish. NextAction is stored as dynamicMessageId
            // for CheckDynamicAsync, and the server's message is shown.
            if (result != null) {
                if (result.getIsOk().equals("0")) {
                    T.showShort(AtyLogin2.this, result.getMsg());
                } else if (result.getIsOk().equals("1")) {
                    tv_phone_dynamic.setClickable(false);
                    connectTimeOut1 = new ConnectTimeOut1(60000, 1000);
                    connectTimeOut1.start();
                    dynamicMessageId = result.getNextAction();
                    T.showShort(AtyLogin2.this, result.getMsg());
                }
                
            } else {
                T.showShort(AtyLogin2.this,
                        getResources().getString(R.string.server_error));
            }
            
        }
    }   
    
    /**
     * Countdown on the dynamic-code link: it shows whole seconds left and re-enables the link when
     * time runs out.
     */
    class ConnectTimeOut1 extends CountDownTimer {
        public ConnectTimeOut1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 59 400 ms left shows as "59s", and 999 ms
            // would show "0s".
            L.d(getClass(), "left time : " + millisUntilFinished / 1000);
            tv_phone_dynamic.setText(millisUntilFinished / 1000 + "s");
        }
        
        @Override
        public void onFinish() {
            // Making the link clickable again re-enables onClick for tv_phone_dynamic, which was
            // turned off when the code was sent.
            tv_phone_dynamic.setClickable(true);
            tv_phone_dynamic.setText("点击获取");
        }
        
    }

}
