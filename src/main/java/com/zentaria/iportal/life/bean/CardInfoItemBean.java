/*
 * Holds one card item: an id, a title, a publish date, a praise flag, and praise and view
 * counters, all kept as strings.
 */
package com.zentaria.iportal.life.bean;

public class CardInfoItemBean {

	private String id;
	private String infoTitle;
	/**
	 * The flag is text rather than a boolean, so any check must compare strings, and null means it
	 * was never set.
	 */
	private String isPraise;
	/**
	 * The counters are strings, so parse them before doing any arithmetic and expect null when a
	 * value was never set.
	 */
	private String praiseCount;
	private String publishDate;
	private String viewCount;
	public String getId() {
		return id;
	}
	public String getInfoTitle() {
		return infoTitle;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public String getViewCount() {
		return viewCount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
	
	
}
