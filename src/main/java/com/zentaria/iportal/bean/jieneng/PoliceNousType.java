/*
 * Adds a list of PoliceNousTypeItem to CommonResult; the setter keeps the caller's list itself and
 * the getter returns it, null until set.
 */
package com.zentaria.iportal.bean.jieneng;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class PoliceNousType extends CommonResult {

	public List<PoliceNousTypeItem> getNousTypeList() {
		return nousTypeList;
	}

	public void setNousTypeList(List<PoliceNousTypeItem> nousTypeList) {
		this.nousTypeList = nousTypeList;
	}

	private List<PoliceNousTypeItem> nousTypeList;
	
}
