/*
 * Holds one book's display data as seven unchecked Strings, each null until set: a picture URL,
 * name, summary, and a flag plus link for buying and for listening.
 */
package com.zentaria.iportal.lovereading.bean;

/**
 * 
 * <p>Title：LoveReadingChildReadInfo.java</p>
 * <p>Description：爱阅 - 亲子共读bean</p>
 */
public class LoveReadingChildReadInfo {
	private String picUrl;
	private String bookName;
	/**
	 * The accessors follow this spelling, so renaming the field alone changes the bean property
	 * name.
	 */
	private String bookSummeary;
	/**
	 * A String flag, not a boolean; nothing here validates it or ties it to buyUrl.
	 */
	private String isBuy;
	private String buyUrl;
	private String isListen;
	private String listenUrl;
	
	
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getBookName() {
		return bookName;
	}
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	public String getBookSummeary() {
		return bookSummeary;
	}
	public void setBookSummeary(String bookSummeary) {
		this.bookSummeary = bookSummeary;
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
