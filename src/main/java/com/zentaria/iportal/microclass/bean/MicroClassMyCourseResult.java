/*
 * Wraps a schedule response in which isOk and msg hold the status as text and courseOfDates nests
 * the per-date groups, each with its own course entries. courseOfDates stays null until it is set,
 * so callers must check it before iterating.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class MicroClassMyCourseResult implements Serializable{
	private String isOk;
	private String msg;
	private List<MicroClassMyCourseOfDate> courseOfDates;
	public List<MicroClassMyCourseOfDate> getCourseOfDates() {
		return courseOfDates;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public void setCourseOfDates(List<MicroClassMyCourseOfDate> courseOfDates) {
		this.courseOfDates = courseOfDates;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
