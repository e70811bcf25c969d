/*
 * Extends CommonResult with a list of KeyPostAllowanceInfo entries; the setter stores the given
 * list itself, not a copy.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 类说明：关键岗位补助
 */
public class KeyPostAllowance extends CommonResult {
	
	/**
	 * Null until set.
	 */
	private List<KeyPostAllowanceInfo> keyPostAllowanceInfos;

	public List<KeyPostAllowanceInfo> getKeyPostAllowanceInfos() {
		return keyPostAllowanceInfos;
	}

	public void setKeyPostAllowanceInfos(List<KeyPostAllowanceInfo> keyPostAllowanceInfos) {
		this.keyPostAllowanceInfos = keyPostAllowanceInfos;
	}
}
