package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * Adds one list of MicroCollectInfo entries to the fields inherited from CommonResult; the getter
 * and setter read and replace that list as a whole.
 */
public class MicroCollectResult extends CommonResult {

	private List<MicroCollectInfo> microiCollectInfo_list;

	public List<MicroCollectInfo> getMicroiCollectInfo_list() {
		return microiCollectInfo_list;
	}

	public void setMicroiCollectInfo_list(
			List<MicroCollectInfo> microiCollectInfo_list) {
		this.microiCollectInfo_list = microiCollectInfo_list;
	}
	
}
