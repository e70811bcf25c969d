/*
 * Holds four plain string fields on top of CommonResult: DialogType, IsOK, Msg and ServerIP. Each
 * is null until its setter runs, and unlike the Get beans beside it, this one carries no record
 * list.
 */
package com.zentaria.iportal.bean;

public class HrmEmpEditBasicInfo extends CommonResult {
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
