/*
 * Groups one tracking item: a form type ID, a title, a month, and three lists of steps typed
 * FormTrackMessageUp, FormTrackMessageDown and FormTrackMessageFinish. Each finish entry carries
 * its own list of FormTrackMessageUp, so up-type steps can appear at two levels.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

/*
 * item的框架结构
 * */
public class FormTrackMessage {
	
	/**
	 * Starts as "0" rather than null, so reading it before setFlag returns "0".
	 */
	private String flag = "0";
	private String formTypeId;
	private String titleName;
	private String month;
	private List<FormTrackMessageUp> up;
	private List<FormTrackMessageDown> down;
	/**
	 * The finish list is named list, so its accessors are getList and setList.
	 */
	private List<FormTrackMessageFinish> list;
	
	public List<FormTrackMessageDown> getDown() {
		return down;
	}
	public String getFlag() {
		return flag;
	}
	public String getFormTypeId() {
		return formTypeId;
	}
	public List<FormTrackMessageFinish> getList() {
		return list;
	}
	public String getMonth() {
		return month;
	}
	public String getTitleName() {
		return titleName;
	}
	public List<FormTrackMessageUp> getUp() {
		return up;
	}
	public void setDown(List<FormTrackMessageDown> down) {
		this.down = down;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setFormTypeId(String formTypeId) {
		this.formTypeId = formTypeId;
	}
	public void setList(List<FormTrackMessageFinish> list) {
		this.list = list;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public void setUp(List<FormTrackMessageUp> up) {
		this.up = up;
	}

}
