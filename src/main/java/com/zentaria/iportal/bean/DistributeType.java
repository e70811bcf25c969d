/*
 * Extends CommonResult with a list of DistributeTypeItem entries plus the strings isEdit and
 * valueCur; nothing here checks that valueCur matches any item's typeValue.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class DistributeType  extends CommonResult{

	
	private String isEdit;
	private List<DistributeTypeItem> list;
	private String valueCur;
	public String getIsEdit() {
		return isEdit;
	}
	public List<DistributeTypeItem> getList() {
		return list;
	}
	public String getValueCur() {
		return valueCur;
	}
	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}
	public void setList(List<DistributeTypeItem> list) {
		this.list = list;
	}
	public void setValueCur(String valueCur) {
		this.valueCur = valueCur;
	}
	
	
	
}
