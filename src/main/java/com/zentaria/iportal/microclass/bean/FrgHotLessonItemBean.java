/*
 * Holds one hot-course entry as nineteen string fields with plain accessors, Serializable for
 * passing between screens. Course fields here carry a course prefix (courseName, courseImg,
 * courseIntro), unlike the name/img/intro fields of EnrollItemBean, so the two classes are not
 * interchangeable. Every value is an unparsed string and unset fields return null.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class FrgHotLessonItemBean implements Serializable {

	private String browseNumber;//浏览量
	private String applyObject;//报名对象
	private String courseCode;//课程编码
	private String courseImg;//课程图片
	private String courseIntro;//课程简介
	private String courseName;//课程名称
	private String courseType;//课程类别
	private String courseTypeImg;//课程类别图片
	private String endTime;//结束时间
	/**
	 * Counts here and in limitNum, browseNumber and praiseNumber are strings. A check such as
	 * enrollNum "50" against limitNum "50" meaning full needs parsing with guards for null or bad
	 * text.
	 */
	private String enrollNum;//已报名数
	private String id;//课程ID
	private String limitNum;//报名限制人数
	private String praiseNumber;//课程点赞数
	private String startTime;//课程开始时间
	private String studyAddress;//学习地点
	private String teacherName;//主讲老师
	/**
	 * Separate from id with its own accessors; setting one never changes the other.
	 */
	private String id1;
	/**
	 * Text flag with no link to praiseNumber in code; updating one does not update the other.
	 */
	private String isPraise;//是否点赞
	private String styleType;//样式类别

	public String getApplyObject() {
		return applyObject;
	}

	public String getBrowseNumber() {
		return browseNumber;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public String getCourseImg() {
		return courseImg;
	}

	public String getCourseIntro() {
		return courseIntro;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCourseType() {
		return courseType;
	}

	public String getCourseTypeImg() {
		return courseTypeImg;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getEnrollNum() {
		return enrollNum;
	}

	public String getId() {
		return id;
	}

	public String getId1() {
		return id1;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public String getPraiseNumber() {
		return praiseNumber;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStudyAddress() {
		return studyAddress;
	}

	public String getStyleType() {
		return styleType;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setApplyObject(String applyObject) {
		this.applyObject = applyObject;
	}

	public void setBrowseNumber(String browseNumber) {
		this.browseNumber = browseNumber;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseImg(String courseImg) {
		this.courseImg = courseImg;
	}

	public void setCourseIntro(String courseIntro) {
		this.courseIntro = courseIntro;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public void setCourseTypeImg(String courseTypeImg) {
		this.courseTypeImg = courseTypeImg;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEnrollNum(String enrollNum) {
		this.enrollNum = enrollNum;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public void setPraiseNumber(String praiseNumber) {
		this.praiseNumber = praiseNumber;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStudyAddress(String studyAddress) {
		this.studyAddress = studyAddress;
	}

	public void setStyleType(String styleType) {
		this.styleType = styleType;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
