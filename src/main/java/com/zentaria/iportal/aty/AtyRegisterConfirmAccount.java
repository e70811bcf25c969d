/*
 * Shows the account already tied to a phone number and lets the user either claim it or go on to
 * create a new account. onCreate reads the title, flag, phone number and verification code id and
 * value from the launching intent. It then labels the buttons and queries the original account,
 * which fills accountID and the name and starts a worker thread that downloads the head image and
 * posts it to the handler. Flag "1" unlocks by phone number at once; flag "2" first asks for an ID
 * card number, checks it, then unlocks by card number. A successful unlock opens the login screen
 * and closes with result 11; choosing "not mine" closes with -1, and isClose and resultCode decide
 * what onBackPressed does.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.AccountBaseInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;

/**
 * desc : 激活账号/注册账号
 */
public class AtyRegisterConfirmAccount extends AtyBase {

    private TextView tv_account_name, tv_tip;
    private LinearLayout ly_btn_group, ly_input_idcard;
    private EditText et_id_card;
    private Button btn_back, btn_authentication, btn_register, btn_confirm_idcard;
    /**
     * Filled from the intent in onCreate, so the "" defaults of strTitle, flag, telephone and the
     * two dynamic fields are replaced there; strTitle and flag must be present because initView
     * and onClick call equals on them. accountID stays "" until the account info query succeeds.
     */
    private String strTitle, flag = "", telephone = "", accountID = "", dynamicMessageId = "", dynamicCode = "";
    private ImageView iv_head_img;
    /**
     * True while the button group is shown; inputIdCard sets it false so that a back press returns
     * to the buttons instead of closing the screen.
     */
    private boolean isClose = true;
    private TextView title;
    /**
     * Passed to setResult when the screen closes: 11 by default and after a successful unlock, -1
     * after the user picks "not mine".
     */
    private int resultCode = 11;//激活账号的码

    /**
     * The extras must be read before initView, which uses strTitle and flag to label the buttons,
     * and the account query starts last so its result finds the views already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register_have_id_card);
        strTitle = getIntent().getStringExtra("TITLE");//判断标题以及按钮显示
        flag = getIntent().getStringExtra("FLAG");//判断点击的哪一个选择
        telephone = getIntent().getStringExtra("TELEPHONE");//手机号
        dynamicMessageId = getIntent().getStringExtra("DYNAMIC_MESSAGE_ID");//验证码id
        dynamicCode = getIntent().getStringExtra("DYNAMIC_CODE");//验证码
        initView();
        accountGetOriginAccountInfo();
    }

    //初始化视图
    private void initView() {
        // The title id is taken from the butterknife library's R class rather than the app's own
        // R.
        title = findViewById(butterknife.R.id.title);
        title.setText(strTitle);
        tv_account_name = findViewById(R.id.tv_account_name);
        tv_tip = findViewById(R.id.tv_tip);
        et_id_card = findViewById(R.id.et_id_card);
        btn_back = findViewById(R.id.btn_back);
        btn_authentication = findViewById(R.id.btn_authentication);
        btn_register = findViewById(R.id.btn_register);
        btn_confirm_idcard = findViewById(R.id.btn_confirm_idcard);
        ly_btn_group = findViewById(R.id.ly_btn_group);
        ly_input_idcard = findViewById(R.id.ly_input_idcard);

        iv_head_img = findViewById(R.id.iv_head_img);
        // initView is also called from onBackPressed to leave the ID card input, so it resets the
        // layout to the button group; the listeners and labels are simply set again.
        ly_btn_group.setVisibility(View.VISIBLE);
        ly_input_idcard.setVisibility(View.GONE);

        btn_back.setOnClickListener(this);
        btn_authentication.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_confirm_idcard.setOnClickListener(this);
        // The two titles swap the roles of the buttons: under register, btn_authentication means
        // "mine" and btn_register "not mine", and under phone number unlocking it is the reverse.
        // Flag "1" labels the "mine" button as immediate login, any other flag as identity
        // authentication; a title matching neither keeps the layout's own labels.
        if (strTitle.equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.register))) {
            btn_register.setText("不是我的，继续创建新账号");
            if (flag.equals("1")) {
                btn_authentication.setText("是我的，立即登录");
            } else {
                btn_authentication.setText(mContext.getResources().getString(R.string.it_mine_immediate_identity_authentication));
            }
        } else if (strTitle.equals(mContext.getResources().getString(R.string.phone_number_unlocking))) {
            btn_authentication.setText("不是我的，继续创建新账号");
            if (flag.equals("1")) {
                btn_register.setText("是我的，立即登录");
            } else {
                btn_register.setText(mContext.getResources().getString(R.string.it_mine_immediate_identity_authentication));
            }
        }

    }

    /**
     * setResult and finish run only when isClose is true; otherwise the screen returns to the
     * button group. Callers set isClose first so their result code reaches the caller.
     */
    @Override
    public void onBackPressed() {
        try {
            // For example, after inputIdCard one back press shows the buttons again and resets
            // isClose, and a second back press closes with resultCode.
            if (!isClose) {
                isClose = true;
                initView();
            } else {
                setResult(resultCode);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是我的立即认证
     * 激活流程
     */
    private void inputIdCard() {
        // Only flag "2" leads here; the ID number typed in this input is later sent by
        // checkAccountCardNOPost.
        ly_btn_group.setVisibility(View.GONE);
        ly_input_idcard.setVisibility(View.VISIBLE);
        isClose = false;
        tv_tip.setText("请输入该手机号绑定的身份证号");
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch below then acts on this screen's own
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back://点击返回按钮
                onBackPressed();
                break;
            case R.id.btn_authentication://注册的时候“是我的”，手机号解锁的时候“不是我的”
                if (strTitle.equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.register))) {
                    // Flag "2" asks for the ID card number first, flag "1" unlocks right away, and
                    // any other flag does nothing.
                    if (flag.equals("2")) {
                        inputIdCard();
                    } else if (flag.equals("1")) {
                        accountUnlockByTelNo();
                    }
                } else if (strTitle.equals(mContext.getResources().getString(R.string.phone_number_unlocking))) {
                    // isClose is forced true so onBackPressed takes its closing branch, and
                    // resultCode -1 tells the caller this account was rejected.
                    isClose = true;
                    resultCode = -1;
                    onBackPressed();
                }
                break;
            case R.id.btn_register://注册的时候“不是我的”，手机号解锁的时候“是我的”
                if (strTitle.equals(mContext.getResources().getString(R.string.phone_number_unlocking))) {
                    // Same choice as for btn_authentication under register, since the button roles
                    // are swapped under phone number unlocking.
                    if (flag.equals("2")) {
                        inputIdCard();
                    } else if (flag.equals("1")) {
                        accountUnlockByTelNo();
                    }
                } else if (strTitle.equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.register))) {
                    // Closes with -1 just as the other "not mine" case does.
                    isClose = true;
                    resultCode = -1;
                    onBackPressed();
                }
                break;
            case R.id.btn_confirm_idcard://提交身份证号
                // An empty field stops here with a toast; no other check is made on the ID number
                // before it reaches the server.
                if (TextUtils.isEmpty(et_id_card.getText().toString())) {
                    ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_id_number));
                    break;
                }
                checkAccountCardNOPost();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs on the UI thread and may touch iv_head_img
     * while HeadImageLoader posts from its worker thread. what 2 carries the image file path in
     * obj, what 3 means no image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // The file is checked again here; if the path is null or the file is gone, the
                    // default drawable is shown, as for what 3.
                    if (msg.obj != null && new File((String) msg.obj).exists()) {
                        // The file is decoded twice: once for the background, which alpha 0 makes
                        // fully transparent, and once as the image bitmap, so only the image is
                        // visible.
                        BitmapDrawable bd = new BitmapDrawable(BitmapUtils2.convertBitmap(BitmapFactory.decodeFile((String) msg.obj)));
                        iv_head_img.setBackgroundDrawable(bd);
                        iv_head_img.getBackground().setAlpha(0);
                        iv_head_img.setImageBitmap(BitmapUtils2.convertBitmap(BitmapFactory.decodeFile((String) msg.obj)));

                    } else {
                        iv_head_img.setBackgroundResource(R.drawable.a000063);
                    }
                    break;
                case 3:
                    iv_head_img.setBackgroundResource(R.drawable.a000063);
                    break;
            }
        }
    };

    /**
     * 查询原账号信息
     */
    private class AccountInfoTask extends AsyncTask<String, Integer, AccountBaseInfo> {
        @Override
        protected AccountBaseInfo doInBackground(String... params) {
            // The phone number is encoded by CommonUtils.encodeText and then URL-encoded before it
            // fills the placeholder of the URL pattern.
            String urlStr = String.format(new UrlConstants().getOtherAccountInfoUrl, URLEncoder.encode(CommonUtils.encodeText(telephone)));
            return new ResponseParser().parseOriginAccountInfo(urlStr);
        }

        @Override
        protected void onPostExecute(AccountBaseInfo result) {
            super.onPostExecute(result);
            // null is shown as a network error, isOk "0" shows the server's message, "1" fills the
            // account, and any other isOk value changes nothing.
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {  //查询失败，弹出toast
                ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, result.getMsg());
            } else if (result.getIsOk().equals("1")) { //查询成功
                accountID = result.getAccountID();
                tv_account_name.setText(result.getAccountName());
                new Thread(new HeadImageLoader(result.getEmpNo(), result.getRoleID())).start();
            }
        }
    }

    /**
     * 下载头像
     */
    private class HeadImageLoader implements Runnable {
        /**
         * Set once in the constructor and passed to downloadImage on the worker thread.
         */
        String empNo;
        String roleId;

        public HeadImageLoader(String empNo, String roleId) {
            this.empNo = empNo;
            this.roleId = roleId;
        }

        @Override
        public void run() {

            // The download runs on this worker thread; the path goes to the handler only when it
            // is non-empty and the file exists, otherwise message 3 sets the default image.
            String picturePath = new ResponseParser().downloadImage(empNo, roleId);
            if (!TextUtils.isEmpty(picturePath) && new File(picturePath).exists()) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = picturePath;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * This is the same result handling as AccountInfoTask, but done through RestCall. An empty
     * decoded text shows no message. A parse exception, an error or a failure shows a message.
     * In all these cases the account name stays blank.
     */
    private void accountGetOriginAccountInfo() {
        // Sends the phone number with Func Account-GetOriginAccountInfo to the common service URL.
        RestCall.builder().url(UrlConstants.SERVICE_URL)
                .param("Telephone", telephone)
                .param("Func", "Account-GetOriginAccountInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawData) {
                        try {
                            String encodedData = CommonUtils.parseResultText(rawData);
                            if (!TextUtils.isEmpty(encodedData)) {
                                AccountBaseInfo result = JSON.parseObject(encodedData, AccountBaseInfo.class);
                                if (result == null) {
                                    ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
                                } else if (result.getIsOk().equals("0")) {  //查询失败，弹出toast
                                    ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, result.getMsg());
                                } else if (result.getIsOk().equals("1")) { //查询成功
                                    // The accountID set here is the one sent later by the phone
                                    // unlock, the card check and the card unlock; the head image
                                    // download then runs on its own thread.
                                    accountID = result.getAccountID();
                                    tv_account_name.setText(result.getAccountName());
                                    new Thread(new HeadImageLoader(result.getEmpNo(), result.getRoleID())).start();
                                }
                            }
                        } catch (Exception ex) {
                            // Catches errors from decoding the text or parsing the JSON and shows
                            // them as a network error.
                            ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, message);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
            }
        }).build().request();

    }

    /**
     * 通过手机号解锁
     */
    private class UnlockByTelNoTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {
            // Four values fill the URL pattern; dynamicMessageId goes in as it is, the other three
            // are encoded and URL-encoded first.
            String urlStr = String.format(new UrlConstants().updateAbtNoUrl, URLEncoder.encode(CommonUtils.encodeText(accountID)), URLEncoder.encode(CommonUtils.encodeText(telephone)), dynamicMessageId, URLEncoder.encode(CommonUtils.encodeText(dynamicCode)));
            return new ResponseParser().parseSignCountResult(urlStr, "UnlockAccountByTelNOResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {  //查询失败，弹出toast
                ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, result.getMsg());
            } else if (result.getIsOk().equals("1")) { //查询成功
                // resultCode and isClose are set before onBackPressed so that it takes the closing
                // branch and returns 11 once the login screen has been started.
                resultCode = 11;
                isClose = true;
                startActivity(new Intent(AtyRegisterConfirmAccount.this, AtyLogin.class));
                onBackPressed();
            }
        }
    }

    /**
     * Unlocks the account by phone number with the verification code id and value from the intent.
     * On isOk "1" it opens the login screen and closes this one with 11; on "0" it shows the
     * server's message; a null result, an exception, an error or a failure each show a toast; an
     * empty decoded text does nothing.
     */
    private void accountUnlockByTelNo() {
        RestCall.builder().url(UrlConstants.SERVICE_URL)
                .param("AccountId", accountID)
                .param("Telephone", telephone)
                .param("Id", dynamicMessageId)
                .param("Dpassword", dynamicCode)
                .param("Func", "Account-UnlockByTelNo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawData) {
                        try {
                            String encodedData = CommonUtils.parseResultText(rawData);
                            if (!TextUtils.isEmpty(encodedData)) {
                                CommonResult result = JSON.parseObject(encodedData, CommonResult.class);
                                if (result == null) {
                                    ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
                                } else if (result.getIsOk().equals("0")) {  //查询失败，弹出toast
                                    ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, result.getMsg());
                                } else if (result.getIsOk().equals("1")) { //查询成功
                                    // Setting isClose and resultCode before onBackPressed makes
                                    // the screen close with 11 instead of returning to the button
                                    // group.
                                    resultCode = 11;
                                    isClose = true;
                                    startActivity(new Intent(AtyRegisterConfirmAccount.this, AtyLogin.class));
                                    onBackPressed();
                                }
                            }
                        } catch (Exception ex) {
                            ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, message);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
            }
        }).build().request();
    }

    /**
     * 校验身份证
     */
    private class CheckCardNoTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {
            // The account id and the ID number typed by the user both go through encodeText and
            // URL encoding.
            String urlStr = String.format(new UrlConstants().checkAccountNoUrl, URLEncoder.encode(CommonUtils.encodeText(accountID)), URLEncoder.encode(CommonUtils.encodeText(et_id_card.getText().toString())));
            return new ResponseParser().parseSignCountResult(urlStr, "CheckAccountCardNOResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {  //查询失败，弹出toast
                ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, result.getMsg());
            } else if (result.getIsOk().equals("1")) { //查询成功
                // A passing ID check leads straight into the card number unlock.
                accountUnlockByCardNo();
            }
        }
    }

    /**
     * Failure and error here show a toast. The response is parsed
     * without an empty check or try/catch.
     */
    private void checkAccountCardNOPost() {
        RestCall.builder().url(UrlConstants.SERVICE_URL)
                .param("AccountId", accountID)
                .param("CardNo", et_id_card.getText().toString())
                .param("Func", "Account-CheckCardNo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawData) {
                        String encodedData = CommonUtils.parseResultText(rawData);
                        CommonResult result = JSON.parseObject(encodedData, CommonResult.class);
                        if (result == null) {
                            ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
                        } else if (result.getIsOk().equals("0")) {  //查询失败，弹出toast
                            ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, result.getMsg());
                        } else if (result.getIsOk().equals("1")) { //查询成功
                            // Only isOk "1" goes on to the unlock; "0" shows the server's message
                            // and any other value does nothing.
                            accountUnlockByCardNo();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, message);
                    }
                })
                .build().request();
    }

    /**
     * 手机号码，身份证组合解锁
     */
    private class UnlockByCardNoTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {
            // Same four values as the phone unlock; the ID number is not part of this request and
            // was only sent in the check before it.
            String urlStr = String.format(new UrlConstants().updateAbtCardNoUrl, URLEncoder.encode(CommonUtils.encodeText(accountID)), URLEncoder.encode(CommonUtils.encodeText(telephone)), dynamicMessageId, URLEncoder.encode(CommonUtils.encodeText(dynamicCode)));
            return new ResponseParser().parseSignCountResult(urlStr, "UnlockAccountByCarNOResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {  //查询失败，弹出toast
                ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, result.getMsg());
            } else if (result.getIsOk().equals("1")) { //查询成功
                // The toast is shown before the login screen is started and this screen closes
                // with 11.
                ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, "认证成功");
                resultCode = 11;
                startActivity(new Intent(AtyRegisterConfirmAccount.this, AtyLogin.class));
                isClose = true;
                onBackPressed();
            }
        }
    }

    /**
     * Reached only after the ID card check returns isOk "1". The phone number goes as NewTelephone
     * here, where the phone unlock sends it as Telephone; the rest of the parameters match.
     */
    private void accountUnlockByCardNo() {
        RestCall.builder().url(UrlConstants.SERVICE_URL)
                .param("AccountId", accountID)
                .param("NewTelephone", telephone)
                .param("Id", dynamicMessageId)
                .param("Dpassword", dynamicCode)
                .param("Func", "Account-UnlockByCardNo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawData) {
                        try {
                            String encodedData = CommonUtils.parseResultText(rawData);
                            if (!TextUtils.isEmpty(encodedData)) {
                                CommonResult result = JSON.parseObject(encodedData, CommonResult.class);
                                if (result == null) {
                                    ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
                                } else if (result.getIsOk().equals("0")) {  //查询失败，弹出toast
                                    ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, result.getMsg());
                                } else if (result.getIsOk().equals("1")) { //查询成功
                                    ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, "认证成功");
                                    resultCode = 11;
                                    startActivity(new Intent(AtyRegisterConfirmAccount.this, AtyLogin.class));
                                    // isClose must be set before onBackPressed because inputIdCard
                                    // left it false while the ID card input was showing; without
                                    // it, the back press would only return to the button group.
                                    isClose = true;
                                    onBackPressed();
                                }
                            }
                        } catch (Exception ex) {
                            ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils2.showShortTextToast(AtyRegisterConfirmAccount.this, message);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyRegisterConfirmAccount.this, R.string.network_connection_abnormal);
            }
        }).build().request();
    }
}
