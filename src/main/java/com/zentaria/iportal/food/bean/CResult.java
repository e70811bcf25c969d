package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.util.List;

/**
 * Result of the errand and runner calls: IsOK, Msg, NextAction and Pro1-3 from CommonResult, plus the list items.
 */
public class CResult extends CommonResult {

	private static final long serialVersionUID = 1L;

	private List<InstantMessage> items;

	public List<InstantMessage> getItems() {
		return items;
	}

	public void setItems(List<InstantMessage> items) {
		this.items = items;
	}

}
