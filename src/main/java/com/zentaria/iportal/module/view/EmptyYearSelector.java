/*
 * Gives a YearSelector that does nothing: shiftYear returns null, the label and format methods
 * return empty strings, both range ends are the given start time unchanged, and showPicker has no
 * effect.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;

import java.util.Calendar;

class EmptyYearSelector implements YearSelector {

    @Override
    public Calendar shiftYear(Calendar startTime, int shift) {
        // Callers get null here, not the input calendar, so they must handle a null result.
        return null;
    }

    @Override
    public String formatYear(Calendar startTime) {
        return "";
    }

    @Override
    public Calendar getRangeStart(Calendar startTime) {
        return startTime;
    }

    @Override
    public String getNextLabel() {
        return "";
    }

    @Override
    public void showPicker(Context context, TimeChangeListener listener, int beforeYear, int afterYear, Calendar startTime, Calendar currentSelected) {

    }

    @Override
    public String getLastLabel() {
        return "";
    }

    @Override
    public Calendar getRangeEnd(Calendar startTime) {
        return startTime;
    }
}
