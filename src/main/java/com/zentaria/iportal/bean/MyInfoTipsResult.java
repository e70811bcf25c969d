/*
 * Holds one tip entry as five strings: desc, icon, msg and the isOk and isShow flags. The flags
 * are text rather than booleans, so callers compare their string values, and unset fields read
 * back as null.
 */
package com.zentaria.iportal.bean;

public class MyInfoTipsResult {
	
	private String desc;
	
	private String icon;
	
	private String isOk;
	
	private String isShow;
	
	private String msg;

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public String getIsOk() {
		return isOk;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getMsg() {
		return msg;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
