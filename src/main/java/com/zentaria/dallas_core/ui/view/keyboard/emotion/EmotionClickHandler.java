package com.zentaria.dallas_core.ui.view.keyboard.emotion;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Tap on an emoji of a panel page. With insert set, the emoji token (such as "[微笑]") goes into
 * the input field at the cursor; otherwise (sticker pages) it is sent at once through send().
 */
abstract class EmotionClickHandler implements AdapterView.OnItemClickListener {
    protected final Context context;
    protected final EditText editText;
    protected final boolean insert;

    EmotionClickHandler(Context context, EditText editText, boolean insert) {
        this.context = context;
        this.editText = editText;
        this.insert = insert;
    }

    /** Sends a token as a message. */
    protected abstract void send(String token);

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof String)) {
            return;
        }
        String token = (String) item;
        if (!insert) {
            send(token);
            return;
        }
        if (editText == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, token);
        editText.setSelection(start + token.length());
    }
}
