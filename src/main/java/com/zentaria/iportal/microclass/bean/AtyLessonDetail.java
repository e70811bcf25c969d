/*
 * Response wrapper that adds a list of lesson detail items to the CommonResult status fields. The
 * list is null until set.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class AtyLessonDetail extends CommonResult{

	private List<AtyLessonDetailItem> list;

	public List<AtyLessonDetailItem> getList() {
		return list;
	}

	public void setList(List<AtyLessonDetailItem> list) {
		this.list = list;
	}
	
}
