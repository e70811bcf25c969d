/*
 * Date and time helpers: comparisons, current-time text in fixed patterns, parsing and formatting,
 * calendar shifts, and conversion between UTC ISO-8601 text ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") and
 * local text. The static SimpleDateFormat fields are shared by all callers; methods needing
 * another pattern build a new formatter, clone DATE_TIME_FORMAT before applyPattern, or lock
 * sharedFormat, so the shared fields keep their patterns. Calendar methods rely on lenient field
 * arithmetic, so out-of-range day or millisecond values roll into neighbouring months or years. On
 * bad input some methods throw ParseException, others print the trace and return a fallback.
 */
package com.zentaria.dallas_core.database.msgdatabase.time;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils2 {
    public static final String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String SLASH_DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";
    public static final String COMPACT_DATE_TIME_PATTERN = "yyyyMMddHHmmss";
    /**
     * These formatters are built with the device's default zone and locale, so their text is local
     * time.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(DATE_TIME_PATTERN);
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat SLASH_DATE_TIME_FORMAT = new SimpleDateFormat(SLASH_DATE_TIME_PATTERN);
    private static final SimpleDateFormat MILLIS_FORMAT = new SimpleDateFormat(DATE_TIME_MILLIS_PATTERN);
    /**
     * Its pattern is replaced on each formatDate call, which is why that use is wrapped in
     * synchronized (sharedFormat); its starting pattern is the locale default from getInstance().
     */
    public static SimpleDateFormat sharedFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();

    public static boolean isAfter(Date now, Date k) {
        return now.after(k);
    }

    public static boolean isBefore(Date now, Date k) {
        return now.before(k);
    }

    /** Both texts in DATE_TIME_MILLIS_PATTERN (see isBeforeText). */
    public static boolean isBefore(String now, String k) {
        return isBeforeText(now, k);
    }

    public static boolean isBeforeText(String now, String k) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_MILLIS_PATTERN);
        // A new formatter per call keeps parsing here off the shared MILLIS_FORMAT.
        try {
            Date date = format.parse(now);
            Date date2 = format.parse(k);
            return date.before(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure, so text in any other pattern counts as "before".
        return true;
    }

    public static boolean isSameTime(Date now, Date k) {
        return now.compareTo(k) == 0;
    }

    public static boolean isBetween(Date now, Date after, Date before) {
        // Strict at both ends: a time equal to either bound is not between them.
        boolean blongedtime = now.before(before) && now.after(after);
        return blongedtime;
    }

    public static int currentYear() {
        return getChineseCalendar().get(Calendar.YEAR);
    }

    public static int currentMonth() {
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        return getChineseCalendar().get(Calendar.MONTH) + 1;
    }

    public static Date now() {
        return new Date();
    }

    public static String today() {
        return DATE_FORMAT.format(now());
    }

    public static String nowDateTime() {
        return DATE_TIME_FORMAT.format(now());
    }

    public static String nowSlashDateTime() {
        return SLASH_DATE_TIME_FORMAT.format(now());
    }

    public static String nowDateTimeMillis() {
        return MILLIS_FORMAT.format(now());
    }

    public static String nowTime() {
        return TIME_FORMAT.format(now());
    }

    public static Calendar getChineseCalendar() {
        // Holds the current time in the default zone; the Monday start of week decides which week
        // getDayOfWeekDate resolves a weekday in.
        Calendar calendar = GregorianCalendar.getInstance(Locale.CHINESE);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    public static int getDayOfMonth() {
        return getChineseCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfWeek() {
        // Uses Calendar numbering whatever the first day of week: Sunday is 1, Monday 2, Saturday
        // 7.
        return getChineseCalendar().get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayOfYear() {
        return getChineseCalendar().get(Calendar.DAY_OF_YEAR);
    }

    public static Date startOfMonth() {
        Calendar calendar = getChineseCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date endOfMonth() {
        Calendar calendar = getChineseCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);         //当天开始0点
        calendar.set(Calendar.MINUTE, 0);             //当天开始0分
        calendar.set(Calendar.SECOND, 0);     //当天开始0秒
        calendar.set(Calendar.MILLISECOND, 0);

        // Moving to the next month's first instant and then setting MILLISECOND to -1 steps back
        // one millisecond by leniency, giving 23:59:59.999 on the current month's last day; in
        // December the month index 12 first rolls into January of the next year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        calendar.set(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static String formatDay(Date date) {
        return DATE_FORMAT.format(date);
    }

    public static String formatDateTime(Date d) {
        return DATE_TIME_FORMAT.format(d);
    }

    public static Date parseAndSubtractDays(String d, String format, int days) throws ParseException {
        Date date = parseWithPattern(d, format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Lenient DATE arithmetic: taking 3 days from day 2 gives day -1, the second-to-last day
        // of the previous month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - days);
        return calendar.getTime();
    }

    /**
     * Replaces the leading "yyyy-MM-dd" part of the text with that date minus the given days.
     */
    public static String subtractDaysInDatePart(String s, int days) throws ParseException {
        // Needs at least 10 characters with the date first; replace() swaps every occurrence of
        // that date text in s, not only the leading one.
        String datePart = s.substring(0, 10);
        return s.replace(datePart, formatDate(parseAndSubtractDays(datePart, "yyyy-MM-dd", days), "yyyy-MM-dd"));
    }

    public static Date subtractDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - days);
        return calendar.getTime();
    }

    public static String formatWithPattern(Date d, String format) {
        // Cloning keeps applyPattern from changing the shared DATE_TIME_FORMAT.
        SimpleDateFormat sd = (SimpleDateFormat) DATE_TIME_FORMAT.clone();
        sd.applyPattern(format);
        return sd.format(d);
    }

    public static String formatDateTimeMillis(Date d) {
        return MILLIS_FORMAT.format(d);
    }

    public static String formatTime(Date d) {
        return TIME_FORMAT.format(d);
    }

    public static Date parseDay(String date) throws ParseException {
        return DATE_FORMAT.parse(date);
    }

    public static Date parseDateTimeLenient(String date) {
        // This parse overload does not throw: text that cannot be parsed gives null.
        return new SimpleDateFormat(DATE_TIME_PATTERN).parse(date, new ParsePosition(0));
    }

    public static Date parseDateTimeMillis(String date) throws ParseException {
        return MILLIS_FORMAT.parse(date);
    }

    public static long parseMillis(String date) {
        SimpleDateFormat sd = new SimpleDateFormat(DATE_TIME_MILLIS_PATTERN);
        long l = 0;
        try {
            l = sd.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays 0 when the text does not match DATE_TIME_MILLIS_PATTERN.
        return l;
    }

    public static Date parseWithPattern(String d, String pattern) throws ParseException {
        // Same cloning as formatWithPattern, so the shared formatter's pattern is untouched.
        SimpleDateFormat sd = (SimpleDateFormat) DATE_TIME_FORMAT.clone();
        sd.applyPattern(pattern);
        return sd.parse(d);
    }

    public static Date parseTime(String time) throws ParseException {
        return TIME_FORMAT.parse(time);
    }

    public static Date getSunday() {
        return getDayOfWeekDate(Calendar.SUNDAY);
    }

    public static Date getSaturday() {
        return getDayOfWeekDate(Calendar.SATURDAY);
    }

    public static Date getFriday() {
        return getDayOfWeekDate(Calendar.FRIDAY);
    }

    public static String utcToLocal(String s) {
        String s1 = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                // From API 26 the text is read as a zone-less time, treated as +8 to get an
                // instant, then formatted at +16 by formatEpochMillisInZone: a net +8 hours, so
                // 00:00:00.123 UTC text becomes 08:00:00 slash text, milliseconds dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    LocalDateTime parse = LocalDateTime.parse(s, formatter);
                    return formatEpochMillisInZone(parse.toInstant(ZoneOffset.of("+8")).toEpochMilli(), s);
                }
                // Below API 26 the text is parsed at a zero offset and printed by
                // SLASH_DATE_TIME_FORMAT in the device's default zone, so the shift depends on the
                // device.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                f.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
                Date date = f.parse(s);
                s1 = SLASH_DATE_TIME_FORMAT.format(date);
                if (s1.length() > 22) {
                    if (!TextUtils.equals(s.substring(20, 23), s1.substring(20))) {
                        s1 = s1.replace(s1.substring(20), s.substring(20, 23));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // After a parse failure this is still the empty string set above.
            return s1;
        } else {
            // Empty or null input gives the current local time in DATE_TIME_MILLIS_PATTERN, not in
            // the slash pattern the other branches produce.
            return DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
        }
    }

    /**
     * Formats the epoch time at a fixed UTC+16 offset; empty below API 26.
     */
    public static String formatEpochMillisInZone(long epochMillis, String originalTime) {
        String s;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Dividing by 1000 with zero nanoseconds drops milliseconds, so the text has second
            // precision and 19 characters.
            s = LocalDateTime.ofEpochSecond(epochMillis / 1000L, 0, ZoneOffset.ofHours(16))
                    .format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
            if (s.length() > 22) {
                if (!TextUtils.equals(originalTime.substring(20, 23), s.substring(20))) {
                    s = s.replace(s.substring(20), originalTime.substring(20, 23));
                }
            }
        } else {
            // Below API 26 nothing is formatted and the caller gets an empty string.
            s = "";
        }
        return s;
    }

    public static String utcToLocalMillis(String s) {
        String s1 = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                f.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
                Date date = f.parse(s);
                s1 = MILLIS_FORMAT.format(date);
                // MILLIS_FORMAT text is 23 characters, so index 20 onward is the milliseconds; the
                // ISO input holds its milliseconds at the same index 20-22, and those digits are
                // copied over when they differ.
                if (s1.length() > 22) {
                    if (!TextUtils.equals(s.substring(20, 23), s1.substring(20))) {
                        s1 = s1.replace(s1.substring(20), s.substring(20, 23));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return s1;
        } else {
            // Empty or null input gives the current local time in the same pattern as a converted
            // value.
            return DateUtils2.formatNow(DATE_TIME_MILLIS_PATTERN);
        }
    }

    /** The current time as the chat's send times are written: UTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". */
    public static String getCurrentTime() {
        return utcNowIso();
    }

    /** A send time (UTC ISO) as local DATE_TIME_MILLIS_PATTERN text, comparable with chat times. */
    public static String convertTime(String sendTime) {
        return utcIsoToLocal(sendTime);
    }

    /**
     * A send time (UTC ISO) as the group offline-message request wants it: local
     * "yyyy/MM/dd HH:mm:ss". Local dash text is only reshaped.
     */
    public static String toServerTime(String sendTime) {
        if (TextUtils.isEmpty(sendTime)) {
            return formatNow("yyyy/MM/dd HH:mm:ss");
        }
        // Worked case on a UTC+8 device: UTC text at 00:00:00.000 becomes local 08:00:00.000 in
        // dashed form; dashes turn into slashes and the cut to 19 characters drops ".000".
        String local = sendTime.endsWith("Z") ? utcIsoToLocal(sendTime) : sendTime;
        local = local.replace("-", "/");
        return local.length() > 19 ? local.substring(0, 19) : local;
    }

    public static String utcNowIso() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(tz);
        return df.format(new Date());
    }

    public static String toUtcIso(String s) throws ParseException {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(tz);


        // Input must match DATE_TIME_MILLIS_PATTERN and is read in the default zone of the cloned
        // DATE_TIME_FORMAT, then written in UTC: the reverse of utcIsoToLocal.
        return df.format(DateUtils2.parseWithPattern(s, DATE_TIME_MILLIS_PATTERN));
    }

    public static String utcIsoToLocal(String s) {
        // The XXX zone letters accept "Z" as well as offsets such as +08:00, and an offset in the
        // text takes precedence over the formatter's UTC zone.
        return convertTimeZone(s, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", DATE_TIME_MILLIS_PATTERN);
    }

    public static String convertTimeZone(String d, String fromPattern, String toPattern) {
        SimpleDateFormat sd, sd1;
        sd = new SimpleDateFormat(fromPattern);
        sd.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = sd.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable text is handed back unchanged, so callers may receive the input's own
            // format.
            return d;
        }
        sd1 = new SimpleDateFormat(toPattern);
        sd1.setTimeZone(TimeZone.getDefault());
        return sd1.format(date.getTime());
    }

    public static String formatSlashDate(long millis) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(millis);
        return sd.format(date);
    }

    public static String formatDate(Date date, String pattern) {
        String p;
        // A null or empty pattern falls back to DATE_TIME_PATTERN, and a null date below falls
        // back to now.
        if (TextUtils.isEmpty(pattern)) {
            p = DATE_TIME_PATTERN;
        } else {
            p = pattern;
        }
        Date d = date == null ? new Date() : date;
        // applyPattern changes the shared formatter, so the pattern switch and the format call
        // must happen under one lock or another thread's pattern could be used.
        synchronized (sharedFormat) {
            sharedFormat.applyPattern(p);
            return sharedFormat.format(d);
        }
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat sd = new SimpleDateFormat(pattern);

        // A fresh formatter in the default zone and locale per call, so no shared formatter is
        // touched.
        return sd.format(new Date(System.currentTimeMillis()));
    }

    private static Date getDayOfWeekDate(int dayOfWeek) {
        Calendar c = getChineseCalendar();
        // Setting DAY_OF_WEEK resolves within the calendar's current Monday-first week, so Sunday
        // is the last day of this week and can be today or later.
        c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return c.getTime();
    }

    public static Date addDays(Date date, int diff) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Lenient DATE arithmetic: day 30 plus 5 in a 31-day month lands on day 4 of the next
        // month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + diff);
        return calendar.getTime();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Moves the day of year forward by 35 days before the 15th of the month, otherwise by 20.
     */
    public static Calendar shiftCalendarForward(final Calendar calendar) {
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentDayMonth = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar newCalendar = Calendar.getInstance();
        // The argument is not changed; a new default-zone calendar takes its time. Day of month 10
        // with day of year 100 gives day 135; day of month 20 with day of year 355 gives 375,
        // which rolls into the next year.
        if (currentDayMonth < 15) {
            newCalendar.setTimeInMillis(calendar.getTimeInMillis());
            newCalendar.set(Calendar.DAY_OF_YEAR, currentDay + 35);
        } else {
            newCalendar.setTimeInMillis(calendar.getTimeInMillis());
            newCalendar.set(Calendar.DAY_OF_YEAR, currentDay + 20);
        }
        return newCalendar;
    }

    /**
     * Moves the day of year back by 20 days before the 15th of the month, otherwise by 35.
     */
    public static Calendar shiftCalendarBackward(final Calendar calendar) {
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentDayMonth = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar newCalendar = Calendar.getInstance();
        // Day of month 10 with day of year 10 gives day -10, which rolls back into the previous
        // year; the argument itself is left unchanged.
        if (currentDayMonth < 15) {
            newCalendar.setTimeInMillis(calendar.getTimeInMillis());
            newCalendar.set(Calendar.DAY_OF_YEAR, currentDay - 20);
        } else {
            newCalendar.setTimeInMillis(calendar.getTimeInMillis());
            newCalendar.set(Calendar.DAY_OF_YEAR, currentDay - 35);
        }
        return newCalendar;
    }
}
