/*
 * Builds the chat input bar: it inflates a toolbox layout and keeps references to its toggles,
 * input field, send and record buttons and encryption labels, and the owning screen switches
 * between text, voice, team and service layouts through the show and reset methods. Typed text
 * goes to the KeyboardOperateListener. Pressing the record button drives a MediaVoiceRecorder and
 * reports results to a MediaRecorderCallback. A one-second countdown runnable on the handler
 * limits each recording to 60 seconds, and the shared countdown field tells the touch handlers
 * whether the timeout has already stopped and reported the recording. The three encryption labels
 * act as a single choice that getTextEncryptFlag reads back.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.voice.MediaVoiceRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KeyBoardToolBoxXXTView extends RelativeLayout {

    /**
     * Delegates through the two- and three-argument constructors, so init runs once for each way
     * this view is created.
     */
    public KeyBoardToolBoxXXTView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout into this view and looks up each child by id. The casts require the
     * layout to hold views of these exact types; for example, the input field must be a
     * MenuHidingEditText. Every view field stays null until this has run.
     */
    @SuppressLint("WrongViewCast")
    private void init(Context context) {
        // The context must be an Activity or this cast throws ClassCastException; the activity is
        // later used to show the countdown toasts.
        this.activity = (Activity) context;
        RelativeLayout.inflate(context, R.layout.chat_keyboard_toolbox_xxt_layout, this);
        emotionButton = (CheckBox) findViewById(R.id.keyboard_emotion_button);
        editRelativeLayout = (RelativeLayout) findViewById(R.id.rel_edit);
        moreFunButton = (CheckBox) findViewById(R.id.keyboard_moreFun_button);
        voiceButton = (CheckBox) findViewById(R.id.keyboard_voice_button);
        encryptLayout = (LinearLayout) findViewById(R.id.ll_label_encryption);
        encryptLevel1 = (TextView) findViewById(R.id.tv_encrypt_level1);
        encryptLevel2 = (TextView) findViewById(R.id.tv_encrypt_level2);
        encryptLevel3 = (TextView) findViewById(R.id.tv_encrypt_level3);
        sendTextButton = (Button) findViewById(R.id.keyboard_sendText_button);
        inputEditText = (MenuHidingEditText) findViewById(R.id.keyboard_input_editText);
        recordVoiceButton = (Button) findViewById(R.id.keyboard_record_voice_button);
        otherContent = (TextView) findViewById(R.id.tx_other_content);
        otherLayout = (RelativeLayout) findViewById(R.id.rl_other);
        otherCancel = (ImageView) findViewById(R.id.img_other_cancel);

        teamButton = (CheckBox) findViewById(R.id.keyboard_team_button);
        teamLine = findViewById(R.id.keyboard_team_line);
        teamLayout = (LinearLayout) findViewById(R.id.keyboard_team_layout);
        serviceButton = (CheckBox) findViewById(R.id.keyboard_service_button);

        serviceLine = findViewById(R.id.keyboard_service_line);
        serviceNumberMenu = (LinearLayout) findViewById(R.id.ll_service_number_menu);
        teamQuestionLayout = (LinearLayout) findViewById(R.id.keyboard_team_question);
        teamIdea = (TextView) findViewById(R.id.keyboard_team_idea);
        sendAndMoreFunLayout = (LinearLayout) findViewById(R.id.keyboard_send_and_moreFun_layout);
        editLayout = (RelativeLayout) findViewById(R.id.rl_edit_layout);
        mucNotifyLayout = (ConstraintLayout) findViewById(R.id.clayout_muc_notify);
        mucTitle = (TextView) findViewById(R.id.tv_muc_title);
        mucTitleStatus = (TextView) findViewById(R.id.tv_muc_title_status);
        mucLine = findViewById(R.id.view_muc_1);

        selectItems.add(getContext().getString(R.string.select));
        selectItems.add(getContext().getString(R.string.all));
        copyItems.add(getContext().getString(R.string.copy));
        copyItems.add(getContext().getString(R.string.shear));
        pasteItems.add(getContext().getString(R.string.paster));
        // Level 1 starts selected, so getTextEncryptFlag returns "0" until the user picks another
        // level.
        encryptLevel1.setSelected(true);
        // Each level's click listener selects its own label and clears the other two, which keeps
        // exactly one of the three selected. Clicking the level that is already selected leaves
        // the state as it is.
        encryptLevel1.setOnClickListener(view -> {
            if (!encryptLevel1.isSelected()) {
                encryptLevel1.setSelected(true);
            }
            if (encryptLevel2.isSelected()) {
                encryptLevel2.setSelected(false);
            }
            if (encryptLevel3.isSelected()) {
                encryptLevel3.setSelected(false);
            }
        });
        encryptLevel2.setOnClickListener(view -> {
            if (encryptLevel1.isSelected()) {
                encryptLevel1.setSelected(false);
            }
            if (!encryptLevel2.isSelected()) {
                encryptLevel2.setSelected(true);
            }
            if (encryptLevel3.isSelected()) {
                encryptLevel3.setSelected(false);
            }
        });
        encryptLevel3.setOnClickListener(view -> {
            if (encryptLevel1.isSelected()) {
                encryptLevel1.setSelected(false);
            }
            if (encryptLevel2.isSelected()) {
                encryptLevel2.setSelected(false);
            }
            if (!encryptLevel3.isSelected()) {
                encryptLevel3.setSelected(true);
            }
        });
        //set listener
        sendTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent and the field cleared only when a listener is set; without one
                // the typed text stays. The text is passed as is, so an empty field sends an empty
                // string.
                if (keyboardOperateListener != null) {
                    keyboardOperateListener.send(inputEditText.getText().toString());
                    inputEditText.setText("");

                }
            }
        });


        // Touching the input field unchecks the voice, emotion and more-function toggles.
        // Returning false lets the EditText still handle the touch, so it gains focus and places
        // the cursor.
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //reset other button
                resetAllToggles();
                return false;
            }
        });

        voiceRecorder = new MediaVoiceRecorder();
        // recordTouchListener and handler are field initializers, which run after super returns
        // and before the constructor body calls init, so both already exist here.
        recordVoiceButton.setOnTouchListener(recordTouchListener);

    }

    private ClipboardManager.OnPrimaryClipChangedListener clipboardListener;

    /**
     * Drives one press-and-hold recording. ACTION_DOWN starts recording and the 60-second
     * countdown, and ACTION_MOVE reports a cancel once the finger has moved more than 80 px
     * vertically. ACTION_UP or ACTION_CANCEL stop the recorder and report the file. downRawY and
     * downTime live on this listener object and carry the press position and start time from DOWN
     * to the later events.
     */
    OnTouchListener recordTouchListener = new OnTouchListener() {
        float downRawY;
        long downTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    //Record begins
                    downRawY = event.getRawY();
                    // The countdown is reset and its first tick scheduled one second ahead before
                    // the permission check runs.
                    countdown = 60;
                    handler.postDelayed(countdownRunnable, 1000);
                    System.out.println("smack=chat==ACTION_DOWN=");

                    // Only when RECORD_AUDIO is granted does the callback get onStart and the
                    // recorder start. downTime is set after recording starts, and ACTION_UP
                    // measures the hold time against it.
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        if (recordListener != null) {
                            recordListener.onStart();
                        }
                        voiceRecorder.startAacRecording();
                        downTime = System.currentTimeMillis();
                    } else {
                        return false;
                    }

                    break;


                case MotionEvent.ACTION_MOVE:
                    System.out.println("smack=chat==ACTION_MOVE=");

                    // onCancel fires on every move event past the threshold, not only the first
                    // one, so the callback can receive it many times within one press.
                    if (recordListener != null) {
                        if (Math.abs(event.getRawY() - downRawY) > 80) {// Move more than 80 pixels recording canceled
                            recordListener.onCancel();
                        }
                    }
                    break;


                case MotionEvent.ACTION_CANCEL:
                    // Removing the pending tick stops the countdown. A countdown of 0 means the
                    // timeout message has already stopped the recorder and reported the file, so
                    // nothing is stopped or reported twice.
                    handler.removeCallbacks(countdownRunnable);
                    if (countdown == 0) {
                        return false;
                    }
                    // A cancelled gesture still keeps the recording: it is stopped and reported
                    // through onSaved however far the finger moved.
                    voiceRecorder.stopRecording();
                    if (recordListener != null) {
                        recordListener.onSaved(voiceRecorder.getOutputFile());
                    }
                    break;


                case MotionEvent.ACTION_UP:
                    handler.removeCallbacks(countdownRunnable);

                    // Same timeout check as in ACTION_CANCEL.
                    if (countdown == 0) {
                        return false;
                    }
                    voiceRecorder.stopRecording();
                    File file = voiceRecorder.getOutputFile();
                    int durationSeconds = voiceRecorder.getDurationSeconds();
                    System.out.println("smack=chat==ACTION_UP=");

                    // A release more than 80 px from the press point sends the file to onSaved, as
                    // ACTION_CANCEL does. Otherwise a hold longer than one second reports the file
                    // and its duration through onProgress, and a shorter one reports
                    // onProgress(null, 0). For example, pressing at 0 ms and releasing in place at
                    // 600 ms gives onProgress(null, 0).
                    if (recordListener != null) {
                        if (Math.abs(event.getRawY() - downRawY) > 80) {
                            recordListener.onSaved(file);
                        } else {
                            // downTime stays 0 until a recording has started on this listener, and
                            // it is not cleared between presses.
                            if (downTime != 0 && (System.currentTimeMillis() - downTime) > 1000) {
                                recordListener.onProgress(file, durationSeconds);
                            } else {
                                recordListener.onProgress(null, 0);
                            }
                        }

                    }
                    break;
            }

            // Always returning false leaves the Button's own touch handling, such as its pressed
            // state, in place.
            return false;
        }
    };


    /**
     * Seconds left in the current recording. It is set to 60 on each press, lowered by
     * countdownRunnable, and set to 0 when the timeout fires; the UP and CANCEL branches read 0 as
     * already finished.
     */
    private int countdown = 60;
    private static final int MSG_RECORD_TIMEOUT = 1;
    /**
     * Created without an explicit Looper, so it uses the Looper of the thread that builds the
     * view. On MSG_RECORD_TIMEOUT it stops the recorder, reports the file through onProgress with
     * a fixed 60 seconds, and zeroes countdown so the later release does not stop or report again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RECORD_TIMEOUT:
                    voiceRecorder.stopRecording();
                    File file = voiceRecorder.getOutputFile();
                    recordListener.onProgress(file, 60);

                    countdown = 0;
                    break;
            }
        }
    };

    /**
     * Ticks once per second while the button is held. Starting from 60, the 60th tick brings
     * countdown to 0 and sends MSG_RECORD_TIMEOUT, and the ticks that leave 3, 2 and 1 each show a
     * short toast with that number. Each tick reposts itself, and the UP and CANCEL branches stop
     * it with removeCallbacks.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown < 1) {
                handler.removeCallbacks(countdownRunnable);
                Message message = handler.obtainMessage(MSG_RECORD_TIMEOUT);
                handler.sendMessage(message);
            } else {
                if (countdown <= 3) {
                    Toast.makeText(activity, "\u5012\u8ba1\u65f6.." + countdown, Toast.LENGTH_SHORT).show();
                }
                handler.postDelayed(this, 1000);
            }
        }
    };


    public KeyBoardToolBoxXXTView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends here and runs init once, after the RelativeLayout itself is set
     * up.
     */
    public KeyBoardToolBoxXXTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Replaces the recording touch listener with one that does nothing and returns false, so after
     * this call pressing the returned button no longer starts or stops a recording through this
     * view.
     */
    public Button getButtonRecordVoice() {
        recordVoiceButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        return recordVoiceButton;
    }

    public ConstraintLayout getClayout_muc_notify() {
        return mucNotifyLayout;
    }

    public View getEmotionButton() {
        return emotionButton;
    }

    public ImageView getImgOtherCancel() {
        return otherCancel;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public ChatKeyboardXXT.KeyboardOperateListener getKeyboardOperateListener() {
        return keyboardOperateListener;
    }

    public LinearLayout getLl_service_number_menu() {
        return serviceNumberMenu;
    }

    public View getMoreFunButton() {
        return moreFunButton;
    }

    public RelativeLayout getRlOther() {
        return otherLayout;
    }

    /**
     * Maps the selected encryption label to a flag string: level 1 gives "0", level 2 gives "1"
     * and level 3 gives "2". The first match wins in the order 1, 2, 3, and with no label selected
     * the result is "0".
     */
    public String getTextEncryptFlag() {
        String encrypt = "0";
        if (encryptLevel1.isSelected()) {
            encrypt = "0";
        } else if (encryptLevel2.isSelected()) {
            encrypt = "1";
        } else if (encryptLevel3.isSelected()) {
            encrypt = "2";
        } else {
            encrypt = "0";
        }
        return encrypt;
    }

    public TextView getTv_muc_title() {
        return mucTitle;
    }

    public TextView getTv_muc_title_status() {
        return mucTitleStatus;
    }

    public TextView getTxOtherContent() {
        return otherContent;
    }

    public View getView_muc_1() {
        return mucLine;
    }

    public View getVoiceButton() {
        return voiceButton;
    }

    public CheckBox getmButtonMoreFun() {
        return moreFunButton;
    }

    public Button getmButtonSendText() {
        return sendTextButton;
    }

    public CheckBox getmButtonService() {
        return serviceButton;
    }

    public CheckBox getmButtonTeam() {
        return teamButton;
    }

    public LinearLayout getmButtonTeamLayout() {
        return teamLayout;
    }

    public LinearLayout getmButtonTeamQuestion() {
        return teamQuestionLayout;
    }

    public CheckBox getmButtonVoice() {
        return voiceButton;
    }

    public EditText getmInputEditText() {
        return inputEditText;
    }

    public TextView getmTeamIdea() {
        return teamIdea;
    }

    /**
     * Unchecks the voice and more-function toggles and switches back to the text field, hiding the
     * record button.
     */
    public void resetVoiceAndMoreFun() {
        voiceButton.setChecked(false);
        moreFunButton.setChecked(false);
        showTextInput();
    }

    public void resetEmotionAndVoice() {
        voiceButton.setChecked(false);
        emotionButton.setChecked(false);
        showTextInput();
    }

    /**
     * Service mode hides the team row, voice toggle, send and more-function group, emotion toggle
     * and edit area. It shows the service toggle, its divider and the service number menu, so no
     * text input stays visible.
     */
    public void showServiceMenu() {
        teamButton.setVisibility(GONE);
        teamLine.setVisibility(GONE);
        teamLayout.setVisibility(GONE);
        voiceButton.setVisibility(GONE);
        sendAndMoreFunLayout.setVisibility(GONE);
        emotionButton.setVisibility(GONE);
        editLayout.setVisibility(GONE);
        serviceButton.setVisibility(VISIBLE);
        serviceLine.setVisibility(VISIBLE);
        serviceNumberMenu.setVisibility(VISIBLE);
    }

    /**
     * Default chat mode hides the team views and the service number menu, and shows the input
     * controls together with the service toggle and its divider.
     */
    public void showDefaultLayout() {
        teamButton.setVisibility(GONE);
        teamLine.setVisibility(GONE);
        teamLayout.setVisibility(GONE);
        voiceButton.setVisibility(VISIBLE);
        sendAndMoreFunLayout.setVisibility(VISIBLE);
        emotionButton.setVisibility(VISIBLE);
        editLayout.setVisibility(VISIBLE);
        serviceButton.setVisibility(VISIBLE);
        serviceLine.setVisibility(VISIBLE);
        serviceNumberMenu.setVisibility(GONE);
    }


    /**
     * Unlike showServiceMenu and showDefaultLayout, the two team methods leave the service toggle,
     * divider and menu unchanged, so those views keep whatever the previous mode set.
     */
    public void showTeamLayout() {
        teamButton.setVisibility(VISIBLE);
        teamLine.setVisibility(VISIBLE);
        teamLayout.setVisibility(VISIBLE);
        voiceButton.setVisibility(GONE);
        sendAndMoreFunLayout.setVisibility(GONE);
        emotionButton.setVisibility(GONE);
        editLayout.setVisibility(GONE);
    }

    /**
     * Shows the team toggle and divider with the normal input controls but hides the team layout
     * itself.
     */
    public void showTeamMenu() {
        teamButton.setVisibility(VISIBLE);
        teamLine.setVisibility(VISIBLE);
        teamLayout.setVisibility(GONE);
        voiceButton.setVisibility(VISIBLE);
        sendAndMoreFunLayout.setVisibility(VISIBLE);
        emotionButton.setVisibility(VISIBLE);
        editLayout.setVisibility(VISIBLE);
    }

    /**
     * This method and showRecordButton switch the same spot between the text field and the record
     * button.
     */
    public void showTextInput() {
        inputEditText.setVisibility(VISIBLE);
        recordVoiceButton.setVisibility(GONE);

    }

    /**
     * Visibility is changed only when it differs, which ends the same as setting it outright. A
     * view that is INVISIBLE, rather than GONE or VISIBLE, is left alone.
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
     * INVISIBLE keeps the labels' space in the layout, unlike GONE, and getTextEncryptFlag still
     * reads the selected level afterwards.
     */
    public void setEncryptViewInvisible() {
        if (encryptLayout != null) {
            encryptLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setKeyboardOperateListener(ChatKeyboardXXT.KeyboardOperateListener keyboardOperateListener) {
        this.keyboardOperateListener = keyboardOperateListener;
    }

    /**
     * This callback receives onStart, onCancel, onSaved and onProgress from the recording gesture
     * and from the timeout.
     */
    public void setRecordFinishListener(MediaVoiceRecorder.MediaRecorderCallback listener) {
        recordListener = listener;
    }

    /**
     * Also restores the more-function button's background to the more icon drawable. Unlike the
     * other reset methods, it does not change which input is shown.
     */
    public void resetAllToggles() {
        voiceButton.setChecked(false);
        emotionButton.setChecked(false);
        moreFunButton.setChecked(false);
        moreFunButton.setBackgroundResource(R.drawable.lt_icon_more);

    }

    /**
     * Unlike the other two reset methods, this one switches to the record button rather than the
     * text field.
     */
    public void resetEmotionAndMoreFun() {
        moreFunButton.setChecked(false);
        emotionButton.setChecked(false);
        showRecordButton();
    }


    private TextView encryptLevel1;

    private TextView encryptLevel2;

    private TextView encryptLevel3;
    CheckBox emotionButton;

    Button sendTextButton;

    CheckBox moreFunButton;

    CheckBox voiceButton;

    MenuHidingEditText inputEditText;

    Button recordVoiceButton;

    CheckBox teamButton;

    View teamLine;

    LinearLayout teamLayout;

    CheckBox serviceButton;

    View serviceLine;

    LinearLayout serviceNumberMenu;

    LinearLayout teamQuestionLayout;

    TextView teamIdea;

    LinearLayout sendAndMoreFunLayout;

    RelativeLayout editLayout;

    RelativeLayout editRelativeLayout;

    TextView otherContent;

    RelativeLayout otherLayout;

    ImageView otherCancel;

    private ConstraintLayout mucNotifyLayout;

    private TextView mucTitle;

    private TextView mucTitleStatus;

    private View mucLine;

    private LinearLayout encryptLayout;

    private ChatKeyboardXXT.KeyboardOperateListener keyboardOperateListener;

    private MediaVoiceRecorder voiceRecorder;

    private MediaVoiceRecorder.MediaRecorderCallback recordListener;

    private Activity activity;

    private ClipboardManager clipboardManager;

    private List<String> selectItems = new ArrayList<>();
    private List<String> copyItems = new ArrayList<>();
    private List<String> pasteItems = new ArrayList<>();
    private int selectedIndex = 0;
    private List<String> extraItems = new ArrayList<>();

    public enum SelectMode {
        COPY, CUT,
    }
}
