/*
 * Carries one course entry of a user's schedule as plain text values plus one boolean flag. An
 * instance is filled through its setters and read back through the matching getters, and no logic
 * links one field to another. Every field except unfoldQR is a String, so scores, hours, lengths
 * and time limits stay as text until a caller parses them. It is Serializable and is the element
 * type collected by MicroClassMyCourseOfDate.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * Any field never set reads back as null; these accessors apply no default, trimming or
 * validation.
 */
public class MicroClassMyCourseDetail implements Serializable{
	private String study_time;
	private String courseName;
	private String courseId;
	private String pic_url;
	private String courseLecturer;
	private String study_address;
	private String courseLength;
	private String courseDetail;
	private String test_lib_id;
	private String study_hours;
	private String data_id;
	private String test_limit_time;
	private String edu_score;
	/**
	 * pass_score and edu_score are both kept as text, so checking a score against the pass mark
	 * needs both parsed first, and the caller must handle a null or non-numeric value.
	 */
	private String pass_score;
	private String attendance_status;
	private String is_leave;
	private String is_show_files;
	
	
	/**
	 * Starts false on every new instance and changes only through setUnfoldQR; unlike the String
	 * fields it can never be null.
	 */
	private boolean unfoldQR=false;//二维码是否展开
	
	/**
	 * series_id and series_name are independent fields; setting one neither updates nor checks the
	 * other.
	 */
	private String series_id;
	private String series_name;
	/**
	 * leave_date and leave_time are stored separately rather than as one timestamp, so a caller
	 * that needs the full moment must read and combine both.
	 */
	private String leave_date;
	private String sch_id;
	private String topic_num;
	private String leave_time;
	private String testComment;
	public String getAttendance_status() {
		return attendance_status;
	}
	public String getCourseDetail() {
		return courseDetail;
	}
	public String getCourseId() {
		return courseId;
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
	public String getData_id() {
		return data_id;
	}
	public String getEdu_score() {
		return edu_score;
	}
	public String getIs_leave() {
		return is_leave;
	}
	public String getIs_show_files() {
		return is_show_files;
	}
	public String getLeave_date() {
		return leave_date;
	}
	public String getLeave_time() {
		return leave_time;
	}
	public String getPass_score() {
		return pass_score;
	}
	public String getPic_url() {
		return pic_url;
	}
	public String getSch_id() {
		return sch_id;
	}
	public String getSeries_id() {
		return series_id;
	}
	public String getSeries_name() {
		return series_name;
	}
	public String getStudy_address() {
		return study_address;
	}
	public String getStudy_hours() {
		return study_hours;
	}
	public String getStudy_time() {
		return study_time;
	}
	public String getTestComment() {
		return testComment;
	}
	public String getTest_lib_id() {
		return test_lib_id;
	}
	public String getTest_limit_time() {
		return test_limit_time;
	}
	public String getTopic_num() {
		return topic_num;
	}
	/**
	 * The boolean getter uses the is prefix, so bean-style tools expose it as the property
	 * unfoldQR.
	 */
	public boolean isUnfoldQR() {
		return unfoldQR;
	}
	public void setAttendance_status(String attendance_status) {
		this.attendance_status = attendance_status;
	}
	public void setCourseDetail(String courseDetail) {
		this.courseDetail = courseDetail;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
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
	public void setData_id(String data_id) {
		this.data_id = data_id;
	}
	public void setEdu_score(String edu_score) {
		this.edu_score = edu_score;
	}
	public void setIs_leave(String is_leave) {
		this.is_leave = is_leave;
	}
	public void setIs_show_files(String is_show_files) {
		this.is_show_files = is_show_files;
	}
	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}
	public void setLeave_time(String leave_time) {
		this.leave_time = leave_time;
	}
	public void setPass_score(String pass_score) {
		this.pass_score = pass_score;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public void setSch_id(String sch_id) {
		this.sch_id = sch_id;
	}
	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}
	public void setSeries_name(String series_name) {
		this.series_name = series_name;
	}
	public void setStudy_address(String study_address) {
		this.study_address = study_address;
	}
	public void setStudy_hours(String study_hours) {
		this.study_hours = study_hours;
	}
	public void setStudy_time(String study_time) {
		this.study_time = study_time;
	}
	public void setTestComment(String testComment) {
		this.testComment = testComment;
	}
	public void setTest_lib_id(String test_lib_id) {
		this.test_lib_id = test_lib_id;
	}
	public void setTest_limit_time(String test_limit_time) {
		this.test_limit_time = test_limit_time;
	}
	public void setTopic_num(String topic_num) {
		this.topic_num = topic_num;
	}
	public void setUnfoldQR(boolean unfoldQR) {
		this.unfoldQR = unfoldQR;
	}
	
}
