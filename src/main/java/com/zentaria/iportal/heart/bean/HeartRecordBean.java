/*
 * Wraps a list of help record entries in a CommonResult; the list is null until set.
 */
package com.zentaria.iportal.heart.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class HeartRecordBean extends CommonResult {

	private List<HeartRecordItemBean> list;
	public List<HeartRecordItemBean> getList() {
		return list;
	}
	public void setList(List<HeartRecordItemBean> list) {
		this.list = list;
	}
}
