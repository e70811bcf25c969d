/*
 * Carries a calendar query result: an isOk and msg status pair, a currentDate string and a list of
 * MyCalendarNote time slots, each holding a list of MyCalendarNoteDetail entries. The nesting runs
 * from result to note to detail, and each level stores and returns its list by reference with no
 * copying. It extends nothing and is not Serializable, so it carries its own status fields instead
 * of inheriting them.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/*********************************************
 * "我的日历"里面查询印信返回结构
 * 
 */

public class MyCalendarNoteResult {
	/**
	 * isOk is a string, not a boolean, so a caller tests it by text comparison; all four fields
	 * start null.
	 */
	private String isOk;
	private String msg;
	private String currentDate;
	private List<MyCalendarNote> noteList;
	
	
	/** 印信*/
	public static class MyCalendarNote{
		/**
		 * end_time and start_time keep their underscores in the accessors getEnd_time and
		 * setEnd_time, so any mapping by property name sees end_time; renaming either the field or
		 * its accessors breaks that match.
		 */
		private String end_time;
		private String start_time;
		private String timeColorValue;
		private List<MyCalendarNoteDetail> noteDetailList;
		public String getEnd_time() {
			return end_time;
		}
		public List<MyCalendarNoteDetail> getNoteDetailList() {
			return noteDetailList;
		}
		public String getStart_time() {
			return start_time;
		}
		public String getTimeColorValue() {
			return timeColorValue;
		}
		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}
		public void setNoteDetailList(List<MyCalendarNoteDetail> noteDetailList) {
			this.noteDetailList = noteDetailList;
		}
		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}
		public void setTimeColorValue(String timeColorValue) {
			this.timeColorValue = timeColorValue;
		}
		
	}
	
	
	/** 印信內容*/
	public static class MyCalendarNoteDetail{
		private String bellTypeFlag;
		private String content;//描述
		private String dayTime;
		private String endTime;
		/**
		 * A detail entry has its own isOk and msg, separate from the outer result's fields of the
		 * same names.
		 */
		private String isOk;
		private String memoId;
		/**
		 * morningOrAfternoon, dayTime and time are plain strings with no parsing or checks here.
		 */
		private String morningOrAfternoon;
		private String msg;
		private String startTime;
		private String time;
		
		public String getBellTypeFlag() {
			return bellTypeFlag;
		}
		public String getContent() {
			return content;
		}
		public String getDayTime() {
			return dayTime;
		}
		public String getEndTime() {
			return endTime;
		}
		public String getIsOk() {
			return isOk;
		}
		public String getMemoId() {
			return memoId;
		}
		public String getMorningOrAfternoon() {
			return morningOrAfternoon;
		}
		public String getMsg() {
			return msg;
		}
		public String getStartTime() {
			return startTime;
		}
		public String getTime() {
			return time;
		}
		public void setBellTypeFlag(String bellTypeFlag) {
			this.bellTypeFlag = bellTypeFlag;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setDayTime(String dayTime) {
			this.dayTime = dayTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public void setIsOk(String isOk) {
			this.isOk = isOk;
		}
		public void setMemoId(String memoId) {
			this.memoId = memoId;
		}
		public void setMorningOrAfternoon(String morningOrAfternoon) {
			this.morningOrAfternoon = morningOrAfternoon;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public void setTime(String time) {
			this.time = time;
		}
		
	}

	
	public String getCurrentDate() {
		return currentDate;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public List<MyCalendarNote> getNoteList() {
		return noteList;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNoteList(List<MyCalendarNote> noteList) {
		this.noteList = noteList;
	}
	
	
	
}
