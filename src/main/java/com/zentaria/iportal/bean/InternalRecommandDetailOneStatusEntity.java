/*
 * One first-level progress entry: a name, status text, status ID and telephone, plus a list of
 * InternalRecommandDetailTwoStatusEntity for the second level.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class InternalRecommandDetailOneStatusEntity extends CommonResult {

	private String name;
	/**
	 * status and statusID are set separately, and neither is derived from the other.
	 */
	private String status;
	private String statusID;
	private String telephone;
	/**
	 * The list is stored and returned by reference and stays null until setTwoList runs.
	 */
	private List<InternalRecommandDetailTwoStatusEntity> twoList;//二级列表
	

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}


	public String getStatusID() {
		return statusID;
	}

	public String getTelephone() {
		return telephone;
	}


	public List<InternalRecommandDetailTwoStatusEntity> getTwoList() {
		return twoList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	public void setStatusID(String statusID) {
		this.statusID = statusID;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTwoList(
			List<InternalRecommandDetailTwoStatusEntity> twoList) {
		this.twoList = twoList;
	}

}
