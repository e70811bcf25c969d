/*
 * Holds a leave-list result as a CommonResult but keeps isOk and msg in fields of its own.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.ArrayList;
import java.util.List;

public class MicroClassMyVacateList extends CommonResult{
	private String isOk;
	private String msg;
	/**
	 * Starts as an empty ArrayList, so getVacateList can be iterated without a null check unless
	 * setVacateList is given null.
	 */
	private List<MicroClassMyVacateCourse> vacateList=new ArrayList<MicroClassMyVacateCourse>();
	/**
	 * This override and the three below read and write the fields declared here, not any state
	 * held by CommonResult.
	 */
	@Override
	public String getIsOk() {
		return isOk;
	}
	@Override
	public String getMsg() {
		return msg;
	}
	public List<MicroClassMyVacateCourse> getVacateList() {
		return vacateList;
	}
	@Override
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setVacateList(List<MicroClassMyVacateCourse> vacateList) {
		this.vacateList = vacateList;
	}
	
	
}
