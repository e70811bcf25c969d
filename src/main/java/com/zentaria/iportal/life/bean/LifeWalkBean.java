/*
 * Result holder extending CommonResult with two lists that are guarded against null on read, an
 * unguarded carTypeList of key/value pairs and an isRefresh string. The alias accessors go through
 * getData, getList, setData and setList, so they share the same guarding.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.ArrayList;
import java.util.List;

public class LifeWalkBean extends CommonResult{

	
	private static final long serialVersionUID = 1L;
	
	private List<LifeWalkCarTypeBean> carTypeList;
	private List<LifeWalkCarBean> data;
	private String isRefresh;
	/**
	 * Named List like the type. In expressions such as List==null or List = list the name resolves
	 * to this field, while in declarations it still names java.util.List.
	 */
	private List<LifeWalkBaseBean> List;
	
	public LifeWalkBean(){
		
	}

	public List<LifeWalkCarTypeBean> getCarTypeList() {
		return carTypeList;
	}
	
	/**
	 * 防止返回data为空
	 */
	public List<LifeWalkCarBean> getData() {
		// When unset, returns a fresh empty ArrayList on each call without storing it, so items
		// added to that returned list are lost. Call setData first to keep changes; getList
		// behaves the same way for the List field.
		if(data==null){
			return new ArrayList<LifeWalkCarBean>();
		}
		return data;
	}

	public String getIsRefresh() {
		return isRefresh;
	}
	
	/**
	 * 防止返回List为空
	 */
	public List<LifeWalkBaseBean> getList() {
		if(List==null){
			return new ArrayList<LifeWalkBaseBean>();
		}
		return List;
	}

	public void setCarTypeList(List<LifeWalkCarTypeBean> carTypeList) {
		this.carTypeList = carTypeList;
	}

	public void setData(List<LifeWalkCarBean> data) {
		this.data = data;
	}

	public void setIsRefresh(String isRefresh) {
		this.isRefresh = isRefresh;
	}

	public void setList(List<LifeWalkBaseBean> list) {
		List = list;
	}
	

	/**
	 * The function entries (base list) are the List field, the buses are the data field.
	 */
	public List<LifeWalkBaseBean> getBaseList() {
		return getList();
	}

	public void setBaseList(List<LifeWalkBaseBean> baseList) {
		setList(baseList);
	}

	public List<LifeWalkCarBean> getCarList() {
		return getData();
	}

	public void setCarList(List<LifeWalkCarBean> carList) {
		setData(carList);
	}
}
