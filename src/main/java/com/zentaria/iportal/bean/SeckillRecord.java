/*
 * Holds one record of nine string values, from id and names through two time strings, an address
 * and a got flag, plus one boolean display switch. Each accessor reads or writes its field
 * directly, with no checks or conversion, so a null that is set stays null when read.
 */
package com.zentaria.iportal.bean;

public class SeckillRecord {
	
	/**
	 * Non-static inner class that only holds string constants. Java allows them as static members
	 * here because they are compile-time constants, so TAG.ID is read without any SeckillRecord
	 * object. Every constant except FLAG pairs with one field below.
	 */
	public class TAG {
		public static final String FLAG = "ActivityLogDetail";
		public static final String ID = "ID";
		public static final String NAME = "Name";
		public static final String ACT_ID = "ACTID";
		public static final String PIC_URL = "PicURL";
		public static final String GET_TIME = "GetTime";
		public static final String SUCCESS_TIME = "SuccessTime";
		public static final String ADDRESS = "Address";
		public static final String GIFT_NAME = "GiftName";
		public static final String IS_GET = "IsGet";
	}
	
	private String id;
	private String name;
	private String actID;
	private String giftName;
	private String picURL;// 图标
	private String getTime;
	private String successTime;
	private String address;// 地点
	/**
	 * Kept as text, so callers compare the string; nothing here turns it into a boolean.
	 */
	private String isGet;// 是否领到
	
	
	
	/**
	 * Has no TAG key and starts false; only setShowAddress changes it.
	 */
	private boolean isShowAddress = false;// 是否显示地址
	
	public String getActID() {
		return actID;
	}
	public String getAddress() {
		return address;
	}
	public String getGetTime() {
		return getTime;
	}
	public String getGiftName() {
		return giftName;
	}
	public String getId() {
		return id;
	}
	public String getIsGet() {
		return isGet;
	}
	public String getName() {
		return name;
	}
	public String getPicURL() {
		return picURL;
	}
	public String getSuccessTime() {
		return successTime;
	}
	public boolean isShowAddress() {
		return isShowAddress;
	}
	public void setActID(String actID) {
		this.actID = actID;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsGet(String isGet) {
		this.isGet = isGet;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}
	public void setShowAddress(boolean isShowAddress) {
		this.isShowAddress = isShowAddress;
	}
	public void setSuccessTime(String successTime) {
		this.successTime = successTime;
	}
	
	
}
