/*
 * Takes an ID card number and checks it with the server as a job on an executor. On success it
 * opens AtyReportOnlineIdCardInfo with the card number, employee number and name. onCreate
 * registers the activity with the app, binds the views and clicks with ButterKnife, and creates
 * the handler. The runnable in onConfirm builds the encrypted URL, parses the reply and posts a
 * message coded NO_ENTITY, IDCARD_FAIL or IDCARD_SUCCESS. IdCardHandler then shows a toast or
 * starts the next screen.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CheckCardLimit2Result;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class AtyReportOnlineIdCard extends AtyBase {

    /**
     * Values of Message.what that are sent by the runnable in onConfirm and matched in
     * IdCardHandler; they only need to differ from each other.
     */
    private static final int NO_ENTITY = 1;
    private static final int IDCARD_FAIL = 273;
    private static final int IDCARD_SUCCESS = 4096;

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.tv_version_code)
    TextView tv_version_code;
    @BindView(butterknife.R.id.title)
    TextView title;
    private ResponseParser jsonAccount = new ResponseParser();

    @BindView(R.id.edt_card_no)
    EditText edt_card_no;
    private CheckCardLimit2Result checkCardLimit2Result;

    private Context context;

    /**
     * Static, with a handler class that holds the activity only weakly. Each onCreate replaces it
     * with a handler bound to the newest instance.
     */
    private static IdCardHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_report_online_idcard);
        context = this;
        app = App.getInstance();
        app.addActivity(this);
        // Must follow setContentView, because binding looks up views in the inflated layout; the
        // text set below relies on it.
        ButterKnife.bind(this);

        tv_version_code.setText(getResources().getString(R.string.report_new_people_idcard));
        title.setText(getResources().getString(R.string.report_online));

        handler = new IdCardHandler(this);
    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_agree, butterknife.R.id.title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                onFinishAty();
                break;
            case R.id.btn_agree:
                onConfirm();
                break;
        }
    }

    private void onConfirm() {
        Runnable network = new Runnable() {
            @Override
            public void run() {

                String url = null;
                try {
                    // The card text is encrypted and URL-encoded without trimming, and the encoded
                    // device id goes into the second slot. If this throws, the trace is printed
                    // and url is still null when it reaches the parser.
                    url = String.format(
                            new ServerConfig().idCardUrl,
                            URLEncoder.encode(AesUtils.encrypt(edt_card_no.getText().toString())),
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the executor thread. The result is kept in a field and sent with the
                // message so the handler can read its message, employee number and name.
                checkCardLimit2Result = jsonAccount.parseCheckCardLimit2(url);
                if (checkCardLimit2Result != null) {
                    // Only "1" counts as success. Any other status sends IDCARD_FAIL with the
                    // result attached, so the handler can show the server's message.
                    if (checkCardLimit2Result.getIsOk().equals("1")) {
                        Message msg = new Message();
                        msg.what = IDCARD_SUCCESS;
                        msg.obj = checkCardLimit2Result;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = IDCARD_FAIL;
                        msg.obj = checkCardLimit2Result;
                        handler.sendMessage(msg);
                    }
                } else {
                    // A null parse result carries no object, and the handler shows the
                    // network-error text.
                    Message msg = new Message();
                    msg.what = NO_ENTITY;
                    handler.sendMessage(msg);
                }
            }
        };

        // Views and toasts are touched only in IdCardHandler, which was created in onCreate and so
        // handles messages on that thread's looper.
        executorService.execute(network);

    }

    /**
     * Removes the activity from the app's list and closes it; the back button calls this after
     * onBackPressed.
     */
    private void onFinishAty() {
        app.removeAty(this);
        finish();
    }

    private static class IdCardHandler extends Handler {

        /**
         * Weak, so that a queued message does not keep a finished activity alive.
         */
        WeakReference<Activity> activityRef;

        public IdCardHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AtyReportOnlineIdCard aty = (AtyReportOnlineIdCard) activityRef.get();

            switch (msg.what) {

                case NO_ENTITY:
                    ToastUtils2.showShortTextToast(aty, aty.getResources().getString(R.string.network_connection_abnormal));
                    break;
                case IDCARD_FAIL:
                    ToastUtils2.showShortTextToast(aty, ((CheckCardLimit2Result) msg.obj).getMsg());
                    break;
                case IDCARD_SUCCESS:
                    Intent intent = new Intent(aty, AtyReportOnlineIdCardInfo.class);
                    // The card number is read from the field when the message arrives, so it is
                    // whatever the field holds at that moment.
                    intent.putExtra("idCard", aty.edt_card_no.getText().toString());
                    intent.putExtra("empNo", ((CheckCardLimit2Result) msg.obj).getEmpNo());
                    intent.putExtra("name", ((CheckCardLimit2Result) msg.obj).getName());
                    aty.startActivity(intent);
                    break;
            }
        }
    }

}
