/*
 * Updates a DateTimePicker's title as its wheels turn, for pickers that show the time as well as
 * the date. Every callback reads the picker's current selections and replaces the part for the
 * wheel that fired with the passed string. The result is a "year-month-day" prefix plus as much
 * time as the wheel's level requires.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import cn.qqtheme.framework.picker.DateTimePicker;

class DateTimeSelectListener implements DateTimePicker.OnWheelListener {

    final DateTimePicker picker;

    final ChatMsgAdapter.LeaveAdapter adapter;

    DateTimeSelectListener(ChatMsgAdapter.LeaveAdapter leaveAdapter, DateTimePicker dateTimePicker) {
        this.adapter = leaveAdapter;
        this.picker = dateTimePicker;
    }

    @Override
    public void onHourWheeled(int index, String str) {
        // Hour level: the date and the hour string, with no minutes. Selected 2024, 11 and 30 with
        // str "18" gives "2024-11-30 18".
        DateTimePicker target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(this.picker.getSelectedYear());
        text.append("-");
        text.append(this.picker.getSelectedMonth());
        text.append("-");
        text.append(this.picker.getSelectedDay());
        text.append(" ");
        text.append(str);
        target.setTitleText(text.toString());
    }

    @Override
    public void onDayWheeled(int index, String str) {
        // Day level shows only the date, so a time shown by an earlier hour or minute callback is
        // replaced.
        DateTimePicker target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(this.picker.getSelectedYear());
        text.append("-");
        text.append(this.picker.getSelectedMonth());
        text.append("-");
        text.append(str);
        target.setTitleText(text.toString());
    }

    @Override
    public void onMinuteWheeled(int index, String str) {
        // Minute level gives the full title, for example "2024-11-30 18:45" when str is "45" and
        // the selected hour is 18.
        DateTimePicker target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(this.picker.getSelectedYear());
        text.append("-");
        text.append(this.picker.getSelectedMonth());
        text.append("-");
        text.append(this.picker.getSelectedDay());
        text.append(" ");
        text.append(this.picker.getSelectedHour());
        text.append(":");
        text.append(str);
        target.setTitleText(text.toString());
    }

    @Override
    public void onMonthWheeled(int index, String str) {
        // The month from str sits in the middle, and the year and day come from the picker.
        DateTimePicker target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(this.picker.getSelectedYear());
        text.append("-");
        text.append(str);
        text.append("-");
        text.append(this.picker.getSelectedDay());
        target.setTitleText(text.toString());
    }

    @Override
    public void onYearWheeled(int index, String str) {
        // The year from str goes first, and the month and day come from the current selection.
        DateTimePicker target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(str);
        text.append("-");
        text.append(this.picker.getSelectedMonth());
        text.append("-");
        text.append(this.picker.getSelectedDay());
        target.setTitleText(text.toString());
    }
}
