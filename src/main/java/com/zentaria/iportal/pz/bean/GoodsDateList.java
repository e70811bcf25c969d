/*
 * Groups the GoodsFormList rows of one date with a show flag, in the same shape as GateDateList.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

public class GoodsDateList {
	
	private String date;
	private List<GoodsFormList> formList;
	/**
	 * A String flag that stays null until setShowFlag is called.
	 */
	private String showFlag;

	public String getDate() {
		return date;
	}
	public List<GoodsFormList> getFormList() {
		return formList;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setFormList(List<GoodsFormList> formList) {
		this.formList = formList;
	}

	public String getShowFlag() {
		return showFlag;
	}
	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}

}
