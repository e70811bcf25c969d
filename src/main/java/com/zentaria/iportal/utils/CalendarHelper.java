/*
 * Computes what a Sunday-first month grid needs: days in a month, the weekday of its first day,
 * the previous month's days that fill the first row, and the cell count padded to whole weeks.
 * Each call overwrites the two fields, so they hold only the last computed value.
 */
package com.zentaria.iportal.utils;

import java.util.Calendar;

public class CalendarHelper {

	/**
	 * 日期计算
	 *
	 */

	private int mDaysInMonth = 0;

	private int mFirstWeekday = 0;

	/**
	 * Month is 1-based; a value outside 1 to 12 matches no case and returns whatever the field
	 * last held.
	 */
	public int getDaysInMonth(boolean isLeapYear, int month) {
		switch (month) {
			case 1: // January
			case 3: // March
			case 5: // May
			case 7: // July
			case 8: // August
			case 10: // October
			case 12: // December
				mDaysInMonth = 31;
				break;
			case 4: // April
			case 6: // June
			case 9: // September
			case 11: // November
				mDaysInMonth = 30;
				break;
			case 2: // February
				if (isLeapYear) {
					mDaysInMonth = 29;
				} else {
					mDaysInMonth = 28;
				}
				break;
		}
		return mDaysInMonth;
	}

	// 上个月末尾落在本月第一周的日期
	public int[] getLeadingDays(int year, int month) {
		int mFirstWeekday = getFirstWeekday(year, month);
		int[] leadingDays = new int[mFirstWeekday];
		// 一月的上个月是十二月
		int day = getDaysInMonth(isLeapYear(year), month == 1 ? 12 : month - 1);

		// Fills backwards from the previous month's last day, e.g. first weekday 3 after a 31-day
		// month gives {29, 30, 31}.
		for (int i = mFirstWeekday - 1; i >= 0; --i) {
			leadingDays[i] = day;
			--day;
		}
		return leadingDays;
	}


	// 月视图所需的格子数，补齐到整周
	public int getCellCount(int year, int month) {
		// A next month starting on Sunday (0) needs no padding; otherwise pad the last row, e.g.
		// first weekday 3, 30 days, next month starting on 5 gives 3 + 30 + (7 - 5) = 35.
		if (getFirstWeekday(year, month + 1) == 0) {
			return getFirstWeekday(year, month) + getDaysInMonth(isLeapYear(year), month);
		} else {
			return getFirstWeekday(year, month) + getDaysInMonth(isLeapYear(year), month) + (7 - getFirstWeekday(year, month + 1));
		}

	}

	// 返回该月1号是星期几，0 表示星期日
	public int getFirstWeekday(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are 0-based and DAY_OF_WEEK runs from 1 for Sunday, hence both minus
		// ones; a lenient Calendar rolls month 13 into January of the next year.
		calendar.set(year, month - 1, 1);
		mFirstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return mFirstWeekday;
	}

	public boolean isLeapYear(int year) {
		if (((year % 100) == 0) && ((year % 400) == 0)) {
			return true;
		} else if (((year % 100) != 0) && ((year % 4) == 0)) {
			return true;
		} else {
			return false;
		}
	}
}
