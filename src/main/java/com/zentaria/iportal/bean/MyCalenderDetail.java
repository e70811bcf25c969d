/*
 * Carries calendar detail on top of CommonResult as a two-level list. Each DetailList has a title,
 * a colour value and its own list of DetailInfo key/value entries, and each entry has its own
 * colour. All members are stored fields with plain accessors.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MyCalenderDetail  extends CommonResult{
	private static final long serialVersionUID = 1L;

	private List<DetailList> detailList;
	
	/**
	 * Non-static inner class, like DetailInfo, so instances need an enclosing MyCalenderDetail to
	 * be created.
	 */
	public class DetailList{
		private String colorValue;
		private List<DetailInfo> detail;
		private String title;
		
		public String getColorValue() {
			return colorValue;
		}
		public List<DetailInfo> getDetail() {
			return detail;
		}
		public String getTitle() {
			return title;
		}
		public void setColorValue(String colorValue) {
			this.colorValue = colorValue;
		}
		public void setDetail(List<DetailInfo> detail) {
			this.detail = detail;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
	}
	
	public class DetailInfo{
		private String color;
		private String key;
		private String value;
		
		public String getColor() {
			return color;
		}
		public String getKey() {
			return key;
		}
		public String getValue() {
			return value;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}

	public List<DetailList> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<DetailList> detailList) {
		this.detailList = detailList;
	}
}
