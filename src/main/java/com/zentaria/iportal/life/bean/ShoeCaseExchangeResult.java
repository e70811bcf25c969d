/*
 * Holds an exchange response: status, location and employee text, a warning text, the boxes
 * already held and the boxes offered. The two lists use different types, originalBoxes as
 * SimpleKeyValue pairs and exchangeBoxes as ShoeCaseInfo records, so they cannot be read with the
 * same code. No field has a default, so missing keys read back as null.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.SimpleKeyValue;

import java.util.List;

public class ShoeCaseExchangeResult {

	/**
	 * "isOk":"提前入场时间&nbsp;区域(&nbsp;&nbsp;&nbsp;&nbsp;)",
	"msg":"",
	"work_area":"",
	"gate_site":"",
	"emp_no":"",
	"originalBoxes":[],
	"warming_tips":"",
	"exchangeBoxes":[]
	 */
	
	private String isOk;
	private String msg;
	private String work_area;
	private String gate_site;
	private String emp_no;
	private String warming_tips;//警告信息， 有此信息的则只显示提醒信息， 无此字段则可申请换柜
	private List<SimpleKeyValue> originalBoxes;//原有鞋柜信息
	private List<ShoeCaseInfo> exchangeBoxes;//可换鞋柜信息
	
	
	public String getEmp_no() {
		return emp_no;
	}
	public List<ShoeCaseInfo> getExchangeBoxes() {
		return exchangeBoxes;
	}
	public String getGate_site() {
		return gate_site;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public List<SimpleKeyValue> getOriginalBoxes() {
		return originalBoxes;
	}
	/**
	 * Returns null, not an empty string, when the tip was never set, so a check for its presence
	 * must cover both null and empty.
	 */
	public String getWarming_tips() {
		return warming_tips;
	}
	public String getWork_area() {
		return work_area;
	}
	public void setEmp_no(String emp_no) {
		this.emp_no = emp_no;
	}
	public void setExchangeBoxes(List<ShoeCaseInfo> exchangeBoxes) {
		this.exchangeBoxes = exchangeBoxes;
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
	public void setOriginalBoxes(List<SimpleKeyValue> originalBoxes) {
		this.originalBoxes = originalBoxes;
	}
	public void setWarming_tips(String warming_tips) {
		this.warming_tips = warming_tips;
	}
	public void setWork_area(String work_area) {
		this.work_area = work_area;
	}

}
