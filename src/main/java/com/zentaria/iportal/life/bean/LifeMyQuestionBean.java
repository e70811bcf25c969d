package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**员工物业问答Bean
 * 
 */
public class LifeMyQuestionBean extends CommonResult {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null, not empty, until setList is called; callers must check before iterating.
	 */
	private List<LifeMyQuestionItemBean> list;

	/**
	 * @return the list
	 */
	public List<LifeMyQuestionItemBean> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<LifeMyQuestionItemBean> list) {
		this.list = list;
	}
}
