/*
 * Home-page response that adds six typed lists to CommonResult: module names, banners, seminars,
 * lessons, hot items and online items in list through list6. Each list is independent and stays
 * null until set, so the home screen must null-check every section before use.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class Home extends CommonResult {
	private List<HomeModuleName> list;

	private List<HomeBanner> list2;

	private List<HomeSeminar> list3;

	private List<HomeLesson> list4;

	private List<HomeHot> list5;

	private List<HomeOnline> list6;

	public List<HomeModuleName> getList() {
		return list;
	}

	public List<HomeBanner> getList2() {
		return list2;
	}

	public List<HomeSeminar> getList3() {
		return list3;
	}

	public List<HomeLesson> getList4() {
		return list4;
	}

	public List<HomeHot> getList5() {
		return list5;
	}

	public List<HomeOnline> getList6() {
		return list6;
	}

	public void setList(List<HomeModuleName> list) {
		this.list = list;
	}

	public void setList2(List<HomeBanner> list2) {
		this.list2 = list2;
	}

	public void setList3(List<HomeSeminar> list3) {
		this.list3 = list3;
	}

	public void setList4(List<HomeLesson> list4) {
		this.list4 = list4;
	}

	public void setList5(List<HomeHot> list5) {
		this.list5 = list5;
	}

	public void setList6(List<HomeOnline> list6) {
		this.list6 = list6;
	}

}
