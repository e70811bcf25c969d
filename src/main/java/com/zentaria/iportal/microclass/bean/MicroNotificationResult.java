/*
 * Wraps a notice-list response with isOk and msg as text and a list of MicroNotificationInfo items
 * that stays null until it is set.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class MicroNotificationResult implements Serializable{
	private String isOk;
	private String msg;
	private List<MicroNotificationInfo> MicroNotificationInfo_list;
	public String getIsOk() {
		return isOk;
	}
	public List<MicroNotificationInfo> getMicroNotificationInfo_list() {
		return MicroNotificationInfo_list;
	}
	public String getMsg() {
		return msg;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	/**
	 * The field name starts with a capital letter and the parameter does not, so the plain
	 * assignment reaches the field without this.
	 */
	public void setMicroNotificationInfo_list(
			List<MicroNotificationInfo> microNotificationInfo_list) {
		MicroNotificationInfo_list = microNotificationInfo_list;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
