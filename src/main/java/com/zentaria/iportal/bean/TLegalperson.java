/*
 * Stores a legal-person entry for LitePal as two Strings, an ID and a name, with TAG holding their
 * field names as constants.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TLegalperson extends DataSupport {
	public static class TAG{
		public static final String LID = "LID";
		public static final String LName = "LName";
	}
	/** 法人id */
	private String LID;
	/** 法人名称 */
	private String LName;
	public String getLID() {
		return LID;
	}
	public String getLName() {
		return LName;
	}
	public void setLID(String lID) {
		LID = lID;
	}
	public void setLName(String lName) {
		LName = lName;
	}
}
