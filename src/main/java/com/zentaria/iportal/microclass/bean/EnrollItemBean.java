/*
 * Holds one enrollable course as twenty-one string fields with plain accessors, Serializable for
 * passing between components. It adds browse, praise, style and link data to the course fields
 * found in DeptItemBean. Nothing is converted or validated, so numbers, flags and times all remain
 * raw strings and unset fields return null.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class EnrollItemBean implements Serializable {

	/**
	 * Like praiseNumber, enrollNum and limitNum, this count is a string, so arithmetic such as
	 * adding one after a view needs parsing and writing back through the setter.
	 */
	private String browseNumber;//浏览量
	private String applyObject;//报名对象
	private String enrollNum;//已报名人数
	private String studyAddress;//学习地点
	private String courseSize;//课件容量
	private String teacherName;//主讲教师
	private String name;//课程名称
	private String code;//课程编码
	private String coursewareFormat;//课件格式
	/**
	 * A flag stored as text; toggling it means setting a new string and, separately, updating
	 * praiseNumber, since neither setter touches the other field.
	 */
	private String isPraise;//是否点赞
	private String img;//标题图片
	private String id;//课程ID
	private String startTime;//栏目开始
	private String isSeries;//是否分期
	private String courseType;//课程类别
	private String styleType;//样式类别
	private String limitNum;//报名限制数量
	private String intro;//课程介绍

	/**
	 * Paired with startTime. Both are unformatted strings, so any date logic belongs to the
	 * caller.
	 */
	private String endTime;//栏目结束
	private String praiseNumber;//点赞数
	/**
	 * Stored as given with no check; callers opening it must handle null or malformed values.
	 */
	private String linkUrl;//跳转链接

	public String getApplyObject() {
		return applyObject;
	}

	public String getBrowseNumber() {
		return browseNumber;
	}

	public String getCode() {
		return code;
	}

	public String getCourseSize() {
		return courseSize;
	}

	public String getCourseType() {
		return courseType;
	}

	public String getCoursewareFormat() {
		return coursewareFormat;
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

	public String getImg() {
		return img;
	}

	public String getIntro() {
		return intro;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public String getIsSeries() {
		return isSeries;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getName() {
		return name;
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

	public void setCode(String code) {
		this.code = code;
	}

	public void setCourseSize(String courseSize) {
		this.courseSize = courseSize;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public void setCoursewareFormat(String coursewareFormat) {
		this.coursewareFormat = coursewareFormat;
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

	public void setImg(String img) {
		this.img = img;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public void setIsSeries(String isSeries) {
		this.isSeries = isSeries;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setName(String name) {
		this.name = name;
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
