/*
 * Holds one talk record's ID, content, type and creation date as unchecked strings. With no
 * serialVersionUID declared, its stream identity is computed from the class, so adding or removing
 * a field makes older serialized copies unreadable.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

public class MyListAnswerBean implements Serializable{

	/**
	 * CREATE_DATE : 问题建立时间
	 */

	private String ID;
	private String TALK_CONTENT;
	private String TALK_TYPE;
	private String CREATE_DATE;

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public String getID() {
		return ID;
	}

	public String getTALK_CONTENT() {
		return TALK_CONTENT;
	}

	public String getTALK_TYPE() {
		return TALK_TYPE;
	}

	public void setCREATE_DATE(String CREATE_DATE) {
		this.CREATE_DATE = CREATE_DATE;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setTALK_CONTENT(String TALK_CONTENT) {
		this.TALK_CONTENT = TALK_CONTENT;
	}

	public void setTALK_TYPE(String TALK_TYPE) {
		this.TALK_TYPE = TALK_TYPE;
	}
}
