/*
 * Handles the message step of a blessing-sending flow. It fetches up to three theme-based
 * suggested messages into a list and lets the user pick one, type text, or dictate it through the
 * iFlytek speech recognizer. Text is capped at 100 characters, and the user can then open a
 * preview screen or submit the send request. prepareSendData copies the text into a map held by
 * the host activity, and both preview and send read that map, so validateInput must run before
 * either. Speech arrives in pieces keyed by "sn" and is joined in arrival order once the last
 * piece comes in. Two AsyncTasks do the network work: one refreshes the suggestions, and one
 * submits and then finishes the activity on success.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessings;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessingsPreview;
import com.zentaria.iportal.send.blessings.bean.GetThemeToastsInfoResult;
import com.zentaria.iportal.send.blessings.bean.ThemeToastsInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ResultParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.IatRecognizeDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected through the ButterKnife annotations below, and getSendActivity() supplies the
 * host activity whose maps carry data between the flow's steps.
 */
public class SendMessageDelegate extends BaseDelegate {
    @BindView(R.id.lv_message)
    MyListView lv_message;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.tv_text_count)
    TextView tv_count;
    @BindView(R.id.ly_add_messgae)
    LinearLayout ly_add_message;
    @BindView(R.id.rl_edit_message)
    RelativeLayout rl_edit_message;
    @BindView(R.id.ly_voice)
    LinearLayout ly_voice;
    // 语音听写对象
    private SpeechRecognizer speechRecognizer;
    // 语音听写UI
    private RecognizerDialog recognizerDialog;

    /**
     * ThemeToastsTask writes this list, while ThemeAdapter and onItemClick read it; it is cleared
     * and refilled in place so an existing adapter keeps seeing the same list.
     */
    private List<ThemeToastsInfo> themeToasts = new ArrayList<>();
    /**
     * Stays null until the first successful suggestion load, which creates it and attaches it to
     * lv_message.
     */
    private ThemeAdapter adapter = null;

    /**
     * The value -1 means no suggestion has been picked; validateInput and getView's highlight both
     * compare against it.
     */
    private int selectedPosition = -1;
    /**
     * Cleared and refilled by every prepareSendData call, and this same instance is passed to
     * setMenuMap each time.
     */
    private HashMap<String, String> messageData = new HashMap<>();

    /**
     * onActivityResult compares against REQUEST_CODE_PREVIEW and RESULT_CODE_SENT to detect a
     * preview screen that returned edited data.
     */
    public static final int RESULT_CODE_SENT = 0xA0;
    public static final int REQUEST_CODE_PREVIEW = 0x64;

    /**
     * A LinkedHashMap keeps insertion order, so the pieces are joined in the order they arrived; a
     * repeated sn replaces the earlier piece under that key.
     */
    private HashMap<String, String> speechResults = new LinkedHashMap<String, String>();

    // 是否开启了翻译
    private boolean translateEnabled = false;

    // 引擎类型
    private String engineType = "mixed";

    /**
     * Created at the end of initViews, which is why every recognizer callback checks it for null.
     */
    private IatRecognizeDialog iatDialog;

    @Override
    public void initViews(Bundle savedInstanceState, View views) {
        // The recognizer must exist before configureRecognizer runs below, because that method
        // calls setParameter on it straight away.
        speechRecognizer = SpeechRecognizer.createRecognizer(getSendActivity(), initListener);
        // 初始化听写Dialog
        recognizerDialog = new RecognizerDialog(getSendActivity(), initListener);
        // Runs asynchronously, so the suggestion list appears later, when onPostExecute runs on
        // the UI thread.
        ThemeToastsTask themeToastsTask = new ThemeToastsTask();
        themeToastsTask.execute("");

        configureRecognizer();

        iatDialog = new IatRecognizeDialog(getSendActivity(),R.style.like_toast_dialog_style);
    }

    @Override
    public Object getLayout() {
        return R.layout.send_message_delegate;
    }

    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            LogUtils2.debug("SpeechRecognizer init() code = " + code);
            // A non-zero init code means the recognizer failed to start; the user is shown that
            // code.
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Resets every recognizer parameter and then applies the current settings; it is called from
     * initViews and before each dictation started through startVoiceRecognition.
     */
    public void configureRecognizer() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        if (translateEnabled) {
            LogUtils2.debug("translate enable");
            speechRecognizer.setParameter( "asr_sch", "1");
            speechRecognizer.setParameter( "addcap", "translate" );
            speechRecognizer.setParameter("trssrc", "its" );
        }

        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");

        if (translateEnabled) {
            speechRecognizer.setParameter( "orilang", "cn" );
            speechRecognizer.setParameter( "translang", "en" );
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        speechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "1");
        // 设置音频保存格式和路径
        speechRecognizer.setParameter("audio_format", "wav");
        // The recorded audio is written as a wav file under the external storage root.
        speechRecognizer.setParameter("asr_audio_path",  Environment.getExternalStorageDirectory()+ "/msc/iat.wav");
    }

    /**
     * Holds the most recent startListening return value; 0 means listening began.
     */
    int lastErrorCode = 0;

    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // Recording has started, so the dialog switches to its recording view, which offers a
            // cancel option.
            if(iatDialog != null) {
                iatDialog.show();
                iatDialog.showRecordingWithCancel();
            }
        }

        @Override
        public void onError(SpeechError error) {
            if(iatDialog != null) {
                iatDialog.dismiss();
            }
            // Error 14002 while translation is on gets an extra hint appended to the error
            // description.
            if (translateEnabled && error.getErrorCode() == 14002) {
                showToast( error.getPlainDescription(true)+"\n请确认是否已开通翻译功能" );
            } else {
                showToast(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            if(iatDialog != null){
                // Speech has ended, but results may still be pending, so the dialog stays open in
                // its recognizing state.
                iatDialog.showRecognizing();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every piece is cached, including the last one, before the join below runs.
            cacheRecognizeResult(results);

            if (isLast) {
                // 最后的结果
                StringBuilder builder = new StringBuilder();
                for(String key : speechResults.keySet()) {
                    builder.append(speechResults.get(key));
                }
                // Dictated text is appended to what is already in the field. This setText call
                // also triggers onTextChanged, which enforces the 100-character cap.
                et_message.setText(et_message.getText().toString()+builder.toString());//追加文字
                // Moves the cursor to the end of the possibly trimmed text.
                et_message.setSelection(et_message.getText().toString().length());
                et_message.requestFocus();
                Log.i("Tester", "讯飞识别的文本为：" + builder.toString());

                // Cleared so that the next dictation session starts with no pieces.
                speechResults.clear();
                if(iatDialog != null) {
                    iatDialog.dismiss();
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * The text comes from ResultParser, and the sn comes from the same JSON. If parsing fails, sn
     * stays null and the text is stored under a null key. For example, sn "1" giving "你好" and then
     * sn "2" giving "世界" join to "你好世界".
     */
    private void cacheRecognizeResult(RecognizerResult results) {
        String text = ResultParser.parseSpeechText(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        speechResults.put(sn, text);
    }

    /**
     * Set only by the permission callback in onTouchEvent, and read on ACTION_UP to decide whether
     * there is anything to stop.
     */
    private boolean recordPermitted = true;//是否允许录音

    /**
     * Press-to-talk handler. On a press it registers a RECORD_AUDIO callback and then asks the
     * activity to check the permission, and listening starts inside that callback only when the
     * result is STATE_ALLOW.
     */
    @OnTouch(R.id.ly_voice)
    boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
                    @Override
                    public void onResult(@NonNull CallbackType result) {
                        if(result == CallbackType.STATE_ALLOW) {
                            recordPermitted  = true;//已允许录音
                            // Stops parent views from intercepting the touch, so the finger's
                            // slide and release still reach this view.
                            ly_voice.requestDisallowInterceptTouchEvent(true);
                            // Records the press position from the captured down event, so the
                            // release handler can measure how far the finger slid upward.
                            startY = (int) event.getY();
                            speechResults.clear();

                            lastErrorCode = speechRecognizer.startListening(recognizerListener);
                            if (lastErrorCode != 0) {
                                showToast("听写失败,错误码：" + lastErrorCode);
                            }

                            // Sends a server request with the fixed arguments "59" and "2" each
                            // time listening starts from a press.
                            ServerRequests.postEncodedRequest(getContext(), "59", "2");
                        } else if(result == CallbackType.STATE_REFUSE) {
                            recordPermitted  = false;//拒绝录音
                        }
                    }
                });

                getSendActivity().getRecordAudioCheck();

                break;

            // The release stops recording. If the finger moved up more than 30 px, the session is
            // then cancelled and the dialog closed. For example, a press at y=500 and release at
            // y=460 gives 40 > 30, so it cancels; a release at y=480 gives 20, so the result is
            // kept.
            case MotionEvent.ACTION_UP:
                if (recordPermitted) {
                    speechRecognizer.stopListening();
                    if (startY - event.getY() > 30) {
                        speechRecognizer.cancel();
                        if (iatDialog != null) {
                            iatDialog.dismiss();
                        }
                    }
                }
                break;
        }

        // Every event is consumed, so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }

    private int startY;

    /**
     * Reconfigures the recognizer before listening, so the current translateEnabled setting is
     * applied, and confirms the start with a toast.
     */
    private void startVoiceRecognition() {
        speechResults.clear();
        configureRecognizer();

        lastErrorCode = speechRecognizer.startListening(recognizerListener);
        if (lastErrorCode != 0) {
            showToast("听写失败,错误码：" + lastErrorCode);
        } else {
            showToast(getString(R.string.text_begin));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent values) {
        super.onActivityResult(requestCode, resultCode, values);
        // When the preview returns RESULT_CODE_SENT, both maps are restored from its extras, the
        // edit view is shown, and the saved message goes back into the field, which again passes
        // through onTextChanged. A cancelled preview restores only the recipient map.
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == RESULT_CODE_SENT) {
            Bundle bundle = values.getExtras();
            getSendActivity().setMenuMap((HashMap<String, String>) bundle.getSerializable(SendMessageData.SEND_MESSAGE_DATA.name()));
            getSendActivity().setParamMap((HashMap<String, String>) bundle.getSerializable(SendToData.SEND_TO_DATA.name()));
            showEditMessageView();
            et_message.setText(getSendActivity().getMenuMap().get(SendMessageData.SendBlessingsMessage.name()));
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_CANCELED) {
            Bundle bundle = values.getExtras();
            getSendActivity().setParamMap((HashMap<String, String>) bundle.getSerializable(SendToData.SEND_TO_DATA.name()));
        }
    }

    /**
     * Fetches suggestions for the activity's current theme. A null result means a network failure.
     * An isOk of "0" shows the server's message, and "1" replaces the list contents.
     */
    private class ThemeToastsTask extends AsyncTask<String, Integer, GetThemeToastsInfoResult> {

        @Override
        protected GetThemeToastsInfoResult doInBackground(String... params) {
            // The device id, token and theme name are URL-encoded into themeToastsInfoUrl in that
            // order, and the order must match the format's placeholders.
            String url = String.format(new UrlConstants().themeToastsInfoUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(getSendActivity())),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                    URLEncoder.encode(getSendActivity().getThemeName()));
            ResponseParser parser = new ResponseParser();

            return parser.parseThemeToastsInfo(url);
        }

        @Override
        protected void onPostExecute(GetThemeToastsInfoResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(getSendActivity(), R.string.network_connection_abnormal);
            } else {
                if (result.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(getSendActivity(), result.getMsg());
                } else if (result.getIsOk().equals("1")) {
                    // On the first load the adapter is created; later loads reuse it and only call
                    // notifyDataSetChanged.
                    themeToasts.clear();
                    themeToasts.addAll(result.getThemeToastsInfo());
                    if (adapter == null) {
                        adapter = new ThemeAdapter();
                        lv_message.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    private class ThemeAdapter extends BaseAdapter {

        /**
         * The row count is at most 3 and never more than themeToasts holds, since getView indexes
         * themeToasts directly.
         */
        @Override
        public int getCount() {
            return Math.min(3, themeToasts.size());
        }

        @Override
        public Object getItem(int position) {
            return themeToasts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * setBackground, which getView uses, requires API level 16 (JELLY_BEAN).
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            // Standard holder pattern: a fresh row is inflated and its views are cached in a tag,
            // and a recycled row reuses them.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(getSendActivity())
                        .inflate(R.layout.send_message_item, null);
                holder.numImage = convertView.findViewById(R.id.img_num);
                holder.msgImage = convertView.findViewById(R.id.img_msg);
                holder.msgText = convertView.findViewById(R.id.tv_msg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // Positions 0 to 2 each get their own numbered badge. No other position is drawn,
            // since the count is at most 3.
            switch (position) {
                case 0:
                    holder.numImage.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.send_blessings_msg_01));
                    break;
                case 1:
                    holder.numImage.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.send_blessings_msg_02));
                    break;
                case 2:
                    holder.numImage.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.send_blessings_msg_03));
                    break;
            }
            // Glide loads the picture asynchronously into the recycled image view, replacing
            // whatever that row showed before.
            Glide.with(getSendActivity())
                    .load(themeToasts.get(position).getToasts_pic_url())
                    .into(holder.msgImage);
            holder.msgText.setText(themeToasts.get(position).getToasts_content());
            // Only the row equal to selectedPosition gets the theme-coloured border; every other
            // row gets the gray one.
            if (selectedPosition == position) {
                convertView.setBackground(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.corner_send_blessings_theme_line));
            } else {
                convertView.setBackground(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.corner_gray_line));
            }

            return convertView;
        }
    }

    /**
     * Caches the three child views of one suggestion row so getView avoids repeated findViewById
     * calls.
     */
    class ViewHolder2 {
        public ImageView numImage;
        public ImageView msgImage;
        public TextView msgText;
    }

    @OnClick(R.id.btn_preview)
    void onPreview() {
        // validateInput also writes the menu map through prepareSendData, so the bundle below
        // carries the current text.
        if (validateInput()) {
            Intent intent = new Intent(getSendActivity(), AtySendBlessingsPreview.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SendCardData.Theme_Card_Info.name(), getSendActivity().getThemeBGInfo());
            bundle.putSerializable(SendMessageData.SEND_MESSAGE_DATA.name(), getSendActivity().getMenuMap());
            bundle.putSerializable(SendToData.SEND_TO_DATA.name(), getSendActivity().getParamMap());
            bundle.putSerializable(SendMusicData.SEND_MUSIC_DATA.name(), getSendActivity().getSongMap());
            intent.putExtras(bundle);
            // The preview's reply comes back through onActivityResult under REQUEST_CODE_PREVIEW.
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);// for cancel
        }
    }

    @OnClick(R.id.btn_send)
    void onSend() {
        // Only input that passes validation, which also stores the text in the menu map, is sent;
        // SendBlessingsTask reads it from there.
        if (validateInput()) {
            SendBlessingsTask sendBlessingsTask = new SendBlessingsTask();
            sendBlessingsTask.execute("");
        }
    }

    /**
     * Input fails only when no suggestion is selected and the field is blank after trimming. Once
     * a suggestion is selected, validation passes even if the field was later cleared.
     */
    private boolean validateInput() {
        if (selectedPosition == -1 && et_message.getText().toString().trim().isEmpty()) {
            ToastUtils2.showShortTextToast(getSendActivity(), "请填写或祝福语");
            return false;
        } else {
            prepareSendData();

            return true;
        }
    }

    @OnClick(R.id.btn_previous)
    void onPrevious() {
        getSendActivity().onBackPressed();
    }

    @OnClick(R.id.img_change)
    void onImgChange() {
        // Downloads a fresh set of suggestions; selectedPosition keeps its value across the
        // refresh.
        ThemeToastsTask themeToastsTask = new ThemeToastsTask();
        themeToastsTask.execute("");
    }

    @OnItemClick(R.id.lv_message)
    void onItemClick(final int position) {
        // The picked suggestion is appended to the current text rather than replacing it, and the
        // list is redrawn so the highlight moves to the new row.
        selectedPosition = position;
        et_message.setText(et_message.getText().toString()+themeToasts.get(position).getToasts_content());
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.img_add_message)
    void onAddMessage() {
        showEditMessageView();
    }

    // 字数最多100
    @OnTextChanged(value = R.id.et_message,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged() {
        String string = et_message.getText().toString();
        int cursorPosition = et_message.getSelectionStart();
        if (string.endsWith("...")) {//如果末尾是...
            if (string.length() > 103) {
                ToastUtils2.showShortTextToast(getSendActivity(), "最多输入100个字");
                et_message.setText(string.substring(0, 100) + "...");
                tv_count.setText("100");
            } else if (string.length() < 103) {
                et_message.setText(string.substring(0, string.indexOf("...")));//截取0到"..."之前的字符串
                tv_count.setText(et_message.getText().toString().length() + "");
            } else {
                tv_count.setText("100");
            }
        } else if (string.endsWith("..")) {//如果末尾是..
            // Deleting one dot of the "..." marker leaves 102 characters ending in "..". This
            // branch then cuts at the first "..", which gives 100 characters when no earlier ".."
            // exists.
            if (string.length() > 102) {
                ToastUtils2.showShortTextToast(getSendActivity(), "最多输入100个字");
                et_message.setText(string.substring(0, 100) + "...");
                tv_count.setText("100");
            } else if (string.length() <= 102) {
                et_message.setText(string.substring(0, string.indexOf("..")));//截取0到".."之前的字符串
                tv_count.setText(et_message.getText().toString().length() + "");
            }
        } else {
            if (string.length() > 100) {
                ToastUtils2.showShortTextToast(getSendActivity(), "最多输入100个字");
                et_message.setText(string.substring(0, 100) + "...");
                tv_count.setText("100");
            } else {
                tv_count.setText(et_message.getText().toString().length() + "");
            }
        }
        // The text may have shrunk, so the saved cursor position is clamped to the new length
        // before it is restored.
        cursorPosition = cursorPosition > et_message.getText().toString().length() ? et_message.getText().toString().length() : cursorPosition;
        et_message.setSelection(cursorPosition);
    }

    /**
     * Submits the send request. On "1" it shows a success toast, opens AtySendBlessings and
     * finishes this activity; "0" shows the server's message, and null shows the network error.
     */
    private class SendBlessingsTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {
            // 祝福语文本最多取前100个字
            String messageText = getSendActivity().getMenuMap().get(SendMessageData.SendBlessingsMessage.name());
            // This strips the "..." that onTextChanged appends: 103 characters become the first
            // 100.
            if (messageText.length() > 100) {
                messageText = messageText.substring(0, 100);
            }

            // Thirteen values, the last one empty, are URL-encoded into submitApplyUrl, and their
            // order must match that format's placeholders.
            String apiUrl = String.format(new UrlConstants().submitApplyUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(getSendActivity())),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(getSendActivity()))),
                    URLEncoder.encode(CommonUtils.encodeText(getSendActivity().getParamMap().get(SendToData.SendTiem.name()))),
                    URLEncoder.encode(CommonUtils.encodeText(messageText)),
                    URLEncoder.encode(getSendActivity().getMenuMap().get(SendMessageData.SendBlessingsType.name())),
                    URLEncoder.encode(CommonUtils.encodeText(getSendActivity().getPageTitle())),
                    URLEncoder.encode(CommonUtils.encodeText(getSendActivity().getParamMap().get(SendToData.SendName.name()))),
                    URLEncoder.encode(CommonUtils.encodeText(getSendActivity().getParamMap().get(SendToData.SendToName.name()))),
                    URLEncoder.encode(getSendActivity().getThemeName()),
                    URLEncoder.encode(getSendActivity().getThemeBGInfo().getId()),
                    URLEncoder.encode(CommonUtils.encodeText(getSendActivity().getParamMap().get(SendToData.SendToTel.name()))),
                    URLEncoder.encode("")
            );

            ResponseParser parser = new ResponseParser();
            // The response is parsed using the "SubmitSongSetsApplyResult" key.
            return parser.parseSignCountResult(apiUrl, "SubmitSongSetsApplyResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(getSendActivity(), R.string.network_connection_abnormal);
            } else {
                if (result.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(getSendActivity(), result.getMsg());
                } else if (result.getIsOk().equals("1")) {
                    ToastUtils2.showShortTextToast(getSendActivity(), getSendActivity().getResources().getString(R.string.sent_successfully));
                    startActivity(new Intent(getSendActivity(), AtySendBlessings.class));

                    // Finishing after starting AtySendBlessings means the back button doesn't
                    // return to this step.
                    getSendActivity().finish();
                }
            }
        }
    }

    private void prepareSendData() {
        messageData.clear();
        String messageString = et_message.getText().toString();
        // The type is always InputMessage, even when a suggestion was picked, because onItemClick
        // copies the suggestion into the text field.
        messageData.put(SendMessageData.SendBlessingsType.name(), SendMessageData.MessageType.InputMessage.getValue());
        messageData.put(SendMessageData.SendBlessingsMessage.name(), messageString);

        getSendActivity().setMenuMap(messageData);
    }

    private void showEditMessageView() {
        ly_add_message.setVisibility(View.GONE);
        rl_edit_message.setVisibility(View.VISIBLE);
        if (adapter != null) {
            // A redraw is needed so the selection highlight is shown again once the list becomes
            // visible.
            adapter.notifyDataSetChanged();
        }
    }

    private void showAddMessageView() {
        ly_add_message.setVisibility(View.VISIBLE);
        rl_edit_message.setVisibility(View.GONE);
    }

    private void showToast(String text) {
        ToastUtils2.showShortTextToast(getSendActivity(), text);
    }
}
