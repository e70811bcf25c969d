/*
 * Carries a small reply of five strings, including an isOK flag and a message, in one object that
 * can be serialized.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;

public class GetHeightBean implements Serializable {
	/**
	 * All five fields share one declaration. Because no serialVersionUID is declared, the JVM
	 * derives one from the class shape, so adding or removing a field changes it.
	 */
	private String dialogType, height, isOK, msg, serverIP;

	public String getDialogType() {
		return dialogType;
	}

	public String getHeight() {
		return height;
	}

	public String getIsOK() {
		return isOK;
	}

	public String getMsg() {
		return msg;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setIsOK(String isOK) {
		this.isOK = isOK;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

}
