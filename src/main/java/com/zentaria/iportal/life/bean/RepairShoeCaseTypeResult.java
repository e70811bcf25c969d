/*
 * Holds a response with status text, location and employee text, a list of SimpleKeyValue entries
 * and a list of ShoeCaseInfo records. Getters return exactly what was set, so absent lists are
 * null rather than empty.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.SimpleKeyValue;

import java.util.List;

/**
 * 资料维护-鞋柜保修结果实体（包含鞋柜信息等）
 *
 */
public class RepairShoeCaseTypeResult {
	/**
	 * "isOk":"提前入场时间&nbsp;区域(&nbsp;&nbsp;&nbsp;&nbsp;)",
	"msg":"",
	"work_area":"上海金桥",
	"gate_site":"S02闸机",
	"emp_no":"",
	"types":[],
	"shoeCases":[]
	 */
	
	private String isOk;
	private String msg;
	private String work_area;
	private String gate_site;
	private String emp_no;
	/**
	 * This holds SimpleKeyValue pairs, while shoeCases holds ShoeCaseInfo records with area,
	 * layer, location and number.
	 */
	private List<SimpleKeyValue> types;
	private List<ShoeCaseInfo> shoeCases;
	
	public String getEmp_no() {
		return emp_no;
	}
	public String getGate_site() {
		return gate_site;
	}
	/**
	 * Returned as raw text; nothing here turns it into a success flag.
	 */
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public List<ShoeCaseInfo> getShoeCases() {
		return shoeCases;
	}
	public List<SimpleKeyValue> getTypes() {
		return types;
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
	public void setShoeCases(List<ShoeCaseInfo> shoeCases) {
		this.shoeCases = shoeCases;
	}
	public void setTypes(List<SimpleKeyValue> types) {
		this.types = types;
	}
	public void setWork_area(String work_area) {
		this.work_area = work_area;
	}
	
}
