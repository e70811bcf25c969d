/*
 * Holds one notice entry for HomeNotice55Result as thirteen text fields. Three getters, for
 * CollectType, IsShare and ShareType, turn an unset value into an empty string. Every other getter
 * returns the stored value, which may be null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HomeNotice55ItemResult implements Serializable{
	private String CollectType;
	private String id;
	private String IsShare;
	private String isUpvote;
	private String linkUrl;
	private String lookTimes;
	private String picUrl;
	private String publishDate;
	private String ShareType;
	private String SmallPicUrl;
	private String Summary;
	private String title;
	private String upTimes;

	/**
	 * Returns "" rather than null when no collect type was set, so callers can display or compare
	 * it without a null check; for example, an entry built without calling setCollectType yields
	 * "".
	 */
	public String getCollectType() {
		return CollectType==null?"":CollectType;
	}

	public String getId() {
		return id;
	}

	public String getIsShare() {
		return IsShare==null?"":IsShare;
	}

	/**
	 * Unlike the three defaulted getters, this one and the remaining plain getters pass null
	 * straight through.
	 */
	public String getIsUpvote() {
		return isUpvote;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getLookTimes() {
		return lookTimes;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getShareType() {
		return ShareType==null?"":ShareType;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getSummary() {
		return Summary;
	}

	public String getTitle() {
		return title;
	}

	public String getUpTimes() {
		return upTimes;
	}

	/**
	 * Capitalised fields differ from their lowercase parameters, so these setters assign without
	 * this. Renaming a parameter to match its field would make the line assign the parameter to
	 * itself.
	 */
	public void setCollectType(String collectType) {
		CollectType = collectType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsShare(String isShare) {
		IsShare = isShare;
	}

	public void setIsUpvote(String isUpvote) {
		this.isUpvote = isUpvote;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setLookTimes(String lookTimes) {
		this.lookTimes = lookTimes;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setShareType(String shareType) {
		ShareType = shareType;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		SmallPicUrl = smallPicUrl;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpTimes(String upTimes) {
		this.upTimes = upTimes;
	}
}
