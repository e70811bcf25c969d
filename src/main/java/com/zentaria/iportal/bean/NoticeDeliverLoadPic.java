/*
 * Holds one picture for a notice as strings: the noticeId it belongs to, a title and a picture
 * URL.
 */
package com.zentaria.iportal.bean;

public class NoticeDeliverLoadPic {
	private String noticeId;
	private String picTitle;
	private String picURL;

	public String getNoticeId() {
		return noticeId;
	}

	public String getPicTitle() {
		return picTitle;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setPicTitle(String picTitle) {
		this.picTitle = picTitle;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

}
