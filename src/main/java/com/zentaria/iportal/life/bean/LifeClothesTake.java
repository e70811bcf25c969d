/*
 * Extends CommonResult with what a clothing request form needs. It holds the employee's name and
 * number, a pageStatus code that decides how the form is shown, and size option lists for cloth,
 * height and weight. It also holds a cloth type, picture strings, an exception text, a send time
 * and an apply note. The three option lists share the LifeClothesTakeList element type and are
 * each null until set.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeClothesTake  extends CommonResult{
	/**
	 * 衣领领取
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * {"clothSizeList":["S","M","L"],
	 * "exceptionDesc":"您上一期衣领尚未拿到或退回，请与主管确认后再申请",
	 *  "clothType":"1",
	 *  "empName":"张三",
	 *  "empNo":"123456",
	 *  "heightSizeList":[],
	 *   "pageStatus":"0", 获取方式
	 *    //0 1 2 3 0领取过衣领req 1没领取过衣领，选择性别 2异常情况，上一期衣领尚未拿到或退回，请与主管确认后再申请 3表示不存在
	 *     "picUrl":"...",
	 *      "referPic":"...",
	 *       "sendTime":"2014-03-27 17:40:14",
	 *        "weightSizeList":[]}
	 */
	private List<LifeClothesTakeList> clothSizeList;
	/**
	 * Uses the same element type as clothSizeList. An empty list is distinct from null, which only
	 * means the setter never ran.
	 */
	private List<LifeClothesTakeList> heightSizeList;
	private List<LifeClothesTakeList> weightSizeList;
	/**
	 *异常提示
	 */
	private String exceptionDesc;;
	/**
	 * 1 2 分别是男式或女士,仅供发申请接口用
	 */
	private String clothType;
	/**
	 * The employee name and number are strings, so a number with leading zeros keeps them.
	 */
	private String empName;
	
	private String empNo;
	/**
	 * 根据工号带出来的员工获取衣领的方式
	 */
	private String pageStatus;
	
	private String picUrl;
	/**
	 *内衣说明
	 */
	private String referPic;
	/**
	 * 可领取时间
	 */
	private String sendTime;
	 /** 
	  * 填写注意事项 
	  */
	private String applyDesc;
	public String getApplyDesc() {
		return applyDesc;
	}
	public void setApplyDesc(String applyDesc) {
		this.applyDesc = applyDesc;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this bean.
	 */
	public List<LifeClothesTakeList> getClothSizeList() {
		return clothSizeList;
	}
	public String getClothType() {
		return clothType;
	}
	public String getEmpName() {
		return empName;
	}
	public String getEmpNo() {
		return empNo;
	}
	public String getExceptionDesc() {
		return exceptionDesc;
	}
	public List<LifeClothesTakeList> getHeightSizeList() {
		return heightSizeList;
	}
	/**
	 * Holds the raw code as text, so callers branch on it by comparing strings; it is null until
	 * set.
	 */
	public String getPageStatus() {
		return pageStatus;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getReferPic() {
		return referPic;
	}
	public String getSendTime() {
		return sendTime;
	}
	public List<LifeClothesTakeList> getWeightSizeList() {
		return weightSizeList;
	}
	public void setClothSizeList(List<LifeClothesTakeList> clothSizeList) {
		this.clothSizeList = clothSizeList;
	}
	public void setClothType(String clothType) {
		this.clothType = clothType;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	public void setExceptionDesc(String exceptionDesc) {
		this.exceptionDesc = exceptionDesc;
	}
	public void setHeightSizeList(List<LifeClothesTakeList> heightSizeList) {
		this.heightSizeList = heightSizeList;
	}
	public void setPageStatus(String pageStatus) {
		this.pageStatus = pageStatus;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setReferPic(String referPic) {
		this.referPic = referPic;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setWeightSizeList(List<LifeClothesTakeList> weightSizeList) {
		this.weightSizeList = weightSizeList;
	}
	
	
}
