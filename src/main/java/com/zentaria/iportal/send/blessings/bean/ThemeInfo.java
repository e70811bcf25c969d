/*
 * Holds one theme as three strings: an id, a name and a picture URL, each with a getter and
 * setter. It implements Serializable, so it can be stored or passed as a Serializable value.
 */
package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;

/**
 * One blessing theme.
 */
public class ThemeInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String themeName;
	private String themePicUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getThemePicUrl() {
		return themePicUrl;
	}

	public void setThemePicUrl(String themePicUrl) {
		this.themePicUrl = themePicUrl;
	}

}
