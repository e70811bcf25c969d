/*
 * One code/value pair, both kept as strings. Callers typically show typeValue and send back
 * typeCode, which they must keep together themselves.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class EnrollPopupItemBean implements Serializable {
	private String typeCode;
	private String typeValue;

	public String getTypeCode() {
		return typeCode;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}
}
