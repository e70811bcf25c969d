/*
 * Static date helpers over java.util.Calendar and SimpleDateFormat for calendar arithmetic,
 * parsing, formatting and compact timestamps, all in the device's default time zone and locale.
 * Day, week and settlement shifts copy the input instant into a fresh Calendar and set a field
 * past its range, relying on lenient normalisation to carry into neighbouring months and years.
 * Month and year shifts instead build day 1 of the target month or January 1, keeping the current
 * clock time. Parsers build a new SimpleDateFormat per call and fall back to the current time on
 * failure, while formatDate and toCalendar share the static formatter under a lock.
 * isAtLeastOneDayAfter, getNowTimestampPadded and getBaseTimestamp are instance methods.
 */
package com.zentaria.dallas_core.util.date;

import android.content.Context;
import android.text.TextUtils;

import com.zentaria.dallas_core.util.log.LogUtils2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
	/**
	 * The int products fit in int (86,400,000 per day, 604,800,000 per week); the 210-day value
	 * needs the L suffix because 210 × 86,400,000 = 18,144,000,000 would overflow int.
	 */
	public static final long MILLIS_PER_DAY = 24 * 3600000;
	public static final long MILLIS_PER_HALF_DAY = 12 * 3600000;
	public static final long MILLIS_PER_HOUR = 3600000;
	public static final long MILLIS_PER_WEEK = 7 * 24 * 3600000;
	public static final long MILLIS_PER_210_DAYS = 210L * 24 * 3600000;

	/**
	 * Before the 15th the end is 35 days ahead, otherwise 20; e.g. day-of-year 10 (the 10th)
	 * becomes day 45, which lenient Calendar turns into the 14th of the next month, and late
	 * December spills into next year.
	 */
	public static Calendar getSettlementEnd(Calendar today) {
		int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
		int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
		Calendar result = Calendar.getInstance();
		if (dayOfMonth < 15) {
			result.setTimeInMillis(today.getTimeInMillis());
			result.set(Calendar.DAY_OF_YEAR, dayOfYear + 35);
		} else {
			result.setTimeInMillis(today.getTimeInMillis());
			result.set(Calendar.DAY_OF_YEAR, dayOfYear + 20);
		}
		return result;
	}
	public static String getTimeAgo(Context context,long timestamp){
		// Elapsed whole seconds; a future timestamp makes every unit negative, so it reaches the
		// seconds branch with a negative count.
		long interval = (System.currentTimeMillis()-timestamp)/1000;
		
		long timestampDay = interval/(24*3600);
		long timestampHour = (interval%(24*3600)/(3600));
		long timestampMin = (interval%3600)/60;
		
		String timeAgo = "";
		// More than seven days gives a fixed one-week label and 1 to 7 days give the day count;
		// e.g. 90,000 s is 1 day.
		if(timestampDay>=1){
			if(timestampDay>7){
				timeAgo = "1 周 前";
			}else{
				timeAgo = timestampDay+" 天前";
			}
			
		}else{
			// Only the largest nonzero unit below a day is shown; e.g. 3,700 s gives hour 1, and
			// 59 s gives the seconds label.
			if(timestampHour>0){
				timeAgo = timestampHour+" 小时 前";
			}else{
				if(timestampMin>0){
					timeAgo = (timestampMin==0?1:timestampMin)+" 分钟 前";
				}else{
					timeAgo = interval+" 秒 前";
				}
			}
		}
		return timeAgo;
	}

	/**
	 * Compares calendar dates only, ignoring time of day; the sign follows the direction, negative
	 * when to is earlier.
	 */
	public static int daysBetween(Calendar from, Calendar to) {
		int fromDayOfYear = from.get(Calendar.DAY_OF_YEAR);
		int toDayOfYear = to.get(Calendar.DAY_OF_YEAR);
		int fromYear = from.get(Calendar.YEAR);
		int toYear = to.get(Calendar.YEAR);
		if (fromYear != toYear) {
			int extra = 0;
			int less = fromYear < toYear ? fromYear : toYear;
			int more = fromYear < toYear ? toYear : fromYear;
			// Adds the length of each year from the earlier one up to but not including the later
			// one, using the Gregorian leap rule.
			for (int i = less; i < more; i++) {
				if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
					extra += 366;
				} else {
					extra += 365;
				}
			}
			// Example: from day 365 of a non-leap year to day 1 of the next gives 365 + (1 − 365)
			// = 1; reversed, −365 + (365 − 1) = −1.
			return fromYear < toYear ? extra + (toDayOfYear - fromDayOfYear)
					: -extra + (toDayOfYear - fromDayOfYear);
		} else {
			return toDayOfYear - fromDayOfYear;
		}
	}

	/**
	 * Mirror of getSettlementEnd: before the 15th go back 20 days, otherwise 35; day-of-year 10
	 * minus 20 is −10, which normalises to late December of the previous year.
	 */
	public static Calendar getSettlementStart(Calendar today) {
		int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
		int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
		Calendar result = Calendar.getInstance();
		if (dayOfMonth < 15) {
			result.setTimeInMillis(today.getTimeInMillis());
			result.set(Calendar.DAY_OF_YEAR, dayOfYear - 20);
		} else {
			result.setTimeInMillis(today.getTimeInMillis());
			result.set(Calendar.DAY_OF_YEAR, dayOfYear - 35);
		}
		return result;
	}

	/**
	 * On a ParseException the stack trace is printed and the returned Calendar still holds the
	 * current time, so callers cannot tell failure from success.
	 */
	public static Calendar parseSlashDate(String ontDayDesc) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		Calendar calOneDay = Calendar.getInstance();
		try {
			calOneDay.setTime(sdf.parse(ontDayDesc));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calOneDay;
	}
	public static Calendar parseDate(String ontDayDesc,String Format) {
		// A null pattern falls back to the MM/dd/yyyy parser; an empty one is passed on to
		// SimpleDateFormat.
		if(Format==null)return parseSlashDate(ontDayDesc);
		SimpleDateFormat sdf = new SimpleDateFormat(Format);
		Calendar calOneDay = Calendar.getInstance();
		try {
			calOneDay.setTime(sdf.parse(ontDayDesc));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calOneDay;
	}

	public static Calendar parseIsoDate(String ontDayDesc) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calOneDay = Calendar.getInstance();
		try {
			calOneDay.setTime(sdf.parse(ontDayDesc));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calOneDay;
	}
	public static Calendar parseDashDate(String ontDayDesc) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calOneDay = Calendar.getInstance();
		try {
			calOneDay.setTime(sdf.parse(ontDayDesc));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calOneDay;
	}

	public static Calendar parseYearMonth(String ontDayDesc) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		Calendar calOneDay = Calendar.getInstance();
		try {
			calOneDay.setTime(sdf.parse(ontDayDesc));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calOneDay;
	}

	public static Calendar parseTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	/** 大于->true 小于->false */
	public static boolean isTimeAfter(String time, String endTime) {
		DateFormat df = new SimpleDateFormat("HH:mm");
		try {
			Date dateTime = df.parse(time);
			Date endDateTime = df.parse(endTime);
			// Strictly later only: equal times, or either string failing to parse as HH:mm, yield
			// false.
			if (dateTime.getTime() > endDateTime.getTime()) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Counts month-field steps, ignoring days; e.g. from November (10) to February (1) of the next
	 * year gives 1 − 10 + 12 = 3.
	 */
	public static int monthsBetween(Calendar from, Calendar to) {
		int fromMonth = from.get(Calendar.MONTH);
		int toMonth = to.get(Calendar.MONTH);
		int fromYear = from.get(Calendar.YEAR);
		int toYear = to.get(Calendar.YEAR);
		if (fromYear != toYear) {
			return (toMonth - fromMonth + (toYear - fromYear) * 12);
		}
		return toMonth - fromMonth;
	}

	/**
	 * Uses only the year fields, so the last day of one year to the first of the next counts as 1.
	 */
	public static int yearsBetween(Calendar from, Calendar to) {
		int fromYear = from.get(Calendar.YEAR);
		int toYear = to.get(Calendar.YEAR);
		return toYear - fromYear;
	}

	public static Calendar minusDays(Calendar today, int days) {
		int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
		Calendar result = Calendar.getInstance();
		result.setTimeInMillis(today.getTimeInMillis());
		// Lenient normalisation lets the result cross month and year boundaries; a negative days
		// value moves forward instead.
		result.set(Calendar.DAY_OF_YEAR, dayOfYear - days);
		return result;
	}

	public static Calendar minusWeeks(Calendar today, int weeks) {
		int weekOfYear = today.get(Calendar.WEEK_OF_YEAR);
		Calendar result = Calendar.getInstance();
		result.setTimeInMillis(today.getTimeInMillis());
		// Week numbers follow the default locale's week rules; day of week and time of day are
		// kept from today.
		result.set(Calendar.WEEK_OF_YEAR, weekOfYear - weeks);
		return result;
	}

	public static Calendar minusMonthsFirstDay(Calendar today, int months) {
		int year = today.get(Calendar.YEAR);
		// The month offset may go negative; the branch below maps it back into 0..11 and adjusts
		// the year.
		int month = today.get(Calendar.MONTH) - months;
		Calendar result = Calendar.getInstance();
		if (month < 0) {
			// Example: March (2) minus 5 gives −3, so year − 1 and month 12 + (−3) = 9, October;
			// at −12 the month becomes 12 and lenient Calendar carries it to January.
			result.set(year + month / 12 - 1, 12 + (month % 12), 1);
		} else {
			result.set(year, month, 1);
		}
		return result;
	}
	public static Calendar getStartOfLastYear(Calendar today) {
		return getStartOfYearsAgo(today, 1);
	}

	public static Calendar getStartOfYearsAgo(Calendar today, int years) {
		int year = today.get(Calendar.YEAR);
		Calendar result = Calendar.getInstance();
		// set(year, month, day) leaves hour, minute and second at the current clock time, so the
		// result is not midnight.
		result.set(year - years, 0, 1);
		return result;
	}

	public static Calendar plusDays(Calendar today, int days) {
		int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
		Calendar result = Calendar.getInstance();
		result.setTimeInMillis(today.getTimeInMillis());
		result.set(Calendar.DAY_OF_YEAR, dayOfYear + days);
		return result;
	}

	public static Calendar plusWeeks(Calendar today, int weeks) {
		int weekOfYear = today.get(Calendar.WEEK_OF_YEAR);
		Calendar result = Calendar.getInstance();
		result.setTimeInMillis(today.getTimeInMillis());
		result.set(Calendar.WEEK_OF_YEAR, weekOfYear + weeks);
		return result;
	}

	public static Calendar plusMonths(Calendar today, int months) {
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH) + months;
		Calendar result = Calendar.getInstance();
		// Example: November (10) plus 3 gives 13, so year + 1 and month 1, February, day 1;
		// negative sums take the else branch and lenient Calendar rolls them back.
		if (month > 11) {
			result.set(year + month / 12, month % 12, 1);
		} else {
			result.set(year, month, 1);
		}
		return result;
	}

	public static Calendar getStartOfNextYear(Calendar today) {
		return getStartOfYearsLater(today, 1);
	}

	public static Calendar getStartOfYearsLater(Calendar today, int years) {
		int year = today.get(Calendar.YEAR);
		Calendar result = Calendar.getInstance();
		result.set(year + years, 0, 1);
		return result;
	}
	public static String formatTime(long time) {
		return  formatDate(new Date(time),null);
	}
	public static String formatTimeWithPattern(long time,String pattern) {
		return  formatDate(new Date(time),pattern);
	}
	public static String formatDate(Date date,String pattern) {
		// An empty or null pattern falls back to FORMAT_DATE_TIME, and a null date means now.
		if(TextUtils.isEmpty(pattern))pattern = FORMAT_DATE_TIME;
		if(date==null)date = new Date();
		// applyPattern mutates the shared formatter, and SimpleDateFormat is not thread-safe, so
		// pattern and format must happen under the same lock.
		synchronized (formatter) {
			formatter.applyPattern(pattern);
			return formatter.format(date);
		}
	}
	/**
	 * The returned Calendar holds the given date, or now when date is null.
	 */
	public static Calendar toCalendar(Date date,String pattern) {
		if(TextUtils.isEmpty(pattern))pattern = FORMAT_DATE_TIME;
		if(date==null)date = new Date();
		synchronized (formatter) {
			formatter.applyPattern(pattern);
			formatter.format(date);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

	/** Current month, 1-based. */
	public static int getCurrentMonth() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MONTH) + 1;
	}

	public static int getDayOfMonth() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	public static int getCurrentYear() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}
	
	public static int getLastDayOfMonth(Calendar cal) {
		// Mutates the caller's Calendar: it is left on its month's last day. Rolling day 1 back by
		// one wraps within the month without changing month or year, e.g. February of a leap year
		// gives 29.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/** Current time formatted as {@link #FORMAT_MD_TIME}. */
	public static String getNowMonthDayTime() {
		String nowTime = "";
		// 格式化时间
		DateFormat df = new SimpleDateFormat(FORMAT_MD_TIME);
		// 显示时间
		Date now = new Date(System.currentTimeMillis());
		nowTime = df.format(now);
		return nowTime;
	}

	/** True if at least one day lies between midnight of regTime (yyyy/MM/dd HH:mm:ss) and time. */
	public boolean isAtLeastOneDayAfter(long time, String regTime) {
		boolean isAfter = false;
		// 比较时注册时间设置从零点开始算,到距离注册时间24小时后才出现
		String strTime = regTime.substring(0, 11).concat("00:00:00");
		LogUtils2.debug("DDPush", strTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		try {
			Date date0 = sdf.parse(strTime);
			// Fractional days between time and that midnight, so exactly 24 hours counts; if
			// regTime fails to parse the result stays false.
			double days = (double) (time - date0.getTime()) / 24
					/ 60 / 60 / 1000;
			System.out.println("day  " + days);
			if (days >= 1) {
				isAfter = true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isAfter;
	}

	public String getNowTimestampPadded() {
		Calendar cal = Calendar.getInstance();
		// Every field is zero-padded and milliseconds to three digits, so a four-digit year gives
		// a 17-character string.
		return cal.get(Calendar.YEAR) + padTwoDigits(cal.get(Calendar.MONTH) + 1)
				+ padTwoDigits(cal.get(Calendar.DAY_OF_MONTH))
				+ padTwoDigits(cal.get(Calendar.HOUR_OF_DAY))
				+ padTwoDigits(cal.get(Calendar.MINUTE))
				+ padTwoDigits(cal.get(Calendar.SECOND))
				+ padThreeDigits(cal.get(Calendar.MILLISECOND));
	}

	public static String getNowCompactTimestamp() {
		Calendar cal = Calendar.getInstance();
		// Zero fields come out as a single "0" and milliseconds are not padded to three digits, so
		// the length varies.
		return cal.get(Calendar.YEAR) + padTwoDigitsFromOne(cal.get(Calendar.MONTH) + 1)
				+ padTwoDigitsFromOne(cal.get(Calendar.DAY_OF_MONTH))
				+ padTwoDigitsFromOne(cal.get(Calendar.HOUR_OF_DAY))
				+ padTwoDigitsFromOne(cal.get(Calendar.MINUTE))
				+ padTwoDigitsFromOne(cal.get(Calendar.SECOND))
				+ padTwoDigitsFromOne(cal.get(Calendar.MILLISECOND));
	}

	public long getBaseTimestamp() {
		long baseTime = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			 // The fixed instant is read in the default time zone, so its epoch millis depend on
			 // the device zone; 0 is returned if parsing fails.
			 baseTime = sdf.parse("2015/08/20 00:00:00").getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return baseTime;
	}

	/** Pads 1..9 with a leading zero; other values are returned as they are. */
	private static String padTwoDigitsFromOne(int n) {
		return (n >= 1 && n <= 9) ? "0" + n : n + "";
	}

	/** Pads 0..9 with a leading zero. */
	private static String padTwoDigits(int n) {
		return (n >= 0 && n <= 9) ? "0" + n : n + "";
	}

	private static String padThreeDigits(int n) {
		// Examples: 7 gives "007", 45 gives "045"; 100 and above, and negatives, come back
		// unchanged.
		return (n >= 0 && n <= 9) ? "00" + n
				: ((n >= 10 && n <= 99) ? "0" + n : n + "");
	}

	/**
	 * Shared by formatDate and toCalendar; any other use must lock on it too, since its pattern
	 * changes on each call.
	 */
	public static SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
			.getInstance();
	public static final String FORMAT_CHINESE_DATE = "yyyy年MM月dd日";
	public static final String FORMAT_DATE_DASH = "yyyy-MM-dd";
	public static final String FORMAT_DMY_HM = "dd/MM/yyyy, hh:mm";
	public static final String FORMAT_MDY_SLASH = "MM/dd/yyyy";
	public static final String FORMAT_MDY_TIME_SLASH = "MM/dd/yyyy HH:mm:ss";
	public static final String FORMAT_MDY_HM_SLASH = "MM/dd/yyyy HH:mm";
	public static final String FORMAT_YMD_SLASH = "yyyy/MM/dd";
	public static final String FORMAT_YEAR_MONTH_COMPACT = "yyyyMM";
	public static final String FORMAT_MONTH_YEAR = "MM/yyyy";
	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_COMPACT_DATE_TIME = "yyyyMMddHHmmss";
	public static final String FORMAT_MD_TIME = "MM-dd HH:mm:ss";
	public static final String FORMAT_YMD_TIME_SLASH = "yyyy/MM/dd HH:mm:ss";
	public static final String FORMAT_YMD_HM_SLASH = "yyyy/MM/dd HH:mm";
	public static final String FORMAT_MD_HM_SLASH = "MM/dd HH:mm";
	public static final String FORMAT_MONTH_DAY = "MM-dd";
	public static final String FORMAT_YEAR = "yyyy";
	public static final String FORMAT_HOUR_MINUTE = "HH:mm";
}
