/*
 * Holds a response with the strings DialogType, IsOK, Msg and ServerIP and a list of ListBean
 * entries. Each entry has an Id, a CodeDesc1 text, two counts (AttachmentNum and MinNum) and an
 * isup flag. Both classes are Serializable.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class BaobeiPicUpBean implements Serializable {

	/**
	 * CodeDesc1 : 随行物 MinNum : 0 Id : 0 AttachmentNum : 0
	 */

	private String DialogType;
	private String IsOK;
	private String Msg;
	private String ServerIP;
	/**
	 * The field is named List, the same as the type java.util.List. Java tells them apart by
	 * context, so List<ListBean> in a declaration is the type, and List in setList is the field.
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

		/**
		 * The counts are ints, so a missing value reads as 0, not null; isup likewise starts as
		 * false.
		 */
		private int AttachmentNum;
		private int MinNum;
		private int Id;
		private String CodeDesc1;
		private boolean isup;

		public int getAttachmentNum() {
			return AttachmentNum;
		}

		/**
		 * Turns a null CodeDesc1 into "", while the int getters cannot be null.
		 */
		public String getCodeDesc1() {
			return CodeDesc1 == null ? "" : CodeDesc1;
		}

		public int getId() {
			return Id;
		}

		public int getMinNum() {
			return MinNum;
		}

		public boolean isup() {
			return isup;
		}

		public void setAttachmentNum(int attachmentNum) {
			AttachmentNum = attachmentNum;
		}

		public void setCodeDesc1(String codeDesc1) {
			CodeDesc1 = codeDesc1;
		}

		public void setId(int id) {
			Id = id;
		}

		public void setIsup(boolean isup) {
			this.isup = isup;
		}

		public void setMinNum(int minNum) {
			MinNum = minNum;
		}
	}

}
