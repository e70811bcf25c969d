/*
 * Holds one online course entry as String properties, with plain getters and setters and no
 * validation. It carries a smaller set of course fields than HomeLesson, plus the same three
 * button, click and enrollment state values.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class HomeOnline implements Serializable
{
	private String id;//id
	private String code;//Code
	private String moduleId;//模块Id
	private String name;//名称
	/**
	 * OnlineCourseUrl is the only capitalized field here, but its accessors are getOnlineCourseUrl
	 * and setOnlineCourseUrl, so bean tools see the property as onlineCourseUrl.
	 */
	private String OnlineCourseUrl;//在线课程URL
	private String studyAddress;//上课地点
	private String courseTypeImg;//类别
	private String applyObject;//课程对象

	private String btnColor;//按钮颜色
	private String clickStatus;//点击状态
	private String enrollStatus;//报名状态
	
	public String getApplyObject() {
		return applyObject;
	}
	public String getBtnColor() {
		return btnColor;
	}
	public String getClickStatus() {
		return clickStatus;
	}
	public String getCode() {
		return code;
	}
	public String getCourseTypeImg() {
		return courseTypeImg;
	}
	public String getEnrollStatus() {
		return enrollStatus;
	}
	public String getId() {
		return id;
	}
	public String getModuleId() {
		return moduleId;
	}
	public String getName() {
		return name;
	}
	public String getOnlineCourseUrl() {
		return OnlineCourseUrl;
	}
	public String getStudyAddress() {
		return studyAddress;
	}
	public void setApplyObject(String applyObject) {
		this.applyObject = applyObject;
	}
	public void setBtnColor(String btnColor) {
		this.btnColor = btnColor;
	}
	public void setClickStatus(String clickStatus) {
		this.clickStatus = clickStatus;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCourseTypeImg(String courseTypeImg) {
		this.courseTypeImg = courseTypeImg;
	}
	public void setEnrollStatus(String enrollStatus) {
		this.enrollStatus = enrollStatus;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * This assigns without this. because the parameter differs from the field only in case; giving
	 * both the same name would turn this line into a self-assignment.
	 */
	public void setOnlineCourseUrl(String onlineCourseUrl) {
		OnlineCourseUrl = onlineCourseUrl;
	}
	public void setStudyAddress(String studyAddress) {
		this.studyAddress = studyAddress;
	}
	
	

}
