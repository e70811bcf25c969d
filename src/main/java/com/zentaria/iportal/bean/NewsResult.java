/*
 * Holds a code, a message and a charge value as strings. It is Serializable without an explicit
 * id, so its serialization id is derived from the class shape.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class NewsResult  implements Serializable{
	private String charge;
	
	private String code;
	
	private String msg;

	public String getCharge() {
		return charge;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
