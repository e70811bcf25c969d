package com.zentaria.iportal.iddfacelibrary.jiankangjiancha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The value field of KeyValueView: an AppCompat edit text, so it takes the app theme's tint.
 */
public class CompatEditText extends AppCompatEditText {

    public CompatEditText(Context context) {
        super(context);
    }

    public CompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
