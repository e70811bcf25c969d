package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * Extends CommonResult with exchange progress: a confirmation date, a confirmStatus code and a
 * list of LifeClothesChangeMsgItem rows.
 */
public class LifeClothesChangeMsg  extends CommonResult{
	/**衣领兑换情况
	 */
	private static final long serialVersionUID = 1L;
	/*已确认通知时间*/
	private String  confirmDate;   
	/**
	 * 衣领兑换进度列表
	 */
	private List<LifeClothesChangeMsgItem> list;
	/**
	 * confirmStatus:"1" 已确认领取 "2"显示三行记录
	 */
	private String  confirmStatus;  
	 
	public String getConfirmDate() {
		return confirmDate;
	}
	/**
	 * Returns the raw code string, so callers must compare it as text. It is null until
	 * setConfirmStatus runs.
	 */
	public String getConfirmStatus() {
		return confirmStatus;
	}
	public List<LifeClothesChangeMsgItem> getList() {
		return list;
	}
	public void setConfirmDate(String confirmDate) {
		this.confirmDate = confirmDate;
	}
	public void setConfirmStatus(String confirmStatus) {
		this.confirmStatus = confirmStatus;
	}
	public void setList(List<LifeClothesChangeMsgItem> list) {
		this.list = list;
	}
	 
}
