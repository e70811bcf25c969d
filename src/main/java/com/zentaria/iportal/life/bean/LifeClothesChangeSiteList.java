/*
 * A plain key/value pair of strings; it has the same shape as LifeClothesTakeList but is a
 * separate type, used in LifeClothesChangeTypeList's list.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;

/**
 * Key/value entry of the clothes-change site and style lists.
 */
public class LifeClothesChangeSiteList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
