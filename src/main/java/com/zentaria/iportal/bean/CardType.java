/*
 * Pairs a card type label with its ID. toString returns only the label, which is null when unset.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CardType {
	/**
	 * fastjson also reads "ExCardType" here when parsing input, and the same applies to "Id" for
	 * cardTypeId.
	 */
	@JSONField(alternateNames = "ExCardType")
	private String cardType;
	@JSONField(alternateNames = "Id")
	private String cardTypeId;

	public String getCardType() {
		return cardType;
	}

	public String getCardTypeId() {
		return cardTypeId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardTypeId(String cardTypeId) {
		this.cardTypeId = cardTypeId;
	}

	@Override
	public String toString() {
		return cardType;
	}
}
