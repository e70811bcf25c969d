/*
 * Hosts the chat input bar and the panels under it: a tool box with text input, a more-functions
 * grid, an emoji panel and a quick-reply popup list. Tool-box buttons are bound to type codes (17
 * more, 16 emoji, 18 team). onKeyboardTypeChanged reacts to their check changes by sizing the
 * content container to the soft keyboard height and switching the tool box state. Choosing the
 * fast-reply item shows the popup and loads replies from the server into replyList, which the
 * adapter renders; MessageEvents named editfinish or addfinish reload it. Voice recording
 * callbacks and more-function picks are forwarded to the KeyboardOperateListener.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.activites.replay.AddReplayActivity;
import com.zentaria.dallas_core.activites.replay.EditReplayActivity;
import com.zentaria.dallas_core.adapter.QuickAdapter;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.ReplayBean;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.ui.view.decoration.LinearLayoutManagerWrapper;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.KeyBoardEmotionView;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_core.voice.MediaVoiceRecorder.MediaRecorderCallback;
import com.zentaria.dallas_core.voice.RecordingVoiceView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.util.StringUtils;

/****************************************************************************
 *
 * 类描述：聊天窗口键盘父容器
 *
 ***************************************************************************/
public class ChatKeyboard extends BaseKeyboardLayout implements KeyBoardMoreFunView.OnMoreFunItemClickListener {

    //内容容器
    View keyboardContentContainer;
    //工具盒容器
    private KeyBoardToolBoxView toolBoxView;

    //更功能内容容器
    private KeyBoardMoreFunView moreFunView;

    //表情内容容器
    private KeyBoardEmotionView emotionView;
    /**
     * Quick-reply popup; made visible by the fast-reply item and hidden again wherever
     * quickReplyShown is cleared.
     */
    private RelativeLayout popupLayout;
    private RecyclerView recyclerView;
    /**
     * Shared backing list: the adapter renders it, the edit screen receives it as an extra, and
     * each successful load clears and refills this same list in place.
     */
    private List<ReplayBean.ListBean> replyList = new ArrayList<>();

    private ReplyAdapter replyAdapter;
    private LinearLayout addLayout;
    private LinearLayout editLayout;
    //键盘完成消息监听
    private KeyboardOperateListener operateListener;
    //录音显示动画View
    private RecordingVoiceView recordingVoiceView;

    public ChatKeyboard(Context context) {
        super(context);
    }

    public ChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getEvokeKeyBoardView() {
        return null;
    }

    @Override
    protected View getKeyboradContentContainer() {
        return keyboardContentContainer;
    }

    @Override
    protected void initView(Context context) {
        // Inflates into this view itself, so the findViewById calls below search this keyboard's
        // own children.
        inflate(context, R.layout.chat_keyboard_layout_mo, this);
        // Registers here so geteditpastereplay can receive MessageEvents; onAttachedToWindow
        // checks before registering again.
        EventBus.getDefault().register(this);
        keyboardContentContainer = findViewById(R.id.keyboardContentContainer);
        toolBoxView = findViewById(R.id.keyboard_toolbox_view);
        moreFunView = findViewById(R.id.keyboard_more_fun_view);
        emotionView = findViewById(R.id.keyboard_emotion_view);
        popupLayout = findViewById(R.id.rel_popu);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical, non-reversed list for the quick replies, with a 1dp light gray divider between
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context, LinearLayout.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dp1)
                .colorResId(R.color.light_gray_core)
                .build());
        addLayout = findViewById(R.id.lin_add);
        editLayout = findViewById(R.id.lin_edit);

    }

    @Override
    public void initKeyboard(Context context, View parentView) {
        // The base setup runs first; initListeners then relies on the views looked up in initView
        // being present.
        super.initKeyboard(context, parentView);
        initListeners();
    }

    @Override
    public void onKeyboardTypeChanged(View v, int keyboardType) {
        super.onKeyboardTypeChanged(v, keyboardType);
        if (v instanceof CheckBox) {
            if (((CheckBox) v).isChecked()) {
                // Codes match the triggers bound in initListeners: 17 more, 16 emoji, 18 team; 0
                // gets the text-mode handling.
                switch (keyboardType) {
                    case 17:
                        // While the quick-reply popup is open, checking "more" only closes the
                        // popup, restores the more icon and clears quickReplyShown.
                        if (quickReplyShown) {
                            quickReplyShown = false;
                            toolBoxView.getMoreFunButton().setBackgroundResource(R.drawable.lt_icon_more);
                            popupLayout.setVisibility(View.GONE);
                        } else {
                            // Opening the more panel gives the content container the measured
                            // soft-keyboard height, so the panel fills the space the keyboard
                            // used.
                            LinearLayout.LayoutParams keyboardParams = (LinearLayout.LayoutParams) keyboardContentContainer.getLayoutParams();
                            keyboardParams.height = getSoftKeyboardHeight();
                            keyboardContentContainer.setLayoutParams(keyboardParams);
                            toolBoxView.onMoreChecked();
                        }
                        break;
                    case 16:
                        // Switching to emoji always closes the quick-reply popup first and
                        // restores the more icon, then sizes the container like the more panel.
                        quickReplyShown = false;
                        toolBoxView.getMoreFunButton().setBackgroundResource(R.drawable.lt_icon_more);
                        popupLayout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams keyboardParams = (LinearLayout.LayoutParams) keyboardContentContainer.getLayoutParams();
                        keyboardParams.height = getSoftKeyboardHeight();
                        keyboardContentContainer.setLayoutParams(keyboardParams);
                        toolBoxView.onEmotionChecked();
                        break;
                    case 0:
                        toolBoxView.onTextChecked();
                        // Calls the base hideKeyboard directly, so this class's override and its
                        // toolBoxView.resetState are skipped and the state set by onTextChecked
                        // stays.
                        super.hideKeyboard();
                        break;
                    case 18:
                        toolBoxView.onTeamChecked();
                        break;
                }
            } else {
                // Unchecking likewise only closes the popup while quick replies are shown, and
                // clears quickReplyShown. Otherwise only types 0 and 18 react.
                if (quickReplyShown) {
                    quickReplyShown = false;
                    toolBoxView.getMoreFunButton().setBackgroundResource(R.drawable.lt_icon_more);
                    popupLayout.setVisibility(View.GONE);
                } else {
                    if (keyboardType == 0) {
                        toolBoxView.onTextUnchecked();
                        // Unchecking text mode brings the soft keyboard back up.
                        showSoftKeyboard();
                    } else if (keyboardType == 18) {
                        toolBoxView.onTeamUnchecked();
                    }
                }
            }
        }
    }

    @Override
    public void hideKeyboard() {
        // Besides the base hide, resets the tool box buttons; closeIfOpen goes through this
        // override.
        super.hideKeyboard();
        toolBoxView.resetState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check is needed because initView already registered this view and EventBus rejects a
        // second registration of the same subscriber; after a detach it registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from delivering events to, and holding on to, a
        // detached keyboard.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }


    private void initListeners() {
        // Any exception here is swallowed, and every binding after the failing call is left
        // unmade.
        try {
            toolBoxView.setRecordFinishListener(new VoiceRecordListener());
            moreFunView.setOnMoreFunItemClickListener(this);
            toolBoxView.getVoiceButton().setOnClickListener(this);
            toolBoxView.getmButtonTeam().setOnClickListener(this);
            toolBoxView.getMoreFunButton().setOnClickListener(this);
            // Each panel is added as keyboard content before being bound to its button and type
            // code; the team button is bound to the whole content container instead of a panel.
            addKeyboardContentView(moreFunView);
            bindKeyboardTrigger(toolBoxView.getMoreFunButton(), 17, moreFunView);
            toolBoxView.getEmotionButton().setOnClickListener(this);
            addKeyboardContentView(emotionView);
            bindKeyboardTrigger(toolBoxView.getEmotionButton(), 16, emotionView);
            bindKeyboardTrigger(toolBoxView.getmButtonTeam(), 18, keyboardContentContainer);
            // Emoji picks are written into the tool box's input field.
            emotionView.setEditText(toolBoxView.getInputEditText());
            addLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AddReplayActivity.class);
                    getContext().startActivity(intent);
                }
            });
            editLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), EditReplayActivity.class);
                    // Passes the live replyList; the cast works because the field is initialised
                    // as an ArrayList, and requires ReplayBean.ListBean to be Parcelable.
                    intent.putParcelableArrayListExtra("mlist", (ArrayList<? extends Parcelable>) replyList);
                    getContext().startActivity(intent);
                }
            });
            // The adapter is given replyList itself, so clearing or filling the field changes what
            // it renders.
            replyAdapter = new ReplyAdapter(R.layout.item_fastrepaly, replyList);
            recyclerView.setAdapter(replyAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemSelected(KeyBoardMoreFunType type) {
        // The listener hears about every item, including fast reply, before the local handling
        // below.
        if (operateListener != null) {
            operateListener.onMoreFunSelected(type);
        }
        switch (type) {
            case FUN_TYPE_FAST_REPLAY:
                // Fast reply sets quickReplyShown, swaps the more icon for a cancel icon, shows
                // the popup and fetches the list; the next check change on the more or emoji
                // button closes it again.
                quickReplyShown = true;
                toolBoxView.getMoreFunButton().setBackgroundResource(R.drawable.icon_fast_replay_cancel);
                popupLayout.setVisibility(View.VISIBLE);
                getreplayList();
                break;
            default:
                break;
        }
    }

    @Override
    public EditText getInputEditText() {
        try {
            // Returns null instead of throwing when the tool box lookup fails.
            return toolBoxView.getInputEditText();
        } catch (Exception e) {
            return null;
        }
    }

    public KeyBoardEmotionView getmEmotionView() {
        return emotionView;
    }

    public KeyBoardToolBoxView getmToolBoxView() {
        return toolBoxView;
    }


    public KeyBoardMoreFunView getmKeyBoardMoreView() {
        return moreFunView;
    }


    public void setKeyboardOperateListener(KeyboardOperateListener l) {
        try {
            // operateListener is set first, so it stays set even if the tool box calls below throw
            // and the exception is swallowed.
            operateListener = l;
            toolBoxView.setKeyboardOperateListener(l);
            // The emoji panel gets the listener as stored by the tool box, not the argument
            // directly.
            emotionView.setEmotionListener(toolBoxView.getKeyboardOperateListener());
        } catch (Exception e) {
        }
    }

    /**
     * 键盘打开时将其关闭，返回是否执行了关闭
     */
    public boolean closeIfOpen() {
        // Returns true only when a hide actually happened, false when the keyboard was already
        // closed.
        if (isKeyboardShowing()) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * 语音录制回调
     */
    class VoiceRecordListener extends MediaRecorderCallback {

        /**
         * Recording start notifies the listener with a null file and 0 seconds, then shows the
         * recording overlay.
         */
        @Override
        public void onStart() {
            if (operateListener != null) {
                operateListener.sendVoice(null, 0);
            }
            getRecordingVoiceView().show();
        }

        /**
         * Hands the recorded file and its length in seconds to the listener and hides the overlay.
         */
        @Override
        public void onProgress(File file, int second) {
            if (operateListener != null) {
                operateListener.sendVoice(file, second);
            }
            getRecordingVoiceView().dismiss();
        }

        /**
         * Deletes the saved file instead of sending it, then hides the overlay.
         */
        @Override
        public void onSaved(File file) {
            if (file != null) {
                file.delete();
            }
            getRecordingVoiceView().dismiss();
        }

        /**
         * On cancel the overlay stays up and switches to its cancel tip.
         */
        @Override
        public void onCancel() {
            getRecordingVoiceView().showCancelTip();
        }
    }

    /**
     * Creates the overlay once and reuses it: a square whose side is half the first entry of
     * AppUtil.getScreenSizes (1080 gives 540), with a center-in-parent rule, added to the root
     * view.
     */
    private RecordingVoiceView getRecordingVoiceView() {
        if (recordingVoiceView == null) {
            int size = AppUtil.getScreenSizes().get(0) / 2;
            recordingVoiceView = new RecordingVoiceView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            recordingVoiceView.setLayoutParams(layoutParams);
            ((ViewGroup) getRootView()).addView(recordingVoiceView);
        }
        return recordingVoiceView;
    }

    /**
     * 键盘完成消息
     */
    public interface KeyboardOperateListener {
        public void send(String msg);

        public void sendVoice(File file, int second);

        public void onMoreFunSelected(KeyBoardMoreFunType type);
    }

    class ReplyAdapter extends QuickAdapter<ReplayBean.ListBean> {

        public ReplyAdapter(int layoutResId, List<ReplayBean.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Text fitting is posted so it runs after contentView has been laid out and has a real
         * width; the click handler inserts the reply into the input.
         */
        @Override
        protected void convert(BaseViewHolder helper, final ReplayBean.ListBean item) {
            final TextView contentView = helper.getView(R.id.tv_content);
            LinearLayout linearLayout = helper.getView(R.id.rel_fastrepaly);
            int width = AppUtil.getScreenSizes().get(0);
            final TextView expandView = helper.getView(R.id.tv_open);
            if (item != null) {
                contentView.post(new ReplyTextFitter(this, contentView, item, expandView));
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inserts at the selection start and moves the cursor past the insert:
                        // input "ab" with cursor 1 and reply "X" becomes "aXb" with cursor 2.
                        int x = toolBoxView.getInputEditText().getSelectionStart();
                        StringBuilder stringBuilder = new StringBuilder(toolBoxView.getInputEditText().getText().toString());
                        stringBuilder.insert(x, contentView.getText().toString());
                        toolBoxView.getInputEditText().setText(stringBuilder);
                        toolBoxView.getInputEditText().setSelection(x + contentView.getText().toString().length());
                    }
                });
            }
        }
    }

    /**
     * Builds the request with employee number and a Type from the app language: E for English, F
     * for TraditionalChinese, J for SimplifiedChinese; any other language sends no Type.
     */
    private void getreplayList() {
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("Func", "聊天业务-Reply-getQuickReplyList");
        paramsMap.put("EmpNo", AppPrefs.getEmpNo());
        if (TextUtils.equals(AppUtil.getLanguage(getContext()), "English")) {
            paramsMap.put("Type", "E");
        } else if (TextUtils.equals(AppUtil.getLanguage(getContext()), "TraditionalChinese")) {
            paramsMap.put("Type", "F");
        } else if (TextUtils.equals(AppUtil.getLanguage(getContext()), "SimplifiedChinese")) {
            paramsMap.put("Type", "J");
        }
        RestClient.builder().params(paramsMap).appId("YOUR_APP_ID").
                appKey("YOUR_APP_KEY").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty response is ignored without feedback; otherwise it is decoded, parsed
                // into ReplayBean, and only IsOK "1" replaces the list, while any other value
                // toasts the server message.
                if (!StringUtils.isEmpty(response)) {
                    LogUtils2.error("Reply-getQuickReplyList" + ResponseDecoder.decode(response));
                    Gson gson = new Gson();
                    ReplayBean replayBean = gson.fromJson(ResponseDecoder.decode(response), ReplayBean.class);
                    if (replayBean.getIsOK().equals("1")) {
                        // Clearing and notifying before the size check means a successful response
                        // with no entries leaves the popup empty instead of showing stale replies.
                        replyList.clear();
                        replyAdapter.notifyDataSetChanged();
                        if (replayBean.getList() != null && replayBean.getList().size() > 0) {
                            List<ReplayBean.ListBean> list = replayBean.getList();
                            replyList.addAll(replayBean.getList());
                            replyAdapter.setList(replyList);
                            replyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(getContext(), replayBean.getMsg());
                    }
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // Failure and error both show the same generic server-error toast and leave the
                // current list as it is.
                ToastUtil.show(getContext(), getResources().getString(R.string.server_error));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(getContext(), getResources().getString(R.string.server_error));
            }
        }).build().post();
    }

    @Subscribe
    public void geteditpastereplay(MessageEvent event) {
        if (event == null)
            return;
        if (event.str.equals("editfinish") || event.str.equals("addfinish")) {
            getreplayList();
        }
    }
}
