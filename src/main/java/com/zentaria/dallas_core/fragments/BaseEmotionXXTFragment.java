package com.zentaria.dallas_core.fragments;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboardXXT;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionXXTType;

/**
 * Page of the emoji panel of the XXT chat keyboard: the input field emoji go into, the emoji set
 * shown, and the keyboard listener that sends. All stay null until their setters run.
 */
public class BaseEmotionXXTFragment extends Fragment {

    protected EditText inputEditText;
    protected EmotionXXTType emotionType;
    protected ChatKeyboardXXT.KeyboardOperateListener sendCallback;

    public void setEditText(EditText editText) {
        this.inputEditText = editText;
    }

    public void setEmotionType(EmotionXXTType emotionType) {
        this.emotionType = emotionType;
    }

    public void setKeyboardOperateListener(ChatKeyboardXXT.KeyboardOperateListener listener) {
        this.sendCallback = listener;
    }
}
