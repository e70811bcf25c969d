/*
 * Flat Serializable result of six strings: four fields named as in FactoryBean and FirePromotion,
 * plus CompanyName and UserName. It has no list, and every accessor simply stores or returns its
 * field, so all six are null until set.
 */
package com.zentaria.iportal.bean.jieneng;

import java.io.Serializable;

public class NDAMenufacturerResult implements Serializable {

	private String IsOK;
	private String DialogType;
	private String Msg;
	private String ServerIP;
	private String CompanyName;
	private String UserName;

	public String getCompanyName() {
		return CompanyName;
	}

	public String getDialogType() {
		return DialogType;
	}

	public String getIsOK() {
		return IsOK;
	}

	public String getMsg() {
		return Msg;
	}

	public String getServerIP() {
		return ServerIP;
	}

	public String getUserName() {
		return UserName;
	}

	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public void setDialogType(String DialogType) {
		this.DialogType = DialogType;
	}

	public void setIsOK(String IsOK) {
		this.IsOK = IsOK;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public void setServerIP(String ServerIP) {
		this.ServerIP = ServerIP;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
}
