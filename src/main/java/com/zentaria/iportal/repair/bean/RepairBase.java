/*
 * Serializable triple of a title with a default id and a default name.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

public class RepairBase implements Serializable{

	private String title;
	private String defId;
	private String defName;
	public String getDefId() {
		return defId;
	}
	public String getDefName() {
		return defName;
	}
	public String getTitle() {
		return title;
	}
	public void setDefId(String defId) {
		this.defId = defId;
	}
	public void setDefName(String defName) {
		this.defName = defName;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
