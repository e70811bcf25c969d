/*
 * Second step of the online report. It shows the employee name and number passed in by the first
 * step, takes a barcode that is typed or scanned, and submits it with the employee number.
 * onCreate reads the extras before initView so the labels can show them. Tapping the image
 * launches CaptureActivity, whose result fills the code field. The agree button checks the code's
 * length, asks for confirmation in a CommentDialog, and then submitData builds the encrypted URL
 * that CheckCodeTask sends in the background. The task uses the same ten-minute timer and status
 * codes as the first step, except that "1" shows the server's message and closes this screen.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.ReportOnlineCode;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CommentDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyReportOnlineCodeCheck extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private ImageView img_code;
    private Button btn_agree;
    private TextView title;
    private TextView tv_name;
    private TextView tv_account;
    private TextView tv_code;
    private String empNo;
    private String name;

    /**
     * Runs after the extras are read in onCreate, so the name and account labels show the values
     * the first step passed in. The image and both buttons all go to onClick.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_code = (TextView) findViewById(R.id.tv_code);
        btn_back = findViewById(R.id.btn_back);
        img_code = (ImageView) findViewById(R.id.img_code);
        btn_agree = findViewById(R.id.btn_agree);
        title.setText(getResources().getText(R.string.report_online));
        tv_name.setText(name);
        tv_account.setText(empNo);

        btn_back.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        img_code.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_report_online_code_check);
        // These keys must match the ones the first step puts in: "EmpNo" with capital E and N, and
        // "name".
        empNo = getIntent().getStringExtra("EmpNo");
        name = getIntent().getStringExtra("name");
        initView();
    }

    private void submitData() {

        String url = null;
        try {
            ServerConfig config = new ServerConfig();
            // The employee number and the trimmed code are each AES-encrypted and then
            // URL-encoded, filling the template's two slots in that order. An exception is only
            // printed: no request is sent and no message is shown.
            url = String.format(config.onlineCheckUrl, URLEncoder.encode(AesUtils.encrypt(empNo)),
                    URLEncoder.encode(AesUtils.encrypt(tv_code.getText().toString().trim())));
            if (getNetworkstate()) {
                new CheckCodeTask().execute(url);
            } else {
                new NetworkErrorDialog(AtyReportOnlineCodeCheck.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 fills the field, and the request code is not examined here. Any
        // other result code leaves the current text unchanged.
        if (resultCode == 11) {
            //将扫描出的信息显示出来
            tv_code.setText(data.getStringExtra("SCAN_RESULT"));
        }
    }

    @Override
    public void onBackPressed() {
        // Unregistering after the default back handling means the success path, which calls this
        // method, also leaves the registry in step.
        super.onBackPressed();
        app.unregisterActivity(AtyReportOnlineCodeCheck.this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_agree:
                // A blank code and an out-of-range code both get the same barcode prompt toast.
                if (TextUtils.isEmpty(tv_code.getText().toString().trim())) {
                    ToastUtils2.showTextToast(AtyReportOnlineCodeCheck.this,
                            getResources().getString(R.string.report_please_barcode),
                            Toast.LENGTH_LONG);
                } else {
                    // Accepts 8 to 15 characters inclusive after trimming. A 12-character code
                    // passes; a 7- or 16-character code gets the prompt.
                    if (tv_code.getText().toString().trim().length() >= 8
                            && tv_code.getText().toString().trim().length() <= 15) {
                        CommentDialog dialog1 = new CommentDialog(AtyReportOnlineCodeCheck.this,
                                getResources().getString(R.string.report_only_barcode));
                        dialog1.setOnSignTDKListener(new CommentDialog.CommentResultListener() {
                            @Override
                            public void onResult(boolean isConfirm) {
                                // The request goes out only when the dialog reports a confirm; a
                                // false result sends nothing and leaves the screen as it is.
                                if (isConfirm) {
                                    submitData();
                                }
                            }
                        });
                        dialog1.showDialog();
                    } else {
                        ToastUtils2.showTextToast(AtyReportOnlineCodeCheck.this,
                                getResources().getString(R.string.report_please_barcode),
                                Toast.LENGTH_LONG);
                    }
                }
                break;
            case R.id.img_code:
                // Starts the scanner with a "Report" extra and request code 10; the scanned text
                // comes back through onActivityResult.
                Intent intent = new Intent(AtyReportOnlineCodeCheck.this, CaptureActivity.class);
                intent.putExtra("Report", "Report");
                startActivityForResult(intent, 10);
                break;
        }
    }

    class CheckCodeTask extends AsyncTask<String, Void, ReportOnlineCode> {

        CheckCodeTimer timer;

        @Override
        protected ReportOnlineCode doInBackground(String... params) {
            String url = params[0];
            // An empty URL yields null, which onPostExecute turns into the network-error toast.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseBarCodeSubmit(url);
        }

        @Override
        protected void onPostExecute(final ReportOnlineCode result) {
            super.onPostExecute(result);
            // Stops the countdown so its onFinish cannot cancel a task that has already finished.
            timer.cancel();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // Shows the server's message as a long toast and then closes the screen. The
                    // first step closed itself after starting this one, so the user does not land
                    // back on it.
                    ToastUtils2.showTextToast(AtyReportOnlineCodeCheck.this, result.getMsg(), Toast.LENGTH_LONG);
                    onBackPressed();
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyReportOnlineCodeCheck.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming closes every registered activity; cancelling keeps the
                            // user here.
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyReportOnlineCodeCheck.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyReportOnlineCodeCheck.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes, logged once per second until
            // onPostExecute cancels it.
            timer = new CheckCodeTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(ReportOnlineCode reportOnlineCode) {
        }

        class CheckCodeTimer extends CountDownTimer {


            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public CheckCodeTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) leaves the worker running. After cancellation AsyncTask calls the
                // empty onCancelled(result) instead of onPostExecute, so the user sees no toast.
                CheckCodeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds for the log; for example, 42999 ms logs 42.
                long startTime = millisUntilFinished / 1000;
                AppLog.debugTagged(CheckCodeTimer.class, "left time : " + startTime);
            }
        }
    }
}
