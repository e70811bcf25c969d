/*
 * Holds one comment's content, publish time, upDowm value and user as strings. Getters return the
 * stored values with null included, and setters neither check nor convert anything.
 */
package com.zentaria.iportal.bean;

public class BookCommentList {

	private String content;

	private String publishTime;

	private String upDowm;

	private String user;

	public String getContent() {
		return content;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getUpDowm() {
		return upDowm;
	}

	public String getUser() {
		return user;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setUpDowm(String upDowm) {
		this.upDowm = upDowm;
	}

	public void setUser(String user) {
		this.user = user;
	}

}
