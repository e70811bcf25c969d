/*
 * Fragment base that keeps an EditText and an EmotionType handed in through setters; subclasses
 * read both protected fields, which stay null until set.
 */
package com.zentaria.iportal.secondhandmarket.message.base;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

public class BaseEmotionFragment extends Fragment {

    protected EditText editText;
    protected EmotionType emotionType;

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setEmotionType(EmotionType emotionType) {
        this.emotionType = emotionType;
    }
}
