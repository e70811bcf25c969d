/*
 * Holds one home-page banner with the same six string fields as DeptBannerBean plus isCollect. It
 * is Serializable for passing between components, and Home carries a list of these in list2.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class HomeBanner implements Serializable {

	private String classId;
	private String moduleId;
	private String picUrl;
	private String schId;
	private String linkUrl;
	private String dataId;
	/**
	 * The only field DeptBannerBean lacks. It is a text flag, so callers compare strings rather
	 * than read a boolean.
	 */
	private String isCollect;

	public String getClassId() {
		return classId;
	}

	public String getDataId() {
		return dataId;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSchId() {
		return schId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

}
