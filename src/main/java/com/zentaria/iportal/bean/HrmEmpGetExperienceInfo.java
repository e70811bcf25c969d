/*
 * Wraps a list of work-experience records (ListBean) with the shared DialogType, IsOK, Msg and
 * ServerIP strings. Each record holds an employer name, start and end dates, city, and industry,
 * size, department and position values, most of them as a name plus Id pair. It also holds a proof
 * type and up to five proof images, each carried as a stored path, a full-size URL and a thumbnail
 * URL. Record fields start as empty strings and IsEditable starts as "1", so a new record is
 * editable with blank fields. A setter given null replaces the default with null.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HrmEmpGetExperienceInfo extends CommonResult{

	private String DialogType;
	private String IsOK;
	private String Msg;
	private String ServerIP;
	/**
	 * Top-level fields, including List, start as null. getList therefore returns null, not an
	 * empty list, until setList is called.
	 */
	private List<ListBean> List;

	/**
	 * The defaults sit on the field declarations. They apply to every record built through the
	 * implicit no-argument constructor, before any setter runs.
	 */
	public static class ListBean {

		private String Id ="";
		private String ServiceCompany="";                       //求职公司名称
		/**
		 * Dates are plain strings with no format check. Nothing compares JobStartDate with
		 * JobEndDate, so an end before a start is stored as given.
		 */
		private String JobStartDate="";                          //入职时间
		private String JobEndDate = "";                         //离职时间
		private String JobTrade = "";                          //行业类别
		/**
		 * Each Id field here pairs with the display name beside it, for example JobTradeId with
		 * JobTrade and StaffQuantityId with StaffQuantity. A setter writes one side only, so an
		 * edit must set both.
		 */
		private String JobTradeId = "";                        //行业类别Id
		private String StaffQuantity = ""; ;                    //公司规模
		private String StaffQuantityId = "";                  //公司规模Id
		private String DepartNameId = "";                   //部门Id
		private String DepartName = "";                 //部门名称
		private String JobPositionId = "";                 //职位Id
		private String JobPosition = "";                   //职位
		/**
		 * CompanyAbility and CompanyAbilityId follow the same label plus Id pattern as the other
		 * pairs and share the empty-string default.
		 */
		private String CompanyAbilityId = "";
		private String CompanyAbility = "";
		private String CompanyCity = "";               //公司城市
		private String ProveTypeId = "";                   //证明材料类型Id
		private String ProveType = "";                 //证明材料类型
		/**
		 * Status and StatusColor are separate strings, and nothing derives the color from the
		 * status, so both must be set together.
		 */
		private String Status = "";                          //状态
		private String StatusColor = "";                  //状态颜色
		/**
		 * Images are fixed slots 1 to 5 rather than a list. Slot N spans CheckPhotoPathN,
		 * CheckPhotoPathNShow and ImgTemN, so clearing or moving an image means updating all three
		 * fields of that slot, and a sixth image has no field to go in.
		 */
		private String CheckPhotoPath1 = "";              //证明材料图片1
		private String CheckPhotoPath2 = "";               //证明材料图片2
		private String CheckPhotoPath3 = "";                    //证明材料图片3
		private String CheckPhotoPath4 = "";                    //证明材料图片4
		private String CheckPhotoPath5 = "";                    //证明材料图片5
		/**
		 * The Show and ImgTem values are independent of CheckPhotoPath. Setting a new path does
		 * not refresh them, so they keep the old values unless they are set too.
		 */
		private String CheckPhotoPath1Show = "";               //证明材料图片1Url
		private String CheckPhotoPath2Show = "";               //证明材料图片2Url
		private String CheckPhotoPath3Show = "";               //证明材料图片3Url
		private String CheckPhotoPath4Show = "";               //证明材料图片4Url
		private String CheckPhotoPath5Show = "";               //证明材料图片5Url
		private String ImgTem1 = "";                    //证明材料图片1缩略图Url
		private String ImgTem2 = "";                   //证明材料图片2缩略图Url
		private String ImgTem3 = "";                   //证明材料图片3缩略图Url
		private String ImgTem4 = "";                  //证明材料图片4缩略图Url
		private String ImgTem5 = "";                  //证明材料图片5缩略图Url
		/**
		 * IsEditable is the only field with a non-empty default. A record whose setter is never
		 * called reads "1", while any other value, including "" or null, is stored as given.
		 */
		private String IsEditable = "1";                     //是否可以编辑
		/**
		 * FailReason defaults to empty, so a record without a reason returns "" rather than null.
		 */
		private String FailReason = "";                      //打回原因

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getServiceCompany() {
			return ServiceCompany;
		}

		public void setServiceCompany(String serviceCompany) {
			ServiceCompany = serviceCompany;
		}

		public String getJobStartDate() {
			return JobStartDate;
		}

		public void setJobStartDate(String jobStartDate) {
			JobStartDate = jobStartDate;
		}

		public String getJobEndDate() {
			return JobEndDate;
		}

		public void setJobEndDate(String jobEndDate) {
			JobEndDate = jobEndDate;
		}

		public String getJobTrade() {
			return JobTrade;
		}

		public void setJobTrade(String jobTrade) {
			JobTrade = jobTrade;
		}

		public String getJobTradeId() {
			return JobTradeId;
		}

		public void setJobTradeId(String jobTradeId) {
			JobTradeId = jobTradeId;
		}

		public String getStaffQuantity() {
			return StaffQuantity;
		}

		public void setStaffQuantity(String staffQuantity) {
			StaffQuantity = staffQuantity;
		}

		public String getStaffQuantityId() {
			return StaffQuantityId;
		}

		public void setStaffQuantityId(String staffQuantityId) {
			StaffQuantityId = staffQuantityId;
		}

		public String getDepartName() {
			return DepartName;
		}

		public void setDepartName(String departName) {
			DepartName = departName;
		}

		public String getJobPositionId() {
			return JobPositionId;
		}

		public void setJobPositionId(String jobPositionId) {
			JobPositionId = jobPositionId;
		}

		public String getJobPosition() {
			return JobPosition;
		}

		public void setJobPosition(String jobPosition) {
			JobPosition = jobPosition;
		}

		public String getCompanyAbilityId() {
			return CompanyAbilityId;
		}

		public void setCompanyAbilityId(String companyAbilityId) {
			CompanyAbilityId = companyAbilityId;
		}

		public String getCompanyAbility() {
			return CompanyAbility;
		}

		public void setCompanyAbility(String companyAbility) {
			CompanyAbility = companyAbility;
		}

		public String getCompanyCity() {
			return CompanyCity;
		}

		public void setCompanyCity(String companyCity) {
			CompanyCity = companyCity;
		}

		public String getProveTypeId() {
			return ProveTypeId;
		}

		public void setProveTypeId(String proveTypeId) {
			ProveTypeId = proveTypeId;
		}

		public String getProveType() {
			return ProveType;
		}

		public void setProveType(String proveType) {
			ProveType = proveType;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String status) {
			Status = status;
		}

		public String getStatusColor() {
			return StatusColor;
		}

		public void setStatusColor(String statusColor) {
			StatusColor = statusColor;
		}

		public String getCheckPhotoPath1() {
			return CheckPhotoPath1;
		}

		public void setCheckPhotoPath1(String checkPhotoPath1) {
			CheckPhotoPath1 = checkPhotoPath1;
		}

		public String getCheckPhotoPath2() {
			return CheckPhotoPath2;
		}

		public void setCheckPhotoPath2(String checkPhotoPath2) {
			CheckPhotoPath2 = checkPhotoPath2;
		}

		public String getCheckPhotoPath3() {
			return CheckPhotoPath3;
		}

		public void setCheckPhotoPath3(String checkPhotoPath3) {
			CheckPhotoPath3 = checkPhotoPath3;
		}

		public String getCheckPhotoPath4() {
			return CheckPhotoPath4;
		}

		public void setCheckPhotoPath4(String checkPhotoPath4) {
			CheckPhotoPath4 = checkPhotoPath4;
		}

		public String getCheckPhotoPath5() {
			return CheckPhotoPath5;
		}

		public void setCheckPhotoPath5(String checkPhotoPath5) {
			CheckPhotoPath5 = checkPhotoPath5;
		}

		public String getCheckPhotoPath1Show() {
			return CheckPhotoPath1Show;
		}

		public void setCheckPhotoPath1Show(String checkPhotoPath1Show) {
			CheckPhotoPath1Show = checkPhotoPath1Show;
		}

		public String getCheckPhotoPath2Show() {
			return CheckPhotoPath2Show;
		}

		public void setCheckPhotoPath2Show(String checkPhotoPath2Show) {
			CheckPhotoPath2Show = checkPhotoPath2Show;
		}

		public String getCheckPhotoPath3Show() {
			return CheckPhotoPath3Show;
		}

		public void setCheckPhotoPath3Show(String checkPhotoPath3Show) {
			CheckPhotoPath3Show = checkPhotoPath3Show;
		}

		public String getCheckPhotoPath4Show() {
			return CheckPhotoPath4Show;
		}

		public void setCheckPhotoPath4Show(String checkPhotoPath4Show) {
			CheckPhotoPath4Show = checkPhotoPath4Show;
		}

		public String getCheckPhotoPath5Show() {
			return CheckPhotoPath5Show;
		}

		public void setCheckPhotoPath5Show(String checkPhotoPath5Show) {
			CheckPhotoPath5Show = checkPhotoPath5Show;
		}

		public String getImgTem1() {
			return ImgTem1;
		}

		public void setImgTem1(String imgTem1) {
			ImgTem1 = imgTem1;
		}

		public String getImgTem2() {
			return ImgTem2;
		}

		public void setImgTem2(String imgTem2) {
			ImgTem2 = imgTem2;
		}

		public String getImgTem3() {
			return ImgTem3;
		}

		public void setImgTem3(String imgTem3) {
			ImgTem3 = imgTem3;
		}

		public String getImgTem4() {
			return ImgTem4;
		}

		public void setImgTem4(String imgTem4) {
			ImgTem4 = imgTem4;
		}

		public String getImgTem5() {
			return ImgTem5;
		}

		public void setImgTem5(String imgTem5) {
			ImgTem5 = imgTem5;
		}

		public String getIsEditable() {
			return IsEditable;
		}

		public void setIsEditable(String isEditable) {
			IsEditable = isEditable;
		}

		public String getFailReason() {
			return FailReason;
		}

		public void setFailReason(String failReason) {
			FailReason = failReason;
		}

		/**
		 * The DepartNameId accessors come after the rest but work like the others, reading and
		 * writing the field declared beside DepartName.
		 */
		public String getDepartNameId() {
			return DepartNameId;
		}

		public void setDepartNameId(String departNameId) {
			DepartNameId = departNameId;
		}
	}

	/**
	 * These are the same top-level accessors as in the basic-info bean. By bean naming their
	 * properties are dialogType, isOK, msg, serverIP and list.
	 */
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
