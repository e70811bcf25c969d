/*
 * One applicant with an ID, a name, an ID-card number, a company and a delete-show indicator, all
 * Strings. It is the element type of Gate's apply list.
 */
package com.zentaria.iportal.pz.bean;

/**
 *  直接访问客
 */
public class GateDetailApplyList {
	
	private String id;
	private String name;
	private String idCardNO;
	private String company;
	/**
	 * Kept as text rather than a boolean, so checks must compare strings.
	 */
	private String isDeleteShow;

	public String getCompany() {
		return company;
	}
	public String getId() {
		return id;
	}
	public String getIdCardNO() {
		return idCardNO;
	}
	public String getIsDeleteShow() {
		return isDeleteShow;
	}
	public String getName() {
		return name;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdCardNO(String idCardNO) {
		this.idCardNO = idCardNO;
	}
	public void setIsDeleteShow(String isDeleteShow) {
		this.isDeleteShow = isDeleteShow;
	}
	public void setName(String name) {
		this.name = name;
	}

}
