package com.zentaria.iportal.life.bean;

/**
 * Holds one row of exchange progress: apply and confirm dates, a status code and its text, the
 * goods, a type code, an id and a local flag.
 */
public class LifeClothesChangeMsgItem {
	/**衣领兑换的进度*/ 
	/**
	 *  "applyDate": "2014-04-01"
	 */
	private String applyDate;   
	/**
	 *  "applyStatus": "2"
	 */
	private String applyStatus;     
	/**
	 *  "changeGoods": "外套某某某"
	 */
	private String changeGoods;    
	/**
	 *   "changeType": "1"
	 */
	private String changeType;   
	/**
	 *  "confirmDate": "2014-04-01"
	 */
	private String confirmDate;     
	/** 
	 * "id": "10000000373"
	 */
	private String id;              
	/**
	 *   "statusDesc":"CF审核中"
	 */
	private String statusDesc;   
	/**
	 * 0(普通)  1:已编辑状态  2.删除状态
	 */
	private String flag="0";
	/**
	 * Dates are kept as received text; nothing here parses them or checks their format.
	 */
	public String getApplyDate() {
		return applyDate;
	}
	/**
	 * The status and type codes are strings, so compare them as text and not as numbers.
	 */
	public String getApplyStatus() {
		return applyStatus;
	}
	public String getChangeGoods() {
		return changeGoods;
	}
	public String getChangeType() {
		return changeType;
	}
	public String getConfirmDate() {
		return confirmDate;
	}
	/**
	 * Never null on a new object because of the "0" initializer, unlike every other field here,
	 * which starts null; it becomes null only if setFlag(null) is called.
	 */
	public String getFlag() {
		return flag;
	}
	public String getId() {
		return id;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}
	public void setChangeGoods(String changeGoods) {
		this.changeGoods = changeGoods;
	}
	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}
	public void setConfirmDate(String confirmDate) {
		this.confirmDate = confirmDate;
	}
	/**
	 * Overwrites the default "0". Pass "1" or "2" to mark the row as edited or deleted; nothing
	 * here restricts the value to those codes.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}
