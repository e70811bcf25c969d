/*
 * Serializable holder for one display module: a title and a subtitle with their text and
 * background colours, plus a list of ModuleTitleBean entries. Fastjson fills and reads it through
 * the getters and setters.
 */
package com.zentaria.iportal.module.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ModuleBean implements Serializable {
	private List<ModuleTitleBean> beanList;
	private String bgColor;
	private String SubTitle;
	private String SubTitleBgColor;
	private String SubTitleColor;
	private String title;
	private String titleColor;
	/**
	 * The getter and the setter both carry the name List, so the entry list is read from and
	 * written to the JSON key List instead of beanList. Changing one annotation without the other
	 * would make reading and writing use different keys.
	 */
	@JSONField(name = "List")
	public List<ModuleTitleBean> getBeanList() {
		return beanList;
	}
	public String getBgColor() {
		return bgColor;
	}
	public String getSubTitle() {
		return SubTitle;
	}
	public String getSubTitleBgColor() {
		return SubTitleBgColor;
	}
	public String getSubTitleColor() {
		return SubTitleColor;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleColor() {
		return titleColor;
	}
	@JSONField(name = "List")
	public void setBeanList(List<ModuleTitleBean> beanList) {
		this.beanList = beanList;
	}
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}
	public void setSubTitleBgColor(String subTitleBgColor) {
		SubTitleBgColor = subTitleBgColor;
	}
	public void setSubTitleColor(String subTitleColor) {
		SubTitleColor = subTitleColor;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}
	
}
