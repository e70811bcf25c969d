/*
 * Runs a load, record, recognize sequence around state shared with
 * SpeechRecognitionPermissionListener, which receives this activity. loadVoiceControl fills the
 * settings fields and asks for RECORD_AUDIO and WRITE_EXTERNAL_STORAGE. Nothing in this class
 * creates the recorder; stopAndRecognize and onDestroy act only when mRecordVoiceManager is
 * non-null. A countdown reaching zero and a submit tap both end in stopAndRecognize. Nulling the
 * recorder there and the recognizing flag make any later trigger return early.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gun0912.tedpermission.TedPermission;
import com.zentaria.dallas_core.voice.wav.VoiceRecorder;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.xiaoxiao.SelVoiceControl;
import com.zentaria.iportal.listener.SpeechRecognitionAssistantListener;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.RequestBuilder;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Voice input screen started by utils.SpeechRecognitionAssistant (extras "Func" = the prompt shown
 * to the user, "MenuId", "TalkId", and the result listener). It loads the voice settings of the
 * menu (recognition API and amplitude threshold), records for at most 55 seconds, sends the
 * recording to the recognition API and hands the recognised text to the listener as
 * onResult(1, text). Leaving the screen or a failed recognition reports nothing.
 */
public class AtySpeechRecognition extends AtyBase implements View.OnClickListener {

    /** Seconds left; SpeechRecognitionPermissionListener starts the countdown at 55. */
    int recLen = 55;
    /**
     * The no-argument Handler binds to the main thread that creates the activity, so the countdown
     * may update tv_time directly.
     */
    Handler mHandlerCountdown = new Handler();
    /**
     * Each tick decrements before showing the value. At recLen 1 it shows "0s" and calls
     * stopAndRecognize instead of rescheduling.
     */
    Runnable mRunnableCountdown = new Runnable() {
        @Override
        public void run() {
            recLen--;
            tv_time.setText(recLen + "s");
            if (recLen > 0) {
                mHandlerCountdown.postDelayed(this, 1000);
            } else {
                stopAndRecognize();
            }
        }
    };
    /** Recognition API of the menu, from the voice settings. */
    String apiId;
    /**
     * Amplitude threshold string copied from the voice settings; this class's methods only store
     * it.
     */
    String AmplitudeThresholdAndroid;
    /**
     * Null until recording has started; set back to null once the recording is handed off or
     * stopped.
     */
    VoiceRecorder mRecordVoiceManager;

    private String apiUrl;
    /**
     * Shown when the recording is empty or recognition returns no text; stays null if the settings
     * never loaded.
     */
    private String voiceErrorTip;
    private String menuId;
    private String talkId;
    private SpeechRecognitionAssistantListener listener;
    private TextView tv_content;
    private TextView tv_time;
    private Button btn_submit;
    private View btn_back;
    /**
     * True only while a recognition request is in flight; every callback resets it.
     */
    private boolean recognizing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_speech_recognition);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_back = findViewById(R.id.btn_back);
        btn_submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        tv_content.setText(getIntent().getStringExtra("Func"));
        menuId = getIntent().getStringExtra("MenuId");
        talkId = getIntent().getStringExtra("TalkId");
        // May be null; it is checked before onResult is called.
        listener = (SpeechRecognitionAssistantListener) getIntent().getSerializableExtra("SpeechRecognitionAssistantListener");
        loadVoiceControl();
    }

    /**
     * Loads the voice settings of the menu, then asks for the microphone; recording starts in
     * SpeechRecognitionPermissionListener.
     */
    private void loadVoiceControl() {
        RestCall.builder()
                .addParam("Func", "AppVoiceAssistantManage-SelVoiceControl")
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("MenuId", menuId)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        SelVoiceControl control = null;
                        try {
                            // A parse failure leaves control null, which the check below treats
                            // like a refusal.
                            control = JSON.parseObject(CommonUtils.parseResultText(response), SelVoiceControl.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On a parse failure, an IsOk other than "1" or an empty API list, a toast
                        // is shown and no permission is requested, so recording never starts.
                        if (control == null || !"1".equals(control.getIsOk()) || ListUtils.isEmpty(control.getList())) {
                            ToastUtils2.showShortTextToast(mContext, control != null && !TextUtils.isEmpty(control.getMsg())
                                    ? control.getMsg() : getString(R.string.network_connection_abnormal));
                            return;
                        }
                        AmplitudeThresholdAndroid = control.getAmplitudeThresholdAndroid();
                        voiceErrorTip = control.getVoiceErrorTip();
                        // Only the first API entry is used.
                        apiId = control.getList().get(0).getApiId();
                        apiUrl = control.getList().get(0).getApiUrl();
                        // Recording begins in the listener only after both permissions are
                        // granted.
                        new TedPermission(mContext)
                                .setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .setPermissionListener(new SpeechRecognitionPermissionListener(AtySpeechRecognition.this))
                                .check();
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
                    }
                })
                .build().post();
    }

    /**
     * Ends the recording and sends it (base64 WAV) to the recognition API.
     */
    private void stopAndRecognize() {
        // Cancelled first so that, after a manual submit, a pending tick cannot reach here again.
        mHandlerCountdown.removeCallbacks(mRunnableCountdown);
        if (mRecordVoiceManager == null || recognizing) {
            return;
        }
        mRecordVoiceManager.stopRecording();
        File file = mRecordVoiceManager.getRecordedFile();
        // Handing the recorder off here keeps onDestroy from stopping it a second time and makes
        // later calls return early.
        mRecordVoiceManager = null;
        // A missing file gives null from readBase64 and an empty file gives "", and both lead to
        // the error tip.
        String voice = file == null ? null : readBase64(file);
        if (TextUtils.isEmpty(voice)) {
            ToastUtils2.showShortTextToast(mContext, voiceErrorTip);
            return;
        }
        recognizing = true;
        RequestBuilder builder = RestCall.builder()
                .apiId(apiId)
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("MenuId", menuId)
                .addParam("TalkId", talkId)
                .setBase64Data(voice);
        // apiUrl overrides the request target only when the settings supplied one.
        if (!TextUtils.isEmpty(apiUrl)) {
            builder.url(apiUrl);
        }
        builder.success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                recognizing = false;
                String text = null;
                try {
                    JSONObject result = JSON.parseObject(CommonUtils.parseResultText(response));
                    // The result counts only when IsOK is the string "1" and Text is non-empty;
                    // otherwise the error tip is shown and the screen stays open.
                    if (result != null && "1".equals(result.getString("IsOK"))) {
                        text = result.getString("Text");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(text)) {
                    ToastUtils2.showShortTextToast(mContext, voiceErrorTip);
                    return;
                }
                if (listener != null) {
                    listener.onResult(1, text);
                }
                // Closes the screen after a result even when no listener was passed.
                finish();
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                recognizing = false;
                ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                recognizing = false;
                ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    /**
     * Reads the whole file into an array sized by its length. The loop is needed because one read
     * may return fewer bytes, and it stops early at end of stream. NO_WRAP gives a single line
     * with no line breaks; for example, a 44-byte WAV header encodes to 60 characters (15 groups
     * of 3 bytes, 4 characters each).
     */
    private static String readBase64(File file) {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            // Any read error returns null, which the caller treats as no recording.
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            stopAndRecognize();
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick touches views after destruction, and stops a recording left
        // running when the user backs out; no result is reported.
        mHandlerCountdown.removeCallbacks(mRunnableCountdown);
        if (mRecordVoiceManager != null) {
            mRecordVoiceManager.stopRecording();
            mRecordVoiceManager = null;
        }
        super.onDestroy();
    }
}
