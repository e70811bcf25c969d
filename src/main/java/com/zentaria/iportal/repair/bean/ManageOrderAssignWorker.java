/*
 * Result object carrying a list of ManageOrderAssignWorkerItem rows, one per worker, alongside the
 * fields inherited from CommonResult.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class ManageOrderAssignWorker extends CommonResult{

	private List<ManageOrderAssignWorkerItem> list;

	public List<ManageOrderAssignWorkerItem> getList() {
		return list;
	}

	public void setList(List<ManageOrderAssignWorkerItem> list) {
		this.list = list;
	}
	
	
}
