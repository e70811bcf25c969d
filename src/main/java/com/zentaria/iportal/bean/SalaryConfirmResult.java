/*
 * Holds a salary-confirmation result as five string properties, pro1 to pro5, on top of
 * CommonResult, with TAG naming the keys that match them.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class SalaryConfirmResult extends CommonResult implements Serializable{
	/**
	 * Fixed serialization version; changing it stops older serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * IS_OK and MSG have no matching field in this class.
	 */
	public static class TAG {
		public static final String FLAG = "GetConfirmState2Result";
		public static final String IS_OK = "IsOK";
		public static final String MSG = "Msg";
		public static final String PRO1 = "Pro1";
		public static final String PRO2 = "Pro2";
		public static final String PRO3 = "Pro3";
		public static final String PRO4 = "Pro4";
		public static final String PRO5 = "Pro5";
		
	}
	
	private String pro1;
	private String pro2;
	private String pro3;
	private String pro4;
	private String pro5;
	
	@Override
	public String getPro1() {
		return pro1;
	}
	@Override
	public void setPro1(String pro1) {
		this.pro1 = pro1;
	}
	@Override
	public String getPro2() {
		return pro2;
	}
	@Override
	public void setPro2(String pro2) {
		this.pro2 = pro2;
	}
	@Override
	public String getPro3() {
		return pro3;
	}
	@Override
	public void setPro3(String pro3) {
		this.pro3 = pro3;
	}
	/**
	 * Accessors for pro4 and pro5 exist only on this type.
	 */
	public String getPro4() {
		return pro4;
	}
	public void setPro4(String pro4) {
		this.pro4 = pro4;
	}
	public String getPro5() {
		return pro5;
	}
	public void setPro5(String pro5) {
		this.pro5 = pro5;
	}
	/**
	 * Prints only pro1 to pro5, none of the inherited state.
	 */
	@Override
	public String toString() {
		return "SalaryConfirmResult [pro1=" + pro1 + ", pro2=" + pro2
				+ ", pro3=" + pro3 + ", pro4=" + pro4 + ", pro5=" + pro5 + "]";
	}
	
	
	
	

}
