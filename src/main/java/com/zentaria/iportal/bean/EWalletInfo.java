/*
 * Extends CommonResult with eleven string fields: employee fields (empNo, empName, empIDCard,
 * empTel), keyboard, random, two JSON strings, two URLs and randJnlNo. Every accessor only reads
 * or writes its field.
 */
package com.zentaria.iportal.bean;

public class EWalletInfo extends CommonResult {

	/**
	 * Pinned to 1 so Java serialization, where used, compares this fixed number rather than one
	 * derived from the field set.
	 */
	private static final long serialVersionUID = 1L;
	/* 可能返回:True或False */
	private String keyboard;
	private String empNo;
	private String empName;
	private String empIDCard;
	private String empTel;
	private String random;
	/**
	 * jsonStr and jsonConfrimStr are kept as raw text; nothing here parses them, so a caller
	 * needing their contents must parse them itself.
	 */
	private String jsonStr;
	private String url1;
	private String url2;
	private String randJnlNo;
	private String jsonConfrimStr;
	public String getEmpIDCard() {
		return empIDCard;
	}
	public String getEmpName() {
		return empName;
	}
	public String getEmpNo() {
		return empNo;
	}
	public String getEmpTel() {
		return empTel;
	}
	public String getJsonConfrimStr() {
		return jsonConfrimStr;
	}
	public String getJsonStr() {
		return jsonStr;
	}
	public String getKeyboard() {
		return keyboard;
	}
	public String getRandJnlNo() {
		return randJnlNo;
	}
	public String getRandom() {
		return random;
	}
	public String getUrl1() {
		return url1;
	}
	public String getUrl2() {
		return url2;
	}
	public void setEmpIDCard(String empIDCard) {
		this.empIDCard = empIDCard;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	public void setEmpTel(String empTel) {
		this.empTel = empTel;
	}
	public void setJsonConfrimStr(String jsonConfrimStr) {
		this.jsonConfrimStr = jsonConfrimStr;
	}
	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}
	public void setKeyboard(String keyboard) {
		this.keyboard = keyboard;
	}
	public void setRandJnlNo(String randJnlNo) {
		this.randJnlNo = randJnlNo;
	}
	public void setRandom(String random) {
		this.random = random;
	}
	public void setUrl1(String url1) {
		this.url1 = url1;
	}
	public void setUrl2(String url2) {
		this.url2 = url2;
	}
	
}
