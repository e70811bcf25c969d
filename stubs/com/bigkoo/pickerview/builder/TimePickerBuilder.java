// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. The wheels are replaced by
// the platform pickers in a dialog: a DatePicker (and a TimePicker when hours/minutes are on) for time, a list for options.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = new boolean[] { true, true, true, false, false, false };
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private String title;
    private int submitColor;
    private int cancelColor;
    private boolean cyclic;
    private boolean outSideCancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }
    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) { this.startDate = startDate; this.endDate = endDate; return this; }
    public TimePickerBuilder setTitleText(String title) { this.title = title; return this; }
    public TimePickerBuilder setSubmitColor(int color) { submitColor = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { cancelColor = color; return this; }
    public TimePickerBuilder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }
    /**
     * The unit labels are ignored, and so are the centre-label flag and text size below, since the
     * platform pickers have no wheels to label.
     */
    public TimePickerBuilder setLabel(String y, String m, String d, String h, String min, String s) { return this; }
    public TimePickerBuilder isCenterLabel(boolean center) { return this; }
    public TimePickerBuilder setContentTextSize(int size) { return this; }

    /**
     * Only type, date, range and title reach the view; the colours, the cyclic flag and
     * outSideCancelable stay here, so a tap outside always cancels, even after
     * setOutSideCancelable(false).
     */
    public TimePickerView build() {
        TimePickerView v = new TimePickerView(context, listener, type, date, startDate, endDate);
        v.setTitleText(title);
        return v;
    }
}
