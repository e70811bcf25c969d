/*
 * Holds two separate lists of SwipingItem on top of CommonResult; each getter returns the stored
 * list reference, which is null until its setter runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class SwipingResult extends CommonResult {

	private List<SwipingItem> list;
	private List<SwipingItem> list2;

	public List<SwipingItem> getList() {
		return list;
	}

	public List<SwipingItem> getList2() {
		return list2;
	}

	public void setList(List<SwipingItem> list) {
		this.list = list;
	}

	public void setList2(List<SwipingItem> list2) {
		this.list2 = list2;
	}


}
