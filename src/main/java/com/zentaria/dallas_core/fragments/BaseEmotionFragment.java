package com.zentaria.dallas_core.fragments;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboard;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

/**
 * Page of the emoji panel of the older chat keyboard: the input field emoji go into, the emoji
 * set shown, and the keyboard listener that sends. All stay null until their setters run.
 */
public class BaseEmotionFragment extends Fragment {

    protected EditText inputEditText;
    protected EmotionType emotionType;
    protected ChatKeyboard.KeyboardOperateListener sendCallback;

    public void setEditText(EditText editText) {
        this.inputEditText = editText;
    }

    public void setEmotionType(EmotionType emotionType) {
        this.emotionType = emotionType;
    }

    public void setKeyboardOperateListener(ChatKeyboard.KeyboardOperateListener listener) {
        this.sendCallback = listener;
    }
}
