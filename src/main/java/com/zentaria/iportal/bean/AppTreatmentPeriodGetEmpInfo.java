/*
 * Adds two lists to what CommonResult holds: List of HospitalStatusClass entries and List2 of
 * TreatmentImfo entries. Both are stored and returned by reference, without copies or null checks.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class AppTreatmentPeriodGetEmpInfo extends CommonResult {
	private List<HospitalStatusClass> List;	
	private List<TreatmentImfo> List2;
	public List<HospitalStatusClass> getList() {
		return List;
	}
	public List<TreatmentImfo> getList2() {
		return List2;
	}
	public void setList(List<HospitalStatusClass> list) {
		List = list;
	}
	public void setList2(List<TreatmentImfo> list2) {
		List2 = list2;
	}

		
}
