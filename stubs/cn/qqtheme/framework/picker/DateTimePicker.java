// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves. The wheels are replaced by list dialogs.
// Date and time as year/month/day/hour/minute values; the wheel listener hears each change.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps a date and time, initially the current one, and returns it as zero-padded strings; the
 * wheel listener is stored but never called in this stub, unlike AndroidPicker, which reports each
 * wheel change to it.
 */
public class DateTimePicker extends WheelPicker {
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);
        void onMonthWheeled(int index, String month);
        void onDayWheeled(int index, String day);
        void onHourWheeled(int index, String hour);
        void onMinuteWheeled(int index, String minute);
    }

    private OnWheelListener wheelListener;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public DateTimePicker(Activity activity) {
        super(activity);
        Calendar c = Calendar.getInstance();
        setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    public void setOnWheelListener(OnWheelListener listener) { wheelListener = listener; }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public String getSelectedYear() { return String.valueOf(year); }
    public String getSelectedMonth() { return two(month); }
    public String getSelectedDay() { return two(day); }
    public String getSelectedHour() { return two(hour); }
    public String getSelectedMinute() { return two(minute); }

    private static String two(int v) {
        return String.format(Locale.ROOT, "%02d", v);
    }

    @Override
    protected Dialog makeDialog() {
        return new AlertDialog.Builder(activity).setTitle(titleText)
                .setMessage(getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay() + " "
                        + getSelectedHour() + ":" + getSelectedMinute())
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
