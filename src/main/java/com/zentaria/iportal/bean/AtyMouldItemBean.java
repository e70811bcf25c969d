/*
 * Holds one item of a nested structure: display settings as Strings (two font colours, a bold flag
 * and a theme colour), a confirm flag and status, a salaryMonth string, and a list of
 * AtyMouldListBean rows. Values pass through the accessors unchanged, and an unset field reads as
 * null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * [工资详情中的内容item] <BR>
 * 
 */
public class AtyMouldItemBean implements Serializable {

	private String confirmStatus;
	private String fontColorLeft;
	private String fontColorRight;
	/**
	 * isBold and isConfirm are Strings, so turning them into booleans is left to the caller.
	 */
	private String isBold;
	private String isConfirm;
	/**
	 * The rows keep the order in which they were stored. The list is null until setList is called
	 * and is returned by reference.
	 */
	private List<AtyMouldListBean> list;
	private String salaryMonth;
	private String themeColor;

	public String getConfirmStatus() {
		return confirmStatus;
	}

	public String getFontColorLeft() {
		return fontColorLeft;
	}

	public String getFontColorRight() {
		return fontColorRight;
	}

	public String getIsBold() {
		return isBold;
	}

	public String getIsConfirm() {
		return isConfirm;
	}

	public List<AtyMouldListBean> getList() {
		return list;
	}

	public String getSalaryMonth() {
		return salaryMonth;
	}

	public String getThemeColor() {
		return themeColor;
	}

	public void setConfirmStatus(String confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public void setFontColorLeft(String fontColorLeft) {
		this.fontColorLeft = fontColorLeft;
	}

	public void setFontColorRight(String fontColorRight) {
		this.fontColorRight = fontColorRight;
	}

	public void setIsBold(String isBold) {
		this.isBold = isBold;
	}

	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}

	public void setList(List<AtyMouldListBean> list) {
		this.list = list;
	}

	public void setSalaryMonth(String salaryMonth) {
		this.salaryMonth = salaryMonth;
	}

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}
}
