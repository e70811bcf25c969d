/*
 * Adds FormCode, FromNo, a list of GetReturnInfo and a list of GetReturnInfo2 to what CommonResult
 * holds, all passed through plain accessors.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class AppTreatmentPeriodGetReturnInfo extends CommonResult {
	/**
	 * The accessor names follow these field spellings exactly, as in getFromNo and setFromNo.
	 * Renaming a field therefore means renaming its pair too.
	 */
	private String FormCode,FromNo;
	private List<GetReturnInfo> List;
	private List<GetReturnInfo2> List2;  
	public String getFormCode() {
		return FormCode;
	}
	public String getFromNo() {
		return FromNo;
	}
	public List<GetReturnInfo> getList() {
		return List;
	}
	public List<GetReturnInfo2> getList2() {
		return List2;
	}
	public void setFormCode(String formCode) {
		FormCode = formCode;
	}
	public void setFromNo(String fromNo) {
		FromNo = fromNo;
	}
	public void setList(List<GetReturnInfo> list) {
		List = list;
	}
	public void setList2(List<GetReturnInfo2> list2) {
		List2 = list2;
	}
	
	 
	
}
