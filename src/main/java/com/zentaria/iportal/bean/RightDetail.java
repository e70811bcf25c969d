/*
 * Holds one person's detail record as six String fields, read and written through plain getters
 * and setters that store any value, null included, as given. The nested TAG class keeps matching
 * key strings that other code can use by name.
 */
package com.zentaria.iportal.bean;

public class RightDetail {
	// Name : 姓名
	private String name;
	// Right : 職務
	private String right;
	// Address : 依家住址
	private String address;
	// StarLevel : 候選筆級
	private String starLevel;
	// PicURL : 成員相片id
	private String picURL;
	// Special : 特殊资质
	private String special;
	
	/**
	 * The constants are static, so they are reached as RightDetail.TAG.NAME without an instance.
	 * Each key is its field name with a capital first letter, and FLAG equals the outer class's
	 * simple name. Nothing in this class reads them.
	 */
	public class TAG {
		public static final String FLAG = "RightDetail";
		public static final String NAME = "Name";
		public static final String RIGHT = "Right";
		public static final String ADDRESS = "Address";
		public static final String STAR_LEVEL = "StarLevel";
		public static final String PIC_URL = "PicURL";
		public static final String SPECIAL = "Special";
	}

	public String getName() {
		return name;
	}

	public String getRight() {
		return right;
	}

	public String getAddress() {
		return address;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public String getPicURL() {
		return picURL;
	}

	public String getSpecial() {
		return special;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

}
