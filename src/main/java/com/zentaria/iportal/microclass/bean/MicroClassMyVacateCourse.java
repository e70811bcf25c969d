/*
 * Serializable holder of one leave-able course: school and course ids, course name, study date and
 * study time. All five values are plain strings with no parsing or validation.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * One course I may ask leave from (SchID, CourseID, CourseName, StudyDate, StudyTime).
 */
public class MicroClassMyVacateCourse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String schId;
	private String courseId;
	private String courseName;
	/**
	 * Date and time are kept as two separate texts; nothing here combines them or checks their
	 * format.
	 */
	private String studyDate;
	private String studyTime;

	public String getSchId() {
		return schId;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getStudyDate() {
		return studyDate;
	}

	public void setStudyDate(String studyDate) {
		this.studyDate = studyDate;
	}

	public String getStudyTime() {
		return studyTime;
	}

	public void setStudyTime(String studyTime) {
		this.studyTime = studyTime;
	}

}
