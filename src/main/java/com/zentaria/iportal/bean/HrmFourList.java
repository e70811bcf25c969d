/*
 * Holds one list row of five strings with plain accessors, each null until set, and supports Java
 * object serialization.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 亲属关系
 * */
public class HrmFourList implements Serializable {

	/**
	 * With no declared serialVersionUID, the JVM derives one from the fields, so changing them
	 * breaks reading older serialized rows.
	 */
	private String empNo;
	private String id;
	private String itemCtrl;
	/**
	 * kinshipText and kinshipVal are independent strings; updating one leaves the other as it was.
	 */
	private String kinshipText;
	private String kinshipVal;

	public String getEmpNo() {
		return empNo;
	}

	public String getId() {
		return id;
	}

	public String getItemCtrl() {
		return itemCtrl;
	}

	public String getKinshipText() {
		return kinshipText;
	}

	public String getKinshipVal() {
		return kinshipVal;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemCtrl(String itemCtrl) {
		this.itemCtrl = itemCtrl;
	}

	public void setKinshipText(String kinshipText) {
		this.kinshipText = kinshipText;
	}

	public void setKinshipVal(String kinshipVal) {
		this.kinshipVal = kinshipVal;
	}
}
