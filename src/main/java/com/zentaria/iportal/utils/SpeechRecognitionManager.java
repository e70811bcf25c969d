/*
 * Wraps a single iFlytek dictation SpeechRecognizer shared by the whole app. init2 must run before
 * startRecognition: it creates the recognizer with fixed settings, the progress dialog and a
 * reusable toast. Results arrive in pieces through recognizerListener; each piece is stored in
 * resultMap under its sn key, and on the last piece the pieces are joined in arrival order, the
 * text is passed to the SpeechResultCallback, the map is cleared and the dialog is dismissed.
 * release destroys the recognizer, so init2 is needed again before the next start.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.zentaria.iportal.view.IatRecognizeDialog;
import com.zentaria.iportalandroid.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognitionManager {
    private static final String TAG = SpeechRecognitionManager.class.getSimpleName();
    /**
     * Created eagerly and shared, so a second init2 replaces the recognizer, dialog and context
     * set by the first, and setListener keeps only one callback.
     */
    private static SpeechRecognitionManager instance = new SpeechRecognitionManager();
    // 语音听写对象
    private SpeechRecognizer recognizer;
    // 语音听写UI
    private IatRecognizeDialog recognizeDialog;
    // 用HashMap存储听写结果
    private Map<String, String> resultMap = new LinkedHashMap<>();
    // 引擎类型
    private String engineType = "cloud";
    // ErrorCode
    private int errorCode = 0;
    private SpeechResultCallback listener;
    private Context context;
    private Toast toast;

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtils2.debugWithTag(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero code is only logged, and the recognizer is still kept.
            if (code != 0) {
                LogUtils2.debugWithTag(TAG, "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 听写监听器
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int modelId, byte[] bytes) {
            LogUtils2.debugWithTag(TAG, "返回音频数据：" + bytes.length);
        }

        @Override
        public void onBeginOfSpeech() {
            // The dialog is null until init2 runs, hence the checks in each callback.
            if (recognizeDialog != null) {
                recognizeDialog.show();
                recognizeDialog.showRecordingWithCancel();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (recognizeDialog != null) {
                recognizeDialog.showRecognizing();
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            LogUtils2.debugWithTag(TAG, recognizerResult.getResultString());
            // 解析json数据
            handleResult(recognizerResult);

            // b marks the final piece of the session. For example, pieces stored under sn 1 as
            // "hello" and sn 2 as " world" are joined into "hello world".
            if (b) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String mKey : resultMap.keySet()) {
                    stringBuilder.append(resultMap.get(mKey));
                }
                if (listener != null) {
                    listener.onResult2(stringBuilder.toString());
                }
                LogUtils2.infoWithTag("Wen", "讯飞识别的文本为：" + stringBuilder.toString());
                // Cleared so the next session starts empty.
                resultMap.clear();
                if (recognizeDialog != null)
                    recognizeDialog.dismiss();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // On error only the dialog closes; the callback is not called, and leftover pieces
            // stay until startRecognition clears them.
            if(recognizeDialog!=null){
                recognizeDialog.dismiss();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * 获取语音识别实例
     */
    public static SpeechRecognitionManager getInstance() {
        return instance;
    }

    public void init2(Context ctx) {
        this.context = ctx;
        recognizer = SpeechRecognizer.createRecognizer(ctx, initListener);
        // Applies fixed dictation settings: previous parameters cleared, cloud engine, JSON
        // results, Mandarin, speech start and end timeouts, punctuation on, and audio saved as
        // wav.
        setRecognizerParams();
        recognizeDialog = new IatRecognizeDialog(ctx, R.style.like_toast_dialog_style);
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * Only the recognizer is torn down; the dialog, toast and listener stay, and startRecognition
     * needs init2 again.
     */
    public void release() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }

    }

    public void setListener(SpeechResultCallback listener) {
        this.listener = listener;
    }

    public void onPause() {

    }

    public void onResume() {
    }

    /**
     * 开始语音听写
     */
    public void startRecognition() {
        // Clears pieces left by a session that ended in an error.
        resultMap.clear();
        // 开始听写
        errorCode = recognizer.startListening(recognizerListener);
        // A non-zero code means listening did not start; it is only logged.
        if (errorCode != 0) {
            LogUtils2.infoWithTag(TAG, "听写失败,错误码：" + errorCode);
        }
    }

    /**
     * 停止语音听写
     */
    private void stopRecognition() {
        // 停止听写
        if (recognizer != null) {
            recognizer.stopListening();
        }

        showToast("停止识别");
    }

    /**
     * 取消本次语音听写
     */
    private void cancelRecognition() {
        // 取消听写
        if (recognizer != null) {
            recognizer.cancel();
        }

        showToast("取消识别");
    }

    /**
     * result是json类型的数据 所以要先解析json数据
     */
    private void handleResult(RecognizerResult recognizerResult) {
        // ResultParser extracts the text, and the same JSON is parsed again here only to read sn.
        String text = ResultParser.parseIatResult(recognizerResult.getResultString());
        // 根据sn(即json中字段)去替换老的结果
        String sn = null;
        try {
            JSONObject obj = new JSONObject(recognizerResult.getResultString());
            // optString gives an empty string when sn is missing; if the JSON is invalid, sn stays
            // null.
            sn = obj.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A repeated sn replaces the older text but keeps its place in the LinkedHashMap's order,
        // so a corrected piece does not move to the end.
        resultMap.put(sn, text);
    }


    /**
     * 设置语音听写的参数<br/>
     */
    private void setRecognizerParams() {
        // 清空参数
        recognizer.setParameter("params", null);
        // 设置听写引擎
        recognizer.setParameter("domain", "iat");
        // 设置引擎类型
        recognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");

        // 设置语言(普通话)
        recognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        recognizer.setParameter("accent", "mandarin");

        // 设置语音前端点
        recognizer.setParameter("vad_bos", "5000");
        // 设置语音后端点
        recognizer.setParameter("vad_eos", "1800");

        // 设置是否返回标点符号
        recognizer.setParameter("asr_ptt", "1");

        // 设置音频保存格式与保存路径
        recognizer.setParameter("audio_format", "wav");
        // The audio file goes to a fixed msc/iat.wav path under the external storage root.
        recognizer.setParameter(
                "asr_audio_path",
                Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * The single toast is reused by changing its text; before init2 it is null and nothing is
     * shown.
     */
    private void showToast(String str) {
        if (toast != null) {
            toast.setText(str);
            toast.show();
        }
    }

    /**
     * Receives the joined text once per session, only when the final piece arrives.
     */
    public interface SpeechResultCallback {
        void onResult2(String res);
    }
}
