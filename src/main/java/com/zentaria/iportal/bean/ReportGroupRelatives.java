/*
 * Serializable holder of five strings for one relatives entry: an id, a relation, a relatives id,
 * a name and a user number, read and written only through plain accessors.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * No field is transient, so all five strings go into the serialized form.
 */
public class ReportGroupRelatives  implements Serializable{
	
	private String id;
	private String relatives;
	private String relativesId;
	private String relativesName;
	private String userNo;
	public String getId() {
		return id;
	}
	public String getRelatives() {
		return relatives;
	}
	public String getRelativesId() {
		return relativesId;
	}
	public String getRelativesName() {
		return relativesName;
	}
	public String getUserNo() {
		return userNo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRelatives(String relatives) {
		this.relatives = relatives;
	}
	public void setRelativesId(String relativesId) {
		this.relativesId = relativesId;
	}
	public void setRelativesName(String relativesName) {
		this.relativesName = relativesName;
	}
	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	
	
	


}
