/*
 * Holds four strings: a dialog type, an OK flag, a message and a server IP. Nothing is parsed or
 * checked, so callers must read IsOK as text.
 */
package com.zentaria.iportal.bean;

/**
 * 上传图片
 * 
 */

public class UpbaoxiaoPicBean {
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
