/*
 * Minimal entry holding a small type id and name, used as the element type of
 * LifeResiceRepairItem's nested list. Both strings stay null until set.
 */
package com.zentaria.iportal.life.bean;

public class LifeResiceRepairList {
	private String smallTypeId;
	private String smallTypeName;
	public LifeResiceRepairList(){
		
	}

	public String getSmallTypeId() {
		return smallTypeId;
	}
	
	public String getSmallTypeName() {
		return smallTypeName;
	}

	public void setSmallTypeId(String smallTypeId) {
		this.smallTypeId = smallTypeId;
	}

	public void setSmallTypeName(String smallTypeName) {
		this.smallTypeName = smallTypeName;
	}

}
