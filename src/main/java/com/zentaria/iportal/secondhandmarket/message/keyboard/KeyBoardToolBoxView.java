/*
 * Runs the chat input bar: a text box that swaps with a hold-to-record button, emotion, voice and
 * more-function check boxes, and a send button sharing its slot with the more box depending on
 * whether text is present. Touches on the record button drive a VoiceRecorder and report start,
 * swipe-away and release to recordFinishListener, judging swipe-away by vertical finger travel and
 * a short press by elapsed time. Text goes out through the KeyboardOperateListener, and
 * ChatKeyboard calls the uncheck and show methods to keep boxes and the visible input in step.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.ContentUtils;
import com.zentaria.iportal.secondhandmarket.message.voice.VoiceRecorder;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.io.File;

/**
 * keyboard tools
 */

public class KeyBoardToolBoxView extends RelativeLayout {
    CheckBox emotionButton;
    CheckBox moreFunButton;
    CheckBox voiceButton;
    Button sendButton;
    EditText inputEditText;
    Button recordVoiceButton;
    private ChatKeyboard.KeyboardOperateListener operateListener;
    private Activity activity;
    private VoiceRecorder voiceRecorder;
    private VoiceRecorder.VoiceRecordListener recordFinishListener;

    public KeyBoardToolBoxView(Context context) {
        this(context, null);
    }

    public KeyBoardToolBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardToolBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException when the view is
        // built.
        activity = (Activity) context;
        inflate(context, R.layout.chat_keyboard_toolbox_layout, this);
        emotionButton = (CheckBox) findViewById(com.zentaria.dallas_mo.R.id.keyboard_emotion_button);
        moreFunButton = (CheckBox) findViewById(com.zentaria.dallas_mo.R.id.keyboard_moreFun_button);
        voiceButton = (CheckBox) findViewById(com.zentaria.dallas_mo.R.id.keyboard_voice_button);
        sendButton = (Button) findViewById(com.zentaria.dallas_mo.R.id.keyboard_sendText_button);
        inputEditText = (EditText) findViewById(com.zentaria.dallas_mo.R.id.keyboard_input_editText);
        recordVoiceButton = (Button) findViewById(com.zentaria.dallas_mo.R.id.keyboard_record_voice_button);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the more box, anything else shows send in its place, so
                // clearing the text after sending swaps them back.
                if (ContentUtils.isEmpty(inputEditText.getText().toString())) {
                    moreFunButton.setVisibility(VISIBLE);
                    sendButton.setVisibility(GONE);
                } else {
                    moreFunButton.setVisibility(GONE);
                    sendButton.setVisibility(VISIBLE);
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the text is neither sent nor cleared.
                if (operateListener != null) {
                    operateListener.send(inputEditText.getText().toString());
                    inputEditText.setText("");
                }
            }
        });

        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Touching the text box clears every option box; returning false lets the EditText
                // handle the touch as usual, e.g. taking focus.
                uncheckAllButtons();
                return false;
            }
        });

        // One recorder per toolbox, reused for every press of the record button.
        voiceRecorder = new VoiceRecorder();
        recordVoiceButton.setOnTouchListener(recordTouchListener);
    }

    public void uncheckVoiceAndMoreFun() {
        voiceButton.setChecked(false);
        moreFunButton.setChecked(false);
        // With voice cleared, the text box must replace the record button again.
        showTextInput();
    }

    public void uncheckVoiceAndEmotion() {
        voiceButton.setChecked(false);
        emotionButton.setChecked(false);
        showTextInput();
    }

    View.OnTouchListener recordTouchListener = new OnTouchListener() {
        // These live in the listener and carry from ACTION_DOWN to the later events of the same
        // press.
        long startTime = 0;
        float startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getRawY();
                    // Without RECORD_AUDIO only a toast is shown and recording is not started, but
                    // startY and startTime are still set for the later events.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {//无权限,提示用户
                        ToastUtils2.showShortTextToast(getContext(),"This application recording permission has been disabled. Please open it first");
                    } else {//有权限,开始录音

                        if (recordFinishListener != null) {
                            recordFinishListener.onStart();
                        }
                        voiceRecorder.start();
                    }
                    startTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    voiceRecorder.stop();
                    File file = voiceRecorder.getOutputFile();
                    int time = voiceRecorder.getDurationSeconds();
                    if (recordFinishListener != null) {
                        // Release is judged in order: over 80 px vertical travel goes to onFinish,
                        // then a hold over 1000 ms sends the file, anything shorter reports null
                        // and 0. E.g. press at y 1500, release at 1410 after 3 s: 90 > 80, so
                        // onFinish.
                        if (Math.abs(event.getRawY() - startY) > 80) {
                            recordFinishListener.onFinish(file);
                        } else if (System.currentTimeMillis() - startTime > 1000) {
                            recordFinishListener.onProgress(file, time);
                        } else {
                            recordFinishListener.onProgress(null, 0);
                        }
                    }
                    break;
                // A cancelled gesture ends through onFinish, like a swipe away.
                case MotionEvent.ACTION_CANCEL:
                    voiceRecorder.stop();
                    if (recordFinishListener != null) {
                        recordFinishListener.onFinish(voiceRecorder.getOutputFile());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (recordFinishListener != null) {
                        // Each move re-checks the band, so sliding out and back toggles between
                        // onCancel and onStart, called on every move event.
                        if (Math.abs(event.getRawY() - startY) > 80) {
                            recordFinishListener.onCancel();
                        } else {
                            recordFinishListener.onStart();
                        }
                    }
                    break;
            }
            // Returning false leaves the button's own touch handling in place.
            return false;
        }
    };


    public void showTextInput() {
        inputEditText.setVisibility(VISIBLE);
        recordVoiceButton.setVisibility(GONE);
    }

    public Button getButtonRecordVoice() {
        recordVoiceButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return recordVoiceButton;
    }

    public View getEmotionButton() {
        return emotionButton;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public View getMoreFunButton() {
        return moreFunButton;
    }

    public View getVoiceButton() {
        return voiceButton;
    }

    /**
     * The checks only skip redundant calls; the result is always the record button shown and the
     * text box gone.
     */
    public void showRecordButton() {
        if (inputEditText.getVisibility() == VISIBLE) {
            inputEditText.setVisibility(GONE);
        }
        if (recordVoiceButton.getVisibility() == GONE) {
            recordVoiceButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Used by ChatKeyboard.hideKeyboard and on touching the text box; it does not change which
     * input is visible.
     */
    public void uncheckAllButtons() {
        voiceButton.setChecked(false);
        emotionButton.setChecked(false);
        moreFunButton.setChecked(false);
    }


    /**
     * 更多按钮和表情按钮取消选中，变成录音按钮
     */
    public void uncheckMoreAndEmotion() {
        moreFunButton.setChecked(false);
        emotionButton.setChecked(false);
        // 并且让录音按钮显示出来
        showRecordButton();
    }

    public void setKeyboardOperateListener(ChatKeyboard.KeyboardOperateListener l) {
        this.operateListener = l;
    }

    /**
     * Until this is set, record touches still start and stop the recorder but report nothing.
     */
    public void setRecordFinishListener(VoiceRecorder.VoiceRecordListener callback) {
        this.recordFinishListener = callback;
    }
}
