/*
 * Extends CommonResult with a menu id and text, a like-icon name and two separate lists of
 * HomeNoticeNewItemResult. The two lists share an element type but are stored and accessed
 * independently, and each stays null until its setter is called.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeNoticeNewResult extends CommonResult {

	private String MenuId;
	private String MenuTxt;
	private String likeFuncName;// 赞动作图标

	public String getLikeFuncName() {
		return likeFuncName;
	}

	public void setLikeFuncName(String likeFuncName) {
		this.likeFuncName = likeFuncName;
	}

	private List<HomeNoticeNewItemResult> list;

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public String getMenuTxt() {
		return MenuTxt;
	}

	public void setMenuTxt(String menuTxt) {
		MenuTxt = menuTxt;
	}

	public List<HomeNoticeNewItemResult> getList() {
		return list;
	}

	public void setList(List<HomeNoticeNewItemResult> list) {
		this.list = list;
	}

	private List<HomeNoticeNewItemResult> list2;

	public List<HomeNoticeNewItemResult> getList2() {
		return list2;
	}

	public void setList2(List<HomeNoticeNewItemResult> list2) {
		this.list2 = list2;
	}
}
