/*
 * Collects a test-feedback report and posts it to the server: a function name, a defect
 * description, a question type chosen in a radio group and an optional screenshot. feedBack checks
 * the two text fields and the network. It then either uploads the screenshot and passes the
 * returned image names to submitFeedbackInfo, or calls submitFeedbackInfo directly with an empty
 * image name. While a request is in flight the confirm button is unclickable and a progress dialog
 * is shown; the early returns and request callbacks restore both. A speech recognizer appends
 * recognized text to the description and follows the activity's pause, resume and destroy.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.SpeechRecognitionManager;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

public class AtyTestFeedback extends AtyBase {
    private Button btn_back;
    private Button btn_confirm;
    private EditText et_problem_theme, et_problem_detail;
    private RadioGroup feed_radio_group;
    private Context mContext;
    private TextView title;
    /**
     * Sent as QuestionType on submit. It stays "3" until the radio group reports a change.
     */
    private String flag = "3";
    private CheckBox cb_img;
    /**
     * Replaced on each feedBack call, and the callbacks dismiss whichever dialog was created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled in initView, and left as empty strings if either lookup throws there.
     */
    private String diviceId = "";
    private String empNo = "";
    private ImageView iv_voice_record;
    /**
     * Set in onCreate; the voice-icon click relies on that having run.
     */
    SpeechRecognitionManager speechRecognizerUtil;

    private void feedBack() {
        // The dialog appears before validation, so each validation failure below must dismiss it.
        progressDialog = new ProgressDialog(this,
                ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在为您提交，请稍候……");
        progressDialog.show();

        // Single quotes are removed and then whitespace is trimmed. For example, " 'abc' " becomes
        // "abc", while "''" becomes empty and fails the check.
        final String functionName = et_problem_theme.getText().toString().replace("'", "").trim();
        final String questionDesc = et_problem_detail.getText().toString().replace("'", "").trim();
        if (TextUtils.isEmpty(functionName)) {
            progressDialog.dismiss();
            Toast.makeText(mContext, "请输入功能名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(questionDesc)) {
            progressDialog.dismiss();
            Toast.makeText(mContext, "请输入缺陷描述", Toast.LENGTH_SHORT).show();
        } else {
            // Blocks a second submission until a callback or the network check below turns it back
            // on.
            btn_confirm.setClickable(false);
            // When getNetworkstate reports false, the button and dialog are restored and the
            // network error dialog is shown instead of a request.
            if (!getNetworkstate()) {
                btn_confirm.setClickable(true);
                progressDialog.dismiss();
                NetworkErrorDialog edialog = new NetworkErrorDialog(mContext);
                edialog.show();
                return;
            }
            // With the checkbox ticked, the screenshot at the configured path is uploaded first.
            // Submission only follows a successful upload.
            if (cb_img.isChecked()) {
                RestCall.builder()
                        .addParam("UserId", app.getUserToken())
                        .addParam("Func", "Vote-UploadImgs")
                        .setBitmap(CommonUtils.decodeBitmapIfExists(AppContants.PathConstants.getScreenshotPath()))
                        .setSuccessCallback(new SuccessCallback() {
                            @Override
                            public void onSuccess(String arg0) {
                                CommonResult result = JSON.parseObject(CommonUtils.parseResultText(arg0), CommonResult.class);
                                // Only IsOk "1" goes on to submit, passing the returned image
                                // names as ImgUrl. Otherwise the server's message is shown and the
                                // form stays editable.
                                if (TextUtils.equals("1", result.getIsOk())) {
                                    submitFeedbackInfo(functionName, questionDesc, result.getImgs());
                                } else {
                                    btn_confirm.setClickable(true);
                                    progressDialog.dismiss();
                                    ToastUtils2.showShortTextToast(AtyTestFeedback.this, result.getMsg());
                                }
                            }
                        }).setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        btn_confirm.setClickable(true);
                        progressDialog.dismiss();
                        ToastUtils2.showShortResToast(AtyTestFeedback.this, R.string.network_connection_abnormal);
                    }
                }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        btn_confirm.setClickable(true);
                        progressDialog.dismiss();
                        ToastUtils2.showShortResToast(AtyTestFeedback.this, R.string.network_connection_abnormal);
                    }
                }).createBytesCallback().post();
            } else {
                // Without a screenshot, ImgUrl is sent as an empty string.
                submitFeedbackInfo(functionName, questionDesc, "");
            }
        }
    }

    /**
     * 初始化views
     */
    private void initView() {
        mContext = this;
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        et_problem_theme = (EditText) findViewById(R.id.et_problem_theme);
        et_problem_detail = (EditText) findViewById(R.id.et_problem_detail);
        feed_radio_group = (RadioGroup) findViewById(R.id.feed_radio_group);
        cb_img = (CheckBox) findViewById(R.id.cb_img);
        iv_voice_record = (ImageView) findViewById(R.id.iv_voice_record);
        iv_voice_record.setOnClickListener(this);

        try {
            // Both values share one try block, so if the device id throws, empNo is never
            // attempted.
            diviceId = CommonUtils.getEncodedDeviceId(this);
            empNo = AesUtils.encrypt(App.getInstance().getUserToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        feed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The four radio ids map to "1" through "4". Any other id leaves flag unchanged.
                switch (checkedId) {
                    case R.id.feed_radio_one:
                        flag = "1";
                        break;
                    case R.id.feed_radio_two:
                        flag = "2";
                        break;
                    case R.id.feed_radio_three:
                        flag = "3";
                        break;
                    case R.id.feed_radio_four:
                        flag = "4";
                        break;
                }
            }
        });
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        title.setText("测试问题反馈");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregistering pairs with registerActivity in onCreate.
        app.unregisterActivity(this);
        finish();
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                feedBack();
                break;
            case R.id.iv_voice_record:
                // Starts listening and also posts a request through ServerRequests with two fixed
                // codes.
                speechRecognizerUtil.startRecognition();
                ServerRequests.postEncodedRequest(this, "5022", "2");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_test_feedback);
        // app is assigned here and registered. Every later use of app, including the requests,
        // depends on this line.
        app = App.getInstance();
        app.registerActivity(this);
        initView();

        speechRecognizerUtil = SpeechRecognitionManager
                .getInstance();
        // init2 runs before the listener is set, and the listener appends rather than replaces
        // text.
        speechRecognizerUtil.init2(this);
        speechRecognizerUtil.setListener(new SpeechRecognitionManager.SpeechResultCallback() {

            @Override
            public void onResult2(String speechStr) {
                // Recognized text is appended, and the cursor moves to the end. For example, "abc"
                // plus "def" gives "abcdef" with the cursor at 6.
                String detail = et_problem_detail.getText().toString();
                detail = detail + speechStr;
                et_problem_detail.setText(detail);
                et_problem_detail.setSelection(detail.length());
            }
        });
    }

    @Override
    protected void onPause() {
        // The recognizer is paused before the activity pauses and resumed before it resumes.
        // onDestroy releases it for good.
        speechRecognizerUtil.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        speechRecognizerUtil.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        speechRecognizerUtil.onResume();
        super.onResume();
    }

    /**
     * 提交反馈信息
     *
     * @param funName  功能名
     * @param detail   缺陷描述
     * @param fileName 图片名称
     */
    public void submitFeedbackInfo(String funName, String detail, String fileName) {
        // QuestionType reads flag at call time. DataIn, OsType and the three ImgUserUrl fields are
        // fixed values, and the OS release, app version and device model come from the running
        // device.
        RestCall.builder().addParam("EmpNo", app.getUserToken()).addParam("FunctionName", funName)
                .addParam("QuestionDesc", detail).addParam("QuestionType", flag)
                .addParam("ImgUrl", fileName).addParam("ImgUserUrl1", "").addParam("ImgUserUrl2", "")
                .addParam("ImgUserUrl3", "").addParam("DataIn", "1").addParam("OsType", "1")
                .addParam("OsVersion", android.os.Build.VERSION.RELEASE)
                .addParam("AppVersion", CommonUtils.getVersionName(getApplicationContext()))
                .addParam("ModelNo", android.os.Build.MODEL)
                .addParam("Func", "Frame-InsFeedBackDetail")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String arg0) {
                        // On any parsed response the button and dialog are restored and both
                        // fields are cleared before the server's message is shown, whatever IsOk
                        // holds.
                        btn_confirm.setClickable(true);
                        progressDialog.dismiss();
                        et_problem_detail.setText("");
                        et_problem_theme.setText("");
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(arg0), CommonResult.class);
                        ToastUtils2.showShortTextToast(AtyTestFeedback.this, result.getMsg());
                    }
                }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                btn_confirm.setClickable(true);
                progressDialog.dismiss();
                ToastUtils2.showShortResToast(AtyTestFeedback.this, R.string.network_connection_abnormal);
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                btn_confirm.setClickable(true);
                progressDialog.dismiss();
                ToastUtils2.showShortResToast(AtyTestFeedback.this, R.string.network_connection_abnormal);
            }
        }).createBytesCallback().post();
    }
}
