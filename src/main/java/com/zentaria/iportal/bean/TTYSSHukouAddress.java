/*
 * Stores a hukou address option for LitePal as an ID, a description and a sort number, all
 * Strings.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TTYSSHukouAddress extends DataSupport {
	/**
	 * The values are in capitals, while the fields are spelled TAId, TAName and TARank.
	 */
	public static class TAG{
		public static final String TAID = "TAID";
		public static final String TANAME = "TANAME";
		public static final String TARANK = "TARANK";
	}
	/** 地址ID */
	private String TAId;
	/** 地址描述 */
	private String TAName;
	/** 地址排序号 */
	private String TARank;
	public String getTAId() {
		return TAId;
	}
	public String getTAName() {
		return TAName;
	}
	public String getTARank() {
		return TARank;
	}
	public void setTAId(String tAId) {
		TAId = tAId;
	}
	public void setTAName(String tAName) {
		TAName = tAName;
	}
	public void setTARank(String tARank) {
		TARank = tARank;
	}
	
}
