/*
 * Groups the older course-plan list by class type: the current and planned completion rates as
 * strings, and the CourseDetailList rows beneath them.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 老课程代办二级列表
 */
public class CourseInfoList {

	// ClassType课种
	private String ClassType;
	// CurCourseRate完成率
	private String CurCourseRate;
	// PlanCourseRate计划完成率
	private String PlanCourseRate;
	// 课程计划明细
	private List<CourseDetailList> CourseDetailList;
	public String getClassType() {
		return ClassType;
	}
	public List<CourseDetailList> getCourseDetailList() {
		return CourseDetailList;
	}
	public String getCurCourseRate() {
		return CurCourseRate;
	}
	public String getPlanCourseRate() {
		return PlanCourseRate;
	}
	public void setClassType(String classType) {
		ClassType = classType;
	}
	public void setCourseDetailList(List<CourseDetailList> list) {
		CourseDetailList = list;
	}
	/**
	 * Writes CurCourseRate despite the CurMan in its name, so this is the setter that fills what
	 * getCurCourseRate returns; no setCurCourseRate exists.
	 */
	public void setCurManCourseRate(String curManCourseRate) {
		CurCourseRate = curManCourseRate;
	}
	public void setPlanCourseRate(String planCourseRate) {
		PlanCourseRate = planCourseRate;
	}
	
}
