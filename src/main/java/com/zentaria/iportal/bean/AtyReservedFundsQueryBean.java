/*
 * Extends CommonResult with the result of a fund query. It adds a list of ReservedFunds records
 * plus flat fields in the three groups marked below: base fund info, the bank card paid to, and
 * personal account details. All the added fields are strings with no checks and start as null.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class AtyReservedFundsQueryBean extends CommonResult
{
	/**
	 * Records returned by the query, stored by reference and null until setList is called.
	 */
	private List<ReservedFunds> list;

	public List<ReservedFunds> getList()
	{
		return list;
	}

	public void setList(List<ReservedFunds> list)
	{
		this.list = list;
	}

	/** BaseFundInfo: personal contribution */
	private String fundPersonal;
	private String fundStatus;
	/** CardInfo: the bank card the fund is paid to */
	private String bankCardNo;
	private String cardBank;
	private String cardDesc;
	/**
	 * The field name starts with a lowercase f followed by a capital, so its accessors are
	 * getfCardRemark and setfCardRemark.
	 */
	private String fCardRemark;
	private String isCard;
	/** PersonalInfo: fund account */
	private String fundNo;
	private String fundStart;
	private String loseDesc;
	private String personalRemark;

	public String getFundPersonal() {
		return fundPersonal;
	}

	public void setFundPersonal(String fundPersonal) {
		this.fundPersonal = fundPersonal;
	}

	public String getFundStatus() {
		return fundStatus;
	}

	public void setFundStatus(String fundStatus) {
		this.fundStatus = fundStatus;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getCardBank() {
		return cardBank;
	}

	public void setCardBank(String cardBank) {
		this.cardBank = cardBank;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	/**
	 * Under JavaBeans naming, the lowercase f after get makes the property name fCardRemark.
	 * Renaming this method to getFCardRemark would change the property to FCardRemark and break
	 * any mapping by name.
	 */
	public String getfCardRemark() {
		return fCardRemark;
	}

	public void setfCardRemark(String fCardRemark) {
		this.fCardRemark = fCardRemark;
	}

	public String getIsCard() {
		return isCard;
	}

	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

	public String getFundNo() {
		return fundNo;
	}

	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}

	public String getFundStart() {
		return fundStart;
	}

	public void setFundStart(String fundStart) {
		this.fundStart = fundStart;
	}

	public String getLoseDesc() {
		return loseDesc;
	}

	public void setLoseDesc(String loseDesc) {
		this.loseDesc = loseDesc;
	}

	public String getPersonalRemark() {
		return personalRemark;
	}

	public void setPersonalRemark(String personalRemark) {
		this.personalRemark = personalRemark;
	}
}
