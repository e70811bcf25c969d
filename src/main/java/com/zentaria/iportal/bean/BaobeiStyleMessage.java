/*
 * Holds a response with DialogType, IsOK, Msg and ServerIP and a list of ListBean items, each with
 * an Id, a CodeDesc1 text and a Tip. Unlike BaobeiPicUpBean, neither class is Serializable, and Id
 * here is a string.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BaobeiStyleMessage {

	/**
	 * List : [{"CodeDesc1":"题目1","Id":"1","Tip":"提示1"},{"CodeDesc1":"题目2","Id":"2","Tip":"提示2"},{"CodeDesc1":"题目3","Id":"3","Tip":"提示3"},{"CodeDesc1":"题目4","Id":"4","Tip":"提示4"},{"CodeDesc1":"题目5","Id":"5","Tip":"提示5"}]
	 * DialogType : 1
	 * IsOK : 1
	 * Msg : 
	 * ServerIP : 
	 */

	private String DialogType;
	private String IsOK;
	private String Msg;
	private String ServerIP;
	/**
	 * The field is named List, like the java.util.List type. The setter parameter List shadows
	 * this field, so the assignment needs this.List.
	 */
	private List<ListBean> List;

	public String getDialogType() {
		return DialogType;
	}

	public String getIsOK() {
		return IsOK;
	}

	public String getMsg() {
		return Msg;
	}

	public String getServerIP() {
		return ServerIP;
	}

	public List<ListBean> getList() {
		return List;
	}

	public void setDialogType(String DialogType) {
		this.DialogType = DialogType;
	}

	public void setIsOK(String IsOK) {
		this.IsOK = IsOK;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public void setServerIP(String ServerIP) {
		this.ServerIP = ServerIP;
	}

	public void setList(List<ListBean> List) {
		this.List = List;
	}

	public static class ListBean {
		/**
		 * CodeDesc1 : 题目1
		 * Id : 1
		 * Tip : 提示1
		 */

		private String CodeDesc1;
		private String Id;
		private String Tip;

		/**
		 * Each getter in ListBean turns null into "", so callers get an empty string for any item
		 * field left unset.
		 */
		public String getCodeDesc1() {
			return CodeDesc1 == null ? "" : CodeDesc1;
		}

		public String getId() {
			return Id == null ? "" : Id;
		}

		public String getTip() {
			return Tip == null ? "" : Tip;
		}

		public void setCodeDesc1(String CodeDesc1) {
			this.CodeDesc1 = CodeDesc1;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public void setTip(String Tip) {
			this.Tip = Tip;
		}
	}

}
