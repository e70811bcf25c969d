/*
 * Extends CommonResult with a list of activities. Each activity is a nested ListBean holding an
 * id, a name, background, banner and button image strings, and two button colour values. Every
 * field is a String with no default, so each getter returns null until its setter runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetTdkActivityInfoBean extends CommonResult {

	private List<ListBean> List;

	public List<ListBean> getList() {
		return List;
	}

	/**
	 * The parameter shares the field's name List, so this. is required to store it; without it the
	 * field would stay null.
	 */
	public void setList(List<ListBean> List) {
		this.List = List;
	}

	/**
	 * Static, so a ListBean can be built without an outer instance. It is a different type from
	 * the ListBean classes nested in other beans.
	 */
	public static class ListBean {

		private String Id;
		private String ActivityName;
		private String    ImgBg;
		private String    ImgBanner01;
		private String    ButtonColorVal01;
		private String    ImgButton;
		private String    ImgBanner02;
		private String    ButtonColorVal02;
		private String    ImgButton1;

		public String getActivityName() {
			return ActivityName;
		}

		public String getButtonColorVal01() {
			return ButtonColorVal01;
		}

		public String getButtonColorVal02() {
			return ButtonColorVal02;
		}

		public String getId() {
			return Id;
		}

		public String getImgBanner01() {
			return ImgBanner01;
		}

		public String getImgBanner02() {
			return ImgBanner02;
		}

		public String getImgBg() {
			return ImgBg;
		}

		public String getImgButton() {
			return ImgButton;
		}

		public String getImgButton1() {
			return ImgButton1;
		}

		public void setActivityName(String ActivityName) {
			this.ActivityName = ActivityName;
		}

		public void setButtonColorVal01(String ButtonColorVal01) {
			this.ButtonColorVal01 = ButtonColorVal01;
		}

		public void setButtonColorVal02(String ButtonColorVal02) {
			this.ButtonColorVal02 = ButtonColorVal02;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public void setImgBanner01(String ImgBanner01) {
			this.ImgBanner01 = ImgBanner01;
		}

		public void setImgBanner02(String ImgBanner02) {
			this.ImgBanner02 = ImgBanner02;
		}

		public void setImgBg(String ImgBg) {
			this.ImgBg = ImgBg;
		}

		public void setImgButton(String ImgButton) {
			this.ImgButton = ImgButton;
		}

		public void setImgButton1(String ImgButton1) {
			this.ImgButton1 = ImgButton1;
		}
	}
}
