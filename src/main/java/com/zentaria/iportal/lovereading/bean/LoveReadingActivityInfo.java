/*
 * Holds one reading activity: id, title, picture, link and a list of detail items, all read
 * through the plain getters. The banner-named setters and setLoveReadingDetailResults only forward
 * to the plain setters, so data arriving under either set of names fills the same fields.
 */
package com.zentaria.iportal.lovereading.bean;

import java.util.List;

public class LoveReadingActivityInfo {
	private String id;
	private String title;
	private String picture;
	private String linkUrl;
	private List<LoveReadingActivityDetail> items;
	public String getPicture() {
		return picture;
	}
	public String getTitle() {
		return title;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public List<LoveReadingActivityDetail> getItems() {
		return items;
	}
	public String getId() {
		return id;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setItems(List<LoveReadingActivityDetail> items) {
		this.items = items;
	}
	public void setId(String id) {
		this.id = id;
	}

	

	/**
	 * The activity list sends Banner_Pic, Banner_Title, Banner_URL and Publish_Date: picture, title,
	 * link and id.
	 */
	public void setBannerPic(String bannerPic) {
		setPicture(bannerPic);
	}

	public void setBannerTitle(String bannerTitle) {
		setTitle(bannerTitle);
	}

	public void setBannerUrl(String bannerUrl) {
		setLinkUrl(bannerUrl);
	}

	public void setPublishDate(String publishDate) {
		setId(publishDate);
	}

	public void setLoveReadingDetailResults(List<LoveReadingDetailResult> details) {
		// Copying into a new ArrayList turns the LoveReadingDetailResult list into a list of its
		// supertype LoveReadingActivityDetail; a null input stays null.
		setItems(details == null ? null : new java.util.ArrayList<LoveReadingActivityDetail>(details));
	}
}
