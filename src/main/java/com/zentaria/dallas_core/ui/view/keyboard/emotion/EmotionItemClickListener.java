package com.zentaria.dallas_core.ui.view.keyboard.emotion;

import android.content.Context;
import android.widget.EditText;

import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboard;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

/**
 * Emoji tap of a page of the older chat keyboard (see EmotionClickHandler).
 */
public class EmotionItemClickListener extends EmotionClickHandler {
    private final ChatKeyboard.KeyboardOperateListener listener;

    public EmotionItemClickListener(Context context, EditText editText, EmotionType emotionType, boolean insert,
            ChatKeyboard.KeyboardOperateListener listener) {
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
