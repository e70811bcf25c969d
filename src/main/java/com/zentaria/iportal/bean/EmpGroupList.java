/*
 * Holds one titled group, a title string and the EmpInfoList records under it, and is itself an
 * element of EmpBaseDataResult's list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 外籍人员管理  首页
 * @ClassName: EmpGroupList 
 */
public class EmpGroupList implements Serializable{

	private String title;
	private List<EmpInfoList> empInfoList_list;
	
	public List<EmpInfoList> getEmpInfoList_list() {
		return empInfoList_list;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setEmpInfoList_list(List<EmpInfoList> empInfoList_list) {
		this.empInfoList_list = empInfoList_list;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
/**
 * Nested static constants with no instance state, read as EmpGroupList.TAG.FLAG and
 * EmpGroupList.TAG.TITLE.
 */
public static class TAG {
	    
    	public final static String FLAG = "EmpGroupList";
    	public final static String TITLE = "Title";
	}

}
