/*
 * Extends CommonResult with a list of HomeFirstItem entries and four string settings: a link URL,
 * a new-message flag, a position value and a show flag. All are stored and returned without
 * conversion.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomePageResult extends CommonResult {

	/**
	 * If instances are serialized, this fixed id means that adding or removing fields here does
	 * not by itself cause older serialized forms to fail the version check.
	 */
	private static final long serialVersionUID = 1L;
	private List<HomeFirstItem> homeFirstItems;
	private String linkUrl;// 跳转链接
	/**
	 * This flag and isShow are strings, so callers decide which text counts as true.
	 */
	private String hasNewMsg;// 是否有新消息
	private String showSite;// 位置否
	private String isShow;// 是否展示

	public List<HomeFirstItem> getHomeFirstItems() {
		return homeFirstItems;
	}

	public void setHomeFirstItems(List<HomeFirstItem> homeFirstItems) {
		this.homeFirstItems = homeFirstItems;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getHasNewMsg() {
		return hasNewMsg;
	}

	public void setHasNewMsg(String hasNewMsg) {
		this.hasNewMsg = hasNewMsg;
	}

	public String getShowSite() {
		return showSite;
	}

	public void setShowSite(String showSite) {
		this.showSite = showSite;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

}
