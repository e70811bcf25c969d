/*
 * Runs a phone verification screen that gates an account-unlock request behind a locally generated
 * image captcha and a server-sent dynamic code. When the user types exactly four characters that
 * equal the code held by the CaptchaGenerator singleton, the dynamic-code link is enabled. Tapping
 * the link sends an Account-GetDynamicPassword request. Its success stores the returned id in
 * dynamicMessageId and starts a 60 second countdown on the link. Confirm sends
 * Account-UnlockByTelNo with that id and the typed dynamic code, so a code request should succeed
 * first; otherwise the empty initial id is sent.
 */
package com.zentaria.iportal.aty;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CaptchaGenerator;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * Function:验证手机号码界面
 */
public class AtyVerifyPhone extends AtyBase implements View.OnFocusChangeListener{
    private TextView title;
    private TextView tv_phone,tv_dynamic_code,tv_security_code_error,tv_dynamic_code_error,tv_change_phone,tv_select_login;
    private Button btn_back,btn_confirm;
    private EditText et_dynamic_code,et_security_code;
    private ImageView  img_security_code;
    private ProgressDialog progressDialog;
    /**
     * Holds the running resend countdown so that a later successful code request can cancel it
     * before starting a new one.
     */
    private ResendCountDownTimer connectTimeOut1 = null ;
    /**
     * Stays empty until a code request answers "1", then holds that response's next-action value,
     * which is sent as "Id" when unlocking.
     */
    private String dynamicMessageId = "";//动态口令id
    /**
     * Result reported by onBackPressed; starts at 11, the value onActivityResult treats as the
     * signal to close, and is replaced by RESULT_OK after a successful unlock.
     */
    private int resultCode=11;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_verify_phone);
        initView();

    }
    private void initView() {
        title= (TextView) findViewById(R.id.title);
        tv_phone= (TextView) findViewById(R.id.tv_phone);
        btn_back= (Button) findViewById(R.id.btn_back);
        tv_select_login= (TextView) findViewById(R.id.tv_select_login);
        btn_confirm= (Button) findViewById(R.id.btn_confirm);
        tv_dynamic_code= (TextView) findViewById(R.id.tv_dynamic_code);
        tv_security_code_error= (TextView) findViewById(R.id.tv_security_code_error);
        tv_dynamic_code_error= (TextView) findViewById(R.id.tv_dynamic_code_error);
        tv_change_phone= (TextView) findViewById(R.id.tv_change_phone);
        img_security_code= (ImageView) findViewById(R.id.img_security_code);
        et_security_code= (EditText) findViewById(R.id.et_security_code);
        et_dynamic_code= (EditText) findViewById(R.id.et_dynamic_code);
        title.setText("验证手机号码");
        tv_phone.setText(AppPrefs.getUserTelNum(this));
        tv_dynamic_code.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        img_security_code.setOnClickListener(this);
        tv_change_phone.setOnClickListener(this);
        et_security_code.setOnFocusChangeListener(this);
        tv_select_login.setOnClickListener(this);
        // The back button is wired to onClick but hidden, so the hardware back key is the visible
        // route to onBackPressed.
        btn_back.setVisibility(View.INVISIBLE);
        // Drawing the bitmap also sets the code that later getCode() comparisons use, so each
        // redraw changes the expected answer.
        img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
        et_security_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a full four-character match enables the link; String.equals makes the
                // comparison case-sensitive. Typing "ab" matches neither branch and leaves the
                // link and error label as they were, while four wrong characters or any fifth
                // character shows the error and disables the link.
                if(et_security_code.getText().length()==4&&et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode())){
                    tv_dynamic_code.setTextColor(getResources().getColor(R.color.blue02));
                    tv_dynamic_code.setClickable(true);
                    tv_security_code_error.setVisibility(View.GONE);

                }else if(et_security_code.getText().length()==4&&!et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode())||et_security_code.getText().length()>4){
                    tv_security_code_error.setVisibility(View.VISIBLE);
                    tv_security_code_error.setText(mContext.getResources().getString(R.string.image_verification));
                    tv_dynamic_code.setTextColor(getResources().getColor(R.color.light_notes_color));
                    tv_dynamic_code.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 is the change-phone screen started below; only when it returns 11 does
        // this screen close.
        if(requestCode==20 &&resultCode==11){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Only records resultCode as the activity result; closing is done by the explicit finish()
        // calls elsewhere in this class.
        setResult(resultCode);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch ((v.getId())){
            case R.id.tv_dynamic_code:
                // setOnClickListener makes the view clickable, so a tap can arrive here before any
                // captcha is typed; these checks report an empty or short entry instead of sending
                // a request.
                if(TextUtils.isEmpty(et_security_code.getText())){
                    tv_security_code_error.setText(mContext.getResources().getString(R.string.please_enter_the_image_verification_code));
                    tv_security_code_error.setVisibility(View.VISIBLE);
                    return;
                }else if(et_security_code.getText().length()<4){
                    tv_security_code_error.setVisibility(View.VISIBLE);
                    tv_security_code_error.setText(mContext.getResources().getString(R.string.image_verification));
                    return;
                }
                accountGetDynamicPassword();
                break;
            case   R.id.btn_back:
                onBackPressed();
                break;
            case    R.id.btn_confirm:
                accountUnlockByTelNo();
                break;
            case    R.id.img_security_code:
                // A new captcha invalidates whatever was typed, so the field is cleared to force a
                // fresh entry.
                img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                et_security_code.setText("");
                break;
            case    R.id.tv_change_phone://用户更换手机号码
                // The extra selects the change-phone mode of AtyRegister; 20 ties its answer to
                // onActivityResult.
                startActivityForResult(new Intent(this,AtyRegister.class).putExtra("TYPE",AtyRegister.CHANGE_PHONE),20);
                break;
            case R.id.tv_select_login://重新选择登录方式
                // Clears stored app data before returning to the login-choice screen, then sets
                // the result and closes this screen.
                new CacheCleaner(this,app).clearAppData();
                startActivity(new Intent(this,AtyLoginSelect.class));
                onBackPressed();
                finish();
                break;
        }
    }
   /**
    * Counts down on the link text and restores it when done; it reads and writes the outer
    * activity's views, so it must run while they exist.
    */
   class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long l) {
            // Integer division truncates, so 59,500 ms remaining shows as "59s" and the last ticks
            // show "1s" or "0s" depending on timing.
            long result = l/1000;
            AppLog.debugTagged(ResendCountDownTimer.class,"left time : " + result);
            tv_dynamic_code.setText(result+"s");
        }
        @Override
        public void onFinish() {
            // Re-enables the link and restores its label but leaves its text color unchanged.
            tv_dynamic_code.setClickable(true);
            tv_dynamic_code.setText(mContext.getResources().getString(R.string.obtain_dynamic_verification));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v.getId()==R.id.et_security_code){
            // On leaving the field, an empty or non-matching entry disables the link regardless of
            // length, unlike the text watcher which only judges at four characters or more.
            if(!hasFocus&&(TextUtils.isEmpty(et_security_code.getText())||!et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode()))){
                tv_security_code_error.setVisibility(View.VISIBLE);
                tv_dynamic_code.setTextColor(getResources().getColor(R.color.light_notes_color));
                tv_dynamic_code.setClickable(false);
                if(TextUtils.isEmpty(et_security_code.getText())){
                    tv_security_code_error.setText(mContext.getResources().getString(R.string.please_enter_the_image_verification_code));
                }else{
                    tv_security_code_error.setText(mContext.getResources().getString(R.string.image_verification));
                }

            }else if(hasFocus){
                tv_security_code_error.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fetches a dynamic password over a formatted URL and, on "1", records the send time, stores
     * the id and starts a 60 second countdown like the RestCall path below.
     */
    private class GetDynamicPasswordTask extends AsyncTask<String,Integer,CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {
            UrlConstants urlConstants = new UrlConstants();
            // Fills the format string with the URL-encoded stored phone number and the first
            // argument passed to execute().
            String url = String.format(
                    urlConstants.getDepositInfoUrl,
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserTelNum(AtyVerifyPhone.this))),
                    params[0]
            );
            return new ResponseParser().parseSignCountResult(url,"GetDynamicPasswordResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // The dialog created in onPreExecute is dismissed before the result is inspected, so
            // it closes on success, failure and a null result alike.
            progressDialog.dismiss();
            if (result != null) {
                if(result.getIsOk().equals("0")){
                    tv_dynamic_code_error.setText(result.getMsg());
                    tv_dynamic_code_error.setVisibility(View.VISIBLE);
                }else if(result.getIsOk().equals("1")){
                    //短信验证码请求间隔
                    AppPrefs.setDynamicPwdTime(AtyVerifyPhone.this,System.currentTimeMillis());
                    dynamicMessageId = result.getNextAction();
                    connectTimeOut1 = new ResendCountDownTimer(60*1000,1000);
                    connectTimeOut1.start();
                    tv_dynamic_code_error.setText(result.getMsg());
                    tv_dynamic_code_error.setVisibility(View.VISIBLE);
                }
            } else {//Toast
                ToastUtils2.showShortResToast(AtyVerifyPhone.this, R.string.network_connection_abnormal);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AtyVerifyPhone.this, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getString(R.string.get_dynamic_password));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    //通过手机号解锁帐号
    private class UnlockAccountTask extends AsyncTask<String, Integer, CommonResult> {

        /**
         * A null result is shown as a network error; "0" resets the captcha and shows the server
         * message; "1" marks RESULT_OK and closes.
         */
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtyVerifyPhone.this, R.string.network_connection_abnormal);
            } else{
               if(result.getIsOk().equals("0")){
                    et_security_code.setText("");
                    img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                    tv_dynamic_code_error.setText(result.getMsg());
                    tv_dynamic_code_error.setVisibility(View.VISIBLE);
                }else if(result.getIsOk().equals("1")){
                    resultCode=RESULT_OK;
                    finish();
                }
            }
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            UrlConstants urlConstants = new UrlConstants();
            // Builds the unlock URL from the encoded user id, encoded phone number, the stored
            // dynamicMessageId as is, and the encoded typed dynamic code.
            String url = String.format(
                    urlConstants.updateAbtNoUrl,
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(AtyVerifyPhone.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserTelNum(AtyVerifyPhone.this))),
                    dynamicMessageId,
                    URLEncoder.encode(CommonUtils.encodeText(et_dynamic_code.getText().toString()))
            );

            return new ResponseParser().parseSignCountResult(url,"UnlockAccountByTelNOResult");
        }
    }
    //通过手机号和动态口令解锁帐号
    private void accountUnlockByTelNo() {
        // Sends the stored user id, phone number, the id from the last successful code request and
        // the typed dynamic code.
        RestCall.builder().url(UrlConstants.accountRequestUrl)
                .param("AccountId", AppPrefs.getUid(this))
                .param("Telephone",AppPrefs.getUserTelNum(this))


                .param("Id", dynamicMessageId)
                .param("Dpassword", et_dynamic_code.getText().toString())

                .param("Func","Account-UnlockByTelNo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            // The raw response is first reduced to its JSON text; an empty result
                            // is ignored without any message.
                            String jsontext=CommonUtils.parseResultText(t);
                            if(!TextUtils.isEmpty(jsontext)){
                            CommonResult searchResult=JSON.parseObject(jsontext, CommonResult.class);
                                if(searchResult == null)
                                    ToastUtils2.showShortResToast(AtyVerifyPhone.this, R.string.network_connection_abnormal);
                                else{
                                    // A "0" answer redraws and clears the captcha so the user must
                                    // pass it again before requesting a new code; the server's
                                    // message is shown under the dynamic code field.
                                    if(searchResult.getIsOk().equals("0")){
                                        et_security_code.setText("");
                                        img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                                        tv_dynamic_code_error.setText(searchResult.getMsg());
                                        tv_dynamic_code_error.setVisibility(View.VISIBLE);
                                    }else if(searchResult.getIsOk().equals("1")){
                                        // resultCode is updated before finish(); any isOk other
                                        // than "0" or "1" leaves the screen unchanged.
                                        resultCode=RESULT_OK;
                                        finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .execute();
    }
    /**
     * function:解锁该帐号的动态口令。功能:对该帐号发送带解锁码的短信,获取动态密码的请求
     */
    private void accountGetDynamicPassword() {
        // The dialog cannot be cancelled by the user, so each of the success, error and failure
        // callbacks dismisses it.
        progressDialog = new ProgressDialog(AtyVerifyPhone.this, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.get_dynamic_password));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RestCall.builder().url(UrlConstants.accountRequestUrl)
                .param("AccountId", AppPrefs.getUid(this))
                .param("Telephone", AppPrefs.getUserTelNum(this))

                .param("Func","Account-GetDynamicPassword")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            // Any exception from dismiss() is swallowed so the response is still
                            // handled afterwards.
                            progressDialog.dismiss();
                        } catch (Exception igonored) {
                        }
                        try {
                            String jsontext=CommonUtils.parseResultText(t);
                            // Parsing or field errors inside this block fall through to the catch
                            // below and appear as a network error toast.
                            if(!TextUtils.isEmpty(jsontext)){
                                CommonResult searchResult=JSON.parseObject(jsontext, CommonResult.class);
                                if (searchResult == null) { //Toast
                                ToastUtils2.showShortResToast(AtyVerifyPhone.this, R.string.network_connection_abnormal);
                            } else {
                                    if(searchResult.getIsOk().equals("0")){
                                        tv_dynamic_code_error.setText(searchResult.getMsg());
                                        tv_dynamic_code_error.setVisibility(View.VISIBLE);
                                    }else if(searchResult.getIsOk().equals("1")){
                                        //短信验证码请求间隔
                                        AppPrefs.setDynamicPwdTime(AtyVerifyPhone.this,System.currentTimeMillis());
                                        dynamicMessageId = searchResult.getNextAction();
                                        // Cancelling the previous timer stops two countdowns from
                                        // writing the link text at once, for example when a second
                                        // request succeeds within the 60 seconds.
                                        if (connectTimeOut1 != null) {
                                            connectTimeOut1.cancel();
                                        }
                                        // The link stays disabled for the whole countdown, and
                                        // ResendCountDownTimer.onFinish re-enables it.
                                        tv_dynamic_code.setClickable(false);
                                        // 60,000 ms with a 1,000 ms interval gives about sixty
                                        // ticks, each rewriting the link as seconds left.
                                        connectTimeOut1 = new ResendCountDownTimer(60*1000,1000);
                                        connectTimeOut1.start();
                                        tv_dynamic_code_error.setText(searchResult.getMsg());
                                        tv_dynamic_code_error.setVisibility(View.VISIBLE);
                                    }
                            }
                            }
                        } catch (Exception e) {
                            ToastUtils2.showShortResToast(AtyVerifyPhone.this, R.string.network_connection_abnormal);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                        // An HTTP-level error closes the dialog and shows the generic network
                        // message; the code and message passed in are not displayed.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception igonored) {
                        }
                        ToastUtils2.showShortResToast(AtyVerifyPhone.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                        // A failed call is handled the same way as an error response: the dialog
                        // closes and the network toast is shown.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception igonored) {
                        }
                        ToastUtils2.showShortResToast(AtyVerifyPhone.this, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }
}
