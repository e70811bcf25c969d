/*
 * Carries a user's summary figures on top of CommonResult, all held as strings, plus a list of
 * MyInfoKeyList entries. Every getter returns its field as stored, except getSign_Cnt, which turns
 * null into an empty string.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MyInfos  extends CommonResult{
	/**
	 * Fixed id that Java serialization compares; getSerialversionuid also returns it.
	 */
	private static final long serialVersionUID = -5883526863590931012L;

	/**
	 * These names start with a capital letter, so their setters assign them without this; the
	 * parameter names differ from the fields only in case.
	 */
	private String CheckOn_Desc;
	private String CheckOn_Flag;

	private String Sign_Cnt;
	private String signDays;//累计总天数
	private String dDMoney;
    private String credit;
    private String pocket_money;
    private String card_count;
    private String user_level;
    private String sign_days_count;
    private String is_sign;
	
    private String  accountNo;
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getCard_count() {
		return card_count;
	}
	public void setCard_count(String card_count) {
		this.card_count = card_count;
	}
	public String getCheckOn_Desc() {
		return CheckOn_Desc;
	}
	public String getCheckOn_Flag() {
		return CheckOn_Flag;
	}
	public String getCredit() {
		return credit;
	}
	public String getIs_sign() {
		return is_sign;
	}
	/**
	 * Declared among the getters, but it is an ordinary instance field and stays null until
	 * setList is called.
	 */
	private List<MyInfoKeyList> list;
	public String getPocket_money() {
		return pocket_money;
	}
	public String getSignDays() {
		return signDays;
	}
	public String getSign_Cnt() {
		// Only null is replaced, so an empty or blank value comes back unchanged; unlike the other
		// getters, this one never returns null.
		if (Sign_Cnt==null){
			return "";
		}
		return Sign_Cnt;
	}
	public String getSign_days_count() {
		return sign_days_count;
	}
	public String getUser_level() {
		return user_level;
	}
	public String getdDMoney() {
		return dDMoney;
	}

	public void setCheckOn_Desc(String checkOn_Desc) {
		CheckOn_Desc = checkOn_Desc;
	}
	public void setCheckOn_Flag(String checkOn_Flag) {
		CheckOn_Flag = checkOn_Flag;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public void setIs_sign(String is_sign) {
		this.is_sign = is_sign;
	}
	public void setPocket_money(String pocket_money) {
		this.pocket_money = pocket_money;
	}
	public void setSignDays(String signDays) {
		this.signDays = signDays;
	}
	public void setSign_Cnt(String sign_Cnt) {
		Sign_Cnt = sign_Cnt;
	}
	public void setSign_days_count(String sign_days_count) {
		this.sign_days_count = sign_days_count;
	}
	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}
	public void setdDMoney(String dDMoney) {
		this.dDMoney = dDMoney;
	}
	public List<MyInfoKeyList> getList() {
		return list;
	}
	public void setList(List<MyInfoKeyList> list) {
		this.list = list;
	}
	/**
	 * Static, so it reads the class constant without an instance and always returns
	 * -5883526863590931012.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
