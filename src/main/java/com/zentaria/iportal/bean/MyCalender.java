/*
 * Carries a calendar response on top of CommonResult: per-day CalendarInfo entries, a month-level
 * grid of strings, and a list of MyCalendarPlacardItem entries. No method here computes or checks
 * anything. Each list is null until its setter is called, and it is stored and returned as the
 * same reference.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MyCalender extends CommonResult{
	private static final long serialVersionUID = 1L;

	private List<CalendarInfo> calenderList;

	/**
	 * Each inner list is one row of strings, and no row count or row length is enforced.
	 */
	private List<List<String>> monthTotal;
	
	private List<MyCalendarPlacardItem> placardItemList;

	/**
	 * Non-static inner class, so each instance needs an enclosing MyCalender and is created from
	 * outside as calendar.new CalendarInfo().
	 */
	public class CalendarInfo{
		private String dateType;

		/**
		 * The is-prefixed flags are strings rather than booleans, so callers compare their text;
		 * unset ones read back as null.
		 */
		private String isBirthDay;

		private String isException;

		private String isNoteDay;

		private String isOverTime;

		private String isSalaryDay;

		private String salaryMonth;

		private String workDate;
		/**
		 * Public field with no accessor, starting true for every new entry; nothing in this class
		 * changes it.
		 */
		public boolean isDay = true;
		public String getDateType() {
			return dateType;
		}

		public String getIsBirthDay() {
			return isBirthDay;
		}

		public String getIsException() {
			return isException;
		}

		public String getIsNoteDay() {
			return isNoteDay;
		}

		public String getIsOverTime() {
			return isOverTime;
		}

		public String getIsSalaryDay() {
			return isSalaryDay;
		}

		public String getSalaryMonth() {
			return salaryMonth;
		}

		public String getWorkDate() {
			return workDate;
		}

		public void setDateType(String dateType) {
			this.dateType = dateType;
		}

		public void setIsBirthDay(String isBirthDay) {
			this.isBirthDay = isBirthDay;
		}

		public void setIsException(String isException) {
			this.isException = isException;
		}

		public void setIsNoteDay(String isNoteDay) {
			this.isNoteDay = isNoteDay;
		}

		public void setIsOverTime(String isOverTime) {
			this.isOverTime = isOverTime;
		}

		public void setIsSalaryDay(String isSalaryDay) {
			this.isSalaryDay = isSalaryDay;
		}

		public void setSalaryMonth(String salaryMonth) {
			this.salaryMonth = salaryMonth;
		}

		public void setWorkDate(String workDate) {
			this.workDate = workDate;
		}
	}

	public List<CalendarInfo> getCalenderList() {
		return calenderList;
	}

	public List<List<String>> getMonthTotal() {
		return monthTotal;
	}
	public List<MyCalendarPlacardItem> getPlacardItemList() {
		return placardItemList;
	}
	public void setCalenderList(List<CalendarInfo> calenderList) {
		this.calenderList = calenderList;
	}

	public void setMonthTotal(List<List<String>> monthTotal) {
		this.monthTotal = monthTotal;
	}
	public void setPlacardItemList(List<MyCalendarPlacardItem> placardItemList) {
		this.placardItemList = placardItemList;
	}

}
