/*
 * A leaf of the EntranceTotal tree: one row of bu, effective and forbid strings, stored exactly as
 * set.
 */
package com.zentaria.iportal.bean;

public class EntranceTotalItem {

	private String bu;
	private String effective;
	private String forbid;
	public String getBu() {
		return bu;
	}
	public String getEffective() {
		return effective;
	}
	public String getForbid() {
		return forbid;
	}
	public void setBu(String bu) {
		this.bu = bu;
	}
	public void setEffective(String effective) {
		this.effective = effective;
	}
	public void setForbid(String forbid) {
		this.forbid = forbid;
	}
	
	
}
