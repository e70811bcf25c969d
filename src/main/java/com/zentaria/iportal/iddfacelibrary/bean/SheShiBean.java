/*
 * Wraps a single name string; the CATEGORY getter and setter actually read and write the
 * EQUIP_NAME field.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

/**
 * @Description:TODO: 设施类型的总称
 * 
 */
public class SheShiBean {
	private String EQUIP_NAME;

	public String getCATEGORY() {
		return EQUIP_NAME;
	}

	public void setCATEGORY(String cATEGORY) {
		EQUIP_NAME = cATEGORY;
	}

	@Override
	public String toString() {
		return "SheShiBean{" + "CATEGORY='" + EQUIP_NAME + '\'' + '}';
	}
}
