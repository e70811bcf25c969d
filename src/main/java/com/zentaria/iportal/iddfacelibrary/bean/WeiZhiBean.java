/*
 * Holds one POSITION string, which starts null, with a getter, a setter and a toString that prints
 * it in quotes. The class is Serializable.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * @Description:TODO: 查询设施位置的实体
 * 
 */
public class WeiZhiBean implements Serializable {

	private String POSITION;

	public String getPOSITION() {
		return POSITION;
	}

	public void setPOSITION(String pOSITION) {
		POSITION = pOSITION;
	}

	@Override
	public String toString() {
		return "WeiZhiBean{" + "POSITION='" + POSITION + '\'' + '}';
	}
}
