/*
 * The middle level of the EntranceTotal tree, pairing a caseArea string with its list of
 * EntranceTotalItem rows.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class EntranceTotalUp {

	private String caseArea;
	private List<EntranceTotalItem> list;
	public String getCaseArea() {
		return caseArea;
	}
	public List<EntranceTotalItem> getList() {
		return list;
	}
	public void setCaseArea(String caseArea) {
		this.caseArea = caseArea;
	}
	public void setList(List<EntranceTotalItem> list) {
		this.list = list;
	}
	
	
}
