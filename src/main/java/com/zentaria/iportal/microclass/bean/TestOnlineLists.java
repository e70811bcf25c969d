/*
 * Holds one parsed test-list response: an IsOK status string, a Msg text and a List of ListBean
 * rows, each row carrying course, schedule, exam and score details as plain strings. A second
 * list, listItem, holds TestOnlineListItem objects and is independent: filling one list never
 * fills the other, so callers must read whichever one their source populated. Both setIsOK and
 * setIsOk write the same IsOK field, so getIsOK returns the value whichever spelling a caller or
 * mapper uses.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class TestOnlineLists implements Serializable {

	private String IsOK;
	private String Msg;
	private java.util.List<ListBean> List;

	public String getIsOK() {
		return IsOK;
	}

	public void setIsOK(String IsOK) {
		this.IsOK = IsOK;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public java.util.List<ListBean> getList() {
		return List;
	}

	public void setList(java.util.List<ListBean> List) {
		this.List = List;
	}

	/**
	 * One row of the List. Every field is a String with no parsing, so values such as PassScore,
	 * TopicNum and ExamEndDate stay as text and callers must convert them themselves.
	 */
	public static class ListBean implements Serializable {

		private String CourseTypeImg;
		private String CourseId;
		private String CourseName;
		private String CourseType;
		private String PicUrl;
		private String TopicNum;
		private String ScheduleId;
		private String EndEumEmp;
		private String LevelEmp;
		private String ExamEmpNum;
		private String OnlineTestTimes;
		private String PassScore;
		private String TestComment;
		private String StatusFlag;
		private String LibId;
		private String ExamEndDate;

		public String getCourseTypeImg() {
			// Only this getter maps null to "", so an unset image comes back as an empty string
			// while every other getter in ListBean can return null.
			return CourseTypeImg==null?"":CourseTypeImg;
		}

		public void setCourseTypeImg(String CourseTypeImg) {
			this.CourseTypeImg = CourseTypeImg;
		}

		public String getCourseId() {
			return CourseId;
		}

		public void setCourseId(String CourseId) {
			this.CourseId = CourseId;
		}

		public String getCourseName() {
			return CourseName;
		}

		public void setCourseName(String CourseName) {
			this.CourseName = CourseName;
		}

		public String getCourseType() {
			return CourseType;
		}

		public void setCourseType(String CourseType) {
			this.CourseType = CourseType;
		}

		public String getPicUrl() {
			return PicUrl;
		}

		public void setPicUrl(String PicUrl) {
			this.PicUrl = PicUrl;
		}

		public String getTopicNum() {
			return TopicNum;
		}

		public void setTopicNum(String TopicNum) {
			this.TopicNum = TopicNum;
		}

		public String getScheduleId() {
			return ScheduleId;
		}

		public void setScheduleId(String ScheduleId) {
			this.ScheduleId = ScheduleId;
		}

		public String getEndEumEmp() {
			return EndEumEmp;
		}

		public void setEndEumEmp(String EndEumEmp) {
			this.EndEumEmp = EndEumEmp;
		}

		public String getLevelEmp() {
			return LevelEmp;
		}

		public void setLevelEmp(String LevelEmp) {
			this.LevelEmp = LevelEmp;
		}

		public String getExamEmpNum() {
			return ExamEmpNum;
		}

		public void setExamEmpNum(String ExamEmpNum) {
			this.ExamEmpNum = ExamEmpNum;
		}

		public String getOnlineTestTimes() {
			return OnlineTestTimes;
		}

		public void setOnlineTestTimes(String OnlineTestTimes) {
			this.OnlineTestTimes = OnlineTestTimes;
		}

		public String getPassScore() {
			return PassScore;
		}

		public void setPassScore(String PassScore) {
			this.PassScore = PassScore;
		}

		public String getTestComment() {
			return TestComment;
		}

		public void setTestComment(String TestComment) {
			this.TestComment = TestComment;
		}

		public String getStatusFlag() {
			return StatusFlag;
		}

		public void setStatusFlag(String StatusFlag) {
			this.StatusFlag = StatusFlag;
		}

		public String getLibId() {
			return LibId;
		}

		public void setLibId(String LibId) {
			this.LibId = LibId;
		}

		public String getExamEndDate() {
			return ExamEndDate;
		}

		public void setExamEndDate(String ExamEndDate) {
			this.ExamEndDate = ExamEndDate;
		}
	}

	/**
	 * The tests as JsonAccount parses them from ExamSourceInfo.
	 */
	private java.util.List<TestOnlineListItem> listItem;

	/**
	 * Alias that forwards to setIsOK. There is no matching getIsOk, so reads go through getIsOK.
	 */
	public void setIsOk(String isOk) {
		setIsOK(isOk);
	}

	/**
	 * Returns null until setListItem is called; it is never derived from getList.
	 */
	public java.util.List<TestOnlineListItem> getListItem() {
		return listItem;
	}

	public void setListItem(java.util.List<TestOnlineListItem> listItem) {
		this.listItem = listItem;
	}
}
