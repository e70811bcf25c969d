/*
 * Holds one list entry's text, share fields, date, link and counters as plain strings, read and
 * written only through its getters and setters. No method checks or converts anything, so every
 * field starts as null and returns exactly what was last set.
 */
package com.zentaria.iportal.bean.jieneng;

public class ChildListBean {

	private String id;
	private String shareTitle;
	private String desc;
	private String shareIcon;
	private String shareDesc;
	private String publishDate;
	private String type;
	private String detailUrl;
	/**
	 * Flag fields such as this one and isPraise are strings too; this class enforces no accepted
	 * values for them.
	 */
	private String isShare;
	/**
	 * Counts are kept as strings rather than numbers, so a caller that needs arithmetic must parse
	 * them and handle null or non-numeric text itself.
	 */
	private String readCount;
	private String praiseCount;
	private String isPraise;
	
	public String getDesc() {
		return desc;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public String getId() {
		return id;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public String getIsShare() {
		return isShare;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public String getReadCount() {
		return readCount;
	}
	public String getShareDesc() {
		return shareDesc;
	}
	public String getShareIcon() {
		return shareIcon;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public String getType() {
		return type;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}
	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}
	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public void setType(String type) {
		this.type = type;
	}

}
