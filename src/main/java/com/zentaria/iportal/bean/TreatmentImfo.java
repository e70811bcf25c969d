/*
 * Plain holder for an employee number, an employee name and a factory. The fields are capitalised,
 * so the setters assign them without this.
 */
package com.zentaria.iportal.bean;

public class TreatmentImfo {
	private String EmpNo;
	private String EmpName;
	private String Factory;
	public String getEmpName() {
		return EmpName;
	}
	public String getEmpNo() {
		return EmpNo;
	}
	public String getFactory() {
		return Factory;
	}
	public void setEmpName(String empName) {
		EmpName = empName;
	}
	public void setEmpNo(String empNo) {
		EmpNo = empNo;
	}
	public void setFactory(String factory) {
		Factory = factory;
	}
	
}
