/*
 * Holds a response with the same status, location and employee text as RepairShoeCaseTypeResult,
 * but with a returnTypeList of SimpleKeyValue entries and a shoeBoxList of ShoeCaseInfo records.
 * No field has a default, so lists the source omits stay null.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.SimpleKeyValue;

import java.util.List;

/**
 * 保修、换新之后界面，退鞋柜结果实体
 *
 */
public class ReturnBoxInfoResult {

	/**
	 * "isOk":"提前入场时间&nbsp;区域(&nbsp;&nbsp;&nbsp;&nbsp;)",
	"msg":"",
	"work_area":"上海金桥",
	"gate_site":"S02闸机",
	"emp_no":"",
	"returnTypeList":[],
	"shoeBoxList":[]
	 */
	
	private String isOk;
	private String msg;
	private String work_area;
	private String gate_site;
	private String emp_no;
	/**
	 * This is separate from RepairShoeCaseTypeResult.types, although both hold SimpleKeyValue, so
	 * code that handles both results cannot read them through one getter name.
	 */
	private List<SimpleKeyValue> returnTypeList;//退鞋柜原因
	private List<ShoeCaseInfo> shoeBoxList;//鞋柜列表
	
	public String getEmp_no() {
		return emp_no;
	}
	public String getGate_site() {
		return gate_site;
	}
	/**
	 * Plain text is returned as set, and callers interpret it themselves.
	 */
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public List<SimpleKeyValue> getReturnTypeList() {
		return returnTypeList;
	}
	public List<ShoeCaseInfo> getShoeBoxList() {
		return shoeBoxList;
	}
	
	public String getWork_area() {
		return work_area;
	}
	public void setEmp_no(String emp_no) {
		this.emp_no = emp_no;
	}
	public void setGate_site(String gate_site) {
		this.gate_site = gate_site;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setReturnTypeList(List<SimpleKeyValue> returnTypeList) {
		this.returnTypeList = returnTypeList;
	}
	public void setShoeBoxList(List<ShoeCaseInfo> shoeBoxList) {
		this.shoeBoxList = shoeBoxList;
	}
	
	public void setWork_area(String work_area) {
		this.work_area = work_area;
	}
	

}
