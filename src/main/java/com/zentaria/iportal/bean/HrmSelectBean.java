/*
 * Wraps a list of HrmSelectItemBean options in a CommonResult; the list is null until
 * setSelectList stores the caller's reference.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HrmSelectBean extends CommonResult{

	private List<HrmSelectItemBean> selectList;

	public List<HrmSelectItemBean> getSelectList() {
		return selectList;
	}

	public void setSelectList(List<HrmSelectItemBean> selectList) {
		this.selectList = selectList;
	}

}
