/*
 * Records one prize entry from the turntable history: award and draw ids, award type, a date, a
 * gift address, two gift-time fields, two picture fields, picture and view addresses, and the
 * prize's name, number and title. Every property is a String that is stored and returned without
 * checks, so dates and numbers must be parsed by the caller, and no property is derived from
 * another.
 */
package com.zentaria.iportal.bean;

public class LuckyTurntablePrizeRecordsItem {
	private String awardId;
	private String awardType;
	private String ctPicUrl;
	private String ctViewUrl;
	private String date;
	private String drawId;
	/**
	 * The field name already starts with get, so its bean getter is getGetGiftTime; it is a
	 * separate value from giftTime.
	 */
	private String getGiftTime;
	private String giftAddress;
	private String giftTime;
	private String pic01;
	private String pic02;
	private String prizeName;
	private String prizeNum;
	private String prizeTitle;

	public String getAwardId() {
		return awardId;
	}

	public String getAwardType() {
		return awardType;
	}

	public String getCtPicUrl() {
		return ctPicUrl;
	}

	public String getCtViewUrl() {
		return ctViewUrl;
	}

	public String getDate() {
		return date;
	}

	public String getDrawId() {
		return drawId;
	}

	/**
	 * Reads the field getGiftTime, not giftTime; getGiftTime below reads the other field, so the
	 * two accessor names differ only by the doubled prefix.
	 */
	public String getGetGiftTime() {
		return getGiftTime;
	}

	public String getGiftAddress() {
		return giftAddress;
	}

	/**
	 * Reads giftTime, which is independent of the value behind getGetGiftTime.
	 */
	public String getGiftTime() {
		return giftTime;
	}

	public String getPic01() {
		return pic01;
	}

	public String getPic02() {
		return pic02;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public String getPrizeNum() {
		return prizeNum;
	}

	public String getPrizeTitle() {
		return prizeTitle;
	}

	public void setAwardId(String awardId) {
		this.awardId = awardId;
	}

	public void setAwardType(String awardType) {
		this.awardType = awardType;
	}

	public void setCtPicUrl(String ctPicUrl) {
		this.ctPicUrl = ctPicUrl;
	}

	public void setCtViewUrl(String ctViewUrl) {
		this.ctViewUrl = ctViewUrl;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDrawId(String drawId) {
		this.drawId = drawId;
	}

	public void setGetGiftTime(String getGiftTime) {
		this.getGiftTime = getGiftTime;
	}

	public void setGiftAddress(String giftAddress) {
		this.giftAddress = giftAddress;
	}

	public void setGiftTime(String giftTime) {
		this.giftTime = giftTime;
	}

	public void setPic01(String pic01) {
		this.pic01 = pic01;
	}

	public void setPic02(String pic02) {
		this.pic02 = pic02;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setPrizeNum(String prizeNum) {
		this.prizeNum = prizeNum;
	}

	public void setPrizeTitle(String prizeTitle) {
		this.prizeTitle = prizeTitle;
	}
}
