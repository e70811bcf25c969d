/*
 * Extends CommonResult with a list of EmpGroupList entries, each a titled group of EmpInfoList
 * records.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class EmpBaseDataResult extends CommonResult{

	private List<EmpGroupList> empGroupList_list;
	
	public List<EmpGroupList> getEmpGroupList_list() {
		return empGroupList_list;
	}
	
	public void setEmpGroupList_list(List<EmpGroupList> empGroupList_list) {
		this.empGroupList_list = empGroupList_list;
	}
	
	/**
	 * A holder for a string constant, read as EmpBaseDataResult.TAG.FLAG.
	 */
	public static class TAG {
		public final static String FLAG = "GetEmpBaseDataResult";
	}
}
