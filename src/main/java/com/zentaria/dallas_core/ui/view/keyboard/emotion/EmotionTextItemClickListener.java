package com.zentaria.dallas_core.ui.view.keyboard.emotion;

import android.content.Context;
import android.widget.EditText;

import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboardXXT;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionXXTType;

/**
 * Emoji tap of a page of the XXT chat keyboard (see EmotionClickHandler).
 */
public class EmotionTextItemClickListener extends EmotionClickHandler {
    private final ChatKeyboardXXT.KeyboardOperateListener listener;

    public EmotionTextItemClickListener(Context context, EditText editText, EmotionXXTType emotionType, boolean insert,
            ChatKeyboardXXT.KeyboardOperateListener listener) {
        super(context, editText, insert);
        this.listener = listener;
    }

    @Override
    protected void send(String token) {
        if (listener != null) {
            listener.send(token);
        }
    }
}
