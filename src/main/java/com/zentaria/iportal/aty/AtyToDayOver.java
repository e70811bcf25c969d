/*
 * Shows the subject of a task passed in through the "TODAYOVER" intent extra and lets the user
 * type a reason for ending it. Pressing submit checks that the trimmed reason is not empty and
 * that a task was passed in, then either shows a network error dialog or starts SubmitOverTask.
 * That task sends the task's system ID, the reason, the work type and the user token off the main
 * thread, while a countdown timer cancels it after ten minutes. On a "1" result the activity sets
 * RESULT_SUCCESS_TODAY and closes; otherwise it toasts the returned message or a network error.
 */
package com.zentaria.iportal.aty;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ToDayHomeList;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;

/**
 * 结束任务界面<br>
 */
public class AtyToDayOver extends AtyBase implements View.OnClickListener {

    /** 成功 */
    public static final int RESULT_SUCCESS_TODAY = 1;
    /** 失败 */
    public static final int RESULT_FAILED_TODAY = 0;

    private TextView title;
    /** 任务名称 */
    private TextView over_name_tv;
    private Button btn_back;
    /** 提交按钮 */
    private Button over_submit_btn;
    /** 任务结束的理由 */
    private EditText over_content_edit;

    /**
     * The task handed over by the caller; if the extra is missing it stays null, the name label
     * stays blank and submit stops after the empty-reason check.
     */
    private ToDayHomeList result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_today_over);
        app = App.getInstance();
        app.registerActivity(this);
        // Must be read before initView, which fills the name label from it.
        result = (ToDayHomeList) getIntent().getSerializableExtra("TODAYOVER");

        initView();
    }

    /** 初始化数据 */
    private void initData() {
        // 对任务结束的理由进行验证是否有数据
        String finished_reason = over_content_edit.getText().toString().trim();
        // Checked after trim, so a reason made only of spaces is rejected too.
        if (finished_reason.equals("")) {
            ToastUtils2.showTextToast(this, "任务结束说明不能为空!", Toast.LENGTH_SHORT);
        } else if (result != null) {
            // 在对网络进行验证
            if (getNetworkstate()) {
                new SubmitOverTask().execute();
            } else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(this);
                dialog.show();
            }
        }
    }

    /** 初始化视图 */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        over_name_tv = (TextView) findViewById(com.zentaria.iportalandroid.R.id.over_name_tv);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        over_submit_btn = (Button) findViewById(com.zentaria.iportalandroid.R.id.over_submit_btn);
        over_content_edit = (EditText) findViewById(com.zentaria.iportalandroid.R.id.over_content_edit);

        title.setText(com.zentaria.iportalandroid.R.string.today_over_title);
        if (result != null) {
            over_name_tv.setText(result.getSubject());
        }
        btn_back.setOnClickListener(this);
        over_submit_btn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters after the superclass call, so the back key, the back button and the success
        // path all leave the same way.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_back) {
            onBackPressed();

        } else if (id == com.zentaria.iportalandroid.R.id.over_submit_btn) {// 提交
            initData();
        }

    }

    /**
     * 提交结束任务理由的请求<br>
     */
    class SubmitOverTask extends AsyncTask<String, Void, CommonResult> {
        TimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, ten minutes, ticking every 1000 ms.
            timer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            // 得到系统ID
            String sysid = result.getSysID();
            // The reason is read again here because execute is called with no arguments.
            String finishc = over_content_edit.getText().toString().trim();
            String worktype = result.getWorkType();
            String token = App.getInstance().getUserToken();
            return new ResponseParser().updateTaskFinished(sysid, finishc, worktype, token);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // Stopped first so the timer cannot cancel a task that has already returned.
            timer.cancel();
            if (result != null) {
                // Only the string "1" counts as success; any other value keeps the screen open so
                // the user can retry.
                if (result.getIsOk().equals("1")) {
                    AtyToDayOver.this.setResult(RESULT_SUCCESS_TODAY);
                    ToastUtils2.showTextToast(AtyToDayOver.this, "结束任务成功!", Toast.LENGTH_SHORT);
                    AtyToDayOver.this.onBackPressed();
                } else {
                    ToastUtils2.showTextToast(AtyToDayOver.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {// 客户端网络异常
                // A null result is treated as a client-side network failure.
                ToastUtils2.showTextToast(AtyToDayOver.this, AtyToDayOver.this.getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs instead of onPostExecute once the task is cancelled, so a timeout shows no toast
         * and sets no result.
         */
        @Override
        protected void onCancelled(CommonResult result) {
        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the running request; it only makes AsyncTask
                // call onCancelled instead of onPostExecute when doInBackground returns.
                SubmitOverTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, for example 599500 ms logs 599.
                final long v = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class,"left time : " + v);
            }

        }
    }
}
