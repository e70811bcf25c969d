/*
 * Stores a residence option for LitePal as two Strings, an ID and a description, with TAG naming
 * both fields in the same spelling.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TResidenceType extends DataSupport {
	public static class TAG{
		public static final String RTID = "RTID";
		public static final String RTName = "RTName";
	}
	/** 居住地ID */
	private String RTID;
	/** 居住地描述 */
	private String RTName;
	public String getRTID() {
		return RTID;
	}
	public String getRTName() {
		return RTName;
	}
	public void setRTID(String rTID) {
		RTID = rTID;
	}
	public void setRTName(String rTName) {
		RTName = rTName;
	}
}
