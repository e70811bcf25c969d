/*
 * Collects an evaluation of the chat robot: a positive or negative radio choice, reason checkboxes
 * shown only for the negative choice, and a required free-text comment. On confirm, submitData
 * encodes these into a GET URL, and SubmitTask requests it off the main thread behind a
 * non-cancelable progress dialog guarded by a ten-minute timer. The status in the server's result
 * object decides whether the screen closes or stays with the server message shown.
 */
package com.zentaria.iportal.custom.aty;

import com.zentaria.iportal.custom.frg.FrgCustomServiceAnswer;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.custom.bean.DepartmentInfoBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyCustomServiceIdea extends AtyBase implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private Button btn_back;
    /**
     * 问题标题栏
     */
    private TextView title;
    private RadioGroup radio_group;
    private RadioButton radio_button_01;
    private RadioButton radio_button_02;

    private LinearLayout ly_reason;
    private CheckBox checkbox_01;
    private CheckBox checkbox_02;
    private CheckBox checkbox_03;

    /**
     * "1" while radio_button_01 is checked and "0" for radio_button_02; sent as the level
     * parameter and also decides whether reasons are kept.
     */
    private String checkResult = "1";

    private EditText edittext;

    private Button btn_confirm;

    private Toast mToast;

    private ExecutorService executorService = Executors.newFixedThreadPool(4);

    /**
     * Eight %s slots filled in order by submitData: the reasons string fills sub, checkResult
     * fills level and the typed comment fills content.
     */
    private String history_message = FrgCustomServiceAnswer.BASE_URL +
            "api/chat_robot/evaluation?sub=%s&level=%s&content=%s&sourceId=%s&sysNum=%s&chatUserId=%s&emp_no=%s&v=%s";
    private String content = "";

    /**
     * 初始化控件
     */
    private void initView() {
        title = findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        radio_group = findViewById(R.id.radio_group);
        radio_button_01 = findViewById(R.id.radio_button_01);
        radio_button_02 = findViewById(R.id.radio_button_02);
        edittext = findViewById(R.id.edittext);
        checkbox_01 = findViewById(R.id.checkbox_01);
        checkbox_02 = findViewById(R.id.checkbox_02);
        checkbox_03 = findViewById(R.id.checkbox_03);
        btn_confirm = findViewById(R.id.btn_confirm);
        ly_reason = findViewById(R.id.ly_reason);

        // Checking the first button before the listener is attached sets the default without
        // firing it, matching checkResult's initial "1".
        radio_button_01.setChecked(true);
        title.setText(mContext.getResources().getString(R.string.feedback));
        btn_back.setOnClickListener(this);

        btn_confirm.setOnClickListener(this);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         int checkedId) {
                if (checkedId == R.id.radio_button_01) {
                    checkResult = "1";
                    ly_reason.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio_button_02) {
                    checkResult = "0";
                    ly_reason.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Reset on each submit so reasons from an earlier attempt do not pile up; each checked
        // reason appends its phrase with a trailing comma, so ticking the first and third gives
        // two phrases each ending in a comma.
        content = "";
        if (checkbox_01.isChecked()) {
            content += "回答不准确,";
        }
        if (checkbox_02.isChecked()) {
            content += "答非所问,";
        }
        if (checkbox_03.isChecked()) {
            content += "机器人骂人,";
        }
        // A positive rating discards any reasons even if boxes are still ticked, since hiding the
        // panel does not clear them.
        if (TextUtils.equals(checkResult, "1")) {
            content = "";
        }
        if (TextUtils.isEmpty(edittext.getText().toString().trim())) {
            ToastUtils2.showLongTextToast(AtyCustomServiceIdea.this, "请输入您的反馈意见");
        } else {
            try {
                // sourceId and sysNum are sent empty, the employee number is AES-encrypted before
                // URL-encoding, and any exception here is only printed, so the user sees no
                // message.
                String url = String.format(history_message, URLEncoder.encode(content), URLEncoder.encode(checkResult), URLEncoder.encode(edittext.getText().toString().trim()),
                        URLEncoder.encode(""), URLEncoder.encode(""), URLEncoder.encode(AppPrefs.getUid(this)), URLEncoder.encode(AesUtils.encrypt(app.getEmpNo())), URLEncoder.encode(CommonUtils.getVersionName(this)));
                if (getNetworkstate()) {
                    new SubmitTask().execute(url);
                } else {
                    new NetworkErrorDialog(this).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // AtyBase gets the click first; this class then handles only back and confirm.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();

        } else if (id == R.id.btn_confirm) {
            submitData();
        }
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_custom_service_idea);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        initView();
    }


    class SubmitTask extends AsyncTask<String, Void, DepartmentInfoBean> {
        SubmitTimer countDownTimer;
        ProgressDialog progressDialog;

        /**
         * 解析服务类返回数据
         */
        private DepartmentInfoBean parseResponse(String json) {
            // Returns null for no response or any missing or malformed field, which onPostExecute
            // reports as a network error; otherwise message, data, status and time from the result
            // object land in name, department, id and position.
            if (json == null)
                return null;
            try {
                DepartmentInfoBean ui = new DepartmentInfoBean();
                JSONObject jo = new JSONObject(json);
                JSONObject result = jo.getJSONObject("result");
                ui.setName(result.getString("message"));
                ui.setDepartment(result.getString("data"));
                ui.setId(result.getString("status"));
                ui.setPosition(result.getString("time"));
                return ui;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected DepartmentInfoBean doInBackground(String... params) {
            // Runs on a worker thread, so the blocking request and the parsing stay off the UI
            // thread.
            return parseResponse(new ResponseParser().requestRaw(params[0]));
        }

        @Override
        protected void onPostExecute(DepartmentInfoBean result) {
            super.onPostExecute(result);
            // Stopping the timer here keeps it from ticking and logging for the rest of its ten
            // minutes.
            countDownTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                // Status "0" means accepted: the server message is shown and the screen closes;
                // any other status shows the message and keeps the form for another try.
                if (TextUtils.equals(result.getId(), "0")) {
                    ToastUtils2.showTextToast(AtyCustomServiceIdea.this, result.getName(), 0);
                    onBackPressed();
                } else {
                    ToastUtils2.showTextToast(AtyCustomServiceIdea.this, result.getName(), 0);
                }

            } else {
                // 网络异常 弹出toast
                ToastUtils2.showTextToast(AtyCustomServiceIdea.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten minutes (600000 ms), ticking every second.
            countDownTimer = new SubmitTimer(600000L, 1000L);
            countDownTimer.start();
            // Not cancelable, so the dialog stays until onPostExecute or the timer dismisses it.
            progressDialog = new ProgressDialog(AtyCustomServiceIdea.this, 3);
            progressDialog.setMessage(AtyCustomServiceIdea.this.mContext.getResources()
                    .getString(R.string.submitting_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        class SubmitTimer extends CountDownTimer {
            public SubmitTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) lets a running request finish, but once cancelled AsyncTask calls
                // onCancelled instead of onPostExecute, so the dialog has to be dismissed here.
                SubmitTask.this.cancel(false);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, used only for debug logging.
                long second = millisUntilFinished / 1000;
                AppLog.debugTagged(SubmitTimer.class, "left time : " + second);
            }

        }

    }

}
