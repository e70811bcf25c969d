/*
 * Adds a HappyTimeWisdomHomeDetailList list to the CommonResult fields.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HappyTimeWisdomStageHomeBean extends CommonResult{

	
	private List<HappyTimeWisdomHomeDetailList> list;

	public List<HappyTimeWisdomHomeDetailList> getList() {
		return list;
	}

	/**
	 * No copy is made; later changes to the list show through getList.
	 */
	public void setList(List<HappyTimeWisdomHomeDetailList> list) {
		this.list = list;
	}
	
	
	
}
