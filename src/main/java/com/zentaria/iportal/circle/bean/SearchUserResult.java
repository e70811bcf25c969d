/*
 * Wraps a list of SearchUserItem hits as a CommonResult, passing the list reference through
 * unchanged.
 */
package com.zentaria.iportal.circle.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SearchUserResult extends CommonResult {
	private List<SearchUserItem> list;

	public List<SearchUserItem> getList() {
		return list;
	}

	public void setList(List<SearchUserItem> list) {
		this.list = list;
	}

}
