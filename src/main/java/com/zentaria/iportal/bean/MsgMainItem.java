/*
 * Holds one entry as six strings with plain getters and setters; it is the element type of the
 * list in MsgMain, and every field starts null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MsgMainItem implements Serializable {
	private String bigTypeName;
	private String iconUrl;
	private String pushTime;
	private String readFlag;
	private String title;
	/**
	 * typeId is a string like the other fields and is stored without trimming or checks, so any
	 * lookup by it compares exact text.
	 */
	private String typeId;

	public String getBigTypeName() {
		return bigTypeName;
	}

	public String getIconUrl() {
		return iconUrl;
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

	public String getTypeId() {
		return typeId;
	}

	public void setBigTypeName(String bigTypeName) {
		this.bigTypeName = bigTypeName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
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

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

}
