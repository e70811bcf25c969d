/*
 * Serializable holder for a home-page news module's ID and news count, both kept as strings, so
 * any arithmetic on the count needs parsing by the caller.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 首页资讯模块
 */
public class MenuNews implements Serializable{

	/**
	 * A fixed value, so serialized instances stay readable as long as the field set is unchanged.
	 */
	private static final long serialVersionUID = -829994747971470503L;
	private String newsCount;//	资讯總數
	private String newsModuleID;//	模組ID

	public String getNewsCount() {
		return newsCount;
	}

	public String getNewsModuleID() {
		return newsModuleID;
	}

	public void setNewsCount(String newsCount) {
		this.newsCount = newsCount;
	}

	public void setNewsModuleID(String newsModuleID) {
		this.newsModuleID = newsModuleID;
	}

}
