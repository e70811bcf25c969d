/*
 * Hosts the chat input bar and its extra-function panel on top of BaseKeyboardLayout, and turns
 * their events into calls on a KeyboardOperateListener. Once the layout is inflated, the toolbox's
 * boxes, more button and recorder callbacks are wired back to this class. Check-box changes return
 * through onOptionChecked, which clears the other option boxes according to the changed view's id
 * and switches between the text box and the record button. Recording events arrive through
 * VoiceRecordCallback, which drives a centred overlay and forwards finished recordings. The
 * listener is shared with the toolbox, which uses it to send text.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zentaria.iportal.app.App;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.iportal.secondhandmarket.message.voice.RecordingVoiceView;
import com.zentaria.iportal.secondhandmarket.message.voice.VoiceRecorder;
import com.zentaria.iportalandroid.R;

import java.io.File;

public class ChatKeyboard extends BaseKeyboardLayout implements KeyBoardMoreFunView.OnMoreFunItemClickListener {
    /**
     * Null until setKeyboardOperateListener runs; each use checks for null, so events before that
     * are dropped.
     */
    private KeyboardOperateListener operateListener;
    KeyBoardToolBoxView toolBoxView;
    KeyBoardMoreFunView moreFunView;
    View keyboardContentContainer;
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

    /**
     * Built on first use, then reused. It is a square half the screen width,
     * e.g. 1080 gives 540 by 540, centred and added to the root view.
     */
    private RecordingVoiceView getRecordingVoiceView() {
        if (recordingVoiceView == null) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int size = screenWidth / 2;
            recordingVoiceView = new RecordingVoiceView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            recordingVoiceView.setLayoutParams(lp);
            // The overlay goes into the topmost view, above the rest of the window, so this cast
            // assumes that view is a ViewGroup.
            ViewGroup rootView = (ViewGroup) getRootView();
            rootView.addView(recordingVoiceView);
        }
        return recordingVoiceView;
    }

    void initListeners() {
        toolBoxView.setRecordFinishListener(new VoiceRecordCallback());
        moreFunView.setOnMoreFunItemClickListener(this);
        toolBoxView.getVoiceButton().setOnClickListener(this);
        // The more button does not open moreFunView here; it reports FUN_TYPE_IMAGE straight to
        // the listener.
        toolBoxView.getMoreFunButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener != null) {
                    operateListener.functionClick(KeyBoardMoreFunType.FUN_TYPE_IMAGE);
                }
            }
        });
    }

    /**
     * Returns true only when something was hidden, so a caller can tell whether the keyboard was
     * open.
     */
    public boolean hideKeyboardIfShowing() {
        if (isKeyboardShowing()) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onMoreFunItemClick(KeyBoardMoreFunType itemType) {
    }

    @Override
    public EditText getInputEditText() {
        return toolBoxView.getInputEditText();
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
    public void hideKeyboard() {
        // After the base hide, all three option boxes are cleared so none stays checked while the
        // panel is gone.
        super.hideKeyboard();
        toolBoxView.uncheckAllButtons();
    }

    //初始化view
    @Override
    protected void initView(Context context) {
        // Must run before setKeyboardOperateListener, hideKeyboard or getInputEditText is used,
        // since they dereference toolBoxView found here.
        inflate(context, R.layout.chat_keyboard_layout, this);
        keyboardContentContainer = findViewById(com.zentaria.dallas_mo.R.id.keyboardContentContainer);
        toolBoxView = (KeyBoardToolBoxView) findViewById(com.zentaria.dallas_mo.R.id.keyboard_toolbox_view);
        moreFunView = (KeyBoardMoreFunView) findViewById(com.zentaria.dallas_mo.R.id.keyboard_more_fun_view);
        initListeners();
    }

    /**
     * One listener serves this class (more button, voice callbacks) and the toolbox (send button).
     */
    public void setKeyboardOperateListener(KeyboardOperateListener l) {
        this.operateListener = l;
        toolBoxView.setKeyboardOperateListener(l);
    }

    @Override
    public void onOptionChecked(View optionView, int viewId) {
        super.onOptionChecked(optionView, viewId);
        // 底部栏事件
        if (optionView instanceof CheckBox) {
            CheckBox currentCheckedBox = (CheckBox) optionView;
            if (currentCheckedBox.isChecked()) {
                // 选中了
                switch (viewId) {
                    // The base hideKeyboard is called rather than this class's override, which
                    // would also clear the box just checked.
                    case 0:
                        toolBoxView.uncheckMoreAndEmotion();
                        super.hideKeyboard();
                        break;
                    // Clears voice and more-function, then brings the text box back in place of
                    // the record button.
                    case 16:
                        toolBoxView.uncheckVoiceAndMoreFun();
                        break;
                    // Same as the case above, but clears voice and emotion.
                    case 17:
                        toolBoxView.uncheckVoiceAndEmotion();
                        break;
                    default:
                        break;
                }
            } else {
                // 取消选中
                if (viewId == 0) {
                    toolBoxView.showTextInput();
                    showKeyboard();
                }
            }
        }
    }

    /**
     * 键盘操作回调
     */
    public interface KeyboardOperateListener {
        /**
         * 发送文本信息
         * @param contentForSend 需要发送的信息
         */
        void send(String contentForSend);

        /**
         * 功能按钮被点击
         * @param type 什么功能
         */
        void functionClick(KeyBoardMoreFunType type);

        /**
         * 语音发送需求
         * @param file 需要发送的语音文件
         * @param seconds 录音的时间
         */
        void sendVoice(File file, int seconds);

    }

    /**
     * 语音监听回调
     */
    class VoiceRecordCallback extends VoiceRecorder.VoiceRecordListener {
        /**
         * Reached on release more than 80 px from the press point and on a cancelled touch.
         */
        @Override
        public void onFinish(File file) {
            if (file != null) {
                // The recording is not sent, so it is removed from disk right away.
                file.delete();
            }
            getRecordingVoiceView().hide();
        }

        /**
         * Reached on release within 80 px: with the file after a hold over 1000 ms, otherwise with
         * null and 0, when nothing is sent and only the overlay hides.
         */
        @Override
        public void onProgress(File file, int duration) {
            if (operateListener != null && file != null) {
                operateListener.sendVoice(file, duration);
            }
            getRecordingVoiceView().hide();
        }

        /**
         * Reached on touch-down with permission and again on each move within the band, so
         * sendVoice(null, 0) reaches the listener repeatedly during one press.
         */
        @Override
        public void onStart() {
            if (operateListener != null) {
                operateListener.sendVoice(null, 0);
            }
            getRecordingVoiceView().showRecording();
        }

        /**
         * Each move beyond 80 px shows the cancelling state; moving back calls onStart, which
         * restores the recording state.
         */
        @Override
        public void onCancel() {
            getRecordingVoiceView().showCancelling();
        }
    }

}
