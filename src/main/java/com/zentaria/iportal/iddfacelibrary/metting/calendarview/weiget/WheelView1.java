package com.zentaria.iportal.iddfacelibrary.metting.calendarview.weiget;

import android.content.Context;
import android.util.AttributeSet;

import com.zentaria.iportal.iddfacelibrary.quickrepair.WheelView2;

/**
 * The text wheel of the meeting and locker-address dialogs; the same wheel as WheelView2, whose
 * listener its own listener types extend.
 */
public class WheelView1 extends WheelView2 {

    public WheelView1(Context context) {
        super(context);
    }

    public WheelView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnSelectListener extends WheelView2.OnSelectListener {
    }

    public interface OnWheelSelectListener extends WheelView2.OnSelectListener {
    }
}
