/*
 * Groups the course entries of one date: course_date holds the date as text, and courseDetails
 * holds the MicroClassMyCourseDetail items for it, kept as the very list passed to the setter.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class MicroClassMyCourseOfDate implements Serializable{
	private String course_date;
	private List<MicroClassMyCourseDetail> courseDetails;
	public List<MicroClassMyCourseDetail> getCourseDetails() {
		return courseDetails;
	}
	public String getCourse_date() {
		return course_date;
	}
	public void setCourseDetails(List<MicroClassMyCourseDetail> courseDetails) {
		this.courseDetails = courseDetails;
	}
	public void setCourse_date(String course_date) {
		this.course_date = course_date;
	}
}
