/*
 * Builds the chat input keyboard: a toolbox bar with text input and voice, emotion, more-function
 * and team toggles, plus a quick-reply popup list filled from a server request. initView inflates
 * the layout and finds the views, but setupListeners runs only from onAttach, so toggles, the
 * reply adapter and click handlers exist only after onAttach. Toggle changes reach onCheckedChange
 * with a type code (0, 16, 17 or 18) and switch the visible panel, with the fastReplyShown flag
 * deciding whether the quick-reply popup is closed first. The reply list is fetched when the
 * quick-reply function is chosen and again when an EventBus message reports a reply was added or
 * edited. Voice recorder callbacks go to the KeyboardOperateListener and show or dismiss a
 * recording overlay.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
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
import com.zentaria.dallas_core.ui.view.keyboard.emotion.KeyBoardEmotionXXTView;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.ParamEncoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunTypeXXT;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_core.voice.MediaVoiceRecorder;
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

public class ChatKeyboardXXT extends BaseKeyboardXXTLayout implements
        KeyBoardMoreFunViewXXT.OnMoreFunItemClickListener {

    /**
     * Panel area returned by getKeyboradContentContainer; its height is set to the soft keyboard
     * height when the emotion or more panel opens, and the team toggle (18) is bound to it.
     */
    View keyboardContentContainer;
    private KeyBoardToolBoxXXTView toolBoxView;
    private KeyBoardEmotionXXTView emotionView;
    private RecordingVoiceView recordingVoiceView;
    /**
     * Stays null until setKeyboardOperateListener is called, so each use below checks for null
     * first.
     */
    private KeyboardOperateListener operateListener;
    private KeyBoardMoreFunViewXXT moreFunView;
    /**
     * 快捷回复
     */
    private RecyclerView replyRecyclerView;
    private ReplyListAdapter replyAdapter;
    /**
     * One list instance shared by the adapter, the server callback and the edit screen; it is only
     * cleared and refilled, never replaced, which keeps the ArrayList cast in the edit click
     * valid.
     */
    private List<ReplayBean.ListBean> replyList = new ArrayList<>();
    /**
     * Quick-reply popup; it is made visible only together with setting fastReplyShown to true, and
     * hidden wherever that flag is cleared.
     */
    private RelativeLayout popupLayout;
    private LinearLayout addLayout, editLayout;


    public ChatKeyboardXXT(Context context) {
        super(context);
    }

    public ChatKeyboardXXT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatKeyboardXXT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View getEvokeKeyBoardView() {
        return null;
    }

    /**
     * Creates the overlay on first use and reuses it afterwards; it is a square half the screen
     * width on each side (a 1080 px wide screen gives 540 x 540), centered and added to this
     * view's root view.
     */
    private RecordingVoiceView getRecordingVoiceView() {
        if (recordingVoiceView == null) {
            // The first entry of AppUtil.getScreenSizes() is read as the width and unboxed from
            // Integer.
            int screenWidth = (Integer) AppUtil.getScreenSizes().get(0);
            recordingVoiceView = new RecordingVoiceView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    screenWidth / 2, screenWidth / 2);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            recordingVoiceView.setLayoutParams(layoutParams);
            ((ViewGroup) getRootView()).addView(recordingVoiceView);
        }
        return recordingVoiceView;
    }

    @Override
    protected void initView(Context context) {
        // Registers with EventBus here as well as in onAttachedToWindow; the isRegistered check
        // there stops a second registration.
        inflate(context, R.layout.chat_keyboard_xxt_layout, this);
        EventBus.getDefault().register(this);
        keyboardContentContainer = findViewById(R.id.keyboardContentContainer);
        toolBoxView = (KeyBoardToolBoxXXTView) findViewById(R.id.keyboard_toolbox_view_xxt);
        moreFunView = (KeyBoardMoreFunViewXXT) findViewById(R.id.keyboard_more_fun_view);
        emotionView = (KeyBoardEmotionXXTView) findViewById(R.id.keyboard_emotion_view);
        popupLayout = findViewById(R.id.rel_popu);
        replyRecyclerView = findViewById(R.id.recyclerView);
        // Vertical list with 1dp light gray dividers between quick-reply rows.
        replyRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.dp1).colorResId(R.color.light_gray).build();
        replyRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        addLayout = findViewById(R.id.lin_add);
        editLayout = findViewById(R.id.lin_edit);
    }

    /**
     * Runs from onAttach rather than initView, so calling onAttach again rebuilds the reply
     * adapter and replaces every listener set here.
     */
    private void setupListeners() {
        toolBoxView.setRecordFinishListener(new VoiceRecordListener());
        moreFunView.setOnMoreFunItemClickListener(this);
        // The toolbox buttons report clicks to this layout itself as their OnClickListener.
        toolBoxView.getVoiceButton().setOnClickListener(this);
        toolBoxView.getmButtonTeam().setOnClickListener(this);
        toolBoxView.getMoreFunButton().setOnClickListener(this);

        // 17: 更多功能, 16: 表情, 18: 团队
        registerContentView(moreFunView);
        bindToggleButton(toolBoxView.getMoreFunButton(), 17,
                moreFunView);

        toolBoxView.getEmotionButton().setOnClickListener(this);
        registerContentView(emotionView);
        bindToggleButton(toolBoxView.getEmotionButton(), 16,
                emotionView);
        // The team toggle has no panel of its own and is bound to the shared content container
        // instead.
        bindToggleButton(toolBoxView.getmButtonTeam(), 18,
                keyboardContentContainer);

        // Emotions picked in the emotion panel are written into the toolbox's input field.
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
                // Passes the live replyList to the edit screen; after editing, an "editfinish"
                // event makes geteditpastereplay fetch the list again.
                intent.putParcelableArrayListExtra("mlist", (ArrayList<ReplayBean.ListBean>) replyList);
                getContext().startActivity(intent);
            }
        });
        // The edit entry starts hidden and nothing in this class shows it again.
        editLayout.setVisibility(GONE);
        // The adapter is built on the same replyList object that the server callback fills.
        replyAdapter = new ReplyListAdapter(R.layout.item_fastrepaly, replyList);
        replyRecyclerView.setAdapter(replyAdapter);

    }

    @Override
    public void onAttach(Context context, View rootView) {
        super.onAttach(context, rootView);
        setupListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already registered this view, and EventBus throws if the same subscriber
        // registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach; a later reattach registers again through the guarded call above.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Connects recorder events to the overlay and to the operate listener.
     */
    class VoiceRecordListener extends MediaVoiceRecorder.MediaRecorderCallback {

        @Override
        public void onSaved(File file) {
            if (file != null) {
                file.delete();
            }
            getRecordingVoiceView().dismiss();
        }

        @Override
        public void onProgress(File file, int duration) {
            if (operateListener != null) {
                operateListener.sendVoice(file, duration);
            }
            getRecordingVoiceView().dismiss();
        }

        @Override
        public void onStart() {
            if (operateListener != null) {
                operateListener.sendVoice(null, 0);
            }
            getRecordingVoiceView().show();
        }

        @Override
        public void onCancel() {
            getRecordingVoiceView().showCancelState();
        }
    }

    @Override
    protected View getKeyboradContentContainer() {
        return keyboardContentContainer;
    }

    /**
     * The base handling runs first; only CheckBox toggles get the extra handling below, and their
     * checked state picks the branch.
     */
    @Override
    public void onCheckedChange(View view, int type) {
        super.onCheckedChange(view, type);
        if (view instanceof CheckBox) {
            if (((CheckBox) view).isChecked()) {
                switch (type) {
                    // Resets the emotion and more toggles and calls the base onHide directly,
                    // skipping this class's onHide, which would reset every toggle including this
                    // one.
                    case 0:
                        toolBoxView.resetEmotionAndMoreFun();
                        super.onHide();
                        break;
                    case 16: {
                        // The emotion panel closes the quick-reply popup and restores the
                        // more-function icon. It also clears fastReplyShown.
                        fastReplyShown = false;
                        toolBoxView.getMoreFunButton().setBackgroundResource(R.drawable.lt_icon_more);
                        popupLayout.setVisibility(GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                                keyboardContentContainer.getLayoutParams();
                        // Sizes the panel area to the soft keyboard height so the emotion panel
                        // takes its place.
                        layoutParams.height = getSoftKeyboardHeight();
                        keyboardContentContainer.setLayoutParams(layoutParams);
                        toolBoxView.resetVoiceAndMoreFun();
                        break;
                    }
                    // With the popup open, checking the more toggle only closes the popup;
                    // otherwise it sizes the panel area and resets the emotion and voice toggles.
                    case 17:
                        if (fastReplyShown) {
                            fastReplyShown = false;
                            toolBoxView.getMoreFunButton().setBackgroundResource(R.drawable.lt_icon_more);
                            popupLayout.setVisibility(GONE);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                                    keyboardContentContainer.getLayoutParams();
                            layoutParams.height = getSoftKeyboardHeight();
                            keyboardContentContainer.setLayoutParams(layoutParams);
                            toolBoxView.resetEmotionAndVoice();
                        }
                        break;
                    // Checking the team toggle opens the team menu.
                    case 18:
                        toolBoxView.showTeamMenu();
                        break;
                    default:
                        break;
                }
            } else {
                // While the popup is open, unchecking any toggle just closes it and clears
                // fastReplyShown.
                if (fastReplyShown) {
                    fastReplyShown = false;
                    toolBoxView.getMoreFunButton().setBackgroundResource(R.drawable.lt_icon_more);
                    popupLayout.setVisibility(GONE);
                } else {
                    // With the popup closed, unchecking toggle 0 returns to text input and opens
                    // the soft keyboard, and unchecking 18 shows the team layout; unchecking 16 or
                    // 17 does nothing here.
                    if (type == 0) {
                        toolBoxView.showTextInput();
                        showSoftKeyboard();
                    } else if (type == 18) {
                        toolBoxView.showTeamLayout();
                    }
                }

            }
        }
    }


    /**
     * Dereferences toolBoxView and emotionView, so it must be called after initView; the emotion
     * panel gets the listener back from the toolbox, not the argument directly.
     */
    public void setKeyboardOperateListener(KeyboardOperateListener listener) {
        this.operateListener = listener;
        this.toolBoxView.setKeyboardOperateListener(listener);
        this.emotionView.setEmotionListener(toolBoxView.getKeyboardOperateListener());
    }


    @Override
    public void onFunSelected(KeyBoardMoreFunTypeXXT type) {
        if (operateListener != null) {
            operateListener.onFunTypeChanged(type);
        }
        switch (type) {
            case FUN_TYPE_FAST_REPLAY:
                fastReplyShown = true;
                toolBoxView.getMoreFunButton().setBackgroundResource(R.drawable.icon_fast_replay_cancel);
                popupLayout.setVisibility(VISIBLE);
                getreplayList();
                break;
            default:
                break;
        }
    }

    /**
     * 快捷回复列表展示
     */
    private void getreplayList() {
        // Request parameters are Func, EmpNo and Type; Type comes from the app language (English
        // gives E, TraditionalChinese gives F, SimplifiedChinese gives J), and any other language
        // sends no Type.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = "聊天业务-Reply-getQuickReplyList";
        params.put("Func", func);
        params.put("EmpNo", AppPrefs.getEmpNo());
        if (TextUtils.equals(AppUtil.getLanguage(getContext()), "English")) {
            params.put("Type", "E");
        } else if (TextUtils.equals(AppUtil.getLanguage(getContext()), "TraditionalChinese")) {
            params.put("Type", "F");
        } else if (TextUtils.equals(AppUtil.getLanguage(getContext()), "SimplifiedChinese")) {
            params.put("Type", "J");
        }
        String appId = "YOUR_APP_ID";
        String cryptogram = "YOUR_APP_SECRET";
        RestClient.builder()
                .params(params)
                .appId(appId)
                .cryptogram(cryptogram)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response is ignored, so the list keeps its previous rows.
                        if (!StringUtils.isEmpty(response)) {
                            // The response is decoded with ParamEncoder before Gson parses it into
                            // a ReplayBean.
                            String json = ParamEncoder.decode(response);
                            LogUtils2.debug("Reply-getQuickReplyList" + json);
                            ReplayBean beanMsg = new Gson().fromJson(json, ReplayBean.class);
                            // IsOK "1" means success; the list is cleared and redrawn before
                            // refilling, so a null or empty server list leaves the popup empty,
                            // while any other IsOK shows the server message and keeps the old
                            // rows.
                            if (beanMsg.getIsOK().equals("1")) {
                                replyList.clear();
                                replyAdapter.notifyDataSetChanged();
                                if (beanMsg.getList() != null) {
                                    if (beanMsg.getList().size() > 0) {
                                        List<ReplayBean.ListBean> list = beanMsg.getList();
                                        replyList.addAll(list);
                                        replyAdapter.setList(replyList);
                                        replyAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                ToastUtil.show(getContext(), beanMsg.getMsg());
                            }
                        }
                    }

                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error both show the same server_error toast and leave the
                        // list unchanged.
                        ToastUtil.show(getContext(), getResources().getString(R.string.server_error));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(getContext(), getResources().getString(R.string.server_error));
                    }
                }).build().post();
    }


    @Override
    public EditText getInputEditText() {
        return toolBoxView.getInputEditText();
    }

    public interface KeyboardOperateListener {

        /**
         * 每次点击发送将回调该方法，回调的参数为输入框内容
         *
         * @param text
         */
        void send(String text);

        /**
         * 录音回调，每次录制完毕时，回调的参数为录制的文件
         *
         * @param voiceFile
         */
        void sendVoice(File voiceFile, int duration);

        /**
         * 更多功能回调，点击每个功能项将回调此方法
         *
         * @param type
         */
        void onFunTypeChanged(KeyBoardMoreFunTypeXXT type);
    }


    /**
     * Returns true when an open panel was hidden and the back press is handled; false lets the
     * caller handle it.
     */
    public boolean handleBackPressed() {
        if (isContentShowing()) {
            onHide();
            return true;
        }
        return false;
    }

    @Override
    public void onHide() {
        super.onHide();
        toolBoxView.resetAllToggles();
    }

    /**
     * 获取表情控件
     *
     * @return
     */
    public KeyBoardEmotionXXTView getmEmotionView() {
        return emotionView;
    }

    /**
     * 获取更多功能控件
     *
     * @return
     */
    public KeyBoardMoreFunViewXXT getmKeyBoardMoreView() {
        return moreFunView;
    }

    /**
     * 获取底部工具栏控件
     *
     * @return
     */
    public KeyBoardToolBoxXXTView getmToolBoxView() {
        return toolBoxView;
    }

    @Subscribe
    public void geteditpastereplay(MessageEvent event) {
        if (event == null) return;
        if (event.str.equals("editfinish") || event.str.equals("addfinish")) {
            getreplayList();
        }
    }

    /**
     * 快捷回复列表
     */
    class ReplyListAdapter extends QuickAdapter<ReplayBean.ListBean> {

        public ReplyListAdapter(int layoutResId, List<ReplayBean.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Row text is checked for overflow inside a posted runnable, after the TextView has been
         * laid out and getWidth returns its real width.
         */
        @Override
        protected void convert(BaseViewHolder helper, ReplayBean.ListBean item) {
            TextView contentView = helper.getView(R.id.tv_content);
            LinearLayout content_Layout = helper.getView(R.id.rel_fastrepaly);
            int screenWidth = (Integer) AppUtil.getScreenSizes().get(0);
            TextView openView = helper.getView(R.id.tv_open);

            if (item != null) {
                contentView.post(() -> {

                    contentView.setText(item.getReplyContent());
                    TextPaint paint = contentView.getPaint();
                    paint.setTextSize(contentView.getTextSize());
                    // Example: text measuring 800 px in a 600 px wide view shows one line ending
                    // in an ellipsis with the expand link visible; at 500 px the link is hidden.
                    int textWidth = (int) paint.measureText(item.getReplyContent());

                    //        如果textView的内容超过了指定宽度，就显示展开全文,否则隐藏
                    if (textWidth > contentView.getWidth()) {
                        openView.setVisibility(VISIBLE);
                        contentView.setEllipsize(TextUtils.TruncateAt.END);
                        contentView.setSingleLine();
                    } else {
                        openView.setVisibility(GONE);
                    }
                    // Expanding hides the link, lifts the line limit and sets the text again so it
                    // shows in full.
                    openView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openView.setVisibility(GONE);
                            contentView.setMaxLines(Integer.MAX_VALUE);
                            contentView.setSingleLine(false);
                            contentView.setText(item.getReplyContent());
                        }
                    });
                });

                // Tapping a reply inserts its text at the cursor: input "Hi!" with the cursor at 2
                // and reply "there" becomes "Hithere!" with the cursor moved to 7.
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int start = toolBoxView.getInputEditText().getSelectionStart();
                        StringBuilder builder = new StringBuilder(toolBoxView.getInputEditText().getText().toString());
                        builder.insert(start, contentView.getText().toString());
                        toolBoxView.getInputEditText().setText(builder);
                        toolBoxView.getInputEditText().setSelection(start + contentView.getText().toString().length());
                    }
                });

            }

        }
    }
}
