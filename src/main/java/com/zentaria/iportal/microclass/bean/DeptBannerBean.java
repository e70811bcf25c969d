/*
 * Holds one banner entry as six string fields with plain accessors. It is Serializable so
 * instances can travel in Intents or Bundles, and DeptBean carries a list of them.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class DeptBannerBean implements Serializable {

	private String classId;
	private String moduleId;
	/**
	 * Stored as given; neither this URL nor linkUrl is checked or normalised here, so callers must
	 * handle null or empty values.
	 */
	private String picUrl;
	private String schId;
	private String linkUrl;
	private String dataId;

	public String getClassId() {
		return classId;
	}

	public String getDataId() {
		return dataId;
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
