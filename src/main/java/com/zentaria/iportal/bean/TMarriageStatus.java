/*
 * Stores a marital-status option for LitePal as an ID, a description and a sort rank, all Strings.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TMarriageStatus extends DataSupport {
	/**
	 * These constants are written in capitals, unlike the mixed-case field names TMSId, TMSName
	 * and TMSRank.
	 */
	public static class TAG{
		public static final String TMSID = "TMSID";
		public static final String TMSNAME = "TMSNAME";
		public static final String TMSRANK = "TMSRANK";
	}
	/** 婚姻状况ID */
	private String TMSId;
	/** 婚姻状况述 */
	private String TMSName;
	/** 排序 */
	private String TMSRank;
	public String getTMSId() {
		return TMSId;
	}
	public String getTMSName() {
		return TMSName;
	}
	public String getTMSRank() {
		return TMSRank;
	}
	public void setTMSId(String tMSId) {
		TMSId = tMSId;
	}
	public void setTMSName(String tMSName) {
		TMSName = tMSName;
	}
	public void setTMSRank(String tMSRank) {
		TMSRank = tMSRank;
	}
}
