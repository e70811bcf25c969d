/*
 * Holds four top-level strings and a list of nested ListBean entries, each an int Id with a
 * description string; the setters store what they receive without checks.
 */
package com.zentaria.iportal.bean.jieneng;

import java.util.List;

/**
 * 厂区数据
 * 
 */
public class FactoryBean {
	private String IsOK;
	private String DialogType;
	private String Msg;
	private String ServerIP;
	/**
	 * setList keeps the caller's list reference rather than a copy, so later changes to that list
	 * show up here; null is accepted.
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

	public void setDialogType(String DialogType) {
		this.DialogType = DialogType;
	}

	public void setIsOK(String IsOK) {
		this.IsOK = IsOK;
	}

	public void setList(List<ListBean> List) {
		this.List = List;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public void setServerIP(String ServerIP) {
		this.ServerIP = ServerIP;
	}

	public static class ListBean {

		/**
		 * Id is a primitive int, so an entry that was never set reads as 0 rather than null.
		 */
		private int Id;
		private String CodeDesc;

		public String getCodeDesc() {
			return CodeDesc;
		}

		public int getId() {
			return Id;
		}

		public void setCodeDesc(String CodeDesc) {
			this.CodeDesc = CodeDesc;
		}

		public void setId(int Id) {
			this.Id = Id;
		}
	}
}
