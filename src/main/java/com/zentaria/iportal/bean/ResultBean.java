/*
 * Minimal reply holder with four strings, DialogType, IsOK, Msg and ServerIP, each set and
 * returned unchanged, with no defaults, so an unset field reads as null.
 */
package com.zentaria.iportal.bean;

public class ResultBean {
	private String DialogType;
	private String IsOK;
	private String Msg;
	private String ServerIP;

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

	public void setDialogType(String dialogType) {
		DialogType = dialogType;
	}

	public void setIsOK(String isOK) {
		IsOK = isOK;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}

}
