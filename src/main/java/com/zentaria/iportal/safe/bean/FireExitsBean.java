/*
 * Result type adding a list of fire-exit area entries to what CommonResult carries; the setter
 * keeps the given list reference.
 */
package com.zentaria.iportal.safe.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FireExitsBean extends CommonResult{

	private static final long serialVersionUID = 1L;
	
	private List<FireExitsAreaBean> areaList;

	public List<FireExitsAreaBean> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<FireExitsAreaBean> areaList) {
		this.areaList = areaList;
	}
	
	

}
