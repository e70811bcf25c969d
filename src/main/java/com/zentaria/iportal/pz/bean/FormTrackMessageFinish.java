/*
 * A finished-flow entry with a title, a publisher name and a publish time, plus a msg list whose
 * elements reuse the FormTrackMessageUp type.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

/*
 * 	流程结束
 * */
public class FormTrackMessageFinish {
	
	private String titleName;
	private String publishName;
	/**
	 * Stored as a String, so sorting by it or doing date math needs parsing by the caller.
	 */
	private String publishTime;
	private List<FormTrackMessageUp> msg;
	
	public List<FormTrackMessageUp> getMsg() {
		return msg;
	}
	public String getPublishName() {
		return publishName;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setMsg(List<FormTrackMessageUp> msg) {
		this.msg = msg;
	}
	public void setPublishName(String publishName) {
		this.publishName = publishName;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

}
