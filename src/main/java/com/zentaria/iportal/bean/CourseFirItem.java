/*
 * Models a second-level entry of the newer course to-do list: a class type, a course type and a
 * completion rate, over a list of third-level course details. CourseResult holds a list of these
 * entries. Each detail is an inner CourseSecItem tied to the entry that created it.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新鹏课程代办二级列表元素
 */
public class CourseFirItem implements Serializable { // ClassType：课种，courseType:课程类型
	// planCourseRate:完成率
	private String classType, courseType, planCourseRate;
	// list:三级列表明细
	private List<CourseSecItem> list;

	public String getClassType() {
		return classType;
	}

	public String getCourseType() {
		return courseType;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this entry.
	 */
	public List<CourseSecItem> getList() {
		return list;
	}

	public String getPlanCourseRate() {
		return planCourseRate;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	/**
	 * CourseSecItem is a non-static inner class, so each element must be made from a CourseFirItem
	 * instance (outer.new CourseSecItem()), and serializing an element also writes its enclosing
	 * entry. The list is stored by reference and serialized as it is, so the List implementation
	 * passed in must itself be serializable.
	 */
	public void setList(List<CourseSecItem> list) {
		this.list = list;
	}

	public void setPlanCourseRate(String planCourseRate) {
		this.planCourseRate = planCourseRate;
	}

	/**
	 * 课程计划的具体内容
	 */
	public class CourseSecItem implements Serializable {
		// 开课日期
		private String CourseDate;
		// 课程时数
		private String CourseHours;
		// 课程简介
		private String CourseIntro;
		// 课程名称
		private String CourseName;
		// 课程讲师
		private String CourseTeacher;
		// Resource, 未知
		private String Resource;

		// Score课程学分
		private String Score;
		// StudyFlag是否已上课
		private String StudyFlag;
		// 是否显示此条目的详细内容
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
		 * Defaults to false; with setShow, bean tools read this as a property named show.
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
}
