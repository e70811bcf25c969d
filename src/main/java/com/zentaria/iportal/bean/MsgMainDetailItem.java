/*
 * Holds one message as thirteen string fields, each with a getter and setter that store and return
 * the value unchanged; it is the element type of the list in MsgMainDetail.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MsgMainDetailItem implements Serializable {
	/**
	 * Every field starts null and no setter validates its input, so a reader must allow for null
	 * on any field the source left unset.
	 */
	private String content;
	/**
	 * eventType and eventArgs are separate plain strings; nothing here ties one to the other.
	 */
	private String eventArgs;
	private String eventType;
	private String iconUrl;
	private String msgId;
	private String pageTitle;
	private String pushBatchId;
	/**
	 * pushDate and pushTime are two independent strings with no parsing, so any comparison of them
	 * is a text comparison unless the caller parses them.
	 */
	private String pushDate;
	private String pushTime;
	private String readFlag;
	private String title;

	/**
	 * titleColor is stored as text without checks, so a bad colour value only shows up where it is
	 * used.
	 */
	private String titleColor;
	private String valueData;

	public String getContent() {
		return content;
	}

	public String getEventArgs() {
		return eventArgs;
	}

	public String getEventType() {
		return eventType;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public String getPushBatchId() {
		return pushBatchId;
	}

	public String getPushDate() {
		return pushDate;
	}

	public String getPushTime() {
		return pushTime;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public String getValueData() {
		return valueData;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEventArgs(String eventArgs) {
		this.eventArgs = eventArgs;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public void setPushBatchId(String pushBatchId) {
		this.pushBatchId = pushBatchId;
	}

	public void setPushDate(String pushDate) {
		this.pushDate = pushDate;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public void setValueData(String valueData) {
		this.valueData = valueData;
	}

}
