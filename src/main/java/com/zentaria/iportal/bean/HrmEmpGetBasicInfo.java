/*
 * Wraps a list of employee basic-info records, each a ListBean, together with the same DialogType,
 * IsOK, Msg and ServerIP strings that the other beans here carry. The outer fields and every
 * ListBean field start as null. In the experience, family and kinsfolk beans the record fields
 * default to empty strings instead, so readers of these records need null checks. Several display
 * values travel with an Id partner, and the setters never keep the two in step.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HrmEmpGetBasicInfo extends CommonResult{
	private String DialogType;
	private String IsOK;
	private String Msg;
	private String ServerIP;
	/**
	 * The field is named List, the same as its type. Java keeps field names and type names in
	 * separate namespaces, so "List<ListBean> List" compiles, and the property seen through
	 * getList and setList is list.
	 */
	private List<ListBean> List;

	/**
	 * Holds one record per list entry. All fields are plain strings with no validation, so values
	 * such as EmpNo and flags such as IsEditMarry keep whatever text the setter received.
	 */
	public static class ListBean {

		private String EmpNo;
		private String EmpName;
		private String EmpMobileTelno;
		private String EmpExtNo;
		private String EmpGroupEmail;
		private String FamilyEmpName;
		private String FamilyEmpNo;
		private String UrgentMan;                           //应急联系人
		private String UrgentTel;                           //紧急联络人电话
		private String MarryState;                          //婚姻状况
		private String MarryPhotoPath;                      //婚姻状况图示路径
		private String PoliticalAspect;                     //政治面貌
		private String Status;                              //当前单据状态
		/**
		 * IsEditMarry is held as text rather than a boolean, so any check against it is a string
		 * comparison. This class does not restrict which values it can hold.
		 */
		private String IsEditMarry;                         //婚姻状况图示是否可修改
		/**
		 * MarryStateId and PoliticalAspectId pair with MarryState and PoliticalAspect above. Each
		 * setter writes only one field, so changing a label without its Id leaves the two
		 * disagreeing.
		 */
		private String MarryStateId;                        //婚姻状况Id
		private String PoliticalAspectId;                   //政治面貌Id
		private String WorkDepart;                            //员工工作部门名称

		public String getMarryStateId() {
			return MarryStateId;
		}

		public String getPoliticalAspectId() {
			return PoliticalAspectId;
		}

		public String getEmpNo() {
			return EmpNo;
		}

		public void setEmpNo(String EmpNo) {
			this.EmpNo = EmpNo;
		}

		public String getEmpName() {
			return EmpName;
		}

		public void setEmpName(String EmpName) {
			this.EmpName = EmpName;
		}

		public String getEmpMobileTelno() {
			return EmpMobileTelno;
		}

		public void setEmpMobileTelno(String EmpMobileTelno) {
			this.EmpMobileTelno = EmpMobileTelno;
		}

		public String getEmpExtNo() {
			return EmpExtNo;
		}

		public void setEmpExtNo(String EmpExtNo) {
			this.EmpExtNo = EmpExtNo;
		}

		public String getEmpGroupEmail() {
			return EmpGroupEmail;
		}

		public void setEmpGroupEmail(String EmpGroupEmail) {
			this.EmpGroupEmail = EmpGroupEmail;
		}

		public String getFamilyEmpName() {
			return FamilyEmpName;
		}

		public void setFamilyEmpName(String FamilyEmpName) {
			this.FamilyEmpName = FamilyEmpName;
		}

		public String getFamilyEmpNo() {
			return FamilyEmpNo;
		}

		public void setFamilyEmpNo(String FamilyEmpNo) {
			this.FamilyEmpNo = FamilyEmpNo;
		}

		public String getUrgentMan() {
			return UrgentMan;
		}

		public void setUrgentMan(String UrgentMan) {
			this.UrgentMan = UrgentMan;
		}

		public String getUrgentTel() {
			return UrgentTel;
		}

		public void setUrgentTel(String UrgentTel) {
			this.UrgentTel = UrgentTel;
		}

		public String getMarryState() {
			return MarryState;
		}

		public void setMarryState(String MarryState) {
			this.MarryState = MarryState;
		}

		public String getMarryPhotoPath() {
			return MarryPhotoPath;
		}

		public void setMarryPhotoPath(String MarryPhotoPath) {
			this.MarryPhotoPath = MarryPhotoPath;
		}

		public String getPoliticalAspect() {
			return PoliticalAspect;
		}

		public void setPoliticalAspect(String PoliticalAspect) {
			this.PoliticalAspect = PoliticalAspect;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String Status) {
			this.Status = Status;
		}

		public String getIsEditMarry() {
			return IsEditMarry;
		}

		public void setIsEditMarry(String IsEditMarry) {
			this.IsEditMarry = IsEditMarry;
		}


		public void setMarryStateId(String marryStateId) {
			MarryStateId = marryStateId;
		}

		public void setPoliticalAspectId(String politicalAspectId) {
			PoliticalAspectId = politicalAspectId;
		}

		public String getWorkDepart() {
			return WorkDepart;
		}

		public void setWorkDepart(String workDepart) {
			WorkDepart = workDepart;
		}
	}

	/**
	 * By bean naming rules these accessors yield the properties dialogType, isOK, msg and
	 * serverIP. The first letter is lowered only when the second letter is lower case, so IsOK
	 * becomes isOK.
	 */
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
}
