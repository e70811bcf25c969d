/*
 * Wraps the list of submitted feedback records in a CommonResult; the list is null until set.
 */
package com.zentaria.iportal.heart.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * @function 问题记录Bean
 */
public class RecordListBean extends CommonResult {

	private List<RecordListItemBean> list;

	public List<RecordListItemBean> getList() {
		return list;
	}

	public void setList(List<RecordListItemBean> list) {
		this.list = list;
	}
}
