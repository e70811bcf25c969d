/*
 * Holds one row of a form list: creation date, form code and status, as plain strings. It declares
 * no serialVersionUID, so the JVM computes one from the class shape, and any field change makes
 * older serialized copies unreadable.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

public class ListMyOderBean implements Serializable{

	/**
	 * CREATE_DATE : 申请时间
	 * FORM_CODE : 表单编号
	 * FORM_STATUS : 表单状态
	 */

	private String CREATE_DATE;
	private String FORM_CODE;
	private String FORM_STATUS;

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public String getFORM_CODE() {
		return FORM_CODE;
	}

	public String getFORM_STATUS() {
		return FORM_STATUS;
	}

	public void setCREATE_DATE(String CREATE_DATE) {
		this.CREATE_DATE = CREATE_DATE;
	}

	public void setFORM_CODE(String FORM_CODE) {
		this.FORM_CODE = FORM_CODE;
	}

	public void setFORM_STATUS(String FORM_STATUS) {
		this.FORM_STATUS = FORM_STATUS;
	}
}
