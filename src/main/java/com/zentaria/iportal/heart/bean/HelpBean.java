/*
 * Wraps the manual help page's entry list and the user's type in a CommonResult; both are null
 * until set.
 */
package com.zentaria.iportal.heart.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * @function 手动帮值主页面实体Bean：--> 帮值记录、 帮值列表
 */
public class HelpBean extends CommonResult {

	private List<HelpItemBean> list;
	private String userType;

	public List<HelpItemBean> getList() {
		return list;
	}

	public String getUserType() {
		return userType;
	}

	public void setList(List<HelpItemBean> list) {
		this.list = list;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
