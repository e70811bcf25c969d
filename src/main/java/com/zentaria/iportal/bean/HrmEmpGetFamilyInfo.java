/*
 * Wraps a list of family-member records (ListBean) alongside the shared DialogType, IsOK, Msg and
 * ServerIP strings. Each record has an Id, a relation label and its Id, a name and a contact
 * phone. Record fields default to empty strings, while the top-level fields and the list default
 * to null.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HrmEmpGetFamilyInfo extends CommonResult{

	private String DialogType;
	private String IsOK;
	private String Msg;
	private String ServerIP;
	private List<ListBean> List;

	public static class ListBean {

		/**
		 * Id defaults to empty, so a record that never had setId called returns "" rather than
		 * null.
		 */
		private String Id = "";
		/**
		 * MemberShipId and MemberShip are written by separate setters. Changing the relation
		 * therefore needs both set to keep the label and Id matching.
		 */
		private String MemberShipId="";   //关系Id
		private String MemberShip="";     //关系
		private String MemberName="";     //姓名
		private String ContactTel="";     //联系电话

		public String getId() {
			return Id;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public String getMemberShipId() {
			return MemberShipId;
		}

		public void setMemberShipId(String MemberShipId) {
			this.MemberShipId = MemberShipId;
		}

		public String getMemberShip() {
			return MemberShip;
		}

		public void setMemberShip(String MemberShip) {
			this.MemberShip = MemberShip;
		}

		public String getMemberName() {
			return MemberName;
		}

		public void setMemberName(String MemberName) {
			this.MemberName = MemberName;
		}

		public String getContactTel() {
			return ContactTel;
		}

		public void setContactTel(String ContactTel) {
			this.ContactTel = ContactTel;
		}
	}

	public String getDialogType() {
		return DialogType;
	}

	public void setDialogType(String DialogType) {
		this.DialogType = DialogType;
	}

	public String getIsOK() {
		return IsOK;
	}

	public void setIsOK(String IsOK) {
		this.IsOK = IsOK;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public String getServerIP() {
		return ServerIP;
	}

	public void setServerIP(String ServerIP) {
		this.ServerIP = ServerIP;
	}

	public List<ListBean> getList() {
		return List;
	}

	public void setList(List<ListBean> List) {
		this.List = List;
	}
}
