/*
 * Holds the flat result of a return submission as text with no lists: status, message, work area,
 * gate, employee number, and the shoebox number and area. Each accessor reads or writes one field
 * with no defaulting, so a key the source leaves out reads back as null.
 */
package com.zentaria.iportal.life.bean;

/**
 * 资料维护-退鞋柜-签名后提交返回结果
 *
 */
public class ReturnBoxInfo {

	/**
	 * 
	 * "isOk":"",
		"msg":"",
		"work_area":"1",
		"shoebox_no":"",
		"emp_no":"",
		"gate_site":"",
		"shoebox_area":""
	 */
	
	private String isOk;
	private String msg;
	private String work_area;
	/**
	 * The box's identity is split across shoebox_no and shoebox_area; this class keeps no
	 * ShoeCaseInfo record.
	 */
	private String shoebox_no;
	private String emp_no;
	private String gate_site;
	private String shoebox_area;
	
	public String getEmp_no() {
		return emp_no;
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


	public String getShoebox_area() {
		return shoebox_area;
	}


	public String getShoebox_no() {
		return shoebox_no;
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


	public void setShoebox_area(String shoebox_area) {
		this.shoebox_area = shoebox_area;
	}


	public void setShoebox_no(String shoebox_no) {
		this.shoebox_no = shoebox_no;
	}


	public void setWork_area(String work_area) {
		this.work_area = work_area;
	}
}
