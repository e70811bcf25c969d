/*
 * Holds one course entry as a plain property bag, with getters and setters that store and return
 * each value unchanged and run no checks or conversion. Every value is a String, including counts,
 * times and the praise and series flags. The capitalized fields carry the course data, while
 * btnColor, clickStatus and enrollStatus hold button, click and enrollment state next to it. No
 * state is shared between instances, and the accessors can be called in any order.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of an instance needs nothing beyond the
 * Serializable marker.
 */
public class HomeLesson implements Serializable
{
	private String ApplyObject;//课程对象
	/**
	 * BrowseNumber, EnrollNum, LimitNum and PraiseNumber are all text, so code that compares or
	 * adds them must parse first; for example, a PraiseNumber of "12" plus one needs
	 * Integer.parseInt to give 13.
	 */
	private String BrowseNumber;//浏览次数
	private String Code;//所属模块Code
	private String CourseDetailUrl;//课程详情链接
	private String CourseSize;//课件大小
	private String CourseTypeImg;//课程类型logo
	private String CoursewareFormat;//课件格式
	/**
	 * StartTime and EndTime are kept as the strings given, with no format enforced, so checking
	 * which one comes first needs parsing.
	 */
	private String EndTime;//结束时间
	private String EnrollNum;//报名人数
	private String Id;//ID
	private String Img;//课程图片
	private String Intro;//课程简介
	/**
	 * IsPraise and IsSeries are Strings, not booleans, and this class does not define which values
	 * count as true.
	 */
	private String IsPraise;//是否点赞
	private String IsSeries;//是否是系列课程
	private String LimitNum;//人数限制
	private String LinkUrl;//点赞移动端请求地址
	private String ModuleId;//模块Id
	private String Name;//课程名称
	private String OnlineCourseUrl;//在线课程URL
	private String PraiseNumber;//点赞数
	private String StartTime;//开始时间
	private String StudyAddress;//上课地点
	private String StyleType;//样式类型
	private String TeacherName;//讲师姓名
	
	/**
	 * These three fields are lowercase, unlike the fields above, so their setters need this.
	 * because the parameter has the same name as the field.
	 */
	private String btnColor;//按钮颜色
	private String clickStatus;//点击状态
	private String enrollStatus;//报名状态
		

	/**
	 * Bean tools take property names from the accessors, so this getter exposes the property
	 * applyObject even though the field is ApplyObject.
	 */
	public String getApplyObject() {
		return ApplyObject;
	}

	public String getBrowseNumber() {
		return BrowseNumber;
	}

	public String getBtnColor() {
		return btnColor;
	}

	public String getClickStatus() {
		return clickStatus;
	}

	public String getCode() {
		return Code;
	}

	public String getCourseDetailUrl() {
		return CourseDetailUrl;
	}

	public String getCourseSize() {
		return CourseSize;
	}

	public String getCourseTypeImg() {
		return CourseTypeImg;
	}

	public String getCoursewareFormat() {
		return CoursewareFormat;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getEnrollNum() {
		return EnrollNum;
	}

	public String getEnrollStatus() {
		return enrollStatus;
	}

	public String getId() {
		return Id;
	}

	public String getImg() {
		return Img;
	}

	public String getIntro() {
		return Intro;
	}

	public String getIsPraise() {
		return IsPraise;
	}

	public String getIsSeries() {
		return IsSeries;
	}

	public String getLimitNum() {
		return LimitNum;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getModuleId() {
		return ModuleId;
	}

	public String getName() {
		return Name;
	}

	public String getOnlineCourseUrl() {
		return OnlineCourseUrl;
	}

	public String getPraiseNumber() {
		return PraiseNumber;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getStudyAddress() {
		return StudyAddress;
	}

	public String getStyleType() {
		return StyleType;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	/**
	 * This setter assigns without this. because the parameter applyObject differs from the field
	 * ApplyObject only in case; renaming the parameter to ApplyObject would make the line assign
	 * the parameter to itself and leave the field null.
	 */
	public void setApplyObject(String applyObject) {
		ApplyObject = applyObject;
	}

	public void setBrowseNumber(String browseNumber) {
		BrowseNumber = browseNumber;
	}

	/**
	 * Here the parameter has the same name as the field, so this. is required for the assignment
	 * to reach the field.
	 */
	public void setBtnColor(String btnColor) {
		this.btnColor = btnColor;
	}

	public void setClickStatus(String clickStatus) {
		this.clickStatus = clickStatus;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setCourseDetailUrl(String courseDetailUrl) {
		CourseDetailUrl = courseDetailUrl;
	}

	public void setCourseSize(String courseSize) {
		CourseSize = courseSize;
	}

	public void setCourseTypeImg(String courseTypeImg) {
		CourseTypeImg = courseTypeImg;
	}

	public void setCoursewareFormat(String coursewareFormat) {
		CoursewareFormat = coursewareFormat;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setEnrollNum(String enrollNum) {
		EnrollNum = enrollNum;
	}

	public void setEnrollStatus(String enrollStatus) {
		this.enrollStatus = enrollStatus;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setImg(String img) {
		Img = img;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public void setIsPraise(String isPraise) {
		IsPraise = isPraise;
	}

	public void setIsSeries(String isSeries) {
		IsSeries = isSeries;
	}

	public void setLimitNum(String limitNum) {
		LimitNum = limitNum;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOnlineCourseUrl(String onlineCourseUrl) {
		OnlineCourseUrl = onlineCourseUrl;
	}

	public void setPraiseNumber(String praiseNumber) {
		PraiseNumber = praiseNumber;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setStudyAddress(String studyAddress) {
		StudyAddress = studyAddress;
	}

	public void setStyleType(String styleType) {
		StyleType = styleType;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	
	
}
