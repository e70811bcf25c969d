/*
 * Extends CommonResult with employee strings, a remark URL and a list of BankObject entries that
 * fastjson reads from and writes to the JSON key List.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EmpSalaryCardInfo extends CommonResult {
	private String DialogType;
	private String EmpIdCard;
	private String EmpNo;
	private  String Lp;
	private String remarkUrl;
	private List<BankObject> bankObjects;
	
	/**
	 * The getter and setter both carry the List key so serialization and parsing agree; changing
	 * one alone would split the name.
	 */
	@JSONField(name = "List")
	public List<BankObject> getBankObjects() {
		return bankObjects;
	}
	
	public String getDialogType() {
		return DialogType;
	}
	
	public String getEmpIdCard() {
		return EmpIdCard;
	}
	
	public String getEmpNo() {
		return EmpNo;
	}
	
	public String getLp() {
		return Lp;
	}
	
	public String getRemarkUrl() {
		return remarkUrl;
	}
	
	@JSONField(name ="List" )
	public void setBankObjects(List<BankObject> bankObjects) {
		this.bankObjects = bankObjects;
	}
	
	/**
	 * The capitalised field DialogType differs from the parameter dialogType, so no this qualifier
	 * is needed; the same holds for EmpIdCard, EmpNo and Lp.
	 */
	public void setDialogType(String dialogType) {
		DialogType = dialogType;
	}
	
	public void setEmpIdCard(String empIdCard) {
		EmpIdCard = empIdCard;
	}
	
	public void setEmpNo(String empNo) {
		EmpNo = empNo;
	}
	
	public void setLp(String lp) {
		Lp = lp;
	}
	
	public void setRemarkUrl(String remarkUrl) {
		this.remarkUrl = remarkUrl;
	}
	
	
}
