/*
 * Holds one selectable option as four strings plus a boolean flag, with plain accessors. The
 * strings start as null and the flag starts as false. It supports Java object serialization under
 * a fixed version number.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HrmSelectItemBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized items readable after compatible field
	 * changes, unlike the other Serializable beans here, which rely on a computed value.
	 */
	private static final long serialVersionUID = 1L;
	private String value;
	private String text;
	private String typeValue;
	private String parentValue;
	/**
	 * The accessors are isSelect and setSelect, so by JavaBeans naming the property is called
	 * select, not isSelect.
	 */
	private boolean isSelect;
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public String getParentValue() {
		return parentValue;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

	public void setParentValue(String parentValue) {
		this.parentValue = parentValue;
	}
	

}
