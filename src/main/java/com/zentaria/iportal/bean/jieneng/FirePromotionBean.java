/*
 * Adds a FirePromotionItemBean list to CommonResult; the accessors come before the field but
 * simply return and store that same list reference.
 */
package com.zentaria.iportal.bean.jieneng;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FirePromotionBean extends CommonResult {

	public List<FirePromotionItemBean> getList() {
		return list;
	}

	public void setList(List<FirePromotionItemBean> list) {
		this.list = list;
	}

	private static final long serialVersionUID = 1L;

	private List<FirePromotionItemBean> list;

}
