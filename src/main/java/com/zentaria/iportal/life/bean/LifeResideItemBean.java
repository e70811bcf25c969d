/*
 * Summary entry of LifeResideBean's itemList: a dormID plus name, hours, picture URL, property and
 * site strings. dormID is the only identifying field in this class, and LifeResideDetailBean has
 * no id field of its own.
 */
package com.zentaria.iportal.life.bean;

public class LifeResideItemBean {
	private String dormHours;
	private String dormID;
	private String dormName;
	private String dormPicUrl;
	private String dormProperty;
	private String dormSite;
	
	public LifeResideItemBean(){
		
	}

	public String getDormHours() {
		return dormHours;
	}

	public String getDormID() {
		return dormID;
	}

	public String getDormName() {
		return dormName;
	}

	public String getDormPicUrl() {
		return dormPicUrl;
	}

	public String getDormProperty() {
		return dormProperty;
	}

	public String getDormSite() {
		return dormSite;
	}

	public void setDormHours(String dormHours) {
		this.dormHours = dormHours;
	}

	public void setDormID(String dormID) {
		this.dormID = dormID;
	}

	public void setDormName(String dormName) {
		this.dormName = dormName;
	}

	public void setDormPicUrl(String dormPicUrl) {
		this.dormPicUrl = dormPicUrl;
	}

	public void setDormProperty(String dormProperty) {
		this.dormProperty = dormProperty;
	}

	public void setDormSite(String dormSite) {
		this.dormSite = dormSite;
	}
	
}
