/*
 * Static helpers format timestamps, parse date strings into Calendar objects, shift calendars by
 * days through DAY_OF_YEAR arithmetic, and turn elapsed time into short Chinese phrases. The
 * toTime overloads all lead into toTime(Date, String), which reuses one shared static
 * SimpleDateFormat, so its pattern is whatever the latest call applied. The StringTo helpers
 * return a Calendar for the current moment when parsing fails instead of throwing. A few instance
 * methods compare a stored date string with now and build a digit-only timestamp of the current
 * moment.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

	public static final long HOURS_MILLIS = 60 * 60 * 1000;

	public static final long HALF_DAY_MILLIS = 12 * 60 * 60 * 1000;

	/**
	 * 30L makes the product a long; 30 days in milliseconds (2,592,000,000) is beyond int range,
	 * while the hour, half-day, day and week products still fit in int.
	 */
	public static final long MONTH_MILLIS = 30L * 24 * 60 * 60 * 1000;

	public static final long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;

	public static final String DATE_FORMATE = "yyyy/MM/dd HH:mm:ss";

	public static final String DATE_FORMATE_DATA = "yyyy-MM-dd";

	public static final String DATE_DEFAULT_FORMATE = "yyyy/MM/dd";

	public static final String DATE_FORMATE_DAY_HOUR_MINUTE = "MM/dd HH:mm";

	public static final String DATE_FORMATE_HOUR_MINUTE = "HH:mm";

	public static final String DATE_Life = "yyyyMMddHHmmss";

	public static final String DATE_FORMATE_HISTORY = "MM-dd";

	public static final String DATE_FORMATE_YEAR_MONTH = "yyyyMM";

	public static final String DATE_FORMATE_YEAR_MONTH_2 = "yyyy/MM";

	public static final String DATE_FORMATE_ALL = "yyyy-MM-dd HH:mm:ss";

	public static final String DATE_FORMATE_RATE= "MM-dd HH:mm:ss";

	/**
	 * hh is the 1 to 12 clock hour, and this pattern has no am/pm field.
	 */
	public static final String DATE_FORMATE_TRANSACTION = "dd/MM/yyyy, hh:mm";

	public static SimpleDateFormat dateFormate = new SimpleDateFormat();

	/**
	 * 时间戳转换成字符串，使用默认格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @param milliseconds
	 */
	public static String toTime(long milliseconds) {

		return toTime(new Date(milliseconds), null);
	}

	/**
	 * 时间戳转换成指定格式的字符串
	 * 
	 * @param milliseconds
	 * @param pattern
	 */
	public static String toTime(long milliseconds, String pattern) {

		return toTime(new Date(milliseconds), pattern);
	}

	/**
	 * 转换成你想要的时间格式的方法，格式为空时用 yyyy-MM-dd HH:mm:ss，日期为空时用当前时间
	 * 
	 * @param date
	 * @param pattern
	 */
	public static String toTime(Date date, String pattern) {
		String str = pattern;
		// TextUtils.isEmpty treats null and empty alike, so either one selects the full date-time
		// pattern.
		if (TextUtils.isEmpty(pattern)) {
			str = "yyyy-MM-dd HH:mm:ss";
		}
		// The pattern must be applied before format because the formatter is shared and may still
		// hold another call's pattern.
		dateFormate.applyPattern(str);
		if (date == null) {
			date = new Date();
		}
		return dateFormate.format(date);
	}

	/**
	 * 得到时间几天，几个小时，几分钟前,多少秒 前 但必须带单位
	 * 
	 * @param context
	 * @param createTime
	 */
	public static String getTimeAgo(Context context, long createTime) {

		String str_str2 = "";
		// 现在的时间
		long l_now = System.currentTimeMillis();
		// 传入参数的时间
		long l_time = createTime;
		// 相差的秒数
		long minus = (l_now - l_time) / 1000;
		// 天数
		long day = minus / (24 * 3600);
		// hour and minute are remainders within the current day and hour. For example, 5,000 s
		// gives day 0, hour 1 (5000 / 3600) and minute 23 (1400 / 60).
		long hour = minus % (24 * 3600) / 3600;
		long minute = minus % 3600 / 60;

		// Only the largest non-zero unit is reported. For example, 90,000 s gives day 1 and the
		// one-day phrase, and 8 days or more collapse to the fixed one-week phrase.
		if (day >= 1) {
			if (day > 7) {
				str_str2 = "1 周 前";
			} else {
				str_str2 = day + " 天" + "前";
			}
		} else {
			if (hour > 0) {
				str_str2 = hour + " 小时 前";

			} else {
				if (minute > 0) {
					if (minute == 0) {
						minute = 1;
					}
					str_str2 = minute + " 分钟 前";

				} else {
					// This is reached when less than a minute has passed, and also when createTime
					// is in the future. Then minus is negative: -100 s leaves hour 0 and minute
					// -1, so the negative seconds are printed.
					str_str2 = minus + " 秒 前";
				}
			}

		}

		return str_str2;
	}

	/**
	 * calendar 往前几天
	 * @param calendar
	 * @param minusDay
	 */
	public static Calendar minusDay(Calendar calendar, int minusDay) {

		// The instant is copied into a new Calendar, so the argument is left unchanged. An
		// out-of-range DAY_OF_YEAR rolls over because Calendar is lenient by default: day 3 minus
		// 5 gives day -2, which lands in late December of the previous year.
		int dateOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(calendar.getTimeInMillis());
		calendar1.set(Calendar.DAY_OF_YEAR, dateOfYear-minusDay);

		return calendar1;
	}

	/**
	 *calendar 往后几天
	 * @param calendar
	 * @param addDay
	 */
	public static Calendar addDay(Calendar calendar, int addDay) {

		// Rolls over the same way as minusDay: day 364 plus 5 gives day 369, which lands in early
		// January of the next year in a non-leap year.
		int dateOdYear = calendar.get(Calendar.DAY_OF_YEAR);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(calendar.getTimeInMillis());
		calendar1.set(Calendar.DAY_OF_YEAR, dateOdYear+addDay);

		return calendar1;
	}

	/**
	 * 比较两个calendar之间的差距，返回两个相距天数（按一年中的第几天计算）
	 * @param calendar1
	 * @param calendar2
	 */
	public static int compareDays(Calendar calendar1, Calendar calendar2) {
		// Only day-of-year is compared and the year is ignored. From the last day of a non-leap
		// year (365) to the first day of the next (1), the result is -364.
		int dayOfyear1 = calendar1.get(Calendar.DAY_OF_YEAR);
		int dayOfyear2 = calendar2.get(Calendar.DAY_OF_YEAR);
		return dayOfyear2- dayOfyear1;

	}

	/**
	 * 字符串转换成calendar日期,，假设传过来的日期字符串格式是yyyy/MM/dd
	 *
	 * @param strdate
	 */
	public static Calendar StringToCalendar(String strdate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_DEFAULT_FORMATE);
		Calendar calendar = null;
		try {
			// If parsing fails, the method returns a Calendar for the current moment rather than
			// null, so the return value alone does not show whether the parse worked.
			Date date = sdf.parse(strdate);
			calendar = Calendar.getInstance();
			calendar.setTime(date);

		} catch (ParseException e) {
			calendar = Calendar.getInstance();
			e.printStackTrace();
		}
		return calendar;
	}

	/**
	 *
	 * @param strdate
	 * @param pattern 字符串可以根据自己格式来填
	 */
	public static Calendar StringToCalendar(String strdate, String pattern) {
		// A null pattern hands the work to the yyyy/MM/dd overload.
		if(pattern ==null){
			return StringToCalendar(strdate);
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Calendar calendar = null;
		try {
			Date date = sdf.parse(strdate);
			calendar = Calendar.getInstance();
			calendar.setTime(date);

		} catch (ParseException e) {
			calendar = Calendar.getInstance();
			e.printStackTrace();
		}
		return calendar;
	}

	public static Calendar StringToTimeCalendar(String strTime) {
		SimpleDateFormat sFormat = new SimpleDateFormat(DATE_FORMATE_HOUR_MINUTE);
		Calendar calendar = null;
		try {
			// HH:mm fills only the hour and minute, so the parsed date falls on the epoch day in
			// the default time zone. If parsing fails, the current moment is returned.
			Date date = sFormat.parse(strTime);
			calendar = Calendar.getInstance();
			calendar.setTime(date);

		} catch (ParseException e) {
			calendar = Calendar.getInstance();
			e.printStackTrace();
		}
		return calendar;
	}



	/**
	 * 往前减日期算法：当月15日之前减20天，否则减35天
	 * @param calendar
	 */
	public static Calendar minusMonth(Calendar calendar) {

		int dateOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		int dateOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		Calendar calendar1 = Calendar.getInstance();
		// From the 10th of March (day 69 in a non-leap year), subtracting 20 gives day 49, the
		// 18th of February. From the 20th (day 79), subtracting 35 gives day 44, the 13th of
		// February.
		if(dateOfMonth < 15){
			calendar1.setTimeInMillis(calendar.getTimeInMillis());
			calendar1.set(Calendar.DAY_OF_YEAR, dateOfYear-20);
		}else{

			calendar1.setTimeInMillis(calendar.getTimeInMillis());
			calendar1.set(Calendar.DAY_OF_YEAR, dateOfYear-35);
		}
		return calendar1;
	}

	/**
	 * 往后加日期算法：当月15日之前加35天，否则加20天
	 * @param calendar
	 */
	public static Calendar addMonth(Calendar calendar) {

		int dateOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		int dateOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		Calendar calendar1 = Calendar.getInstance();
		// From the 10th of January (day 10), adding 35 gives day 45, the 14th of February. From
		// the 20th (day 20), adding 20 gives day 40, the 9th of February.
		if(dateOfMonth < 15){
			calendar1.setTimeInMillis(calendar.getTimeInMillis());
			calendar1.set(Calendar.DAY_OF_YEAR, dateOfYear+35);
		}else{
			calendar1.setTimeInMillis(calendar.getTimeInMillis());
			calendar1.set(Calendar.DAY_OF_YEAR, dateOfYear+20);
		}
		return calendar1;
	}

	/**
	 * 比较历史时间和现在的时间是否相差1天以上，如果有相差1天以上就返回true
	 */
	public boolean compareDate(long currentDate, String lastDate){
		// lastDate must be in DATE_FORMATE and hold at least 11 characters, the yyyy/MM/dd part
		// plus the following space. The time is then replaced with midnight, so the difference
		// counts from the start of that day.
		String lDateText = lastDate.substring(0, 11) + "00:00:00";
		L.d("DDPush", lDateText);
		SimpleDateFormat sFormat = new SimpleDateFormat(DATE_FORMATE);
		try {
			Date lDate = sFormat.parse(lDateText);
			long cL = currentDate;
			long lL = lDate.getTime();

			// The division runs in long arithmetic before the result widens to double, so day
			// holds whole days only. A gap of 1.9 days becomes 1.0 and returns true, and 0.9 days
			// becomes 0.0. A parse failure returns false.
			double day = (cL - lL) / 24 / 60 / 60 / 1000;
			System.out.println("day  " + day);
			if(day >= 1.0){
				return true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Parses a fixed midnight timestamp in DATE_FORMATE into epoch milliseconds for the default
	 * time zone, and returns 0 if parsing fails.
	 */
	public long getDateToLong(){
		String dateText = "2015/08/20 00:00:00";
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMATE);
		Date date = null;
		long lTime = 0;
		try {
			date = dateFormat.parse(dateText);
			lTime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return lTime;
	}


	/**
	 * 当前时间转成数字字符串（年月日时分秒毫秒）
	 */
	public String getDateToMillisecond(){
		// Builds a 17-digit string in the order yyyyMMddHHmmssSSS.
		String dateToMill = "";
		//当前时间
		Calendar clendar = Calendar.getInstance();
		dateToMill += clendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to give 01 to 12.
		dateToMill += getTwoNum(clendar.get(Calendar.MONTH) + 1);
		dateToMill += getTwoNum(clendar.get(Calendar.DAY_OF_MONTH));
		dateToMill += getTwoNum(clendar.get(Calendar.HOUR_OF_DAY));
		dateToMill += getTwoNum(clendar.get(Calendar.MINUTE));
		dateToMill += getTwoNum(clendar.get(Calendar.SECOND));
		// Adding 1000 and dropping the first digit pads the milliseconds to three digits: 7
		// becomes 1007, then 007.
		dateToMill += String.valueOf(1000 + clendar.get(Calendar.MILLISECOND)).substring(1);

		return dateToMill;
	}


	private String getTwoNum(int time){
		String timeText = "";
		// Pads 0 to 9 with a leading zero. Values with two or more digits, and negative ones, are
		// returned as they are.
		if(time >= 0 && time <= 9){
			timeText = "0" + time;
		}else{
			timeText = time + "";
		}
		return timeText;
	}

	public static int getCurrentYear(){
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	public static int getCurrentMonth(){
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		return calendar.get(Calendar.MONTH)+1;
	}
	public static int getCurrentDay(){
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

}
