/*
 * Extends CommonResult with ten string slots, pro1 to pro10, each with a plain getter and setter.
 * The accessors for pro1, pro2 and pro3 carry @Override, so calls made through a CommonResult
 * reference reach the fields declared here.
 */
package com.zentaria.iportal.bean;

/**
 * @ClassName: DeviceLockInfo
 * @Description: IsOK 0 没有加锁
 *               IsOK 1 有加锁
 * 
 */
public class DeviceLockInfo extends CommonResult {

	/**
	 * The slots have no access modifier, so code in the same package can set them directly without
	 * going through the setters.
	 */
	String pro1;//序列号
	String pro2;
	String pro3;//生成时间
	String pro4;
	String pro5;
	String pro6;
	String pro7;
	String pro8;
	String pro9;
	String pro10;
	@Override
	public String getPro1() {
		return pro1;
	}
	public String getPro10() {
		return pro10;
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
	public String getPro5() {
		return pro5;
	}
	public String getPro6() {
		return pro6;
	}
	public String getPro7() {
		return pro7;
	}
	public String getPro8() {
		return pro8;
	}
	public String getPro9() {
		return pro9;
	}
	@Override
	public void setPro1(String pro1) {
		this.pro1 = pro1;
	}
	public void setPro10(String pro10) {
		this.pro10 = pro10;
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
	public void setPro5(String pro5) {
		this.pro5 = pro5;
	}
	public void setPro6(String pro6) {
		this.pro6 = pro6;
	}
	public void setPro7(String pro7) {
		this.pro7 = pro7;
	}
	public void setPro8(String pro8) {
		this.pro8 = pro8;
	}
	public void setPro9(String pro9) {
		this.pro9 = pro9;
	}
}
