/*
 * Names one form type and lists the forms under it as FormSignTypeFormDetail entries. Both classes
 * implement Serializable, so a whole type can be serialized as long as the list implementation is
 * serializable too.
 */
package com.zentaria.iportal.pz.bean;

import java.io.Serializable;
import java.util.List;

public class FormSignTypeDetail implements Serializable {

	
	public class TAG {
		public static final String FLAG = "TypeDetail";
		public static final String TYPE_URL = "TypeUrl";
		public static final String TYPE_NAME = "TypeName";
	}
	
	/**
	 * The version stays 1 when fields change, so older serialized forms still match by version.
	 */
	private static final long serialVersionUID = 1L;
	private String tyepName;
	private List<FormSignTypeFormDetail> list;

	public List<FormSignTypeFormDetail> getList() {
		return list;
	}

	public String getTyepName() {
		return tyepName;
	}

	public void setList(List<FormSignTypeFormDetail> list) {
		this.list = list;
	}

	public void setTyepName(String tyepName) {
		this.tyepName = tyepName;
	}

	@Override
	public String toString() {
		return "FormSignTypeDetail [tyepName=" + tyepName + ", list=" + list
				+ "]";
	}
	
}
