/*
 * Result object that adds one string flag, isOrNo, to what CommonResult carries.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

public class ManageIsShow extends CommonResult{

	private String isOrNo;

	public String getIsOrNo() {
		return isOrNo;
	}

	public void setIsOrNo(String isOrNo) {
		this.isOrNo = isOrNo;
	}
	
}
