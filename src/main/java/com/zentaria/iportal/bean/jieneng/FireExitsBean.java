/*
 * Root of the nesting FireExitsAreaBean → FireExitsbulidBean → FireExitsFloorBean, adding an area
 * list to whatever CommonResult carries.
 */
package com.zentaria.iportal.bean.jieneng;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * 安全疏散
 */
public class FireExitsBean extends CommonResult {

	/**
	 * Pins the serialization version, so recompiling this class does not change it by itself.
	 */
	private static final long serialVersionUID = 1L;
	
	private List<FireExitsAreaBean> areaList;

	public List<FireExitsAreaBean> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<FireExitsAreaBean> areaList) {
		this.areaList = areaList;
	}

}
