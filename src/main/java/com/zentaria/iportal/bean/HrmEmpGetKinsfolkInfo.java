/*
 * Wraps a list of relative records (ListBean) with the shared DialogType, IsOK, Msg and ServerIP
 * strings. Each record holds a number, name, ID card, department, level, post and rank, plus the
 * relation type, a state and permit details. It also holds two images, each as a thumbnail and a
 * full-size URL, and a status with its color. Record fields default to empty strings and
 * IsEditable to "1", while the outer fields and the list start as null.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HrmEmpGetKinsfolkInfo extends CommonResult{

	private String DialogType;
	private String IsOK;
	private String Msg;
	private String ServerIP;
	private List<ListBean> List;

	public static class ListBean {

		/**
		 * Id is the record's own key, separate from KinsfolkEmpNo. Nothing here checks uniqueness,
		 * so two records can carry the same KinsfolkEmpNo under different Ids.
		 */
		private String Id ="";           //亲属关系ID
		private String KinsfolkEmpNo = "";        //员工工号
		private String KinsfolkEmpName = "";     //员工姓名
		/**
		 * The ID card number is kept as text with no format check, so leading zeros are preserved
		 * and any value is stored as given.
		 */
		private String KinsfolkEmpIdCard = "";      //身份证号
		private String KinsfolkDeptName = "";       //工作部门名称
		private String KinsfolkPostLevel = "";      //级别
		private String KinsfolkHeadShip = "";   //职务
		/**
		 * KinsfolkPostRankId has no matching name field in the record, unlike KinsfolkRelationId,
		 * which has KinsfolkRelation beside it.
		 */
		private String KinsfolkPostRankId = "";    //职级
		/**
		 * KinsfolkRelationId and KinsfolkRelation are set separately, so an edit has to update
		 * both for the Id and the name to agree.
		 */
		private String KinsfolkRelationId = "";   //关系类别Id
		private String KinsfolkRelation = "";    //关系类别名称
		/**
		 * Property02 is declared before Property01, but each getter and setter touches only its
		 * own field, so the order has no effect.
		 */
		private String Property02 = "";        //属性2
		private String Property01 = "";       //属性1
		private String EmpState = "";       //员工状态
		/**
		 * Each image comes as a thumbnail and a full-size URL held in different fields: ImgTem1
		 * goes with CertificatePhotoPathShow, and ImgTem2 with EduDegreePhotoPathShow. Replacing
		 * an image means setting both of its fields.
		 */
		private String ImgTem1 = "";          //员工照片图片地址缩略图
		private String ImgTem2 = "";         //员工证件图片地址缩略图
		/**
		 * The bean property from getKinsfolkowncard is kinsfolkowncard, since only the first
		 * letter is lowered. Renaming the accessors would change that property name.
		 */
		private String Kinsfolkowncard = "";        //重要许可及证件所有者
		private String Kinsfolkcard = "";       //重要许可及证件描述
		private String CertificatePhotoPathShow = "";    //员工照片原图
		private String EduDegreePhotoPathShow = "";      //员工证件图片原图
		private String Status = "";          //单据状态
		private String StatusColor = "";     //单据状态颜色
		/**
		 * IsEditable starts as "1", so a new record reads as editable until setIsEditable stores
		 * another value.
		 */
		private String IsEditable = "1";     //是否可编辑

		public String getId() {
			return Id;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public String getKinsfolkEmpNo() {
			return KinsfolkEmpNo;
		}

		public void setKinsfolkEmpNo(String KinsfolkEmpNo) {
			this.KinsfolkEmpNo = KinsfolkEmpNo;
		}

		public String getKinsfolkEmpName() {
			return KinsfolkEmpName;
		}

		public void setKinsfolkEmpName(String KinsfolkEmpName) {
			this.KinsfolkEmpName = KinsfolkEmpName;
		}

		public String getKinsfolkEmpIdCard() {
			return KinsfolkEmpIdCard;
		}

		public void setKinsfolkEmpIdCard(String KinsfolkEmpIdCard) {
			this.KinsfolkEmpIdCard = KinsfolkEmpIdCard;
		}

		public String getKinsfolkDeptName() {
			return KinsfolkDeptName;
		}

		public void setKinsfolkDeptName(String KinsfolkDeptName) {
			this.KinsfolkDeptName = KinsfolkDeptName;
		}

		public String getKinsfolkPostLevel() {
			return KinsfolkPostLevel;
		}

		public void setKinsfolkPostLevel(String KinsfolkPostLevel) {
			this.KinsfolkPostLevel = KinsfolkPostLevel;
		}

		public String getKinsfolkHeadShip() {
			return KinsfolkHeadShip;
		}

		public void setKinsfolkHeadShip(String KinsfolkHeadShip) {
			this.KinsfolkHeadShip = KinsfolkHeadShip;
		}

		public String getKinsfolkPostRankId() {
			return KinsfolkPostRankId;
		}

		public void setKinsfolkPostRankId(String KinsfolkPostRankId) {
			this.KinsfolkPostRankId = KinsfolkPostRankId;
		}

		public String getKinsfolkRelationId() {
			return KinsfolkRelationId;
		}

		public void setKinsfolkRelationId(String KinsfolkRelationId) {
			this.KinsfolkRelationId = KinsfolkRelationId;
		}

		public String getKinsfolkRelation() {
			return KinsfolkRelation;
		}

		public void setKinsfolkRelation(String KinsfolkRelation) {
			this.KinsfolkRelation = KinsfolkRelation;
		}

		public String getProperty02() {
			return Property02;
		}

		public void setProperty02(String Property02) {
			this.Property02 = Property02;
		}

		public String getProperty01() {
			return Property01;
		}

		public void setProperty01(String Property01) {
			this.Property01 = Property01;
		}

		public String getEmpState() {
			return EmpState;
		}

		public void setEmpState(String EmpState) {
			this.EmpState = EmpState;
		}

		public String getImgTem1() {
			return ImgTem1;
		}

		public void setImgTem1(String ImgTem1) {
			this.ImgTem1 = ImgTem1;
		}

		public String getImgTem2() {
			return ImgTem2;
		}

		public void setImgTem2(String ImgTem2) {
			this.ImgTem2 = ImgTem2;
		}

		public String getKinsfolkowncard() {
			return Kinsfolkowncard;
		}

		public void setKinsfolkowncard(String Kinsfolkowncard) {
			this.Kinsfolkowncard = Kinsfolkowncard;
		}

		public String getKinsfolkcard() {
			return Kinsfolkcard;
		}

		public void setKinsfolkcard(String Kinsfolkcard) {
			this.Kinsfolkcard = Kinsfolkcard;
		}

		public String getCertificatePhotoPathShow() {
			return CertificatePhotoPathShow;
		}

		public void setCertificatePhotoPathShow(String CertificatePhotoPathShow) {
			this.CertificatePhotoPathShow = CertificatePhotoPathShow;
		}

		public String getEduDegreePhotoPathShow() {
			return EduDegreePhotoPathShow;
		}

		public void setEduDegreePhotoPathShow(String EduDegreePhotoPathShow) {
			this.EduDegreePhotoPathShow = EduDegreePhotoPathShow;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String Status) {
			this.Status = Status;
		}

		public String getStatusColor() {
			return StatusColor;
		}

		public void setStatusColor(String StatusColor) {
			this.StatusColor = StatusColor;
		}

		public String getIsEditable() {
			return IsEditable;
		}

		public void setIsEditable(String IsEditable) {
			this.IsEditable = IsEditable;
		}
	}

	/**
	 * These top-level accessors match those of the other Get beans, and getList returns null until
	 * setList is called.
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
