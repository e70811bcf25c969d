/*
 * Inflates the tool bar layout, keeps its views in fields and wires three inputs. The send button
 * hands the text to the KeyboardOperateListener. A touch on the field resets the toggles. The
 * record button drives one MediaVoiceRecorder and reports to the MediaRecorderCallback. The
 * on*Checked methods keep the checkboxes exclusive from the tool bar's side, while ChatKeyboard
 * reaches the views through the getters.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.voice.MediaVoiceRecorder;

import java.io.File;

/**
 * Tool bar of the chat keyboard (ChatKeyboard): voice toggle, text field or hold-to-record button,
 * emotion and more toggles, send button, team toggle and the quote line shown above the field.
 * ChatKeyboard calls the on*Checked/Unchecked methods when a toggle changes, and resetState when
 * the panels close.
 */
public class KeyBoardToolBoxView extends RelativeLayout {

    /**
     * Filled once in init from the inflated layout and read by ChatKeyboard through the getters
     * below.
     */
    CheckBox emotionButton;
    CheckBox moreFunButton;
    CheckBox voiceButton;
    CheckBox teamButton;
    Button sendTextButton;
    EditText inputEditText;
    Button recordVoiceButton;
    TextView otherContent;
    RelativeLayout otherLayout;
    ImageView otherCancel;

    /**
     * Null until set; while it is null, the send button does nothing.
     */
    private ChatKeyboard.KeyboardOperateListener keyboardOperateListener;
    /**
     * A single recorder for the whole life of the view, reused by every press.
     */
    private MediaVoiceRecorder voiceRecorder;
    private MediaVoiceRecorder.MediaRecorderCallback recordListener;

    public KeyBoardToolBoxView(Context context) {
        this(context, null);
    }

    public KeyBoardToolBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardToolBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is attached to this view, so the findViewById calls below find its children.
        inflate(context, R.layout.chat_keyboard_toolbox_layout_mo, this);
        emotionButton = (CheckBox) findViewById(R.id.keyboard_emotion_button);
        moreFunButton = (CheckBox) findViewById(R.id.keyboard_moreFun_button);
        voiceButton = (CheckBox) findViewById(R.id.keyboard_voice_button);
        teamButton = (CheckBox) findViewById(R.id.keyboard_team_button);
        sendTextButton = (Button) findViewById(R.id.keyboard_sendText_button);
        inputEditText = (EditText) findViewById(R.id.keyboard_input_editText);
        recordVoiceButton = (Button) findViewById(R.id.keyboard_record_voice_button);
        otherContent = (TextView) findViewById(R.id.tx_other_content);
        otherLayout = (RelativeLayout) findViewById(R.id.rl_other);
        otherCancel = (ImageView) findViewById(R.id.img_other_cancel);

        sendTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent and cleared only when a listener is set.
                if (keyboardOperateListener != null) {
                    // The text is passed as it is, empty or not.
                    keyboardOperateListener.send(inputEditText.getText().toString());
                    inputEditText.setText("");
                }
            }
        });
        // Runs on every touch event on the field, not only the first, and unchecks all toggles
        // each time.
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // false: the field still takes focus and opens the soft keyboard.
                resetState();
                return false;
            }
        });
        voiceRecorder = new MediaVoiceRecorder();
        recordVoiceButton.setOnTouchListener(recordTouchListener);
    }

    /**
     * Hold to record: release more than 80 px away from the press discards (onSaved), a hold over
     * one second reports the file and its length (onProgress), a shorter one reports (null, 0).
     */
    OnTouchListener recordTouchListener = new OnTouchListener() {
        // Raw screen Y of the press; raw coordinates keep the comparison valid when the finger
        // leaves the button.
        float downRawY;
        // Zero means no recording was started for the current press; it is set only after
        // recording begins.
        long downTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawY = event.getRawY();
                    // Cleared on each press so that a denied press does not keep an earlier
                    // press's time.
                    downTime = 0;
                    // Without the RECORD_AUDIO permission nothing is recorded and downTime stays
                    // 0, so the later UP and CANCEL return early.
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                    // onStart is reported before the recorder starts.
                    if (recordListener != null) {
                        recordListener.onStart();
                    }
                    voiceRecorder.startAacRecording();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the vertical distance counts, in raw pixels rather than dp. The check
                    // runs on every move, so onCancel can be reported many times in one gesture.
                    if (recordListener != null && Math.abs(event.getRawY() - downRawY) > 80) {
                        recordListener.onCancel();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (downTime == 0) {
                        return false;
                    }
                    // Stopping comes first so the output file and duration are final before they
                    // are read.
                    voiceRecorder.stopRecording();
                    File file = voiceRecorder.getOutputFile();
                    int seconds = voiceRecorder.getDurationSeconds();
                    if (recordListener != null) {
                        // For example, a press at Y 1200 released at Y 1150 moved 50 px. If held
                        // 1500 ms, that press reports the file and its seconds; if held 800 ms, it
                        // reports (null, 0) although a file was recorded.
                        if (Math.abs(event.getRawY() - downRawY) > 80) {
                            recordListener.onSaved(file);
                        } else if (System.currentTimeMillis() - downTime > 1000) {
                            recordListener.onProgress(file, seconds);
                        } else {
                            recordListener.onProgress(null, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (downTime == 0) {
                        return false;
                    }
                    downTime = 0;
                    voiceRecorder.stopRecording();
                    if (recordListener != null) {
                        // A cancel from the system is reported like a release far from the press,
                        // with the recorded file.
                        recordListener.onSaved(voiceRecorder.getOutputFile());
                    }
                    break;
            }
            // Returning false lets the button's own touch handling run as well.
            return false;
        }
    };

    /** The voice toggle is on: the other toggles go off and the record button replaces the field. */
    public void onTextChecked() {
        // Turns off every toggle but voiceButton, which is the one being checked.
        moreFunButton.setChecked(false);
        emotionButton.setChecked(false);
        teamButton.setChecked(false);
        inputEditText.setVisibility(GONE);
        recordVoiceButton.setVisibility(VISIBLE);
    }

    /** The voice toggle is off again: back to the text field. */
    public void onTextUnchecked() {
        inputEditText.setVisibility(VISIBLE);
        recordVoiceButton.setVisibility(GONE);
    }

    /**
     * teamButton is left as it is; the field is shown again in place of the record button.
     */
    public void onEmotionChecked() {
        voiceButton.setChecked(false);
        moreFunButton.setChecked(false);
        onTextUnchecked();
    }

    /**
     * As with the emotion toggle, teamButton keeps its state.
     */
    public void onMoreChecked() {
        voiceButton.setChecked(false);
        emotionButton.setChecked(false);
        onTextUnchecked();
    }

    /** The team toggle is on: the team line (quote row) and the usual tools show. */
    public void onTeamChecked() {
        // Turns off the other three toggles; the team toggle itself stays on.
        voiceButton.setChecked(false);
        emotionButton.setChecked(false);
        moreFunButton.setChecked(false);
        onTextUnchecked();
    }

    public void onTeamUnchecked() {
        // Only restores the text field; the other toggles are not touched.
        onTextUnchecked();
    }

    /** All toggles off and the default more icon back; the field/record button stays as it is. */
    public void resetState() {
        voiceButton.setChecked(false);
        emotionButton.setChecked(false);
        moreFunButton.setChecked(false);
        teamButton.setChecked(false);
        // Puts the default icon back on the more button in case its background was changed.
        moreFunButton.setBackgroundResource(R.drawable.lt_icon_more);
    }

    public View getEmotionButton() {
        return emotionButton;
    }

    public View getMoreFunButton() {
        return moreFunButton;
    }

    public View getVoiceButton() {
        return voiceButton;
    }

    /**
     * Returns the same view as getMoreFunButton, typed as a CheckBox.
     */
    public CheckBox getmButtonMoreFun() {
        return moreFunButton;
    }

    public CheckBox getmButtonTeam() {
        return teamButton;
    }

    public Button getmButtonSendText() {
        return sendTextButton;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public TextView getTxOtherContent() {
        return otherContent;
    }

    public RelativeLayout getRlOther() {
        return otherLayout;
    }

    public ImageView getImgOtherCancel() {
        return otherCancel;
    }

    public ChatKeyboard.KeyboardOperateListener getKeyboardOperateListener() {
        return keyboardOperateListener;
    }

    public void setKeyboardOperateListener(ChatKeyboard.KeyboardOperateListener listener) {
        this.keyboardOperateListener = listener;
    }

    /**
     * Replaces the record callback. With null, recording still runs but nothing is reported.
     */
    public void setRecordFinishListener(MediaVoiceRecorder.MediaRecorderCallback listener) {
        this.recordListener = listener;
    }
}
