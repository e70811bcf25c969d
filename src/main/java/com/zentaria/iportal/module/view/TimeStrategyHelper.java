/*
 * Thin adapter that gives TimeLayout step-oriented names for a YearSelector. Next and previous map
 * to getRangeEnd and getRangeStart, addOffset maps to shiftYear and formatTime maps to formatYear;
 * the labels and the picker pass straight through. Every call goes to the strategy given at
 * construction.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;

import java.util.Calendar;

public class TimeStrategyHelper {
    private YearSelector strategy;

    public TimeStrategyHelper(YearSelector strategy) {
        this.strategy = strategy;
    }

    public Calendar nextCalendar(Calendar calendar){
        return strategy.getRangeEnd(calendar);
    }

    public Calendar addOffset(Calendar calendar, int cycleCount){
        return strategy.shiftYear(calendar, cycleCount);
    }

    public String nextLabel(){
        return strategy.getNextLabel();
    }

    public void showPicker(Context context, TimeChangeListener listener,
                           int start, int end, Calendar now, Calendar selected){
        strategy.showPicker(context, listener, start, end, now, selected);
    }

    public String formatTime(Calendar calendar){
        return strategy.formatYear(calendar);
    }

    public Calendar previousCalendar(Calendar calendar){
        return strategy.getRangeStart(calendar);
    }

    public String previousLabel(){
        return strategy.getLastLabel();
    }
}
