/*
 * Carries a list of employee records on top of the result fields inherited from CommonResult. Each
 * EmpInfo holds a name, number, department and mail as public fields, plus an order value.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class EmpBaseInfo extends CommonResult {

	
	private static final long serialVersionUID = 1L;

	private List<EmpInfo> empInfos;

	public List<EmpInfo> getEmpInfos() {
		return empInfos;
	}
	public void setEmpInfos(List<EmpInfo> empInfos) {
		this.empInfos = empInfos;
	}
	
	/**
	 * This is a non-static inner class, so an EmpInfo can only be created through an EmpBaseInfo
	 * instance, as in outer.new EmpInfo(...).
	 */
	public class EmpInfo {
		
		private String order;
		
		public String empName;
		public String empNo;
		public String deptName;
		public String empMail;
		
		/**
		 * The constructor does not set order, so it stays null until setOrder is called.
		 */
		public EmpInfo (String empName, String empNo, String deptName, String empMail) {
			this.empName = empName;
			this.empNo = empNo;
			this.deptName = deptName;
			this.empMail = empMail;
		}

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}
		
	}
	
}
