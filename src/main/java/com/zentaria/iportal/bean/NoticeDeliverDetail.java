/*
 * Holds one notice entry as twelve strings covering ids, flags, counts, times, text and links,
 * each with a plain accessor and no checks.
 */
package com.zentaria.iportal.bean;

public class NoticeDeliverDetail {
	/**
	 * Both id and noticeId exist and are set separately; nothing here ties one to the other.
	 */
	private String id;
	/**
	 * isNew and isUp are string flags, not booleans, so callers compare their text.
	 */
	private String isNew;
	private String isUp;
	private String linkTo;
	/**
	 * lookTimes and upTimes are counts held as text, so any arithmetic on them means parsing them
	 * first.
	 */
	private String lookTimes;
	private String noticeId;
	private String publishTime;
	private String share;
	private String subject;
	private String summary;
	/**
	 * tipURL and linkTo are both link strings, stored exactly as given.
	 */
	private String tipURL;
	private String upTimes;
	public String getId() {
		return id;
	}
	public String getIsNew() {
		return isNew;
	}
	public String getIsUp() {
		return isUp;
	}
	public String getLinkTo() {
		return linkTo;
	}
	public String getLookTimes() {
		return lookTimes;
	}
	public String getNoticeId() {
		return noticeId;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public String getShare() {
		return share;
	}
	public String getSubject() {
		return subject;
	}
	public String getSummary() {
		return summary;
	}
	public String getTipURL() {
		return tipURL;
	}
	public String getUpTimes() {
		return upTimes;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	public void setIsUp(String isUp) {
		this.isUp = isUp;
	}
	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}
	public void setLookTimes(String lookTimes) {
		this.lookTimes = lookTimes;
	}
	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTipURL(String tipURL) {
		this.tipURL = tipURL;
	}
	public void setUpTimes(String upTimes) {
		this.upTimes = upTimes;
	}
	
}
