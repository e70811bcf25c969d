/*
 * Serializable record of eleven string fields about a fund entry and a bank card. They are the
 * card number and bank, two card descriptions, commentDesc2, an exception note, fund-in date, fund
 * number, status, housingFund and isCard. All values, dates included, are plain strings stored and
 * returned as given, so any parsing or formatting is left to callers.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ReservedFunds implements Serializable {
	private String bankCardNo;
	private String cardBank;
	private String cardDesc;
	private String cardDesc2;
	/**
	 * Named commentDesc2, although this class has no commentDesc field.
	 */
	private String commentDesc2;
	private String exceptionDesc;
	private String fundInDate;
	private String fundNo;
	private String fundStatus;
	private String housingFund;
	/**
	 * isCard is a String, not a boolean, so a caller must compare its text; an unset value reads
	 * as null.
	 */
	private String isCard;

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getCardBank() {
		return cardBank;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public String getCardDesc2() {
		return cardDesc2;
	}

	public String getCommentDesc2() {
		return commentDesc2;
	}

	public String getExceptionDesc() {
		return exceptionDesc;
	}

	public String getFundInDate() {
		return fundInDate;
	}

	public String getFundNo() {
		return fundNo;
	}

	public String getFundStatus() {
		return fundStatus;
	}

	public String getHousingFund() {
		return housingFund;
	}

	public String getIsCard() {
		return isCard;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setCardBank(String cardBank) {
		this.cardBank = cardBank;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public void setCardDesc2(String cardDesc2) {
		this.cardDesc2 = cardDesc2;
	}

	public void setCommentDesc2(String commentDesc2) {
		this.commentDesc2 = commentDesc2;
	}

	public void setExceptionDesc(String exceptionDesc) {
		this.exceptionDesc = exceptionDesc;
	}

	public void setFundInDate(String fundInDate) {
		this.fundInDate = fundInDate;
	}

	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}

	public void setFundStatus(String fundStatus) {
		this.fundStatus = fundStatus;
	}

	public void setHousingFund(String housingFund) {
		this.housingFund = housingFund;
	}

	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

}
