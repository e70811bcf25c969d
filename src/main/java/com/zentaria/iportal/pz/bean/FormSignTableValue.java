/*
 * Extends the table header with a row's values, each held as a map of strings, its detail-info
 * list and two view flags. A new row starts shown and not selected.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;
import java.util.Map;

public class FormSignTableValue extends FormSignTableTitle{
	
	
	private List<Map<String,String>> values;
	private List<FormDeatilInfo> formDeatilInfos;
	/**
	 * These follow the isX/setX pattern, so JavaBeans introspection sees them as properties named
	 * show and selected.
	 */
	private boolean isShow = true;
	private boolean isSelected = false;
	
	/**
	 * The accessor name is singular, but it returns the whole list.
	 */
	public List<FormDeatilInfo> getFormDeatilInfo() {
		return formDeatilInfos;
	}
	
	public List<Map<String, String>> getValues() {
		return values;
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setFormDeatilInfo(List<FormDeatilInfo> formDeatilInfos) {
		this.formDeatilInfos = formDeatilInfos;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	public void setValues(List<Map<String, String>> values) {
		this.values = values;
	}
	/**
	 * The inherited header fields are left out of this text.
	 */
	@Override
	public String toString() {
		return "FormSignTableValue [values=" + values + ", formDeatilInfos="
				+ formDeatilInfos + ", isShow=" + isShow + ", isSelected="
				+ isSelected + "]";
	}

}
