/*
 * Shows a dialog-styled activity that displays the current user's token and account and asks for a
 * password and an ID card number. On confirm, validate builds a request URL from encoded device
 * and user data, with the password, the uid and a fixed value AES-encrypted, then runs
 * CheckSignTask in the background. If the result's IsOk is "1", the activity opens AtyARPASign
 * with the returned message and the ID card number, then closes. If IsOk is "0", the server
 * message is shown, and a null result shows a network error. onDestroy cancels an unfinished task
 * and closes its progress dialog.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyARPADialog extends AtyBase {

    private Context context;
    private TextView titleView;
    private TextView tv_emp_no;
    private TextView tv_emp_name;
    private Button btnConfirm;
    private Button btnCancel;
    private String cancelText;
    private String confirmText;
    private String title;
    private String empNo;
    private String empName;
    /**
     * Each validate call replaces this reference with a new task, so onDestroy can only reach the
     * most recent one.
     */
    private CheckSignTask validateTask = null;
    private EditText et_pwd;
    private EditText et_idcard;


    /**
     * context is assigned first because setSize and every task callback read it. An empty title
     * falls back to the password authentication string.
     */
    private void initView() {
        context = this;
        titleView = (TextView) findViewById(R.id.dialog_title);

        tv_emp_no = (TextView) findViewById(R.id.emp_no);
        tv_emp_name = (TextView) findViewById(R.id.emp_name);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnCancel = (Button) findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_idcard = (EditText) findViewById(R.id.et_idcard);

        // 设置数据
        if (TextUtils.isEmpty(title))
            title = getResources().getString(R.string.password_authentication);
        titleView.setText(title);
        // The number label shows getUserToken and the name label shows getUserAccount. This
        // overwrites anything passed to setEmpNo or setEmpName before this point.
        empNo = app.getUserToken();
        empName = app.getUserAccount();
        tv_emp_no.setText(empNo);
        tv_emp_name.setText(empName);

        btnConfirm.setText(getResources().getString(com.yc.video.R.string.confirm));
        btnCancel.setText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel));

        // Both buttons route to onClick, which tells them apart by view id.
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void setSize() {
        // The window gets a transparent background and a width of 90% of the screen width,
        // truncated to an int; for example, 1080 pixels gives 972. The height wraps the content.
        DisplayMetrics d = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(d);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout((int) (d.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    @Override
    public void onClick(View v) {
        // Confirm reads both fields as typed, without trimming, and hands them to validate. Cancel
        // closes the activity without sending any request.
        switch (v.getId()) {
            case R.id.btn_confirm:
                String empPwd = et_pwd.getText().toString();
                String empIdcard = et_idcard.getText().toString();
                validate(empPwd, empIdcard);

                break;
            case com.zentaria.dallas_mo.R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_validate_pwd_id);
        isNotDialog = false;
        // initView must run before setSize, because setSize reads the context field that initView
        // assigns.
        initView();
        setSize();
    }


    /**
     * 验证密码
     */
    private void validate(String empPwd, String empIdcard) {
        // If either field is empty or null, a toast is shown and the method stops here, so no
        // request is made and no progress dialog appears.
        if (TextUtils.isEmpty(empPwd) || TextUtils.isEmpty(empIdcard)) {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.incomplete_information_filling));
            return;
        }
        String checkSignUrl = "";
        try {
            String urlTemplate = new UrlConstants().checkSignUrl;
            String deviceId = CommonUtils.getEncodedDeviceId(context);
            String token = CommonUtils.encodeText(App.getInstance().getUserToken());
            String uid = App.getUserUid();
            // String.format fills the template in this order: device id, token, encrypted
            // password, ID card number, encrypted uid and the encrypted constant "2". Each value
            // is URL-encoded after any encryption, so characters in the cipher text are escaped
            // for the URL.
            checkSignUrl = String.format(urlTemplate, URLEncoder.encode(deviceId), URLEncoder.encode(token), URLEncoder.encode(AesUtils.encrypt(empPwd)), URLEncoder.encode(empIdcard), URLEncoder.encode(AesUtils.encrypt(uid)), URLEncoder.encode(AesUtils.encrypt("2")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ID card number is kept on the task so that onPostExecute can pass it on as the
        // idCard extra.
        validateTask = new CheckSignTask(empIdcard);
        validateTask.execute(checkSignUrl);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only while the task is pending or running. cancel(true) may interrupt
        // doInBackground and stops onPostExecute from running, so AtyARPASign is not started after
        // this activity is gone. Because onPostExecute will not run, the progress dialog is
        // dismissed here instead.
        if (null != validateTask && !validateTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            validateTask.cancel(true);
            if (validateTask.progressDialog != null) {
                validateTask.progressDialog.dismiss();
            }
        }
    }

    class CheckSignTask extends AsyncTask<String, Integer, CommonResult> {

        ProgressDialog progressDialog = null;
        String idCard;

        public CheckSignTask(String idCard) {
            this.idCard = idCard;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            // Runs off the main thread. params[0] is the URL built in validate, and the parser's
            // result, which may be null, is handed to onPostExecute.
            return new ResponseParser().parseSignCountResult(params[0], "CheckNDASignResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // The dialog created in onPreExecute is closed first, whatever the outcome.
            progressDialog.dismiss();
            if (result != null) {
                // IsOk is compared as text. Any value other than "1" or "0" does nothing beyond
                // closing the dialog.
                if ("1".equals(result.getIsOk())) {
                    Intent intent = new Intent(context, AtyARPASign.class);
                    // The result's Msg is reused as the url extra for AtyARPASign.
                    intent.putExtra("url", result.getMsg());
                    intent.putExtra("idCard", idCard);
                    startActivity(intent);
                    finish();
                } else if ("0".equals(result.getIsOk())) {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }

        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onPreExecute() {
            // Created on the main thread before doInBackground starts, and shown over this
            // activity while the request runs.
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.report_hold_on));
            progressDialog.show();
        }
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * Only takes effect if called before initView, which reads title once. For a String argument
     * this overload is chosen over Activity.setTitle(CharSequence).
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
