/*
 * Holds one repair record as thirteen text fields: the case's area and number, form and state
 * identifiers, the repair date, type, ways, state and result, a confirm result, the employee's
 * number and name, and a remark. The class only stores and returns them. Nothing parses or
 * validates them or links one field to another, and unset fields read back as null.
 */
package com.zentaria.iportal.life.bean;

/**
 * 资料维护-鞋柜保修查询对应列表条目
 *
 */
public class ShoeCaseRepairQueryInfo {

	/**
	 * 
	 "shoecase_area":"",
			"shoecase_no":"",
			"state_id":"",
			"form_no":"",
			"repair_date":"",
			"repair_type":"",
			"repair_ways":"",
			"repair_state":"",
			"repair_result":"",
			"confirm_result":"",
			"emp_no":"",
			"emp_name":"",
			"remark":""
	 */
	
	private String shoecase_area;
	private String shoecase_no;
	/**
	 * This is kept apart from repair_state, and nothing here keeps the two consistent.
	 */
	private String state_id;
	private String form_no;
	/**
	 * This is text, not a date, so sorting records by it compares characters, and it orders
	 * correctly only if every value uses the same fixed-width layout.
	 */
	private String repair_date;
	private String repair_type;
	private String repair_ways;
	private String repair_state;
	private String repair_result;
	private String confirm_result;
	/**
	 * The employee number and name are stored separately and never checked against each other.
	 */
	private String emp_no;
	private String emp_name;
	private String remark;
	public String getConfirm_result() {
		return confirm_result;
	}
	public String getEmp_name() {
		return emp_name;
	}
	public String getEmp_no() {
		return emp_no;
	}
	public String getForm_no() {
		return form_no;
	}
	public String getRemark() {
		return remark;
	}
	public String getRepair_date() {
		return repair_date;
	}
	public String getRepair_result() {
		return repair_result;
	}
	public String getRepair_state() {
		return repair_state;
	}
	public String getRepair_type() {
		return repair_type;
	}
	public String getRepair_ways() {
		return repair_ways;
	}
	public String getShoecase_area() {
		return shoecase_area;
	}
	public String getShoecase_no() {
		return shoecase_no;
	}
	public String getState_id() {
		return state_id;
	}
	public void setConfirm_result(String confirm_result) {
		this.confirm_result = confirm_result;
	}
	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}
	public void setEmp_no(String emp_no) {
		this.emp_no = emp_no;
	}
	public void setForm_no(String form_no) {
		this.form_no = form_no;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setRepair_date(String repair_date) {
		this.repair_date = repair_date;
	}
	public void setRepair_result(String repair_result) {
		this.repair_result = repair_result;
	}
	public void setRepair_state(String repair_state) {
		this.repair_state = repair_state;
	}
	public void setRepair_type(String repair_type) {
		this.repair_type = repair_type;
	}
	public void setRepair_ways(String repair_ways) {
		this.repair_ways = repair_ways;
	}
	public void setShoecase_area(String shoecase_area) {
		this.shoecase_area = shoecase_area;
	}
	public void setShoecase_no(String shoecase_no) {
		this.shoecase_no = shoecase_no;
	}
	public void setState_id(String state_id) {
		this.state_id = state_id;
	}
	
	
}
