/*
 * Serializable result of submitting a suggestion: a text success flag and a message.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 校园版意见箱上传意见返回数据
 * 
 * 
 */

public class AddSystemSuggestLogBean implements Serializable {

	private String isOK;
	private String msg;

	public String getIsOK() {
		return isOK;
	}

	public String getMsg() {
		return msg;
	}

	public void setIsOK(String isOK) {
		this.isOK = isOK;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
