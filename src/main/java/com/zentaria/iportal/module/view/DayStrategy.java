/*
 * YearSelector that steps through single days. It shifts by day counts, formats dates as
 * year/month/day, labels the arrows for the previous and next day, and opens a year-month-day
 * picker limited to a window around a reference day.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zentaria.iportal.utils.DateUtils3;

import java.util.Calendar;
import java.util.Date;

public class DayStrategy implements YearSelector {
    @Override
    public Calendar shiftYear(Calendar calendar, int year) {
        // A negative count has its sign dropped before it goes to subtractDays, so -3 calls
        // subtractDays(calendar, 3) and 3 calls addDays(calendar, 3).
        if (year < 0)
            return DateUtils3.subtractDays(calendar, -year);
        else
            return DateUtils3.addDays(calendar, year);
    }

    @Override
    public String formatYear(Calendar calendar) {
        return DateUtils3.formatMillis(calendar.getTimeInMillis(), "yyyy/MM/dd");
    }

    @Override
    public Calendar getRangeStart(Calendar calendar) {
        return DateUtils3.subtractDays(calendar, 1);
    }

    @Override
    public String getNextLabel() {
        return "下一天";
    }

    @Override
    public void showPicker(Context context, final TimeChangeListener listener, int start, int end, Calendar now, Calendar selected) {
        Calendar startDay = DateUtils3.subtractDays(now, start);
        Calendar endDay = DateUtils3.addDays(now, end);
        // The listener declares its own local named now, which hides the parameter, so the
        // reference day is copied here for the offset calculation.
        final Calendar nowTime = now;
        TimePickerView pickerView = new TimePickerBuilder(context,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar now = DateUtils3.toCalendar(date, "yyyy/MM/dd");
                        // The offset passed back is the day count from the reference day to the
                        // picked day; TimeLayout stores it as its arrow offset.
                        listener.onTimeChanged(now, DateUtils3.daysBetween(nowTime, now));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDay,endDay)
                .build();
        pickerView.setDate(selected);
        pickerView.show();
    }

    @Override
    public Calendar getRangeEnd(Calendar calendar) {
        return DateUtils3.addDays(calendar, 1);
    }

    @Override
    public String getLastLabel() {
        return "上一天";
    }
}
