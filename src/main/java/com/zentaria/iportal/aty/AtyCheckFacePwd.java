/*
 * onCreate fills the header with the account and user name and connects the confirm, cancel and
 * forgot-password controls to onClick. Confirm passes through the empty check and the network
 * check into checkPassword, which shows a progress dialog and posts the password. The success
 * callback alone decides whether the screen returns a result. All three callbacks dismiss the
 * dialog before doing anything else.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

/**
 * 人脸识别 - 手动输入密码验证
 * Password fallback of AtyCheckFaceLiving (started for result, request code 10). The entered
 * password is checked by the server; only when it answers IsOk "1" does this screen return
 * RESULT_PWD_OK with the password under "PWD" (and the "isGuessIntent" extra it was given).
 * A wrong password, an empty reply or a network failure leaves the screen open and sets no result.
 */
public class AtyCheckFacePwd extends AtyBase implements View.OnClickListener {

    /** Result code read by AtyCheckFaceLiving.onActivityResult. */
    public static final int RESULT_PWD_OK = 17;

    private TextView tv_title, tv_account, tv_name, tv_forget_pwd;
    private EditText et_pwd;
    private Button bt_confirm;
    private ImageView bt_cancel;
    private ProgressDialog progressDialog;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_salary_pwd_login);
        isNotDialog = false;
        // Kept so that confirm can hide the keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tv_title = (TextView) findViewById(R.id.salary_pwd_login_title);
        et_pwd = (EditText) findViewById(R.id.salary_pwd_login_content);
        tv_account = (TextView) findViewById(R.id.tv_compel_account);
        tv_name = (TextView) findViewById(R.id.tv_compel_name);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_compel_forget_pwd);
        bt_confirm = (Button) findViewById(R.id.bt_salary_pwd_login_confirm);
        bt_cancel = (ImageView) findViewById(R.id.bt_salary_pwd_login_cancel);
        bt_confirm.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_title.setText(getString(R.string.password_verification));
        // The account line shows the system user id, the same value sent as EmpNo.
        tv_account.setText(getSysUserID());
        tv_name.setText(AppPrefs.getUserName(this));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this screen checks its own ids.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.bt_salary_pwd_login_confirm) {
            if (imm != null) {
                // The keyboard is hidden before any toast or progress dialog appears, so it does
                // not cover them.
                imm.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0);
            }
            // Trimmed, so input made only of spaces counts as empty; the trimmed value is both
            // sent and returned.
            String pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                CommonUtils.showToast(this, getString(R.string.please_enter_the_password));
            } else if (getNetworkstate()) {
                checkPassword(pwd);
            }
        } else if (id == R.id.bt_salary_pwd_login_cancel) {
            // Finishing without setResult gives the caller RESULT_CANCELED.
            finish();
        } else if (id == R.id.tv_compel_forget_pwd) {
            // Started on top of this screen, so coming back from it returns here with the field as
            // it was.
            startActivity(new Intent(this, AtyForgetPwdPre.class));
        }
    }

    /**
     * 校验登录密码
     */
    private void checkPassword(final String pwd) {
        // A new dialog is made for each check and stays up until one of the callbacks below runs.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.verify_password));
        progressDialog.show();
        // Sends the stored account id, the employee number and the password; Func names the server
        // operation.
        RestCall.builder()
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("EmpNo", getSysUserID())
                .addParam("Password", pwd)
                .addParam("Func", "Account-CheckPassword")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgress();
                        CommonResult result = null;
                        try {
                            // result stays null for empty text or a parse error, and that case is
                            // reported the same way as a network failure.
                            String json = CommonUtils.parseResultText(response);
                            if (!TextUtils.isEmpty(json)) {
                                result = JSON.parseObject(json, CommonResult.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result == null) {
                            ToastUtils2.showShortTextToast(AtyCheckFacePwd.this, getString(R.string.network_connection_abnormal));
                        } else if ("1".equals(result.getIsOk())) {
                            // Records when the login password was last used, before the screen
                            // returns.
                            AppPrefs.setUseLoginPwdTime(AtyCheckFacePwd.this, System.currentTimeMillis());
                            Intent i = new Intent();
                            i.putExtra("PWD", pwd);
                            // Passed back unchanged; it is null if the starting intent had no such
                            // extra.
                            i.putExtra("isGuessIntent", getIntent().getStringExtra("isGuessIntent"));
                            setResult(RESULT_PWD_OK, i);
                            finish();
                        } else {
                            // The field is cleared for another try, and the toast shows the
                            // server's own message.
                            et_pwd.setText("");
                            ToastUtils2.showShortTextToast(AtyCheckFacePwd.this, result.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissProgress();
                        ToastUtils2.showShortTextToast(AtyCheckFacePwd.this, getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        dismissProgress();
                        ToastUtils2.showShortTextToast(AtyCheckFacePwd.this, getString(R.string.network_connection_abnormal));
                    }
                })
                .build().post();
    }

    private void dismissProgress() {
        // Skipped when no check has started yet or the activity is finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
