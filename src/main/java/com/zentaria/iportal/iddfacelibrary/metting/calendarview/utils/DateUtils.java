package com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the meeting/alarm wheels and the locker screens.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * Milliseconds of a "yyyy/M/d H:m:s" text (the wheels' format, e.g. "2024/3/5 00:00:00"), or 0
     * when it does not parse.
     */
    public static long getTimeStamp(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** The current month, 1 to 12. */
    public static int getToMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Date text "yyyy-MM-dd" of a time stamp given as text (milliseconds, or seconds when it has
     * 10 digits). Text that is not a number is returned as it is.
     */
    public static String strToDateLong(String time) {
        if (time == null) {
            return null;
        }
        String value = time.trim();
        if (value.isEmpty() || !value.matches("\\d+")) {
            return time;
        }
        long millis = Long.parseLong(value);
        if (value.length() == 10) {
            millis = millis * 1000L;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
