/*
 * One gate entry with an ID, a name, a date range and a delete-show indicator, held in Gate's gate
 * list.
 */
package com.zentaria.iportal.pz.bean;

/*
 * 门禁信息
 */
public class GateDetailGateList {
	
	private String id;
	private String name;
	/**
	 * A single String rather than two dates, so splitting it is left to callers.
	 */
	private String dateRange;
	private String isDeleteShow;

	public String getDateRange() {
		return dateRange;
	}
	public String getId() {
		return id;
	}
	public String getIsDeleteShow() {
		return isDeleteShow;
	}
	public String getName() {
		return name;
	}
	public void setDateRange(String dateRange) {
		this.dateRange = dateRange;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsDeleteShow(String isDeleteShow) {
		this.isDeleteShow = isDeleteShow;
	}
	public void setName(String name) {
		this.name = name;
	}

}
