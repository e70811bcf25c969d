/*
 * Holds one course record as sixteen string fields with plain getters and setters, and is
 * Serializable so it can be passed between screens. No field is parsed, checked or defaulted:
 * every value, including counts and times, stays exactly the string it was set to, and unset
 * fields read back as null.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class DeptItemBean implements Serializable {

	private String id;
	private String code;
	private String name;
	private String img;
	private String trachType;
	private String proportion;
	private String teacherName;
	private String courseType;
	private String intro;
	private String applyObject;
	private String studyAddress;
	/**
	 * Kept as strings with no format enforced, so comparing or ordering start and end times needs
	 * parsing by the caller.
	 */
	private String startTime;
	private String endTime;

	/**
	 * Both counts are strings. Working out remaining places, e.g. limitNum "30" minus enrollNum
	 * "12" giving 18, needs Integer parsing that must guard against null or non-numeric text.
	 */
	private String enrollNum;
	private String limitNum;
	/**
	 * A flag kept as text; callers compare the string themselves, since nothing here turns it into
	 * a boolean.
	 */
	private String isSeries;

	public String getApplyObject() {
		return applyObject;
	}

	public String getCode() {
		return code;
	}

	public String getCourseType() {
		return courseType;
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

	public String getIsSeries() {
		return isSeries;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public String getName() {
		return name;
	}

	public String getProportion() {
		return proportion;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStudyAddress() {
		return studyAddress;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTrachType() {
		return trachType;
	}

	public void setApplyObject(String applyObject) {
		this.applyObject = applyObject;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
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

	public void setIsSeries(String isSeries) {
		this.isSeries = isSeries;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStudyAddress(String studyAddress) {
		this.studyAddress = studyAddress;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setTrachType(String trachType) {
		this.trachType = trachType;
	}
}
