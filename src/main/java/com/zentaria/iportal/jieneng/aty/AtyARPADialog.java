/*
 * Dialog-styled activity that asks the signed-in user for a password and ID card number before
 * opening the signing screen. initView fills in the title and the user's number and account name
 * from the app, and setSize sizes the window to 90% of the screen width. Pressing confirm sends
 * both inputs, together with device and user identifiers, through ValidateTask. When the result's
 * isOk is "1", AtyARPASign opens with the returned message as its url and the entered ID card, and
 * this screen closes. onDestroy cancels a task that has not finished.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyARPADialog extends AtyBase {
    private Context context;
    private TextView tv_emp_no;
    private EditText et_idcard;
    private EditText et_pwd;
    private TextView tv_emp_name;
    private Button btnCancel;
    private Button btnConfirm;
    private TextView titleView;
    private ValidateTask validateTask = null;
    private String title;
    private String confirmText;
    private String cancelText;
    private String empNo;
    private String empName;


    private void initView() {
        this.context = this;
        titleView = findViewById(R.id.dialog_title);
        tv_emp_no = findViewById(R.id.emp_no);
        tv_emp_name = findViewById(R.id.emp_name);
        btnConfirm = findViewById(R.id.btn_confirm);
        // The cancel button's id comes from another module's R class, so onClick must test that
        // same constant or the cancel case will never match.
        btnCancel = findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        et_pwd = findViewById(R.id.et_pwd);
        et_idcard = findViewById(R.id.et_idcard);

        // The title field only reaches titleView if setTitle was called before onCreate ran
        // initView; otherwise the password-authentication string is shown, and later setTitle
        // calls don't update the view.
        if (TextUtils.isEmpty(title))
            title = getResources().getString(R.string.password_authentication);
        titleView.setText(title);
        // The shown number and name are the same values the getters return; setEmpNo and
        // setEmpName change the fields but not these text views.
        empNo = app.getUserToken();
        empName = app.getUserAccount();
        tv_emp_no.setText(empNo);
        tv_emp_name.setText(empName);
        btnConfirm.setText(getResources().getString(com.yc.video.R.string.confirm));
        btnCancel.setText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel));
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void setSize() {
        // The transparent background lets the layout draw its own shape instead of the window
        // frame. The width is 90% of the display: a 1080 px display gives (int) 972.0 = 972 px,
        // and the height wraps the content.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout((int) (metrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void validate(String pwd, String idcard) {
        // Both fields must be non-empty; otherwise a toast asks for complete information and no
        // request starts.
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(idcard)) {
            String params = "";
            try {
                // validateUrl is filled in this order: encoded device id, encoded user token,
                // encrypted password, the ID card as typed, encrypted user uid and encrypted
                // literal "2". The template's placeholders must follow the same order, and each
                // encoded or encrypted value is URL-encoded so it fits into the query string.
                params = String.format(
                        new UrlConstants().validateUrl,
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                        URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                        URLEncoder.encode(AesUtils.encrypt(pwd)),
                        idcard,
                        URLEncoder.encode(AesUtils.encrypt(App.getUserUid())),
                        URLEncoder.encode(AesUtils.encrypt("2"))
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ID card is kept in the task so a successful result can pass it on to the signing
            // screen.
            validateTask = new ValidateTask(idcard);
            validateTask.execute(params);
        } else {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.incomplete_information_filling));
        }
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                validate(et_pwd.getText().toString(), et_idcard.getText().toString());
                break;
            case com.zentaria.dallas_mo.R.id.btn_cancel:
                finish();
                break;
        }
    }

    class ValidateTask extends AsyncTask<String, Integer, CommonResult> {
        /**
         * Created in onPreExecute on the UI thread, and dismissed in onPostExecute or, if the
         * activity goes away first, in onDestroy.
         */
        ProgressDialog progressDialog = null;
        String idCard;

        public ValidateTask(String idCard) {
            this.idCard = idCard;
        }

        @Override
        protected CommonResult doInBackground(String... strings) {
            // Runs off the UI thread with the query built in validate. A null return is reported
            // by onPostExecute as a network problem.
            return new ResponseParser().requestCommonResult(strings[0], "CheckNDASignResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            progressDialog.dismiss();
            if (result != null) {
                // With isOk "1", the server message becomes the page url for AtyARPASign along
                // with the ID card, and finish() keeps back navigation from returning here. With
                // "0", the server message is shown; any other value shows nothing.
                if ("1".equals(result.getIsOk())) {
                    Intent intent = new Intent(context, AtyARPASign.class);
                    intent.putExtra("url", result.getMsg());
                    intent.putExtra("idCard", idCard);
                    startActivity(intent);
                    finish();
                } else {
                    if ("0".equals(result.getIsOk()))
                        ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }

        @TargetApi(11)
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context, 3);
            progressDialog.setMessage(AtyARPADialog.this.getResources().getString(R.string.report_hold_on));
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_validate_pwd_id);
        isNotDialog = false;
        initView();
        setSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once cancelled, the task runs onCancelled instead of onPostExecute, so the progress
        // dialog is dismissed here or it would outlive the activity.
        if (validateTask != null && !validateTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            validateTask.cancel(true);
            if (validateTask.progressDialog != null) {
                validateTask.progressDialog.dismiss();
            }
        }
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
