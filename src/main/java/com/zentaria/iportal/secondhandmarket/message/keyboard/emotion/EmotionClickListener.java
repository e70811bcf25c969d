/*
 * Handles a tap in an emotion grid. The last cell sends a delete key press to the input box, and
 * any other cell inserts its emotion name at the cursor and re-renders the whole text with icon
 * spans. Taps from grids backed by another adapter type are ignored.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard.emotion;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zentaria.iportal.secondhandmarket.message.keyboard.adapter.EmotionGridAdapter;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

//点击一个表情时处理事件
//context  输入框  表情类型
public class EmotionClickListener implements AdapterView.OnItemClickListener {
    private Context context;
    private EditText editText;
    private EmotionType emotionType;

    public EmotionClickListener(Context context, EditText editText, EmotionType emotionType) {
        this.context = context;
        this.editText = editText;
        this.emotionType = emotionType;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!(adapterView.getAdapter() instanceof EmotionGridAdapter)){
            return;
        }
        EmotionGridAdapter adapter = (EmotionGridAdapter) adapterView.getAdapter();
        if (i == adapter.getCount()-1){//如果这一项是删除按钮，则发送一个删除键消息
            // Only the key-down event is dispatched to the input box, with no matching key-up.
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            String s = adapter.getItem(i);//表情名
            int selectionStart = editText.getSelectionStart();
            StringBuilder info = new StringBuilder(editText.getText().toString());
            info.insert(selectionStart, s);//在文本框的指针位置插入一个表情
            // The whole string is rebuilt as spans, so emotions already in the box are re-rendered
            // too, sized to the box's text size.
            editText.setText(EmotionSpanBuilder.buildSpannableForView(context,emotionType,editText,info.toString()));
            // Replacing the text loses the cursor, so it is put back after the inserted name: with
            // text "ab", cursor 1 and the four-character name "[哈哈]", the result is "a[哈哈]b" with
            // the cursor at 5.
            editText.setSelection(selectionStart + s.length());//更新指针位置
        }
    }
}
