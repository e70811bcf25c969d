/*
 * One handover entry made of a name and a URL, both strings kept as set; it fills
 * ResignationHandover's ItemDescList.
 */
package com.zentaria.iportal.bean;

/**
 * 离职-事务交接Item Bean
 * 
 */
public class ResignationHandoverItem {
	private String ItemName;
	private String ItemURL;

	public String getItemName() {
		return ItemName;
	}

	public String getItemURL() {
		return ItemURL;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public void setItemURL(String itemURL) {
		ItemURL = itemURL;
	}

}
