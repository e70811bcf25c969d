/*
 * Groups tax query results under a title, holding a list of TaxQueryBeanSubList rows plus the
 * item's value as text. It is Serializable with a fixed serialVersionUID of 1L, so a changed set
 * of fields does not by itself change the class version that streams are checked against.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class TaxQueryBeanList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;

	private List<TaxQueryBeanSubList> list;

	public List<TaxQueryBeanSubList> getList() {
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setList(List<TaxQueryBeanSubList> list) {
		this.list = list;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Amount of the tax item (TaxValue); title is its name. */
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
