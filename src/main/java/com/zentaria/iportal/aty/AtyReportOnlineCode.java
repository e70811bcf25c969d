/*
 * Lets the user enter an ID number, sends it to the server and, on success, opens the barcode
 * check screen for the employee the server returns. The click handler rejects a blank field.
 * submitData encrypts and URL-encodes the entry and an encoded device id into the configured URL
 * template, and an OnlineCodeTask fetches and parses the reply off the main thread. onPreExecute
 * starts a ten-minute countdown whose finish cancels the task; onPostExecute stops it and acts on
 * the result's status: "1" moves on, "5" offers a logout dialog, and anything else shows the
 * server's message.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.ReportOnlineCode;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyReportOnlineCode extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private EditText edt_card_no;
    private Button btn_agree;
    private TextView tv_version_code;
    private TextView title;

    /**
     * Must run after setContentView in onCreate, because every lookup searches the inflated
     * layout. It also sets the label and title text and routes both buttons to onClick.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        edt_card_no = (EditText) findViewById(R.id.edt_card_no);
        btn_agree = findViewById(R.id.btn_agree);
        tv_version_code = findViewById(R.id.tv_version_code);
        tv_version_code.setText(getResources().getText(R.string.report_new_employee_labor));
        title.setText(getResources().getText(R.string.report_online));

        btn_back.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_report_online_code);

        initView();
    }

    /**
     * The entry is trimmed, AES-encrypted and then URL-encoded so it can sit in a query string;
     * the device id fills the template's second slot. Any exception from encryption or formatting
     * is only printed, so no request goes out and the user sees nothing. With no network a
     * NetworkErrorDialog is shown instead of starting the task.
     */
    private void submitData() {

        String url = null;
        try {
            ServerConfig config = new ServerConfig();
            url = String.format(config.onlineCodeUrl,
                    URLEncoder.encode(AesUtils.encrypt(edt_card_no.getText().toString().trim())),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyReportOnlineCode.this)));
            if (getNetworkstate()) {
                new OnlineCodeTask().execute(url);
            } else {
                new NetworkErrorDialog(AtyReportOnlineCode.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering comes after the default back handling, so every exit through this method keeps
     * the app's registry in step, including the back button and the successful lookup.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(AtyReportOnlineCode.this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_agree:
                // Trimming means an entry of only spaces counts as empty and shows the prompt
                // toast instead of sending a request.
                if (!TextUtils.isEmpty(edt_card_no.getText().toString().trim())) {
                    submitData();
                } else {
                    ToastUtils2.showTextToast(AtyReportOnlineCode.this,
                            mContext.getResources().getString(R.string.please_enter_id_number),
                            Toast.LENGTH_LONG);
                }
                break;
        }
    }

    class OnlineCodeTask extends AsyncTask<String, Void, ReportOnlineCode> {

        OnlineCodeTimer timer;

        @Override
        protected ReportOnlineCode doInBackground(String... params) {
            String url = params[0];
            // An empty URL yields null, which onPostExecute reports with the network-error toast.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseCardLimitCheck(url);
        }

        @Override
        protected void onPostExecute(final ReportOnlineCode result) {
            super.onPostExecute(result);
            // Stops the countdown so that its onFinish cannot cancel a task that has already
            // delivered its result.
            timer.cancel();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {

                    Intent intent = new Intent(AtyReportOnlineCode.this, AtyReportOnlineCodeCheck.class);
                    intent.putExtra("EmpNo", result.getEmpNo());
                    intent.putExtra("name", result.getName());
                    startActivity(intent);
                    // Leaves this screen after starting the next one; going through onBackPressed
                    // also unregisters it.
                    onBackPressed();
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyReportOnlineCode.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming closes every registered activity; cancelling leaves the
                            // user on this screen.
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyReportOnlineCode.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyReportOnlineCode.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes, with a tick every second. A normal
            // reply cancels the timer before it runs out.
            timer = new OnlineCodeTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(ReportOnlineCode reportOnlineCode) {
        }

        class OnlineCodeTimer extends CountDownTimer {


            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public OnlineCodeTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the worker thread. Once the task is cancelled,
                // AsyncTask calls onCancelled(result) instead of onPostExecute, and that override
                // is empty, so no toast appears.
                OnlineCodeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds for the debug log; for example, 599500 ms logs 599.
                long startTime = millisUntilFinished / 1000;
                AppLog.debugTagged(OnlineCodeTimer.class, "left time : " + startTime);
            }
        }
    }
}
