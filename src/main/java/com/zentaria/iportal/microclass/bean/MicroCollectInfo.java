/*
 * Holds one saved course as eight text fields, each set and read through its own accessor without
 * validation. toString lists every field by name in declaration order.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * 我的收藏
 */
@SuppressWarnings("serial")
public class MicroCollectInfo implements Serializable {
	private String className;// 课程名称
	private String classTime;// 学习时长
	private String classImg;// 课程图片
	private String courseId;// 课程id
	/**
	 * dataId and schId carry no comment of their own; their values are passed through unchanged
	 * like the rest.
	 */
	private String dataId;
	private String studyHours;// 学习花费时长
	private String url;// 课程地址
	private String schId;

	public String getClassImg() {
		return classImg;
	}

	public String getClassName() {
		return className;
	}

	public String getClassTime() {
		return classTime;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getDataId() {
		return dataId;
	}

	public String getSchId() {
		return schId;
	}

	public String getStudyHours() {
		return studyHours;
	}

	public String getUrl() {
		return url;
	}

	public void setClassImg(String classImg) {
		this.classImg = classImg;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassTime(String classTime) {
		this.classTime = classTime;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

	public void setStudyHours(String studyHours) {
		this.studyHours = studyHours;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Concatenates all eight fields, and any unset field prints as the text null. For example, an
	 * object with only className "Java" set gives "MicroCollectInfo [className=Java,
	 * classTime=null, ...]".
	 */
	@Override
	public String toString() {
		return "MicroCollectInfo [className=" + className + ", classTime="
				+ classTime + ", classImg=" + classImg + ", courseId="
				+ courseId + ", dataId=" + dataId + ", studyHours="
				+ studyHours + ", url=" + url + ", schId=" + schId + "]";
	}

}
