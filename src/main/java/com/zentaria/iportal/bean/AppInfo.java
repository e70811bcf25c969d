/*
 * App entry holding a description, id, icon, name, status and a separate-account flag, all as
 * strings.
 */
package com.zentaria.iportal.bean;

public class AppInfo {

	private String appDesc;
	private String appID;
	private String appIco;
	private String appName;
	/**
	 * Status is text, so checks must compare strings rather than numbers or booleans.
	 */
	private String appStatus;
	/**
	 * This flag is a string as well, and stays null when the response leaves it out.
	 */
	private String hasAloneAccount;

	public String getAppDesc() {
		return appDesc;
	}

	public String getAppID() {
		return appID;
	}

	public String getAppIco() {
		return appIco;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public String getHasAloneAccount() {
		return hasAloneAccount;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAppIco(String appIco) {
		this.appIco = appIco;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public void setHasAloneAccount(String hasAloneAccount) {
		this.hasAloneAccount = hasAloneAccount;
	}

}
