/*
 * Groups a status string and an id with a list of GetReturnInfoList entries. Every field is null
 * until its setter runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetReturnInfo {
	private String hospitalStatus;
	private String id;
	private List<GetReturnInfoList> List;

	public String getHospitalStatus() {
		return hospitalStatus;
	}

	public String getId() {
		return id;
	}

	public List<GetReturnInfoList> getList() {
		return List;
	}

	public void setHospitalStatus(String hospitalStatus) {
		this.hospitalStatus = hospitalStatus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setList(List<GetReturnInfoList> list) {
		// In this assignment the name List resolves to the field, not the java.util.List type.
		List = list;
	}

}
