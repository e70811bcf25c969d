/*
 * Groups the data for one clothing screen on top of CommonResult. It holds LifeWalkBaseBean
 * entries, LifeClothesBlockBean list items, LifeClothesPicShowBean pictures and a title string for
 * the picture section. Each list is stored by reference and is null until its setter runs.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeClothesBean extends CommonResult {
	/**
	 * 我的衣领界面
	 */
	private static final long serialVersionUID = 1L;
	private List<LifeWalkBaseBean> baseList;
	/**
	 *列表项目的子项的标题
	 */
	private String picShowTitle;
	/**
	 * 列表项
	 */
	private List<LifeClothesBlockBean> blockList;
	
	/**
	 * Works together with picShowTitle, which is the heading string for this picture list.
	 */
	private List<LifeClothesPicShowBean> picList;

	public List<LifeWalkBaseBean> getBaseList() {
		return baseList;
	}

	public List<LifeClothesBlockBean> getBlockList() {
		return blockList;
	}

	public List<LifeClothesPicShowBean> getPicList() {
		return picList;
	}

	public String getPicShowTitle() {
		return picShowTitle;
	}

	public void setBaseList(List<LifeWalkBaseBean> baseList) {
		this.baseList = baseList;
	}

	public void setBlockList(List<LifeClothesBlockBean> blockList) {
		this.blockList = blockList;
	}

	public void setPicList(List<LifeClothesPicShowBean> picList) {
		this.picList = picList;
	}

	public void setPicShowTitle(String picShowTitle) {
		this.picShowTitle = picShowTitle;
	}

	
	
}
