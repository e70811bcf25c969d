package com.zentaria.iportal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.iportalandroid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间的工具类.
 */
public class DateTimeUtils {

	/**
	 * Pattern for slash-separated timestamps with second precision, used by formatSlashTimestamp.
	 */
	public final static String DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";

	/**
	 * Pattern for dash-separated timestamps with millisecond precision, used by the default format
	 * and compare methods.
	 */
	public final static String DATE_TIME_MS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * 比较时间字符串的大小.
	 *
	 * @param date1 the date 1
	 * @param date2 the date 2
	 * @return integer
	 */
	public static int compareDateStrings(String date1, String date2){
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_MS_PATTERN);
		long result = 0;
		try {
			// If either string fails to parse, result stays 0 and the two are reported as equal.
			result = sdf.parse(date1).getTime() - sdf.parse(date2).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reduces the long difference to its sign, so a gap too large for an int still yields -1,
		// 0 or 1.
		return result < 0 ? -1 : result == 0 ? 0 : 1;
	}

	/**
	 * 格式化相对目前时间.
	 *
	 * @param context the context
	 * @param milliseconds 消息时间戳
	 * @return 格式化的时间
	 */
	@SuppressLint("DefaultLocale")
	public static String formatRelativeTime(Context context, long milliseconds) {
		long now = System.currentTimeMillis();

		// dayStart is local midnight; the window before it, one day long, counts as yesterday.
		long dayStart = getDayStart(now);
		if (milliseconds >= dayStart) {
			// %tR renders the instant as 24-hour HH:mm.
			return String.format(context.getResources().getString(R.string.today) + " %tR", milliseconds);
		} else if (milliseconds >= dayStart - DateUtils.DAY_IN_MILLIS) {
			return String.format(context.getResources().getString(R.string.yesterday) + " %tR", milliseconds);
		}
		// Within the last seven days, the WEEK_OF_YEAR numbers are compared.
		if (now - milliseconds < DateUtils.WEEK_IN_MILLIS && getWeekOfYear(now) == getWeekOfYear(milliseconds)) {
			return getWeekdayName(milliseconds);
		}
		// Older times show as year/month/day hour:minute, all zero-padded.
		return String.format("%1$tY/%1$tm/%1$td %1$tH:%1$tM", milliseconds);
	}

	/**
	 * 格式化时间.
	 *
	 * @param context   上下文
	 * @param timestamp 时间戳
	 * @return the string
	 */
	public static String formatTimestamp(Context context, String timestamp) {
		return formatTimestampWithPattern(context, timestamp, DATE_TIME_MS_PATTERN);
	}

	/**
	 * 格式化消息时间.
	 *
	 * @param context   the context
	 * @param timestamp 消息时间戳
	 * @param pattern   the pattern
	 * @return 格式化的时间
	 */
	public static String formatTimestampWithPattern(Context context, String timestamp, String pattern) {
		long milliseconds = parseToMillis(timestamp, pattern);
		return formatRelativeTime(context, milliseconds);
	}

	/**
	 * 按 yyyy/MM/dd HH:mm:ss 格式解析并格式化消息时间.
	 *
	 * @param context   the context
	 * @param timestamp 消息时间戳
	 * @return formatted time string
	 */
	public static String formatSlashTimestamp(Context context, String timestamp) {
		return formatTimestampWithPattern(context, timestamp, DATE_TIME_PATTERN);
	}

	/**
	 * 今天及以后显示为时间：HH:mm；昨天显示为：昨天；
	 * 同一周内显示为星期；其余显示为日期：YYYY/MM/DD.
	 *
	 * @param context the context
	 * @param millions 毫秒数
	 * @return string
	 */
	@SuppressLint("DefaultLocale")
	public static String formatDayTime(Context context, long millions) {
		long now = System.currentTimeMillis();
		long value = now - millions;
		// Future instants show only HH:mm.
		if (value < 0) {
			return String.format("%tR", millions);
		}
		// dayStart is the local midnight from getDayStart.
		long dayStart = getDayStart(now);
		if (millions >= dayStart) {
			return String.format("%tR", millions);
		} else if (millions >= dayStart - DateUtils.DAY_IN_MILLIS) {
			return context.getResources().getString(com.zentaria.dallas_mo.R.string.day_yesterday);
		}
		if (value < DateUtils.WEEK_IN_MILLIS && getWeekOfYear(now) == getWeekOfYear(millions)) {
			return getWeekdayName(millions);
		}
		return String.format("%1$tY/%1$tm/%1$td", millions);
	}

	/**
	 * 按 yyyy-MM-dd HH:mm:ss.SSS 格式解析并按天格式化.
	 *
	 * @param context   the context
	 * @param timestamp the timestamp
	 * @return the string
	 */
	public static String formatDayTimestamp(Context context, String timestamp) {
		return formatDayTimestampWithPattern(context, timestamp, DATE_TIME_MS_PATTERN);
	}

	/**
	 * 格式化时间戳.
	 *
	 * @param context   the context
	 * @param timestamp 时间戳
	 * @param pattern   模式字符串
	 * @return the string
	 */
	public static String formatDayTimestampWithPattern(Context context, String timestamp, String pattern) {
		long milliseconds = parseToMillis(timestamp, pattern);
		return formatDayTime(context, milliseconds);
	}

	/**
	 * 以星期的形式显示.
	 *
	 * @param milliseconds 消息时间戳
	 * @return the name
	 */
	public static String getWeekdayName(long milliseconds) {
		return getWeekdayName(toDate(milliseconds));
	}

	/**
	 * 以星期的形式显示.
	 *
	 * @param date the date
	 * @return the weekday name
	 */
	public static String getWeekdayName(Date date) {
		String weekString = null;
		// Known language settings map to fixed locales; any other value uses the device locale.
		// "EEEE" gives the full weekday name.
		if (AppPrefs.getLanguageType().equals("English")) {
			SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
			weekString = weekFormat.format(date);
		}else if(AppPrefs.getLanguageType().equals("TraditionalChinese")){
			SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.TAIWAN);
			weekString = weekFormat.format(date);
		}else if(AppPrefs.getLanguageType().equals("SimplifiedChinese")){
			SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.CHINESE);
			weekString = weekFormat.format(date);
		}else{
			SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE",Locale.getDefault());
			weekString = weekFormat.format(date);
		}
		return weekString;
	}

	/**
	 * 得到某个日期是一年中的第几周.
	 *
	 * @param milliseconds 消息时间戳
	 * @return the week of year
	 */
	public static int getWeekOfYear(long milliseconds) {
		return getWeekOfYear(toDate(milliseconds));
	}

	/**
	 * 得到某个日期是一年中的第几周.
	 *
	 * @param date the date
	 * @return the week of year
	 */
	public static int getWeekOfYear(Date date) {
		// Uses the default time zone and locale, so week numbering and the first day of the week
		// follow the device settings.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int week = c.get(Calendar.WEEK_OF_YEAR);
		return week;
	}

	/**
	 * 获取日初.
	 *
	 * @param now the now
	 * @return the day start
	 */
	public static long getDayStart(long now) {
		// Shifts to local wall time by the zone offset at now, including daylight saving. At UTC+8
		// (28,800,000) and now = 57,600,000, elapsed is 0, so dayStart is 57,600,000.
		long currentDayTime = now
				+ TimeZone.getDefault().getOffset(now);
		long elapsedDayTime = currentDayTime % DateUtils.DAY_IN_MILLIS;
		return now - elapsedDayTime;
	}

	/**
	 * 转换为日期.
	 *
	 * @param milliseconds 消息时间戳
	 * @return the date
	 */
	public static Date toDate(long milliseconds) {
		return new Date(milliseconds);
	}

	// ---------- Date time utilities ---------- //

	/**
	 * 解析成毫秒.
	 *
	 * @param time    传入的时间戳参数
	 * @param pattern 时间格式
	 * @return 毫秒数，解析失败返回 -1
	 */
	public static long parseToMillis(String time, String pattern) {
		// Only ParseException is caught; on failure -1 is returned and the format methods above
		// treat it as an ordinary instant just before the epoch.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		long milliseconds;
		try {
			milliseconds = sdf.parse(time).getTime();
		} catch (ParseException e) {
			milliseconds = -1;
			LogUtils2.error(DateTimeUtils.class, "Pattern:" + pattern + " time:" + time + " format failure");
		}
		return milliseconds;
	}

}
