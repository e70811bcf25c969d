/*
 * Holds one leave main-type record for LitePal. Extending DataSupport lets the class be stored as
 * a table row, and every field, from the ID to the sort rank and the unit, is kept as a String.
 * The nested TAG class repeats each field's name as a constant with the same spelling.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TLeaveMainType extends DataSupport {
	/**
	 * Each constant equals its field's name exactly, so renaming a field means changing its
	 * constant too.
	 */
	public static class TAG{
		public static final String FID = "FID";
		public static final String LMTDESC = "LMTDESC";
		public static final String LMTID = "LMTID";
		public static final String LMTName = "LMTName";
		public static final String LMTRANKID = "LMTRANKID";
		public static final String LMTUNIT = "LMTUNIT";
	}
	/** 假别主分类 */
	private String FID;
	/** 備註 */
	private String LMTDESC;
	/** 假别主分类ID */
	private String LMTID;
	/** 假别主分类名 */
	private String LMTName;
	/** 排序 */
	private String LMTRANKID;
	/** 單位 */
	private String LMTUNIT;
	public String getFID() {
		return FID;
	}
	public String getLMTDESC() {
		return LMTDESC;
	}
	public String getLMTID() {
		return LMTID;
	}
	public String getLMTName() {
		return LMTName;
	}
	public String getLMTRANKID() {
		return LMTRANKID;
	}
	public String getLMTUNIT() {
		return LMTUNIT;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public void setLMTDESC(String lMTDESC) {
		LMTDESC = lMTDESC;
	}
	public void setLMTID(String lMTID) {
		LMTID = lMTID;
	}
	public void setLMTName(String lMTName) {
		LMTName = lMTName;
	}
	public void setLMTRANKID(String lMTRANKID) {
		LMTRANKID = lMTRANKID;
	}
	public void setLMTUNIT(String lMTUNIT) {
		LMTUNIT = lMTUNIT;
	}
}
