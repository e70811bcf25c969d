/*
 * Stores one leave-type detail row for LitePal with all four fields as Strings, and TAG lists each
 * field's name as a constant.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TLeaveTypeDetail extends DataSupport {
	public static class TAG{
		public static final String LRANK = "LRANK";
		public static final String LRID = "LRID";
		public static final String LTDID = "LTDID";
		public static final String LTDNAME = "LTDNAME";
	}
	/** 请假类别排序 */
	private String LRANK;
	/** 请假类别ID */
	private String LRID;
	/** AOE请假类别ID */
	private String LTDID;
	/** AOE请假类别描述 */
	private String LTDNAME;
	public String getLRANK() {
		return LRANK;
	}
	public String getLRID() {
		return LRID;
	}
	public String getLTDID() {
		return LTDID;
	}
	public String getLTDNAME() {
		return LTDNAME;
	}
	public void setLRANK(String lRANK) {
		LRANK = lRANK;
	}
	public void setLRID(String lRID) {
		LRID = lRID;
	}
	public void setLTDID(String lTDID) {
		LTDID = lTDID;
	}
	public void setLTDNAME(String lTDNAME) {
		LTDNAME = lTDNAME;
	}
	/**
	 * Prints the fields in the order LRID, LTDID, LTDNAME, LRANK, which is not their declaration
	 * order, in a bracketed "Name [key=value, ...]" form.
	 */
	@Override
	public String toString() {
		return "TLeaveTypeDetail [LRID=" + LRID + ", LTDID=" + LTDID
				+ ", LTDNAME=" + LTDNAME + ", LRANK=" + LRANK + "]";
	}
}
