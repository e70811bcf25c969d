/*
 * Holds two sets of contact details (name, relation, phone, address), a stayState string and two
 * lists of related beans, with plain getters and setters and no validation. It is Serializable
 * with a fixed serialVersionUID, so the objects inside both lists must be serializable too for
 * serialization to succeed.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:TODO: 仅仅是封装信息
 * 
 */
public class SecondFillInfoBean implements Serializable {
	/**
	 * Fixed at 1 so that serialized data still reads back after compatible field changes; changing
	 * it makes data written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String name1;// 紧急联系人
	private String relation1;// 关系

	private String ele1;// 电话

	private String address1;// 地址

	private String name2;// 紧急联系人2
	private String relation2;// 关系2

	private String ele2;// 电话2

	private String address2;// 地址2

	// 申请外来亲属入住宿舍区
	private String stayState;// 是，否
	/**
	 * The setters keep the caller's list reference itself, so later changes to that list show
	 * through this bean; both lists stay null until set.
	 */
	private List<QinshuBean> qinshuBeans;
	private List<QinshuInZentariaBean> qinshuInZentariaBeans;

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getEle1() {
		return ele1;
	}

	public String getEle2() {
		return ele2;
	}

	public String getName1() {
		return name1;
	}

	public String getName2() {
		return name2;
	}

	public List<QinshuBean> getQinshuBeans() {
		return qinshuBeans;
	}

	public List<QinshuInZentariaBean> getQinshuInZentariaBeans() {
		return qinshuInZentariaBeans;
	}

	public String getRelation1() {
		return relation1;
	}

	public String getRelation2() {
		return relation2;
	}

	public String getStayState() {
		return stayState;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setEle1(String ele1) {
		this.ele1 = ele1;
	}

	public void setEle2(String ele2) {
		this.ele2 = ele2;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public void setQinshuBeans(List<QinshuBean> qinshuBeans) {
		this.qinshuBeans = qinshuBeans;
	}

	public void setQinshuInZentariaBeans(
			List<QinshuInZentariaBean> qinshuInZentariaBeans) {
		this.qinshuInZentariaBeans = qinshuInZentariaBeans;
	}

	public void setRelation1(String relation1) {
		this.relation1 = relation1;
	}

	public void setRelation2(String relation2) {
		this.relation2 = relation2;
	}

	public void setStayState(String stayState) {
		this.stayState = stayState;
	}

	@Override
	public String toString() {
		// Joins every field into one string; a null field prints as "null", and each list prints
		// through its own toString, which calls toString on every element.
		return "SecondFillInfoBean [name1=" + name1 + ", relation1="
				+ relation1 + ", ele1=" + ele1 + ", address1=" + address1
				+ ", name2=" + name2 + ", relation2=" + relation2 + ", ele2="
				+ ele2 + ", address2=" + address2 + ", stayState=" + stayState
				+ ", qinshuBeans=" + qinshuBeans + ", qinshuInZentariaBeans="
				+ qinshuInZentariaBeans + "]";
	}

	/**
	 * Static accessor that returns the constant 1 and does not depend on any instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
