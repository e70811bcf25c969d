/*
 * Carries the string fields of a leave application to be saved, headed by an employee number.
 * Nothing is validated or converted: each value is stored exactly as passed and stays null until
 * its setter runs. The class is a plain bean with no annotations and no serialization interface.
 */
package com.zentaria.iportal.bean;

public class SaveLeaveApplication {
	
	private String strEmpNO;
	/**
	 * strDRN1 through strDR3 form three numbered pairs; the bean does not require a pair to be
	 * filled together, or the pairs to be filled in order.
	 */
	private String strDRN1;
	private String strDR1;
	private String strDRN2;
	private String strDR2;
	private String strDRN3;
	private String strDR3;
	private String strTakeWork;
	
	private String strGJJ;
	private String strSB;
	
	private String strSinceWay;
	
	/**
	 * Any string is accepted; no format or length check happens here.
	 */
	private String strMobileTel;
	private String strExplain;
	private String strSugg;
	public String getStrDR1() {
		return strDR1;
	}
	public String getStrDR2() {
		return strDR2;
	}
	public String getStrDR3() {
		return strDR3;
	}
	public String getStrDRN1() {
		return strDRN1;
	}
	public String getStrDRN2() {
		return strDRN2;
	}
	public String getStrDRN3() {
		return strDRN3;
	}
	public String getStrEmpNO() {
		return strEmpNO;
	}
	public String getStrExplain() {
		return strExplain;
	}
	public String getStrGJJ() {
		return strGJJ;
	}
	public String getStrMobileTel() {
		return strMobileTel;
	}
	public String getStrSB() {
		return strSB;
	}
	public String getStrSinceWay() {
		return strSinceWay;
	}
	public String getStrSugg() {
		return strSugg;
	}
	public String getStrTakeWork() {
		return strTakeWork;
	}
	public void setStrDR1(String strDR1) {
		this.strDR1 = strDR1;
	}
	public void setStrDR2(String strDR2) {
		this.strDR2 = strDR2;
	}
	public void setStrDR3(String strDR3) {
		this.strDR3 = strDR3;
	}
	public void setStrDRN1(String strDRN1) {
		this.strDRN1 = strDRN1;
	}
	public void setStrDRN2(String strDRN2) {
		this.strDRN2 = strDRN2;
	}
	public void setStrDRN3(String strDRN3) {
		this.strDRN3 = strDRN3;
	}
	public void setStrEmpNO(String strEmpNO) {
		this.strEmpNO = strEmpNO;
	}
	public void setStrExplain(String strExplain) {
		this.strExplain = strExplain;
	}
	public void setStrGJJ(String strGJJ) {
		this.strGJJ = strGJJ;
	}
	public void setStrMobileTel(String strMobileTel) {
		this.strMobileTel = strMobileTel;
	}
	public void setStrSB(String strSB) {
		this.strSB = strSB;
	}
	public void setStrSinceWay(String strSinceWay) {
		this.strSinceWay = strSinceWay;
	}
	public void setStrSugg(String strSugg) {
		this.strSugg = strSugg;
	}
	public void setStrTakeWork(String strTakeWork) {
		this.strTakeWork = strTakeWork;
	}
	
}
