/*
 * Holds one notice as a flat item with private fields and plain getter and setter pairs. It
 * carries most of the per-item values of the nested notice entry, but not its menu id, show type,
 * args or picture list. Every value is a String and nothing is parsed or checked; only
 * getCollectType changes what it returns, giving an empty string for null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HomeNoticeNewItemResult implements Serializable {
	private String subject;
	private String summary;
	private String id;
	private String StardDate;// 日期
	private String ChildType;
	/**
	 * A count held as text, like upTimes; any arithmetic needs the caller to parse it and cope
	 * with null.
	 */
	private String LookTimes;// 阅读数量
	private String upTimes;// 点赞数量
	private String linkTo;
	private String eventType;
	private String CollectType;
	private String dataId;
	private String isShare;
	private String shareType;
	private String tipUrl;
	private String isPraise;// 是否点赞

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getTipUrl() {
		return tipUrl;
	}

	public void setTipUrl(String tipUrl) {
		this.tipUrl = tipUrl;
	}

	public String getChildType() {
		return ChildType;
	}

	/**
	 * Parameter and field differ only in the case of the first letter, so the assignment reaches
	 * the field without this. StardDate, LookTimes and CollectType use the same pattern.
	 */
	public void setChildType(String childType) {
		ChildType = childType;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStardDate() {
		return StardDate;
	}

	public void setStardDate(String stardDate) {
		StardDate = stardDate;
	}

	public String getLookTimes() {
		return LookTimes;
	}

	public void setLookTimes(String lookTimes) {
		LookTimes = lookTimes;
	}

	public String getUpTimes() {
		return upTimes;
	}

	public void setUpTimes(String upTimes) {
		this.upTimes = upTimes;
	}

	public String getLinkTo() {
		return linkTo;
	}

	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}

	/**
	 * Null becomes an empty string here. A freshly built item therefore yields an empty string
	 * from this getter, while every other getter yields null.
	 */
	public String getCollectType() {
		return CollectType == null ? "" : CollectType;
	}

	public void setCollectType(String collectType) {
		CollectType = collectType;
	}
}
