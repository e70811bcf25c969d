/*
 * Holds one site of the area-life home as three plain strings, with no parsing or validation.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;

/**
 * One site of the area-life home (ICON_URL, ICON_NAME, SITE_ID).
 */
public class LifeHomeDetailItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String siteId;
	private String siteName;
	/**
	 * Only the icon's text is stored; nothing in this bean fetches or checks an image.
	 */
	private String siteIcon;

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteIcon() {
		return siteIcon;
	}

	public void setSiteIcon(String siteIcon) {
		this.siteIcon = siteIcon;
	}

}
