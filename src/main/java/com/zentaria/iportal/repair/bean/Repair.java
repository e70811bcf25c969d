/*
 * Result object for the repair form: a default phone, display switches and tip text, and five
 * lists of form options, each with its own element type. It adds these to what CommonResult
 * carries.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class Repair extends CommonResult{

	private String defPhone;
	/**
	 * These three fields start with a capital letter, and their setters assign them without this.
	 * Bean-style mapping takes its names from the accessors, so getShowType maps to showType, not
	 * to the field name.
	 */
	private String ShowType;
	private String TipIsShow;
	private String Tips;
	/**
	 * The numbered lists hold different element types: list is RepairType, list2 RepairBase, list3
	 * RepairBaseData, list4 RepairServiceData and list5 RepairTitle.
	 */
	private List<RepairType> list;
	private List<RepairBase> list2;
	private List<RepairBaseData> list3;
	private List<RepairServiceData> list4;
	private List<RepairTitle> list5;
	public String getDefPhone() {
		return defPhone;
	}
	public List<RepairType> getList() {
		return list;
	}
	public List<RepairBase> getList2() {
		return list2;
	}
	public List<RepairBaseData> getList3() {
		return list3;
	}
	public List<RepairServiceData> getList4() {
		return list4;
	}
	public List<RepairTitle> getList5() {
		return list5;
	}

	public String getShowType() {
		return ShowType;
	}
	public String getTipIsShow() {
		return TipIsShow;
	}
	public String getTips() {
		return Tips;
	}
	public void setDefPhone(String defPhone) {
		this.defPhone = defPhone;
	}
	public void setList(List<RepairType> list) {
		this.list = list;
	}
	public void setList2(List<RepairBase> list2) {
		this.list2 = list2;
	}
	public void setList3(List<RepairBaseData> list3) {
		this.list3 = list3;
	}
	public void setList4(List<RepairServiceData> list4) {
		this.list4 = list4;
	}
	public void setList5(List<RepairTitle> list5) {
		this.list5 = list5;
	}
	public void setShowType(String showType) {
		ShowType = showType;
	}
	public void setTipIsShow(String tipIsShow) {
		TipIsShow = tipIsShow;
	}
	public void setTips(String tips) {
		Tips = tips;
	}
}
