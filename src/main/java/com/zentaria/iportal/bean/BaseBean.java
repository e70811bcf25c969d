/*
 * Holds four status strings set through plain setters. Every getter turns a null field into an
 * empty string, so callers can compare or concatenate the results without a null check, but each
 * setter stores null exactly as given.
 */
package com.zentaria.iportal.bean;

public class BaseBean {

	private String DialogType;

	private String IsOK;

	private String Msg;

	private String ServerIP;

	public String getDialogType() {
		return DialogType == null ? "" : DialogType;
	}

	public String getIsOK() {
		return IsOK == null ? "" : IsOK;
	}

	public String getMsg() {
		return Msg == null ? "" : Msg;
	}

	public String getServerIP() {
		return ServerIP == null ? "" : ServerIP;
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
}
