package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 应用模块衔接卷轴item
 * 
 */
public class AppModuleRollBean extends CommonResult {
	/**
	 * 初始选中项
	 */
	private String defaultShowId;
	/**
	 * 卷轴集合数据
	 */
	private List<AppModuleRollItemBean> list;

	/**
	 * 获取defaultShowId
	 *
	 * @return defaultShowId defaultShowId
	 */
	public String getDefaultShowId() {
		// Nothing here checks that defaultShowId matches an entry in list, so a lookup by it can
		// find nothing.
		return defaultShowId;
	}

	/**
	 * 获取list
	 *
	 * @return list list
	 */
	public List<AppModuleRollItemBean> getList() {
		return list;
	}

	/**
	 * 设置defaultShowId
	 *
	 * @param defaultShowId defaultShowId
	 */
	public void setDefaultShowId(String defaultShowId) {
		this.defaultShowId = defaultShowId;
	}

	/**
	 * 设置list
	 *
	 * @param list list
	 */
	public void setList(List<AppModuleRollItemBean> list) {
		this.list = list;
	}

}
