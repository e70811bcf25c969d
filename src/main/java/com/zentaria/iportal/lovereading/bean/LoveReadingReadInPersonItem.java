package com.zentaria.iportal.lovereading.bean;

import java.io.Serializable;

/**
 * One read-in-person book (Book_Name, Book_Summary, Pic_URL, Is_Buy, Buy_URL, Is_Listen, Listen_URL).
 */
public class LoveReadingReadInPersonItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookName;
	private String bookSummary;
	private String picUrl;
	private String isBuy;
	private String buyUrl;
	private String isListen;
	private String listenUrl;

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getBookSummary() {
		return bookSummary;
	}

	public void setBookSummary(String bookSummary) {
		this.bookSummary = bookSummary;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(String isBuy) {
		this.isBuy = isBuy;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public String getIsListen() {
		return isListen;
	}

	public void setIsListen(String isListen) {
		this.isListen = isListen;
	}

	public String getListenUrl() {
		return listenUrl;
	}

	public void setListenUrl(String listenUrl) {
		this.listenUrl = listenUrl;
	}

}
