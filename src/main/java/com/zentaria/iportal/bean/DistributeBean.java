/*
 * Extends CommonResult with twelve string fields whose underscore names are kept in the accessor
 * names too, such as getDept_code and getHr_dri_tel, so bean-based mapping sees property names
 * like dept_code. Every accessor only reads or writes its field; dates, spans and telephone values
 * are all held as unparsed text.
 */
package com.zentaria.iportal.bean;

/**
 * @ClassName: DistributeBean
 * @Description: 分發查詢
 */
public class DistributeBean extends CommonResult {

	/**
	 * A fixed version number means that, if instances pass through Java serialization,
	 * compatibility is checked against 1 instead of a value computed from the class layout, so
	 * adding a field does not by itself reject older streams.
	 */
	private static final long serialVersionUID = 1L;
	private String dept_code;
	private String dept_name;
	private String distribute_date;
	private String distribute_span;
	private String empname;
	private String empno;
	private String empsex;
	private String hr_dri;
	private String hr_dri_tel;
	private String indate;
	private String training_pos;
	private String work_floor;
	
	public String getDept_code() {
		return dept_code;
	}
	public String getDept_name() {
		return dept_name;
	}
	public String getDistribute_date() {
		return distribute_date;
	}
	public String getDistribute_span() {
		return distribute_span;
	}
	public String getEmpname() {
		return empname;
	}
	public String getEmpno() {
		return empno;
	}
	public String getEmpsex() {
		return empsex;
	}
	public String getHr_dri() {
		return hr_dri;
	}
	public String getHr_dri_tel() {
		return hr_dri_tel;
	}
	public String getIndate() {
		return indate;
	}
	public String getTraining_pos() {
		return training_pos;
	}
	public String getWork_floor() {
		return work_floor;
	}
	public void setDept_code(String dept_code) {
		this.dept_code = dept_code;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public void setDistribute_date(String distribute_date) {
		this.distribute_date = distribute_date;
	}
	public void setDistribute_span(String distribute_span) {
		this.distribute_span = distribute_span;
	}
	public void setEmpname(String empname) {
		this.empname = empname;
	}
	public void setEmpno(String empno) {
		this.empno = empno;
	}
	public void setEmpsex(String empsex) {
		this.empsex = empsex;
	}
	public void setHr_dri(String hr_dri) {
		this.hr_dri = hr_dri;
	}
	public void setHr_dri_tel(String hr_dri_tel) {
		this.hr_dri_tel = hr_dri_tel;
	}
	public void setIndate(String indate) {
		this.indate = indate;
	}
	public void setTraining_pos(String training_pos) {
		this.training_pos = training_pos;
	}
	public void setWork_floor(String work_floor) {
		this.work_floor = work_floor;
	}

}
