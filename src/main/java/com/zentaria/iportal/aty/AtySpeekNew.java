/*
 * A voice-assistant screen. Holding the speak button records dictation through the iFlytek
 * SpeechRecognizer. Partial results collect in mIatResults and are joined in order. After a short
 * countdown the final text is sent to the server's GetVoiceList call. The reply either fills the
 * ListView with suggested menus or picks one menu, which is looked up in OfflineDBHelper and
 * opened after a second countdown. At startup, defaultData supplies local prompts. initData then
 * fetches the server's prompts, and runnableInit later swaps the greeting for the hint list.
 * resultData, the delay counters, speekNewList (shared with the adapter) and resultInfo are shared
 * across these handlers and callbacks.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SpeekNewBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResultParser;
import com.zentaria.iportal.utils.TabBackgroundCapture;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AtySpeekNew extends AtyBase {
    /**
     * Log tag, used only by the debug output in onVolumeChanged.
     */
    private static final String TAG = AtySpeak.class.getSimpleName();
    /**
     * Used only for its clickStartAty, which opening() calls to launch the chosen menu.
     */
    private AtyGridView atyGridView;
    /**
     * Info text from the last successful GetVoiceList reply; openAty shows it when the chosen menu
     * is not found in the local database.
     */
    private String info = "";
    /**
     * Holds the prompts, delay counts and suggestion list. It starts with the defaultData values
     * and is replaced only when initData's reply has isOk "1".
     */
    private SpeekNewBean resultData;
    private Button btn_speak;
    private RelativeLayout ll_share;
    private ImageView img_close;
    private TextView tv_title, tv_content, tv_speak_flag;
    private ListView listview;
    private GifImageView gif_image_view, gif_speek;
    private SpeekNewAdapter speekAdapter;
    /**
     * The one list object behind the adapter. Callers clear and refill it in place, so
     * notifyDataSetChanged shows new rows without a new adapter.
     */
    private List<SpeekNewBean.SpeekNewList> speekNewList = new ArrayList<>();
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private Toast mToast;
    /**
     * Set true once the permission callback allows recording, and false on refusal. ACTION_UP
     * reads it to decide between stopping the recognizer and resetting flagSpeak.
     */
    private boolean isHaveRecordPermission = false;
    /**
     * Return code of the last startListening call, compared with ErrorCode.SUCCESS.
     */
    private int ret = 0;// 函数调用返回值
    /**
     * Dictation text keyed by each result's sn field. Insertion order decides the order of the
     * joined text, and a repeated sn overwrites its earlier text. It is cleared before each
     * startListening and after the final result.
     */
    private Map<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Read only in onError, where it adds a hint line for error code 14002.
     */
    private boolean mTranslateEnable = false;

    /**
     * Lets the permission callback start listening only while the press is still valid. ACTION_UP
     * without permission sets it false, and every allow callback sets it back to true.
     */
    private boolean flagSpeak = true;

    /**
     * Reloads delayTime2 from resultData and starts runnable_s at 300 ms ticks. For example, with
     * "2" the first tick leaves 1 and reposts, and the second tick, about 600 ms in, submits the
     * title text. Integer.parseInt throws NumberFormatException on a non-integer string.
     */
    private void scheduleSubmit() {
        delayTime2 = Integer.parseInt(resultData.getDelayTime2());
        handler_s.postDelayed(runnable_s, 300);
    }

    /**
     * The menu-guide row found by menuId. openAty or MenuClickListener must set it before
     * opening() reads it.
     */
    private GridViewItemInfo resultInfo;

    /**
     * Sets ll_share's background to the bitmap TabBackgroundCapture returns for that view;
     * finish() clears it again.
     */
    private void applyBlur() {
        ll_share.setBackground(new BitmapDrawable(getResources(), TabBackgroundCapture.getTabBackground(ll_share)));
    }

    /*
     * 模拟接口返回数据
     */
    private void defaultData() {
        // Local values used until initData succeeds. The delays are tick counts, not milliseconds.
        resultData = new SpeekNewBean();
        resultData.setDelayTime1("2");
        resultData.setDelayTime2("2");
        resultData.setFinishInfo("松开结束");
        resultData.setWarningInfo("长按说话");
        resultData.setPromptMessage1("Hi，我是小小，我能帮你做点什么？");
        resultData.setPromptMessage2("你可以这样说：");
        resultData.setPromptMessage3("你说吧，小小正在听~");
        resultData.setPromptMessage4("听不出你讲了什么");
        SpeekNewBean.SpeekNewList newlist = new SpeekNewBean.SpeekNewList();
        newlist.setIcon("26");
        newlist.setLogId("");
        newlist.setMenuId("26");
        newlist.setMenuName("打开“小微课堂”");
        SpeekNewBean.SpeekNewList newlist1 = new SpeekNewBean.SpeekNewList();
        newlist1.setIcon("801");
        newlist1.setLogId("");
        newlist1.setMenuId("801");
        newlist1.setMenuName("打开“薪资单”");
        SpeekNewBean.SpeekNewList newlist2 = new SpeekNewBean.SpeekNewList();
        newlist2.setIcon("314");
        newlist2.setLogId("");
        newlist2.setMenuId("314");
        newlist2.setMenuName("“提加班”");
        SpeekNewBean.SpeekNewList newlist3 = new SpeekNewBean.SpeekNewList();
        newlist3.setIcon("45");
        newlist3.setLogId("");
        newlist3.setMenuId("45");
        newlist3.setMenuName("打开“我的班表”");
        SpeekNewBean.SpeekNewList newlist4 = new SpeekNewBean.SpeekNewList();
        newlist4.setIcon("315");
        newlist4.setLogId("");
        newlist4.setMenuId("315");
        newlist4.setMenuName("“回复考勤异常”");
        SpeekNewBean.SpeekNewList newlist5 = new SpeekNewBean.SpeekNewList();
        newlist5.setIcon("301");
        newlist5.setLogId("");
        newlist5.setMenuId("301");
        newlist5.setMenuName("“提请假”");
        // Adds the six sample entries. speekNewList itself then becomes resultData's list, so both
        // refer to the same object until resultData is replaced.
        speekNewList.add(newlist);
        speekNewList.add(newlist1);
        speekNewList.add(newlist2);
        speekNewList.add(newlist3);
        speekNewList.add(newlist4);
        speekNewList.add(newlist5);
        resultData.setList(speekNewList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before setContentView. defaultData runs before initView and
        // initData so their listeners and callbacks find resultData filled. setParams needs mIat
        // to exist, so it follows createRecognizer.
        super.onCreate(savedInstanceState);
        isNotDialog = false;
        applyWindowFlags();
        setContentView(com.zentaria.iportalandroid.R.layout.aty_speek_new);
        // Anonymous subclass with an empty initData, made only so clickStartAty can be called on
        // it.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };
        defaultData();
        initView();
        initData();

        // 初始化识别无UI识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        setParams();
        // A single reused Toast lets showTip replace the shown text rather than queue new toasts.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * delayTime1 counts 1000 ms ticks for runnableInit. delayTime2 is shared by runnable_s and
     * runnable, and each reloads it from resultData before posting.
     */
    private int delayTime1 = 2;
    private int delayTime2 = 2;
    Handler handler_s = new Handler();
    /**
     * Counts delayTime2 down at 300 ms per tick. At zero it submits the trimmed title, which holds
     * the recognized text.
     */
    Runnable runnable_s = new Runnable() {
        @Override
        public void run() {
            delayTime2--;
            if (delayTime2 < 1) {
                // Removes any other pending copy so the submission happens once.
                handler_s.removeCallbacks(runnable_s);
                submitData(tv_title.getText().toString().trim());
            } else {
                handler_s.postDelayed(this, 300);
            }
        }
    };

    Handler handler = new Handler();
    /**
     * Counts delayTime2 down at 1000 ms per tick, then launches resultInfo. With a value of 2,
     * openAty posts at 1 s (leaves 1), the repost runs at 2 s (leaves 0), and opening() is called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            delayTime2--;
            if (delayTime2 < 1) {
                handler.removeCallbacks(runnable);
                opening();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    Handler handlerInit = new Handler();
    /**
     * After delayTime1 one-second ticks, swaps the greeting for prompt 2 and shows the hint list.
     * This happens only if the title still shows prompt 1; a press that started dictation has
     * already replaced it with prompt 3.
     */
    Runnable runnableInit = new Runnable() {
        @Override
        public void run() {
            delayTime1--;
            if (delayTime1 < 1) {
                handlerInit.removeCallbacks(runnableInit);
                if (TextUtils.equals(tv_title.getText().toString().trim(), resultData.getPromptMessage1())) {
                    tv_title.setText(resultData.getPromptMessage2());
                    // The list is filled only when the reply had entries. The adapter is created
                    // on the first fill and only notified after that.
                    if (resultData.getList() != null && resultData.getList().size() > 0) {
                        speekNewList.clear();
                        speekNewList.addAll(resultData.getList());
                        if (speekAdapter == null) {
                            speekAdapter = new SpeekNewAdapter(AtySpeekNew.this, speekNewList);
                            listview.setAdapter(speekAdapter);
                        } else {
                            speekAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                handlerInit.postDelayed(this, 1000);
            }
        }
    };

    private void initView() {
        ll_share = findViewById(com.zentaria.iportalandroid.R.id.ll_share);
        img_close = findViewById(com.zentaria.iportalandroid.R.id.img_close);
        btn_speak = findViewById(com.zentaria.iportalandroid.R.id.btn_speak);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(com.zentaria.iportalandroid.R.id.tv_content);
        tv_speak_flag = findViewById(com.zentaria.iportalandroid.R.id.tv_speak_flag);
        listview = findViewById(com.zentaria.iportalandroid.R.id.listview);
        gif_image_view = findViewById(com.zentaria.iportalandroid.R.id.gif_image_view);
        gif_speek = findViewById(com.zentaria.iportalandroid.R.id.gif_speek);
        // Close clicks go to this activity's onClick.
        img_close.setOnClickListener(this);
        Glide.with(this).load(com.zentaria.iportalandroid.R.drawable.speak_default_new).into(gif_speek);
        applyBlur();
        // Returning false leaves each event to the button's own touch handling as well.
        btn_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The callback is registered before getRecordAudioCheck so the allow or
                        // refuse result reaches this press. That result can arrive after the
                        // finger has already lifted.
                        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
                            @Override
                            public void onResult(@NonNull CallbackType callbackType) {
                                if (callbackType == CallbackType.STATE_ALLOW) {//允许
                                    // If an earlier release without permission set flagSpeak
                                    // false, this allow result skips starting and only re-arms the
                                    // flag for the next press.
                                    if (flagSpeak) {//按住按钮时才开始识别
                                        isHaveRecordPermission = true;
                                        gif_image_view.setVisibility(View.VISIBLE);
                                        Glide.with(AtySpeekNew.this).load(com.zentaria.iportalandroid.R.drawable.speak_dy_new).into(gif_image_view);
                                        Glide.with(AtySpeekNew.this).load(com.zentaria.iportalandroid.R.drawable.speak_pressed_new).into(gif_speek);
                                        tv_speak_flag.setText(resultData.getFinishInfo());
                                        tv_content.setText("");
                                        tv_title.setText(resultData.getPromptMessage3());
                                        listview.setVisibility(View.GONE);
                                        // Cancels a countdown still pending from the previous
                                        // utterance, so its text is not submitted while new
                                        // dictation runs.
                                        handler_s.removeCallbacks(runnable_s);
                                        mIatResults.clear();//开始识别前清空结果
                                        // A non-success code is shown as a toast, and the screen
                                        // stays in its listening state.
                                        ret = mIat.startListening(mRecognizerListener);
                                        if (ret != ErrorCode.SUCCESS) {
                                            showTip("听写失败,错误码：" + ret);
                                        }
                                    }
                                    flagSpeak = true;
                                } else if (callbackType == CallbackType.STATE_REFUSE) {
                                    isHaveRecordPermission = false;
                                }
                            }
                        });
                        getRecordAudioCheck();
                        break;
                    case MotionEvent.ACTION_UP://抬起事件
                        if (isHaveRecordPermission) {//有录音权限的时候才执行松开停止的动画
                            //结束动画
                            Glide.with(AtySpeekNew.this).load(com.zentaria.iportalandroid.R.drawable.speak_default_new).into(gif_speek);
                            tv_speak_flag.setText(resultData.getWarningInfo());
                            // 停止听写
                            mRecognizerListener.onEndOfSpeech();
                            mIat.stopListening();
                        } else {//没有录音权限重置长按事件
                            // Makes a later allow callback for this press skip starting the
                            // recognizer.
                            flagSpeak = false;
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Looks up the menu in the local database. If found, it shows a redirect message, logs the
     * choice to the server and starts runnable's countdown to opening(). If not found, it shows
     * the server's info text instead.
     */
    private void openAty(SpeekNewBean.SpeekNewList item) {
        OfflineDBHelper helper = new OfflineDBHelper(AtySpeekNew.this);
        resultInfo = helper.queryMenuGuideByMenuId(item.getMenuId());
        if (resultInfo != null) {
            gif_image_view.setVisibility(View.VISIBLE);
            tv_content.setText("已找到,正在为你跳转...");
            submitLog(item.getMenuId(), item.getLogId());
            delayTime2 = Integer.parseInt(resultData.getDelayTime2());
            handler.postDelayed(runnable, 1000);
        } else {
            tv_content.setText(info);
        }
    }

    /**
     * resultInfo must already hold the found menu. The activity finishes right after the launch.
     */
    private void opening() {
        atyGridView.clickStartAty(resultInfo, this, 0);
        finish();
    }

    /*
     * 获取接口数据
     */
    private void initData() {
        // Requests the screen's prompts. The body is decoded with keyUrl's key, or mode 0 when
        // keyUrl is null. Only a parsed bean with isOk "1" replaces resultData, sets the title and
        // hint, loads both counters and starts runnableInit. The error and failure callbacks do
        // nothing, so the defaults stay and the timer never starts.
        RestCall.builder().addParam("Func", "AppVoiceAssistantManage-GetVoiceShow").addParam("AccountId", AppPrefs.getUid(this)).addParam("EmpNo", app.getEmpNo()).setKeyUrl(keyUrl).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String responseBody) {
                String content = CommonUtils.parseResultTextByMode(responseBody, keyUrl == null ? 0 : keyUrl.getKey());
                SpeekNewBean parsed = JSON.parseObject(content, SpeekNewBean.class);
                if (parsed != null && TextUtils.equals(parsed.getIsOk(), "1")) {
                    resultData = parsed;
                    tv_title.setText(resultData.getPromptMessage1());
                    tv_speak_flag.setText(resultData.getWarningInfo());
                    delayTime1 = Integer.parseInt(resultData.getDelayTime1());
                    delayTime2 = Integer.parseInt(resultData.getDelayTime2());
                    handlerInit.postDelayed(runnableInit, 1000);
                }
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int httpCode, String content) {

            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).build().start();
    }

    /*
     * 提交服务器识别日志
     */
    private void submitLog(String menuId, String logId) {
        // Reports the selected menu and its log id to the server. Network errors and failures show
        // the connection-abnormal toast.
        RestCall.builder().addParam("Func", "AppVoiceAssistantManage-InsertVoiceQueryLog").addParam("EmpNo", app.getEmpNo()).addParam("MenuId", menuId).addParam("LogId", logId).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String responseBody) {
                String content = CommonUtils.parseResultText(responseBody);
                CommonResult result = JSON.parseObject(content, CommonResult.class);
                // The two tests together reduce to isOk being "0"; only then is the server message
                // shown.
                if (!TextUtils.equals(result.getIsOk(), "1") && TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(AtySpeekNew.this, result.getMsg());
                }
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int httpCode, String content) {
                ToastUtils2.showShortTextToast(AtySpeekNew.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtySpeekNew.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).build().start();
    }

    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        // Shows the "couldn't hear" prompt, hides the listening animation and toasts the SDK's
        // error description.
        @Override
        public void onError(SpeechError error) {
            tv_title.setText(resultData.getPromptMessage4());
            gif_image_view.setVisibility(View.GONE);
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        // Each result is stored by printResult and then all stored pieces are joined in map order.
        // A partial result shows the running text. The final one shows prompt 4 when the text is
        // empty; otherwise it shows the text and schedules submission. The map is then cleared for
        // the next press.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

            if (isLast) {
                StringBuilder resultBuffer = new StringBuilder();
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }
                gif_image_view.setVisibility(View.GONE);
                if (TextUtils.isEmpty(resultBuffer.toString())) {
                    tv_title.setText(resultData.getPromptMessage4());
                } else {
                    tv_title.setText(resultBuffer.toString());
                    scheduleSubmit();//利用runnable延时提交识别结果
                }
                mIatResults.clear();
            } else {
                StringBuilder resultBuffer = new StringBuilder();
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }
                tv_title.setText(resultBuffer.toString());
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Logs only the length of the audio chunk.
            AppLog.debugWithTag(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            //此处可以接受一些云端的返回信息，和特殊操作
        }
    };

    /**
     * 显示提示文本
     *
     * @param str 提示文本
     */
    private void showTip(final String str) {
        // Goes through runOnUiThread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }

    /**
     * 参数设置
     */
    private void setParams() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写领域
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "5000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Sets both silence timeouts to 5000 ms, turns punctuation off and saves audio as iat.wav
        // in the msc folder of external storage. It must run after mIat is created.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The close icon ends the screen; the click first goes to AtyBase's handler.
        if (v.getId() == com.zentaria.iportalandroid.R.id.img_close) {//关闭界面
            finish();
        }
    }

    @Override
    public void finish() {
        // Stops runnable's pending launch so no menu opens after closing.
        handler.removeCallbacks(runnable);
        // Drops the view's reference to the captured bitmap before
        // TabBackgroundCapture.recycleBitmaps runs.
        ll_share.setBackground(null);
        TabBackgroundCapture.recycleBitmaps();
        super.finish();
        // Plays face_bottom_out as the exit animation and no enter animation.
        overridePendingTransition(0, com.zentaria.iportalandroid.R.anim.face_bottom_out);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running session, then releases the recognizer.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * Stores one result's text under its sn. For example, sn 1 "打开" and sn 2 "薪资单" later join as
     * "打开薪资单". If the JSON cannot be parsed, sn stays null and the text is stored under the null
     * key, which LinkedHashMap allows.
     */
    private void printResult(RecognizerResult results) {
        String text = ResultParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
    }

    /**
     * Sends the recognized text. With isOk "1", it saves and shows the info text and hides the
     * animation. A non-empty list is shown when OpenMenu is "0"; otherwise its first entry goes to
     * openAty. An empty list hides the ListView. With isOk "0", the server message is toasted; any
     * other value changes nothing.
     */
    private void submitData(String content) {
        RestCall.builder().addParam("Func", "AppVoiceAssistantManage-GetVoiceList").addParam("EmpNo", app.getEmpNo()).addParam("AccountId", AppPrefs.getUid(this)).addParam("VoiceContent", content).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String responseBody) {
                String content = CommonUtils.parseResultText(responseBody);
                SpeekNewBean result = JSON.parseObject(content, SpeekNewBean.class);
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    info = result.getInfo();
                    tv_content.setText(result.getInfo());
                    gif_image_view.setVisibility(View.GONE);
                    if (result.getList() != null && result.getList().size() > 0) {
                        if (TextUtils.equals(result.getOpenMenu(), "0")) {//为列表则显示列表
                            listview.setVisibility(View.VISIBLE);
                            speekNewList.clear();
                            speekNewList.addAll(result.getList());
                            if (speekAdapter == null) {
                                speekAdapter = new SpeekNewAdapter(AtySpeekNew.this, speekNewList);
                                listview.setAdapter(speekAdapter);
                            } else {
                                speekAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any OpenMenu value other than "0" opens only the first returned
                            // entry.
                            openAty(result.getList().get(0));
                        }
                    } else {
                        gif_image_view.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(AtySpeekNew.this, result.getMsg());
                }
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int httpCode, String content) {
                ToastUtils2.showShortTextToast(AtySpeekNew.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtySpeekNew.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).build().start();
    }

    /**
     * On API 21 and later, it makes the window fullscreen and clears the translucent bar flags.
     * The layout then extends behind the system bars, with a black status bar and a
     * transparent-background navigation bar. On API 19–20 it only adds FLAG_TRANSLUCENT_STATUS to
     * the window attribute flags.
     */
    private void applyWindowFlags() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
            window.setNavigationBarColor(getResources().getColor(com.zentaria.iportalandroid.R.color.transparent_background));
        } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * items is the same object as speekNewList, so the activity's clear and addAll show up after
     * notifyDataSetChanged.
     */
    class SpeekNewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<SpeekNewBean.SpeekNewList> items;

        public SpeekNewAdapter(Context context, List<SpeekNewBean.SpeekNewList> items) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern so recycled rows skip findViewById. The click listener is
         * replaced on every bind, so a recycled row always acts on the item it now shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.aty_speek_new_item, null);
                holder.icon = (ImageView) convertView.findViewById(com.zentaria.iportalandroid.R.id.img_pic);
                holder.name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                holder.parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            SpeekNewBean.SpeekNewList item = items.get(position);
            holder.name.setText(item.getMenuName());
            // The item's icon string is passed unchanged to FileImageUtils.loadImage.
            FileImageUtils.loadImage(context, item.getIcon(), holder.icon);
            holder.parent.setOnClickListener(new MenuClickListener(item));
            return convertView;
        }

        /**
         * Holds one row's icon, name and clickable parent views between binds.
         */
        class ViewHolder2 {
            ImageView icon = null;
            TextView name = null;
            RelativeLayout parent = null;
        }

        /**
         * A tap looks up the row's menu in the local database. If found, it launches the menu and
         * logs the choice; if not, it toasts a data-error message.
         */
        private class MenuClickListener implements View.OnClickListener {
            private SpeekNewBean.SpeekNewList menuItem;

            public MenuClickListener(SpeekNewBean.SpeekNewList menuItem) {
                this.menuItem = menuItem;
            }

            @Override
            public void onClick(View v) {
                OfflineDBHelper helper = new OfflineDBHelper(AtySpeekNew.this);
                resultInfo = helper.queryMenuGuideByMenuId(menuItem.getMenuId());
                if (resultInfo != null) {
                    // opening() finishes the activity, and the log request is started after that
                    // call.
                    opening();
                    submitLog(menuItem.getMenuId(), menuItem.getLogId());
                } else {
                    ToastUtils2.showShortTextToast(AtySpeekNew.this, "资料错误");
                }
            }
        }
    }
}
