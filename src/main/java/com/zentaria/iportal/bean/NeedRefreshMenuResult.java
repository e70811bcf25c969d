/*
 * Carries a refresh flag and an icon path, both strings, on top of CommonResult.
 */
package com.zentaria.iportal.bean;

public class NeedRefreshMenuResult extends CommonResult{
	
	private static final long serialVersionUID = 1L;

	private String iconPath;
	
	private String refreshFlag;

	public String getIconPath() {
		return iconPath;
	}

	public String getRefreshFlag() {
		return refreshFlag;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setRefreshFlag(String refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	@Override
	public String toString() {
		return "NeedRefreshMenuResult [iconPath=" + iconPath + ", refreshFlag=" + refreshFlag + "]";
	}


}
