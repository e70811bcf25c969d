/*
 * Describes one planned course in the older course-plan list: date, hours, intro, name, teacher,
 * score and a studied flag, all as strings, plus a local boolean. CourseInfoList keeps a list of
 * these rows.
 */
package com.zentaria.iportal.bean;

/**
 * 课程计划明细bean
 */
public class CourseDetailList {

	// CourseDate开课日
	private String CourseDate;
	// 课程时数
	private String CourseHours;
	// CourseIntro课程简介
	private String CourseIntro;
	// CourseName课程名称
	private String CourseName;
	// CourseTeacher课程讲师
	private String CourseTeacher;
	private String Resource;

	// Score课程学分
	private String Score;
	// StudyFlag是否已上课
	private String StudyFlag;
	/**
	 * The only non-string field and the only one with a default; it stays false on every new
	 * instance until setShow is called.
	 */
	private boolean isShow = false;

	public String getCourseDate() {
		return CourseDate;
	}

	public String getCourseHours() {
		return CourseHours;
	}

	public String getCourseIntro() {
		return CourseIntro;
	}

	public String getCourseName() {
		return CourseName;
	}

	public String getCourseTeacher() {
		return CourseTeacher;
	}

	public String getResource() {
		return Resource;
	}

	public String getScore() {
		return Score;
	}

	public String getStudyFlag() {
		return StudyFlag;
	}

	/**
	 * The accessor pair is isShow/setShow, so bean tools see this as a boolean property named
	 * show, not isShow.
	 */
	public boolean isShow() {
		return isShow;
	}

	public void setCourseDate(String courseDate) {
		CourseDate = courseDate;
	}

	public void setCourseHours(String courseHours) {
		CourseHours = courseHours;
	}

	public void setCourseIntro(String courseIntro) {
		CourseIntro = courseIntro;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public void setCourseTeacher(String courseTeacher) {
		CourseTeacher = courseTeacher;
	}

	public void setResource(String resource) {
		Resource = resource;
	}

	public void setScore(String score) {
		Score = score;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setStudyFlag(String studyFlag) {
		StudyFlag = studyFlag;
	}

}
