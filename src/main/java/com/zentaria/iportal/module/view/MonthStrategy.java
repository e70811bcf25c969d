/*
 * YearSelector that steps through months. It shifts by month counts, formats dates as year/month,
 * and takes its arrow labels from string resources. The previous and next arrows call
 * getCycleStartDate and getCycleEndDate, and the picker shows only year and month columns.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.DateUtils3;

import java.util.Calendar;
import java.util.Date;

public class MonthStrategy implements YearSelector {

    @Override
    public Calendar shiftYear(Calendar calendar, int year) {
        // Negative counts go to startOfMonthsAgo with the sign dropped and all others go to
        // startOfMonthOffset, so -2 becomes startOfMonthsAgo(calendar, 2).
        if (year < 0)
            return DateUtils3.startOfMonthsAgo(calendar, -year);
        else
            return  DateUtils3.startOfMonthOffset(calendar,year);

    }

    @Override
    public String formatYear(Calendar calendar) {
        return DateUtils3.formatMillis(calendar.getTimeInMillis(), "yyyy/MM");
    }

    @Override
    public Calendar getRangeStart(Calendar calendar) {
        return DateUtils3.getCycleStartDate(calendar);
    }

    @Override
    public String getNextLabel() {
        return App.getInstance().getResources().getString(R.string.next_month);
    }

    @Override
    public void showPicker(Context context,  final TimeChangeListener listener, int start, int end, Calendar now, Calendar selected) {
        Calendar startDay = DateUtils3.startOfMonthsAgo(now, start);
        Calendar endDay = DateUtils3.startOfMonthOffset(now, end);
        // The listener's own local named now hides the parameter, so the parameter is copied here;
        // the copy is the reference month for the offset.
        final Calendar nowTime = now;
        TimePickerView pvTime = new TimePickerBuilder(context,
                new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar now = DateUtils3.toCalendar(date, "yyyy/MM");
                        // Reports the month count between the reference month and the picked
                        // month, which TimeLayout takes as its new arrow offset.
                        listener.onTimeChanged(now, DateUtils3.monthsBetween(nowTime, now));
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDay,endDay)
                .build();
        pvTime.setDate(selected);
        pvTime.show();
    }

    @Override
    public String getLastLabel() {
        return App.getContext().getResources().getString(R.string.last_month);
    }

    @Override
    public Calendar getRangeEnd(Calendar calendar) {
        return DateUtils3.getCycleEndDate(calendar);
    }
}
