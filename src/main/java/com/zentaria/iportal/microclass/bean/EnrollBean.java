/*
 * Response wrapper that adds a single HomeLesson list to CommonResult; the list is null until set.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class EnrollBean  extends CommonResult{
	private List<HomeLesson> list;

	public List<HomeLesson> getList() {
		return list;
	}

	public void setList(List<HomeLesson> list) {
		this.list = list;
	}
}
