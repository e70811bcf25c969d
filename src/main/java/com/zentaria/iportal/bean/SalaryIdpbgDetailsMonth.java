/*
 * Holds one month's salary record inside SalaryIdpbgDetails: descriptive strings plus two lists,
 * Item_List of SalaryIdpbgDetailsInfo (which nest their own children) and Top_Item_List of
 * SalaryIdpbgDetailsTopInfoForA. The annotated string accessors map to JSON keys such as
 * "Salary_Send_Date". The two lists and Is_Confirm have no JSONField, so their keys come from
 * fastjson's default naming of those accessors. Every value, including the send date and the
 * confirmation flag, stays a string.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SalaryIdpbgDetailsMonth implements Serializable{

	private String Is_Confirm;
	private List<SalaryIdpbgDetailsInfo> Item_List;
	private String salaryCalRemark;
	private String salaryDesc;
	/**
	 * Kept as text exactly as received; nothing in this class parses or validates the date.
	 */
	private String salarySendDate;
	private String salaryStage;
	private String thanksWords;
	private List<SalaryIdpbgDetailsTopInfoForA> Top_Item_List;
	/**
	 * No JSONField ties this to a key; it starts false, and within this class only setClick
	 * changes it.
	 */
	private boolean isClick = false;
	
	public String getIs_Confirm() {
		return Is_Confirm;
	}
	public List<SalaryIdpbgDetailsInfo> getItem_List() {
		return Item_List;
	}
	
	@JSONField(name = "Salary_Cal_Remark")
	public String getSalaryCalRemark() {
		return salaryCalRemark;
	}
	@JSONField(name = "Salary_Desc")
	public String getSalaryDesc() {
		return salaryDesc;
	}
	@JSONField(name = "Salary_Send_Date")
	public String getSalarySendDate() {
		return salarySendDate;
	}
	@JSONField(name = "Salary_Stage")
	public String getSalaryStage() {
		return salaryStage;
	}
	@JSONField(name = "Thanks_Words")
	public String getThanksWords() {
		return thanksWords;
	}
	public List<SalaryIdpbgDetailsTopInfoForA> getTop_Item_List() {
		return Top_Item_List;
	}
	public boolean isClick() {
		return isClick;
	}
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}
	public void setIs_Confirm(String is_Confirm) {
		Is_Confirm = is_Confirm;
	}
	public void setItem_List(List<SalaryIdpbgDetailsInfo> item_List) {
		Item_List = item_List;
	}
	
	@JSONField(name = "Salary_Cal_Remark")
	public void setSalaryCalRemark(String salaryCalRemark) {
		this.salaryCalRemark = salaryCalRemark;
	}
	@JSONField(name = "Salary_Desc")
	public void setSalaryDesc(String salaryDesc) {
		this.salaryDesc = salaryDesc;
	}
	@JSONField(name = "Salary_Send_Date")
	public void setSalarySendDate(String salarySendDate) {
		this.salarySendDate = salarySendDate;
	}
	@JSONField(name = "Salary_Stage")
	public void setSalaryStage(String salaryStage) {
		this.salaryStage = salaryStage;
	}
	@JSONField(name = "Thanks_Words")
	public void setThanksWords(String thanksWords) {
		this.thanksWords = thanksWords;
	}
	public void setTop_Item_List(List<SalaryIdpbgDetailsTopInfoForA> top_Item_List) {
		Top_Item_List = top_Item_List;
	}

	
	
}
