/*
 * Stores for LitePal an item tied to a legal person. LPID carries that legal person's ID, and
 * SBTID and SBTNAME identify and name the item, all as Strings. TAG names each field.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TSBtransfer extends DataSupport {
	public static class TAG{
		public static final String LPID = "LPID";
		public static final String SBTID = "SBTID";
		public static final String SBTNAME = "SBTNAME";
	}
	/** 法人ID */
	private String LPID;
	/** 倒扣所得税保险ID */
	private String SBTID;
	/** 倒扣所得税保险名称 */
	private String SBTNAME;
	public String getLPID() {
		return LPID;
	}
	public String getSBTID() {
		return SBTID;
	}
	public String getSBTNAME() {
		return SBTNAME;
	}
	public void setLPID(String lPID) {
		LPID = lPID;
	}
	public void setSBTID(String sBTID) {
		SBTID = sBTID;
	}
	public void setSBTNAME(String sBTNAME) {
		SBTNAME = sBTNAME;
	}
}
