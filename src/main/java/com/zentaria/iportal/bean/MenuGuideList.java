package com.zentaria.iportal.bean;

import java.util.List;

public class MenuGuideList extends CommonResult {
	/**
	 * This stays null until setList is called, so check it before iterating.
	 */
	private List<TMenuGuide> list;

	public List<TMenuGuide> getList() {
		return list;
	}

	public void setList(List<TMenuGuide> list) {
		this.list = list;
	}
}
