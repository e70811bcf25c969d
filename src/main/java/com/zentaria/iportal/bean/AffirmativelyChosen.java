/*
 * Holds an affirmative-choice prompt, a note and a template address, each a string stored as
 * given.
 */
package com.zentaria.iportal.bean;

public class AffirmativelyChosen {
	/** 肯定选项提示  */
	private String affirmativelyChosenItem;
	/** 备注信息  */
	private String info;
	/** url地址*/
	private String templateUrl;
	public String getAffirmativelyChosenItem() {
		return affirmativelyChosenItem;
	}
	public String getInfo() {
		return info;
	}
	public String getTemplateUrl() {
		return templateUrl;
	}
	public void setAffirmativelyChosenItem(String affirmativelyChosenItem) {
		this.affirmativelyChosenItem = affirmativelyChosenItem;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setTemplateUrl(String templateUrl) {
		this.templateUrl = templateUrl;
	}
	
}
