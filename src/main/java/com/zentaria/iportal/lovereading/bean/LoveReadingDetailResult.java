package com.zentaria.iportal.lovereading.bean;

import java.io.Serializable;

/**
 * One reading activity of the list (Activity_Title, Activity_URL, Pic_URL).
 */
public class LoveReadingDetailResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityTitle;
	private String activityUrl;
	private String picUrl;

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
