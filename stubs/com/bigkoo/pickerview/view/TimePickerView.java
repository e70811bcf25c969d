// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. The wheels are replaced by
// the platform pickers in a dialog: a DatePicker (and a TimePicker when hours/minutes are on) for time, a list for options.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private Calendar date = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate) {
        super(context);
        this.listener = listener;
        this.type = type;
        if (date != null) {
            this.date = (Calendar) date.clone();
        }
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            this.date = (Calendar) date.clone();
        }
    }

    @Override
    protected Dialog createDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        // Year, month and day are always shown and seconds never are; only the hour or minute
        // flags (type[3], type[4]) add the time picker, which is always in 24-hour mode.
        boolean withTime = type != null && type.length > 4 && (type[3] || type[4]);
        if (withTime) {
            layout.addView(timePicker);
        }
        return new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The clone keeps the starting seconds and milliseconds, so a date of
                        // 10:15:42 picked as 11:30 comes back as 11:30:42.
                        Calendar c = (Calendar) date.clone();
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (type != null && type.length > 4 && (type[3] || type[4])) {
                            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        date = c;
                        if (listener != null) {
                            listener.onTimeSelect(c.getTime(), null);
                        }
                    }
                })
                .create();
    }
}
