/*
 * Static helpers that format Date, Calendar and millisecond values as strings, parse strings in
 * fixed patterns back into Calendar objects, and do calendar arithmetic on days, months and years.
 * Most methods build a fresh SimpleDateFormat on each call. formatDate and toCalendar instead
 * share the one static formatter created in the static block, and lock on it while changing its
 * pattern. Parse failures are printed and swallowed, so callers get the current time, an empty
 * string, zero or false instead of an exception. A few public methods are instance methods, two of
 * them built on private padding helpers, so they need an object of the class.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils3 {
    /**
     * Millisecond spans derived from one hour, 3,600,000. For example, a day is 24 × 3,600,000 =
     * 86,400,000, and the last constant is 210 × 86,400,000 = 18,144,000,000. The long literals
     * keep the larger values out of int range.
     */
    public static final long HOUR_MILLIS = 3600000L;
    public static final long HALF_DAY_MILLIS = 43200000L;
    public static final long DAY_MILLIS = 86400000L;
    public static final long WEEK_MILLIS = 604800000L;
    public static final long DAYS_210_MILLIS = 18144000000L;
    /**
     * SimpleDateFormat pattern strings. Several methods below repeat these literals inline instead
     * of referring to the constants, so editing a constant does not change those methods.
     */
    public static final String DATE_FORMAT_SLASH = "yyyy/MM/dd";
    public static final String DATE_FORMAT_DOT = "yyyy.MM.dd";
    public static final String YEAR_MONTH_COMPACT = "yyyyMM";
    public static final String YEAR_MONTH_SLASH = "yyyy/MM";
    public static final String YEAR_FORMAT = "yyyy";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_DASH = "yyyy-MM-dd";
    public static final String DATE_FORMAT_SLASH_COPY = "yyyy/MM/dd";
    public static final String DATE_FORMAT_CHINESE = "yyyy年MM月dd日";
    public static final String MONTH_DAY_CHINESE = "MM月dd日";
    public static final String DATE_TIME_SHORT_CHINESE = "dd/MM/yyyy, hh:mm";
    public static final String DATE_TIME_SLASH_SECONDS = "yyyy/MM/dd HH:mm:ss";
    public static final String DATE_TIME_SLASH_MINUTES = "yyyy/MM/dd HH:mm";
    public static final String MONTH_DAY_TIME = "MM/dd HH:mm";
    public static final String MONTH_DAY = "MM-dd";
    public static final String TIME_HOUR_MINUTE = "HH:mm";
    public static final String TIME_HOUR_MINUTE_SECOND = "HH:mm:ss";
    public static final String COMPACT_DATE_TIME = "yyyyMMddHHmmss";
    /**
     * Shared formatter used by formatDate and toCalendar. Both lock on this object around
     * applyPattern, because SimpleDateFormat keeps mutable state and is not thread-safe. It must
     * stay non-null, since synchronizing on null throws.
     */
    public static SimpleDateFormat formatter;

    /**
     * Moves the passed Calendar itself to the last day of its month before formatting (field 5 is
     * DAY_OF_MONTH), so the caller's object is changed. For example, any day in February of a leap
     * year becomes the 29th. The time of day is kept.
     */
    public static String formatMonthEnd(Calendar cal, String format) {
        cal.set(5, cal.getActualMaximum(5));
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(cal.getTime());
    }

    /**
     * Moves the passed Calendar to day 1 of its month; as in formatMonthEnd, the caller's Calendar
     * is modified.
     */
    public static String formatMonthStart(Calendar cal, String format) {
        cal.set(5, cal.getActualMinimum(5));
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(cal.getTime());
    }

    /**
     * Today's date in dash form in the device default time zone.
     */
    public static String getTodayDate() {
        Date date = new Date();
        System.out.println(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * Builds a slash-separated date from android.text.format.Time. Its month is zero-based, hence
     * the + 1, and padTwo leaves the four-digit year unchanged.
     */
    public static String getTodayString() {
        Time now = new Time();
        now.setToNow();
        StringBuffer todayStr = new StringBuffer();
        todayStr.append(padTwo(now.year)).append("/").append(padTwo(now.month + 1)).append("/").append(padTwo(now.monthDay));
        return todayStr.toString();
    }

    /**
     * Pads a millisecond value to three digits: 7 gives "007", 45 gives "045" and 123 stays "123".
     * Negative values are not padded.
     */
    private String padMillis3(int number) {
        return number >= 0 && number <= 9 ? "00" + number : (number >= 10 && number <= 99 ? "0" + number : "" + number);
    }

    /**
     * Splits the elapsed seconds into whole days, the hours left within the day and the minutes
     * left within the hour. It then picks the coarsest nonzero unit for a Chinese relative-time
     * label. Days above 7 collapse to the one-week label, so exactly 7 days still reads as 7. For
     * example, 5,400 s ago gives days 0 and hours 1, so the hour label with 1. A timestamp in the
     * future yields negative seconds and falls through to the seconds label.
     */
    public static String getTimeAgo(Context cxt, long timeMillis) {
        long now = System.currentTimeMillis();
        long timeSeconds = (now - timeMillis) / 1000L;
        long days = timeSeconds / 86400L;
        long hours = timeSeconds % 86400L / 3600L;
        long mins = timeSeconds % 3600L / 60L;
        return days >= 1L ? (days > 7L ? "1 周 前" : days + " 天前") : (hours > 0L ? hours + " 小时 前" : (mins > 0L ? mins + " 分钟 前" : timeSeconds + " 秒 前"));
    }

    /**
     * Pads only 1 to 9 with a leading zero; 0 and values of 10 or more are returned as they are.
     */
    private String padTwoDigitsFromOne(int number) {
        return number >= 1 && number <= 9 ? "0" + number : "" + number;
    }

    /**
     * Pads 0 to 9 to two digits, so 0 gives "00"; larger values are unchanged.
     */
    private String padTwoDigits(int number) {
        return number >= 0 && number <= 9 ? "0" + number : "" + number;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Works on a copy, so the argument is untouched. Field 6 is DAY_OF_YEAR, and going below 1
     * relies on the lenient Calendar to roll back into the previous year. For example, day 5 minus
     * 10 is day -5, which becomes the 26th of December.
     */
    public static Calendar subtractDays(Calendar toCal, int nDay) {
        int day = toCal.get(6);
        Calendar fromCal = Calendar.getInstance();
        fromCal.setTimeInMillis(toCal.getTimeInMillis());
        fromCal.set(6, day - nDay);
        return fromCal;
    }

    /**
     * Picks a window start from the day of the month: before the 15th it goes back 20 days, and
     * from the 15th on it goes back 35 days. So the 10th gives 20 days earlier and the 20th gives
     * 35 days earlier. The copy keeps the time of day of c and crosses year ends through lenient
     * DAY_OF_YEAR rollover.
     */
    public static Calendar getCycleStartDate(Calendar c) {
        int day = c.get(6);
        int dayOfMonth = c.get(5);
        Calendar c1 = Calendar.getInstance();
        if (dayOfMonth < 15) {
            c1.setTimeInMillis(c.getTimeInMillis());
            c1.set(6, day - 20);
        } else {
            c1.setTimeInMillis(c.getTimeInMillis());
            c1.set(6, day - 35);
        }

        return c1;
    }

    /**
     * Returns the first of the month nMonths before origin's month, with the time of day taken
     * from the current clock, not from origin. Negative month indices are mapped by hand. For
     * example, March (2) minus 5 is -3, giving year - 1 and -3 % 12 + 12 = 9, which is October.
     * For an exact multiple such as -12 the month becomes 12, which the lenient Calendar rolls to
     * January one year later, still the right month.
     */
    public static Calendar startOfMonthsAgo(Calendar origin, int nMonths) {
        int year = origin.get(1);
        int month = origin.get(2);
        month -= nMonths;
        Calendar c = Calendar.getInstance();
        if (month < 0) {
            c.set(year + month / 12 - 1, month % 12 + 12, 1);
        } else {
            c.set(year, month, 1);
        }

        return c;
    }

    public static Calendar startOfPreviousYear(Calendar origin) {
        return startOfYearsAgo(origin, 1);
    }

    /**
     * January 1 of the year that many years before origin's year. Origin's month and day are
     * ignored, and the time of day is the current clock time.
     */
    public static Calendar startOfYearsAgo(Calendar origin, int years) {
        int year = origin.get(1);
        Calendar c = Calendar.getInstance();
        c.set(year - years, 0, 1);
        return c;
    }

    /**
     * Adds a leading zero below 10, so 7 gives "07" and 12 gives "12".
     */
    public static String padTwo(int number) {
        return number < 10 ? "0" + number : "" + number;
    }

    /**
     * Passing a null pattern makes formatDate apply its default yyyy-MM-dd HH:mm:ss.
     */
    public static String formatTimestamp(long timestamp) {
        return formatDate(new Date(timestamp), (String)null);
    }

    public static String formatDateWithPattern(long dateMillis, String destPattern) {
        return formatDate(new Date(dateMillis), destPattern);
    }

    /**
     * A null or empty pattern falls back to date-time with seconds, and a null date to the current
     * time. The pattern is applied and used under one lock, so another thread cannot swap the
     * pattern between the two calls. Output is in the formatter's zone, the device default.
     */
    public static String formatDate(Date date, String destPattern) {
        if(TextUtils.isEmpty(destPattern)) {
            destPattern = "yyyy-MM-dd HH:mm:ss";
        }

        if(null == date) {
            date = new Date();
        }

        synchronized (formatter) {
            formatter.applyPattern(destPattern);
            return formatter.format(date);
        }
    }

    /**
     * Passes no zone, so the result is in Asia/Shanghai time whatever the device zone is.
     */
    public static String formatMillis(long millis, String destPattern) {
        return formatMillisInZone(millis, null, destPattern);
    }

    /**
     * Uses a fresh formatter per call; its constructor pattern is replaced by destPattern before
     * formatting. A non-empty zone is read as an offset appended to "GMT+", so "8" gives GMT+8;
     * otherwise Asia/Shanghai is used. TimeZone.getTimeZone falls back to GMT for IDs it does not
     * recognise.
     */
    public static String formatMillisInZone(long millis, String zone, String destPattern) {
        TimeZone timeZone = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
        if(!TextUtils.isEmpty(zone)) {
            timeZone = TimeZone.getTimeZone("GMT+" + zone);
        } else {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        }

        formatter.setTimeZone(timeZone);
        formatter.applyPattern(destPattern);
        return formatter.format(new Date(millis));
    }

    /**
     * Null pattern and date are handled as in formatDate. The returned Calendar is in the default
     * zone and holds the same instant as date, or the current time.
     */
    public static Calendar toCalendar(Date date, String pattern) {
        if(TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        if(null == date) {
            date = new Date();
        }

        synchronized (formatter) {
            formatter.applyPattern(pattern);
            formatter.format(date);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Parses yyyy/MM/dd into a Calendar at midnight of that day in the default zone. On a
     * ParseException the trace is printed and the Calendar still holds the current time, so
     * callers cannot tell failure from success by the return value.
     */
    public static Calendar parseSlashDate(String strDateTime) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(sfd.parse(strDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }

    /**
     * A null format delegates to parseSlashDate, while an empty one is passed to SimpleDateFormat
     * as is. Failure handling matches parseSlashDate.
     */
    public static Calendar parseDate(String strDateTime, String formatString) {
        if(null == formatString) {
            return parseSlashDate(strDateTime);
        }

        SimpleDateFormat sfd = new SimpleDateFormat(formatString);
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(sfd.parse(strDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }

    /**
     * Six-digit year-and-month input; the result is midnight on the first of that month, or the
     * current time on failure.
     */
    public static Calendar parseYearMonth(String strDate) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyyMM");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(sfd.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }

    public static Calendar parseDashDate(String strDate) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(sfd.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }

    /**
     * Only hour and minute are parsed, so the date part is the SimpleDateFormat default epoch day,
     * not today. Compare results only by their time fields.
     */
    public static Calendar parseTime(String time) {
        SimpleDateFormat sfd = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(sfd.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }

    /**
     * Adds nDay to DAY_OF_YEAR on a copy, and lenient rollover carries past year end. For example,
     * day 360 plus 10 in a 365-day year becomes day 5 of the next year.
     */
    public static Calendar addDays(Calendar fromCal, int nDay) {
        int day = fromCal.get(6);
        Calendar toCal = Calendar.getInstance();
        toCal.setTimeInMillis(fromCal.getTimeInMillis());
        toCal.set(6, day + nDay);
        return toCal;
    }

    /**
     * Mirror of getCycleStartDate: before the 15th it moves 35 days ahead, and from the 15th on 20
     * days ahead. A start and end computed from the same c therefore always span 55 days.
     */
    public static Calendar getCycleEndDate(Calendar c) {
        int day = c.get(6);
        int dayOfMonth = c.get(5);
        Calendar c1 = Calendar.getInstance();
        if (dayOfMonth < 15) {
            c1.setTimeInMillis(c.getTimeInMillis());
            c1.set(6, day + 35);
        } else {
            c1.setTimeInMillis(c.getTimeInMillis());
            c1.set(6, day + 20);
        }

        return c1;
    }

    /**
     * Month indices above 11 are split by hand, so November (10) + 3 = 13 gives year + 1 and month
     * 1, February. Negative results go to the else branch, where the lenient Calendar rolls them
     * into earlier years. The time of day comes from the current clock.
     */
    public static Calendar startOfMonthOffset(Calendar origin, int offset) {
        int year = origin.get(1);
        int month = origin.get(2);
        month += offset;
        Calendar c = Calendar.getInstance();
        if (month > 11) {
            c.set(year + month / 12, month % 12, 1);
        } else {
            c.set(year, month, 1);
        }

        return c;
    }

    public static Calendar startOfNextYear(Calendar origin) {
        return startOfYearOffset(origin, 1);
    }

    public static Calendar startOfYearOffset(Calendar origin, int offset) {
        int year = origin.get(1);
        Calendar c = Calendar.getInstance();
        c.set(year + offset, 0, 1);
        return c;
    }

    /**
     * Keeps the first 11 characters, the date plus the character after it. That character must be
     * a space for the appended 00:00:00 to match yyyy/MM/dd HH:mm:ss, and shorter strings throw
     * StringIndexOutOfBoundsException. Returns true when millis is at least 24 hours after that
     * midnight in the default zone; 36 hours later gives 1.5 and true. Parse failure returns
     * false.
     */
    public boolean isAtLeastOneDayAfter(long millis, String dateString) {
        String dateHour = dateString.substring(0, "yyyy/MM/dd".length() + 1);
        String dateTimeStart = dateHour + "00:00:00";
        AppLog.debugWithTag("DDPush", dateTimeStart);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        try {
            Date toDate = dateFormat.parse(dateTimeStart);
            long fromTimeMillis = toDate.getTime();
            long span = millis - fromTimeMillis;
            double dayOffset = (double)span / 24.0D / 60.0D / 60.0D / 1000.0D;
            System.out.println("day  " + dayOffset);
            if (dayOffset >= 1.0D) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A zero timestamp counts as never set and returns true. Otherwise the elapsed time in
     * fractional hours is compared with limit, giving true once it reaches it. For example, 90
     * minutes ago with limit 1 gives 1.5 and true.
     */
    public static boolean isOlderThanHours(long toTimeMillis, long limit) {
        long currentTimeMillis = System.currentTimeMillis();
        if(toTimeMillis == 0L) {
            return true;
        } else {
            long timeSpan = currentTimeMillis - toTimeMillis;
            double hourOffset = (double)timeSpan / 60.0D / 60.0D / 1000.0D;
            return !(hourOffset < (double)limit);
        }
    }

    /**
     * Sums whole year lengths from the lower year up to, but not including, the higher one, using
     * the Gregorian leap rule (divisible by 4 but not by 100, or by 400). It then adds the
     * day-of-year difference. For example, day 360 of a 365-day year to day 5 of the next year
     * gives 365 + (5 - 360) = 10. With the arguments swapped the sum is negated, giving -10. Time
     * of day is ignored.
     */
    public static int daysBetween(Calendar early, Calendar late) {
        int e = early.get(6);
        int l = late.get(6);
        int y1 = early.get(1);
        int y2 = late.get(1);
        int result = 0;
        if(y1 != y2) {
            for(int i = y1 < y2?y1:y2; i < (y1 < y2?y2:y1); ++i) {
                if((i % 4 != 0 || i % 100 == 0) && i % 400 != 0) {
                    result += 365;
                } else {
                    result += 366;
                }
            }

            result = y1 > y2?-result + (l - e):result + (l - e);
        } else {
            result = l - e;
        }

        return result;
    }

    /**
     * True only when timeFrom is strictly later than timeTo as HH:mm; equal times and parse
     * failures give false.
     */
    public static boolean isTimeAfter(String timeFrom, String timeTo) {
        DateFormat df = new SimpleDateFormat("HH:mm");

        try {
            Date dateFrom = df.parse(timeFrom);
            Date dateTo = df.parse(timeTo);
            if(dateFrom.getTime() > dateTo.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Difference of the zero-based month fields plus 12 per year step, ignoring days. For example,
     * November 30 to February 1 of the next year gives 1 - 10 + 12 = 3.
     */
    public static int monthsBetween(Calendar early, Calendar late) {
        int m1 = early.get(2);
        int m2 = late.get(2);
        int y1 = early.get(1);
        int y2 = late.get(1);
        if(y1 == y2) {
            return m2 - m1;
        } else {
            int years = y2 - y1;
            return m2 - m1 + 12 * years;
        }
    }

    public static int yearsBetween(Calendar early, Calendar late) {
        int y1 = early.get(1);
        int y2 = late.get(1);
        return y2 - y1;
    }

    /**
     * If parsing fails, date stays null and formatDate substitutes the current time, so the result
     * is now in toPattern rather than an error.
     */
    public static String reformatDate(String fromDate, String fromPattern, String toPattern) {
        SimpleDateFormat fromFormat = new SimpleDateFormat(fromPattern);
        Date date = null;

        try {
            date = fromFormat.parse(fromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String toDate = formatDate(date, toPattern);
        return toDate;
    }

    public static int currentDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(5);
    }

    public static int currentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so + 1 gives 1 to 12.
        return cal.get(2) + 1;
    }

    /**
     * Month, day and time with seconds in the default zone, without the year.
     */
    public static String formatNowShort() {
        Date time = new Date(System.currentTimeMillis());
        SimpleDateFormat s = new SimpleDateFormat("MM-dd HH:mm:ss");
        return s.format(time);
    }

    public static String formatNow(String format) {
        Date time = new Date(System.currentTimeMillis());
        SimpleDateFormat s = new SimpleDateFormat(format);
        return s.format(time);
    }

    /**
     * Input must be yyyy/MM/dd, and the target format is the first argument. Parse failure returns
     * the empty string.
     */
    public static String formatDateString(String format, String originString) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy/MM/dd");
        String formatedString = "";

        try {
            Date date = sfd.parse(originString);
            SimpleDateFormat sfd2 = new SimpleDateFormat(format);
            formatedString = sfd2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatedString;
    }

    public static int currentYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(1);
    }

    /**
     * Produces 17 characters in the default zone: four-digit year, then month, day, 24-hour hour,
     * minute and second at two digits each, and milliseconds at three. The builder capacity of 18
     * covers that.
     */
    public String formatCurrentTimestampMillis() {
        Calendar cal = Calendar.getInstance();
        StringBuilder sb = new StringBuilder(18);
        sb.append(cal.get(1)).append(this.padTwoDigits(cal.get(2) + 1)).append(this.padTwoDigits(cal.get(5))).append(this.padTwoDigits(cal.get(11))).append(this.padTwoDigits(cal.get(12))).append(this.padTwoDigits(cal.get(13))).append(this.padMillis3(cal.get(14)));
        return sb.toString();
    }

    /**
     * Parses a fixed timestamp in the device default zone, so the returned value differs between
     * zones; returns 0 on failure.
     */
    public long getReferenceTimeMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        try {
            Date date = sdf.parse("2015/08/20 00:00:00");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Same field order as formatCurrentTimestampMillis, but every field, milliseconds included,
     * goes through padTwoDigitsFromOne, so the length varies with the values.
     */
    public String formatCurrentTimestamp() {
        Calendar cal = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(cal.get(1)).append(this.padTwoDigitsFromOne(cal.get(2) + 1)).append(this.padTwoDigitsFromOne(cal.get(5))).append(this.padTwoDigitsFromOne(cal.get(11))).append(this.padTwoDigitsFromOne(cal.get(12))).append(this.padTwoDigitsFromOne(cal.get(13))).append(this.padTwoDigitsFromOne(cal.get(14)));
        return sb.toString();
    }

/**
 * Runs at class load, before any static method, so formatter is ready for the synchronized blocks.
 * Its initial pattern is always replaced by applyPattern before use.
 */
static
{
  formatter = (SimpleDateFormat)SimpleDateFormat.getInstance();
}

    // ---- Other names that callers use for the helpers above (same behaviour) ----

    public static boolean isTimeElapsed(long toTimeMillis, long limitHours) {
        return isOlderThanHours(toTimeMillis, limitHours);
    }

    /**
     * Formats in the device default zone through the shared formatter, unlike formatMillis, which
     * uses a fixed or given zone.
     */
    public static String formatTime(long millis, String destPattern) {
        return formatDateWithPattern(millis, destPattern);
    }

    public static String format(Date date, String destPattern) {
        return formatDate(date, destPattern);
    }

    public static String formatMillisAt(long millis, String destPattern) {
        return formatDateWithPattern(millis, destPattern);
    }

}
