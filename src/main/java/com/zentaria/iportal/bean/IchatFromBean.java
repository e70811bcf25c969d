/*
 * Holds navigation data as strings: a web URL, a value, a type, menu and pocket identifiers, and
 * Android and iOS target names. No getter here ever returns null. Each one returns "" when its
 * field is null, while the setters store whatever they get, null included. For example, after
 * setWebURL(null), getWebURL() returns "". Callers can therefore test for emptiness but cannot
 * tell null from an explicit "".
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class IchatFromBean implements Serializable {
	private String xxtUserNO;
	private String webURL;
	private String value;
	private String type;
	private String menuID;
	private String pocketCategory;
	private String pocketModule;

	/**
	 * androidClassName and the three ios fields are stored as plain text. Nothing here loads or
	 * checks the class, storyboard or identifier they name.
	 */
	private String androidClassName;
	private String iosIdentifier;
	private String iosStoryboard;
	private String iosClass;
	
	/**
	 * The explicit super() only runs Object's constructor, so every field starts as null.
	 */
	public IchatFromBean() {
		super();
	}


	public String getAndroidClassName() {
		// Mapping null to "" keeps string operations on the result from throwing. Each getter
		// below repeats this pattern.
		if (null == androidClassName) {
			return "";
		}
		return androidClassName;
	}
	

	public String getIosClass() {
		if (null == iosClass) {
			return "";
		}
		return iosClass;
	}


	public String getIosIdentifier() {
		if (null == iosIdentifier) {
			return "";
		}
		return iosIdentifier;
	}


	public String getIosStoryboard() {
		if (null == iosStoryboard) {
			return "";
		}
		return iosStoryboard;
	}


	public String getMenuID() {
		if (null == menuID) {
			return "";
		}
		return menuID;
	}


	public String getPocketCategory() {
		if (null == pocketCategory) {
			return "";
		}
		return pocketCategory;
	}


	public String getPocketModule() {
		if (null == pocketModule) {
			return "";
		}
		return pocketModule;
	}


	public String getType() {
		if (null == type) {
			return "";
		}
		return type;
	}


	public String getValue() {
		if (null == value) {
			return "";
		}
		return value;
	}


	public String getWebURL() {
		if (null == webURL) {
			return "";
		}
		return webURL;
	}


	public String getXxtUserNO() {
		if (null == xxtUserNO) {
			return "";
		}
		return xxtUserNO;
	}


	/**
	 * Passing null is allowed here, and the matching getter will then report "".
	 */
	public void setAndroidClassName(String androidClassName) {
		this.androidClassName = androidClassName;
	}


	public void setIosClass(String iosClass) {
		this.iosClass = iosClass;
	}


	public void setIosIdentifier(String iosIdentifier) {
		this.iosIdentifier = iosIdentifier;
	}


	public void setIosStoryboard(String iosStoryboard) {
		this.iosStoryboard = iosStoryboard;
	}


	public void setMenuID(String menuID) {
		this.menuID = menuID;
	}


	public void setPocketCategory(String pocketCategory) {
		this.pocketCategory = pocketCategory;
	}


	public void setPocketModule(String pocketModule) {
		this.pocketModule = pocketModule;
	}


	public void setType(String type) {
		this.type = type;
	}


	public void setValue(String value) {
		this.value = value;
	}


	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}


	public void setXxtUserNO(String xxtUserNO) {
		this.xxtUserNO = xxtUserNO;
	}

}
