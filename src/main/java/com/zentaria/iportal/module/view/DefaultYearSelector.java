/*
 * Provides the year-based YearSelector: it moves a calendar by whole years, formats a calendar as
 * its year number, and gives the neighbouring-year range around a start time. Its showPicker
 * builds a year-only wheel picker limited to a window around the server time. When the user picks
 * a year, the listener receives that year and its distance in years from the server time. The date
 * arithmetic is all delegated to DateUtils3.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;
import java.util.Date;

public class DefaultYearSelector implements YearSelector {

    @Override
    public Calendar shiftYear(Calendar startTime, int shift) {
        // A negative shift is made positive and sent to startOfYearsAgo, so -2 becomes
        // startOfYearsAgo(startTime, 2). Zero or a positive shift goes to startOfYearOffset.
        return shift < 0 ? DateUtils3.startOfYearsAgo(startTime, -shift) : DateUtils3.startOfYearOffset(startTime, shift);
    }

    @Override
    public String formatYear(Calendar startTime) {
        return startTime.get(Calendar.YEAR) + "";
    }

    @Override
    public Calendar getRangeStart(Calendar startTime) {
        return DateUtils3.startOfPreviousYear(startTime);
    }

    @Override
    public String getNextLabel() {
        return App.getInstance().getResources().getString(R.string.next_year);
    }

    @Override
    public void showPicker(Context context, TimeChangeListener listener, int beforeYear, int afterYear, Calendar serverTime, Calendar currentSelected) {
        // The picker range runs from beforeYear years before serverTime to afterYear years after
        // it.
        Calendar start = DateUtils3.startOfYearsAgo(serverTime, beforeYear);
        Calendar end = DateUtils3.startOfYearOffset(serverTime, afterYear);

        com.bigkoo.pickerview.view.TimePickerView pvCustomTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date selectedDate, View view) {
                // The selected Date is reduced to a Calendar with the "yyyy" pattern. The gap from
                // serverTime to that year is computed before the listener is notified.
                Calendar date = DateUtils3.toCalendar(selectedDate, "yyyy");
                int gap = DateUtils3.yearsBetween(serverTime, date);
                listener.onTimeChanged(date, gap);
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .setRangDate(start, end)
                .build();
        // The wheel starts on the current selection rather than on the server time.
        pvCustomTime.setDate(currentSelected);
        pvCustomTime.show();
    }

    @Override
    public String getLastLabel() {
        return App.getContext().getResources().getString(R.string.last_year);
    }

    @Override
    public Calendar getRangeEnd(Calendar startTime) {
        return DateUtils3.startOfNextYear(startTime);
    }


}
