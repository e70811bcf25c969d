/*
 * Stores for LitePal how an employee is related to an applicant, as an ID, a description and a
 * sort number, all Strings. TAG gives the three field names as constants with the same spelling.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TRelationToMe extends DataSupport {
	public static class TAG{
		public static final String TRTMID = "TRTMID";
		public static final String TRTMNAME = "TRTMNAME";
		public static final String TRTMRANK = "TRTMRANK";
	}
	/** 员工与申请人关系Id */
	private String TRTMID;
	/** 员工与申请人关系描述 */
	private String TRTMNAME;
	/** 员工与申请人关系排序号 */
	private String TRTMRANK;
	public String getTRTMID() {
		return TRTMID;
	}
	public String getTRTMNAME() {
		return TRTMNAME;
	}
	public String getTRTMRANK() {
		return TRTMRANK;
	}
	public void setTRTMID(String tRTMID) {
		TRTMID = tRTMID;
	}
	public void setTRTMNAME(String tRTMNAME) {
		TRTMNAME = tRTMNAME;
	}
	public void setTRTMRANK(String tRTMRANK) {
		TRTMRANK = tRTMRANK;
	}
	
}
