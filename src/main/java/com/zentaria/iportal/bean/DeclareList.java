/*
 * Holds one declaration record: bank, bank account, declare time, ID card, name, employee number
 * and Lp, all as strings with no checks. It implements Serializable, and all its fields are
 * Strings, so Java serialization can write it.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 申报信息的bean类
 */
public class DeclareList implements Serializable {

	// 银行
	private String Bank;
	// 银行帐号
	private String BankAccount;
	// 时间
	private String DeclareTime;
	// 身份证
	private String EmpIdCard;
	// 姓名
	private String EmpName;
	// 工号
	private String EmpNo;
	// 厂别
	private String Lp;

	public String getBank() {
		return Bank;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	/**
	 * Returned as stored; no date format is applied or checked.
	 */
	public String getDeclareTime() {
		return DeclareTime;
	}

	public String getEmpIdCard() {
		return EmpIdCard;
	}

	public String getEmpName() {
		return EmpName;
	}

	public String getEmpNo() {
		return EmpNo;
	}

	public String getLp() {
		return Lp;
	}

	public void setBank(String bank) {
		Bank = bank;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}

	public void setDeclareTime(String declareTime) {
		DeclareTime = declareTime;
	}

	public void setEmpIdCard(String empIdCard) {
		EmpIdCard = empIdCard;
	}

	public void setEmpName(String empName) {
		EmpName = empName;
	}

	public void setEmpNo(String empNo) {
		EmpNo = empNo;
	}

	public void setLp(String lp) {
		Lp = lp;
	}

}
