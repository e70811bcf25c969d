/*
 * Plain record for one entry in a user's leave list: course ids, name and time, credit, a leave
 * flag, leave date and time, and an image path, each one a String with no checks.
 */
package com.zentaria.iportal.bean;

/**
 * 我的请假对象
 */
public class MicroMyVacateBeanList {
	
	private String courseId;//课程ID
	private String courseName;//课程名称
	private String coursetime;//課程時間
	private String eduScore;//学分
	/**
	 * A string rather than a boolean, so callers compare its text; the class defines no fixed set
	 * of values.
	 */
	private String isLeave;//是否可以无故旷课？（是否可以请假？）
	private String leaveDate;//请假时间
	/**
	 * Stored apart from leaveDate; nothing here joins the two.
	 */
	private String leaveTime;//请假时间
	private String picUrl;//圖片地址
	/**
	 * courseId and schId are separate fields; setting one never fills the other.
	 */
	private String schId;//课程ID
	
	
	public String getCourseId() {
		return courseId;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getCoursetime() {
		return coursetime;
	}
	public String getEduScore() {
		return eduScore;
	}
	public String getIsLeave() {
		return isLeave;
	}
	public String getLeaveDate() {
		return leaveDate;
	}
	public String getLeaveTime() {
		return leaveTime;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getSchId() {
		return schId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setCoursetime(String coursetime) {
		this.coursetime = coursetime;
	}
	public void setEduScore(String eduScore) {
		this.eduScore = eduScore;
	}
	public void setIsLeave(String isLeave) {
		this.isLeave = isLeave;
	}
	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}
	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setSchId(String schId) {
		this.schId = schId;
	}
}
