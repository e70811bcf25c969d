package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 用于首页中标题下面的模糊滚动
 */

public class TitleNews implements Serializable{
	
	/**
	 * A fixed 1L keeps serialized forms readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String newsContent;
	private String newsModuleID;

	public String getNewsContent() {
		return newsContent;
	}

	public String getNewsModuleID() {
		return newsModuleID;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public void setNewsModuleID(String newsModuleID) {
		this.newsModuleID = newsModuleID;
	}
	
}
