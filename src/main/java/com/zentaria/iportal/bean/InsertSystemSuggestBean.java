/*
 * Holds a result flag and a message, both as strings with capitalised field names. IsOK is text,
 * not a boolean, so callers compare its contents.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class InsertSystemSuggestBean implements Serializable {
	private String IsOK;
	private String Msg;

	public String getIsOK() {
		return IsOK;
	}

	public String getMsg() {
		return Msg;
	}

	public void setIsOK(String isOK) {
		IsOK = isOK;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

}
