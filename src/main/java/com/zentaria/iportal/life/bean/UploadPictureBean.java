/*
 * Holds the upload answer as three strings, a result code, a message and a data field, all left
 * unparsed.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;

/**
 * Answer of the ID-photo upload: Code "0" is success.
 */
public class UploadPictureBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	/**
	 * Kept as a single string; any structure it carries must be parsed by the caller.
	 */
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
