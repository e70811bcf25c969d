/*
 * Holds one home-page message entry as eight text fields, each set and read unchanged through its
 * own setter and getter. No field is checked, converted or defaulted, so an unset field reads back
 * as null. HomeMsgResult collects these entries in its list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * As Serializable, its stream identity is derived by the JVM from the class shape, so adding,
 * removing or retyping a field changes it. readFlag and pushTime are kept as text, and any parsing
 * is left to callers.
 */
public class HomeMsgItemResult implements Serializable{
	private String bigTypeName;
	private String eventArgs;
	private String eventType;
	private String icon;
	private String msgId;
	private String pushTime;
	private String readFlag;
	private String title;
	public String getBigTypeName() {
		return bigTypeName;
	}
	public String getEventArgs() {
		return eventArgs;
	}
	public String getEventType() {
		return eventType;
	}
	public String getIcon() {
		return icon;
	}
	public String getMsgId() {
		return msgId;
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
	public void setBigTypeName(String bigTypeName) {
		this.bigTypeName = bigTypeName;
	}
	public void setEventArgs(String eventArgs) {
		this.eventArgs = eventArgs;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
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
	
	
}
