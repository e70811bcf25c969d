/*
 * Stores a hukou category option for LitePal in the same shape as TTYSSHukouAddress: an ID, a
 * description and a sort number, all Strings.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TTYSSHukouType extends DataSupport {
	/**
	 * The values are in capitals, while the fields are spelled TTId, TTName and TTRank.
	 */
	public static class TAG{
		public static final String TTID = "TTID";
		public static final String TTNAME = "TTNAME";
		public static final String TTRANK = "TTRANK";
	}
	/** 户口类别ID */
	private String TTId;
	/** 户口类别描述 */
	private String TTName;
	/** 户口类别排序号 */
	private String TTRank;
	public String getTTId() {
		return TTId;
	}
	public String getTTName() {
		return TTName;
	}
	public String getTTRank() {
		return TTRank;
	}
	public void setTTId(String tTId) {
		TTId = tTId;
	}
	public void setTTName(String tTName) {
		TTName = tTName;
	}
	public void setTTRank(String tTRank) {
		TTRank = tTRank;
	}
	
}
