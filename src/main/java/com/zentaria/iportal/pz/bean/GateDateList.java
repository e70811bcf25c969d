/*
 * Groups the GateFormList rows for one date together with a show flag for that date. GoodsDateList
 * has the same shape for goods.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

public class GateDateList {
	
	private String date;
	/**
	 * A String flag for the date group as a whole; each row inside also has its own showFlag.
	 */
	private String showFlag;
	private List<GateFormList> formList;

	public String getDate() {
		return date;
	}


	public List<GateFormList> getFormList() {
		return formList;
	}

	public void setDate(String date) {
		this.date = date;
	}


	public void setFormList(List<GateFormList> formList) {
		this.formList = formList;
	}
	public String getShowFlag() {
		return showFlag;
	}
	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}


}
