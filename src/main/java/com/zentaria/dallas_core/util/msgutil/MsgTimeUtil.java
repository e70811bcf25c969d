package com.zentaria.dallas_core.util.msgutil;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times of chat messages: the stored local time text to milliseconds, and the time shown in the
 * list (HH:mm today, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before).
 */
public final class MsgTimeUtil {

    private MsgTimeUtil() {
    }

    /** Milliseconds of a time text in the pattern; 0 when it is empty or does not parse. */
    public static long toMillis(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The time of a message ("yyyy-MM-dd HH:mm:ss.SSS") as shown in the chat. */
    public static String formatChatTime(Context context, String time) {
        long millis = toMillis(time, "yyyy-MM-dd HH:mm:ss.SSS");
        if (millis == 0) {
            return time == null ? "" : time;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }

}
