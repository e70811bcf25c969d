/*
 * Groups three lists of the same EntranceScreenList element type, kept apart only by field as
 * areaList, buList and statusList; it does not extend CommonResult, and each list is null until
 * set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class EntranceScreen {

	
	private List<EntranceScreenList> areaList;
	private List<EntranceScreenList> buList;
	private List<EntranceScreenList> statusList;
	public List<EntranceScreenList> getAreaList() {
		return areaList;
	}
	public List<EntranceScreenList> getBuList() {
		return buList;
	}
	public List<EntranceScreenList> getStatusList() {
		return statusList;
	}
	public void setAreaList(List<EntranceScreenList> areaList) {
		this.areaList = areaList;
	}
	public void setBuList(List<EntranceScreenList> buList) {
		this.buList = buList;
	}
	public void setStatusList(List<EntranceScreenList> statusList) {
		this.statusList = statusList;
	}
	
	
	
}
