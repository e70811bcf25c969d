/*
 * Stores a leave sub-type for LitePal as String fields. Its LMTID holds the ID of the main type it
 * belongs to, the same field name TLeaveMainType uses for its own ID, so the two records match on
 * that value. TAG repeats every field name as a constant.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TLeaveSubType extends DataSupport {
	public static class TAG{
		public static final String FID = "FID";
		public static final String LMTID = "LMTID";
		public static final String LSTID = "LSTID";
		public static final String LSTNAME = "LSTNAME";
		public static final String LSTUNIT = "LSTUNIT";
	}
	/** 假别子分类 */
	private String FID;
	/** 假别主分类ID */
	private String LMTID;
	/** 假别子分类ID */
	private String LSTID;
	/** 假别子分类名 */
	private String LSTNAME;
	/** 單位 */
	private String LSTUNIT;
	public String getFID() {
		return FID;
	}
	public String getLMTID() {
		return LMTID;
	}
	public String getLSTID() {
		return LSTID;
	}
	public String getLSTNAME() {
		return LSTNAME;
	}
	public String getLSTUNIT() {
		return LSTUNIT;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public void setLMTID(String lMTID) {
		LMTID = lMTID;
	}
	public void setLSTID(String lSTID) {
		LSTID = lSTID;
	}
	public void setLSTNAME(String lSTNAME) {
		LSTNAME = lSTNAME;
	}
	public void setLSTUNIT(String lSTUNIT) {
		LSTUNIT = lSTUNIT;
	}
}
