/*
 * Runs a half-screen voice assistant. The user holds a button to dictate, and the speech
 * recognizer streams partial text into the content view; the final text goes to the server, which
 * answers with matching menus. A single match with the open flag set, or a tapped grid choice, is
 * looked up in the local offline database and launched after a short countdown, and a usage log is
 * posted along the way. Two Handler countdowns set the order: one delays the server query after
 * the last recognition result, and the other delays the launch while an animated image and an
 * "opening" message show. Recognition segments collect in an ordered map that the listener
 * callbacks fill and the touch handler clears before each new session.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SpeakBean;
import com.zentaria.iportal.bean.SpeakBean.SpeakItem;
import com.zentaria.iportal.bean.SpeakResultBean;
import com.zentaria.iportal.bean.SpeakResultBean.SpeakResultItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResultParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.IatRecognizeDialog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别
 */
public class AtySpeak extends AtyBase {
    /**
     * Log tag, used by onVolumeChanged for its debug output.
     */
    private static final String TAG = AtySpeak.class.getSimpleName();

    /**
     * Menu entry that openAty found in the offline database; opening() passes it to clickStartAty,
     * so it must be set before the launch countdown ends. It is null when the lookup fails, and in
     * that case no countdown is started.
     */
    private GridViewItemInfo resultInfo;
    // 语音识别
    // 语音配置对象
    private SpeechRecognizer mIat;

    private Button btn_speak;
    private TextView tv_speak_flag;
    private ListView listview;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView img_close;
    private GridView gridview;
    private GifImageView gif_image_view;
    /**
     * Shown in onBeginOfSpeech, switched to its recognizing state in onEndOfSpeech, and dismissed
     * on error or on the final result.
     */
    private IatRecognizeDialog iatDialog;

    /**
     * Anonymous instance with an empty initData, used only so that opening() can call its
     * clickStartAty.
     */
    private AtyGridView atyGridView;
    /**
     * Replaced in onCreate by the "SPEAK" intent extra; it supplies the title, the prompt list and
     * the finish, warning and error texts shown during a session.
     */
    private SpeakBean speakBean = new SpeakBean();
    private SpeakListAdapter speakListAdapter = null;
    private SpeakGridAdapter speakGridAdpater = null;
    /**
     * The grid adapter holds this same list, so submitData clears and refills it in place and
     * notifyDataSetChanged then shows the new matches.
     */
    private List<SpeakResultItem> resultItem = new ArrayList<>();


    private int y;

    /**
     * Tick count for the launch countdown at 1000 ms per tick: 2 → 1 after one second, 1 → 0 after
     * two, and opening() runs at zero.
     */
    private int recLen = 2;

    /**
     * Tick count for the submit countdown at 300 ms per tick. startSubmitTimer sets it to 2, so
     * the query goes out about 600 ms after the final result.
     */
    private int reclenFlag = 2;

    /**
     * Message from the last successful server reply. openAty shows it when the chosen menu is not
     * in the offline database; it is empty until a reply arrives.
     */
    private String info = "";

    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * Set by the permission callback when the button is pressed and read on release to decide
     * whether a session must be stopped.
     */
    private boolean isHaveRecordPermission = false;


    // 用LinkedHashMap存储听写结果
    private Map<String, String> mIatResults = new LinkedHashMap<String, String>();

    private boolean mTranslateEnable = false;
    /**
     * Set to false when the finger lifts before permission was granted. A late "allow" then skips
     * starting a session and sets it back to true, so listening never begins after the button has
     * been released.
     */
    private boolean flagSpeak = true;


    // 提示Toast
    private Toast mToast;
    /**
     * Return code of startListening; any nonzero value is shown as a toast.
     */
    private int ret = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_speak);

        // initView reads this bean right away, so the extra must be present when the activity
        // starts.
        speakBean = (SpeakBean) getIntent().getSerializableExtra("SPEAK");

        //parent
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The screen size is read from the display metrics. The window takes the full width
        // and half the height and sits at the bottom of the screen.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = getResources().getDisplayMetrics().heightPixels / 2;
        lp.gravity = Gravity.BOTTOM;
        // The window attributes take effect only once they are written back here.
        getWindow().setAttributes(lp);

        // Created before any menu is opened, because opening() relies on it.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };

        // Must run after speakBean is read, since it fills the title and prompt list from it.
        initView();

        //---------------如下语音识别有关---------------------------------------------
        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(AtySpeak.this, mInitListener);

        // Configures mIat, so it must follow createRecognizer.
        setParams();

        iatDialog = new IatRecognizeDialog(this, com.zentaria.iportalandroid.R.style.like_toast_dialog_style);
        // One Toast is reused by showTip, so a new tip replaces the text of the previous one
        // rather than queueing another toast.
        mToast = Toast.makeText(AtySpeak.this, "", Toast.LENGTH_SHORT);
    }

    /**
     * Restarts the submit countdown from 2 ticks; the first tick runs after 300 ms.
     */
    private void startSubmitTimer() {
        reclenFlag = 2;
        this.handler_s.postDelayed(this.runnable_s, 300);
    }


    /**
     * 初始化View
     */
    private void initView() {
        this.btn_speak = (Button) this.findViewById(com.zentaria.iportalandroid.R.id.btn_speak);
        this.tv_speak_flag = (TextView) this.findViewById(com.zentaria.iportalandroid.R.id.tv_speak_flag);
        this.listview = (ListView) this.findViewById(com.zentaria.iportalandroid.R.id.listview);
        this.tv_title = (TextView) this.findViewById(R.id.tv_title);
        this.tv_content = (TextView) this.findViewById(com.zentaria.iportalandroid.R.id.tv_content);
        this.img_close = (ImageView) this.findViewById(com.zentaria.iportalandroid.R.id.img_close);
        this.gridview = (GridView) this.findViewById(com.zentaria.iportalandroid.R.id.gridview);
        this.gif_image_view = (GifImageView) this.findViewById(com.zentaria.iportalandroid.R.id.gif_image_view);

        //事件
        this.img_close.setOnClickListener(this);

        //初始定义
        tv_title.setText(speakBean.getTitle());
        tv_title.setVisibility(View.VISIBLE);

        // The prompt list is shown only when the bean carries at least one item; an existing
        // adapter is refreshed rather than replaced.
        if (speakBean.getList() != null && speakBean.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            if (speakListAdapter == null) {
                speakListAdapter = new SpeakListAdapter(AtySpeak.this, speakBean.getList());
                listview.setAdapter(speakListAdapter);
            } else {
                speakListAdapter.notifyDataSetChanged();
            }
        }

        // Press-and-hold control: pressing checks permission and starts recognition, and releasing
        // stops it.
        btn_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The callback is registered before getRecordAudioCheck is called, so an
                        // answer produced by that check has a listener waiting.
                        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
                            @Override
                            public void onResult(@NonNull CallbackType value) {
                                if (value == CallbackType.STATE_ALLOW) {
                                    if (flagSpeak) {
                                        isHaveRecordPermission = true;
                                        btn_speak.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.speak_pressed);
                                        tv_speak_flag.setText(speakBean.getFinishInfo());

                                        tv_content.setText("");
                                        tv_title.setVisibility(View.GONE);
                                        listview.setVisibility(View.GONE);
                                        gridview.setVisibility(View.GONE);

                                        // Cancels a pending submit from the previous session, so
                                        // its text is not queried once the user starts speaking
                                        // again.
                                        handler_s.removeCallbacks(runnable_s);
                                        // Drops the segments of the previous session, so the new
                                        // result text starts empty.
                                        mIatResults.clear();

                                        //开始识别
                                        ret = mIat.startListening(mRecognizerListener);

                                        if (ret != 0) {
                                            showTip("听写失败,错误码：" + ret);
                                        }
                                    }
                                    // Reset for the next press, whether or not this press started
                                    // a session.
                                    flagSpeak = true;
                                } else if (value == CallbackType.STATE_REFUSE) {
                                    isHaveRecordPermission = false;
                                }
                            }
                        });
                        getRecordAudioCheck();

                        break;

                    case MotionEvent.ACTION_UP:
                        if (isHaveRecordPermission) {
                            btn_speak.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.speak_default);

                            tv_speak_flag.setText(speakBean.getWarningInfo());

                            // Calling onEndOfSpeech by hand switches the dialog to its recognizing
                            // state at once. stopListening then ends recording, and the final text
                            // arrives in onResult with isLast true.
                            mRecognizerListener.onEndOfSpeech();
                            mIat.stopListening();
                        } else {
                            // Permission has not been granted yet, so the pending allow callback
                            // is told not to start listening.
                            flagSpeak = false;
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }


    /**
     * Looks up the menu by id in the offline database. If found, it shows the opening animation
     * and message, hides the controls, logs the choice and starts the launch countdown; otherwise
     * it shows the server message and brings back the speak controls.
     */
    private void openAty(SpeakResultItem item) {
        OfflineDBHelper helper = new OfflineDBHelper(AtySpeak.this);
        GridViewItemInfo itemInfo = helper.queryMenuGuideByMenuId(item.getMenuId());

        // Stored for opening(), which runs when the countdown reaches zero.
        this.resultInfo = itemInfo;

        if (itemInfo != null) {
            gif_image_view.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(com.zentaria.iportalandroid.R.drawable.speak_dy)
                    .into(gif_image_view);

            tv_content.setText("正在打开“" + item.getMenuName() + "”");
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setTextColor(getResources().getColor(com.zentaria.iportalandroid.R.color.move_02));

            tv_title.setVisibility(View.GONE);
            btn_speak.setVisibility(View.GONE);
            tv_speak_flag.setVisibility(View.GONE);
            gridview.setVisibility(View.GONE);

            //日志上传
            submitLog(item.getMenuId(), item.getLogId());

            // 使用Handler的postDelayed方法以一个倒数器，每秒执行一次
            handler.postDelayed(runnable, 1000);
        } else {
            // Shows the text of the last server reply, which is empty if no reply has yet arrived,
            // and restores the button so the user can try again.
            tv_content.setText(info);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setTextColor(getResources().getColor(R.color.theme));
            btn_speak.setVisibility(View.VISIBLE);
            tv_speak_flag.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);

            gridview.setVisibility(View.GONE);
        }
    }


    /**
     * Drives the launch countdown on the main thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            recLen--;
            // With recLen at 2, the first run leaves 1 and reposts itself, and the second leaves 0
            // and launches about two seconds after openAty.
            if (recLen < 1) {
                handler.removeCallbacks(runnable);
                opening();
            } else {
                handler.postDelayed(this, 1000);
            }
        }

    };

    /**
     * Drives the submit countdown on the main thread.
     */
    Handler handler_s = new Handler();
    Runnable runnable_s = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            reclenFlag--;
            // With reclenFlag at 2, the first run at 300 ms leaves 1 and reposts, and the second
            // at 600 ms leaves 0 and submits.
            if (reclenFlag < 1) {
                handler_s.removeCallbacks(runnable_s);
                // Sends whatever the content view shows at that moment, which is the final text
                // onResult placed there before starting the timer.
                submitData(tv_content.getText().toString().trim());
            } else {
                handler_s.postDelayed(this, 300);
            }
        }

    };


    /**
     * Starts the target screen for the found menu, then closes this window.
     */
    private void opening() {
        atyGridView.clickStartAty(resultInfo, this, 0);
        this.finish();
    }

    /**
     * @ClassName: SpeakListAdapter
     * @Description: SpeakListAdapter
     */
    class SpeakListAdapter extends BaseAdapter {

        /**
         * Prompt items from speakBean; the list is shown as is and never changed by the adapter.
         */
        private List<SpeakItem> items;

        private LayoutInflater inflater;

        private Context context;

        /**
         * Caches the row views so that recycled rows skip findViewById.
         */
        class ListItemHolder {
            LinearLayout layout;

            TextView nameView;
        }

        public SpeakListAdapter(Context context, List<SpeakItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
        }


        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given; otherwise it reuses the holder
         * stored in the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ListItemHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(
                        com.zentaria.iportalandroid.R.layout.aty_speak_list_item, null);
                holder = new ListItemHolder();

                holder.layout = (LinearLayout) convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
                holder.nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);

                convertView.setTag(holder);

            } else {
                holder = (ListItemHolder) convertView.getTag();
            }

            SpeakItem item = this.items.get(position);

            // Each row shows only the item's prompt message.
            holder.nameView.setText(item.getPromptMessage());

            return convertView;
        }
    }


    /**
     * @ClassName: SpeakGridAdapter
     * @Description: SpeakGridAdapter
     */
    class SpeakGridAdapter extends BaseAdapter {

        /**
         * The same list object as resultItem, so changes made by submitData show up after
         * notifyDataSetChanged.
         */
        private List<SpeakResultItem> items;

        private LayoutInflater inflater;

        private Context context;

        class GridItemHolder {
            LinearLayout layout;
            TextView nameView;
        }

        public SpeakGridAdapter(Context context, List<SpeakResultItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
        }


        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridItemHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(
                        com.zentaria.iportalandroid.R.layout.aty_speak_grid_item, null);
                holder = new GridItemHolder();

                holder.layout = (LinearLayout) convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
                holder.nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);

                convertView.setTag(holder);

            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            SpeakResultItem item = this.items.get(position);

            holder.nameView.setText(item.getMenuName());
            // A new listener is attached on every bind, so a recycled cell always opens the item
            // now shown at its position.
            holder.layout.setOnClickListener(new GridItemClickListener(position, item));


            return convertView;
        }

        /**
         * Holds the item of one grid cell and opens it on tap; the stored position is not read in
         * onClick.
         */
        class GridItemClickListener implements View.OnClickListener {

            private int position;

            private SpeakResultItem item;


            public GridItemClickListener(int pos, SpeakResultItem item) {
                this.position = pos;
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // Goes through the same lookup, log and countdown path as an automatic
                // single-match open.
                AtySpeak.this.openAty(this.item);
            }

        }

    }

    /**
     * Removes the pending launch tick so that opening() cannot run after the window closes, then
     * plays the slide-out animation instead of the default one.
     */
    @Override
    public void finish() {
        handler.removeCallbacks(runnable);
        super.finish();
        overridePendingTransition(0, com.zentaria.iportalandroid.R.anim.face_bottom_out);
    }

    /**
     * Only the close image is handled here; other clicks are left to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.zentaria.iportalandroid.R.id.img_close) {
            this.finish();
        }
    }

    /**
     * Cancels any running session before the recognizer is destroyed, so no callbacks arrive for a
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }


    //----------------开始语音识别-----------------------------------------------------------
    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A nonzero code means the recognizer did not initialize, and the code is shown as a
            // tip.
            if (code != 0) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };


    /**
     * 听写监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        // Called when the recognizer detects the start of speech; the dialog shows its recording
        // state.
        @Override
        public void onBeginOfSpeech() {
            if (iatDialog != null) {
                iatDialog.show();
                iatDialog.showRecording();
            }
        }

        // Any recognition error closes the dialog and puts the bean's error text in the content
        // view, so the user sees why nothing was found.
        @Override
        public void onError(SpeechError error) {

            if (iatDialog != null) {
                iatDialog.dismiss();
            }

            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(speakBean.getErrorInfo());//没有返回识别结果
            tv_content.setTextColor(getResources().getColor(R.color.theme));

            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }


        // Also called by hand from the touch handler on release, so the dialog may switch to
        // recognizing before the recognizer reports the end.
        @Override
        public void onEndOfSpeech() {
            if (iatDialog != null) {
                iatDialog.showRecognizing();
            }
        }

        // Called once per segment. Each segment is stored by printResult, and the view shows every
        // stored segment joined in arrival order.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            System.out.println("=======" + results.getResultString());

            printResult(results);

            // Only the last segment decides the outcome: empty text shows the error message, and
            // non-empty text starts the submit countdown.
            if (isLast) {
                // 最后的结果
                StringBuffer resultBuffer = new StringBuffer();
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }

                System.out.println("讯飞识别的文本为：" + resultBuffer.toString());

                if (TextUtils.isEmpty(resultBuffer.toString())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(speakBean.getErrorInfo());//没有返回识别结果
                    tv_content.setTextColor(getResources().getColor(R.color.theme));
                } else {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(resultBuffer.toString());
                    tv_content.setTextColor(getResources().getColor(com.zentaria.iportalandroid.R.color.move_04));

                    // The query waits about 600 ms; pressing the button again in that time cancels
                    // it.
                    startSubmitTimer();
                }

                // Cleared after the final result so that the next session starts from an empty
                // map.
                mIatResults.clear();
                if (iatDialog != null) {
                    iatDialog.dismiss();
                }
            } else {
                // Partial results update the content view live without starting a query.
                StringBuffer resultBuffer = new StringBuffer();
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }

                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(resultBuffer.toString());
                tv_content.setTextColor(getResources().getColor(com.zentaria.iportalandroid.R.color.move_04));
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Logs only the byte count of each audio chunk; the volume value is not used.
            AppLog.debugWithTag(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * Extracts the text of one segment and stores it under the segment's "sn" value. If the JSON
     * cannot be parsed, sn stays null and the LinkedHashMap keeps a single null-keyed entry. A
     * repeated sn replaces the earlier text but keeps its place in the order.
     */
    private void printResult(RecognizerResult results) {
        String text = ResultParser.parse(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LinkedHashMap keeps insertion order, so joining the values in onResult rebuilds the
        // sentence in segment order.
        mIatResults.put(sn, text);
    }

    /**
     * 参数设置
     */
    private void setParams() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置应用领域
        mIat.setParameter("domain", "iat");
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "5000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "5000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");

        // 设置音频格式及保存路径
        mIat.setParameter("audio_format", "wav");
        // The recorded audio of each session is written as a WAV file under the external storage
        // directory; a new session writes to the same path.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Recognizer callbacks may arrive off the main thread, so the toast update is posted to the UI
     * thread.
     */
    private void showTip(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }


    /**
     * Sends the recognized text to the server and acts on the reply. With isOk "1" and a non-empty
     * list it either shows a choice grid (openMenu "0") or opens the first match at once. With an
     * empty list it shows the server's message and brings back the speak controls. With isOk "0"
     * it shows the error message as a toast.
     */
    private void submitData(String voiceContent) {

        RestCall.builder()
                .addParam("Func", "AppVoiceAssistantManage-GetVoiceList")
                .addParam("EmpNo", app.getUserToken())
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("VoiceContent", voiceContent)

                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // 步骤一：解析
                        String decodeResult = CommonUtils.parseResultText(result);
                        // The raw reply is first decoded by CommonUtils.parseResultText and then
                        // mapped onto SpeakResultBean.
                        SpeakResultBean resultBean = JSON.parseObject(decodeResult, SpeakResultBean.class);
                        if (TextUtils.equals(resultBean.getIsOk(), "1")) {
                            info = resultBean.getInfo();

                            //重置数据
                            if (resultBean.getList() != null && resultBean.getList().size() > 0) {
                                // Set visible here before the openMenu check; the single-match
                                // path hides it again inside openAty.
                                gridview.setVisibility(View.VISIBLE);

                                // The list is refilled in place because the grid adapter holds a
                                // reference to it.
                                resultItem.clear();
                                resultItem.addAll(resultBean.getList());

                                if (TextUtils.equals(resultBean.getOpenMenu(), "0")) {
                                    tv_title.setVisibility(View.VISIBLE);
                                    tv_title.setText("我为您找到了以下" + resultItem.size() + "个应用,您想要打开哪一个?");
                                    gridview.setVisibility(View.VISIBLE);

                                    tv_content.setVisibility(View.GONE);

                                    if (speakGridAdpater == null) {
                                        speakGridAdpater = new SpeakGridAdapter(AtySpeak.this, resultItem);
                                        gridview.setAdapter(speakGridAdpater);
                                    } else {
                                        speakGridAdpater.notifyDataSetChanged();
                                    }

                                } else {
                                    // Only the first item is opened, even if the list holds
                                    // several matches.
                                    AtySpeak.this.openAty(resultBean.getList().get(0));
                                }
                            } else {
                                // No matching menu was returned: the screen goes back to the ready
                                // state and shows the server's text.
                                tv_title.setVisibility(View.GONE);
                                tv_content.setVisibility(View.VISIBLE);
                                tv_content.setText(resultBean.getInfo());
                                tv_content.setTextColor(getResources().getColor(R.color.theme));

                                listview.setVisibility(View.GONE);
                                gridview.setVisibility(View.GONE);
                                tv_speak_flag.setVisibility(View.VISIBLE);
                                btn_speak.setVisibility(View.VISIBLE);

                                gif_image_view.setVisibility(View.GONE);
                            }
                        } else if (TextUtils.equals(resultBean.getIsOk(), "0")) {
                            // 处理错误信息.
                            ToastUtils2.showShortTextToast(AtySpeak.this, resultBean.getMsg());
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // Error and failure callbacks show the same network message, so the user
                        // cannot tell the two cases apart.
                        ToastUtils2.showShortTextToast(AtySpeak.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtySpeak.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .send();
    }

    /**
     * 日志上传
     */
    private void submitLog(String menuId, String logId) {

        // Posts which menu was opened and the query's log id. A successful reply changes nothing,
        // and only an isOk "0" reply shows its message.
        RestCall.builder()
                .addParam("Func", "AppVoiceAssistantManage-InsertVoiceQueryLog")
                .addParam("EmpNo", app.getUserToken())
                .addParam("MenuId", menuId)
                .addParam("LogId", logId)
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // 步骤一：解析
                        String decodeResult = CommonUtils.parseResultText(result);
                        CommonResult resultBean = JSON.parseObject(decodeResult, CommonResult.class);
                        if (TextUtils.equals(resultBean.getIsOk(), "1")) {

                        } else if (TextUtils.equals(resultBean.getIsOk(), "0")) {
                            // 处理错误信息.
                            ToastUtils2.showShortTextToast(AtySpeak.this, resultBean.getMsg());
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils2.showShortTextToast(AtySpeak.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtySpeak.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .send();
    }
}
