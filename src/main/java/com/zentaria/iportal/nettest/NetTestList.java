/*
 * Reply model for the check list: the common result fields plus the entries to probe.
 */
package com.zentaria.iportal.nettest;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class NetTestList extends CommonResult {
	
	private List<NetTestBean> list;

	public List<NetTestBean> getList() {
		return list;
	}

	public void setList(List<NetTestBean> list) {
		this.list = list;
	}

}
