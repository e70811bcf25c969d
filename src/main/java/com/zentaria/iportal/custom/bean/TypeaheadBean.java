/*
 * Adds a list of QuestionItemBean items and a time string to the fields of CommonResult. Both
 * start null, and setList stores the list as given.
 */
package com.zentaria.iportal.custom.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

@SuppressWarnings("serial")
public class TypeaheadBean extends CommonResult {
	private List<QuestionItemBean> list = null;

	private String time = null;

	public TypeaheadBean() {
	}

	public List<QuestionItemBean> getList() {
		return list;
	}

	public String getTime() {
		return time;
	}

	public void setList(List<QuestionItemBean> list) {
		this.list = list;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
