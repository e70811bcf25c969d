/*
 * Holds a response with DialogType, IsOK, Msg and ServerIP and a list of ListBean rows. Each row
 * is an application with a number, date, type and item, plus a check result and its id. Both
 * classes are Serializable, and every value is a string, including ApplyDate, so dates keep
 * whatever format was set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class BaoxiaoBean implements Serializable {

	/**
	 * ApplyNo :
	 * ApplyDate : 2016-10-03
	 * ApplyType : 普通差旅费報銷單
	 * ApplyItem :
	 * CheckResult : 該單正在流轉中
	 * CheckResultId :
	 */
	private String DialogType;
	private String IsOK;
	private String Msg;
	private String ServerIP;
	/**
	 * The field is named List, like the java.util.List type. Java resolves the name by context, so
	 * the field and the type can coexist.
	 */
	private List<ListBean> List;

	public String getDialogType() {
		return DialogType;
	}

	public String getIsOK() {
		return IsOK;
	}

	public List<ListBean> getList() {
		return List;
	}

	public String getMsg() {
		return Msg;
	}

	public String getServerIP() {
		return ServerIP;
	}

	public void setDialogType(String dialogType) {
		DialogType = dialogType;
	}

	public void setIsOK(String isOK) {
		IsOK = isOK;
	}

	public void setList(List<ListBean> list) {
		List = list;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}

	public static class ListBean implements Serializable {
		private String ApplyNo;
		private String ApplyDate;
		private String ApplyType;
		private String ApplyItem;
		private String CheckResult;
		private String CheckResultId;

		public String getApplyDate() {
			return ApplyDate;
		}

		public String getApplyItem() {
			return ApplyItem;
		}

		public String getApplyNo() {
			return ApplyNo;
		}

		public String getApplyType() {
			return ApplyType;
		}

		/**
		 * CheckResult and CheckResultId come back as "" when null, while the four Apply getters
		 * return null as it is. A caller testing for an unset Apply field must check for null.
		 */
		public String getCheckResult() {
			return CheckResult == null ? "" : CheckResult;
		}

		public String getCheckResultId() {
			return CheckResultId == null ? "" : CheckResultId;
		}

		public void setApplyDate(String applyDate) {
			ApplyDate = applyDate;
		}

		public void setApplyItem(String applyItem) {
			ApplyItem = applyItem;
		}

		public void setApplyNo(String applyNo) {
			ApplyNo = applyNo;
		}

		public void setApplyType(String applyType) {
			ApplyType = applyType;
		}

		public void setCheckResult(String checkResult) {
			CheckResult = checkResult;
		}

		public void setCheckResultId(String checkResultId) {
			CheckResultId = checkResultId;
		}
	}
}
