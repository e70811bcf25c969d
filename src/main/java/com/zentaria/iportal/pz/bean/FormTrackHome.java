/*
 * A top-level wrapper for form tracking: a message, an ok indicator held as a String, and the list
 * of FormTrackMessage items.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

/**
 * 存放所有item的框架结构的lsit
 */

public class FormTrackHome {
	
	private String msg;
	private String isOk;
	/**
	 * Stays null until setFtm is called.
	 */
	private List<FormTrackMessage> ftm;

	public List<FormTrackMessage> getFtm() {
		return ftm;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public void setFtm(List<FormTrackMessage> ftm) {
		this.ftm = ftm;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
