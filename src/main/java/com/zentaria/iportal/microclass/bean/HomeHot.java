/*
 * Holds one hot-course entry for the home page as eight string fields with plain accessors. It is
 * Serializable, and Home carries a list of these in list5. Two separate URL fields are kept, and
 * nothing here picks between them; the caller decides, perhaps using pageType.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class HomeHot implements Serializable {

	private String id;
	private String courseCode;
	private String coverPic;
	private String courseName;
	private String courseDetailUrl;
	/**
	 * Capitalized unlike the other fields, while the accessors are
	 * getOnlineCourseUrl/setOnlineCourseUrl. Field-name-based mapping sees OnlineCourseUrl,
	 * bean-based mapping sees onlineCourseUrl.
	 */
	private String OnlineCourseUrl;
	private String moduleId;
	/**
	 * Stored as text with no fixed set of allowed values in this class.
	 */
	private String pageType;

	public String getCourseCode() {
		return courseCode;
	}

	public String getCourseDetailUrl() {
		return courseDetailUrl;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public String getId() {
		return id;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getOnlineCourseUrl() {
		return OnlineCourseUrl;
	}

	public String getPageType() {
		return pageType;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseDetailUrl(String courseDetailUrl) {
		this.courseDetailUrl = courseDetailUrl;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setOnlineCourseUrl(String OnlineCourseUrl) {
		this.OnlineCourseUrl = OnlineCourseUrl;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

}
