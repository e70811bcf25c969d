/*
 * Serializable holder for one reading activity's title, link and picture URL, read and written
 * only through accessors.
 */
package com.zentaria.iportal.lovereading.bean;

import java.io.Serializable;

/**
 * One reading activity (Activity_Title, Activity_URL, Pic_URL); getImageUrl reads Pic_URL.
 */
public class LoveReadingActivityDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String url;
	private String picUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Same field as getPicUrl, so setPicUrl is the only way to set the value both return.
	 */
	public String getImageUrl() {
		return picUrl;
	}

}
