/*
 * Response wrapper that adds to CommonResult a list of code/value pairs; the list is null until
 * set.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class EnrollPopupBean extends CommonResult {
	private List<EnrollPopupItemBean> list;

	public List<EnrollPopupItemBean> getList() {
		return list;
	}

	public void setList(List<EnrollPopupItemBean> list) {
		this.list = list;
	}
}
