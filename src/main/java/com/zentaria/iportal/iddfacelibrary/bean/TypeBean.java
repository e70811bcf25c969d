/*
 * Pairs an ID string with a CODE_DESC description string; both start null and are only set and
 * read, with no validation.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

/**
 * @Description:TODO: 获取厂区，机种，报修类型，类型，都是这一类实现
 * 
 */
public class TypeBean {

	private String ID;// ID
	private String CODE_DESC;// 名字

	public String getCODE_DESC() {
		return CODE_DESC;
	}

	public String getID() {
		return ID;
	}

	public void setCODE_DESC(String cODE_DESC) {
		CODE_DESC = cODE_DESC;
	}

	public void setID(String iD) {
		ID = iD;
	}
}
