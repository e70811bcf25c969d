/*
 * Behaves like DatePickListener: on each wheel movement it rewrites the picker's title from the
 * current selection, using the scrolled value str for the wheel that moved. The date wheels give a
 * year-month-day title, the hour wheel appends a space and the hour, and the minute wheel appends
 * hour:minute. Values are joined as the picker returns them, with no padding added here.
 */
package com.zentaria.iportal.voiceassistant.adapter;

import cn.qqtheme.framework.picker.DateTimePicker;

class PickerResultListener implements DateTimePicker.OnWheelListener {
    final DateTimePicker picker;
    final LeaveChatAdapter.LeaveFormAdapter host;

    PickerResultListener(LeaveChatAdapter.LeaveFormAdapter host, DateTimePicker picker) {
        this.host = host;
        this.picker = picker;
    }

    @Override
    public void onHourWheeled(int i, String str) {
        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay() + " " + str);
    }

    @Override
    public void onDayWheeled(int i, String str) {
        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + str);
    }

    @Override
    public void onMinuteWheeled(int i, String str) {
        // The hour comes from getSelectedHour, while the minute is the scrolled str.
        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay() + " " + picker.getSelectedHour() + ":" + str);
    }

    @Override
    public void onMonthWheeled(int i, String str) {
        picker.setTitleText(picker.getSelectedYear() + "-" + str + "-" + picker.getSelectedDay());
    }

    @Override
    public void onYearWheeled(int i, String str) {
        picker.setTitleText(str + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
    }

}
