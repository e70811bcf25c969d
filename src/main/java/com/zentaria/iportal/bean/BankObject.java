/*
 * Serializable pair of an Id and its CodeDesc1 text. Both are strings in capitalized fields that
 * the setters assign directly.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 申报人
 * 
 */
public class BankObject implements Serializable {

	private String CodeDesc1;
	private String Id;

	public String getCodeDesc1() {
		return CodeDesc1;
	}

	public String getId() {
		return Id;
	}

	public void setCodeDesc1(String codeDesc1) {
		CodeDesc1 = codeDesc1;
	}

	public void setId(String id) {
		Id = id;
	}

}
