/*
 * Stores a leave reason for LitePal as three String fields: an ID, a description and a rank. TAG
 * gives each field's name as a constant with identical spelling.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TLeaveReason extends DataSupport {
	public static class TAG{
		public static final String LRID = "LRID";
		public static final String LRName = "LRName";
		public static final String LRRank = "LRRank";
	}
	/** 请假原因ID */
	private String LRID;
	/** 请假原因描述 */
	private String LRName;
	/** 请假原因排序 */
	private String LRRank;
	public String getLRID() {
		return LRID;
	}
	public String getLRName() {
		return LRName;
	}
	/**
	 * The rank is text, so ordering by it compares characters and puts "10" before "9".
	 */
	public String getLRRank() {
		return LRRank;
	}
	public void setLRID(String lRID) {
		LRID = lRID;
	}
	public void setLRName(String lRName) {
		LRName = lRName;
	}
	public void setLRRank(String lRRank) {
		LRRank = lRRank;
	}
}
