/*
 * Top of a two-branch result tree extending CommonResult: list holds HomeEnjoy62ItemResult entries
 * and list2 holds HomeEnjoy62Item2Result entries, each set and returned by reference.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeEnjoy62Result extends CommonResult {

	private List<HomeEnjoy62ItemResult> list;
	private List<HomeEnjoy62Item2Result> list2;

	public List<HomeEnjoy62ItemResult> getList() {
		return list;
	}

	public List<HomeEnjoy62Item2Result> getList2() {
		return list2;
	}

	public void setList(List<HomeEnjoy62ItemResult> list) {
		this.list = list;
	}

	public void setList2(List<HomeEnjoy62Item2Result> list2) {
		this.list2 = list2;
	}
}
