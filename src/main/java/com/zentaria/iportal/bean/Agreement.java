package com.zentaria.iportal.bean;

import java.util.List;

public class Agreement extends CommonResult {
	/**
	 * Null until set or parsed; callers get null, not an empty list, when it is absent.
	 */
	private List<AgreementList> list;

	/**
	 * 获取list
	 *
	 * @return list list
	 */
	public List<AgreementList> getList() {
		return list;
	}

	/**
	 * 设置list
	 *
	 * @param list list
	 */
	public void setList(List<AgreementList> list) {
		this.list = list;
	}
}
