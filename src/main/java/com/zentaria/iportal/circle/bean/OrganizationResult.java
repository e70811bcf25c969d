/*
 * Wraps a list of OrganizationFirItem ranks as a CommonResult, storing and returning the list
 * reference unchanged.
 */
package com.zentaria.iportal.circle.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class OrganizationResult extends CommonResult {
	private List<OrganizationFirItem> list;

	public List<OrganizationFirItem> getList() {
		return list;
	}

	public void setList(List<OrganizationFirItem> list) {
		this.list = list;
	}

}
