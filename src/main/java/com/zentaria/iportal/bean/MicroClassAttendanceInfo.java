/*
 * Holds one course's attendance data as strings next to the inherited CommonResult fields: date,
 * lecturer, length, name, place, time slot, image path, five sign-in percentages and an absent
 * count. There are three constructors. The empty one leaves everything null, the one-argument one
 * fills fixed literal values, and the sixteen-argument one sets every field. Plain setters can
 * change any field afterwards.
 */
package com.zentaria.iportal.bean;

public class MicroClassAttendanceInfo extends CommonResult {

	
	 private String calendar;//	String	2016.07.10
	 private String courseAbsentcnt;//	百分比
	 private String courseLecturer;//	Tom
	 private String courseLength;//	120 min
	 private String courseName;//	JAVA
	 private String coursePlace;//	C33 4F
	 private String courseSignDue;//	百分比
	 private String courseSignEnter;//	百分比
	 private String courseSignOut;//	百分比
	 private String courseSignRegister;//	百分比
	 private String courseSignVacate;//	百分比
	 private String courseTime;//	16:00 ~ 18:00
	 private String courseUrl;//	圖片路徑
	/**
	 * Only isOk comes from the caller. msg and nextAction get the same literal, courseSignDue gets
	 * "80" and the other four sign fields get "70". courseAbsentcnt stays null, so toString ends
	 * with courseAbsentcnt=null.
	 */
	public MicroClassAttendanceInfo(String isOk) {
		super();
		super.setIsOk(isOk);
		super.setMsg("sssssss");
		super.setNextAction("sssssss");
		courseSignDue = "80";
		courseSignEnter = "70";
		courseSignOut = "70";
		courseSignRegister = "70";
		courseSignVacate = "70";
		calendar = "2016.07.10";
		courseLecturer = "Tom";
		courseLength = "120 min";
		courseName = "JAVA";
		coursePlace = "C33 4F";
		courseTime = "16:00 ~ 18:00";
		courseUrl = "sssssss.png";
	}
	
	public String getCalendar() {
		return calendar;
	}
	public String getCourseAbsentcnt() {
		return courseAbsentcnt;
	}
	public String getCourseLecturer() {
		return courseLecturer;
	}
	public String getCourseLength() {
		return courseLength;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getCoursePlace() {
		return coursePlace;
	}
	public String getCourseSignDue() {
		return courseSignDue;
	}
	public String getCourseSignEnter() {
		return courseSignEnter;
	}
	public String getCourseSignOut() {
		return courseSignOut;
	}
	public String getCourseSignRegister() {
		return courseSignRegister;
	}
	public String getCourseSignVacate() {
		return courseSignVacate;
	}
	public String getCourseTime() {
		return courseTime;
	}
	public String getCourseUrl() {
		return courseUrl;
	}
	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}
	public void setCourseAbsentcnt(String courseAbsentcnt) {
		this.courseAbsentcnt = courseAbsentcnt;
	}
	public void setCourseLecturer(String courseLecturer) {
		this.courseLecturer = courseLecturer;
	}
	public void setCourseLength(String courseLength) {
		this.courseLength = courseLength;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setCoursePlace(String coursePlace) {
		this.coursePlace = coursePlace;
	}
	public void setCourseSignDue(String courseSignDue) {
		this.courseSignDue = courseSignDue;
	}
	public void setCourseSignEnter(String courseSignEnter) {
		this.courseSignEnter = courseSignEnter;
	}
	public void setCourseSignOut(String courseSignOut) {
		this.courseSignOut = courseSignOut;
	}
	public void setCourseSignRegister(String courseSignRegister) {
		this.courseSignRegister = courseSignRegister;
	}
	public void setCourseSignVacate(String courseSignVacate) {
		this.courseSignVacate = courseSignVacate;
	}
	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}
	public void setCourseUrl(String courseUrl) {
		this.courseUrl = courseUrl;
	}
	/**
	 * Follows the sixteen-argument constructor's parameter order rather than the field
	 * declarations: the sign fields come first and courseAbsentcnt last. Inherited CommonResult
	 * fields are not printed.
	 */
	@Override
	public String toString() {
		return "MicroClassAttendanceInfo [courseSignDue=" + courseSignDue + ", courseSignEnter=" + courseSignEnter
				+ ", courseSignOut=" + courseSignOut + ", courseSignRegister=" + courseSignRegister
				+ ", courseSignVacate=" + courseSignVacate + ", calendar=" + calendar + ", courseLecturer="
				+ courseLecturer + ", courseLength=" + courseLength + ", courseName=" + courseName + ", coursePlace="
				+ coursePlace + ", courseTime=" + courseTime + ", courseUrl=" + courseUrl + ", courseAbsentcnt="
				+ courseAbsentcnt + "]";
	}
	/**
	 * The parameter order differs from the field declaration order. After the three status values
	 * come the five sign fields, then calendar through courseUrl, with courseAbsentcnt last. All
	 * sixteen are Strings, so a swapped argument still compiles and only shows up as a value in
	 * the wrong field, e.g. calendar passed where courseSignDue belongs.
	 */
	public MicroClassAttendanceInfo(String isOk, String msg, String nextAction, String courseSignDue,
			String courseSignEnter, String courseSignOut, String courseSignRegister, String courseSignVacate,
			String calendar, String courseLecturer, String courseLength, String courseName, String coursePlace,
			String courseTime, String courseUrl, String courseAbsentcnt) {
		super();
		super.setIsOk(isOk);
		super.setMsg(msg);
		super.setNextAction(nextAction);
		this.courseSignDue = courseSignDue;
		this.courseSignEnter = courseSignEnter;
		this.courseSignOut = courseSignOut;
		this.courseSignRegister = courseSignRegister;
		this.courseSignVacate = courseSignVacate;
		this.calendar = calendar;
		this.courseLecturer = courseLecturer;
		this.courseLength = courseLength;
		this.courseName = courseName;
		this.coursePlace = coursePlace;
		this.courseTime = courseTime;
		this.courseUrl = courseUrl;
		this.courseAbsentcnt = courseAbsentcnt;
	}

	/**
	 * Leaves every field of this class null, for callers that fill the values through the setters.
	 */
	public  MicroClassAttendanceInfo() {
		super();
	}

}
