/*
 * Response wrapper that adds two lists to CommonResult: banner entries in list and lessons in
 * list2. Both stay null until set.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class DeptBean extends CommonResult{
	
	private List<DeptBannerBean> list;
	
	private List<HomeLesson> list2;

	public List<DeptBannerBean> getList() {
		return list;
	}

	public List<HomeLesson> getList2() {
		return list2;
	}

	public void setList(List<DeptBannerBean> list) {
		this.list = list;
	}

	public void setList2(List<HomeLesson> list2) {
		this.list2 = list2;
	}


}
