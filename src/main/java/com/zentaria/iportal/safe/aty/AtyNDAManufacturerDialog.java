/*
 * Dialog-style activity that checks a password and ID card before NDA signing. On creation it
 * sizes its window to 90% of the screen width, asks the server for the company and user name
 * through RestCall, and shows them in the two text views. On confirm, validate builds the
 * checkNdaSignUrl request and ManufacturerValidateTask sends it off the UI thread. A "1" result
 * opens AtyNDASign with the returned message as its "url" extra and the entered ID card, then
 * closes this dialog. onDestroy cancels an unfinished task and dismisses its progress dialog.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.safe.bean.NDAMenufacturerResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * 描述:供应商弹出框
 */
public class AtyNDAManufacturerDialog extends AtyBase {

    private TextView titleView;
    private TextView tv_emp_no;
    private TextView tv_emp_name;
    private EditText et_pwd;
    private EditText et_idcard;
    private Button btnCancel;
    private Button btnConfirm;
    /**
     * Read only in initView, where an empty value falls back to the password_authentication
     * string.
     */
    private String title;
    private String empNo;
    private String empName;
    private String cancelText;
    private String confirmText;
    private Context context;
    /**
     * Kept so onDestroy can cancel a validation that is still pending or running.
     */
    private ManufacturerValidateTask validateTask = null;

    /**
     * context is set first because setSize and the task callbacks use it.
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
        title = TextUtils.isEmpty(title) ? getResources().getString(R.string.password_authentication) : title;
        titleView.setText(title);
        btnConfirm.setText(getResources().getString(com.yc.video.R.string.confirm));
        btnCancel.setText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel));
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * The request sets only the Func parameter; the success text is unwrapped by
     * CommonUtils.parseResultText and parsed with fastjson into NDAMenufacturerResult.
     */
    private void loadManufacturerInfo() {
        RestCall.builder()
                .param("Func", "Safty-NDAGetCompanyName")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        NDAMenufacturerResult ndaResult = JSON.parseObject(CommonUtils.parseResultText(msg), NDAMenufacturerResult.class);
                        LogUtils2.debugWithTag("Chou", "===============result=================" + ndaResult);
                        // Only IsOK "1" fills the views: the company name goes into the emp_no
                        // view and the user name into emp_name. Any other result leaves them
                        // unchanged and shows no message.
                        if (ndaResult != null && "1".equals(ndaResult.getIsOK())) {
                            tv_emp_no.setText(ndaResult.getCompanyName());
                            tv_emp_name.setText(ndaResult.getUserName());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // The error and failure callbacks both show the same network toast.
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, context.getResources()
                                .getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(context, context.getResources()
                                .getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                }).build()
                .execute();
    }

    /**
     * Reads the display's pixel size and sets the window width to 90% of it with wrap-content
     * height; on a 1080 px wide screen, 972.0 is cast to 972.
     */
    private void setSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int width = (int) (dm.widthPixels * 0.90);// 宽度为屏幕宽度的90%
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Both fields are required. The employee number goes through CommonUtils.encodeText, while the
     * password, uid and fixed value are AES-encrypted. The ID card is only URL encoded. The order
     * must match the placeholders in checkNdaSignUrl.
     */
    private void validate(String pwd, String idcard) {
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(idcard)) {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.incomplete_information_filling));
            return;
        }
        String idCard = idcard;
        String url = "";
        try {
            url = String.format(new UrlConstants().checkNdaSignUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),//EmpNO
                    URLEncoder.encode(AesUtils.encrypt(pwd)),//PassWord
                    URLEncoder.encode(idCard),//IDCard
                    URLEncoder.encode(AesUtils.encrypt(App.getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt("1"))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The entered ID card is stored in the task so its success path can pass it to AtyNDASign.
        validateTask = new ManufacturerValidateTask(idCard);
        validateTask.execute(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the dialog without sending a request; confirm passes both fields as typed.
        if (id == com.zentaria.dallas_mo.R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_confirm) {
            validate(et_pwd.getText().toString(), et_idcard.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_validate_pwd_id_atycopy);
        isNotDialog = false;
        initView();
        // setSize depends on the context assigned in initView, so it must come after it.
        setSize();
        // Starts the company lookup once the views exist, so that its callback can fill them.
        loadManufacturerInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not run onPostExecute, so the progress dialog it would
        // dismiss is closed here. Any state other than FINISHED counts, including a task that is
        // still pending.
        if (validateTask != null && !validateTask.getStatus().equals(Status.FINISHED)) {
            validateTask.cancel(true);
            if (validateTask.progressDialog != null) {
                validateTask.progressDialog.dismiss();
            }
        }
    }

    /**
     * Sends the check request on a worker thread and handles the outcome on the UI thread.
     */
    class ManufacturerValidateTask extends AsyncTask<String, Integer, CommonResult> {

        String idCard;
        ProgressDialog progressDialog = null;

        public ManufacturerValidateTask(String idcard) {
            this.idCard = idcard;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = null;
            ResponseParser parser = new ResponseParser();
            // ResponseParser reads the result named CheckNDASignResult from the response at the
            // given URL.
            result = parser.parseSignCountResult(params[0], "CheckNDASignResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // 隐藏进度条
            progressDialog.dismiss();
            if (result != null) {
                // On "1" the server message is used as the signing page address, and finish
                // removes this dialog from the back stack. "0" shows the message as a toast, other
                // values show nothing, and a null result is reported as a network problem.
                if ("1".equals(result.getIsOk())) {
                    Intent intent = new Intent(context, AtyNDASign.class);
                    intent.putExtra("url", result.getMsg());
                    intent.putExtra("idCard", idCard);
                    startActivity(intent);
                    finish();
                } else if ("0".equals(result.getIsOk())) {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, context.getResources()
                        .getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onPreExecute() {
            // Shown before the request starts and dismissed at the top of onPostExecute.
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.report_hold_on));
            progressDialog.show();
        }
    }
}
