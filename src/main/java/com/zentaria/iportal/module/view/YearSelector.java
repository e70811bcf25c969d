/*
 * Defines a year-step contract that covers shifting and formatting years, the range ends around a
 * start time, the previous and next labels, and a year picker reporting choices to a
 * TimeChangeListener.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;

import java.util.Calendar;

public interface YearSelector {

    Calendar shiftYear(Calendar startTime, int shift);

    String formatYear(Calendar startTime);

    Calendar getRangeStart(Calendar startTime);

    //大于
    String getNextLabel();
    //小于
    String getLastLabel();

    void showPicker(Context context, TimeChangeListener listener, int beforeYear, int afterYear, Calendar serverTime, Calendar currentSelected);

    Calendar getRangeEnd(Calendar startTime);
}
