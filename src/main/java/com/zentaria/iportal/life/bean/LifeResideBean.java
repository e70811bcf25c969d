/*
 * Result holder extending CommonResult that gathers three independent lists: LifeWalkBaseBean
 * function entries, LifeResideDormFlowBean flow entries and LifeResideItemBean summaries. Each
 * list is null until its setter runs and is kept by reference, so callers must check for null
 * before iterating.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeResideBean extends CommonResult{


	private static final long serialVersionUID = 1L;

	private List<LifeWalkBaseBean> baseList;
	private List<LifeResideDormFlowBean> flowList;
	private List<LifeResideItemBean> itemList;
	
	public LifeResideBean(){
		
	}

	public List<LifeWalkBaseBean> getBaseList() {
		return baseList;
	}

	public List<LifeResideDormFlowBean> getFlowList() {
		return flowList;
	}

	public List<LifeResideItemBean> getItemList() {
		return itemList;
	}

	public void setBaseList(List<LifeWalkBaseBean> baseList) {
		this.baseList = baseList;
	}

	public void setFlowList(List<LifeResideDormFlowBean> flowList) {
		this.flowList = flowList;
	}

	public void setItemList(List<LifeResideItemBean> itemList) {
		this.itemList = itemList;
	}
	
	
}
