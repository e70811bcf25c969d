/*
 * Holds four independent strings behind getters and setters, with no base class and no defaults,
 * so each getter returns null until set.
 */
package com.zentaria.iportal.bean;

public class GetReturnInfo2 {
	private String info;
	private String affirmativelyChosenItem;
	private String lableType;
	private String TemplateUrl;

	public String getAffirmativelyChosenItem() {
		return affirmativelyChosenItem;
	}

	public String getInfo() {
		return info;
	}

	public String getLableType() {
		return lableType;
	}

	public String getTemplateUrl() {
		return TemplateUrl;
	}

	public void setAffirmativelyChosenItem(String affirmativelyChosenItem) {
		this.affirmativelyChosenItem = affirmativelyChosenItem;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setLableType(String lableType) {
		this.lableType = lableType;
	}

	public void setTemplateUrl(String templateUrl) {
		// The parameter differs from the field TemplateUrl only in case, so the bare name already
		// means the field and no this is needed.
		TemplateUrl = templateUrl;
	}

}
