/*
 * One two-level group: a big type id and name, a small type id and name, and a nested list of
 * LifeResiceRepairList entries that carry only small type ids and names. Instances live inside
 * LifeResiceRepair's list.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

public class LifeResiceRepairItem {
	private String bigTypeId;
	private String bigTypeName;
	/**
	 * Left null until setList runs, so callers must check getList for null before iterating.
	 */
	private List<LifeResiceRepairList> list;
	private String smallTypeId;
	private String smallTypeName;
	
	public LifeResiceRepairItem(){
		
	}
	
	public String getBigTypeId() {
		return bigTypeId;
	}
	public String getBigTypeName() {
		return bigTypeName;
	}
	public List<LifeResiceRepairList> getList() {
		return list;
	}
	public String getSmallTypeId() {
		return smallTypeId;
	}
	public String getSmallTypeName() {
		return smallTypeName;
	}
	public void setBigTypeId(String bigTypeId) {
		this.bigTypeId = bigTypeId;
	}
	public void setBigTypeName(String bigTypeName) {
		this.bigTypeName = bigTypeName;
	}
	public void setList(List<LifeResiceRepairList> list) {
		this.list = list;
	}
	public void setSmallTypeId(String smallTypeId) {
		this.smallTypeId = smallTypeId;
	}
	public void setSmallTypeName(String smallTypeName) {
		this.smallTypeName = smallTypeName;
	}
}
