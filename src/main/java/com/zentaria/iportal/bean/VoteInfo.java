package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Vote page reply: one picture URL plus a list of team entries. itemInfo stays null until
 * setItemInfo is called.
 */
public class VoteInfo extends CommonResult {

	private List<VoteItemDetailInfo> itemInfo;
	private String picUrl;

	/**
	 * @return the itemInfo
	 */
	public List<VoteItemDetailInfo> getItemInfo() {
		return itemInfo;
	}

	/**
	 * @param itemInfo
	 *            the itemInfo to set
	 */
	public void setItemInfo(List<VoteItemDetailInfo> itemInfo) {
		this.itemInfo = itemInfo;
	}

	/**
	 * @return the picUrl
	 */
	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * @param picUrl
	 *            the picUrl to set
	 */
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
