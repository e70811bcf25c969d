/*
 * Top of a salary-details result: extends CommonResult with a tips string and a list of
 * SalaryIdpbgDetailsMonth entries, each of which carries its own nested item lists.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class SalaryIdpbgDetails extends CommonResult {
	private List<SalaryIdpbgDetailsMonth> Salary_Month;
	private String Tips;


	public List<SalaryIdpbgDetailsMonth> getSalary_Month() {
		return Salary_Month;
	}
	public String getTips() {
		return Tips;
	}
	public void setSalary_Month(List<SalaryIdpbgDetailsMonth> salary_Month) {
		Salary_Month = salary_Month;
	}
	public void setTips(String tips) {
		Tips = tips;
	}

}
