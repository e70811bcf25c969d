/*
 * Holds four user properties, pro1 to pro4, on top of CommonResult, and its nested TAG class lists
 * the element names and the user type codes that go with them. getPro1 to getPro3 and their
 * setters carry @Override, so CommonResult must declare them, and calls made through a
 * CommonResult reference reach these fields. pro4 exists only in this class.
 */
package com.zentaria.iportal.bean;

/**
 * 用户个人信息类
 */
public class ResideMenuUserInfo extends CommonResult {

	private static final long serialVersionUID = 1L;
	private String pro1;
	private String pro2;
	private String pro3;
	private String pro4;

	@Override
	public String getPro1() {
		return pro1;
	}

	@Override
	public String getPro2() {
		return pro2;
	}

	@Override
	public String getPro3() {
		return pro3;
	}

	public String getPro4() {
		return pro4;
	}

	@Override
	public void setPro1(String pro1) {
		this.pro1 = pro1;
	}

	@Override
	public void setPro2(String pro2) {
		this.pro2 = pro2;
	}

	@Override
	public void setPro3(String pro3) {
		this.pro3 = pro3;
	}

	public void setPro4(String pro4) {
		this.pro4 = pro4;
	}

	/**
	 * Prints only the four pro fields, not anything held by CommonResult.
	 */
	@Override
	public String toString() {
		return "ResideMenuUserInfo [pro1=" + pro1 + ", pro2=" + pro2
				+ ", pro3=" + pro3 + ", pro4=" + pro4 + "]";
	}

	/**
	 * Static nested class, so its constants are read as ResideMenuUserInfo.TAG.PRO1 without an
	 * instance; the PRO1_TPYE codes are the strings 1 to 8 for the Pro1 value.
	 */
	public static class TAG {
		/**
		 * 用户Flag
		 */
		public static final String FLAG = "GetCareInfoResult";
		/** 用户属性名称：Pro1(用户类型) TYPE1班长/TYPE2组长/TYPE3课长/TYPE4经理/TYPE5厂长/TYPE6资深副总/TYPE7副总/TYPE8总经理 */
		public static final String PRO1 = "Pro1";
		/** 用户类型-班长 */
		public static final String PRO1_TPYE1 = "1";
		/** 用户类型-组长 */
		public static final String PRO1_TPYE2 = "2";
		/** 用户类型-课长 */
		public static final String PRO1_TPYE3 = "3";
		/** 用户类型-经理 */
		public static final String PRO1_TPYE4 = "4";
		/** 用户类型-厂长 */
		public static final String PRO1_TPYE5 = "5";
		/** 用户类型-资深副总 */
		public static final String PRO1_TPYE6 = "6";
		/** 用户类型-副总 */
		public static final String PRO1_TPYE7 = "7";
		/** 用户类型-总经理 */
		public static final String PRO1_TPYE8 = "8";
		/** 用户属性名称：Pro2(上级姓名) */
		public static final String PRO2 = "Pro2";
		/** 用户属性名称：Pro3(上级工号) */
		public static final String PRO3 = "Pro3";
		/** 用户属性名称：Pro4(部门) */
		public static final String PRO4 = "Pro4";
	}

}
