/*
 * Carries the same four status strings that BaseBean has, plus a list of ListBean entries. Unlike
 * BaseBean, these outer getters return fields exactly as stored, so any of them, the list
 * included, may come back null.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BirthNumMessage {

	private String DialogType;

	private String IsOK;

	private List<ListBean> List;

	private String Msg;

	private String ServerIP;

	public String getDialogType() {
		return DialogType;
	}

	public String getIsOK() {
		return IsOK;
	}

	/**
	 * Returns the list object itself, so changes made through it also change this message's
	 * contents.
	 */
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

	/**
	 * Each entry pairs an Id with a CodeDesc1 string, and both getters replace null with an empty
	 * string.
	 */
	public static class ListBean {

		private String CodeDesc1;

		private String Id;

		public String getCodeDesc1() {
			return CodeDesc1 == null ? "" : CodeDesc1;
		}

		public String getId() {
			return Id == null ? "" : Id;
		}

		public void setCodeDesc1(String CodeDesc1) {
			this.CodeDesc1 = CodeDesc1;
		}

		public void setId(String Id) {
			this.Id = Id;
		}
	}
}
